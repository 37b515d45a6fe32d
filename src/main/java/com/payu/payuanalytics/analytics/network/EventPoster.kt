/*
 * Sends one batch of buffered event data to an analytics sink's URL and reports the outcome to a
 * listener. send starts a JSON POST of postData and lets the sink's getRequest add headers or
 * replace the body. It enqueues the call through FirebasePerfOkHttpClient, so Firebase Performance
 * records it.
 */
package com.payu.payuanalytics.analytics.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.payu.payuanalytics.analytics.listener.OnEventsLogListener
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class EventPoster(
        private val analytics: BaseAnalytics,
        private val postData: String,
        private val listener: OnEventsLogListener
) {
    fun send() {
        val client = OkHttpClient()
        val body = postData.toRequestBody("application/json".toMediaTypeOrNull())
        var builder =
                Request.Builder()
                        .url(analytics.url)
                        .post(body)
        FirebasePerfOkHttpClient.enqueue(
                client.newCall(
                        analytics.getRequest(builder, postData).build()
                ),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        listener.onEventsLoggedFailed()
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        // Any HTTP response, including error statuses, arrives here on OkHttp's
                        // background thread, and the listener decides whether it counts. Transport
                        // failures go to onEventsLoggedFailed instead.
                        listener.onEventsLoggedSuccessful(response)
                    }
                }
        )
    }
}
