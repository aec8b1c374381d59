/*
 * Last step of registering or resetting a password: it reads the type, phone and uuid carried from
 * step 2. A tap on next checks the password and its confirmation, then calls doRegister or
 * forgetPwd with the same params, depending on the type. Either result observer shows a toast and
 * returns to the login screen.
 */
package com.rallenix.collectionpay.ui.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.bindphone.RegisterViewModel
import app.common.ToastUtil
import app.common.util.InputValidator
import app.net.RequestParams
import app.net.put
import app.ui.binding.ActivityRegisterThreeBinding
import com.gaoji.lyf.R
import com.privatia.framework.base.BaseVMBActivity
import com.privatia.framework.widget.NativeTitleBar

/**
 * Register / forgotten password, step 3: the (new) login password twice; done, the login screen opens again.
 */
class RegisterThreeActivity : BaseVMBActivity<RegisterViewModel, ActivityRegisterThreeBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_register_three

    override fun initView(savedInstanceState: Bundle?) {
        val type = intent.getIntExtra(RegisterOneActivity.EXTRA_TYPE, RegisterOneActivity.TYPE_REGISTER)
        // A missing phone is sent as an empty string, while a missing uuid stays null.
        val phone = intent.getStringExtra(RegisterTwoActivity.EXTRA_PHONE) ?: ""
        val uuid = intent.getStringExtra(RegisterTwoActivity.EXTRA_UUID)
        initTitleBar(findViewById<NativeTitleBar>(R.id.register_title), if (type == RegisterOneActivity.TYPE_REGISTER) "设置密码" else "重置密码")
        findViewById<TextView>(R.id.register_next).setOnClickListener {
            val password = findViewById<EditText>(R.id.register_password_edit).text.toString().trim()
            val confirm = findViewById<EditText>(R.id.register_password_confirm_edit).text.toString().trim()
            // The password is validated first, and the match check runs only when that passes, so
            // at most one failure is reported per tap.
            if (!InputValidator.checkPassword(password, this) ||
                !InputValidator.checkPasswordsMatch(password, confirm, this)) return@setOnClickListener
            val params = RequestParams()
            params.put("phone", phone)
            params.put("password", password)
            // The confirmation is sent as well, even though it has already been checked here.
            params.put("confirmPassword", confirm)
            params.put("uuid", uuid)
            if (type == RegisterOneActivity.TYPE_REGISTER) viewModel.doRegister(params) else viewModel.forgetPwd(params)
        }
        // Both observers ignore the data they receive. Any emission counts as success and leads
        // back to login.
        viewModel.getRegisterResultData().observe(this) { backToLogin("注册成功，请登录") }
        viewModel.getForgetPwdData().observe(this) { backToLogin("密码已重置，请登录") }
    }

    private fun backToLogin(message: String) {
        ToastUtil.show(message)
        // CLEAR_TOP removes every screen above an existing LoginActivity, which includes these
        // register steps. SINGLE_TOP hands the intent to that existing instance instead of
        // creating a new one. If no LoginActivity is in the task, a new one starts.
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    companion object {
        /**
         * The phone and uuid use step 2's extra keys, because this screen reads them with those
         * names.
         */
        fun start(context: Context, type: Int, phone: String, uuid: String?) {
            context.startActivity(Intent(context, RegisterThreeActivity::class.java)
                .putExtra(RegisterOneActivity.EXTRA_TYPE, type).putExtra(RegisterTwoActivity.EXTRA_PHONE, phone)
                .putExtra(RegisterTwoActivity.EXTRA_UUID, uuid))
        }
    }
}
