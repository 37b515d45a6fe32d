package com.payu.gpay.callbacks;

import android.app.AlertDialog;

/**
 * Callers fetch the implementation from GPayConfig.SINGLETON and skip the call when it is null.
 */
public interface PayUGPayCallbackInterface {


    /**
     * This is the success callback of  payment. This method is invoked
     * when payment is successful.
     *
     * @param payuResponse     payu response.
     * @param merchantResponse merchant response.
     */
    void onPaymentSuccess(String payuResponse, String merchantResponse);


    /**
     * This is the failure callback interface for the Payment. This method
     * is invoked when payment is failed.
     *
     * @param payuResponse     payu response.
     * @param merchantResponse merchant response.
     */
    void onPaymentFailure(String payuResponse, String merchantResponse);


    void onPaymentTerminate();


    void onBackButton(AlertDialog.Builder alertDialog);


    /**
     * GPayIntentHandler passes 103, its UPI intent request code, when no activity is left to
     * launch the intent from.
     */
    void onGpayErrorReceived(int errorCode, String errorMessage);

    void onPaymentInitialisationFailure(int errorCode, String errorMessage);

    void onPaymentInitialisationSuccess();

    void onBackApprove();

    void onBackDismiss();
}
