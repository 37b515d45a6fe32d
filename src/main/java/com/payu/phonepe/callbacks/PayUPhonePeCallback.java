/*
 * Results of the PhonePe flow for the merchant app: whether PhonePe is enabled for the merchant
 * key (initialisation) and how a payment ended. Every callback is an empty body, so a subclass
 * overrides only the events it needs.
 */
package com.payu.phonepe.callbacks;

public class PayUPhonePeCallback {

    public void onPaymentOptionInitialisationSuccess(boolean result) {

    }

    public void onPaymentOptionInitialisationFailure(int errorCode, String description) {

    }

    public void onPaymentOptionSuccess(String payuResponse, String merchantResponse) {

    }

    public void onPaymentOptionFailure(String payuResponse, String merchantResponse) {

    }
}
