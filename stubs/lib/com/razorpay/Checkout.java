/*
 * Stand-in for Razorpay's Android checkout (com.razorpay:checkout, com.razorpay.Checkout): opens
 * Razorpay's payment form for an order. The form can't be had, so the checkout ends as when the
 * user closes it: the opening activity, when it is a PaymentResultWithDataListener, gets
 * onPaymentError(PAYMENT_CANCELED, ...) for the order, posted to the main thread. A test may set
 * paid; the activity then gets onPaymentSuccess for the order instead.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    /** Set by tests only: the checkout ends paid instead of cancelled. */
    public static boolean paid = false;

    private String keyId;

    public static void preload(Context context) {
    }

    public static void clearUserData(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        final String orderId = options.optString("order_id", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(activity instanceof PaymentResultWithDataListener))
                return;
            PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
            if (paid) {
                String paymentId = "pay_" + Long.toString(System.currentTimeMillis(), 36);
                listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, ""));
            } else {
                listener.onPaymentError(PAYMENT_CANCELED,
                        "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}",
                        new PaymentData(null, orderId, null));
            }
        });
    }
}
