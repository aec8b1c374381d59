// Stand-in for Tencent face SDK's FaceVerifyStatus (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.process;

/** Verification modes; the app uses GRADE (will-mode face comparison). */
public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
