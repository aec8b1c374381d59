/*
 * Shows confirmation and loading dialogs from activities and fragments using MaterialDialog.
 * Confirmation dialogs are built fresh on every call and pass each button press to the caller's
 * lambda. Loading dialogs go through one file-level reference, so at most one is held at a time.
 * showLoading builds it on first use and shows it. dismissLoading closes it and clears the
 * reference, so the next showLoading builds it again.
 */
package app.common

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privatia.framework.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/*
 * 对话框工具类
 * 提供确认对话框、加载对话框等常用对话框
 */

@SuppressLint("StaticFieldLeak")
private var loadingDialog: MaterialDialog? = null

// ========== 为 Activity 添加扩展 ==========

/**
 * 显示确认对话框
 * 使用方式：activity.showConfirmDialog("确定要删除吗？", positiveAction = { /* 确定操作 */ })
 */
fun AppCompatActivity.showConfirmDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) {
    // Tying the dialog to this activity's lifecycle lets the library dismiss it when the activity
    // is destroyed. cancelable(true) lets the back button close it without running either action.
    val dialog = MaterialDialog(this).cancelable(true).lifecycleOwner(this)
    dialog.title(text = title)
    dialog.message(text = message)
    dialog.positiveButton(text = positiveButtonText) { positiveAction() }
    dialog.negativeButton(text = negativeButtonText) { negativeAction() }
    dialog.show()
}

// ========== 为 Fragment 添加扩展 ==========

/**
 * 显示确认对话框
 * 使用方式：fragment.showConfirmDialog("确定要删除吗？", positiveAction = { /* 确定操作 */ })
 */
fun Fragment.showConfirmDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) {
    // requireContext and viewLifecycleOwner throw when the fragment is not attached or has no
    // view, so this must be called between onCreateView and onDestroyView.
    val dialog = MaterialDialog(requireContext()).cancelable(true).lifecycleOwner(viewLifecycleOwner)
    dialog.title(text = title)
    dialog.message(text = message)
    dialog.positiveButton(text = positiveButtonText) { positiveAction() }
    dialog.negativeButton(text = negativeButtonText) { negativeAction() }
    dialog.show()
}
/**
 * 显示加载中对话框
 * 使用方式：activity.showLoading("正在加载数据")
 */
fun AppCompatActivity.showLoading(message: String = "正在加载") {
    // ✅ 先检查 Activity 是否可用
    if (isFinishing) {
        return  // Activity 正在结束，直接返回
    }

    // One loading dialog is shared by all activities and fragments. While it exists for this
    // activity it is only shown again, so a later message is ignored; a dialog built for another
    // host is dropped and rebuilt here.
    if (loadingDialog?.windowContext !== this) {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
    if (loadingDialog == null) {
        val builder = MaterialDialog(this)

        // Back presses and outside taps cannot close it, so only dismissLoading or the lifecycle
        // owner's destruction removes it. Its width is capped at 120dp converted to pixels.
        loadingDialog = builder.cancelable(false).cancelOnTouchOutside(false)
            .cornerRadius(6F).customView(R.layout.framework_loading_dialog)
            .maxWidth(literal = DensityUtil.dp2px(this, 120f)).lifecycleOwner(this)
        loadingDialog?.let {
            it.getCustomView().let { view ->
                view.findViewById<TextView>(R.id.foundation_textview3).text = message
            }
        }
    }
    loadingDialog?.let {
        it.show()
    }
}
fun Fragment.showLoading(message: String = "正在加载") {
    // ✅ 先检查 Fragment 是否可用
    if (isRemoving) {
        return  // Fragment 正在被移除，直接返回
    }

    // Unlike the activity form, this does not check the host. A dialog already built for any
    // activity or fragment is reused and shown, and this call's message is then not applied.
    if (loadingDialog == null) {
        val builder = MaterialDialog(requireContext())

        loadingDialog = builder.cancelable(false).cancelOnTouchOutside(false)
            .cornerRadius(6F).customView(R.layout.framework_loading_dialog)
            .maxWidth(literal = DensityUtil.dp2px(requireContext(), 120f)).lifecycleOwner(this)
        loadingDialog?.let {
            it.getCustomView().let { view ->
                view.findViewById<TextView>(R.id.foundation_textview3).text = message
            }
        }
    }
    loadingDialog?.let {
        it.show()
    }
}

/**
 * 关闭加载对话框
 * 使用方式：dismissLoading()
 */
fun dismissLoading() {
    // Clearing the reference makes the next showLoading build a new dialog, which is when its
    // message gets applied.
    loadingDialog?.dismiss()
    loadingDialog = null
}
