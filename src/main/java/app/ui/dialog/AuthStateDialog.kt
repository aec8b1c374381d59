/*
 * Builds a centered dialog that shows the icon, name, message and button text of one InfoDetail,
 * and handles its two taps. createDialog makes a new Dialog on every call, but it inflates and
 * fills the content view only on the first call and reuses that view afterwards. The confirm
 * button closes the dialog and passes detail.skipStatus to navigateBySkipStatus. The close icon
 * closes it and, when type is 1, also starts MainActivity. Because the dialog cannot be cancelled,
 * these two taps are the only ways to close it.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.DisplayUtils
import app.common.util.ImageUtils
import app.permission.ui.navigateBySkipStatus
import com.rallenix.collectionpay.model.InfoDetail
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.gaoji.lyf.R

class AuthStateDialog {

    private var activity: Activity
    private var dialog: Dialog? = null
    private var contentView: View? = null
    private var dimEnabled = true
    private var detail: InfoDetail
    /**
     * Picks the close behaviour: 1 also opens MainActivity after dismissing, and any other value
     * only dismisses.
     */
    private var type = 0
    /**
     * Used as the window's y offset from the centered position; nothing in this class changes it
     * from 0.
     */
    private var offsetY = 0
    private var listener: OnStateActionListener? = null

    interface OnStateActionListener {
        fun onClick(view: View)
    }

    constructor(
        activity: Activity, detail: InfoDetail, type: Int = 0,
        listener: OnStateActionListener ?= null
    ) {
        this.activity = activity
        this.detail = detail
        this.type = type
        this.listener = listener
    }

    // 确认按钮点击
    private fun onConfirmClick(view: View) {
        dialog?.dismiss()
        // Navigation uses the same detail that filled the dialog, so the button text and its
        // target come from one object.
        navigateBySkipStatus(activity, detail.skipStatus)
    }

    // 关闭按钮点击
    private fun onCloseClick(view: View) {
        dialog?.dismiss()
        if (type == 1) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    fun createDialog(): Dialog? {
        // Each call replaces the stored dialog, so a later call to dismiss acts on the newest one.
        dialog = if (dimEnabled) {
            Dialog(activity, R.style.FrameworkDialogTheme)
        } else {
            Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }

        // The view is bound only once, and detail has no setter, so later calls show the same
        // content.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_state, null)

            val ivCancel = contentView?.findViewById<View>(R.id.iv_cancel) as ImageView
            val ivImg = contentView?.findViewById<View>(R.id.iv_img) as ImageView
            val tvTitle = contentView?.findViewById<View>(R.id.tv_title) as TextView
            val tvMessage = contentView?.findViewById<View>(R.id.tv_message) as TextView
            val btnState = contentView?.findViewById<View>(R.id.btn_state) as Button

            ImageUtils.loadImage(activity, detail.skipIcon, ivImg)
            tvTitle.text = detail.skipName
            tvMessage.text = detail.skipMsg
            btnState.text = detail.skipButton
            // Only status 4 recolors the title; every other status keeps the color set in the
            // layout.
            if (detail.skipStatus == 4) tvTitle.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.common_CB2020
                )
            )

            btnState.setOnClickListener { onConfirmClick(it) }
            ivCancel.setOnClickListener { onCloseClick(it) }
        }
        (contentView!!.parent as? ViewGroup)?.removeView(contentView)
        dialog!!.setContentView(contentView!!)
        // Back presses and outside taps do not close it.
        dialog!!.setCancelable(false)

        val window = dialog!!.window!!
        val layoutParams = window.attributes
        // Screen width minus a 38dp margin on each side; for example, a 1080px screen at density 3
        // gives 1080 − 114×2 = 852px.
        layoutParams.width =
            DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 38F) * 2
        layoutParams.y = offsetY
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        return dialog
    }
}
