/*
 * Asks for an email address and passes it on to EmailResultActivity. The next button is enabled
 * only while the field holds text. On a tap, the trimmed input is checked with InputValidator
 * before the next screen opens. The companion start puts an optional Uri under EXTRA_FILE_PATH.
 * The two private helpers build ACTION_SEND intents and open them through a system chooser, and
 * the attachment variant grants URI access before launching.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.common.ToastUtil2
import app.common.util.InputValidator
import com.rallenix.collectionpay.R
import com.privatia.framework.base.BaseActivity
import com.privatia.framework.widget.NativeTitleBar

class EmailExportActivity : BaseActivity() {
    companion object {
        const val EXTRA_FILE_PATH = "PARAM_FILE_PATH"
        /**
         * A null uri is still put into the intent, so the extra key is present but holds null.
         */
        fun start(context: Context, uri: Uri? = null) {
            val intent = Intent(context, EmailExportActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, uri)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_email_export

    /**
     * Builds a single-recipient send intent with fixed subject and body texts and lets the user
     * pick a mail app through a chooser.
     */
    private fun sendMailByIntent(email: String) {
        val emailReciver: Array<String> = arrayOf(email)
        val emailIntent = Intent(Intent.ACTION_SEND)
        //设置类型
        emailIntent.type = "plain/text";
        //设置接收者
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReciver)
        //设置主题
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "主题")
        //设置内容
        emailIntent.putExtra(Intent.EXTRA_TEXT, "内容")
        startActivity(Intent.createChooser(emailIntent, "请选择邮件发送软件"))
    }
    /**
     * Same as sendMailByIntent but also attaches uri as EXTRA_STREAM, which the receiving app must
     * be able to read.
     */
    private fun sendMailFileByIntent(uri: Uri, email: String) {
        val emailReciver: Array<String> = arrayOf(email)
        val emailIntent = Intent(Intent.ACTION_SEND)
        //设置类型
        emailIntent.type = "plain/text";
        //设置接收者
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReciver)
        //设置主题
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "主题")
        //设置内容
        emailIntent.putExtra(Intent.EXTRA_TEXT, "内容")
        //添加附件
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
        val choosedIntent =Intent.createChooser(emailIntent, "请选择邮件发送软件")
        // Lists the activities that resolve the chooser intent, so that each one's package can
        // receive a URI grant below.
        val resInfoList = packageManager.
        queryIntentActivities(
            choosedIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            // Grants read and write access for uri to each resolved package. The grants are made
            // before startActivity so they exist when the chosen app opens the stream.
            grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(choosedIntent)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<NativeTitleBar>(R.id.ntb_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val inputComponent = findViewById<EditText>(R.id.et_input_email)
        inputComponent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Enabling depends on the raw text. For example, "  " enables the button, but the
            // click handler trims it to an empty string before validating.
            override fun afterTextChanged(s: Editable?) {
                val inputString = s?.run {
                    toString()
                }
                // The button is found again on every change, not cached.
                findViewById<Button>(R.id.btn_next).isEnabled = !(inputString.isNullOrEmpty())
            }
        })
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Reads the field again instead of reusing the watcher's value, and trims it so that
            // surrounding spaces are neither validated nor passed on.
            val inputString = findViewById<EditText>(R.id.et_input_email).text.trim().toString()
            if (InputValidator.isEmailValid(inputString)) {
                EmailResultActivity.start(this@EmailExportActivity, inputString)
            } else {
                ToastUtil2.show("请输入正确的邮箱格式")
            }
        }
    }

    override fun initData() {

    }
}
