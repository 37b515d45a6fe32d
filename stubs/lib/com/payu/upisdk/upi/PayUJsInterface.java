/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's JavaScript bridge): the
 * "PayU" object the gateway's collect page talks to. That page can't be had, so the bridge only
 * keeps the screen, analytics and config it was made for.
 */
package com.payu.upisdk.upi;

import android.app.Activity;

import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.upisdk.bean.UpiConfig;

public class PayUJsInterface {
    private final Activity activity;
    private final PayUAnalytics analytics;
    private final UpiConfig upiConfig;

    public PayUJsInterface(Activity activity, PayUAnalytics analytics, UpiConfig upiConfig) {
        this.activity = activity;
        this.analytics = analytics;
        this.upiConfig = upiConfig;
    }
}
