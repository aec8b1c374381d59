// Stand-in for Tencent face SDK's WbFaceError (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Why a login or a verification failed: domain, code, text for the user and technical reason. */
public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain='" + domain + "', code='" + code + "', desc='" + desc + "', reason='" + reason + "'}";
    }
}
