/*
 * Runs a card verification form: it loads the cardholder's details into the form, lets the user
 * photograph a card so its number is recognized, asks the server whether the entered number needs
 * an SMS code, optionally sends that code, and then submits. Each presenter call carries one of
 * the REQUEST_ tags. The answer comes back through onSuccess or showError under that tag, and the
 * `when` branches route on it. Submission is driven by the REQUEST_CHECK_BANK_CARD answer: the
 * verify button sets isCommit first, so the answer goes on to validate and commit. Editing the
 * card number clears mNeedAuthCode, mBpgJrnNo and the timer, so each number needs a fresh check.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.CheckCardContract
import app.account.verify.VerifyPresenter
import com.rallenix.collectionpay.model.AuthStatusData
import com.rallenix.collectionpay.model.CheckCardUserInfo
import com.rallenix.collectionpay.model.CheckMessageData
import com.rallenix.collectionpay.model.MessageIssuedData
import com.rallenix.collectionpay.model.UpLoadResultData
import com.rallenix.collectionpay.ui.activity.MainActivity
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.permission.ui.navigateBySkipStatus
import com.privatia.framework.widget.NativeTitleBar
import app.common.Logger
import app.common.ToastUtil
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import app.net.RequestParams
import app.net.put

/**
 * 功能：
 * 1. 获取并填充持卡人信息
 * 2. 选择或拍照上传卡片照片
 * 3. 输入卡号后查询：是否需要短信验证码
 * 4. 可选获取并输入短信验证码
 * 5. 提交验卡
 */
class CheckCardActivity : BaseLocationActivity<VerifyPresenter>(), CheckCardContract.CheckCardView {

    /**
     * Tags given to presenter calls and matched in onSuccess and showError. REQUEST_PICK_PHOTO is
     * also the request code under which the image chooser's result returns to onActivityResult.
     */
    companion object {
        const val REQUEST_USER_INFO = 100
        const val REQUEST_PICK_PHOTO = 101
        const val REQUEST_UPLOAD_IMAGE = 102
        const val REQUEST_CHECK_BANK_CARD = 103
        const val REQUEST_SEND_SMS_CODE = 104
        const val REQUEST_COMMIT = 105
    }

    /**
     * Built once in createTimer after the views exist, then started again for each code request.
     */
    private var timer: CountDownTimer? = null
    private var mNeedAuthCode = false  // 默认不需要验证码，由 CHECK_BANK_CARD 接口结果决定
    private var isCommit = false        // 是否由验证按钮发起查询，查询返回后继续提交
    /**
     * Serial from the last successful SMS send. It stays empty until a send returns a non-empty
     * value and is cleared on every card number change, so checkInputs blocks submission until a
     * code has been requested for the current number.
     */
    private var mBpgJrnNo = ""

    /**
     * Starts true and is replaced when user info loads: true only when faceStatus is 1.
     */
    private var isFace = true

    override fun getLayoutId() = R.layout.activity_check_card_dianyin

