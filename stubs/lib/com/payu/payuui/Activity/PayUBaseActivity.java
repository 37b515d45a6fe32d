/*
 * Stand-in for PayU's payuui sample-app module (not published; com.payu.payuui.Activity
 * .PayUBaseActivity): the gateway's card/netbanking/UPI checkout screen, started for a result with
 * the payuConfig, payment_params and payu_hashes extras. The gateway can't be had, so the screen
 * ends at once as when the user cancels the transaction: RESULT_CANCELED. A test may set paid to
 * end it with RESULT_OK instead; the gateway then first posts its success answer (txnid,
 * status=success) to the order's surl, as PayU does to the merchant's server.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.payu.paymentparamhelper.PaymentParams;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayUBaseActivity extends Activity {
    /** Set by tests only: the checkout ends paid (RESULT_OK) instead of cancelled. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = getIntent().getParcelableExtra("payment_params");
        if (paid && params != null)
            postSuccess(params.getSurl(), params.getTxnId());
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** The gateway's success post to the merchant (on a worker thread, waited for). */
    static void postSuccess(String surl, String txnId) {
        Thread post = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(surl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("txnid=" + URLEncoder.encode(txnId, "UTF-8") + "&status=success").getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        post.start();
        try {
            post.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
