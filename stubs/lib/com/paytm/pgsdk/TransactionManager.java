/*
 * Stand-in for Paytm's All-in-One SDK (com.paytm.appinvokesdk, com.paytm.pgsdk.TransactionManager):
 * runs one transaction for a PaytmOrder. Neither the Paytm app nor Paytm's payment page can be
 * had, so the transaction ends as when the user backs out of the payment page:
 * onBackPressedCancelTransaction, posted to the main thread. A test may set paid; the callback then
 * gets onTransactionResponse with the success bundle the gateway would send for the order.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    /** Set by tests only: the transaction ends paid instead of cancelled. */
    public static boolean paid = false;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean appInvokeEnabled = true;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean appInvokeEnabled) {
        this.appInvokeEnabled = appInvokeEnabled;
    }

    public void startTransaction(Activity activity, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                Bundle response = new Bundle();
                response.putString("ORDERID", order.getOrderId());
                response.putString("MID", order.getMid());
                response.putString("TXNAMOUNT", order.getAmount());
                response.putString("CURRENCY", "INR");
                response.putString("STATUS", "TXN_SUCCESS");
                response.putString("RESPCODE", "01");
                response.putString("RESPMSG", "Txn Success");
                callback.onTransactionResponse(response);
            } else {
                callback.onBackPressedCancelTransaction();
            }
        });
    }
}
