/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, com.payu.upisdk.callbacks.PayUUPICallbackInterface):
 * the events of a UPI payment as the merchant app receives them.
 */
package com.payu.upisdk.callbacks;

import android.app.AlertDialog;

import com.payu.upisdk.upi.IValidityCheck;

public interface PayUUPICallbackInterface {
    void isPaymentOptionAvailable(boolean isAvailable, String paymentType);

    void onVpaEntered(String vpa, IValidityCheck validityCheck);

    void onPaymentFailure(String payuResult, String merchantResponse);

    void onPaymentSuccess(String payuResult, String merchantResponse);

    void onPaymentTerminate();

    void onUpiErrorReceived(int errorCode, String errorMessage);

    void onBackButton(AlertDialog.Builder builder);

    void onBackApprove();

    void onBackDismiss();
}
