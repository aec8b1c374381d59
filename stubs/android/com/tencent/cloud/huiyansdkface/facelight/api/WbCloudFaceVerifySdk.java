// Stand-in for Tencent face SDK's WbCloudFaceVerifySdk (com.tencent.cloud.huiyansdkface.facelight, not served by any
// registry; there is no camera or face service here). initWillSdk checks the order data the app passes and logs in;
// startWbFaceVerifySdk then reports the outcome the run or test sets in the system property "wbface.result":
// "pass" passes (the will video path is taken from "wbface.video.path"), anything else, or nothing, is refused.
// Nothing about a face is checked here. Callbacks arrive later on the main thread, as from the SDK's own screen.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceWillModeResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    /** Outcome of the verification: "pass" passes, any other value (or none) is refused. */
    public static final String RESULT_PROPERTY = "wbface.result";
    /** Path reported as the recorded will video of a passed verification. */
    public static final String VIDEO_PROPERTY = "wbface.video.path";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Logs in with the order in data's "inputData"; every field of the order must be present. */
    public void initWillSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        final String missing = input instanceof InputData ? ((InputData) input).missingField() : "inputData";
        if (missing != null) {
            loggedIn = null;
            main.post(() -> listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000",
                    "传入参数有误", "缺少参数 " + missing)));
            return;
        }
        loggedIn = (InputData) input;
        main.post(listener::onLoginSuccess);
    }

    /** Reports the set outcome; without a login first it fails. */
    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        final WbFaceVerifyResult result;
        if (loggedIn == null) {
            result = new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainNativeProcess", "41000",
                    "刷脸未初始化", "startWbFaceVerifySdk before a successful initWillSdk"), null);
        } else if ("pass".equals(System.getProperty(RESULT_PROPERTY))) {
            result = new WbFaceVerifyResult(true, null,
                    new WbFaceWillModeResult(System.getProperty(VIDEO_PROPERTY, "")));
        } else {
            result = new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainCompareServer", "66660010",
                    "人脸核验未通过", "order " + loggedIn.agreementNo + " refused"), null);
        }
        main.post(() -> listener.onFinish(result));
    }

    /** Ends the session: a new verification needs a new login. */
    public void release() {
        loggedIn = null;
    }

    /** One verification order as the merchant server issued it. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /** The first empty field's name, or null when the order is complete. */
        String missingField() {
            if (TextUtils.isEmpty(faceId)) return "faceId";
            if (TextUtils.isEmpty(agreementNo)) return "agreementNo";
            if (TextUtils.isEmpty(openApiAppId)) return "openApiAppId";
            if (TextUtils.isEmpty(openApiAppVersion)) return "openApiAppVersion";
            if (TextUtils.isEmpty(openApiNonce)) return "openApiNonce";
            if (TextUtils.isEmpty(openApiUserId)) return "openApiUserId";
            if (TextUtils.isEmpty(openApiSign)) return "openApiSign";
            if (verifyMode == null) return "verifyMode";
            if (TextUtils.isEmpty(keyLicence)) return "keyLicence";
            return null;
        }
    }
}
