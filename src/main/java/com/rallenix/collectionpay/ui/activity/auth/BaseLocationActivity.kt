/*
 * Provides a base activity that asks for location permission, runs a location client and turns
 * each successful fix into converted coordinate strings for subclasses. startLocation attaches the
 * shared locationListener to a fresh LocationHelper once permission is granted, and onStop
 * detaches and stops it. The listener logs each result except locType 167. Only GPS, network and
 * offline results are converted with bdToGcj, stored in mLongitude and mLatitude and then passed
 * on through onLocationUpdated. The class also offers a cache image path helper and two dialogs.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.app.Activity
import androidx.annotation.StringRes
import com.rallenix.collectionpay.R
import h.d.a.location.LocationHelper
import app.permission.ui.PermissionHelper
import app.permission.ui.showProtocolDialog
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.privatia.framework.base.BaseMvpActivity
import framework.dialog.DialogHelper
import app.mvp.contract.PresenterLifecycle
import app.common.Logger
import java.io.File
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

abstract class BaseLocationActivity<P : PresenterLifecycle> : BaseMvpActivity<P>() {

    /**
     * Holds at most one active client; it is replaced on each startLocation call and released in
     * onStop.
     */
    private var locationClient: LocationHelper? = null

    //定位相关
    private var mCurrentCity: String? = null
    var mCity: String? = null
    var mDistrict: String? = null
    var mProvince: String? = null
    /**
     * Stored as strings that start at "0" until a successful fix arrives; they hold the converted
     * values, not the raw fix.
     */
    var mLongitude = "0"
    var mLatitude = "0"

    /*
    * 坐标转换
    *
    *   gcj-02 -> bd-09
    *   lng + 0.0065;  lat + 0.006;
    */
    open fun gcjToBd(latLng: LatLng): LatLng? {
        // Works in polar form around the origin: z is the radius sqrt(x²+y²) plus a small sine
        // term, and theta is the angle plus a small cosine term. The result is turned back into
        // latitude and longitude, then the fixed 0.006 and 0.0065 offsets are added after the
        // polar step.
        val x = latLng.longitude
        val y = latLng.latitude
        val a = x * x + y * y
        val b = Math.atan2(y, x)
        val z = sqrt(a) + 0.00002 * sin(y * 52.35987755982988)
        val theta = b + 0.000003 * cos(x * 52.35987755982988)
        val newLat = z * sin(theta) + 0.006
        val newLng = z * cos(theta) + 0.0065
        return LatLng(newLat, newLng)
    }

    /*
    * 坐标转换
    *
    *   bd-09 -> gcj-02
    *   lng - 0.0065;  lat - 0.006;
    */
    open fun bdToGcj(latLng: LatLng): LatLng? {
        // Removes the fixed offsets first, so the radius and angle come from the shifted point;
        // for example, longitude 116.4065 becomes x = 116.4 before the radius is taken.
        val x = latLng.longitude - 0.0065
        val y = latLng.latitude - 0.006
        // The small sine and cosine terms are subtracted here, mirroring the additions in gcjToBd.
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * 52.35987755982988)
        val theta = atan2(y, x) - 0.000003 * cos(x * 52.35987755982988)
        val newLat = z * sin(theta)
        val newLng = z * cos(theta)
        return LatLng(newLat, newLng)
    }

    /**
     * Kept as one instance so the same object can be unregistered in both startLocation and
     * onStop.
     */
    private val locationListener: BDAbstractLocationListener =
        object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

                //获取定位类型、定位错误返回码
                val errorCode = location.locType
                // Results with this code are dropped entirely, with no logging and no coordinate
                // update.
                if (errorCode == 167) {
                    return
                }
                // Builds a multi-line dump of the result for the log only; it changes no stored
                // state.
                val sb = StringBuffer(256)
                sb.append("time : ")
                sb.append(location.time)
                sb.append("\nlocType : ")
                sb.append(location.locType)
                sb.append("\nlocType description : ")
                sb.append(location.locTypeDescription)
                sb.append("\nlatitude : ")
                sb.append(location.latitude)
                sb.append("\nlontitude : ")
                sb.append(location.longitude)
                sb.append("\nradius : ")
                sb.append(location.radius)
                sb.append("\nCountryCode : ")
                sb.append(location.countryCode)
                sb.append("\nCountry : ")
                sb.append(location.country)
                sb.append("\nProvince : ")
                sb.append(location.province)
                sb.append("\ncitycode : ")
                sb.append(location.cityCode)
                sb.append("\ncity : ")
                sb.append(location.city)
                sb.append("\nDistrict : ")
                sb.append(location.district)
                sb.append("\nStreet : ")
                sb.append(location.street)
                sb.append("\naddr : ")
                sb.append(location.addrStr)
                sb.append("\nUserIndoorState: ")
                sb.append(location.userIndoorState)
                sb.append("\nDirection(not all devices have value): ")
                sb.append(location.direction)
                sb.append("\nlocationdescribe: ")
                sb.append(location.locationDescribe)
                sb.append("\nPoi: ")
                // Appends each POI name followed by a semicolon; a null or empty list adds nothing
                // after the label.
                if (location.poiList != null && location.poiList.isNotEmpty()) {
                    for (poi in location.poiList) {
                        sb.append(poi.name + ";")
                    }
                }
                // Adds type-specific fields and a description; any type not listed here gets no
                // description line.
                if (location.locType == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ")
                    sb.append(location.speed)
                    sb.append("\nsatellite : ")
                    sb.append(location.satelliteNumber)
                    sb.append("\nheight : ")
                    sb.append(location.altitude)
                    sb.append("\ngps status : ")
                    sb.append(location.gpsAccuracyStatus)
                    sb.append("\ndescribe : ")
                    sb.append("gps定位成功")
                } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                    if (location.hasAltitude()) { // 当前定位结果包含海拔信息时才读取
                        sb.append("\nheight : ")
                        sb.append(location.altitude)
                    }
                    sb.append("\noperationers : ")
                    sb.append(location.operators)
                    sb.append("\ndescribe : ")
                    sb.append("网络定位成功")
                } else if (location.locType == BDLocation.TypeOffLineLocation) { // 离线定位结果
                    sb.append("\ndescribe : ")
                    sb.append("离线定位成功，离线定位结果也是有效的")
                } else if (location.locType == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ")
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因")
                } else if (location.locType == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ")
                    sb.append("网络不同导致定位失败，请检查网络是否通畅")
                } else if (location.locType == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ")
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机")
                }
                // Logged for every result that passed the 167 check, failures included.
                Logger.error("所有信息 -> $sb")
                // Only successful results update the coordinates; failures keep the last fix.
                if (location.locType != BDLocation.TypeGpsLocation &&
                    location.locType != BDLocation.TypeNetWorkLocation &&
                    location.locType != BDLocation.TypeOffLineLocation
                ) {
                    return
                }
                // The fix is treated as bd-09 input. For example, latitude 39.916 and longitude
                // 116.4035 enter bdToGcj as 39.910 and 116.397 after the offsets are removed.
                val bdLatLng = LatLng(location.latitude, location.longitude)
                val gcjLatLng = bdToGcj(bdLatLng)


                // The base bdToGcj always returns a value, so these hold the number's text; an
                // override that returned null would store the text "null".
                mLongitude = gcjLatLng?.longitude.toString()
                mLatitude = gcjLatLng?.latitude.toString()
                // Called only after both strings are updated, so subclasses can read the new
                // values here.
                onLocationUpdated()
            }
        }

    open fun onLocationUpdated() {}

    open fun onCityChanged(city: String?) {

    }

    /**
     * Nothing runs until the permission request invokes the action. Any previous client is
     * unregistered and stopped before a new one is created, so repeated calls leave one client
     * feeding the listener.
     */
    open fun startLocation() {
        PermissionHelper
            .requestLocation(this, action = {
                if (locationClient != null) {
                    locationClient!!.unregisterListener(locationListener) // 先注销监听
                    locationClient!!.stop() // 停止定位
                }
                locationClient = LocationHelper(applicationContext)
                locationClient!!.registerListener(locationListener) // 注册监听
                locationClient!!.start() // 开启定位


            })
    }

    /**
     * Uses the current millisecond time as the name, so two calls in the same millisecond return
     * the same path; no file is created.
     */
    fun createImageFilePath() : String {
        return cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
    }

    fun showExampleDialog(
        context: Activity,
        title: String = "商户名称示例",
        @StringRes content: Int = R.string.account_example_text
    ) {
        // The text is read from this activity's resources while the dialog is built on the passed
        // context; only the right button is shown, and its listener adds no action.
        DialogHelper.Builder(context)
            .withTitleText(title)
            .withContentText(resources.getString(content))
            .withShowLeftButton(false)
            .withRightBtnText("我知道了")
            .withRightClickListener {
            }
            .show()
    }

    fun showPrivacyDialog(
        agreeAction: () -> Unit
    ) {

        // agreeAction runs only from the OK callback; no cancel action is attached here.
        showProtocolDialog(
            this,
            titleStr = "温馨提示",
            tipsStr = "1、用户信息保护提示：基于《个人信息保护法》《反洗钱法》、《非银行支付机构网络支付业务管理办法》等法律法规要求，落实反洗钱及个人身份识别义务，须对您填写录入/上传的个人身份信息（包括姓名、证件号、证件有效期）、地址信息、人脸信息、银行卡信息进行收集和真实性核验，相关信息将与身份验证的服务机构进行交叉验证，现需询问您是否允许\"示例支付’获取前述您的信息，以完成当前操作。示例支付会严格按照法律法规和相关监管部门的规定执行，同时为保护您的信息，示例支付制定了有关信息保护《隐私政策》，详细说明了个人信息的处理规则以及您的相关权利，您可通过点击\"登录页面-注册用户\"查找阅读《隐私政策》内容。\n" +
                    "2、警方提示：出售出租、出借、转让本人账户实施违法犯罪活动，将移送司法机关追究相应法律责任；请勿将POS机具用于套现、洗钱等非法业务。",
            cancelTxt = "取消",
            okTxt = " 我已知晓",
            indexStr = emptyList(),
            onOK = {
                agreeAction()
            })
    }

    /**
     * 停止定位并注销监听。
     */
    override fun onStop() {
        // Releases the client on every stop. The field keeps the stopped instance, so a later
        // startLocation unregisters and stops it again before replacing it.
        super.onStop()
        if (locationClient != null) {
            locationClient!!.unregisterListener(locationListener) // 注销掉监听
            locationClient!!.stop() // 停止定位服务
        }
    }
}
