// Stand-in for Tencent face SDK's WLogger (com.tencent.cloud.huiyansdkface.normal, not served by any registry).
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

/** SDK log: writes to logcat under the caller's tag. */
public final class WLogger {
    private WLogger() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
