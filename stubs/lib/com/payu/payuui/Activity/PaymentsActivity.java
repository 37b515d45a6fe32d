/*
 * Stand-in for PayU's payuui sample-app module (not published; com.payu.payuui.Activity
 * .PaymentsActivity): the screen that posts the prepared payuConfig data to the gateway (Google
 * Pay, PhonePe or wallet payment). The gateway can't be had, so the screen ends at once as when
 * the user cancels the transaction: RESULT_CANCELED; with PayUBaseActivity.paid set by a test it
 * ends with RESULT_OK.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PaymentsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(PayUBaseActivity.paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
