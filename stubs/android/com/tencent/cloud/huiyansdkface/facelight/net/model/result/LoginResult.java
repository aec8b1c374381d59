// Stand-in for Tencent face SDK's LoginResult (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net.model.result;

import java.io.Serializable;

/** Decrypted login reply. */
public class LoginResult implements Serializable {
    public String code;
    public String msg;
    public String gradeCompareType;
    public String optimalGradeType;
    public String csrfToken;

    @Override
    public String toString() {
        return "LoginResult{code='" + code + "', msg='" + msg + "', gradeCompareType='" + gradeCompareType
                + "', optimalGradeType='" + optimalGradeType + "'}";
    }
}
