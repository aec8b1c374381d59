// Stand-in for Tencent face SDK's ThreadOperate (com.tencent.cloud.huiyansdkface.normal, not served by any registry).
package com.tencent.cloud.huiyansdkface.normal.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already there, otherwise posted to it. */
public final class ThreadOperate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadOperate() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
