// Stand-in for Tencent face SDK's WbWillFinishCallback (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** End of the will (spoken confirmation) step. */
public interface WbWillFinishCallback {
    void onNativeException(WbFaceInnerError error);

    void onRestart();

    void onFinish(String audioResult, String screenshotBase64);
}
