/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's bridge to the PayU
 * Samsung Pay module); see PaymentWrapper. Samsung Pay can't be had, so a payment ends failed.
 */
package com.payu.upisdk.wrapper;

import android.app.Activity;

import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.callbacks.PayUUPICallback;

public class SamsungPayWrapper extends PaymentWrapper {
    @Override
    PaymentOption paymentOption() {
        return PaymentOption.SAMSUNGPAY;
    }

    public void makePayment(Activity activity, String postData) {
        PayUUPICallback cb = callback != null ? callback : UpiSdkHolder.SINGLETON.callback;
        if (cb != null)
            cb.onPaymentFailure("{\"status\":\"failure\",\"error_Message\":\"Samsung Pay is not available\"}", null);
    }
}
