/*
 * Signs a user in with phone and password. initView refills the two fields from UserSession when
 * remember-me was saved, and keeps the remember and protocol ticks in two fields that their click
 * handlers flip. A tap on the login button sends the trimmed input to the view model, but only
 * once both validators pass and the protocol tick is set. The loginResult observer then writes the
 * session, replaces this screen with MainActivity and finishes it.
 */
package com.rallenix.collectionpay.ui.activity.account

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.bindphone.LoginViewModel
import app.common.ToastUtil
import app.common.util.InputValidator
import app.permission.ui.DebouncedClickListener
import app.permission.ui.UserSession
import app.permission.ui.openPrivacyPolicy
import app.permission.ui.openUserAgreement
import app.permission.ui.updateProtocolCheckbox
import com.rallenix.collectionpay.ui.activity.MainActivity
import app.ui.binding.LoginBinding
import com.privatia.framework.base.BaseVMBActivity
import com.gaoji.lyf.R

/**
 * 登录: phone and password, the protocol tick and remember-me; a token from the server opens the main screen.
 */
class LoginActivity : BaseVMBActivity<LoginViewModel, LoginBinding>() {

    private var protocolChecked = false
    /**
     * Starts as true, but initView overwrites it with the stored preference before anything reads
     * it. The login observer reads it only when the result arrives, so a toggle made between the
     * tap and the reply decides what gets saved.
     */
    private var remember = true

    override fun getContentViewResId(): Int = R.layout.activity_login_dianyin

    override fun initView(savedInstanceState: Bundle?) {
        val phoneEdit = findViewById<EditText>(R.id.login_phone_edit)
        val passEdit = findViewById<EditText>(R.id.login_pass_edit)
        remember = UserSession.getRememberUser(this)
        // The fields are filled only when remember-me was stored as on, so a saved account is not
        // shown after the user turned it off.
        if (remember) {
            phoneEdit.setText(UserSession.getUserAccount(this))
            passEdit.setText(UserSession.getUserPwd(this))
        }
        showTick(R.id.iv_remember, remember)
        // The protocol tick always starts unticked on every open, because protocolChecked is never
        // restored from storage.
        showTick(R.id.iv_protocol, protocolChecked)
        findViewById<android.view.View>(R.id.lin_remember).setOnClickListener {
            remember = !remember
            showTick(R.id.iv_remember, remember)
        }
        findViewById<ImageView>(R.id.iv_protocol).setOnClickListener {
            protocolChecked = !protocolChecked
            showTick(R.id.iv_protocol, protocolChecked)
        }
        findViewById<TextView>(R.id.login_protocol_tv2).setOnClickListener { openUserAgreement(this) }
        findViewById<TextView>(R.id.login_protocol_tv4).setOnClickListener { openPrivacyPolicy(this) }
        findViewById<TextView>(R.id.login_register_tv).setOnClickListener {
            RegisterOneActivity.start(this, RegisterOneActivity.TYPE_REGISTER)
        }
        findViewById<TextView>(R.id.login_forget_tv).setOnClickListener {
            RegisterOneActivity.start(this, RegisterOneActivity.TYPE_FORGET)
        }
        findViewById<TextView>(R.id.login_btn).setOnClickListener(object : DebouncedClickListener() {
            // The fields are read and trimmed when the tap is handled, not when the listener is
            // set up.
            override fun onSingleClick() = login(phoneEdit.text.toString().trim(), passEdit.text.toString().trim())
        })
        // A null result, or one whose access_token is null, returns without doing anything, which
        // leaves the user on this screen. The phone and password are read again from the fields
        // here rather than taken from the request, so any edit made while waiting is what gets
        // stored.
        viewModel.loginResult.observe(this) { result ->
            val token = result?.access_token ?: return@observe
            val phone = phoneEdit.text.toString().trim()
            UserSession.setRememberUser(remember, this)
            // With remember off, the account and password are stored as empty strings, and the
            // phone and token are stored in every case.
            UserSession.setUserAccount(if (remember) phone else "", this)
            UserSession.setUserPwd(if (remember) passEdit.text.toString().trim() else "", this)
            UserSession.setUserPhone(phone, this)
            UserSession.setUserToken(token, this)
            UserSession.setAppVersion("1", this)
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing here takes the login screen off the back stack, so Back from MainActivity
            // does not come back to it.
            finish()
        }
    }

    private fun login(phone: String, password: String) {
        // Phone is checked before password, and the check stops at the first validator that
        // returns false. The protocol tick is checked only after both pass.
        if (!InputValidator.checkPhoneVerify(phone, this) || !InputValidator.checkPassword(password, this)) return
        if (!protocolChecked) {
            ToastUtil.show("请先阅读并同意用户协议和隐私政策")
            return
        }
        viewModel.login(phone, password)
    }

    /**
     * Both ticks use the same checkbox drawing, keyed by the ImageView id.
     */
    private fun showTick(id: Int, checked: Boolean) = findViewById<ImageView>(id).updateProtocolCheckbox(checked)
}

