/*
 * Shows a payment terminal's model, serial number and saved address, and lets the user change that
 * address either by picking an area from a popup or by taking the device's current location. Every
 * presenter request carries one of the three companion tags, and showResult and showError branch
 * on that tag to decide which view to update. Both address paths build the same update request.
 * Each first stores the combined place text in address, so a success result can write it to
 * my_location and a failure can clear it. A location client is created on each relocation tap and
 * stopped in onStop.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.MyMachineContract
import app.account.verify.MachinePresenter as MyMachinePresenter
import h.d.a.location.LocationHelper as LocationService
import com.rallenix.collectionpay.model.MyMachine
import com.rallenix.collectionpay.model.MyMachineData
import app.permission.ui.PermissionHelper
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.Poi
import app.common.Logger
import app.common.ToastUtil
import app.common.util.AddressPopupHelper
import app.net.RequestParams
import app.net.put
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.component.selectaddress.SelectAddressPopup
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_mymachine_dianyin.*

class MyMachineActivity : BaseMvpActivity<MyMachinePresenter>(), MyMachineContract.MyMachineView,
    SelectAddressPopup.OnBackCall {
    // Set by updateUI once the detail request succeeds; until then it is null and an empty
    // province code is sent for the area list.
    private var machine: MyMachine? = null

    // Holds the text waiting on the update request: written before updateAddress, shown on an
    // ACTION_UPDATE_LOCATION success, and reset to an empty string on that tag's error.
    private var address: String? = null

    // The base class handles the click first; both ids handled here are registered through
    // initClickListeners in initView.
    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)
        when (v?.id) {
            R.id.my_location_img -> {
                // The area list comes back in showResult under ACTION_SHOW_ADDRESS, which opens
                // the selection popup.
                presenter.loadCityList(ACTION_SHOW_ADDRESS, machine?.provinceCode ?: "")
            }

            R.id.my_machine_reLocation -> {
                // Only checks that location is switched on; when it is off, a toast is shown and
                // no client is created.
                if (PermissionHelper.isLocationEnabled(this)) {
                    startLocation()
                } else {
                    ToastUtil.show("定位失败，请开启定位后重试")
                }
            }
        }
    }

    // Title and click handlers are set up before the detail request, whose result fills the views
    // through showResult and updateUI.
    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        initClickListeners(R.id.my_location_img, R.id.my_machine_reLocation)
        presenter.loadTerminalDetail(ACTION_LOAD_DETAIL)
    }


    // Null until the first relocation tap, then replaced on every tap.
    private var locationService: LocationService? = null

    // Each tap stops the previous LocationService, then creates a new one and registers the
    // listener on it. The field keeps only the latest one, and that is the one onStop stops.
    private fun startLocation() {
        locationService?.let {
            it.unregisterListener(locationListener)
            it.stop()
        }
        // 得到定位服务客户端实例

        locationService = LocationService(applicationContext)
        // 注册监听
        locationService?.registerListener(locationListener)
        // 启动定位
        locationService?.start()

    }

    // Stops listening whenever the activity leaves the screen; the stopped client stays in the
    // field, so new fixes need another relocation tap.
    override fun onStop() {
        super.onStop()

        locationService?.let {
            // 注销掉监听
            it.unregisterListener(locationListener)
            // 停止定位服务
            it.stop()
        }
    }

    // Only GPS, network and offline results reach the update request below. Every other type,
    // including server, network and criteria failures, is dropped.
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            location.let {
                if (it.locType == BDLocation.TypeGpsLocation || it.locType == BDLocation.TypeNetWorkLocation || it.locType == BDLocation.TypeOffLineLocation) {
                    val sb = StringBuffer(256)
                    sb.append("time : ")
                    sb.append(it.time)
                    sb.append("\nlocType : ")// 定位类型
                    sb.append(it.locType)
                    sb.append("\nlocType description : ")// *****对应的定位类型说明*****
                    sb.append(it.locTypeDescription)
                    sb.append("\nlatitude : ")// 纬度
                    sb.append(it.latitude)
                    sb.append("\nlontitude : ")// 经度
                    sb.append(it.longitude)
                    sb.append("\nradius : ")// 半径
                    sb.append(it.radius)
                    sb.append("\nCountryCode : ")// 国家码
                    sb.append(it.countryCode)
                    sb.append("\nCountry : ")// 国家名称
                    sb.append(it.country)
                    sb.append("\nProvince : ")// 省份名称
                    sb.append(it.province)
                    sb.append("\ncitycode : ")// 城市编码
                    sb.append(it.cityCode)
                    sb.append("\ncity : ")// 城市
                    sb.append(it.city)
                    sb.append("\nDistrict : ")// 区
                    sb.append(it.district)
                    sb.append("\nStreet : ")// 街道
                    sb.append(it.street)
                    sb.append("\naddr : ")// 地址信息
                    sb.append(it.addrStr)
                    sb.append("\nUserIndoorState: ")// *****返回用户室内外判断结果*****
                    sb.append(it.userIndoorState)
                    sb.append("\nDirection(not all devices have value): ")
                    sb.append(it.direction)// 方向
                    sb.append("\nlocationdescribe: ")
                    sb.append(it.locationDescribe)// 位置语义化信息
                    sb.append("\nPoi: ")// POI信息
                    if (it.poiList != null && !it.poiList.isEmpty()) {
                        for (i in it.poiList.indices) {
                            val poi = it.poiList[i] as Poi
                            sb.append(poi.name + ";")
                        }
                    }
                    if (it.locType == BDLocation.TypeGpsLocation) {// GPS定位结果
                        sb.append("\nspeed : ")
                        sb.append(it.speed)// 速度
                        sb.append("\nsatellite : ")
                        sb.append(it.satelliteNumber)// 卫星数目
                        sb.append("\nheight : ")
                        sb.append(it.altitude)// 海拔高度
                        sb.append("\ngps status : ")
                        sb.append(it.gpsAccuracyStatus)// *****gps质量判断*****
                        sb.append("\ndescribe : ")
                        sb.append("gps定位成功")
                    } else if (it.locType == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                        if (it.hasAltitude()) {// *****如果有海拔高度*****
                            sb.append("\nheight : ")
                            sb.append(it.altitude)
                        }
                        sb.append("\noperationers : ")// 运营商信息
                        sb.append(it.operators)
                        sb.append("\ndescribe : ")
                        sb.append("网络定位成功")
                    } else if (it.locType == BDLocation.TypeOffLineLocation) {// 离线定位结果
                        sb.append("\ndescribe : ")
                        sb.append("离线定位成功，离线定位结果也是有效的")
                    } else if (it.locType == BDLocation.TypeServerError) {
                        sb.append("\ndescribe : ")
                        sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因")
                    } else if (it.locType == BDLocation.TypeNetWorkException) {
                        sb.append("\ndescribe : ")
                        sb.append("网络不同导致定位失败，请检查网络是否通畅")
                    } else if (it.locType == BDLocation.TypeCriteriaException) {
                        sb.append("\ndescribe : ")
                        sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机")
                    }

                    // Only province, city, district and street are logged, at error level.
                    Logger.error("location.province -> " + it.province)
                    Logger.error("location.city -> " + it.city)
                    Logger.error("location.district -> " + it.district)
                    Logger.error("location.street -> " + it.street)

                    // Example: province "P", city "C" and district "D" give "PCD"; no separator is
                    // added and the street is left out.
                    address = "${it.province}${it.city}${it.district}"
                    val params = RequestParams()
                    // The request carries the city and district names from the location result
                    // under the cityCode and countyCode keys.
                    params.put("cityCode", it.city)
                    params.put("countyCode", it.district)
                    // Each accepted fix sends its own request; the answer arrives in showResult or
                    // showError under ACTION_UPDATE_LOCATION.
                    presenter.updateAddress(ACTION_UPDATE_LOCATION, params)
                }
            }
        }
    }

    private fun initTitle() {
        my_machine_title.setTitle("我的机具")
        my_machine_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    // Keeps the whole record in machine so that later area lookups can use its provinceCode.
    private fun updateUI(data: MyMachine) {
        machine = data
        my_machine_type_name.text = data.terminalModel
        my_machine_num.text = data.sn
        my_location.text = data.detailAddress
    }

    override fun getLayoutId(): Int = R.layout.activity_mymachine_dianyin

    override fun registerPresenter() = MyMachinePresenter::class.java

    // Only an update failure clears address; every other tag just shows the message, and a null
    // message shows nothing.
    override fun showError(tag: Int, msg: String?) {
        if (tag == ACTION_UPDATE_LOCATION) {
            address = ""
        }
        msg?.let {
            ToastUtil.show(it)
        }
    }

    override fun showResult(tag: Int, data: Any?) {
        when (tag) {
            ACTION_LOAD_DETAIL -> {
                val machineData = data as MyMachineData
                // When detail is null, the views keep their layout values and machine stays null.
                machineData.detail?.let {
                    updateUI(it)
                }
            }

            ACTION_SHOW_ADDRESS -> {
                val areaBean = data as AreaBean
                // 弹框显示
                AddressPopupHelper.showSelectAddressPopupWithFlag(this, areaBean, this, my_machine)
            }

            ACTION_UPDATE_LOCATION -> {
                // Shows the text saved before the request; the response data itself is not read.
                my_location.text = address
            }
        }
    }

    // Called by the popup after a selection. It sends the same request as the location listener
    // but fills it from the popup's names: proName "P", cityName "C" and countyName "D" give
    // "PCD". The codes it receives are only logged.
    override fun addressCallBack(
        result: String?, proCode: String?, cityCode: String?,
        countyCode: String?, codeLast: String?, proName: String?,
        cityName: String?, countyName: String?
    ) {
        Logger.debug("返回的数据: result = $result \n proCode = $proCode \n cityCode = $cityCode \ncountyCode = $countyCode" +
                " \ncodeLast = $codeLast \nproName = $proName" +
                " \ncityName = $cityName \ncountyName = $countyName")
        address = "${proName}${cityName}${countyName}"

        val params = RequestParams()
        params.put("cityCode", cityName)
        params.put("countyCode", countyName)
        presenter.updateAddress(ACTION_UPDATE_LOCATION, params)
    }

    companion object {
        /**
         * These tags keep the three kinds of request apart in showResult and showError, so their
         * values must stay distinct.
         */
        const val ACTION_SHOW_ADDRESS = 101     //显示地址
        const val ACTION_UPDATE_LOCATION = 102  //更新地址
        const val ACTION_LOAD_DETAIL = 103      //加载详情
    }
}
