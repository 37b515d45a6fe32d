/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk; the readable name the bundled Upi sources use for
 * the AAR's obfuscated state holder): the one UPI payment the SDK tracks at a time - its callback
 * and config, the Samsung Pay wrapper, the options reported available, the merchant's progress
 * view and the VPA check of the collect page.
 */
package com.payu.upisdk;

import android.view.View;

import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upi.IValidityCheck;
import com.payu.upisdk.wrapper.SamsungPayWrapper;

import java.util.HashSet;
import java.util.Set;

public enum UpiSdkHolder {
    SINGLETON;

    public PayUUPICallback callback;
    public UpiConfig config;
    public SamsungPayWrapper wrapper;
    public final Set<String> availablePaymentTypes = new HashSet<>();
    public View progressDialogCustomView;
    public IValidityCheck validityCheck;
}
