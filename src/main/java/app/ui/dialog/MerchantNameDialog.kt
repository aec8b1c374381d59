/*
 * Builds a centred dialog that asks for a store name, takes its input hint from the supplied data,
 * and passes a trimmed, non-empty entry to the listener. createDialog makes a fresh Dialog on each
 * call but reuses one inflated content view, so the listeners and any typed text carry over
 * between calls. The caller must show the returned dialog itself.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.common.DisplayUtils
import app.common.ToastUtil2
import com.rallenix.collectionpay.model.QuavaViaDetData
import com.gaoji.lyf.R

class MerchantNameDialog(private val mActivity: Activity, private val listener: MerchantNameListener? = null, val data : QuavaViaDetData) {
    private var contentView: View? = null
    private var dialog: Dialog? = null
    /**
     * Read only inside createDialog, so it must be set before that call to get the undimmed theme.
     */
    var dimBackground = true
    private var yOffset = 0

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    private fun onSaveClick(editText : EditText, view: View) {
        // Trimming happens before the check, so whitespace alone counts as empty. An empty name
        // keeps the dialog open and shows a toast.
        val nameItem = editText.text.trim().toString()
        if (nameItem.isNotEmpty()){
            listener?.onNameEntered(nameItem)
            dialog?.dismiss()
        }else{
            ToastUtil2.show("请输入门店名称")
        }
    }

    fun createDialog(): Dialog? {
        dialog = if (dimBackground) {
            Dialog(mActivity, R.style.FrameworkDialogTheme)
        } else {
            // 无阴影背景的主题
            Dialog(mActivity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }

        // 只创建一次视图
        if (contentView == null) {
            val inflater = LayoutInflater.from(mActivity)
            contentView = inflater.inflate(R.layout.dialog_input_merchant_name, null)
            val tvCancel = contentView?.findViewById<View>(R.id.tv_cancel) as TextView
            val tvAuth = contentView?.findViewById<View>(R.id.tv_auth) as TextView
            val etInputName = contentView?.findViewById<View>(R.id.et_input_name) as EditText
            etInputName.hint = data.placeholder
            tvCancel.setOnClickListener(this::onCancelClick)
            tvAuth.setOnClickListener(){
                onSaveClick(etInputName, it)
            }
        }
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        dialog?.setContentView(contentView!!)
        dialog?.setCancelable(false) // 防止点击其他任何地方就隐藏
        val window = dialog?.window
        val attributes = window!!.attributes
        // For example, if 49dp converts to 147px, the margin is 294 and a 1080px-wide screen gives
        // a width of 786.
        val margin = DisplayUtils.dpToPx(mActivity, 49f) * 2
        attributes.width = DisplayUtils.getScreenWidth(mActivity) - margin
        // yOffset stays 0 within this class, so the dialog sits at the vertical centre.
        attributes.y = yOffset
        attributes.gravity = Gravity.CENTER // 居中显示对话框
        window.attributes = attributes
        return dialog
    }

    interface MerchantNameListener {
        fun onNameEntered(name: String)
    }
}
