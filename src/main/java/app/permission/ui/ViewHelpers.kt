/*
 * Top-level helpers used by several screens: a clickable text with a trailing icon that opens the
 * NFC tips page, web pages built from the API base URL, routing to screens by a numeric status,
 * protocol checkbox images, an app update prompt, HTML to Spanned conversion, and wrappers that
 * show PermissionDialog. The functions share no state. Each one works only on the Context,
 * Activity or view it is given, either starting an activity or showing a dialog on it.
 */
package app.permission.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.rallenix.collectionpay.model.UpdateAppDetData
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.NfcTipsActivity
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthTypeActivity
import com.rallenix.collectionpay.ui.activity.auth.BindMachineActivity
import com.rallenix.collectionpay.ui.activity.auth.CheckCardActivity
import com.rallenix.collectionpay.ui.activity.auth.SignatureActivity
import com.gaoji.lyf.R

import app.common.ApkUpdater
import app.common.ChannelUtils
import app.common.Logger
import app.config.AppConstants
import app.ui.dialog.PermissionDialog

/**
 * 在TextView末尾添加一个箭头图标，并为文字添加点击事件，点击时跳转到NFC提示页面。
 */
fun TextView.setClickableIconText(mContext: Context, @DrawableRes iconId: Int = R.mipmap.icon_double_right_arrow) {
    // Appends two spaces. The image span replaces only the last character, so the first space
    // keeps a gap before the icon. For example "Pay" becomes "Pay  " with length 5, and the span
    // covers index 4 to 5.
    val trim = this.text.trim().toString() + "  "
    setText(
        SpannableString(trim).also { stringBuilder ->
            ContextCompat.getDrawable(mContext, iconId)?.let {
                // Without bounds the drawable has zero size and the ImageSpan would draw nothing,
                // so it is sized to its minimum width and height.
                it.setBounds(0, 0, 0 + it.minimumWidth, 0 + it.minimumHeight)
                var length = stringBuilder.length
                stringBuilder.setSpan(ImageSpan(it), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    )
    // The listener is set on the whole TextView, so a tap on the text or the icon opens the page.
    setOnClickListener(View.OnClickListener {
        openNfcTips(mContext, it)
    })
}

private fun openNfcTips(mContext: Context, it: View) {
    mContext.startActivity(Intent(mContext, NfcTipsActivity::class.java))
}

fun openUserAgreement(context: Context) {
    val protocolName = "用户服务协议"
    // A relative path that openWebView appends to the API base URL.
    openWebView(context, protocolName, "lyfshh5/#/user-agreement")
}

fun openPrivacyPolicy(context: Context) {
    val protocolName = "隐私政策"
    openWebView(context, protocolName, "lyfshh5/#/privacy-policy")
}

/**
 * 打开webview
 */
fun openWebView(context: Context, protocolName: String, url: String, showTitle: Boolean = true) {
    val intent = Intent(context, WebViewActivity::class.java)
    // Joined by plain concatenation, so the base URL and the path together must form the full
    // address.
    val webViewUrl = AppConstants.ApiHost.baseUrl + url
    // The receiving screen must read these same extra keys: url, show_title and webview_title.
    intent.putExtra("url", webViewUrl)
    intent.putExtra("show_title", showTitle)
    intent.putExtra("webview_title", protocolName)
    context.startActivity(intent)
}

//跳转指定页面
fun navigateBySkipStatus(context: Context, skipStatus: Int?, state: Int? = null) {
    Logger.debug("=====================================")
    Logger.debug("skipStatus is:" + skipStatus)
    // Statuses 1 and 4 go to the same screen. A null status or any unlisted value, such as 5,
    // starts nothing.
    when (skipStatus) {
        1, 4 -> {
            startGenericActivity<AccountAuthTypeActivity>(context)
        }

        2 -> {
            val intent = Intent(context, BindMachineActivity::class.java)
            intent.putExtra("show_skip", false)
            context.startActivity(intent)
        }

        3 -> {
            startGenericActivity<CheckCardActivity>(context)
        }

        6 -> {
            startGenericActivity<MainActivity>(context)
        }

        7 -> {
            SignatureActivity.start(context)
        }
    }
}

/**
 * 授权协议選中
 */
fun ImageView.updateProtocolCheckbox(b: Boolean) {
    // A true value shows the chosen image and false shows the unchosen one, set as the view
    // background rather than its image.
    if (b) {
        setBackgroundResource(R.mipmap.icon_protocol_choose)
    } else {
        setBackgroundResource(R.mipmap.icon_protocol_unchoose)
    }
}

/**
 * 授权协议選中
 */
fun ImageView.updateProtocolCheckboxView(b: Boolean) {
    // Behaves the same as updateProtocolCheckbox.
    if (b) {
        setBackgroundResource(R.mipmap.icon_protocol_choose)
    } else {
        setBackgroundResource(R.mipmap.icon_protocol_unchoose)
    }
}

/**
 * 升级弹窗
 */
fun showUpdateDialog(context: Activity, data: UpdateAppDetData?) {
    if (data == null) {
        return
    }
    val appVersionCode = data.appVersionCode
    // Shows a prompt only when the server version code is greater than the installed one and the
    // activity is not finishing. A server version of 12 against an installed 11 shows it, while 11
    // against 11 shows nothing.
    if (appVersionCode != null && appVersionCode.toInt() > ChannelUtils.AppVersion.getVersionCode() && !context.isFinishing) {
        val updateType = data.updateType
        // Type 1 adds a cancel button. Any other type offers only the upgrade button, and since
        // the dialog is not cancelable, upgrading is the only way to close it.
        if (updateType == 1) {
            AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(data.versionExplain)
                .setCancelable(false)
                .setPositiveButton("升级") { dialog, which ->
                    ApkUpdater.startUpdate(context, data.packageUrl)
                }
                .setNegativeButton("取消"){ dialog, which ->  }
                .show()
        } else {
            AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(data.versionExplain)
                .setCancelable(false)
                .setPositiveButton("升级") { dialog, which ->
                    ApkUpdater.startUpdate(context, data.packageUrl)
                }
                .show()
        }
    }
}

fun String?.toHtmlSpanned(): Spanned? {
    val html = this
    // Null and empty text both return null, not an empty Spanned.
    if (html == null || html.isEmpty()) {
        return null
    }
    // On API 24 and later, FROM_HTML_MODE_LEGACY is passed to keep the parsing of the one-argument
    // form used on older versions.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

fun showProtocolDialog(
    context: Activity,
    titleStr: String,
    tipsStr: String,
    indexStr: List<String> = listOf(context.getString(R.string.app_name)),
    isOneBtn: Boolean = false,
    okTxt: String? = null,
    cancelTxt: String? = null,
    onOK: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    // Arguments are passed in the constructor's order, with cancelTxt before okTxt. If
    // createDialog returns null, nothing is shown.
    PermissionDialog(context, isOneBtn, titleStr, tipsStr, indexStr, cancelTxt, okTxt, onOK, onCancel).createDialog().apply {
        this?.show()
    }
}

fun showAgreementDialog(
    context: Activity,
    str: String,
    indexStr: List<String> = listOf(context.getString(R.string.app_name)),
    isOneBtn: Boolean = false,
    okTxt: String? = null,
    onOK: (() -> Unit)? = null,
) {
    // Uses a shorter PermissionDialog constructor with no title or cancel text. Its single text
    // goes where the title goes in showProtocolDialog.
    PermissionDialog(context, isOneBtn, str, indexStr, okTxt, onOK).createDialog().apply {
        this?.show()
    }
}

/**
 * The function must be inline for T to be reified, which lets T::class.java resolve to the
 * concrete activity at each call site.
 */
inline fun<reified T> startGenericActivity(context: Context){
    context.startActivity(Intent(context, T::class.java))
}
