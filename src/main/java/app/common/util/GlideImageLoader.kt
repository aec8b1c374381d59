/*
 * Loads any image source into a banner ImageView through Glide, stretched with FIT_XY. The one
 * failure image serves as placeholder, fallback and error image.
 */
package app.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privatia.common.R
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, o: Any?, imageView: ImageView?) {
        var id = R.mipmap.common_ic_load_fail
        if (o != null && ("empty" == o.toString())) {
            id = R.mipmap.common_ic_load_fail
        }
        // The non-null assertions here and on context throw NullPointerException if the banner
        // passes a null view or context.
        imageView!!.scaleType = ImageView.ScaleType.FIT_XY
        val with = Glide.with(context!!)
        val requestOptions = RequestOptions()
            .placeholder(id)
            .fallback(id)
            .error(id)
        with.load(o)
            .apply(requestOptions)
            .into(imageView)
    }
}