    override fun registerPresenter(): Class<VerifyPresenter> = VerifyPresenter::class.java

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))

        initTitle()

        // 验证按钮：先查询是否需要短信验证码，结果返回后再提交
        findViewById<TextView>(R.id.check_card_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                // An empty number does nothing. Otherwise the query runs with isCommit set, so its
                // answer both shows or hides the code area and continues to checkInputs and
                // commit.
                val cardNumber = findViewById<EditText>(R.id.check_card_number_edit).text.toString().trim()
                if (!StringUtils.isEmpty(cardNumber)) {
                    isCommit = true
                    presenter.checkBankCard(REQUEST_CHECK_BANK_CARD, cardNumber, 0)
                }
            }
        })

        initClickListeners(
            R.id.check_card_photo_layout,
            R.id.check_card_authcode_tv
        )

        presenter.loadCardUserInfo(REQUEST_USER_INFO)

        // 监听卡号输入框，失焦时查询是否需要短信验证码
        findViewById<EditText>(R.id.check_card_number_edit).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus only refreshes the code requirement; isCommit false keeps the
                // answer from submitting.
                val cardNumber = findViewById<EditText>(R.id.check_card_number_edit).text.toString().trim()
                if (!StringUtils.isEmpty(cardNumber)) {
                    isCommit = false
                    presenter.checkBankCard(REQUEST_CHECK_BANK_CARD, cardNumber, 0)
                }
            }
        }

        // 监听卡号输入框变化，变化后隐藏验证码输入区域
        findViewById<EditText>(R.id.check_card_number_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Also fires on programmatic setText, such as the recognized number in the
            // REQUEST_UPLOAD_IMAGE branch, so that path resets the code state too.
            override fun afterTextChanged(s: Editable?) {
                // 卡号变化时隐藏验证码输入区域，下次失焦后重新查询
                findViewById<RelativeLayout>(R.id.check_card_authcode_layout).visibility = View.GONE
                findViewById<EditText>(R.id.check_card_authcode_edit).setText("")

                // 重置验证码相关状态
                resetAuthCodeTimer()
                // Clearing these stops an earlier number's answer or serial from carrying over;
                // the next check result sets mNeedAuthCode again.
                mNeedAuthCode = false
                mBpgJrnNo = ""

            }
        })

        createTimer()
    }

    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.check_card_title).setTitle("验证卡片")
        findViewById<NativeTitleBar>(R.id.check_card_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                toMainActivity()
            }
        })
    }

    private fun createTimer() {
        // 60 seconds in total with one-second ticks; the button stays disabled for the whole run.
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.check_card_authcode_tv).isEnabled = true
                findViewById<TextView>(R.id.check_card_authcode_tv).text = getString(R.string.register_get_auth_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.check_card_authcode_tv).isEnabled = false
                // Integer division. A tick at 60000 to 60999 ms gives 60 and leaves the label
                // unchanged, while 59500 ms gives 59 and shows "59s后重试".
                val second = millisUntilFinished / 1000
                if (second != 60L) {
                    findViewById<TextView>(R.id.check_card_authcode_tv).text = second.toString() + "s后重试"
                }
            }
        }
    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        val id = view?.id
        when (id) {
            R.id.check_card_photo_layout -> {
                // The chooser opens only after camera and storage permissions are granted. The
                // chosen image returns under REQUEST_PICK_PHOTO.
                PermissionHelper.requestCameraAndStorage(this) {
                    ImageUtils.showCameraOrGalleryDialogExt(this, 1, false, true, REQUEST_PICK_PHOTO)
                }
            }
            R.id.check_card_authcode_tv -> {
                val phone = findViewById<EditText>(R.id.check_card_phone_edit).text.toString().trim()
                val cardNumber = findViewById<EditText>(R.id.check_card_number_edit).text.toString().trim()

                // Card number and phone are checked in that order, and only the first empty one is
                // reported.
                if (!InputValidator.checkNotEmpty(cardNumber, this, "请输入信用卡号")) return
                if (!InputValidator.checkNotEmpty(phone, this, "请输入手机号")) return

                val params = RequestParams()
                params.put("bankCardNum", cardNumber)
                params.put("phone", phone)
                presenter.sendSmsCode(REQUEST_SEND_SMS_CODE, params)
                // The countdown starts without waiting for the reply. A failure tagged
                // REQUEST_SEND_SMS_CODE cancels it in showError.
                timer?.start()
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing that field's
     * message. The SMS code and serial are required only when the last check reported that a code
     * is needed.
     */
    private fun checkInputs(): Boolean {
        val name = findViewById<EditText>(R.id.check_card_name_tv).text.toString().trim()
        val identityNumber = findViewById<EditText>(R.id.check_card_identity_name_tv).text.toString().trim()
        val cardNumber = findViewById<EditText>(R.id.check_card_number_edit).text.toString().trim()
        val phone = findViewById<EditText>(R.id.check_card_phone_edit).text.toString().trim()
        val smsCode = findViewById<EditText>(R.id.check_card_authcode_edit).text.toString().trim()

        if (!InputValidator.checkNotEmpty(name, this, "请输入持卡人姓名")) return false
        if (!InputValidator.checkNotEmpty(identityNumber, this, "请输入身份证号码")) return false
        if (!InputValidator.checkNotEmpty(cardNumber, this, "请输入信用卡号")) return false
        if (!InputValidator.checkNotEmpty(phone, this, "请输入预留手机号码")) return false
        if (mNeedAuthCode && !InputValidator.checkNotEmpty(smsCode, this, "请输入验证码")) return false
        // An empty serial means no send has succeeded since the number last changed, even if the
        // user typed a code.
        if (mNeedAuthCode && !InputValidator.checkNotEmpty(mBpgJrnNo, this, "请获取验证码")) return false

        return true
    }

    /**
     * Reads the same fields that checkInputs validated. The only shown caller runs checkInputs
     * first, in the REQUEST_CHECK_BANK_CARD branch.
     */
    private fun commit() {
        val name = findViewById<EditText>(R.id.check_card_name_tv).text.toString().trim()
        val identityNumber = findViewById<EditText>(R.id.check_card_identity_name_tv).text.toString().trim()
        val cardNumber = findViewById<EditText>(R.id.check_card_number_edit).text.toString().trim()
        val phone = findViewById<EditText>(R.id.check_card_phone_edit).text.toString().trim()
        val smsCode = findViewById<EditText>(R.id.check_card_authcode_edit).text.toString().trim()

        val params = RequestParams()
        params.put("cardOwnership", "0")
        params.put("cardType", "1")
        params.put("cardholderName", name)
        params.put("idNumber", identityNumber)
        params.put("bankCardNumber", cardNumber)
        params.put("reservedPhone", phone)
        params.put("pageId", 0)

        // The code and serial are sent only when the last check required them, matching the rules
        // in checkInputs.
        if (mNeedAuthCode) {
            params.put("smsCode", smsCode)
            params.put("bpgJrnNo", mBpgJrnNo)
        }

        presenter.submitCardCheck(REQUEST_COMMIT, params)
    }

    /**
     * Shared by number changes, send failures and onDestroy. It stops the countdown and restores
     * the idle label.
     */
    private fun resetAuthCodeTimer() {
        timer?.cancel()
        findViewById<TextView>(R.id.check_card_authcode_tv).isEnabled = true
        findViewById<TextView>(R.id.check_card_authcode_tv).text = getString(R.string.register_get_auth_code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_PICK_PHOTO -> upLoadImage(data)
            }
        }
    }

    private fun upLoadImage(data: Intent?) {
        val file = ImageUtils.getFileFromPickerResult(this, data)
        // When the picker yields no existing file, nothing is uploaded. Otherwise the single path
        // goes to recognizeCardImage, and the result comes back under REQUEST_UPLOAD_IMAGE.
        if (file != null && file.exists()) {
            Logger.error("path = " + file.absolutePath)
            val params = HashMap<String, String>()
            params["type"] = "2"

            val paths = ArrayList<String>()
            paths.add(file.absolutePath)

            presenter.recognizeCardImage(REQUEST_UPLOAD_IMAGE, params, paths)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resetAuthCodeTimer()
    }

    override fun showError(tag: Int, msg: String?) {
        // Resetting after a failed send re-enables the button so the user can retry at once. The
        // message is shown for any tag when it is not null.
        if (REQUEST_SEND_SMS_CODE == tag) {
            resetAuthCodeTimer()
        }
        msg?.let { ToastUtil.show(it) }
    }

    /**
     * Each branch casts data to the model type that belongs to its tag.
     */
    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            REQUEST_USER_INFO -> {
                val userInfo = data as CheckCardUserInfo
                // Without detail the form is left as it is and isFace keeps its previous value.
                val detail = userInfo.detail ?: return

                // The name and ID fields are filled only when isInput is "0". They are editable
                // only when it is "1".
                if (detail.isInput == "0") {
                    findViewById<EditText>(R.id.check_card_name_tv).setText(detail.cardholderName)
                    findViewById<EditText>(R.id.check_card_identity_name_tv).setText(detail.idNumber)
                }

                setNameInputsFocusable(detail.isInput == "1")

                isFace = (detail.faceStatus == 1)
            }

            REQUEST_UPLOAD_IMAGE -> {
                val uploadResult = data as UpLoadResultData
                val detail = uploadResult.detail ?: return
                // Without a recognized number, the field and the code requirement stay as they
                // were.
                val bankCardNum = detail.bankCardNum ?: return

                // 填充卡号
                findViewById<EditText>(R.id.check_card_number_edit).setText(bankCardNum)

                // Setting the card number fires afterTextChanged first, which hides the code area
                // and clears mNeedAuthCode before this query runs. This query only checks the card,
                // so no submit follows it.
                isCommit = false
                presenter.checkBankCard(REQUEST_CHECK_BANK_CARD, bankCardNum, 0)
            }

            REQUEST_CHECK_BANK_CARD -> {
                val checkResult = data as CheckMessageData
                // detail=1 需要验证码
                if (checkResult.detail == 1) {
                    // 需要验证码
                    findViewById<RelativeLayout>(R.id.check_card_authcode_layout).visibility = View.VISIBLE
                    // The divider line1 is shown and hidden together with the code area.
                    findViewById<View>(R.id.line1).visibility = View.VISIBLE
                    mNeedAuthCode = true
                } else {
                    // 不需要验证码，直接隐藏验证码区域
                    findViewById<RelativeLayout>(R.id.check_card_authcode_layout).visibility = View.GONE
                    findViewById<View>(R.id.line1).visibility = View.GONE
                    mNeedAuthCode = false
                }

                // 由验证按钮发起的查询，校验通过后继续提交
                if (isCommit && checkInputs()) {
                    commit()
                }
            }

            REQUEST_SEND_SMS_CODE -> {
                val issued = data as MessageIssuedData
                // An empty serial keeps the previous value, so a reply without one leaves
                // submission blocked for a freshly changed number.
                if (!StringUtils.isEmpty(issued.bpgJrnNo)) {
                    mBpgJrnNo = issued.bpgJrnNo!!
                }
            }

            REQUEST_COMMIT -> {
                val status = data as AuthStatusData
                // The next screen is chosen by navigateBySkipStatus from skipStatus, which may be
                // null when detail is missing.
                navigateBySkipStatus(this, status.detail?.skipStatus)
            }
        }
    }

    /**
     * Both focus flags are set so that, when value is false, the fields take focus neither by
     * touch nor by keyboard navigation.
     */
    private fun setNameInputsFocusable(value: Boolean) {
        findViewById<EditText>(R.id.check_card_name_tv).apply {
            isFocusable = value
            isFocusableInTouchMode = value
        }
        findViewById<EditText>(R.id.check_card_identity_name_tv).apply {
            isFocusable = value
            isFocusableInTouchMode = value
        }
    }

    /**
     * Both the system back action and the title bar's back go to MainActivity through
     * toMainActivity.
     */
    override fun onBackPressed() {
        toMainActivity()
    }

    private fun toMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
