// Stand-in for Tencent face SDK's FaceWillResult (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import java.io.Serializable;

/** Decrypted will-mode compare result: code "0" is a pass. */
public class FaceWillResult implements Serializable {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "FaceWillResult{code='" + code + "', msg='" + msg + "'}";
    }
}
