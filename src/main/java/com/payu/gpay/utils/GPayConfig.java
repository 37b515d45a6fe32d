/*
 * Holds SDK-wide mutable settings in a single enum constant, so every caller reads and writes the
 * same instance: the payment flow, the merchant payment type, the result callback, an optional
 * custom progress view and the two endpoint URLs. GPayUtils.loadPaymentUrls fills the URLs.
 * Everything else is set through plain setters with no synchronization.
 */
package com.payu.gpay.utils;

import android.view.View;

import com.payu.gpay.PaymentFlow;
import com.payu.gpay.callbacks.PayUGPayCallback;

/**
 *  A single class containing all application details.
 *  Provides a singleton instance of the same.
 */

public enum GPayConfig {
    SINGLETON;

    private View payUCustomDialogView;
    private PayUGPayCallback payUGPayCallback;
    private PaymentType paymentTypeForMerchant;
    private PaymentFlow currentPaymentType;
    /**
     * Starts as an empty string while postUrl starts as null, so until loadPaymentUrls succeeds
     * the two URL getters return different defaults.
     */
    private String webServiceUrl = "";
    private String postUrl;

    public PaymentFlow getCurrentPaymentType() {
        return currentPaymentType;
    }

    public View getPayUCustomDialogView() {
        return payUCustomDialogView;
    }

    public PayUGPayCallback getPayUGPayCallback() {
        return payUGPayCallback;
    }

    public PaymentType getPaymentTypeForMerchant() {
        return paymentTypeForMerchant;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setCurrentPaymentType(PaymentFlow currentPaymentType) {
        this.currentPaymentType = currentPaymentType;
    }

    public void setPayUCustomDialogView(View payUCustomDialogView) {
        this.payUCustomDialogView = payUCustomDialogView;
    }

    public void setPayUGPayCallback(PayUGPayCallback payUGPayCallback) {
        this.payUGPayCallback = payUGPayCallback;
    }

    public void setPaymentTypeForMerchant(PaymentType paymentTypeForMerchant) {
        this.paymentTypeForMerchant = paymentTypeForMerchant;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }
}
