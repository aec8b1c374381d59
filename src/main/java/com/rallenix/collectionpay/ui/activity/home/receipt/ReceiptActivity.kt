/*
 * Runs a collect-payment screen: it loads the payment types, takes an amount, gets a device
 * location, scans the payer's code and submits the payment through the presenter. initData starts
 * location and asks the presenter for the screen data, which returns through showData with tag
 * REQUEST_DATA and fills the list. The pay button checks the amount and the stored coordinates,
 * then opens the scanner; the scan result goes through onActivityResult into a JsonObject for
 * submitReceipt. A REQUEST_PAY reply in showData opens the success screen. The location listener,
 * the latitude/longitude fields, selectData and isRetry are the state these steps share.
 */
package com.rallenix.collectionpay.ui.activity.home.receipt

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.collectionpay.R
import app.ui.pay.contract.ReceiptContract
import app.auth.presenter.ReceiptDetailPresenter
import h.d.a.location.LocationHelper
import app.ui.home.receipt.ReceiptAdapter
import com.rallenix.collectionpay.model.ReceiptData
import com.rallenix.collectionpay.model.ReceiptItemData
import com.rallenix.collectionpay.model.SubMerchantData
import app.permission.ui.DebouncedClickListener
import app.permission.ui.DecimalInputWatcher
import app.permission.ui.OnValueChangedListener
import app.permission.ui.PermissionHelper
import app.ui.dialog.CommonListDialog
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.Poi
import com.google.gson.JsonObject
import app.common.util.StringUtils
import app.common.Logger
import app.common.ToastUtil2
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

/**
 * Both the presenter's view and the host of the location listener; the presenter reports back only
 * through showData and showError, keyed by the request tags below.
 */
class ReceiptActivity : BaseMvpActivity<ReceiptDetailPresenter>(), ReceiptContract.ReceiptView {

    private lateinit var mAdapter: ReceiptAdapter

    companion object {
        /**
         * REQUEST_SCAN is a startActivityForResult code; REQUEST_DATA and REQUEST_PAY are tags
         * passed to the presenter and matched again in showData.
         */
        const val REQUEST_SCAN = 100
        const val REQUEST_DATA = 101
        const val REQUEST_PAY = 102
        const val LOCATION_TIP =
            "需获悉您的具体交易位置信息，用于安全监测"
    }

    /**
     * Null until location permission is granted; initLocation replaces it on each call.
     */
    private var locationService: LocationHelper? = null

    /**
     * Both coordinates stay null until the listener accepts a GPS, network or offline fix; the pay
     * button uses that null check to decide between scanning now and starting location first.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * The currently chosen payment type; its limitAmount, payTypeHint, payType and selected
     * sub-merchant feed the amount check and the submitted params.
     */
    private var selectData: ReceiptItemData? = null

    /**
     * Set only when the pay button had to start location; the next accepted fix clears it and
     * opens the scanner, so one tap can finish once coordinates arrive.
     */
    private var isRetry = false

    override fun getLayoutId(): Int {
        return R.layout.activity_receipt
    }

    /**
     * Any existing service is unregistered and stopped before a new one is made, so repeated
     * calls, such as a second pay tap, leave only one active service delivering fixes.
     */
    private fun initLocation() {
        locationService?.let {
            it.unregisterListener(listener)
            it.stop()
        }
        locationService = LocationHelper(applicationContext)
        //注册监听函数
        locationService!!.registerListener(listener)
        locationService!!.start()
    }

