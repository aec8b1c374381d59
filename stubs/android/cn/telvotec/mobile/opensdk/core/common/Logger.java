// Stand-in for telvotec open SDK's Logger (cn.telvotec.mobile.opensdk, not served by any registry).
package cn.telvotec.mobile.opensdk.core.common;

import android.util.Log;

/** SDK log line to logcat. */
public final class Logger {
    public static final String TAG = "TelvotecSDK";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
