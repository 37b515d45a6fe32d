/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's bridge to the PayU
 * PhonePe module com.payu.phonepe.PhonePe); see PaymentWrapper.
 */
package com.payu.upisdk.wrapper;

import com.payu.upisdk.PaymentOption;

public class PhonePeWrapper extends PaymentWrapper {
    @Override
    PaymentOption paymentOption() {
        return PaymentOption.PHONEPE;
    }
}
