/*
 * Stand-in for Razorpay's Android checkout (com.razorpay:checkout,
 * com.razorpay.PaymentResultWithDataListener): implemented by the activity that opens the
 * checkout, which is told how the payment ended.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
