/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's bridge to the PayU GPay
 * module com.payu.gpay.GPay); see PaymentWrapper.
 */
package com.payu.upisdk.wrapper;

import com.payu.upisdk.PaymentOption;

public class GPayWrapper extends PaymentWrapper {
    @Override
    PaymentOption paymentOption() {
        return PaymentOption.TEZ;
    }
}
