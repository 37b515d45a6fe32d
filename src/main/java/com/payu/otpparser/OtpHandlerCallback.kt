package com.payu.otpparser

/**
 * Lets OtpHandler tell its owner (OtpParser) that the observed activity was destroyed.
 */
interface OtpHandlerCallback {

    fun lifeCycleOnDestroy()
}
