/*
 * Stand-in for the payment screen of PayU's PhonePe module (in.payu:phonepe-intent, not served;
 * com.payu.phonepe.PayUPhonePeActivity): started by PhonePeManager with payment_type 1 (the
 * PhonePe app pays the gateway's "paymentRequest") or 2 (the gateway's PhonePe page is posted the
 * "postdata"). Neither PhonePe nor the gateway can be had, so the payment ends failed: the callback
 * in PhonePeConfig gets onPaymentOptionFailure and the screen closes. A test may set paid; the
 * callback then gets onPaymentOptionSuccess.
 */
package com.payu.phonepe;

import android.app.Activity;
import android.os.Bundle;

import com.payu.phonepe.callbacks.PayUPhonePeCallback;

public class PayUPhonePeActivity extends Activity {
    /** Set by tests only: the payment ends paid instead of failed. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUPhonePeCallback callback = PhonePeConfig.SINGLETON.getCallback();
        if (callback != null) {
            String txnId = PhonePeUtils.parseQueryString(getIntent().getStringExtra("postdata")).get("txnid");
            String result = "{\"status\":\"" + (paid ? "success" : "failure") + "\",\"txnid\":\"" + txnId + "\"}";
            if (paid)
                callback.onPaymentOptionSuccess(result, null);
            else
                callback.onPaymentOptionFailure(result, null);
        }
        finish();
    }
}
