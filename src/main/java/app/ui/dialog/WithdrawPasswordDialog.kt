/*
 * Shows a withdrawal password prompt. buildDialog inflates the layout once, shows the amount with
 * a ¥ prefix, and wires the close area, the password field and the forget-password link to this
 * class's handlers. show builds the dialog on first use and reuses it after that. Text reported by
 * the password field goes to the PasswordInputListener given at construction, and the dialog then
 * closes; the forget link opens a separate screen and leaves the prompt open.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallenix.collectionpay.ui.activity.mine.setting.ForgetWithDrawPassActivity
import com.gaoji.lyf.R
import com.privatia.common.wedget.PwdEditText
import app.common.DisplayUtils

/**
 * The amount fl is read only when the view is first inflated, so the dialog shows the value given
 * at construction.
 */
class WithdrawPasswordDialog(private val activity: Activity, listener: PasswordInputListener, fl: Double) {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    private var dialogView: View? = null
    private var dialog: Dialog? = null
    private var widthRatio = 0f
    private var yOffset = 0
    private var dimBackground = true
    private var cancelable = true
    private var gravity = Gravity.CENTER
    private var money : Double ?=null
    private var passwordListener : PasswordInputListener? = null

    init {
        this.passwordListener = listener
        this.money = fl
    }

    fun buildDialog(): Dialog? {
        // A new Dialog is created on every call, but the inflated view and its listeners are kept
        // from the first call.
        dialog = if (dimBackground) {
            Dialog(activity, R.style.FrameworkDialogTheme)
        } else {
            Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }

        if (dialogView == null) {
            dialogView = inflater.inflate(R.layout.dialog_withdraw, null)

            val relativeLayout = dialogView?.findViewById<View>(R.id.delete_dialog) as RelativeLayout
            val pwdEditText = dialogView?.findViewById<View>(R.id.dialog_pwd_text) as PwdEditText
            val forgetTextView = dialogView?.findViewById<View>(R.id.tv_forget_pwd) as TextView

            val moneyText = dialogView?.findViewById<View>(R.id.tv_money) as TextView
            moneyText.setText("¥$money")

            relativeLayout.setOnClickListener { v -> dismissDialog(v) }

            // Each text the field reports is forwarded to the listener and closes the dialog.
            pwdEditText.setOnPwdTextChangeListener { text -> onPasswordComplete(text) }

            forgetTextView.setOnClickListener { v -> onForgetPasswordClick(v) }
        }

        dialog?.setContentView(dialogView!!)
        dialog?.setCancelable(cancelable)

        val dialogWindow = dialog?.window
        // This throws if the dialog has no window.
        val layoutParams = dialogWindow!!.attributes
        // A ratio of 0 keeps the layout's own width
        if (widthRatio != 0f) {
            // The screen width is divided by the ratio, so a 1080 px screen with a ratio of 1.2
            // gives a 900 px wide dialog.
            layoutParams.width = (DisplayUtils.getScreenWidth(activity) / widthRatio).toInt()
        }
        layoutParams.y = yOffset
        layoutParams.gravity = gravity
        dialogWindow.attributes = layoutParams

        return dialog
    }

    fun show(): Dialog? {
        // The dialog is built only when none exists yet, so repeated calls show the same instance.
        if (dialog == null)
            buildDialog()
        dialog?.show()
        return dialog
    }

    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    fun onPasswordComplete(text: String) {
        passwordListener?.onPasswordEntered(text)
        dialog?.dismiss()
    }

    fun onForgetPasswordClick(v: View) {
        ForgetWithDrawPassActivity.launch(activity,"PAGE_TYPE_FORGET")
    }

    interface ViewClickListener {
        fun onClick(v: View)
    }

    interface PasswordInputListener {
        fun onPasswordEntered(password: String)
    }
}
