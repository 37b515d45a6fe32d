/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, com.payu.upisdk.callbacks.PayUUPICallback): the
 * callback base a merchant subclasses; every event is an empty body except that an option reported
 * available is remembered in UpiSdkHolder, which Upi.makePayment checks before it starts one.
 */
package com.payu.upisdk.callbacks;

import android.app.AlertDialog;

import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.upi.IValidityCheck;

public class PayUUPICallback implements PayUUPICallbackInterface {

    @Override
    public void isPaymentOptionAvailable(boolean isAvailable, String paymentType) {
    }

    public void isPaymentOptionAvailable(boolean isAvailable, PaymentOption paymentOption) {
        if (isAvailable && paymentOption != null) {
            UpiSdkHolder.SINGLETON.availablePaymentTypes.add(paymentOption.getPaymentName());
        }
    }

    @Override
    public void onVpaEntered(String vpa, IValidityCheck validityCheck) {
    }

    @Override
    public void onPaymentFailure(String payuResult, String merchantResponse) {
    }

    @Override
    public void onPaymentSuccess(String payuResult, String merchantResponse) {
    }

    @Override
    public void onPaymentTerminate() {
    }

    @Override
    public void onUpiErrorReceived(int errorCode, String errorMessage) {
    }

    @Override
    public void onBackButton(AlertDialog.Builder builder) {
    }

    @Override
    public void onBackApprove() {
    }

    @Override
    public void onBackDismiss() {
    }

    public void onCommandResponse(String response, String command) {
    }
}
