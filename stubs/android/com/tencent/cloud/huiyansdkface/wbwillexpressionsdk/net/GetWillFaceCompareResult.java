// Stand-in for Tencent will-mode SDK's GetWillFaceCompareResult request (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net;

import android.util.Base64;

import com.tencent.cloud.huiyansdkface.facelight.net.model.request.actlight.FlashReq;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;

/** Uploads the will video / audio and verify data as JSON (binary parts Base64) to the compare URL. */
public final class GetWillFaceCompareResult {
    private GetWillFaceCompareResult() {
    }

    public static void requestExec(WeOkHttp http, String url, String aesKey, String encryptedKey, String videoPath,
                                   byte[] videoData, byte[] audioData, String verifyDataStr, String verifySignStr,
                                   String testSrl, FlashReq reqData, String data, String data2,
                                   BaseCallback<GetWillFaceResultResponse> callback) {
        CompareParam param = new CompareParam();
        param.encryptedAESKey = encryptedKey;
        param.videoPath = videoPath;
        param.videoData = videoData == null ? null : Base64.encodeToString(videoData, Base64.NO_WRAP);
        param.audioData = audioData == null ? null : Base64.encodeToString(audioData, Base64.NO_WRAP);
        param.verifyData = verifyDataStr;
        param.verifySign = verifySignStr;
        param.testSrl = testSrl;
        param.reqData = reqData;
        param.data = data;
        param.data2 = data2;
        http.postJson(url, param, GetWillFaceResultResponse.class, callback);
    }

    public static class CompareParam {
        public String encryptedAESKey;
        public String videoPath;
        public String videoData;
        public String audioData;
        public String verifyData;
        public String verifySign;
        public String testSrl;
        public FlashReq reqData;
        public String data;
        public String data2;
    }

    /** Raw reply; enMsg holds the encrypted FaceWillResult. */
    public static class GetWillFaceResultResponse {
        public String code;
        public String msg;
        public String enMsg;
    }
}
