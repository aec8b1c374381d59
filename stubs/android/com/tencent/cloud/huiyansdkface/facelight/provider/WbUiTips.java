// Stand-in for Tencent face SDK's WbUiTips (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** User-facing texts of the face SDK that the will mode reuses. */
public class WbUiTips {
    public String kyc_camera_open_ios = "请允许使用相机";
    public String kyc_camera_setup_ios = "请在设置中开启相机权限";
    public String kyc_camera_setup_android = "请在设置中开启相机权限";
    public String kyc_internet_check = "网络异常，请检查网络";
    public String kyc_get_error = "获取数据失败，请重试";
}
