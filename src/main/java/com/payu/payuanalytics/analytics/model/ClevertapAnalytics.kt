/*
 * CleverTap sink: a single ClevertapAnalytics per process, created on the first getInstance call,
 * formats buffered events for the CleverTap upload endpoint. getRequest adds the account id and
 * passcode headers from AnalyticsConfig. It then replaces EventPoster's body with the events
 * wrapped in a JSON object.
 */
package com.payu.payuanalytics.analytics.model

import android.content.Context
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ClevertapAnalytics private constructor(
        context: Context,
        url: String,
        val analyticsConfig: AnalyticsConfig
) : BaseAnalytics(context, url) {

    init {
        this.analyticsFileName = ClevertapAnalytics::class.java.canonicalName
    }

    override fun getRequest(builder: Request.Builder, postData: String): Request.Builder {
        // Both header values are force-unwrapped, so a config missing either one throws
        // NullPointerException when the request is built.
        builder.addHeader(
                "X-CleverTap-Account-Id",
                analyticsConfig.ctAccountId!!
        )
        builder.addHeader("X-CleverTap-Passcode", analyticsConfig.ctPassCode!!)

        val jsonObject = JSONObject()
        // For postData [{"e":1}] the body becomes {"d":[{"e":1}]}; if postData is not a JSON
        // array, the error is printed and the body is just {}.
        try {
            jsonObject.put("d", JSONArray(postData))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonString = jsonObject.toString()
        builder.post(jsonString.toRequestBody("application/json".toMediaTypeOrNull()))
        return builder
    }

    companion object {
        private var clevertapInstance: ClevertapAnalytics? = null

        fun getInstance(
                context: Context,
                url: String,
                analyticsConfig: AnalyticsConfig
        ): ClevertapAnalytics {
            // Later calls return the first instance and ignore their arguments.
            if (clevertapInstance == null) {
                synchronized(ClevertapAnalytics::class.java) {
                    if (clevertapInstance == null) {
                        clevertapInstance =
                                ClevertapAnalytics(
                                        context,
                                        url,
                                        analyticsConfig
                                )
                    }
                }
            }
            return clevertapInstance!!
        }
    }
}
