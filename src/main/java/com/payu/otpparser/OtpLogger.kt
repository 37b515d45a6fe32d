/*
 * Logs verbose messages under one tag, only when that tag is loggable.
 */
package com.payu.otpparser

import android.util.Log

internal object OtpLogger {
    private val loggable = Log.isLoggable("PAYU-OTP", Log.VERBOSE)


    fun log(message: String) {
        if (loggable) {
            Log.v("PAYU-OTP", message)
        }
    }
}
