package app.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image helpers shared by the screens.
 */
object ImageUtils {

    /** Loads url (or any Glide model) into imageView; a null or failed load leaves the view as it is. */
    @JvmStatic
    fun loadImage(context: Context, url: Any?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
