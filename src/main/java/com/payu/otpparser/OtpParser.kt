/*
 * Connects an activity to SMS-based OTP retrieval through one shared instance. getInstance creates
 * the parser, which builds an OtpHandler and adds it as an observer of the activity lifecycle.
 * When that handler reports destruction, the shared instance is cleared. Callers register an
 * OtpCallback through startListening, which stores it in OtpCallbacks and starts retrieval. They
 * must then forward onActivityResult and onRequestPermissionsResult here so consent results and
 * permission answers reach the handler and the callback.
 */
package com.payu.otpparser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever

class OtpParser private constructor(var activity: ComponentActivity) : OtpHandlerCallback {
    var handler: OtpHandler = OtpHandler(activity, this)

    init {
        activity.lifecycle.addObserver(handler)
    }

    /**
     * Clears the singleton instance when the observed lifecycle is destroyed.
     */
    override fun lifeCycleOnDestroy() {
        // Dropping the reference lets the next getInstance build a parser for a new activity.
        instance = null
    }

    /**
     * Forward the activity's onActivityResult here to deliver the SMS consent result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so any result that reaches here is treated as an SMS consent
        // result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //That gives all message to us.
            val message = data.getStringExtra(
                SmsRetriever.EXTRA_SMS_MESSAGE
            )
            // The first run of six to eight digits starting at a word boundary is taken, so "code
            // 12345678 now" gives "12345678". A message with no such run yields an empty string,
            // which is still passed on.
            val otp: String? = if (message != null) {
                (Regex("\\b(\\d{6,8})").find(message)?.value ?: "")
            } else {
                null
            }
            handler.logEvent("otp_fetched_consent")
            //return otp to the callback
            if (otp != null) OtpCallbacks.callback?.onOtpReceived(otp)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //          User dismiss the sms input
            handler.logEvent("user_denied_consent")
            OtpCallbacks.callback?.onUserDenied()
        }
        // The receiver is unregistered after every result, whether OK, cancelled or any other
        // code.
        handler.unregisterSmsReceiver()
    }


    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            handler.requestCode -> { // If request is cancelled, the result arrays are empty.
                // An empty grantResults array means the request was cancelled, and it falls into
                // the denial branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(
                            handler.activity!!,
                            Manifest.permission.RECEIVE_SMS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        OtpLogger.log("Runtime Permission Granted")
                        handler.logEvent("permission_granted_receiver")
                        handler.registerSmsReceiver()
                    }


                } else {
                    OtpLogger.log("Runtime Permission Denyied ")
                    handler.logEvent("permission_denied_receiver")
                    val activity = handler.activity
                    if (activity != null && !activity.isFinishing) {
                        val preferences =
                            activity.getSharedPreferences("OTP_PARSER_PREF", Context.MODE_PRIVATE)
                        val editor = preferences.edit()
                        // The denial is stored in private preferences with the permission name as
                        // key, but only while the activity is still alive.
                        editor.putBoolean(Manifest.permission.RECEIVE_SMS, true)
                        editor.commit()
                    }
                    OtpCallbacks.callback?.onUserDenied()
                }
                return
            }
        }
    }

    /**
     * Starts listening for an OTP and reports it to otpCallback.
     */
    fun startListening(otpCallback: OtpCallback) {
        OtpCallbacks.callback = otpCallback
        handler.startSmsRetrieval()
    }

    /**
     * Same as above, also taking merchant_key and txnid from the bundle.
     */
    fun startListening(otpCallback: OtpCallback, paymentBundle: Bundle) {
        OtpCallbacks.callback = otpCallback
        if (paymentBundle.get("merchant_key") != null)
            // Values are cast to String, so a non-String value under either key throws
            // ClassCastException. A missing key leaves the handler's previous value unchanged.
            handler.merchantKey = paymentBundle.get("merchant_key") as String
        if (paymentBundle.get("txnid") != null)
            handler.txnId = paymentBundle.get("txnid") as String
        handler.startSmsRetrieval()
    }

    @Keep
    companion object {
        @Volatile
        private var instance: OtpParser? = null

        /**
         * Returns the shared OtpParser, creating it for the given activity on first use.
         */
        @JvmStatic
        fun getInstance(activity: ComponentActivity): OtpParser {
            // Double-checked locking on the volatile field creates a single parser. While it
            // exists, the activity passed to later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: OtpParser(activity).also { instance = it }
            }
        }
    }
}
