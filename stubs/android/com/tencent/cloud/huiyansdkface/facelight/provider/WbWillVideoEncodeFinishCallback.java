// Stand-in for Tencent face SDK's WbWillVideoEncodeFinishCallback (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** Handed to the will-video encoder; no member of it is called by the project's files. */
public interface WbWillVideoEncodeFinishCallback {
}
