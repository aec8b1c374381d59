/*
 * Shows a centered advertisement popup for the first banner in a list. createDialog builds a new
 * Dialog on every call but inflates the content view only once, loading the banner image and
 * wiring the close and image clicks. openAdvert opens the banner's address in a web page when it
 * has one, notifies the optional listener and closes the popup.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.DisplayUtils
import app.common.util.GlideImageLoader
import com.rallenix.collectionpay.model.HomeBannerList
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.gaoji.lyf.R

/**
 * 广告弹窗
 */
class BannerAdDialog(
    private val activity: Activity,
    private val banners: List<HomeBannerList>,
    private val listener: AdClickListener? = null
) {
    /**
     * Vertical window offset applied on each createDialog call, so it has to be set before that
     * call.
     */
    var yOffset: Int = 0
    var dialog: Dialog? = null
    private var contentView: View? = null
    /**
     * Selects the dimmed dialog theme; it starts true and nothing in this class reassigns it.
     */
    private var fullScreen = true

    fun createDialog(): Dialog? {
        dialog = if (fullScreen) {
            Dialog(activity, R.style.FrameworkDialogTheme)
        } else {
            Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }
        // 创建一个自定义的布局文件
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null)
            // 设置布局文件中的控件或其他内容
            val cancelButton = contentView?.findViewById<View>(R.id.iv_cancel) as ImageView
            val advertImage = contentView?.findViewById<View>(R.id.iv_img) as ImageView
            // banners must not be empty, because first() throws on an empty list.
            val advertAddr = banners.first().fileAdress

            advertAddr?.let {
                // 加载广告图片
                GlideImageLoader().displayImage(activity, it, advertImage)
            }
            // 设置布局文件中的控件或其他内容
            cancelButton.setOnClickListener { dismissDialog(it) }
            advertImage.setOnClickListener { openAdvert(it) }
        }
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        dialog?.setContentView(contentView!!)
        dialog?.setCancelable(false)
        val window = dialog?.window
        val layoutParams = window!!.attributes
        // Screen width minus 38 dp on each side; a 1080 px screen at density 3 gives 1080 - 2 ×
        // 114 = 852 px.
        layoutParams.width =
            DisplayUtils.getScreenWidth(
                activity
            ) - DisplayUtils.dpToPx(
                activity,
                38f
            ) * 2
        layoutParams.y = yOffset
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        return dialog
    }

    fun dismissDialog(view: View?) {
        dialog?.dismiss()
    }

    fun openAdvert(view: View?) {
        val addressUrl = banners.firstOrNull()?.advertAddress
        if (!addressUrl.isNullOrEmpty()) {
            WebViewActivity.start(
                context = activity,
                url = addressUrl,
                title = ""
            )
        }
        view?.let { listener?.onClick(it) }
        dialog?.dismiss()
    }

    interface AdClickListener {
        fun onClick(view: View)
    }
}
