// Stand-in for Tencent face SDK's WbCloudFaceVerifyResultListener (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

/** Outcome of WbCloudFaceVerifySdk.startWbFaceVerifySdk. */
public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
