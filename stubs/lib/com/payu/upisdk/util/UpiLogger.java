/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's logger): debug messages
 * under the tag PAYU_UPI, written only when that tag is loggable at VERBOSE level.
 */
package com.payu.upisdk.util;

import android.util.Log;

public class UpiLogger {
    public static synchronized void log(String msg) {
        if (Log.isLoggable("PAYU_UPI", Log.VERBOSE)) {
            Log.v("PAYU_UPI", msg);
        }
    }
}
