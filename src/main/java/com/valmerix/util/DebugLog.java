package com.valmerix.util;

import android.util.Log;

/**
 * The app's logging front: every call goes to android.util.Log under the caller's tag, at the
 * level the method names (log, debug, d, logDebug and print are debug lines). Switched off as a
 * whole through ENABLED.
 */
public class DebugLog {
    static final boolean ENABLED = true;

    public static void log(String tag, String message) {
        if (ENABLED) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    public static void print(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        if (ENABLED) Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        if (ENABLED) Log.w(tag, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        if (ENABLED) Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }
}
