// Stand-in for Tencent will-mode SDK's FaceWillResResult (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net.model.result;

import com.tencent.cloud.huiyansdkface.facelight.net.model.WbFaceWillContent;

import java.io.Serializable;
import java.util.Arrays;

/** Decrypted will-resource reply: code "0" with the questions. */
public class FaceWillResResult implements Serializable {
    public String code;
    public String msg;
    public WbFaceWillContent[] willContentList;

    @Override
    public String toString() {
        return "FaceWillResResult{code='" + code + "', msg='" + msg + "', contents="
                + (willContentList == null ? 0 : willContentList.length) + "}";
    }
}
