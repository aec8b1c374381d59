// Stand-in for Tencent face SDK's IDecryResponseCallback (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

/** Receives the object decrypted by WbCloudNetSecurityManger.decryAsyn (null when it failed). */
public interface IDecryResponseCallback<T> {
    void onResponse(T response);
}
