// Stand-in for Tencent will-mode SDK's GetFaceWillRes request (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net;

import com.tencent.cloud.huiyansdkface.facelight.common.WeOkHttpProvider;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;

/**
 * Fetches the will question (text + audio): POSTs the wrapped key to path under
 * WeOkHttpProvider's server root. The SDK keeps its endpoint path to itself, so the stand-in has
 * none until path is set, and reports a local failure meanwhile.
 */
public final class GetFaceWillRes {
    public static volatile String path;

    private GetFaceWillRes() {
    }

    public static void requestExec(WeOkHttp http, String aesKey, String encryptedKey,
                                   BaseCallback<GetFaceWillResResponse> callback) {
        if (path == null) {
            WeReq req = new WeReq(null);
            callback.onFailed(req, WeReq.ErrType.LOCAL, -1, "will resource endpoint not configured", null);
            callback.onFinish();
            return;
        }
        GetFaceWillResParam param = new GetFaceWillResParam();
        param.encryptedAESKey = encryptedKey;
        http.postJson(WeOkHttpProvider.getPathEnv() + path, param, GetFaceWillResResponse.class, callback);
    }

    public static class GetFaceWillResParam {
        public String encryptedAESKey;
    }

    /** Raw reply; enMsg holds the encrypted FaceWillResResult. */
    public static class GetFaceWillResResponse {
        public String code;
        public String msg;
        public String enMsg;
    }
}
