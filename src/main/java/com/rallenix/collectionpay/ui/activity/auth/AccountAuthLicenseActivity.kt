/*
 * Collects a merchant's business-license details, storefront and interior photos, operating region
 * and license validity dates, then submits them for a check and navigates according to the
 * returned skip status. On start the presenter loads previously saved data, which echoView copies
 * into fields and views. Tapping a photo slot asks for camera and storage permission and opens a
 * picker; onActivityResult passes the chosen file to upLoadImage, which goes through the handler
 * to presenter.uploadImage. Each presenter reply returns to onSuccess under the request code that
 * started it, so one companion constant both tags a request and selects how its result is applied.
 * Photo URLs, region codes and the long-term flag live in fields, while names, numbers, address
 * and dates are read back from the views whenever checkParams and getRequestParam run.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.AccountAuthLicenseContract
import app.account.verify.VerifyInfoPresenter
import com.rallenix.collectionpay.model.AccountEchoTwoData
import com.rallenix.collectionpay.model.EchoTwoData
import com.rallenix.collectionpay.model.InfoCheckData
import com.rallenix.collectionpay.model.UpLoadResultData
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.permission.ui.navigateBySkipStatus
import com.google.gson.JsonObject
import app.common.Logger
import app.common.ToastUtil
import app.dialog.picker.TimePickerHelper
import app.common.util.AddressPopupHelper
import app.common.util.FileUtils
import app.common.util.ImageUtils
import app.common.util.InputValidator
import app.common.util.StringUtils
import app.common.util.TimeUtils
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.component.selectaddress.SelectAddressPopup
import com.privatia.framework.widget.NativeTitleBar
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Presenter replies come back through onSuccess and showError, and the region picker returns
 * through addressCallBack, because this activity passes itself as the popup's callback.
 */
