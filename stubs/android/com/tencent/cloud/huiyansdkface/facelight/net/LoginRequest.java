// Stand-in for Tencent face SDK's LoginRequest (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net;

import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;

/** Will-mode login: POSTs the order time and wrapped AES key as JSON to the login URL. */
public final class LoginRequest {
    private LoginRequest() {
    }

    public static void requestExec(WeOkHttp http, String url, long orderTime, String aesKey, String encryptedKey,
                                   WeReq.Callback<LoginResponse> callback) {
        LoginParam param = new LoginParam();
        param.orderTime = orderTime;
        param.encryptedAESKey = encryptedKey;
        http.postJson(url, param, LoginResponse.class, callback);
    }

    public static class LoginParam {
        public long orderTime;
        public String encryptedAESKey;
    }

    /** Raw reply; enMsg holds the encrypted LoginResult. */
    public static class LoginResponse {
        public String code;
        public String msg;
        public String debugMsg;
        public String enMsg;
    }
}
