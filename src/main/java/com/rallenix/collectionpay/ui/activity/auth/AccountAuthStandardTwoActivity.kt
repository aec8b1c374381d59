/*
 * Runs the second step of standard account verification: the settlement bank card photo, card
 * number, bank name and reserved phone number. On start it asks the presenter for saved step-two
 * data and fills the fields. Tapping the card image asks for camera and storage permission and
 * opens a camera-or-gallery picker. The picked file goes through mHandler to the presenter for
 * upload, and the result may fill in the number and bank name. Next validates the three text
 * fields and submits them with the photo URL held in mBankCardUrl; presenter results come back
 * through onSuccess, keyed by code.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.AccountAuthStandardContract
import app.account.verify.AccountAuthStandardPresenter
import com.rallenix.collectionpay.model.AccountBankNumber
import com.rallenix.collectionpay.model.AccountEchoOneData
import com.rallenix.collectionpay.model.EchoOneData
import com.rallenix.collectionpay.model.InfoCheckData
import com.rallenix.collectionpay.model.UpLoadResultData
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.permission.ui.navigateBySkipStatus
import app.common.Logger
import app.common.ToastUtil
import app.common.util.FileUtils
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import com.google.gson.JsonObject
import com.privatia.framework.widget.NativeTitleBar
import java.io.File

/**
 * 标准进件：账户认证页面
 */