    /**
     * 定位 SDK监听函数
     */
    private var listener: BDAbstractLocationListener? = object : BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation) {
            // Only GPS, network and offline results are accepted here, so they overwrite the
            // stored coordinates below.
            if (null != location && (location.locType == BDLocation.TypeGpsLocation ||
                        location.locType == BDLocation.TypeNetWorkLocation ||
                        location.locType == BDLocation.TypeOffLineLocation)) {
                // The buffer gathers the fix's fields, with a text for each location type; only
                // the three Logger lines below and the two coordinates are used after it.
                val sb = StringBuffer(256)
                sb.append("time : ")
                sb.append(location.getTime())
                sb.append("\nlocType : ")// 定位类型
                sb.append(location.getLocType())
                sb.append("\nlocType description : ")// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription())
                sb.append("\nlatitude : ")// 纬度
                sb.append(location.getLatitude())
                sb.append("\nlontitude : ")// 经度
                sb.append(location.getLongitude())
                sb.append("\nradius : ")// 半径
                sb.append(location.getRadius())
                sb.append("\nCountryCode : ")// 国家码
                sb.append(location.getCountryCode())
                sb.append("\nCountry : ")// 国家名称
                sb.append(location.getCountry())
                sb.append("\nProvince : ")// 省份
                sb.append(location.getProvince())
                sb.append("\ncitycode : ")// 城市编码
                sb.append(location.getCityCode())
                sb.append("\ncity : ")// 城市
                sb.append(location.getCity())
                sb.append("\nDistrict : ")// 区
                sb.append(location.getDistrict())
                sb.append("\nStreet : ")// 街道
                sb.append(location.getStreet())
                sb.append("\naddr : ")// 地址信息
                sb.append(location.getAddrStr())
                sb.append("\nUserIndoorState: ")// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState())
                sb.append("\nDirection(not all devices have value): ")
                sb.append(location.getDirection())// 方向
                sb.append("\nlocationdescribe: ")
                sb.append(location.getLocationDescribe())// 位置语义化信息
                sb.append("\nPoi: ")// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    val size = location.getPoiList().size
                    for (i in 0 until size) {
                        val poi = location.getPoiList().get(i) as Poi
                        sb.append(poi.name + ";")
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ")
                    sb.append(location.getSpeed())// 速度
                    sb.append("\nsatellite : ")
                    sb.append(location.getSatelliteNumber())// 卫星数目
                    sb.append("\nheight : ")
                    sb.append(location.getAltitude())// 海拔高度
                    sb.append("\ngps status : ")
                    sb.append(location.getGpsAccuracyStatus())// *****gps质量判断*****
                    sb.append("\ndescribe : ")
                    sb.append("gps定位成功")
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ")
                        sb.append(location.getAltitude())
                    }
                    sb.append("\noperationers : ")// 运营商信息
                    sb.append(location.getOperators())
                    sb.append("\ndescribe : ")
                    sb.append("网络定位成功")
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ")
                    sb.append("离线定位成功，离线定位结果也是有效的")
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ")
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因")
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ")
                    sb.append("网络不同导致定位失败，请检查网络是否通畅")
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ")
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机")
                }
                Logger.error("location.latitude -> " + location.latitude)
                Logger.error("location.longitude -> " + location.longitude)
                Logger.error("location.city -> " + location.city)

                // Each coordinate goes through StringUtils.formatCoordinate and is parsed back to
                // Double; once both are set, later pay taps go straight to the scanner.
                latitude = StringUtils.formatCoordinate(location.latitude).toDouble()
                longitude = StringUtils.formatCoordinate(location.longitude).toDouble()

                // Clearing the flag before scanning means later fixes from the same running
                // service only update the coordinates and do not open the scanner again.
                if (isRetry) {
                    isRetry = false
                    toScanActivity()
                }
            }
        }
    }

    /**
     * Location updates stop whenever the activity leaves the screen. The listener is unregistered
     * only if a service was created, and kept so a later pay tap can register it again.
     */
    override fun onStop() {
        super.onStop()
        locationService?.let {
            // 注销掉监听
            it.unregisterListener(listener)
            // 停止定位服务
            it.stop()
        }
    }

    override fun initData() {
        super.initData()
        // initLocation runs only in the callback, so location starts after the permission is
        // granted; the data request below does not wait for it.
        PermissionHelper.requestLocation(this, tipsStr = LOCATION_TIP) {
            initLocation()
        }
        // The reply comes back through showData with this tag and goes on to updateUi.
        presenter.loadReceiptInfo(REQUEST_DATA)
    }

    override fun initView() {
        super.initView()

        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()

        // The amount field gets a decimal input watcher; its change callback is empty, so the
        // value is read from the field only when the button is tapped.
        findViewById<EditText>(R.id.receipt_et_money).addTextChangedListener(
            DecimalInputWatcher(
                findViewById(R.id.receipt_et_money),
                object : OnValueChangedListener {
                    override fun onValueChanged(value: String?) {
                        // 金额变化无需额外处理
                    }
                })
        )

        findViewById<RecyclerView>(R.id.receipt_rv_list).apply {
            layoutManager = LinearLayoutManager(this@ReceiptActivity)
            mAdapter = ReceiptAdapter(mutableListOf())
            // A tap makes that row the selected payment type, so the hint text and the later limit
            // check follow the tapped row.
            mAdapter.setOnItemClickListener { _, _, position ->
                selectData = mAdapter.getItem(position) as ReceiptItemData
                updateTipsUI()
                mAdapter.selectItem(position)
            }
            // The adapter reports which row wants a shop; the dialog writes the choice back into
            // that row by parentPosition.
            mAdapter.setListener(object : ReceiptAdapter.OnSubMerchantListener {
                override fun onSubMerchantSelected(
                    parentPosition: Int,
                    list: List<SubMerchantData>?
                ) {
                    showShopDialog(list, parentPosition)
                }
            })
            adapter = mAdapter
        }

        // The debounced listener keeps fast double taps from starting two scans; nothing happens
        // until a payment type is selected.
        findViewById<Button>(R.id.receipt_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                selectData?.let {
                    val money = findViewById<EditText>(R.id.receipt_et_money).text.trim().toString()
                    if (money.isEmpty()) {
                        ToastUtil2.show(findViewById<EditText>(R.id.receipt_et_money).hint.toString())
                        return
                    }

                    // Example: with limitAmount "500", an entry of 600 gives 600 - 500 = 100 > 0,
                    // so the type's hint is shown and the flow stops; an entry of 0 shows the
                    // invalid-amount toast. Both checks run only when limitAmount is non-null.
                    val value = money.toDouble()
                    selectData?.limitAmount?.let { limit ->
                        val limitD = limit.toDouble()
                        if (value - limitD > 0) {
                            ToastUtil2.show(selectData!!.payTypeHint)
                            return
                        }
                        if (value <= 0) {
                            ToastUtil2.show("请输入正确金额")
                            return
                        }
                    }

                    // With no coordinates yet, the scan is put off until the listener's first
                    // accepted fix, through isRetry.
                    if (latitude != null && longitude != null) {
                        toScanActivity()
                    } else {
                        PermissionHelper.requestLocation(
                            this@ReceiptActivity,
                            tipsStr = LOCATION_TIP
                        ) {
                            //判断是否开启定位
                            if (PermissionHelper.isLocationEnabled(this@ReceiptActivity)) {
                                // The flag is set before initLocation so a fix that arrives right
                                // away still opens the scanner.
                                isRetry = true
                                initLocation()
                            } else {
                                ToastUtil2.show("定位失败，请开启定位后重试")
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.receipt_title).apply {
            setTitle("收款")
            setOnBackListener(object : NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })

            setRightImg(R.mipmap.icon_card_auth)
            setOnRightImgClick(object : NativeTitleBar.OnRightClickListener {
                override fun onClick(v: View) {
                    startActivity(Intent(this@ReceiptActivity, ReceiptListActivity::class.java))
                }
            })
        }
    }

    override fun registerPresenter(): Class<ReceiptDetailPresenter> {
        return ReceiptDetailPresenter::class.java
    }

    override fun showError(tag: Int, msg: String?) {
        ToastUtil2.show(msg)
    }

    /**
     * An empty or null shop list shows no dialog; a shop with no name appears as an empty entry,
     * so positions still match subMerchantList.
     */
    private fun showShopDialog(subMerchantList: List<SubMerchantData>?, parentPosition: Int) {
        if (subMerchantList.isNullOrEmpty()) {
            return
        }

        val listStr = subMerchantList.map {
            it.merchantName ?: ""
        }

        CommonListDialog(listStr, object : CommonListDialog.OnItemSelectedListener {
            override fun onItemSelected(data: String, position: Int) {
                // The row is read again by parentPosition when the shop is picked, and the choice
                // is stored only when that row has a payTypeName.
                val data = mAdapter.getItem(parentPosition) as ReceiptItemData
                if (data.payTypeName != null) {
                    data.localSelectSubMerchant = subMerchantList[position]

                    mAdapter.refreshItem(parentPosition)
                }

            }
        }).show(supportFragmentManager, "CommonListDialog")
    }

    /**
     * The same callback serves both requests; the tag tells the screen data (REQUEST_DATA) from a
     * finished payment (REQUEST_PAY).
     */
    override fun showData(tag: Int, data: Any?) {
        if (tag == REQUEST_DATA) {
            data as ReceiptData
            data.let {
                updateUi(it)
            }
        } else if (tag == REQUEST_PAY) {
            // The amount is read again from the field, so the success screen shows what was
            // submitted only as long as the field has not changed since the scan.
            val money = findViewById<EditText>(R.id.receipt_et_money).text.trim().toString()
            ReceiptSucceedActivity.start(this, money)
        }
    }

    /**
     * Fills the titles and hint, and sets defaults before the adapter gets the list.
     */
    private fun updateUi(data: ReceiptData) {
        findViewById<TextView>(R.id.receipt_tv_title).text = data.title1
        findViewById<TextView>(R.id.receipt_list_tv_title).text = data.title2
        findViewById<EditText>(R.id.receipt_et_money).hint = data.hint

        //默认第一项选中
        val list = data.list
        // The first row becomes selectData and each row with shops gets its first shop
        // preselected, so a payment can be submitted without opening a dialog; an empty or null
        // list leaves selectData unchanged.
        list?.forEachIndexed { index, it ->
            val data = list[index]
            if (index == 0) {
                data.localSelect = true
                selectData = data
            }

            //有店铺时默认选中第一家
            if (!it.subMerchantList.isNullOrEmpty()) {
                data.localSelectSubMerchant = data.subMerchantList?.firstOrNull()
            }
        }

        // The tips text is refreshed before the list is handed over, so it matches the row
        // preselected above.
        updateTipsUI()
        mAdapter.setList(data.list)
    }

    private fun updateTipsUI() {
        findViewById<TextView>(R.id.tv_tips).text = selectData?.payTypeHint
    }

    /**
     * 扫码
     */
    private fun toScanActivity() {
        // The scanner opens only after camera permission is granted; its result comes back in
        // onActivityResult under REQUEST_SCAN.
        PermissionHelper.requestCamera(this) {
            val intent = Intent(this, CaptureActivity::class.java)
            val config = ZxingConfig().apply {
                //是否从相册选取二维码图片
                isShowAlbum = false

                //是否开启闪光灯
                isShowFlashLight = true
            }
            // The scanner screen reads the config under this extra key; album picking is off, so
            // only a live scan can supply a payment code.
            intent.putExtra("zxingConfig", config)
            startActivityForResult(intent, REQUEST_SCAN)
        }
    }

    /**
     * Only a successful return from the scanner is handled; a cancelled scan sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            val content = data?.getStringExtra("codedContent")
            // 付款码属于敏感信息，日志中不输出明文
            Logger.error("扫描结果:${if (content.isNullOrEmpty()) content else "***"}")

            // Example: with coordinates 31.2 and 121.5, addressInfo is "31.2,121.5"; the amount is
            // read from the field again as trimmed text.
            val params = JsonObject()
            params.addProperty("addressInfo", "$latitude,$longitude")
            params.addProperty(
                "payAmount",
                findViewById<EditText>(R.id.receipt_et_money).text.trim().toString()
            )
            params.addProperty("payType", selectData?.payType)
            params.addProperty("paymentCode", content)

            // id is added only when the selected row has a chosen shop with an id, converted with
            // toInt.
            selectData?.localSelectSubMerchant?.id?.let {
                params.addProperty("id", it.toInt())
            }

            // The reply comes back through showData under REQUEST_PAY, and errors come back
            // through showError as a toast.
            presenter.submitReceipt(REQUEST_PAY, params)
        }
    }
}
