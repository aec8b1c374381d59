/*
 * Gates actions behind Android runtime permissions. The request helpers pick a permission set and
 * default Chinese prompt texts, then pass them to checkAndRequest. If everything is already
 * granted the action runs at once; otherwise a prompt dialog is shown, and only its OK button
 * triggers the RxPermissions request, whose result decides between running the action and showing
 * a toast. Separate helpers open the app's settings page and check location providers.
 */
package app.permission.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.common.ToastUtil
import com.gaoji.lyf.R
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionHelper {

    fun requestLocation(
        activity: Activity,
        titleStr: String = "${'\u201c'}${activity.getString(R.string.app_name)}${'\u201d'}想访问您的位置",
        tipsStr: String = "用于提供精确的定位服务",
        action: () -> Unit
    ) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        checkAndRequest(activity, permissions, titleStr, tipsStr, action)
    }

    fun requestCamera(
        activity: Activity,
        titleStr: String = "${'\u201c'}${activity.getString(R.string.app_name)}${'\u201d'}想访问您的相机",
        tipsStr: String = "需要相机权限来扫描二维码",
        action: () -> Unit
    ) {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        checkAndRequest(activity, permissions, titleStr, tipsStr, action)
    }

    /**
     * Returns true when at least one permission is not granted, and false for an empty array.
     * Every entry is checked, with no early exit.
     */
    fun hasDeniedPermission(
        activity: Activity,
        permissions: Array<String>
    ): Boolean {
        if (permissions.isEmpty()) {
            return false
        }
        var gotNoPermission = false
        for (permission in permissions) {
            val permissionCheck = ContextCompat.checkSelfPermission(activity, permission)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                gotNoPermission = true
            }
        }
        return gotNoPermission
    }



    /**
     * The subscription returned by subscribe is discarded, and this annotation keeps lint from
     * flagging that.
     */
    @SuppressLint("CheckResult")
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        action: () -> Unit
    ) {
        val rxPermissions = RxPermissions(activity)
        // RxPermissions emits one Boolean for the batch, true only when every requested permission
        // is granted.
        rxPermissions.request(*permissions).subscribe {
            runIfGranted(action, it)
        }
    }

    fun checkAndRequest(
        activity: Activity,
        permissions: Array<String>,
        titleStr: String,
        tipsStr: String,
        action: () -> Unit
    ) {
        // When every permission is granted, neither the dialog nor the system prompt appears, and
        // the action runs directly on the calling thread.
        if (hasDeniedPermission(activity, permissions)) {
            showRationaleThenRequest(
                activity, titleStr, tipsStr, permissions, action
            )
        } else {
            action()
        }
    }

    private fun showRationaleThenRequest(
        activity: Activity,
        titleStr: String,
        tipsStr: String,
        permissions: Array<String>,
        action: () -> Unit
    ) {
        // Cancel is a no-op, so the action runs only after OK and a granted request.
        showProtocolDialog(
            activity, titleStr, tipsStr,
            onOK = {
                requestPermissions(activity, permissions, action)
            },
            onCancel = {}
        )
    }

    fun requestStorage(
        activity: Activity,
        titleStr: String = "${'\u201c'}${activity.getString(R.string.app_name)}${'\u201d'}想访问您的照片",
        tipsStr: String = "需要相册权限来保存或上传应用所需图片",
        action: () -> Unit
    ) {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        checkAndRequest(activity, permissions, titleStr, tipsStr, action)
    }

    /**
     * 跳转系统设置页
     */
    fun openAppSettings(context: Activity) {
        // The package: URI selects this app's own details page in system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${context.packageName}")
        }
        context.startActivity(intent)
    }

    /**
     * Returns true if either the GPS or the network provider is enabled, so network-only location
     * counts as enabled.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return gps || network
    }

    /**
     * Unlike isLocationEnabled, this accepts only the GPS provider, and it shows a toast as a side
     * effect when GPS is off.
     */
    fun checkGpsEnabled(activity: Activity): Boolean {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isEnabled) {
            ToastUtil.show("无法启用GPS权限,请在设置-应用-权限管理中开启权限")
        }
        return isEnabled
    }

    fun requestCameraAndStorage(
        activity: Activity,
        titleStr: String = "${'\u201c'}${activity.getString(R.string.app_name)}${'\u201d'}想访问您的照片",
        tipsStr: String = "需要相册权限来上传应用所需图片",
        action: () -> Unit
    ) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        checkAndRequest(activity, permissions, titleStr, tipsStr, action)
    }

    /**
     * A false result only shows a toast. The action is dropped and the request is not retried.
     */
    private fun runIfGranted(action: () -> Unit, it: Boolean) {
        if (it) {
            action()
        } else {
            ToastUtil.show("没有该权限功能将无法使用,请在设置-应用-权限管理中开启权限")
        }
    }
}
