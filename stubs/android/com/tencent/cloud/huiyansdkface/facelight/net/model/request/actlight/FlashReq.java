// Stand-in for Tencent face SDK's FlashReq (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net.model.request.actlight;

import java.io.Serializable;

/** Light-liveness request data that travels with the will result; the stand-in carries none. */
public class FlashReq implements Serializable {
}
