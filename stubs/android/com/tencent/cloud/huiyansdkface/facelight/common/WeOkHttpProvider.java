// Stand-in for Tencent face SDK's WeOkHttpProvider (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;

/**
 * Shared client and server root of the face SDK. The real SDK sets the root from its own
 * configuration; the stand-in starts empty, so requests fail locally until pathEnv is set.
 */
public final class WeOkHttpProvider {
    public static volatile String pathEnv = "";
    private static WeOkHttp weOkHttp;

    private WeOkHttpProvider() {
    }

    public static synchronized WeOkHttp getWeOkHttp() {
        if (weOkHttp == null) {
            weOkHttp = new WeOkHttp();
        }
        return weOkHttp;
    }

    public static String getPathEnv() {
        return pathEnv;
    }
}
