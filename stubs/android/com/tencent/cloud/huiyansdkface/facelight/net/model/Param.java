// Stand-in for Tencent face SDK's net.model.Param (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net.model;

/** Process-wide parameters of the current face-verify session. */
public final class Param {
    public static volatile String userId;
    public static volatile String appId;
    public static volatile String version;
    public static volatile String gradeCompareType;
    public static volatile String csrfToken;

    private Param() {
    }

    public static String getUserId() {
        return userId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        return version;
    }

    public static void setGradeCompareType(String type) {
        gradeCompareType = type;
    }

    public static void setCsrfToken(String token) {
        csrfToken = token;
    }
}
