/*
 * Stand-in for PayU's payuui sample-app module (not published; com.payu.payuui.Activity
 * .PayUBaseActivity): the gateway's card/netbanking/UPI checkout screen, started for a result with
 * the payuConfig, payment_params and payu_hashes extras. The gateway can't be had, so the screen
 * ends at once as when the user cancels the transaction: RESULT_CANCELED. A test may set paid to
 * end it with RESULT_OK instead.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {
    /** Set by tests only: the checkout ends paid (RESULT_OK) instead of cancelled. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
