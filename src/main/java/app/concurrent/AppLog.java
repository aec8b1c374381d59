package app.concurrent;

import android.util.Log;

/**
 * Log of the SIM/SE eID code. Level 0 keeps only errors; level 1 (debug mode) adds debug and info.
 */
public final class AppLog {
    public static volatile int level = 0;

    private AppLog() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String msg) {
        if (level >= 1) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (level >= 1) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
