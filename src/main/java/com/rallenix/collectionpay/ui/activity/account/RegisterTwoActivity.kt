/*
 * Step 2 of registering or resetting a password: it takes the SMS code for the phone passed from
 * step 1. ssoCheckSms checks the code with the phone and the current uuid, and its response opens
 * step 3. A 60-second CountDownTimer runs from open and after each resend, and the timer field is
 * non-null only while it runs. Resend requests are ignored while it is set, and each new send
 * response replaces uuid and restarts the countdown.
 */
package com.rallenix.collectionpay.ui.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import app.bindphone.RegisterViewModel
import app.common.util.InputValidator
import app.net.RequestParams
import app.net.put
import app.ui.binding.RegisterTwoBinding
import com.gaoji.lyf.R
import com.privatia.framework.base.BaseVMBActivity
import com.privatia.framework.widget.NativeTitleBar

/**
 * Register / forgotten password, step 2: the SMS code the server sent; it can be sent again after 60 s.
 */
class RegisterTwoActivity : BaseVMBActivity<RegisterViewModel, RegisterTwoBinding>() {

    private var type = RegisterOneActivity.TYPE_REGISTER
    private var phone = ""
    private var uuid: String? = null
    /**
     * Stays non-null only while a countdown is running. Both onFinish and resend() depend on this.
     */
    private var timer: CountDownTimer? = null

    override fun getContentViewResId(): Int = R.layout.activity_register_two

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra(RegisterOneActivity.EXTRA_TYPE, RegisterOneActivity.TYPE_REGISTER)
        phone = intent.getStringExtra(EXTRA_PHONE) ?: ""
        uuid = intent.getStringExtra(EXTRA_UUID)
        initTitleBar(findViewById<NativeTitleBar>(R.id.register_title), "输入验证码")
        findViewById<TextView>(R.id.tv_sms_tips).text = "验证码已发送至 $phone"
        findViewById<TextView>(R.id.tv_time).setOnClickListener { resend() }
        findViewById<TextView>(R.id.register_next).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
            if (!InputValidator.checkAuthCode(code, this)) return@setOnClickListener
            val params = RequestParams()
            params.put("phone", phone)
            params.put("smsCode", code)
            params.put("uuid", uuid)
            viewModel.ssoCheckSms(params)
        }
        // A resend gives a new uuid that replaces the old one, so later checks send the latest
        // value.
        viewModel.getAuthCodeData().observe(this) { data ->
            uuid = data?.uuid
            countDown()
        }
        viewModel.getSsoCheckData().observe(this) { data ->
            RegisterThreeActivity.start(this, type, phone, data?.uuid ?: uuid)
        }
        // The countdown starts on entry because step 1 has just sent a code.
        countDown()
    }

    private fun resend() {
        // Taps made during the countdown do nothing. After onFinish sets timer to null, resending
        // becomes possible.
        if (timer != null) return
        val params = RequestParams()
        params.put("phone", phone)
        // The resend carries only the phone and uuid, with no picture code.
        params.put("uuid", uuid)
        if (type == RegisterOneActivity.TYPE_REGISTER) viewModel.sendRegisterAuthCode(params) else viewModel.sendAuthCode(params)
    }

    private fun countDown() {
        val time = findViewById<TextView>(R.id.tv_time)
        // Cancels any countdown still running, so two timers never write the label.
        timer?.cancel()
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(left: Long) {
                // Whole seconds are cut down, not rounded. For example, left = 45 800 ms shows
                // "45s后重新获取".
                time.text = "${left / 1000}s后重新获取"
            }

            override fun onFinish() {
                time.text = "重新获取"
                // Clearing the timer here is what unlocks resend().
                timer = null
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so that no tick writes to this screen's views after it is
        // destroyed.
        timer?.cancel()
    }

    companion object {
        const val EXTRA_PHONE = "phone"
        const val EXTRA_UUID = "uuid"

        fun start(context: Context, type: Int, phone: String, uuid: String?) {
            context.startActivity(Intent(context, RegisterTwoActivity::class.java)
                .putExtra(RegisterOneActivity.EXTRA_TYPE, type).putExtra(EXTRA_PHONE, phone).putExtra(EXTRA_UUID, uuid))
        }
    }
}
