/*
 * Stand-in for the Google Pay in-app client (com.google.android.apps.nbu.paisa.inapp.client.api
 * .Wallet; shipped only obfuscated inside in.payu:payu-gpay): hands out the PaymentsClient.
 */
package com.google.android.apps.nbu.paisa.inapp.client.api;

public class Wallet {
    public static PaymentsClient getPaymentsClient() {
        return new PaymentsClient();
    }
}
