/*
 * Holds the PhonePe flow's shared state in a single enum constant: the merchant callback the
 * latest check or payment set, the optional custom progress view, and the two gateway endpoints
 * that PhonePeUtils.configureEndpoints fills.
 */
package com.payu.phonepe;

import android.view.View;

import com.payu.phonepe.callbacks.PayUPhonePeCallback;

public enum PhonePeConfig {
    SINGLETON;

    private PayUPhonePeCallback callback;
    private View view;
    private String webServiceUrl;
    private String postUrl;

    public PayUPhonePeCallback getCallback() {
        return callback;
    }

    public void setCallback(PayUPhonePeCallback callback) {
        this.callback = callback;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
