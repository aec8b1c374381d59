// Stand-in for Tencent face SDK's WbFaceInnerError (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;

/** Error passed between the SDK's steps: domain, code, text for the user and technical reason. */
public class WbFaceInnerError {
    public String domain;
    public String code;
    public String desc;
    public String reason;

    public static WbFaceInnerError create(String domain, String code, String desc, String reason) {
        WbFaceInnerError error = new WbFaceInnerError();
        error.domain = domain;
        error.code = code;
        error.desc = desc;
        error.reason = reason;
        return error;
    }

    /** Code and message of a failed compare result; the caller sets the domain. */
    public static WbFaceInnerError parseFromFinalResult(FaceWillResult result) {
        return create(null, result.code, result.msg, result.msg);
    }

    @Override
    public String toString() {
        return "WbFaceInnerError{domain='" + domain + "', code='" + code + "', desc='" + desc + "', reason='" + reason + "'}";
    }
}
