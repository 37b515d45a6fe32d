/*
 * Writes debug messages to Android's verbose log under the tag PGSDK, only when that tag is
 * loggable at VERBOSE level, so output stays off unless that level is enabled.
 */
package com.payu.gpay.utils;

import android.util.Log;

/*
   * GPAY VERSION
   * DEBUG LOGGER
   * <p>
   * This class can be used to print logs while development.
 */


public class GPayLogger {

    /**
     * This {@link #logDebug(String)} can be used easily while printing logs.
     * Make sure to use synchronised method.
     */

    public static synchronized void logDebug(String msg) {
        if (isLogEnabled(Log.VERBOSE)) {
            Log.v("PGSDK", msg);
        }
    }

    private static boolean isLogEnabled(int priority) {
        return Log.isLoggable("PGSDK", priority);
    }
}
