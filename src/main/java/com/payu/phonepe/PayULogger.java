/*
 * Writes debug messages of the PhonePe flow to Android's verbose log under the tag PAYU, only when
 * that tag is loggable at VERBOSE level.
 */
package com.payu.phonepe;

import android.util.Log;

public class PayULogger {

    public static synchronized void log(String msg) {
        if (Log.isLoggable("PAYU", Log.VERBOSE)) {
            Log.v("PAYU", msg);
        }
    }
}
