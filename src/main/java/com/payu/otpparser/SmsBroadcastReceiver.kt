package com.payu.otpparser

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**contains the callback methods of receiver when receives the sms and after the sms retrieving. used internally
 *
 */
internal class SmsBroadcastReceiver(private val listener: Listener) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // The SmsRetriever broadcast carries a status; any other action is decoded as a raw SMS
        // from its pdus.
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {

            //whenever sms recived, it contains the status code, if failed or not
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            OtpLogger.log("smsRetrieverStatus -" + smsRetrieverStatus.statusCode)
            // Status codes other than SUCCESS and TIMEOUT are ignored.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS  -> {
                    // The consent intent may be null and is passed on unchanged.
                    val consentIntent: Intent? = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    listener.onConsentIntent(consentIntent)
                }
                CommonStatusCodes.TIMEOUT -> listener.onTimeout()
            }

        } else {
            /**
             * this handles plain SMS broadcasts: the pdus are decoded
             * and the concatenated message body is returned into callback method
             */
            val bundle = intent!!.extras
            val pdus = bundle!!["pdus"] as Array<Any>?
            val messages = arrayOfNulls<SmsMessage>(pdus!!.size)
            // An empty pdus array yields an empty string.
            var sms = ""
            for (i in messages.indices) {
                // From M onward, createFromPdu needs the "format" extra (3gpp or 3gpp2) to decode
                // the PDU.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val format = intent.extras!!.getString("format")
                    messages[i] = SmsMessage.createFromPdu(pdus[i] as ByteArray, format)
                } else {
                    messages[i] = SmsMessage.createFromPdu(pdus[i] as ByteArray)
                }
                // A long SMS arrives as several PDUs, and their bodies are joined in order.
                sms += messages[i]?.messageBody
            }
            listener.onSmsReceived(sms)
        }
    }

    interface Listener {


        fun onConsentIntent(intent: Intent?)

        fun onTimeout()

        fun onSmsReceived(message: String?)
    }
}
