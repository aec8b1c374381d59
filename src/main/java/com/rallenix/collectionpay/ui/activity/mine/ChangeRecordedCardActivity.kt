/*
 * Shows the current settlement bank card and lets the user change it. On start it asks the
 * presenter for the saved card, and updateUI fills the form from that result. Each row click, and
 * the image picker, sends a presenter request tagged with a MSG_ code. The presenter answers
 * through showResult or showError with the same code, and the code decides which dialog, popup or
 * field handles the answer. Bank, region and branch picks store codes in private fields, and the
 * submit button combines these with the form text into a JsonObject for updateCard. Bank and
 * region must be chosen before the branch list can load, and picking a new bank or region clears
 * the branch.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat

import com.rallenix.collectionpay.R
import app.contract.ChangeRecordedCardContract
import app.account.verify.BankInfoPresenter as ChangeRecordedPresenter
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import com.rallenix.collectionpay.model.AccountBankNumber
import com.rallenix.collectionpay.model.BankItem
import com.rallenix.collectionpay.model.BankList
import com.rallenix.collectionpay.model.BranchDataItem
import com.rallenix.collectionpay.model.BranchDataList
import com.rallenix.collectionpay.model.RecordedCardData
import com.rallenix.collectionpay.model.RecordedCardDetail
import com.rallenix.collectionpay.model.UpLoadResultData
import app.ui.dialog.BankDialog
import app.ui.dialog.BankListDialog
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.component.selectaddress.SelectAddressPopup
import app.common.util.AddressPopupHelper
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import com.privatia.framework.base.BaseMvpActivity
import app.common.AppConfig
import app.common.EventBus
import app.common.Logger as LogUtils
import app.common.ToastUtil
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_change_card_dianyin.*

class ChangeRecordedCardActivity : BaseMvpActivity<ChangeRecordedPresenter>(),
    ChangeRecordedCardContract.ChangeRecordedCardView,
    SelectAddressPopup.OnBackCall {
    // Request codes handed to the presenter and echoed back to showResult, where the when block
    // uses them to pick a handler and cast the result, so each code must stay distinct;
    // REQUEST_PICK_IMAGE is the picker's activity request code instead.
    companion object {
        const val MSG_BANK_LIST = 100
        const val MSG_UPLOAD_RESULT = 101
        const val MSG_AREA = 102
        const val MSG_BRANCH_LIST = 103
        const val MSG_SUBMIT = 104
        const val REQUEST_PICK_IMAGE = 105
        const val MSG_BANK_PIC = 106
        const val MSG_CARD_DETAIL = 107

        fun start(context: Context) {
            val intent = Intent(context, ChangeRecordedCardActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Codes are null until updateUI, addressCallBack or the bank and branch dialogs set them; at
    // submit they are sent as they are, and Gson stores a null value as JsonNull.
    private var mProvinceCode: String? = null
    private var mCityCode: String? = null
    private var mBankCode: String? = null
    private var mBankNum: String? = null

    // mCardFrontPhotoUrl is written by updateUI, the upload result and MSG_BANK_PIC, and the
    // latest write is the one submitted; mCardNum holds the full number while mCardNumMask keeps
    // the masked text shown in the field.
    private var mCardFrontPhotoUrl: String? = null
    private var mCardNum: String? = null
    private var mCardNumMask: String? = null

    override fun initView() {
        super.initView()
        val color= ContextCompat.getColor(this, R.color.framework_title_color)
        setStatusBarColor(color)

        initTitle()
        initClickListeners(
            R.id.iv_bank_card,
            R.id.check_card_bank_name_layout,
            R.id.check_card_address_layout,
            R.id.check_card_branch_layout
        )
        // The answer arrives as MSG_CARD_DETAIL and goes to updateUI, which fills every field and
        // code before the user edits anything.
        presenter.loadRecordedCard(MSG_CARD_DETAIL)

        check_card_auth_btn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                if (checkParams()) {
                    val params = JsonObject()
                    // The typed card text is used when mCardNum is null or empty, or when the field
                    // no longer shows the masked number from updateUI. Otherwise mCardNum holds the
                    // full number, so the masked number shown in the field is not sent.
                    val typedCardNum = check_deposit_card_text.text.toString().trim()
                    // Example: updateUI shows the mask "6222****1234" and keeps the full number in
                    // mCardNum; if the field still reads "6222****1234" the full number is sent,
                    // but after the user types "6222000011112222" that text replaces mCardNum.
                    if (mCardNum.isNullOrEmpty() || typedCardNum != mCardNumMask) mCardNum = typedCardNum
                    params.addProperty("bankCardNum", mCardNum)
                    params.addProperty("cardFrontPhoto", mCardFrontPhotoUrl)
                    params.addProperty("bankName", check_card_bank_name_tv.text.toString().trim())
                    params.addProperty("bankNum", mBankNum)
                    params.addProperty("branchAddress", check_card_address_tv.text.toString().trim())
                    params.addProperty("branchName", check_card_branch_tv.text.toString().trim())
                    params.addProperty("city", mCityCode)
                    params.addProperty("province", mProvinceCode)
                    params.addProperty("depositMobile", check_card_phone_edit.text.toString().trim())
                    params.addProperty("depositName", check_card_name_tv.text.toString().trim())
                    presenter.updateCard(MSG_SUBMIT, params)
                }
            }
        })
    }

    // Checks the form text in field order and stops at the first empty one, so only one message is
    // shown; the stored codes are not checked here.
    private fun checkParams(): Boolean {
        val name = check_card_name_tv.text.toString().trim()
        val cardNum = check_deposit_card_text.text.toString().trim()
        val bankName = check_card_bank_name_tv.text.toString().trim()
        val address = check_card_address_tv.text.toString().trim()
        val branch = check_card_branch_tv.text.toString().trim()
        val phone = check_card_phone_edit.text.toString().trim()

        if (!InputValidator.checkNotEmpty(name, this, "请输入开户名")) return false

        if (!InputValidator.checkNotEmpty(cardNum,  this, "请输入储蓄卡号")) return false

        if (!InputValidator.checkNotEmpty(bankName, this, "请选择银行名称")) return false
        if (!InputValidator.checkNotEmpty(address, this, "请选择开户地区")) return false
        if (!InputValidator.checkNotEmpty(branch, this, "请选择开户网点")) return false

        if (!InputValidator.checkNotEmpty(phone, this, "请输入预留手机号")) return false

        return true
    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        when (view?.id) {
            R.id.iv_bank_card -> {
                // 处理拍照/相册权限申请
                PermissionHelper.requestCameraAndStorage(this) {
                    ImageUtils.showCameraOrGalleryDialogExt(this, 1,
                        false,false,REQUEST_PICK_IMAGE)
                }
            }

            R.id.check_card_bank_name_layout  -> {
                presenter.loadBankList(MSG_BANK_LIST)
            }

            R.id.check_card_address_layout -> {
                presenter.loadBranchRegions(MSG_AREA)
            }

            R.id.check_card_branch_layout -> {
                // Both checks read the displayed text, not the stored codes, so a form filled by
                // updateUI passes them with the codes taken from the card detail.
                if (StringUtils.isEmpty(check_card_bank_name_tv.text.toString())){
                    ToastUtil.showError("请选择银行名称")
                    return
                }
                if (StringUtils.isEmpty(check_card_address_tv.text.toString())){
                    ToastUtil.showError("请选择开户地区")
                    return
                }
                // Missing codes become empty strings, so the branch query never receives null.
                val bankCode=this.mBankCode?:""
                val province=this.mProvinceCode?:""
                val city=this.mCityCode?:""
                presenter.loadBranchList(province,city,bankCode, MSG_BRANCH_LIST)
            }

            else -> {

            }
        }
    }

    override fun registerPresenter(): Class<ChangeRecordedPresenter> = ChangeRecordedPresenter::class.java

    override fun getLayoutId(): Int = R.layout.activity_change_card_dianyin

    // Each branch casts result to the type expected for its code, so a result that does not match
    // its code throws ClassCastException here.
    override fun showResult(code: Int, result: Any?) {
        when (code) {
            // 处理银行列表
            MSG_BANK_LIST -> {
                (result as BankList).list?.let {
                    // A null or empty bank list opens no dialog and shows no message.
                    if(it.isNotEmpty()){
                        showBankListDialog(it)
                    }
                }
            }
            // 处理上传结果
            MSG_UPLOAD_RESULT -> {
                val data = result as UpLoadResultData
                // A card number from the upload goes into both the field and mCardNum while
                // mCardNumMask stays as it was. The typed text then differs from the mask, and
                // submit sends the field text, which equals this number unless the user edits it.
                data.detail?.bankCardNum?.let {
                    check_deposit_card_text.setText(it)
                    mCardNum = it
                }
                data.detail?.url?.let {
                    mCardFrontPhotoUrl = it
                    // 加载图片
                    ImageUtils.loadImage(this, it, iv_bank_card)
                }
            }
            //选择地区
            MSG_AREA ->{
                val bean = result as AreaBean
                // The activity passes itself as the callback, so the chosen region comes back
                // through addressCallBack.
                AddressPopupHelper.showSelectAddressPopup(this, bean,this,change_record_card)
            }
            // 网点
            MSG_BRANCH_LIST ->{
                val openBranchList=(result as BranchDataList).list
                openBranchList?.let { if(it.isNotEmpty()) showOpenBranchDialog(it) }
            }

            MSG_SUBMIT ->{
                ToastUtil.showSuccess("变更入账卡成功")
                // The screen closes only after the presenter reports a successful update.
                finish()
            }

            MSG_BANK_PIC ->{
                val detail=(result as AccountBankNumber).detail
                // Only the stored photo URL changes here; the image view is not reloaded.
                detail?.let { mCardFrontPhotoUrl = it.bankPic}
            }

            MSG_CARD_DETAIL ->{
                val detail=(result as RecordedCardData).detail
                detail?.let {
                    updateUI(it)
                }
            }

            else -> {
            }
        }
    }

    /**
     * 发送事件通知
     */
    private fun closeRecordedCardActivity(){
        // Posts a Payload with CODE_100001, an empty message and no data on EventBus for any
        // subscriber listening for that code.
        val playload= AppConfig.Payload()
        playload.message=""
        playload.code= AppConfig.CODE_100001
        playload.data=null
        EventBus.post(playload)
    }

    override fun showError(code: Int, msg: String?) {
        // The code is ignored, and a null message shows nothing.
        msg?.let { ToastUtil.showError(it) }
    }

    /**
     * 标题
     */
    private fun initTitle() {
        change_record_card_title.setTitle("结算账户")
        change_record_card_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * 显示开户银行列表弹窗
     */
    private fun showBankListDialog(bankList: List<BankItem>) {
        BankDialog(this, object : BankDialog.BankSelectListener {
            override fun onBankSelected(data: BankItem) {
                // 更新界面显示的银行名称
                check_card_bank_name_tv.text = data.bankName
                // The branch text is cleared because it belonged to the previous bank, so
                // checkParams and the branch row need a new branch pick.
                mBankCode = data.bankCode
                //清空开户网点
                check_card_branch_tv.setText("")
            }
        },bankList).show(supportFragmentManager, "bankListDialog")
    }

    /**
     * 开户网点
     */
    private fun showOpenBranchDialog(openBranchList: List<BranchDataItem>) {
        BankListDialog(this, object : BankListDialog.BankSelectListener {
            override fun onBranchSelected(data: BranchDataItem) {
                // 更新界面显示的开户网点
                check_card_branch_tv.text = data.branchName
                // The branch item's bankNum is what submit sends as bankNum.
                mBankNum = data.bankNum
            }
        },openBranchList).show(supportFragmentManager, "OpenBranchDialog")
    }


    override fun addressCallBack(
        result: String?,
        proCode: String?,
        cityCode: String?,
        countyCode: String?,
        codeLast: String?,
        proName: String?,
        cityName: String?,
        countyName: String?
    ) {
        //选择地区
        result?.let {
            // The label is set only when result is non-null, yet the province and city codes below
            // are replaced in every case.
            check_card_address_tv.text = proName + cityName
        }
        this.mProvinceCode = proCode
        this.mCityCode = cityCode
        //清空开户网点
        check_card_branch_tv.setText("")
        Logger.d("返回的数据: result = $result \n proCode = $proCode \n cityCode = $cityCode \ncountyCode = $countyCode \ncodeLast = $codeLast \nproName = $proName \ncityName = $cityName \ncountyName = $countyName")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            upLoadImage(data)
        }
    }

    /**
     * 统一处理上传逻辑
     */
    private fun upLoadImage(data: Intent?) {
        // 获取文件
        val file = ImageUtils.getFileFromPickerResult(this, data)

        // 上传
        if (file != null && file.exists()) {
            // The upload runs only for a picked file that resolves and exists on disk.
            LogUtils.debug("path = " + file?.absolutePath)
            val params: MutableMap<String, String> = HashMap()
            // The fixed type value is sent with every card image upload from this screen.
            params["type"] = "2"
            val files = ArrayList<String>()
            file?.absolutePath?.let { files.add(it) }
            // The response returns as MSG_UPLOAD_RESULT, which fills the card number and photo
            // URL.
            presenter.uploadImage(MSG_UPLOAD_RESULT, params, files)
        }
    }

    private fun updateUI(detail: RecordedCardDetail){
        mCardFrontPhotoUrl = detail.cardFrontPhoto
        // 加载图片
        ImageUtils.loadImage(this, detail.cardFrontPhoto, iv_bank_card)
        tv_tips_str.text=detail.hintName
        check_deposit_card_text.setText(detail.bankCardNumMask)
        // The mask is read back from the field after setText and trimmed the same way as at
        // submit, so an untouched field compares equal.
        mCardNumMask = check_deposit_card_text.text.toString().trim()
        check_card_name_tv.text=detail.depositName
        check_card_bank_name_tv.text=detail.bankName
        check_card_address_tv.text=detail.branchAddress
        check_card_branch_tv.text=detail.branchName
        check_card_phone_edit.setText(detail.depositMobile)
        mProvinceCode=detail.province
        mCityCode=detail.city
        mBankCode=detail.bankCode
        mBankNum=detail.bankNum
        // The full card number is kept only in this field and never shown, so an untouched form
        // still submits the complete number.
        mCardNum=detail.bankCardNum
    }
}
