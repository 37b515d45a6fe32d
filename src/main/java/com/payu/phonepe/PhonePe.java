/*
 * Entry point of the PhonePe flow. checkForPaymentAvailability asks the gateway whether PhonePe is
 * enabled for the merchant key (the answer reaches the callback); makePayment starts a payment
 * with the callback the last check left in PhonePeConfig. Each call runs on a new PhonePeManager.
 * The two version fields go into the analytics events; the UPI SDK fills them.
 */
package com.payu.phonepe;

import android.app.Activity;
import android.view.View;

import com.payu.phonepe.callbacks.PayUPhonePeCallback;

public class PhonePe {
    private static PhonePe instance;
    public static String cb_version_name;
    public static String upi_sdk_version;

    private PhonePe() {}

    public static PhonePe getInstance() {
        synchronized (PhonePe.class) {
            if (instance == null) {
                instance = new PhonePe();
            }
            return instance;
        }
    }

    public void checkForPaymentAvailability(Activity activity, PayUPhonePeCallback callback, String hash, String merchantKey, String userCredentials) {
        new PhonePeManager().init(activity, callback, hash, merchantKey, userCredentials);
    }

    public void makePayment(Activity activity, String postData, Boolean showProgress, View view) {
        new PhonePeManager().startPayment(PhonePeConfig.SINGLETON.getCallback(), activity, postData, showProgress != null && showProgress, view);
    }
}
