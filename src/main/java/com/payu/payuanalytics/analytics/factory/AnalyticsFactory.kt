/*
 * Picks the analytics implementation for a requested type, configured from the factory's
 * AnalyticsConfig. CleverTap requires credentials and gets a fixed upload endpoint. Both PayU
 * types are built with either a production or a test endpoint, depending on isProduction.
 */
package com.payu.payuanalytics.analytics.factory

import android.content.Context
import com.payu.payuanalytics.R
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import com.payu.payuanalytics.analytics.model.ClevertapAnalytics
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics

class AnalyticsFactory @JvmOverloads constructor(val context: Context, var analyticsConfig: AnalyticsConfig = AnalyticsConfig()) {

    /**
     * Get appropriate Analytics class
     *
     */
    fun getAnalyticsClass(type:AnalyticsType):BaseAnalytics{
        return when(type){
            AnalyticsType.CLEVERTAP -> {
                val ctAccountId = analyticsConfig.ctAccountId
                val ctPassCode = analyticsConfig.ctPassCode
                // Null and empty strings are both rejected, so a missing account id or passcode
                // throws a RuntimeException with a localized message before any instance is
                // requested.
                if (ctAccountId.isNullOrEmpty() || ctPassCode.isNullOrEmpty()){
                    throw RuntimeException(context.getString(R.string.account_id_and_passcode_is_required_for_clevertap))
                }
                ClevertapAnalytics.getInstance(context, "https://in.api.clevertap.com/1/upload",analyticsConfig)
            }
            AnalyticsType.PAYU_ANALYTICS -> {
                // isProduction selects the endpoint, and the device analytics branch below applies
                // the same rule.
                if (analyticsConfig.isProduction) {
                    PayUAnalytics.getInstance(context, "https://info.payments.example/merchant/MobileAnalytics")
                }else{
                    PayUAnalytics.getInstance(context, "https://mobiletest.payments.example/merchant/MobileAnalytics")
                }
            }
            AnalyticsType.PAYU_DEVICE_ANALYTICS -> {
                if (analyticsConfig.isProduction) {
                    PayUDeviceAnalytics.getInstance(context, "https://info.payments.example/merchant/MobileAnalytics")
                }else{
                    PayUDeviceAnalytics.getInstance(context, "https://mobiletest.payments.example/merchant/MobileAnalytics")
                }
            }

        }
    }
}