class AccountAuthStandardTwoActivity : BaseLocationActivity<AccountAuthStandardPresenter>(),
    AccountAuthStandardContract.AccountAuthStandardView {
    /**
     * Card photo URL from the last echo, bank-number lookup or upload result, sent as
     * bankCardFrontPhoto; it stays null if none arrived, because checkParams does not require a
     * photo.
     */
    private var mBankCardUrl:String? = null
    /**
     * Set from the "type" extra with default 0, so it is never null after initView. Only the value
     * 2 selects the small progress icon, the CODE_INFO_CHECK_SKIP submit and starting location
     * after echo data loads.
     */
    private var pageType:Int? = null

    /**
     * Payload that upLoadImage puts in Message.obj for the handler; what repeats Message.what and
     * is unwrapped with !! in handleMessage.
     */
    private inner class ItemEntry {
        var what: Int? = null
        var filePath: String? = null
        var params: HashMap<String, String>? = null
    }

    /**
     * upLoadImage calls dispatchMessage rather than sendMessage, so handleMessage runs at once on
     * the calling thread instead of being queued on the main looper.
     */
    private val mHandler: Handler =
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only ItemEntry objects are ever dispatched here, so the cast holds for the
                // messages this class builds.
                val item = msg.obj as ItemEntry
                val filePath: String? = item.filePath
                // upLoadImage always sets filePath, so this guard only matters for messages built
                // elsewhere.
                if (filePath != null) {
                    // The presenter takes a list of paths, so the single file is wrapped in a
                    // one-element list.
                    presenter.uploadImage(
                        item.what!!,
                        item.params,
                        ArrayList<String>().apply { add(filePath) }
                    )
                }
            }
        }

    companion object {
        const val REQUEST_CODE_IMAGE = 0x66

        /** 信息校验 */
        const val CODE_INFO_CHECK = 0x01

        /** 信息校验（跳过流程） */
        const val CODE_INFO_CHECK_SKIP = 0x02

        /** 预留信息（结算卡回显） */
        const val CODE_ECHO_DATA = 0x68

        /** 获取银行卡号信息 */
        const val CODE_BANK_NUMBER = 0x6C
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        pageType = intent.getIntExtra("type",0)
        Logger.error("pageType = $pageType")
        // pageType is never null here, so the check comes down to whether it equals 2; every other
        // value, including the default 0, gets the full-size icon.
        if(pageType==null || pageType != 2){
            findViewById<ImageView>(R.id.iv_process_two).setImageResource(R.mipmap.icon_auth_process_two)
        }else {
            findViewById<ImageView>(R.id.iv_process_two).setImageResource(R.mipmap.icon_auth_process_two_small)
        }
        findViewById<Button>(R.id.btn_two_cancel).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_two_next).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                // A request goes out only when all three text fields are non-empty.
                if(checkParams())requestAuth()
            }
        })
        initClickListeners(R.id.account_standard_bank_card_img)
        // The CODE_ECHO_DATA branch of onSuccess handles this result and fills the form through
        // echoView.
        presenter.loadInfoStep2(CODE_ECHO_DATA)
    }

    /**
     * Checks the card number, then the bank name, then the phone number, and stops at the first
     * empty one with its message. Values are trimmed, so input made only of spaces fails.
     */
    private fun checkParams(): Boolean {
        val num = findViewById<EditText>(R.id.account_standard_bank_card_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(num,this,"请输入储蓄卡卡号")) return false
        val bankName = findViewById<TextView>(R.id.account_standard_back_name_value_tv).text.toString().trim()
        if (!InputValidator.checkNotEmpty(bankName,this,"请输入银行名称")) return false
        val phoneStr = findViewById<EditText>(R.id.account_standard_phone_value_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(phoneStr,this,"请输入预留手机号")) return false
        return true
    }

    /**
     * 回显信息
     */
    private fun echoView(detail: EchoOneData) {
        // detail.let { it } just returns detail.
        val dataInfo = detail.let { it }
        // Each field is set only when the echoed value is non-empty, so missing values leave the
        // view as laid out.
        if (!StringUtils.isEmpty(dataInfo.bankCardFrontPhoto)) {
            mBankCardUrl = dataInfo.bankCardFrontPhoto
            ImageUtils.loadImage(
                this,
                dataInfo.bankCardFrontPhoto!!,
                findViewById<ImageView>(R.id.account_standard_bank_card_img)
            )
        }
        if (!StringUtils.isEmpty(dataInfo.bankCardNum)) {
           findViewById<EditText>(R.id.account_standard_bank_card_edit).setText(dataInfo.bankCardNum)
        }
        if (!StringUtils.isEmpty(dataInfo.bankName)) {
           findViewById<TextView>(R.id.account_standard_back_name_value_tv).text = dataInfo.bankName
        }
        if (!dataInfo.depositMobile.isNullOrEmpty()) {
           findViewById<EditText>(R.id.account_standard_phone_value_edit).setText(dataInfo.depositMobile)
        }
    }

    /**
     * Uses the same trimmed values that checkParams validated. If mBankCardUrl is null, Gson's
     * addProperty stores a JSON null for bankCardFrontPhoto.
     */
    private fun getRequestStep2Param(): JsonObject {
        return JsonObject().apply {
            addProperty("bankCardFrontPhoto", mBankCardUrl)
            addProperty("bankCardNum", findViewById<EditText>(R.id.account_standard_bank_card_edit).text.toString().trim())
            addProperty("bankName", findViewById<TextView>(R.id.account_standard_back_name_value_tv).text.toString().trim())
            addProperty("depositMobile", findViewById<EditText>(R.id.account_standard_phone_value_edit).text.toString().trim())
        }
    }

    /**
     * 初始化顶部导航栏
     */
    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.account_standard_title).apply {
            setTitle("")
            setOnBackListener(object : NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }
    }

    /**
     * 动态权限申请
     */
    private fun permissionsRequest() {
        // The picker opens only from the grant callback. Its result returns to onActivityResult
        // under REQUEST_CODE_IMAGE.
        PermissionHelper
            .requestCameraAndStorage(this) {
                ImageUtils.showCameraOrGalleryDialog(this, 1, false, REQUEST_CODE_IMAGE)
            }
    }

    private fun requestAuth() {
        // The code passed here decides which onSuccess branch handles the reply: the license step,
        // or skip-status navigation.
        if(pageType == null || pageType != 2){
            presenter.submitInfoStep2(CODE_INFO_CHECK,getRequestStep2Param())
        }else {
            presenter.submitInfoStep2(CODE_INFO_CHECK_SKIP,getRequestStep2Param())
        }
    }

    /**
     * 图片上传
     */
    private fun upLoadImage(type: Int, data: Intent?, fileNew: File? = null) {
        // A file passed in directly takes priority; otherwise the file is resolved from the picker
        // result intent.
        val file = fileNew ?: ImageUtils.getFileFromPickerResult(this, data)
        if (file == null || !file.exists()) {
            ToastUtil.show("您选择的图片不存在，请重新拍照或者选择其他图片")
            return
        }
        Logger.error("path = ${file.absolutePath},length is :" + FileUtils.formatFileSize(FileUtils.getFileLength(file)))
        showLoading()
        val params = HashMap<String, String>()
        // For example, REQUEST_CODE_IMAGE (0x66) sends type "2", and any other code sends "0".
        when (type) {
            REQUEST_CODE_IMAGE -> params["type"] = "2"
            else -> params["type"] = "0"
        }
        // Message.what and ItemEntry.what both carry type, which the handler passes on to the
        // presenter.
        mHandler.dispatchMessage(
            Message.obtain().apply {
                this.what = type
                this.obj = ItemEntry().apply {
                    this.filePath = file.absolutePath
                    this.params = params
                    this.what = type
                }
            }
        )
    }

    override fun registerPresenter(): Class<AccountAuthStandardPresenter> {
        return AccountAuthStandardPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_auth_standard_two
    }

    override fun showError(code: Int, message: String?) {
        ToastUtil.show(message)
    }

    /**
     * Each branch casts entity to the model for its code, so an entity of a different type for
     * that code would throw ClassCastException.
     */
    override fun onSuccess(code: Int, entity: Any?) {
        when (code) {
            CODE_BANK_NUMBER -> {
                val detail = (entity as AccountBankNumber).detail
                detail?.let {
                    findViewById<EditText>(R.id.account_standard_bank_card_edit).setText(it.bankCardNum)
                    findViewById<TextView>(R.id.account_standard_back_name_value_tv).text = it.bankName
                    // Overwritten even when bankPic is null, which clears any photo URL stored
                    // earlier.
                    mBankCardUrl = it.bankPic
                    it.bankPic?.let { it1 ->
                        ImageUtils.loadImage(
                            this, it1,
                            findViewById<ImageView>(R.id.account_standard_bank_card_img)
                        )
                    }
                }
            }

            //银行卡认证
            CODE_INFO_CHECK -> {
                val bean = (entity as InfoCheckData)
                // The normal flow always moves on to the license step, whatever the response
                // contains.
                AccountAuthLicenseActivity.start(this)
            }

            CODE_INFO_CHECK_SKIP -> {
                val bean = (entity as InfoCheckData)
                // In the skip flow, navigation happens only when the response carries a
                // skipStatus; otherwise the page stays open.
                bean.detail?.skipStatus?.let {
                    navigateBySkipStatus(this,it)
                }
            }

            REQUEST_CODE_IMAGE -> {
                val bean =
                    (entity as UpLoadResultData)
                // Assigned before any null check, so a response without detail clears the stored
                // URL.
                mBankCardUrl = bean.detail?.url
                bean.detail?.let { detail ->
                    detail.bankCardNum?.let { findViewById<EditText>(R.id.account_standard_bank_card_edit).setText(it) }
                }
                bean.detail?.let { detail ->
                    detail.bankName?.let {
                        findViewById<TextView>(R.id.account_standard_back_name_value_tv).text = it
                    }
                }
                // The preview shows the uploaded image only when the response returns a URL.
                bean.detail?.url?.let { ImageUtils.loadImage(this, it, findViewById<ImageView>(R.id.account_standard_bank_card_img)) }
            }

            //第二步——预留信息（结算卡回显）
            CODE_ECHO_DATA -> {
                val dataInfo = (entity as AccountEchoOneData).detail
                dataInfo?.let {
                    echoView(it)
                }

                // Location starts only in the pageType 2 flow, after the echo data has been
                // applied.
                if(pageType != null && pageType == 2){
                    startLocation()
                }
            }
        }
    }

    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)
        when (v?.id) {
            //银行卡照片
            R.id.account_standard_bank_card_img -> {
                permissionsRequest()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, and no upload starts.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_IMAGE -> upLoadImage(REQUEST_CODE_IMAGE, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any messages still queued on mHandler so none run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
