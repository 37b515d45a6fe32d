package com.payu.otpparser

/**
 * Told by OtpParser/OtpHandler how the OTP hunt ended: the OTP picked out of the SMS, or the user
 * (or the permission/consent flow) saying no.
 */
interface OtpCallback {

    fun onOtpReceived(otp: String)

    fun onUserDenied()
}
