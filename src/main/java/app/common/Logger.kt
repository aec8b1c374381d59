/*
 * Gates log calls on the enabled flag and a fixed minimum level, and prefixes messages with the
 * caller's location read from the current stack trace. Each debug, info, warn, error and verbose
 * form first checks its level. If it passes, it asks getCallerLocation for text like "tagPrefix[
 * main: File.kt:42 run ]" and joins that to the message. e takes an explicit tag and writes
 * straight to Log.e.
 */
package app.common

import android.util.Log
import java.util.Hashtable

object Logger {
    var tagPrefix: String? = null
    val logTag = "dianyin"
    var enabled = true
    /**
     * Android's priorities rise as VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6, and a call
     * passes when level is less than or equal to its priority. With level at VERBOSE every gate
     * passes, so enabled alone decides.
     */
    val level = Log.VERBOSE
    val instances = Hashtable<String, Logger>()
    val marker = "@park@"

    @JvmStatic
    fun debug(message: Any) {
        if (enabled && level <= Log.DEBUG) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $message" else message.toString()
        }
    }

    fun debug(message: String, value: Any) {
        if (enabled && level <= Log.DEBUG) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $value" else value.toString()
        }
    }

    /**
     * Returns an empty string when no frame qualifies, never null, so the null checks in the
     * callers always take the caller-prefixed branch.
     */
    fun getCallerLocation(): String {
        //当前线程执行方法指针
        var caller = ""
        val st = Thread.currentThread().stackTrace
        if (st == null) {
            return ""
        } else {
            // Frames are scanned from the top. Native frames and Thread's getStackTrace frame are
            // skipped, as are all frames of Logger itself, so the first frame left is the code
            // that called the logger.
            for (element in st) {
                if (!element.isNativeMethod && element.className != Thread::class.java.getName() && element.className != Logger::class.java.getName()) {
                    caller =
                        "$tagPrefix[ ${Thread.currentThread().name}: ${element.fileName}:${element.lineNumber} ${element.methodName} ]"
                    break
                }
            }
        }
        return caller
    }

    @JvmStatic
    fun info(message: Any) {
        if (enabled && level <= Log.INFO) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $message" else message.toString()
        }
    }

    fun info(message: String, value: Any) {
        if (enabled && level <= Log.INFO) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $value" else value.toString()
        }
    }

    fun printHttp(type: Int, value: Any) {
        // Because Logger frames are skipped, the location reported is that of printHttp's caller,
        // not this line.
        info("http  print", value.toString())
    }

    @JvmStatic
    fun error(message: Any) {
        if (enabled && level <= Log.ERROR) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $message" else message.toString()
        }
    }

    fun error(message: String, value: Any) {
        if (enabled && level <= Log.ERROR) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $value" else value.toString()
        }
    }

    fun logException(exp: Exception) {
        if (enabled && level <= Log.ERROR) {
        }
    }

    fun logThrowable(log: String, tr: Throwable) {
        if (enabled) {
            var caller = getCallerLocation()
            // Unlike the other methods, this checks only enabled and not level.
            val line = "{Thread:" + Thread.currentThread().name + "}[" + tagPrefix + caller + ":] " + log + "\n"
        }
    }

    fun verbose(message: Any) {
        if (enabled && level <= Log.VERBOSE) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $message" else message.toString()
        }
    }

    fun verbose(message: String, value: Any) {
        if (enabled && level <= Log.VERBOSE) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $value" else value.toString()
        }
    }

    @JvmStatic
    fun warn(message: Any) {
        if (enabled && level <= Log.WARN) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $message" else message.toString()
        }
    }

    fun warn(message: String, value: Any) {
        if (enabled && level <= Log.WARN) {
            var caller = getCallerLocation()
            caller = if (caller != null) "$caller - $value" else value.toString()
        }
    }

    /**
     * Java callers' form: writes msg under tag to the error log; a null msg is logged as "null".
     */
    @JvmStatic
    fun e(tag: String, msg: Any?) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, msg.toString())
        }
    }
}
