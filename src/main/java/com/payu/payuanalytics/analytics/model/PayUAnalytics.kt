/*
 * PayU event sink: a single PayUAnalytics per process posts buffered events as a form body with
 * command EventAnalytics. It accepts a delivery only when the server's JSON reply reports success.
 */
package com.payu.payuanalytics.analytics.model

import android.content.Context
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class PayUAnalytics private constructor(
        context: Context,
        url: String
) : BaseAnalytics(context, url) {

    init {
        this.analyticsFileName = PayUAnalytics::class.java.canonicalName
    }

    override fun getRequest(builder: Request.Builder, postData: String): Request.Builder {
        var postData = postData
        // postData is inserted as is, without URL encoding, so data [1] yields
        // command=EventAnalytics&data=[1].
        postData = "command=EventAnalytics&data=$postData"
        builder.post(
                postData.toRequestBody(
                        "application/x-www-form-urlencoded".toMediaTypeOrNull()
                )
        )
        return builder
    }

    @Throws(IOException::class)
    override fun onEventsLoggedSuccessful(response: Response) {
        // A null body skips deletion. A non-JSON body or a missing status key throws
        // JSONException. A status of false keeps the buffer file.
        response.body?.string()?.let { body ->
            val responseJson = JSONObject(body)
            if (responseJson.getBoolean("status")) {
                super.onEventsLoggedSuccessful(response)
            }
        }
    }

    companion object {
        private var payuInstance: PayUAnalytics? = null
        fun getInstance(context: Context, url: String): PayUAnalytics {
            // Same double-checked singleton as the other sinks; the arguments of later calls are
            // ignored.
            payuInstance
                    ?: synchronized(PayUAnalytics::class.java) {
                payuInstance ?: PayUAnalytics(
                        context,
                        url
                )
                        .also { payuInstance = it }
            }
            return payuInstance!!
        }
    }
}
