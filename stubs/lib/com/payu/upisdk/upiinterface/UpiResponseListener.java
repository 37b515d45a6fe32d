/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's intent-flow listener):
 * what the UPI payment screen is told by the intent controller and the app list.
 */
package com.payu.upisdk.upiinterface;

import com.payu.upisdk.upiintent.PaymentResponse;

public interface UpiResponseListener {
    void onPaymentResponse(PaymentResponse response);

    void onAppSelected(String packageName, String packageVersion);

    void closeTransaction(boolean isTransactionCancelled, String reason);

    void transactionCancelled();

    void errorReceived(int code, String message);
}
