/*
 * Entry point that hands availability checks and payments to a new GPayProcessor on each call, and
 * records the merchant's payment type in the shared GPayConfig singleton before a payment starts.
 */
package com.payu.gpay;

import android.app.Activity;
import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.PaymentType;

public class GPay {
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static GPay instance;
    public static String cb_version_name;
    public static String upi_sdk_version;

    private GPay() {}

    public static GPay getInstance() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // callers share one instance.
        synchronized (GPay.class) {
            if (instance == null) {
                instance = new GPay();
            }
            return instance;
        }
    }

    public void checkForPaymentAvailability(Activity activity, PayUGPayCallback callback, String paymentOptionHash, String merchantKey, String userCredentials) {
        new GPayProcessor().checkPaymentAvailability(activity, callback, paymentOptionHash, merchantKey, userCredentials);
    }

    public void makePayment(Activity activity, String postData, PayUGPayCallback callback, String merchantKey, View customDialogView) {
        // Callers that give no payment type get CARDS_UPI_BOTH.
        makePayment(activity, postData, callback, merchantKey, customDialogView, PaymentType.CARDS_UPI_BOTH);
    }

    public void makePayment(Activity activity, String postData, PayUGPayCallback callback, String merchantKey, View customDialogView, PaymentType paymentType) {
        // The payment type is not passed to the processor as an argument; it goes only through
        // this shared config, so it is set before the processor runs.
        GPayConfig.SINGLETON.setPaymentTypeForMerchant(paymentType);
        new GPayProcessor().makePayment(activity, postData, callback, merchantKey, customDialogView);
    }
}
