/*
 * Stand-in for the Google Pay in-app client (com.google.android.apps.nbu.paisa.inapp.client.api
 * .WalletUtils; shipped only obfuscated inside in.payu:payu-gpay): reads the payment data JSON out
 * of the Google Pay app's result intent.
 */
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.content.Intent;

public class WalletUtils {
    public static final String EXTRA_PAYMENT_DATA = "paymentData";

    public static String getPaymentDataFromIntent(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
    }
}
