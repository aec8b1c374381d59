/*
 * Shows a withdrawal success notice that back presses and outside taps cannot close, and reports
 * which control closed it. buildDialog inflates the layout once, binds the close icon and the
 * confirm button, and sizes the window to the screen width less a side margin. Both handlers
 * dismiss the dialog first and then call the optional ResultCallback, passing true for the close
 * icon and false for the confirm button.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.gaoji.lyf.R
import app.common.DisplayUtils

class WithdrawSuccessDialog(private val activity: Activity, private val callback: ResultCallback? = null) {

    private var contentView: View? = null
    private var dialog: Dialog? = null
    private var yOffset = 0
    private var dimBackground = true

    fun buildDialog(): Dialog? {
        dialog = if (dimBackground) {
            Dialog(activity, R.style.FrameworkDialogTheme)
        } else {
            Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }

        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_success, null)
            val ivCancel = contentView?.findViewById<View>(R.id.iv_cancel) as ImageView
            val btnConfirm = contentView?.findViewById<View>(R.id.btn_state) as Button

            ivCancel.setOnClickListener { v -> onCloseIconClick(v) }
            btnConfirm.setOnClickListener { v -> onOkClick(v) }
        }

        dialog?.setContentView(contentView!!)
        dialog?.setCancelable(false)

        val dialogWindow = dialog?.window
        val layoutParams = dialogWindow!!.attributes
        // This leaves a 38 dp margin on each side. If dpToPx turns 38 dp into 114 px, a 1080 px
        // screen gives 1080 − 228 = 852 px.
        layoutParams.width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 38f) * 2
        layoutParams.y = yOffset
        layoutParams.gravity = Gravity.CENTER
        dialogWindow.attributes = layoutParams

        return dialog
    }

    fun onCloseIconClick(v: View) {
        dialog?.dismiss()
        callback?.onResult(true)
    }

    fun onOkClick(v: View) {
        dialog?.dismiss()
        callback?.onResult(false)
    }

    interface ResultCallback {
        fun onResult(value: Boolean)
    }
}
