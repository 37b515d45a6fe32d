/*
 * Stand-in for the Google Pay in-app client (com.google.android.apps.nbu.paisa.inapp.client.api
 * .PaymentsClient; shipped only obfuscated inside in.payu:payu-gpay): asks whether Google Pay can
 * pay a request and hands a request to the Google Pay app. The app can't be had, so
 * isReadyToPay answers false (a test may set readyToPay). loadPaymentData starts the Google Pay
 * app for a result, as the client does; that host is absent, so a result only comes when a test
 * delivers one (RESULT_OK with the payment data JSON under WalletUtils.EXTRA_PAYMENT_DATA).
 */
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.NoSuchAlgorithmException;

public class PaymentsClient {
    /** Set by tests only: Google Pay reports it can pay the request. */
    public static boolean readyToPay = false;

    static final String GOOGLE_PAY_PACKAGE = "com.google.android.apps.nbu.paisa.user";
    static final String EXTRA_REQUEST = "paymentDataRequest";

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(Activity activity, String isReadyToPayRequestJson) throws NoSuchAlgorithmException {
        return Tasks.forResult(readyToPay);
    }

    public void loadPaymentData(Activity activity, String paymentDataRequestJson, int requestCode) throws NoSuchAlgorithmException {
        Intent intent = new Intent();
        intent.setPackage(GOOGLE_PAY_PACKAGE);
        intent.putExtra(EXTRA_REQUEST, paymentDataRequestJson);
        activity.startActivityForResult(intent, requestCode);
    }
}
