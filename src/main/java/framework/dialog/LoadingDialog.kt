/*
 * Creates untitled, undimmed loading dialogs from a single layout. The constructor is private, so
 * the companion Factory's three functions are the only way to get an instance. Each function
 * returns null when the activity is finishing or destroyed. Otherwise it inflates the layout, sets
 * it as content and sets the window's dim amount to 0. The functions differ only in whether they
 * set a text on the layout's text view and whether cancelability is fixed at false or passed in.
 * None of them shows the dialog, so callers must call show() on the result themselves.
 */
package framework.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import app.common.Logger
import com.privatia.framework.R

class LoadingDialog // 无法在外部通过 new 来实例化 Dialog.
private constructor(context: Activity, themeResId: Int) : Dialog(context, themeResId) {
    companion object Factory {
        fun create(context: Activity): LoadingDialog? {
            // If the lifecycle check itself throws, the exception is only logged, and creation
            // goes on as if the activity were alive.
            try {
                if (context.isFinishing || context.isDestroyed) {
                    return null;
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            val loadingDialog = LoadingDialog(context, R.style.Framework_Dialog_NoTitle)
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.framework_loading_dialog, null)
            loadingDialog.setContentView(layout)
            // 默认不可取消
            loadingDialog.setCancelable(false)
            // A dim amount of 0 leaves the content behind the dialog undarkened. The step is
            // skipped when the window is null.
            loadingDialog.window?.setDimAmount(0f);
            return loadingDialog
        }

        fun createWithText(context: Activity, text: String): LoadingDialog? {
            try {
                if (context.isFinishing || context.isDestroyed) {
                    return null;
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            val loadingDialog = LoadingDialog(context, R.style.Framework_Dialog_NoTitle)
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.framework_loading_dialog, null)
            loadingDialog.setContentView(layout)
            // 默认不可取消
            loadingDialog.setCancelable(false)
            loadingDialog.window?.setDimAmount(0f);
            // The text view is looked up in the inflated layout directly, and its id must exist in
            // that layout for the next line to succeed.
            val textView = layout.findViewById<TextView>(R.id.foundation_textview3);
            textView.text = text;
            return loadingDialog
        }

        fun createWithTextCancelable(
            context: Activity,
            text: String,
            cancelable: Boolean
        ): LoadingDialog? {
            try {
                if (context.isFinishing || context.isDestroyed) {
                    return null;
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
            val loadingDialog = LoadingDialog(context, R.style.Framework_Dialog_NoTitle)
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.framework_loading_dialog, null)
            loadingDialog.setContentView(layout)
            // Unlike the other two factories, this one leaves cancelability to the caller,
            // covering both back presses and outside touches as Dialog.setCancelable defines it.
            loadingDialog.setCancelable(cancelable)
            loadingDialog.window?.setDimAmount(0f);
            val textView = layout.findViewById<TextView>(R.id.foundation_textview3);
            textView.text = text;
            return loadingDialog
        }
    }
}
