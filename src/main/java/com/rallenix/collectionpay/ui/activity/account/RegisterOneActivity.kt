/*
 * Step 1 of registering or of resetting a forgotten password, chosen by the type extra. A picture
 * code is loaded on open and again on each tap of the image, and its response sets uuid and
 * whether the code is needed. next() checks the phone, the code when it is required and, for
 * registering only, the protocol tick. It then asks the view model to send the SMS code. The
 * auth-code observer opens step 2 with the type, the phone and the uuid from that send response.
 */
package com.rallenix.collectionpay.ui.activity.account

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.bindphone.RegisterViewModel
import app.common.ToastUtil
import app.common.util.InputValidator
import app.net.RequestParams
import app.net.put
import app.permission.ui.openPrivacyPolicy
import app.permission.ui.openUserAgreement
import app.permission.ui.updateProtocolCheckbox
import app.ui.binding.ActivityRegisterOneBinding
import com.gaoji.lyf.R
import com.privatia.framework.base.BaseVMBActivity
import com.privatia.framework.widget.NativeTitleBar

/**
 * Register (type 0) or forgotten login password (type 1), step 1: phone number and picture code; the server
 * then sends the SMS code that step 2 asks for.
 */
class RegisterOneActivity : BaseVMBActivity<RegisterViewModel, ActivityRegisterOneBinding>() {

    private var type = TYPE_REGISTER
    /**
     * This is the uuid of the picture-code response, and it is sent with the SMS request. It stays
     * null until the first response arrives.
     */
    private var uuid: String? = null
    /**
     * Starts as true, so the code field is required until a response turns it off.
     */
    private var captchaEnabled = true
    private var protocolChecked = false

    override fun getContentViewResId(): Int = R.layout.activity_register_one

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra falls back to registering.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_REGISTER)
        initTitleBar(findViewById<NativeTitleBar>(R.id.register_title), if (type == TYPE_REGISTER) "注册" else "忘记密码")
        findViewById<TextView>(R.id.tv_tips).text = if (type == TYPE_REGISTER) "请输入手机号注册" else "请输入手机号找回密码"
        // the protocol is agreed to when registering only
        findViewById<View>(R.id.register_check_layout).visibility = if (type == TYPE_REGISTER) View.VISIBLE else View.GONE
        val check = findViewById<ImageView>(R.id.register_check_img)
        check.updateProtocolCheckbox(protocolChecked)
        check.setOnClickListener {
            protocolChecked = !protocolChecked
            check.updateProtocolCheckbox(protocolChecked)
        }
        findViewById<View>(R.id.register_protocol_tv).setOnClickListener { openUserAgreement(this) }
        findViewById<View>(R.id.register_protocol_tv3).setOnClickListener { openPrivacyPolicy(this) }
        findViewById<View>(R.id.register_code_img).setOnClickListener { viewModel.getImageCode() }
        findViewById<View>(R.id.register_next).setOnClickListener { next() }

        viewModel.getImageCodeData().observe(this) { data ->
            uuid = data?.uuid
            // Only an explicit false turns the picture code off. A null response or a null
            // captchaEnabled both leave it on, so true gives true, null gives true, and false
            // gives false.
            captchaEnabled = data?.captchaEnabled != false
            findViewById<View>(R.id.register_img_code).visibility = if (captchaEnabled) View.VISIBLE else View.GONE
            val img = data?.img
            // The image is only decoded when the code is needed and the Base64 payload is not
            // empty. Otherwise the previous bitmap stays in the view.
            if (captchaEnabled && !img.isNullOrEmpty()) {
                val bytes = Base64.decode(img, Base64.DEFAULT)
                findViewById<ImageView>(R.id.register_code_img).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }
        }
        // The phone is read from the field again at this moment. The uuid passed on is the one
        // from the send response, not the picture-code uuid.
        viewModel.getAuthCodeData().observe(this) { data ->
            RegisterTwoActivity.start(this, type, phone(), data?.uuid)
        }
        // Loads the first picture code as soon as the screen opens.
        viewModel.getImageCode()
    }

    private fun phone() = findViewById<EditText>(R.id.register_phone_edit).text.toString().trim()

    private fun next() {
        val phone = phone()
        if (!InputValidator.checkPhoneVerify(phone, this)) return
        val code = findViewById<EditText>(R.id.register_img_code_edit).text.toString().trim()
        // When the picture code is off, an empty code is accepted and still sent as "code".
        if (captchaEnabled && !InputValidator.checkNotEmpty(code, this, "请输入图形验证码")) return
        // The protocol check applies only when registering, which matches the visibility of the
        // check layout set in initView.
        if (type == TYPE_REGISTER && !protocolChecked) {
            ToastUtil.show("请先阅读并同意用户协议和隐私政策")
            return
        }
        val params = RequestParams()
        params.put("phone", phone)
        params.put("code", code)
        params.put("uuid", uuid)
        // The same params go to a different send call depending on the type.
        if (type == TYPE_REGISTER) viewModel.sendRegisterAuthCode(params) else viewModel.sendAuthCode(params)
    }

    /**
     * EXTRA_TYPE and the two TYPE values are also read by steps 2 and 3, so they must stay in step
     * with those screens.
     */
    companion object {
        const val EXTRA_TYPE = "type"
        const val TYPE_REGISTER = 0
        const val TYPE_FORGET = 1

        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, RegisterOneActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