class AccountAuthLicenseActivity : BaseLocationActivity<VerifyInfoPresenter>(),
    AccountAuthLicenseContract.AccountAuthLicenseView, SelectAddressPopup.OnBackCall {
    override fun getLayoutId(): Int = R.layout.activity_account_auth_license_dianyin

    override fun registerPresenter(): Class<VerifyInfoPresenter> = VerifyInfoPresenter::class.java

    /**
     * Each code is used both as the request code that onActivityResult matches and as the
     * presenter request code that onSuccess switches on, so the values must stay distinct.
     */
    companion object{
        const val ADDRESS_PICK_CODE = 100
        const val LICENSE_PHOTO_CODE = 101
        const val STORE_FRONT_CODE = 102
        const val STORE_INTERIOR_CODE = 103
        const val CHECK_INFO_CODE = 104
        const val ECHO_DATA_CODE = 105
        const val SIGNATURE_CODE = 106
        const val SYTZ_PHOTO_CODE = 107
        /**
         * Starts the screen without extras, because it loads its own saved data in initView.
         */
        fun start(context: Context){
            val intent = Intent(context,AccountAuthLicenseActivity::class.java)
            context.startActivity(intent)
        }
    }
    //地址
    private var provinceCode:String? = null
    /**
     * The region codes are set either by echoView or by addressCallBack and are sent unchanged in
     * getRequestParam, so they stay null until one of those runs.
     */
    private var cityCode:String? = null
    private var countyCode:String? = null

    //营业执照
    private var licensePhotoUrl = ""
    /**
     * Follows the 0/1 convention noted in echoView (1 means long-term) and stays null until the
     * toggle, the echo data or a license upload sets it; getRequestParam sends it as-is.
     */
    private var businessLicenseValidity = null as Int?
    private var licenseStartTime = null as String?
    private var licenseEndTime = null as String?
    private var longTerm = false

    //门面照片
    private var storeFrontUrl = ""
    //内景照片
    private var storeInteriorUrl = ""

    /**
     * Writes the picked date straight into the start or end TextView. It does not update
     * licenseStartTime or licenseEndTime, because the request reads the dates from the views.
     */
    private class DatePickCallback(
        private val isStartTime: Boolean,
        private val activity: AccountAuthLicenseActivity
    ) : TimePickerHelper.DateListener {
        override fun onDatePicked(date: Date) {
            // The local name shadows the Date parameter, so from here on "date" is the formatted
            // text.
            val date = TimePickerHelper.formatPickerDate(true,date)
            Logger.error("date = $date")
            if (isStartTime){
                activity.findViewById<TextView>(R.id.account_license_indate_start_tv).text = date
            }else{
                activity.findViewById<TextView>(R.id.account_license_indate_end_tv).text = date
            }
        }
    }

    /**
     * Carries the file path, form params and request code from upLoadImage to the handler in a
     * single Message.
     */
    inner class ItemEntry{
        var imagePath:String? = null
        var params:HashMap<String,String>? = null
        var type:Int? = null
    }

    /**
     * upLoadImage calls dispatchMessage, so handleMessage runs at once on the calling thread
     * instead of being queued on the looper.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The cast assumes every message comes from upLoadImage, the only place that builds
            // one here.
            val item = msg.obj as ItemEntry
            item.imagePath?.let {
                val filePaths = ArrayList<String>()
                filePaths.add(it)
                // type is always set to the request code in upLoadImage, so the !! holds on that
                // path. The same code is passed on to uploadImage, and onSuccess switches on these
                // codes to know which slot the result belongs to.
                presenter.uploadImage(item.type!!,
                    item.params,filePaths)
            }
        }
    }

    /**
     * Listeners are wired before the saved data is requested, so the form is usable while the echo
     * request is pending.
     */
    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        // The debounced listener stops double taps from submitting twice. checkParams halts at the
        // first empty field, and only a full form triggers submitInfoCheck, whose reply reaches
        // onSuccess under CHECK_INFO_CODE.
        findViewById<Button>(R.id.account_license_next_tv).setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(){
                if (checkParams()){
                    presenter.submitInfoCheck(CHECK_INFO_CODE,getRequestParam())
                }
            }
        })
        // Clicks on these views are routed to onClickEvent.
        initClickListeners(R.id.account_license_example_tv,R.id.account_auth_merchant_address_layout,
            com.gaoji.lyf.R.id.account_license_indate_start_tv,com.gaoji.lyf.R.id.account_license_indate_end_tv,
            com.gaoji.lyf.R.id.account_license_img,com.gaoji.lyf.R.id.account_store_front_img,
            com.gaoji.lyf.R.id.account_store_in_img,R.id.account_license_longTime_layout,
            com.gaoji.lyf.R.id.account_sytz_img
        )
        // Once the reply arrives, echoView overwrites any view that has a non-empty saved value,
        // including text the user may already have typed.
        presenter.loadStandardInfo(ECHO_DATA_CODE)
    }
    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        when(view?.id){
            //示例
            R.id.account_license_example_tv->{
                showExampleDialog(this)
            }
            //经营地址
            R.id.account_auth_merchant_address_layout->{
                // Requests the area tree; onSuccess shows the region popup when it arrives, and
                // the user's pick comes back through addressCallBack.
                presenter.loadAreas(ADDRESS_PICK_CODE)
            }
            //日期
            com.gaoji.lyf.R.id.account_license_indate_start_tv->{
                showTimeDialog(true)
            }
            //日期
            com.gaoji.lyf.R.id.account_license_indate_end_tv->{
                showTimeDialog(false)
            }
            //执照
            com.gaoji.lyf.R.id.account_license_img->{
                // The request code passed here decides which slot the picked image updates in
                // onActivityResult and onSuccess.
                permissionsRequest(LICENSE_PHOTO_CODE)
            }
            //收银台
            com.gaoji.lyf.R.id.account_sytz_img->{
                permissionsRequest(SYTZ_PHOTO_CODE)
            }
            //门脸照片
            com.gaoji.lyf.R.id.account_store_front_img->{
                permissionsRequest(STORE_FRONT_CODE)
            }
            //内景照片
            com.gaoji.lyf.R.id.account_store_in_img->{
                permissionsRequest(STORE_INTERIOR_CODE)
            }
            //是否是长期有效
            R.id.account_license_longTime_layout->{
                // Switching to long-term clears the end date and sets validity to 1. Switching
                // back sets 0 but leaves the end date empty, so checkParams fails until a new end
                // date is picked.
                longTerm  = !longTerm
                if (longTerm){
                    findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_choose)
                    findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = false
                    findViewById<TextView>(R.id.account_license_indate_end_tv).text = ""
                    this.businessLicenseValidity = 1
                }else{
                    findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_unchoose)
                    findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = true
                    this.businessLicenseValidity = 0
                }
            }
        }
    }
    /**
     * Runs the checks in the order the form is laid out and returns false at the first empty
     * value, handing InputValidator the message for that field. Photo slots count as filled only
     * once an upload or the echo data has stored a URL.
     */
    private fun checkParams():Boolean{
        //营业执照
        if (!InputValidator.checkNotEmpty(licensePhotoUrl,this,"请选择营业执照")) return false
        //店铺照片
        if (!InputValidator.checkNotEmpty(storeFrontUrl,this,"请选择店铺正面照片")) return false
        //内景照片
        if (!InputValidator.checkNotEmpty(storeInteriorUrl,this,"请选择店铺内景照片")) return false
        //营业执照名称
        if (!InputValidator.checkNotEmpty(findViewById<EditText>(R.id.account_license_title_edit).text.toString().trim(),this,"请填写营业执照名称")) return false
        //营业执照号码
        if (!InputValidator.checkNotEmpty(findViewById<EditText>(R.id.account_license_num_edit).text.toString().trim(),this,"请填写营业执照号")) return false
        //经营地址
        if (!InputValidator.checkNotEmpty(findViewById<TextView>(R.id.account_merchant_address_tv).text.toString().trim(),this,"请选择经营地区")) return false
        //详细地址
        if (!InputValidator.checkNotEmpty(findViewById<EditText>(R.id.account_merchant_detail_address_edit).text.toString().trim(),this,"请填写详细地址")) return false
        //营业有效期的限制
        //是否长期有效
        //营业执照有效期
        if (longTerm){
            //长期有效只需填写起始时间
            if (!InputValidator.checkNotEmpty(findViewById<TextView>(R.id.account_license_indate_start_tv).text.toString().trim(),this,"请填营业执照有效期起始时间")) return false
        }else{
            //非长期有效->判断起始时间和结束时间
            if (!InputValidator.checkNotEmpty(findViewById<TextView>(R.id.account_license_indate_start_tv).text.toString().trim(),this,"请填营业执照有效期起始时间")) return false
            // The end date is required only when longTerm is false. For example, longTerm true
            // with an empty end view passes, and the request then sends an empty end time.
            if (!InputValidator.checkNotEmpty(findViewById<TextView>(R.id.account_license_indate_end_tv).text.toString().trim(),this,"请填营业执照有效期截止时间")) return false
        }
        // Every check passed, so the caller may submit getRequestParam.
        return true
    }

    /**
     * Builds the submit body from trimmed view text plus the stored URLs, region codes and
     * validity flag. With Gson, a null code or a null validity is added as JSON null, not left
     * out.
     */
    private fun getRequestParam():JsonObject{
        val params = JsonObject()
        params.addProperty("businessAddress",findViewById<TextView>(R.id.account_merchant_address_tv).text.toString().trim())
        params.addProperty("businessLicenseEndTime",findViewById<TextView>(R.id.account_license_indate_end_tv).text.toString().trim())
        params.addProperty("businessLicenseStartTime",findViewById<TextView>(R.id.account_license_indate_start_tv).text.toString().trim())
        // Carries 1 or 0 once set. Because longTerm is toggled alongside it, its value matches
        // which date views are required.
        params.addProperty("businessLicenseValidity",businessLicenseValidity)
        params.addProperty("businessLicenseName",findViewById<EditText>(R.id.account_license_title_edit).text.toString().trim())
        params.addProperty("businessLicenseNo",findViewById<EditText>(R.id.account_license_num_edit).text.toString().trim())
        params.addProperty("businessLicensePhoto",licensePhotoUrl)
        params.addProperty("businessPremisesInteriorPhoto",storeInteriorUrl)
        params.addProperty("businessPremisesHeadPhoto",storeFrontUrl)
        params.addProperty("cityCode",cityCode)
        params.addProperty("countyCode",countyCode)
        params.addProperty("provinceCode",provinceCode)
        params.addProperty("detailAddress",findViewById<EditText>(R.id.account_merchant_detail_address_edit).text.toString().trim())
        return params
    }
    /**
     * Only non-empty saved values are applied, so a blank value on the server leaves the view and
     * field as they were. Restoring a photo URL lets checkParams pass without a new upload.
     */
    private fun echoView(data:EchoTwoData){
        if (!StringUtils.isEmpty(data.businessLicensePhoto)){
            licensePhotoUrl = data.businessLicensePhoto!!
            ImageUtils.loadImage(this,data.businessLicensePhoto!!,findViewById(R.id.account_license_img))
        }
        if (!StringUtils.isEmpty(data.streetViewPhoto)){
            storeFrontUrl = data.streetViewPhoto!!
            ImageUtils.loadImage(this,data.streetViewPhoto!!,findViewById(R.id.account_store_front_img))
        }
        if (!StringUtils.isEmpty(data.businessPremisesInteriorPhoto)){
            storeInteriorUrl = data.businessPremisesInteriorPhoto!!
            ImageUtils.loadImage(this,data.businessPremisesInteriorPhoto!!,findViewById(R.id.account_store_in_img))
        }
        //商户名称
        if (!StringUtils.isEmpty(data.merchantName)){
            // The saved merchant name goes into the name field, which checkParams does not
            // validate.
            findViewById<EditText>(R.id.account_license_name_edit).setText(data.merchantName)
        }
        //商户简称
        if (!StringUtils.isEmpty(data.merchantShortName)){
            findViewById<EditText>(R.id.account_license_short_edit).setText(data.merchantShortName)
        }
        //营业执照号
        if (!StringUtils.isEmpty(data.businessLicenseNo)){
            findViewById<EditText>(R.id.account_license_num_edit).setText(data.businessLicenseNo)
        }
        //经营地址
        if (!StringUtils.isEmpty(data.businessAddress)){
            findViewById<TextView>(R.id.account_merchant_address_tv).text = data.businessAddress
        }
        //详细地址
        if (!StringUtils.isEmpty(data.detailAddress)){
            findViewById<EditText>(R.id.account_merchant_detail_address_edit).setText(data.detailAddress)
        }
        //地址信息
        if (!StringUtils.isEmpty(data.provinceCode)){
            provinceCode = data.provinceCode
        }
        if (!StringUtils.isEmpty(data.cityCode)){
            cityCode = data.cityCode
        }
        if (!StringUtils.isEmpty(data.countyCode)){
            countyCode = data.countyCode
        }
        // Restores the long-term toggle to match the saved flag: for 1 the end date is cleared and
        // locked, for any other value both dates are filled when present.
        if (data.businessLicenseValidity!=null){
            this.businessLicenseValidity = data.businessLicenseValidity
            if (businessLicenseValidity == 1){
                //是否长期有效 0不是 1 是
                longTerm = true
                findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_choose)
                findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = false
                findViewById<TextView>(R.id.account_license_indate_end_tv).text = ""
                if (!StringUtils.isEmpty(data.businessLicenseStartTime)){
                    findViewById<TextView>(R.id.account_license_indate_start_tv).text = data.businessLicenseStartTime
                    licenseStartTime = data.businessLicenseStartTime
                }
            }else{
                longTerm = false
                findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_unchoose)
                findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = true
                if (!StringUtils.isEmpty(data.businessLicenseStartTime)){
                    findViewById<TextView>(R.id.account_license_indate_start_tv).text = data.businessLicenseStartTime
                    licenseStartTime = data.businessLicenseStartTime
                }
                if (!StringUtils.isEmpty(data.businessLicenseEndTime)){
                    findViewById<TextView>(R.id.account_license_indate_end_tv).text = data.businessLicenseEndTime
                    licenseEndTime = data.businessLicenseEndTime
                }
            }
        }
    }
    /**
     * Sets an empty title and finishes the activity on back.
     */
    private fun initTitle(){
        findViewById<NativeTitleBar>(R.id.account_license_title).setTitle("")
        findViewById<NativeTitleBar>(R.id.account_license_title).setOnBackListener(object :
            NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }
    /**
     * The picker opens only after the permission helper's callback runs, and type is passed
     * through as the picker type.
     */
    private fun permissionsRequest(type: Int) {
        // 申请相机权限
        PermissionHelper.requestCameraAndStorage(this) {
            ImageUtils.showCameraOrGalleryDialog(this,1,false, type)
        }
    }
    /**
     * The picker allows dates from 2000-01-01 to 2050-12-31 and opens at today, not at any date
     * already shown.
     */
    private fun showTimeDialog(isStartTime:Boolean){
        val startDate = Calendar.getInstance()
        startDate.time = TimeUtils.parseDate("2000-01-01","yyyy-MM-dd")
        val endDate = Calendar.getInstance()
        endDate.time = TimeUtils.parseDate("2050-12-31","yyyy-MM-dd")
        val currentDate = Calendar.getInstance()
        TimePickerHelper.showYearMonthDayPicker(this,currentDate,startDate, endDate,DatePickCallback(isStartTime,this))
    }

    /**
     * 上传图片
     */
    private fun upLoadImage(what:Int , data: Intent? , file:File? = null){
        //从返回的data中获取图片文件
        val imagePath = file ?:  ImageUtils.getFileFromPickerResult(this, data)
        // An explicit file takes priority over the picker result. A null or missing file shows a
        // toast and returns before any loading indicator appears.
        if (imagePath==null || !imagePath.exists()){
            ToastUtil.show("您选择的图片不存在，请重新拍照或者选择其他图片")
            return
        }
        Logger.error("path = ${imagePath.absolutePath},length is :${FileUtils.formatFileSize(FileUtils.getFileLength(imagePath))}")
        // The loading indicator appears only after the file is confirmed to exist.
        showLoading()
        val params = HashMap<String,String>()
        // The license photo sends type "1" and the other photo slots send "0"; any other code
        // leaves params empty.
        when(what){
            LICENSE_PHOTO_CODE->{
                params["type"] = "1"
            }
            STORE_FRONT_CODE->{
                params["type"] = "0"
            }
            STORE_INTERIOR_CODE->{
                params["type"] = "0"
            }
            SYTZ_PHOTO_CODE->{
                params["type"] = "0"
            }
        }
        // Packs path, params and request code into one ItemEntry so the handler can make the
        // upload call.
        imagePath.absolutePath.let {
            val item = ItemEntry()
            item.imagePath = it
            item.params = params
            item.type = what
            val msg = Message.obtain()
            msg.what = what
            msg.obj = item
            // Runs the handler's upload straight away instead of posting it.
            handler.dispatchMessage(msg)
        }
    }

    /**
     * Cancelled pickers and codes not listed here are ignored, so the slot keeps its previous
     * image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== RESULT_OK){
            when(requestCode){
                LICENSE_PHOTO_CODE->{
                    upLoadImage(LICENSE_PHOTO_CODE,data)
                }
                STORE_FRONT_CODE->{
                    upLoadImage(STORE_FRONT_CODE,data)
                }
                STORE_INTERIOR_CODE->{
                    upLoadImage(STORE_INTERIOR_CODE,data)
                }
                SYTZ_PHOTO_CODE->{
                    upLoadImage(SYTZ_PHOTO_CODE,data)
                }
            }
        }
    }

    /**
     * Clears any callbacks or messages still on the handler once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Shows the server message as a toast for any request code; a null message shows nothing.
     */
    override fun showError(code: Int, msg: String?) {
        msg?.let {
            ToastUtil.show(it)
        }
    }

    /**
     * The address text changes only when result is non-null, but all three codes are overwritten
     * even with null values.
     */
    override fun addressCallBack(result: String?,
                                 proCode: String?,
                                 cityCode: String?,
                                 countyCode: String?,
                                 codeLast: String?,
                                 proName: String?,
                                 cityName: String?,
                                 countyName: String?) {
        result?.let {
            findViewById<TextView>(R.id.account_merchant_address_tv).text = it
        }
        this.provinceCode = proCode
        this.cityCode = cityCode
        this.countyCode = countyCode
        // Logs every value returned by the popup for debugging.
        Logger.debug("返回的数据: result = $result \n proCode = $proCode \n cityCode = $cityCode \ncountyCode = $countyCode \ncodeLast = $codeLast \nproName = $proName \ncityName = $cityName \ncountyName = $countyName" )
    }

    /**
     * Dispatches each presenter result by the request code that started it, so each branch casts
     * data to the type that request returns.
     */
    override fun onSuccess(code: Int, data: Any?) {
        when(code){
            ADDRESS_PICK_CODE->{
                // Passes this activity as the popup callback, so the selection arrives in
                // addressCallBack; the main layout is given to the popup helper.
                val cityBeanlocal = data as AreaBean
                val constraintLayout = findViewById<ConstraintLayout>(R.id.account_license_main_layout)
                AddressPopupHelper.showSelectAddressPopupWithFlag(this,cityBeanlocal,this,constraintLayout)
            }
            LICENSE_PHOTO_CODE->{
                // 营业执照
                // 是否长期有效
                val detail = (data as UpLoadResultData).detail?:return
                if (!StringUtils.isEmpty(detail.url)){
                    licensePhotoUrl = detail.url!!
                }
                // The validity value from the upload result replaces the current one even when it
                // is null. In that case the branch below is skipped and the toggle image is left
                // unchanged.
                this.businessLicenseValidity = detail.businessLicenseValidity
                this.businessLicenseValidity?.let {
                    if (it==1){
                        //长期有效
                        longTerm = true
                        licenseStartTime = detail.businessLicenseStartTime
                        findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_choose)
                        findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = false
                        findViewById<TextView>(R.id.account_license_indate_end_tv).text = ""
                        findViewById<TextView>(R.id.account_license_indate_start_tv).text = licenseStartTime
                    }else{
                        // 不能长期有效
                        longTerm = false
                        findViewById<ImageView>(R.id.account_license_indate_img).setBackgroundResource(R.mipmap.icon_protocol_unchoose)
                        findViewById<TextView>(R.id.account_license_indate_end_tv).isClickable = true
                        licenseStartTime = detail.businessLicenseStartTime
                        licenseEndTime = detail.businessLicenseEndTime
                        findViewById<TextView>(R.id.account_license_indate_start_tv).text = licenseStartTime
                        findViewById<TextView>(R.id.account_license_indate_end_tv).text = licenseEndTime
                    }
                }
                // The upload result also fills the license number, license name, merchant name and
                // detail address, replacing anything typed earlier.
                findViewById<EditText>(R.id.account_license_num_edit).setText(detail.creditCode)
                findViewById<EditText>(R.id.account_license_title_edit).setText(detail.companyName)
                findViewById<EditText>(R.id.account_license_name_edit).setText(detail.companyName)
                findViewById<EditText>(R.id.account_merchant_detail_address_edit).setText(detail.address)
                // These two writes run for every validity value, so the date views end up showing
                // whatever licenseStartTime and licenseEndTime hold, including values kept from an
                // earlier echo or upload.
                findViewById<TextView>(R.id.account_license_indate_start_tv).text = licenseStartTime
                findViewById<TextView>(R.id.account_license_indate_end_tv).text = licenseEndTime
                ImageUtils.loadImage(this,detail.url!!,findViewById(R.id.account_license_img))
            }
            // Stores the storefront URL only when it is non-empty, then shows the image.
            STORE_FRONT_CODE->{
                val detail = (data as UpLoadResultData).detail?:return
                if (!StringUtils.isEmpty(detail.url)){
                    storeFrontUrl = detail.url!!
                }
                ImageUtils.loadImage(this,detail.url!!,findViewById(R.id.account_store_front_img))
            }
            // Works the same as the storefront branch, but for the interior photo slot.
            STORE_INTERIOR_CODE->{
                val detail = (data as UpLoadResultData).detail?:return
                if (!StringUtils.isEmpty(detail.url)){
                    storeInteriorUrl = detail.url!!
                }
                ImageUtils.loadImage(this,detail.url!!,findViewById(R.id.account_store_in_img))
            }
            // A missing detail or skipStatus leaves the user on this screen; otherwise
            // navigateBySkipStatus chooses the next page.
            CHECK_INFO_CODE->{
                val infoCheckData = data as InfoCheckData
                 val detail = infoCheckData.detail?:return
                val skipStatus = detail.skipStatus
                skipStatus?.let {
                    navigateBySkipStatus(this@AccountAuthLicenseActivity, it)
                }
                // 基础信息下一步请求，返回的SkipStatus 跳转到下一个页面
            }
            // A null detail leaves the form as it is.
            ECHO_DATA_CODE->{
                val data = (data as AccountEchoTwoData).detail
                data?.let {
                    echoView(it)
                }
            }
            // Opens the signature screen when a result arrives under this code.
            SIGNATURE_CODE->{
                SignatureActivity.start(this)
            }
            // The uploaded image is only displayed; its URL is not kept in a field, so it takes no
            // part in checkParams or getRequestParam.
            SYTZ_PHOTO_CODE->{
                val detail = (data as UpLoadResultData).detail?:return
                ImageUtils.loadImage(this,detail.url!!,findViewById(R.id.account_sytz_img))
            }
        }
    }
}
