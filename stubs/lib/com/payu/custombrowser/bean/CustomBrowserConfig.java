/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser,
 * com.payu.custombrowser.bean.CustomBrowserConfig): the merchant's browser settings; read here is
 * only whether the SSL dialog is off (0: the Bank shows its own SSL error handling).
 */
package com.payu.custombrowser.bean;

public class CustomBrowserConfig {
    private int enableSslDialog;

    public int getEnableSslDialog() {
        return enableSslDialog;
    }
}
