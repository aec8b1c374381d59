// Stand-in for Tencent face SDK's ProcessCallback (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** Outcome of one SDK step. */
public interface ProcessCallback<T> {
    void onUiNetworkRetryTip();

    void onSuccess(T result);

    void onFailed(WbFaceInnerError error);
}
