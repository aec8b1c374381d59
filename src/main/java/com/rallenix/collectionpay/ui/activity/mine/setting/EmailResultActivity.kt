/*
 * Shows the email address passed in through EXTRA_EMAIL_ADDRESS and offers three actions. Back and
 * the reset text both close the screen. Submit shows a "sent" toast and opens
 * ExportPersonalInfoActivity with null.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.common.ToastUtil2
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.mine.ExportPersonalInfoActivity
import com.privatia.framework.base.BaseActivity
import com.privatia.framework.widget.NativeTitleBar

class EmailResultActivity : BaseActivity() {
    companion object {
        const val EXTRA_EMAIL_ADDRESS = "PARAM_EMAIL_ADDRESS"
        fun start(context: Context, email: String) {
            val intent = Intent(context, EmailResultActivity::class.java)
            intent.putExtra(EXTRA_EMAIL_ADDRESS, email)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_email_result

    override fun initViews(savedInstanceState: Bundle?) {
        // Null when the extra is missing, and TextView then shows empty text.
        val email = intent.getStringExtra(EXTRA_EMAIL_ADDRESS)
        findViewById<TextView>(R.id.tv_email).setText(email)
        findViewById<NativeTitleBar>(R.id.ntb_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Closes only this screen, returning to whichever activity launched it.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // The toast appears on every tap. This activity is not finished, so it stays in the
            // back stack under ExportPersonalInfoActivity.
            ToastUtil2.show("邮件已发送")
            ExportPersonalInfoActivity.start(this@EmailResultActivity, null)
        }
    }

    override fun initData() {

    }
}
