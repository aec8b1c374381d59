/*
 * Collects a cardholder's name, ID number, card number and reserved phone, and submits a card
 * check through the presenter. Each presenter call carries a request code, and the result comes
 * back through showData or showError keyed by that code. The confirm button sets
 * checkingCardNumber and runs checkBankCard. Its answer sets authCodeRequired, which shows or
 * hides the SMS code row, and only with the flag set does it go on to validation and
 * submitCardCheck. Leaving the card field or an OCR result runs the same check with the flag
 * false, so only the code row is updated. Editing the card number clears the code state, including
 * the bpgJrnNo from the SMS response, so a code must be requested again for the new card.
 */
package app.cardauth.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.auth.presenter.CardCheckPresenter
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.ui.pay.contract.CardAuthContract
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.model.CheckCardUserInfo
import com.rallenix.collectionpay.model.CheckMessageData
import com.rallenix.collectionpay.model.MessageIssuedData
import com.rallenix.collectionpay.model.UpLoadResultData
import com.gaoji.lyf.R as LyfR
import app.net.RequestParams
import app.net.put
import app.common.ToastUtil as ToastHelper
import ui.base.BasePageFragment
import app.common.Logger
import app.common.ToastUtil
import java.util.ArrayList
import java.util.HashMap

class CardAuthFragment2 : BasePageFragment<CardCheckPresenter>(),
    CardAuthContract.CardAuthView {

    companion object {
        /**
         * Request codes tag every presenter call so that showData and showError can route each
         * result; the vals are private, so the accessors below are the only way to reach them from
         * outside the companion.
         */
        private val REQUEST_CARD_INFO: Int = 1000
        private val REQUEST_OCR: Int = 1001
        private val REQUEST_UPLOAD_CARD: Int = 1002
        private val REQUEST_CHECK_CARD_NUMBER: Int = 1003
        private val REQUEST_SMS_CODE: Int = 1004
        private val REQUEST_BIND_CARD: Int = 1005
        fun getCheckCardNumberCode(): Int {
            return REQUEST_CHECK_CARD_NUMBER
        }
        fun getOcrCode(): Int {
            return REQUEST_OCR
        }
        fun getSmsCode(): Int {
            return REQUEST_SMS_CODE
        }
        fun getCardInfoCode(): Int {
            return REQUEST_CARD_INFO
        }
        fun getBindCode(): Int {
            return REQUEST_BIND_CARD
        }
        fun getUploadCode(): Int {
            return REQUEST_UPLOAD_CARD
        }


    }

    // Companion object only contains request codes - no shared state



    private var smsCountDownTimer: CountDownTimer? = null
    /**
     * Kept so onStart can remove the previous watcher before adding a new one; without that, every
     * onStart would stack another watcher on the card field.
     */
    private var cardNumberWatcher: TextWatcher? = null
    /**
     * Set from the latest card-number check answer; when true, checkInputs also demands a typed
     * code and a bpgJrnNo, and the submit request carries smsCode and bpgJrnNo.
     */
    private var authCodeRequired: Boolean = false
    /**
     * True only when the check was started by the confirm button; showData reads it to decide
     * whether the check answer goes on to submission.
     */
    private var checkingCardNumber: Boolean = false
    /**
     * Serial from the SMS response; an empty value means no code has been issued for the current
     * card number, and the card watcher empties it on every edit.
     */
    private var bpgJrnNo: String = ""

    /**
     * Reads the five fields trimmed and stops at the first empty one, returning false after
     * checkNotEmpty shows that field's prompt. The code and bpgJrnNo are checked only when
     * authCodeRequired is true. For example, a code typed without ever tapping the send button
     * leaves bpgJrnNo empty, so the check fails with the prompt asking to get a code.
     */
    private fun checkInputs(): Boolean {
        val holderName = requireView().findViewById<EditText>(R.id.fragment_person_name_tv).text.toString().trim()
        val cardOwnerId = requireView().findViewById<EditText>(R.id.fragment_person_identity_name_tv).text.toString().trim()
        val cardNumber = requireView().findViewById<EditText>(R.id.fragment_person_number_edit).text.toString().trim()
        val phoneNumber = requireView().findViewById<EditText>(R.id.fragment_person_phone_edit).text.toString().trim()
        val verificationCode = requireView().findViewById<EditText>(R.id.fragment_person_authcode_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(holderName, requireActivity(), "请输入持卡人姓名")) return false
        if (!InputValidator.checkNotEmpty(cardOwnerId, requireActivity(), "请输入身份证号码")) return false
        if (!InputValidator.checkNotEmpty(cardNumber, requireActivity(), "请输入卡号")) return false
        if (!InputValidator.checkNotEmpty(phoneNumber, requireActivity(), "请输入预留手机号码")) return false
        if (authCodeRequired && !InputValidator.checkNotEmpty(verificationCode, requireActivity(), "请输入验证码")) return false
        if (authCodeRequired && !InputValidator.checkNotEmpty(bpgJrnNo, requireActivity(), "请获取验证码")) return false
        return true
    }

    /**
     * Stops the countdown and restores the label at once; used when the card number changes or the
     * SMS request fails, so the user can request a new code without waiting out the 60 seconds.
     */
    private fun resetAuthCodeButton() {
        smsCountDownTimer?.cancel()
        requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).isEnabled = true
        requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).text = getString(LyfR.string.register_get_auth_code)
    }

    /**
     * Only the name and ID fields are toggled; with false, neither can take focus, so values
     * filled in by showData cannot be edited.
     */
    private fun setInputsFocusable(canInput: Boolean) {
        requireView().findViewById<EditText>(R.id.fragment_person_name_tv).isFocusable = canInput
        requireView().findViewById<EditText>(R.id.fragment_person_name_tv).isFocusableInTouchMode = canInput
        requireView().findViewById<EditText>(R.id.fragment_person_identity_name_tv).isFocusable = canInput
        requireView().findViewById<EditText>(R.id.fragment_person_identity_name_tv).isFocusableInTouchMode = canInput
    }

    /**
     * Wired up in onStart; it acts only on focus loss, and an empty card field sends no request.
     */
    private fun onCardNumberFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val cardNumber = requireView().findViewById<EditText>(R.id.fragment_person_number_edit).text.toString().trim()
            if (!StringUtils.isEmpty(cardNumber)) {
                // Leaving the field only refreshes whether a code is needed; with the flag false
                // the answer never leads to submitCardCheck.
                checkingCardNumber = false
                presenter.checkBankCard(REQUEST_CHECK_CARD_NUMBER, cardNumber, 1)
            }
        }
    }

    /**
     * Builds a 60-second timer with one-second ticks but does not start it; the code button starts
     * it, and the same instance is reused for every request.
     */
    private fun createSmsCountDownTimer() {
        smsCountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).isEnabled = false
                val secondsLeft = millisUntilFinished / 1000
                // A tick with exactly 60000 ms left would give 60, so it only disables the button
                // and keeps the current label; with 59500 ms left, integer division gives 59 and
                // the label shows 59s.
                if (secondsLeft != 60L) {
                    requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).text = "${secondsLeft}s后重试"
                }
            }

            /**
             * Callback fired when the time is up.
             */
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).isEnabled = true
                requireView().findViewById<TextView>(R.id.fragment_person_authcode_tv).text = getString(LyfR.string.register_get_auth_code)
            }
        }
    }

    /**
     * The photo area asks for camera and storage permission, then opens the picker tagged with the
     * OCR code; a picked image can be passed to uploadCardImage. The code button needs both card
     * and phone before it sends the SMS request.
     */
    override fun onViewClick(v: View?) {
        super.onViewClick(v)
        when(v?.id) {
            LyfR.id.fragment_person_photo_layout -> {
                PermissionHelper.requestCameraAndStorage(requireActivity(),
                    action = {
                        ImageUtils.showCameraOrGalleryDialogExt(activity, 1, false, true, getOcrCode())
                    })
            }
            LyfR.id.fragment_person_authcode_tv -> {
                val phoneNumber = requireView().findViewById<EditText>(R.id.fragment_person_phone_edit).text.toString().trim()
                val cardNumber = requireView().findViewById<EditText>(R.id.fragment_person_number_edit).text.toString().trim()
                if (!InputValidator.checkNotEmpty(cardNumber, requireActivity(), "请输入信用卡号")) return
                if (!InputValidator.checkNotEmpty(phoneNumber, requireActivity(), "请输入手机号")) return

                val requestMap = RequestParams()
                requestMap.put("bankCardNum",cardNumber)
                requestMap.put("phone", phoneNumber)
                presenter.sendSmsCode(REQUEST_SMS_CODE, requestMap)
                
                // The countdown starts as soon as the request is sent, not on success; a failure
                // reaches showError, which resets the button.
                smsCountDownTimer?.start()
            }
        }
    }

    override fun getPresenterClass(): Class<CardCheckPresenter> {
        return CardCheckPresenter::class.java
    }

    override fun getLayoutId(): Int {
       return LyfR.layout.fragment_person_card_dianyin
    }

    /**
     * Registers the photo and code views with the base click handling so onViewClick receives
     * them. It also loads the user info, whose answer fills or unlocks the name and ID fields, and
     * builds the SMS timer once per view.
     */
    override fun initView(parentView: View) {
        setClickListeners(parentView, LyfR.id.fragment_person_photo_layout, LyfR.id.fragment_person_authcode_tv)
        presenter.loadCardUserInfo(REQUEST_CARD_INFO)
        createSmsCountDownTimer()
    }

    /**
     * Runs on every start, so listeners are attached again each time. setOnClickListener and
     * setOnFocusChangeListener replace their previous listener, and the old text watcher is
     * removed explicitly so only one stays attached.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<TextView>(R.id.fragment_person_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                val cardNumber = requireView().findViewById<EditText>(R.id.fragment_person_number_edit).text.toString().trim()
                if (!StringUtils.isEmpty(cardNumber)) {
                    // The flag makes the check's answer go on to validation and submitCardCheck
                    // once the code row state is known.
                    checkingCardNumber = true
                    presenter.checkBankCard(getCheckCardNumberCode(), cardNumber, 1)
                } else {
                    ToastHelper.show("请输入卡号")
                }

            }
        })
        requireView().findViewById<EditText>(R.id.fragment_person_number_edit).setOnFocusChangeListener { view, hasFocus -> onCardNumberFocusChange(view, hasFocus)  }
        cardNumberWatcher?.let { requireView().findViewById<EditText>(R.id.fragment_person_number_edit).removeTextChangedListener(it) }
        cardNumberWatcher = object : TextWatcher {
            /**
             * @param s     这个参数表示原本输入框的内容，与内容改变后得到的内容无关
             * @param start 这个参数表示要改变的文字起始位置
             * @param count 这个参数表示原本文字中，要改变的文字个数
             * @param after 改变后新插入的文字个数
             */
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            /**
             * @param s      得到改变后的文字
             * @param start  这个参数表示改变后的文字起始位置
             */
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Any text change, including the setText done for an OCR result, hides the code row,
            // clears the typed code, resets the button and forgets bpgJrnNo. This keeps a code
            // issued for an old card number from being submitted with a new one.
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<RelativeLayout>(R.id.fragment_person_authcode_layout).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.fragment_person_authcode_edit).setText("")
                resetAuthCodeButton()
                authCodeRequired = false
                bpgJrnNo = ""
            }
        }.also { requireView().findViewById<EditText>(R.id.fragment_person_number_edit).addTextChangedListener(it) }
    }

    /**
     * For SMS failures the countdown is stopped so the user can retry; for any code, a non-null
     * message is shown.
     */
    override fun showError(code: Int, msg: String?) {
        if (code == REQUEST_SMS_CODE) {
            resetAuthCodeButton()
        }
        msg?.let { ToastUtil.showToast(it) }
    }

    /**
     * Each branch casts data to the type its request returns, so a mismatched code and payload
     * pair throws a ClassCastException.
     */
    override fun showData(code: Int, data: Any?) {
        when (code) {
            REQUEST_CARD_INFO -> {
                val dataObj = data as CheckCardUserInfo
                val obj = dataObj.detail
                obj?.let {
                    // An isInput of "1" lets the user type the name and ID; "0" locks the fields
                    // and fills them from the server; any other value locks them without filling.
                    setInputsFocusable(it.isInput == "1")
                    if (it.isInput == "0") {
                        requireView().findViewById<EditText>(R.id.fragment_person_name_tv).setText(it.cardholderName)
                        requireView().findViewById<EditText>(R.id.fragment_person_identity_name_tv).setText(it.idNumber)
                    }
                }
            }
            // The recognised number is written into the card field, which fires the watcher reset,
            // and then checked with the flag false, so the answer only updates the code row.
            REQUEST_UPLOAD_CARD -> {
                val resultData = data as UpLoadResultData
                val detail = resultData.detail
                detail?.let{
                    val cardNumber = detail.bankCardNum
                    cardNumber?.let {
                        requireView().findViewById<EditText>(R.id.fragment_person_number_edit).setText(it)
                        checkingCardNumber = false
                        presenter.checkBankCard(REQUEST_CHECK_CARD_NUMBER, it, 1)
                    }
                }
            }

            REQUEST_CHECK_CARD_NUMBER -> {
                val obj = data as CheckMessageData
                // A detail of 1 shows the code row and its divider line and marks the code as
                // required; any other value hides both and clears the requirement.
                if (obj?.detail == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.fragment_person_authcode_layout).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                    authCodeRequired = true
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.fragment_person_authcode_layout).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view_line).visibility = View.GONE
                    authCodeRequired = false
                }
                // Only submit the card when the check was started from the confirm button
                if (checkingCardNumber) {
                    // Validation runs after authCodeRequired is set from this answer, so whether a
                    // code is demanded follows the current card rather than an earlier check.
                    if (checkInputs()) {
                        val cardOwnerName = requireView().findViewById<EditText>(R.id.fragment_person_name_tv).text.toString().trim()
                        val cardOwnerId = requireView().findViewById<EditText>(R.id.fragment_person_identity_name_tv).text.toString().trim()
                        val cardNumber = requireView().findViewById<EditText>(R.id.fragment_person_number_edit).text.toString().trim()
                        val phoneNumber = requireView().findViewById<EditText>(R.id.fragment_person_phone_edit).text.toString().trim()
                        val verificationCode = requireView().findViewById<EditText>(R.id.fragment_person_authcode_edit).text.toString().trim()


                        val requestMap = RequestParams()
                        requestMap.put("cardOwnership","0")
                        requestMap.put("cardType","1")
                        requestMap.put("cardholderName",cardOwnerName)
                        requestMap.put("idNumber",cardOwnerId)
                        requestMap.put("bankCardNumber",cardNumber)
                        requestMap.put("reservedPhone",phoneNumber)
                        requestMap.put("pageId", 1)
                        // checkInputs has already ensured both values are non-empty whenever this
                        // branch runs.
                        if (authCodeRequired) {
                            requestMap.put("smsCode",verificationCode)
                            requestMap.put("bpgJrnNo",bpgJrnNo)
                        }
                        presenter.submitCardCheck(REQUEST_BIND_CARD, requestMap)
                    }
                }
            }
            // The serial is stored only when it is non-empty, so an empty answer keeps whatever
            // value is current; checkInputs then still blocks submission if that value is empty.
            REQUEST_SMS_CODE -> {
                val resultData = data as MessageIssuedData
                if (!StringUtils.isEmpty(resultData.bpgJrnNo)) {
                    bpgJrnNo = resultData.bpgJrnNo!!
                }
            }
            // A successful card check shows the success toast and closes the host activity.
            REQUEST_BIND_CARD -> {
                ToastUtil.showSuccess("验卡成功！")
                requireActivity().finish()
            }
        }
    }

    /**
     * Sends the picked image as a one-file upload with the form field type; a null or missing file
     * sends nothing and shows no message. The answer returns under the upload code and feeds the
     * card-number check.
     */
    fun uploadCardImage(data: Intent?) {
        val file = ImageUtils.getFileFromPickerResult(requireContext(), data)
        if (file != null && file.exists()) {
            Logger.debug("path = ${file.absolutePath}")

            val requestMap = HashMap<String, String>()
            requestMap["type"] = "2"

            val filePaths = ArrayList<String>()
            filePaths.add(file.absolutePath!!)

            presenter.recognizeCardImage(REQUEST_UPLOAD_CARD, requestMap, filePaths)
        }
    }

    /**
     * The timer callbacks call requireView, which throws once the view is gone, so the countdown
     * is cancelled before the view is torn down.
     */
    override fun onDestroyView() {
        smsCountDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        smsCountDownTimer?.cancel()
    }




}
