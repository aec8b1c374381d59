// Stand-in for Tencent face SDK's WbFaceVerifyResult (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Result of one verification: success with the will-mode result, or failure with its error. */
public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;
    private final WbFaceWillModeResult willResult;

    public WbFaceVerifyResult(boolean success, WbFaceError error, WbFaceWillModeResult willResult) {
        this.success = success;
        this.error = error;
        this.willResult = willResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public WbFaceWillModeResult getWillResult() {
        return willResult;
    }

    @Override
    public String toString() {
        return "WbFaceVerifyResult{success=" + success + ", error=" + error + ", willResult=" + willResult + "}";
    }
}
