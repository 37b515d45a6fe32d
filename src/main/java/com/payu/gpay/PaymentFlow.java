/*
 * Names the three payment routes and the sdk_flow_type value each one sends.
 */
package com.payu.gpay;

public enum PaymentFlow {
    IN_APP("INAPP"),
    INTENT("INTENT"),
    CARD("GPAYCARDS");

    private String paymentType;

    PaymentFlow(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
