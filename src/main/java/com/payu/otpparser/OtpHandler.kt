/*
 * Reads an OTP from an incoming SMS for a ComponentActivity and reports it through
 * OtpCallbacks.callback. startSmsRetrieval picks one of three paths: a direct SMS_RECEIVED
 * receiver when RECEIVE_SMS is granted, the SMS User Consent API, or a runtime permission request.
 * Either receiver calls back into this class, which extracts the code or reports denial and then
 * unregisters. The smsReceiver field is shared by both register paths and by
 * unregisterSmsReceiver, and onDestroy tears it down together with the lifecycle observer.
 */
package com.payu.otpparser

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics

import org.json.JSONObject

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

class OtpHandler(
    internal val activity : ComponentActivity,
    private val otpHandlerCallback : OtpHandlerCallback
) : DefaultLifecycleObserver , SmsBroadcastReceiver.Listener {
    /**
     * Non-null exactly while a receiver registered here is active; both register paths check it
     * first, so at most one is registered at a time.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null
    internal val requestCode = 1003

    /**
     * Stays null until startSmsRetrieval runs, and logEvent records nothing before then.
     */
    private var analytics: PayUAnalytics? = null
    /**
     * merchantKey and txnId go into every analytics payload and stay empty unless the caller sets
     * them.
     */
    var merchantKey : String = ""
    var txnId : String = ""

    /**
     * The receiver reports a timeout as a user denial, and then listening stops.
     */
    override fun onTimeout() {
        OtpLogger.log("onFailure")
        OtpCallbacks.callback?.onUserDenied()
        logEvent("otp_fetch_failed_receiver")
        unregisterSmsReceiver()
    }

    override fun onConsentIntent(intent: Intent?) {
        val consentRequestCode = 101
        OtpLogger.log("onsuccess")
        try {
            val componentName = intent?.resolveActivity(activity.packageManager)
            // The intent is launched only when it resolves to the Play services consent prompt; a
            // null intent resolves to "null" here and is silently ignored.
            if (componentName?.packageName.toString() == "com.google.android.gms" && componentName?.className.toString() == "com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity") {
                activity.startActivityForResult(intent, consentRequestCode)

            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onSmsReceived(message: String?) {
        OtpLogger.log("onSuccess sms permission")
        // A word boundary followed by 6 to 8 digits: "Your OTP is 123456" gives "123456", and a
        // 10-digit run "1234567890" gives its first 8 digits.
        val otpPattern = "\\b(\\d{6,8})";
        val pattern = otpPattern.toRegex()
        val matchResult: MatchResult? = pattern.find(message!!)
        // When nothing matches, an empty string is still passed to onOtpReceived.
        val otp : String = matchResult?.value ?: ""
        logEvent("otp_fetched_receiver")
        OtpCallbacks.callback?.onOtpReceived(otp)
        unregisterSmsReceiver()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        OtpLogger.log("onDestroy")
        // The receiver is unregistered before the observer is removed, so it cannot outlive the
        // activity that registered it.
        unregisterSmsReceiver()
        this.activity.lifecycle.removeObserver(this)
        otpHandlerCallback.lifeCycleOnDestroy()
    }

    internal fun registerSmsReceiver() {
        // Registering for Sms broadcast receiver
        if (smsReceiver == null) {
            smsReceiver = SmsBroadcastReceiver(this)
            val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
            // A priority of 999 puts this receiver ahead of lower-priority receivers for the same
            // ordered broadcast.
            intentFilter.priority = 999
            // Requiring BROADCAST_SMS means only senders holding that permission can deliver to
            // this receiver; the null handler runs it on the main thread.
            activity.registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null)
        }
    }

    internal fun logEvent(event: String){
        // With no analytics set, the event is dropped before any payload is built.
        val analytics = this.analytics ?: return
        // Any failure while building the payload falls back to "{}", so an entry is still logged.
        val payload: String = try {
            val data = JSONObject()
            data.put("txnid",this.txnId)
            data.put("merchant_key",this.merchantKey)
            data.put("event_key", "otp_parser_sdk_event")
            // The event name is URL-encoded; the names used here contain only letters and
            // underscores, so they pass through unchanged.
            data.put("event_value", URLEncoder.encode(event,"UTF-8"))
            data.put("package_name",this.activity.packageName)
            var dateStr = ""
            try {
                // The timestamp uses the device's default time zone and locale; a formatting
                // failure leaves ts empty.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val netDate = Date(System.currentTimeMillis())
                dateStr = sdf.format(netDate).toString()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            data.put("ts", dateStr)
            var version: String? = ""
            try {
                version = this.activity.packageManager.getPackageInfo(this.activity.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // version stays empty if the package lookup fails; a null versionName makes org.json
            // drop the key.
            data.put("application_version", version)
            data.toString()
        }catch (e : Exception){
            e.printStackTrace()
            "{}"
        }
        analytics.log(payload)
    }

    fun startSmsRetrieval(){
        val analyticsFactory = AnalyticsFactory(activity);
        // Analytics is created again on each call, and that also turns logEvent on.
        analytics = analyticsFactory.getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS) as PayUAnalytics
        val hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
        if(hasPermission){
            OtpLogger.log("registerSMSReceiver")
            logEvent("permission_granted_already")
            registerSmsReceiver()
        }else{
            // With the permission not granted, this result chooses between the consent flow
            // (false) and a runtime permission request (true).
            val userConsent = PermissionChecker.hasReceiveSmsPermission(activity)
            if(!userConsent){
                // Started SMS Retriever
                OtpLogger.log("startSmsUserConsent")
                logEvent("requested_consent_permission")
                startSmsUserConsent()
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permStatus: SharedPreferences = activity.getSharedPreferences(
                    "OTP_PARSER_PREF",
                    Context.MODE_PRIVATE
                )
                // A stored true under the RECEIVE_SMS key, combined with no rationale to show, is
                // read as "don't ask again", so the consent flow runs instead of a request.
                if (permStatus.getBoolean(
                        Manifest.permission.RECEIVE_SMS,
                        false
                    )
                ) {
                    if (!activity.shouldShowRequestPermissionRationale(
                            Manifest.permission.RECEIVE_SMS
                        )
                    ) {
                        // User has clicked Dont ask again
                        // Started SMS Retriever
                        startSmsUserConsent()
                        logEvent("requested_consent_permission")
                        OtpLogger.log("startSmsUserConsent after dont ask again")
                        // Returning here skips the permission request below.
                        return
                    }
                }
                // Requesting SMS Permission
                logEvent("requested_sms_permission")
                OtpLogger.log("requestPermissions")
                // The outcome arrives through the activity's permission result callback with
                // requestCode 1003.
                ActivityCompat.requestPermissions(
                    activity,arrayOf(Manifest.permission.RECEIVE_SMS),requestCode
                )
            }
        }
    }

    // Starts the SMS User Consent flow and registers the receiver once it has started
    private fun startSmsUserConsent() {
        // A null sender number lets the consent prompt match an SMS from any sender.
        SmsRetriever.getClient(activity).startSmsUserConsent(null)
            .addOnSuccessListener(object : OnSuccessListener<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    OtpLogger.log("Consent SmsRetriever success")
                    // The receiver is registered only once the consent request has started, and
                    // the null check keeps a second success from registering another.
                    if (smsReceiver == null) {
                        smsReceiver = SmsBroadcastReceiver(this@OtpHandler)
                        val retrievedFilter =
                            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                        // Requiring the Play services SEND permission limits SMS_RETRIEVED
                        // deliveries to Play services.
                        activity.registerReceiver(smsReceiver, retrievedFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
                    }
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    OtpLogger.log("Consent SmsRetriever failure" + e.message)
                    // A failure is only logged and recorded; no receiver is registered and
                    // OtpCallbacks is not told.
                    logEvent("consent_failure")
                }
            })
    }

    internal fun unregisterSmsReceiver(){
        // Unregistering SMS receiver
        smsReceiver?.let {
            activity.unregisterReceiver(it)
            smsReceiver = null
            OtpLogger.log("unregisterReceiver")
        }
    }
}
