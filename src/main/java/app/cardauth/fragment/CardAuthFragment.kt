/*
 * Runs a bank card check page: the user picks whose card it is and what type it is, enters or
 * photographs the card number, optionally gets an SMS code, and submits holder details through the
 * presenter. Every presenter request carries one of the companion request codes, and showData and
 * showError branch on that code to continue the flow. Checking the card number, on focus loss or
 * on submit, decides whether the SMS code row is shown, and submitRequested tells those two
 * callers apart. Editing the card number hides the code row and clears the timer, smsCodeRequired
 * and bpgJrnNo. View lookups go through a per-view cache that is emptied in onDestroyView.
 */
package app.cardauth.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.auth.presenter.CardCheckPresenter
import app.common.ToastUtil
import app.common.Logger
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.ui.pay.contract.CardAuthContract
import com.rallenix.collectionpay.model.CheckCardUserInfo
import com.rallenix.collectionpay.model.CheckMessageData
import com.rallenix.collectionpay.model.MessageIssuedData
import com.rallenix.collectionpay.model.UpLoadResultData
import com.gaoji.lyf.R
import com.google.gson.JsonObject
import java.io.File
import ui.base.BasePageFragment
import com.rallenix.collectionpay.R as PayR

class CardAuthFragment : BasePageFragment<CardCheckPresenter>(), CardAuthContract.CardAuthView {

    /**
     * Built once in initView. It is started after an SMS request and stopped by resetCodeButton,
     * onDestroy and onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept so that onStart can detach the previous watcher before attaching a new one, because
     * onStart can run several times for the same view.
     */
    private var cardNumberWatcher: TextWatcher? = null

    /**
     * Filled from the loadCardUserInfo result. setInputEditable(false) writes this value and
     * idNumber into the locked name and ID fields.
     */
    private var cardholderName: String? = null

    private var idNumber: String? = null

    /**
     * Raw isInput value from the server. Only "1" makes the name and ID fields editable; null or
     * any other value locks them with the server values. It is read again whenever the user
     * re-selects the 本人 option.
     */
    private var inputFlag: String? = null

    /**
     * 是否需要短信验证码
     */
    private var smsCodeRequired = false

    /**
     * 0 for 本人 and 1 for 他人. cardType is 1 for 贷记卡 and 2 for 借记卡, so the defaults match those two
     * choices before any click.
     */
    private var cardOwnership = 0
    private var cardType = 1
    /**
     * Serial returned by the SMS request. It is sent with smsCode on submit and reset to empty
     * whenever the card number text changes.
     */
    private var bpgJrnNo = ""
    /**
     * True only when the submit button started the card check; focus loss and photo recognition
     * set it to false before their own checks.
     */
    private var submitRequested = false

    override fun getLayoutId(): Int = R.layout.fragment_card_auth_dianyin

    /**
     * The loadCardUserInfo result returns to showData under CHECK_CARD_USER_INFO_CODE, where it
     * decides whether the name and ID fields can be edited.
     */
    override fun initView(view: View) {
        setClickListeners(
            view,
            R.id.fragment_card_auth_photo_layout,
            R.id.fragment_card_other,
            R.id.fragment_card_person,
            R.id.fragment_card_daijika,
            R.id.fragment_card_jiejika,
            R.id.fragment_card_auth_authcode_tv
        )
        //查询用户信息是否存在
        requirePresenter().loadCardUserInfo(CHECK_CARD_USER_INFO_CODE)

        // The timer exists only after this call; before it, the safe calls on countDownTimer do
        // nothing.
        initCountDownTimer()
    }

    override fun getPresenterClass() = CardCheckPresenter::class.java

