/*
 * Stand-in for Razorpay's Android checkout (com.razorpay:checkout, com.razorpay.PaymentData): the
 * ids a checkout ended with.
 */
package com.razorpay;

public class PaymentData {
    private String paymentId;
    private String orderId;
    private String signature;

    PaymentData(String paymentId, String orderId, String signature) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.signature = signature;
    }

    public String getPaymentId() { return paymentId; }
    public String getOrderId() { return orderId; }
    public String getSignature() { return signature; }
}
