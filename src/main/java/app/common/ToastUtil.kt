/*
 * All show methods call the one private toast and differ only in duration; init only picks the
 * context, so calling it is optional.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.privatia.framework.base.BaseApp

/**
 * App-wide short toasts (showLong: long). Null or empty text shows nothing. Without init the
 * application context from BaseApp is used.
 */
@SuppressLint("StaticFieldLeak")
object ToastUtil {
    private var context: Context? = null

    fun init(context: Context) {
        // Prefers the application context, so an activity passed in is not kept in this static
        // field when an application context exists.
        this.context = context.applicationContext ?: context
    }

    private fun toast(msg: CharSequence?, duration: Int) {
        if (TextUtils.isEmpty(msg)) return
        Toast.makeText(context ?: BaseApp.appContext, msg, duration).show()
    }

    fun show(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showToast(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showTip(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showMessage(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showSuccess(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showError(msg: CharSequence?) = toast(msg, Toast.LENGTH_SHORT)

    fun showLong(msg: CharSequence?) = toast(msg, Toast.LENGTH_LONG)
}

/**
 * ToastUtil2 is just another name for the same object, so both share one stored context.
 */
typealias ToastUtil2 = ToastUtil
