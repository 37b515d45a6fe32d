/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's module bridge): joins the
 * UPI SDK to a separate PayU payment module (GPay, PhonePe, Samsung Pay). The module's entry object
 * is fetched by reflection (its getInstance()). The base checkAvailability reports the option
 * unavailable to the callback; GPayWrapper asks the bundled GPay module instead.
 */
package com.payu.upisdk.wrapper;

import android.app.Activity;

import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;

import java.lang.ref.WeakReference;

public abstract class PaymentWrapper {
    public PayUUPICallback callback;
    public Object wrappedInstance;
    public WeakReference<Activity> activityRef;
    public UpiUtils utils;
    public UpiConfig upiConfig;
    public PayUAnalytics analytics;

    abstract PaymentOption paymentOption();

    public void initWrapped() {
        try {
            wrappedInstance = Class.forName(paymentOption().getClassName()).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            UpiLogger.log("Class name " + getClass().getCanonicalName() + " Exception " + e.getMessage());
        }
    }

    public void checkAvailability(Activity activity, String hashes, String key, String merchantKey) {
        activityRef = new WeakReference<>(activity);
        PayUUPICallback cb = callback != null ? callback : UpiSdkHolder.SINGLETON.callback;
        if (cb != null)
            cb.isPaymentOptionAvailable(false, paymentOption());
    }
}