    /**
     * Each value tags one presenter request, and the same value selects the branch in showData and
     * showError.
     */
    companion object {
        val CHECK_CARD_USER_INFO_CODE = 110
        val PICK_CARD_IMAGE_CODE = 111
        val UPLOAD_RESULT_CODE = 112
        val CHECK_BANK_CARD_CODE = 113
        val SEND_AUTH_CODE_CODE = 114
        val VERIFY_CARD_CODE = 115
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewClick(view: View?) {
        super.onViewClick(view)
        when (view?.id) {
            R.id.fragment_card_auth_photo_layout -> {
                //拍照授权
                val activity = requireActivity()
                // The picker is shown only after the camera and storage permissions are handled.
                // The chosen image comes back through handlePhotoResult.
                PermissionHelper.requestCameraAndStorage(activity) {
                    ImageUtils.showCameraOrGalleryDialogExt(this@CardAuthFragment.activity, 1, false, true, PICK_CARD_IMAGE_CODE)
                }
            }
            //本人
            R.id.fragment_card_person -> {
                // Selecting 本人 locks the name and ID fields unless inputFlag is "1". Clearing the
                // card number also fires the watcher from onStart, which hides the code row and
                // resets the SMS state.
                cardOwnership = 0
                (getViewById(PayR.id.fragment_card_auth_person_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select)
                (getViewById(PayR.id.fragment_card_auth_other_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select_no)
                setInputEditable(inputFlag == "1")
                (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).setText("")
            }
            //他人
            R.id.fragment_card_other -> {
                // A card owned by someone else always needs manual entry, so the name and ID
                // fields become editable and are blanked.
                cardOwnership = 1
                (getViewById(PayR.id.fragment_card_auth_person_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select_no)
                (getViewById(PayR.id.fragment_card_auth_other_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select)
                setInputEditable(true)
                (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).setText("")
            }
            //借记卡
            R.id.fragment_card_jiejika -> {
                // Only local state and icons change here; the type is read later when the submit
                // parameters are built.
                cardType = 2
                (getViewById(PayR.id.fragment_card_daijika_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select_no)
                (getViewById(PayR.id.fragment_card_jiejika_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select)
            }
            //贷记卡
            R.id.fragment_card_daijika -> {
                cardType = 1
                (getViewById(PayR.id.fragment_card_daijika_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select)
                (getViewById(PayR.id.fragment_card_jiejika_img) as ImageView).setBackgroundResource(R.mipmap.icon_card_select_no)
            }
            R.id.fragment_card_auth_authcode_tv -> {
                // The send-code button needs both the card number and the phone number. If either
                // is empty, it returns before any request is made and the timer does not start.
                val mobile = (getViewById(PayR.id.fragment_card_auth_phone_edit) as EditText).text.toString().trim()
                val cardNumber = (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).text.toString().trim()

                if (!InputValidator.checkNotEmpty(cardNumber, requireActivity(), "请输入信用卡号")) {
                    return
                }
                if (!InputValidator.checkNotEmpty(mobile, requireActivity(), "请输入手机号")) {
                    return
                }
                val params = JsonObject().apply {
                    addProperty("bankCardNum", cardNumber)
                    addProperty("phone", mobile)
                }
                requirePresenter().sendSmsCode(SEND_AUTH_CODE_CODE, params)

                // The countdown starts when the request is sent, not when it succeeds. A failure
                // comes back through showError, which resets the button.
                countDownTimer?.start()
            }
        }
    }

    /**
     * 处理选择照片的返回结果，由外部传入
     */
    fun handlePhotoResult(data: Intent?) {

        // A null result or a file that does not exist is ignored without any message. Otherwise,
        // the recognized card number comes back under UPLOAD_RESULT_CODE.
        val file: File? = ImageUtils.getFileFromPickerResult(requireContext(), data)

        if (file != null && file.exists()) {
            Logger.error("path = ${file.absolutePath}")
            val deviceParams = HashMap<String, String>().apply {
                put("type", "2")
            }
            val files: MutableList<String> = ArrayList<String>().apply {
                add(file.absolutePath)
            }
            requirePresenter().recognizeCardImage(UPLOAD_RESULT_CODE, deviceParams, files)
        }
    }

    /**
     * The code button is reset only for a failed SMS request. Every error with a non-null message
     * is shown as a toast.
     */
    override fun showError(code: Int, msg: String?) {
        if (code == SEND_AUTH_CODE_CODE) {
            resetCodeButton()
        }
        msg?.let { ToastUtil.show(it) }
    }

    @SuppressLint("NewApi")
    override fun showData(code: Int, data: Any?) {
        when (code) {
            CHECK_CARD_USER_INFO_CODE -> {
                // A null detail leaves the name and ID fields and inputFlag unchanged.
                val detail = (data as CheckCardUserInfo).detail
                if (detail != null) {
                    cardholderName = detail.cardholderName
                    idNumber = detail.idNumber
                    inputFlag = detail.isInput
                    setInputEditable(detail.isInput == "1")
                }
            }

            // Writing the recognized number into the field fires the watcher reset first. The
            // check that follows runs with submitRequested false, so it only updates the SMS row.
            UPLOAD_RESULT_CODE -> {
                (data as UpLoadResultData).detail?.bankCardNum?.let { cardNo ->
                    (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).setText(cardNo)
                    submitRequested = false
                    requirePresenter().checkBankCard(CHECK_BANK_CARD_CODE, cardNo, 2)
                }
            }

            CHECK_BANK_CARD_CODE -> {
                val state = (data as CheckMessageData).detail
                // Only a state of 1 shows the code row and requires a code. For example, a state
                // of 0 or null hides the row, and the submit sends no smsCode or bpgJrnNo.
                if (state == null || state != 1) {
                    (getViewById(PayR.id.fragment_card_auth_authcode_layout) as RelativeLayout).visibility = View.GONE
                    getViewById(PayR.id.view_line)!!.visibility = View.GONE
                    smsCodeRequired = false
                } else {
                    (getViewById(PayR.id.fragment_card_auth_authcode_layout) as RelativeLayout).visibility = View.VISIBLE
                    getViewById(PayR.id.view_line)!!.visibility = View.VISIBLE
                    smsCodeRequired = true
                }
                // The focus-loss check ends here with submitRequested false, so only the submit
                // button leads on to submitCardCheck.
                if (submitRequested && validateInputs()) {
                    val cardName = (getViewById(PayR.id.fragment_check_card_name_tv) as EditText).text.toString().trim()
                    val identityNumber = (getViewById(PayR.id.fragment_card_auth_identity_name_tv) as EditText).text.toString().trim()
                    val cardNumber = (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).text.toString().trim()
                    val mobile = (getViewById(PayR.id.fragment_card_auth_phone_edit) as EditText).text.toString().trim()
                    val authCode = (getViewById(PayR.id.fragment_card_auth_authcode_edit) as EditText).text.toString().trim()
                    // The field values are read again here because validateInputs only checks them
                    // and returns no values.
                    val params = JsonObject().apply {
                        addProperty("cardOwnership", cardOwnership)
                        addProperty("cardType", cardType)
                        addProperty("cardholderName", cardName)
                        addProperty("idNumber", identityNumber)
                        addProperty("bankCardNumber", cardNumber)
                        addProperty("reservedPhone", mobile)
                        addProperty("pageId", 2)
                    }
                    if (smsCodeRequired) {
                        params.addProperty("smsCode", authCode)
                        params.addProperty("bpgJrnNo", bpgJrnNo)
                    }
                    requirePresenter().submitCardCheck(VERIFY_CARD_CODE, params)
                }
            }
            SEND_AUTH_CODE_CODE -> {
                val messageData = data as MessageIssuedData
                // An empty bpgJrnNo in the response keeps the previous serial.
                if (!StringUtils.isEmpty(messageData.bpgJrnNo)) bpgJrnNo = messageData.bpgJrnNo!!
            }
            VERIFY_CARD_CODE -> {
                ToastUtil.show("验卡成功！")
                // A successful check closes the whole hosting activity, not only this fragment.
                requireActivity().finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * The timer counts down 60 seconds with a tick every second. Its callbacks use getViewById and
     * would return null after the view is gone, which is why the destroy paths cancel it.
     */
    private fun initCountDownTimer() {
        //倒计时60秒，间隔1秒
        countDownTimer = object : CountDownTimer(1000L * 60, 1000L) {
            override fun onFinish() {
                //倒计时完成显示
                (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).isEnabled = true
                (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).text = getString(R.string.register_get_auth_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).isEnabled = false

                // The value uses integer division. A tick at exactly 60000 ms gives 60 and keeps
                // the old label, while 59400 ms gives 59 and shows "59s后重试".
                val value = (millisUntilFinished / 1000)
                if (value != 60L) {
                    val second = "$value" + "s后重试"
                    (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).text = second
                }
            }
        }
    }

    /**
     * Locked fields cannot take focus and show the server's cardholderName and idNumber. Editable
     * fields are emptied so the user types fresh values.
     */
    private fun setInputEditable(editable: Boolean) {
        (getViewById(PayR.id.fragment_check_card_name_tv) as EditText).apply {
            isFocusable = editable
            isFocusableInTouchMode = editable
        }
        (getViewById(PayR.id.fragment_card_auth_identity_name_tv) as EditText).apply {
            isFocusable = editable
            isFocusableInTouchMode = editable
        }
        if (!editable) {
            (getViewById(PayR.id.fragment_check_card_name_tv) as EditText).setText(cardholderName)
            (getViewById(PayR.id.fragment_card_auth_identity_name_tv) as EditText).setText(idNumber)
        } else {
            (getViewById(PayR.id.fragment_check_card_name_tv) as EditText).setText("")
            (getViewById(PayR.id.fragment_card_auth_identity_name_tv) as EditText).setText("")
        }
    }

    /**
     * The checks run in a fixed order, and the first empty field stops validation. The SMS code is
     * checked only when the last card check required it.
     */
    private fun validateInputs(): Boolean {
        val cardName = (getViewById(PayR.id.fragment_check_card_name_tv) as EditText).text.toString().trim()
        val identityNumber = (getViewById(PayR.id.fragment_card_auth_identity_name_tv) as EditText).text.toString().trim()
        val cardNumber = (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).text.toString().trim()
        val mobile = (getViewById(PayR.id.fragment_card_auth_phone_edit) as EditText).text.toString().trim()
        val authCode = (getViewById(PayR.id.fragment_card_auth_authcode_edit) as EditText).text.toString().trim()

        if (!InputValidator.checkNotEmpty(cardName, requireActivity(), "请输入持卡人姓名")) {
            return false
        }
        if (!InputValidator.checkNotEmpty(identityNumber, requireActivity(), "请输入身份证号码")) {
            return false
        }
        if (!InputValidator.checkNotEmpty(cardNumber, requireActivity(), "请输入卡号")) {
            return false
        }
        if (!InputValidator.checkNotEmpty(mobile, requireActivity(), "请输入预留手机号码")) {
            return false
        }
        if (smsCodeRequired) {
            if (!InputValidator.checkNotEmpty(authCode, requireActivity(), "请输入验证码")) {
                return false
            }
        }

        return true
    }

    /**
     * A check runs only when the field loses focus with text in it. Its result updates the SMS row
     * but never submits.
     */
    private fun onCardNumberFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val cardNumber = (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).text.toString().trim()
            if (!StringUtils.isEmpty(cardNumber)) {
                submitRequested = false
                requirePresenter().checkBankCard(CHECK_BANK_CARD_CODE, cardNumber, 2)
            }
        }
    }

    /**
     * This cancels the countdown and restores the button's enabled state and label. It is shared
     * by the SMS error path and the card number watcher.
     */
    private fun resetCodeButton() {
        countDownTimer?.cancel()
        (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).isEnabled = true
        (getViewById(PayR.id.fragment_card_auth_authcode_tv) as TextView).text = getString(R.string.register_get_auth_code)
    }

    /**
     * The listeners are attached in onStart, so they are attached again on each start. Click and
     * focus listeners replace the old ones, but text watchers stack, which is why the old watcher
     * is removed at 345.
     */
    override fun onStart() {
        super.onStart()
        (getViewById(PayR.id.fragment_card_auth_btn) as TextView).setOnClickListener(object : DebouncedClickListener() {
            // The submit button does not submit directly. It sets submitRequested and starts a
            // card check, and the CHECK_BANK_CARD_CODE branch of showData submits if validation
            // passes.
            override fun onSingleClick() {
                val cardNumber = (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).text.toString().trim()
                if (!StringUtils.isEmpty(cardNumber)) {
                    submitRequested = true
                    requirePresenter().checkBankCard(CHECK_BANK_CARD_CODE, cardNumber, 2)
                } else {
                    ToastUtil.show("请输入卡号")
                }
            }
        })

        (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                onCardNumberFocusChange(view, hasFocus)
            }

        cardNumberWatcher?.let { (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).removeTextChangedListener(it) }
        cardNumberWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This runs on every change to the card number, including setText calls from the
            // option clicks and from photo recognition. Any code or serial tied to the old number
            // is discarded.
            override fun afterTextChanged(s: Editable?) {
                (getViewById(PayR.id.fragment_card_auth_authcode_layout) as RelativeLayout).visibility = View.GONE
                (getViewById(PayR.id.fragment_card_auth_authcode_edit) as EditText).setText("")
                resetCodeButton()
                smsCodeRequired = false
                bpgJrnNo = ""
            }
        }.also { (getViewById(PayR.id.fragment_card_auth_number_edit) as EditText).addTextChangedListener(it) }
    }

    // 缓存已查找到的控件
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Emptying the cache matters because cached views belong to one view hierarchy. Without it,
     * views from a destroyed layout would be returned after the view is recreated.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * A view is cached only after it is found. A null fragment view or a missing id returns null
     * and caches nothing, so a later call looks it up again.
     */
    override fun getViewById(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * The timer is cancelled before the cache is cleared so that no tick can touch views after
     * they are released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        clearViews()
    }

}
