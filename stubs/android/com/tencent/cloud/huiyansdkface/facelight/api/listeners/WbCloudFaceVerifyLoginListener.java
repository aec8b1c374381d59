// Stand-in for Tencent face SDK's WbCloudFaceVerifyLoginListener (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

/** Outcome of WbCloudFaceVerifySdk.initWillSdk. */
public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
