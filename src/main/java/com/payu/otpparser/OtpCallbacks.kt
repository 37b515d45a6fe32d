package com.payu.otpparser

/**
 * Holds the OtpCallback of the last startListening call, shared by OtpParser and OtpHandler.
 */
internal object OtpCallbacks {

    var callback: OtpCallback? = null
}
