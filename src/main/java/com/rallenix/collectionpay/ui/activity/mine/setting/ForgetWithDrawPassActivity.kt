/*
 * Runs a screen where the user requests an SMS code and then submits a new withdrawal password
 * twice. The page-type extra selects between the setting and forgot variants of the title and of
 * the success toast. Tapping the code label asks the presenter for an SMS and starts a 60-second
 * countdown at once. The SMS success callback stores a uuid that the later reset request must
 * carry. An SMS failure stops the countdown early, while a reset success closes the screen.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.rallenix.collectionpay.R
import app.account.verify.WalletPresenter
import app.contract.WalletContract
import com.rallenix.collectionpay.model.SendSmsCodeData
import app.permission.ui.DebouncedClickListener
import app.permission.ui.UserSession
import app.common.util.InputValidator
import app.common.ToastUtil
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.google.gson.JsonObject

/**
 * 忘记提现密码（页面功能一样，title 可通过 PAGE_TYPE 参数区分）
 */
class ForgetWithDrawPassActivity : BaseMvpActivity<WalletPresenter>(),
    WalletContract.WalletView {

    /**
     * Built by timer() during initView, before any click can start it. It is started by the
     * code-label click and cancelled by cancelTime and onDestroy.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Set only when the SMS request succeeds and sent as "uuid" with the reset request; it is
     * still null if no code was sent in this screen.
     */
    private var mUuid:String? = null

    private var mPageType:String? = null

    /**
     * Masking flag for the new-password field (true means masked); pwdIsHide below plays the same
     * role for the confirm field.
     */
    private var pwdCheckIsHide: Boolean = true
    private var pwdIsHide: Boolean = true


    companion object {
        const val EXTRA_PAGE_TYPE = "PAGE_TYPE"
        const val PAGE_TYPE_SETTING = "PAGE_TYPE_SETTING"
        const val PAGE_TYPE_FORGET = "PAGE_TYPE_FORGET"

        /**
         * Request codes passed to the presenter and matched again in onSuccess and showError to
         * tell the two calls apart.
         */
        private const val REQUEST_SEND_SMS_CODE = 100
        private const val REQUEST_CHANGE_PASSWORD = 101

        /**
         * Any pageType other than PAGE_TYPE_SETTING gives the forgot-password title and toast.
         */
        fun launch(context: Context, pageType: String) {
            val intent = Intent(context, ForgetWithDrawPassActivity::class.java)
            intent.putExtra(EXTRA_PAGE_TYPE, pageType)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_forget_withdraw_pass_dianyin
    }

    override fun registerPresenter(): Class<WalletPresenter> {
        return WalletPresenter::class.java
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))

        initTitle()

        // Validation runs first, and the values sent are trimmed the same way checkParams trimmed
        // them, so what was checked is what is submitted.
        findViewById<TextView>(R.id.forget_withdraw_pwd_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                if (checkParams()) {
                    val smsCode =
                        findViewById<EditText>(R.id.forget_withdraw_auth_code_edit).text.toString().trim()

                    val newPwd = findViewById<EditText>(R.id.forget_withdraw_pwd_new_edit).text.toString().trim()

                    val confirmNewPwd = findViewById<EditText>(R.id.forget_withdraw_pwd_confirm_edit)
                        .text.toString().trim()

                    val params = JsonObject()
                    params.addProperty("smsCode", smsCode)
                    params.addProperty("password", newPwd)
                    params.addProperty("confirmPassword", confirmNewPwd)
                    params.addProperty("uuid", mUuid)
                    presenter.resetWithdrawPwd(REQUEST_CHANGE_PASSWORD, params)
                }
            }
        })

        // These three ids are the ones dispatched in onClickEvent.
        initClickListeners(
            com.gaoji.lyf.R.id.forget_withdraw_pwd_new_see_img,
            com.gaoji.lyf.R.id.forget_withdraw_pwd_confirm_see_img,
            com.gaoji.lyf.R.id.forget_withdraw_auth_code_tv
        )

        // Both flags start true, so both password fields open masked.
        setTransformationMethod(findViewById<EditText>(R.id.forget_withdraw_pwd_new_edit), pwdCheckIsHide)

        setTransformationMethod(findViewById<EditText>(R.id.forget_withdraw_pwd_confirm_edit), pwdIsHide)

        // 发送验证码事件
        timer()

    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        when (view?.id) {
            com.gaoji.lyf.R.id.forget_withdraw_pwd_new_see_img -> {
                pwdCheckIsHide = !pwdCheckIsHide
                setTransformationMethod(findViewById<EditText>(R.id.forget_withdraw_pwd_new_edit), pwdCheckIsHide)
                // The eye icon follows the flag, so closed means masked and open means visible.
                if (pwdCheckIsHide) {
                    findViewById<ImageView>(R.id.forget_withdraw_pwd_new_see_img).setImageResource(R.mipmap.icon_eye_off)
                } else {
                    findViewById<ImageView>(R.id.forget_withdraw_pwd_new_see_img).setImageResource(R.mipmap.icon_eye_on)
                }
            }

            com.gaoji.lyf.R.id.forget_withdraw_pwd_confirm_see_img -> {
                pwdIsHide = !pwdIsHide
                setTransformationMethod(findViewById<EditText>(R.id.forget_withdraw_pwd_confirm_edit), pwdIsHide)
                if (pwdIsHide) {
                    findViewById<ImageView>(R.id.forget_withdraw_pwd_confirm_see_img).setImageResource(R.mipmap.icon_eye_off)
                } else {
                    findViewById<ImageView>(R.id.forget_withdraw_pwd_confirm_see_img).setImageResource(R.mipmap.icon_eye_on)
                }
            }

            com.gaoji.lyf.R.id.forget_withdraw_auth_code_tv -> {
                // 点击了验证码开始倒计时
                presenter.sendForgetPwdSms(REQUEST_SEND_SMS_CODE)
                // The countdown starts without waiting for the SMS reply; showError cancels it if
                // that request fails.
                mTimer?.start()
            }
        }
    }


    /**
     * Swaps between masked and plain display, then moves the cursor to the end of the text so it
     * does not jump after the toggle.
     */
    private fun setTransformationMethod(text: EditText, isHide: Boolean) {
        if (isHide) {
            text.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            text.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        text.setSelection(text.text.length)
    }

    private fun initTitle() {
        mPageType = intent.getStringExtra(EXTRA_PAGE_TYPE)
        // A missing extra leaves mPageType null, which also falls through to the forgot-password
        // title.
        val title = if (mPageType == PAGE_TYPE_SETTING) {
            "设置提现密码"
        } else {
            "忘记提现密码"
        }
        findViewById<NativeTitleBar>(R.id.forget_withdraw_title).setTitle(title)
        findViewById<NativeTitleBar>(R.id.forget_withdraw_title).setOnBackListener(object :
            NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        mTimer?.cancel()
    }

    private fun timer() {
        // Runs 60,000 ms in total and ticks every 1,000 ms.
        mTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).isEnabled = true
                findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).text = getString(R.string.register_get_auth_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                // The label stays disabled on every tick, so repeated taps cannot send another SMS
                // during the countdown.
                findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).isEnabled = false
                // Whole seconds come from integer division. A tick at 60,000 ms gives 60 and
                // leaves the label text unchanged, while 45,300 ms gives 45 and shows "45s后重试".
                if (millisUntilFinished/1000 != 60L) {
                    findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).text = (millisUntilFinished/1000).toString() + "s后重试"
                }
            }
        }
    }

    /**
     * Resets the label immediately, the same way onFinish does when the countdown ends normally.
     */
    private fun cancelTime(){
        mTimer?.cancel()
        findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).isEnabled = true
        findViewById<TextView>(R.id.forget_withdraw_auth_code_tv).text = getString(R.string.register_get_auth_code)

    }

    override fun showError(requestCode: Int, msg: String?) {
        // Only a failed SMS request resets the countdown; a failed password reset just shows the
        // message.
        if(requestCode ==REQUEST_SEND_SMS_CODE){
            cancelTime()
        }
        // A null message shows no toast.
        if (msg != null) {
            ToastUtil.showToast(msg)
        }
    }

    override fun onSuccess(requestCode: Int, result: Any?) {
        if (requestCode == REQUEST_SEND_SMS_CODE) {
            // The SMS result is cast to SendSmsCodeData, and its uuid is kept for the reset
            // request.
            val data: SendSmsCodeData = result as SendSmsCodeData
            // The phone number shown comes from the stored user session, not from the SMS reply.
            val contentText1 = UserSession.getUserPhone(this)

            val contentText = "验证码已经发送至"+contentText1+"手机上"
            findViewById<TextView>(R.id.forget_withdraw_phone_tv).setText(contentText)
            this.mUuid = data.uuid
        }else if (requestCode == REQUEST_CHANGE_PASSWORD) {
          // The toast wording depends on page type, and the screen then closes.
          val toastContent =   if (mPageType == PAGE_TYPE_SETTING) {
                 "提现密码设置成功"
              } else {
                  "提现密码修改成功"
              }
            ToastUtil.showSuccess(toastContent)
            finish()
        }
    }

    /**
     * 检查输入内容
     * @return 内容合法返回true
     */
    private fun checkParams(): Boolean {

        // 验证码
        if (!InputValidator.checkNotEmpty(
                findViewById<EditText>(R.id.forget_withdraw_auth_code_edit).text.toString().trim(),
                this,
                "请输入验证码"
            )
        ) {
            // Validation stops at the first failing check; each check is given the activity and
            // its own prompt.
            return false
        }

        // 密码
        if (!InputValidator.checkNotEmpty(
                findViewById<EditText>(R.id.forget_withdraw_pwd_new_edit).text.toString().trim(),
                this,
                "请输入新密码"
            )
        ) {
            return false
        }

        // 密码
        if (!InputValidator.checkNotEmpty(
                findViewById<EditText>(R.id.forget_withdraw_pwd_confirm_edit).text.toString().trim(),
                this,
                "请输入确认新密码"
            )
        ) {
            return false
        }

        // 检查输入的密码和确认密码是否一致
        if (!InputValidator.checkPasswordsMatch(
                findViewById<EditText>(R.id.forget_withdraw_pwd_new_edit).text.toString().trim(),
                findViewById<EditText>(R.id.forget_withdraw_pwd_confirm_edit).text.toString().trim(), this
            )
        ) {
            return false
        }
        return true
    }

}
