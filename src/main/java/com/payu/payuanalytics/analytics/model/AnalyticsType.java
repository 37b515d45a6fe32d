/*
 * Three analytics targets a caller can pick from, one being CleverTap.
 */
package com.payu.payuanalytics.analytics.model;

public enum AnalyticsType {
    CLEVERTAP,
    PAYU_ANALYTICS,
    PAYU_DEVICE_ANALYTICS
}
