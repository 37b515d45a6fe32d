/*
 * Device analytics sink: a single PayUDeviceAnalytics per process posts events as a
 * DeviceAnalytics form body and drops repeats for the same transaction. log uses shouldLog to
 * compare the event's txnid with the one last stored in the analytics_buffer_key preferences. It
 * then stores the new id and forwards the event to the base log. A delivery counts only when the
 * server's JSON reply has status true.
 */
package com.payu.payuanalytics.analytics.model

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class PayUDeviceAnalytics private constructor(
        context: Context,
        url: String
) : BaseAnalytics(context, url) {

    init {
        this.analyticsFileName = PayUDeviceAnalytics::class.java.canonicalName
    }

    override fun getRequest(builder: Request.Builder, postData: String): Request.Builder {
        var postData = postData
        // postData is appended without URL encoding.
        postData = "command=DeviceAnalytics&data=$postData"
        builder.post(
                postData.toRequestBody(
                        "application/x-www-form-urlencoded".toMediaTypeOrNull()
                )
        )
        return builder
    }

    override fun log(data: String) {
        if (shouldLog(context, data)) {
            val json: JSONObject
            var txn_id = ""
            // If data is not JSON or has no txnid, txn_id stays empty and an empty id is stored.
            try {
                json = JSONObject(data)
                txn_id = json.getString("txnid")!!
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val preferences: SharedPreferences? =
                    context.getSharedPreferences("analytics_buffer_key", Context.MODE_PRIVATE)
            val editor = preferences?.edit()
            editor?.putString("payu_merchant_txnid", txn_id)
            // apply updates the in-memory preferences at once, so an immediate repeat is already
            // filtered; the id is stored even before Lollipop, where the base log does nothing.
            editor?.apply()
            super.log(data)
        }
    }

    @Throws(IOException::class)
    override fun onEventsLoggedSuccessful(response: Response) {
        response.body?.string()?.let { body ->
            val responseJson = JSONObject(body)
            if (responseJson.getBoolean("status")) {
                super.onEventsLoggedSuccessful(response)
            }
        }
    }

    // Logs only when the transaction id differs from the last stored one
    fun shouldLog(context: Context, eventData: String?): Boolean {
        try {
            var json: JSONObject
            // Example: with T1 stored, an event with txnid T1 returns false and one with T2
            // returns true. An event without txnid compares an empty id, so it logs once after a
            // real id and is then skipped until a real id is logged.
            var txn_id = ""
            try {
                json = JSONObject(eventData)
                txn_id = json.getString("txnid")!!
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val sharedPreferences: SharedPreferences? = context
                    .getSharedPreferences("analytics_buffer_key", Context.MODE_PRIVATE)
            val savedTxnId = sharedPreferences?.getString("payu_merchant_txnid", "")
            return savedTxnId!! != txn_id
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    companion object {
        private var payuDeviceInstance: PayUDeviceAnalytics? = null
        fun getInstance(context: Context, url: String): PayUDeviceAnalytics {
            payuDeviceInstance
                    ?: synchronized(PayUDeviceAnalytics::class.java) {
                payuDeviceInstance ?: PayUDeviceAnalytics(
                        context,
                        url
                )
                        .also { payuDeviceInstance = it }
            }
            return payuDeviceInstance!!
        }
    }
}
