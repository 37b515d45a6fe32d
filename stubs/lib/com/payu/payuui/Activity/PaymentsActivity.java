/*
 * Stand-in for PayU's payuui sample-app module (not published; com.payu.payuui.Activity
 * .PaymentsActivity): the screen that posts the prepared payuConfig data to the gateway (Google
 * Pay, PhonePe or wallet payment). The gateway can't be had, so the screen ends at once as when
 * the user cancels the transaction: RESULT_CANCELED; with PayUBaseActivity.paid set by a test it
 * ends with RESULT_OK, after the gateway's success post to the surl that the data names.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.payu.india.Model.PayuConfig;

public class PaymentsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayuConfig config = getIntent().getParcelableExtra("payuConfig");
        if (PayUBaseActivity.paid && config != null && config.getData() != null) {
            Uri data = Uri.parse("?" + config.getData());
            if (data.getQueryParameter("surl") != null && data.getQueryParameter("txnid") != null)
                PayUBaseActivity.postSuccess(data.getQueryParameter("surl"), data.getQueryParameter("txnid"));
        }
        setResult(PayUBaseActivity.paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
