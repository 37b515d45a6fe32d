/*
 * Shared string and timing constants for the analytics code: a file name and buffer key, command
 * prefixes for form bodies, JSON keys, CleverTap header names, content types, endpoints and a
 * timer delay.
 */
package com.payu.payuanalytics.analytics.utils;

public final class PayUAnalyticsConstant {

    /**
     * Singleton instance. The class holds only static constants, so this instance carries no
     * state.
     */
    public static final PayUAnalyticsConstant INSTANCE = new PayUAnalyticsConstant();

    public static final String PA_DEFAULT_ANALYTICS_FILE_NAME = "com.payu.payuanalytics.DefaultAnalyticsFile";

    /**
     * Form-body prefixes that end in "data=", so the encoded payload is appended directly after
     * them.
     */
    public static final String PA_COMMAND_EVENT_ANALYTICS_PARAM = "command=EventAnalytics&data=";

    public static final String PA_COMMAND_DEVICE_ANALYTICS_PARAM = "command=DeviceAnalytics&data=";

    public static final String PA_STATUS = "status";

    public static final String PA_ANALYTICS_BUFFER_KEY = "analytics_buffer_key";

    public static final String PA_TXN_ID = "txnid";

    public static final String PA_PAYU_MERCHANT_TRANSACTION_ID = "payu_merchant_txnid";

    /**
     * Header names for the CleverTap account ID and passcode.
     */
    public static final String PA_CT_ACCOUNT_ID = "X-CleverTap-Account-Id";

    public static final String PA_CT_PASSCODE = "X-CleverTap-Passcode";

    public static final String PA_CT_DATA_PARAM = "d";

    public static final String PA_CONTENT_TYPE_FORM_URL_ENCODED = "application/x-www-form-urlencoded";

    public static final String PA_CONTENT_TYPE_JSON = "application/json";

    public static final String PA_TEST_URL = "https://mobiletest.payments.example/merchant/MobileAnalytics";

    public static final String PA_PRODUCTION_URL = "https://info.payments.example/merchant/MobileAnalytics";

    public static final String PA_CLEVERTAP_URL = "https://in.api.clevertap.com/1/upload";

    /**
     * Stored as a long so it can be passed directly to long-typed delay parameters.
     */
    public static final long PA_TIMER_DELAY = 5000L;
}
