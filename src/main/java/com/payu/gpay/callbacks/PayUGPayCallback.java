/*
 * No-op implementation of PayUGPayCallbackInterface: every callback body is empty, so an instance
 * can be registered as is, and a subclass can override only the events it needs.
 */
package com.payu.gpay.callbacks;

import android.app.AlertDialog;

public class PayUGPayCallback implements PayUGPayCallbackInterface {
    @Override
    public void onPaymentInitialisationSuccess() {

    }

    @Override
    public void onPaymentSuccess(String payuResponse, String merchantResponse) {

    }

    @Override
    public void onPaymentFailure(String payuResponse, String merchantResponse) {

    }

    @Override
    public void onPaymentTerminate() {

    }

    @Override
    public void onBackButton(AlertDialog.Builder alertBuilder) {

    }

    @Override
    public void onBackApprove() {

    }

    @Override
    public void onBackDismiss() {

    }


    @Override
    public void onGpayErrorReceived(int errorCode, String errorMessage) {

    }

    @Override
    public void onPaymentInitialisationFailure(int errorCode, String errorMessage) {

    }
}
