/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk,
 * com.payu.india.Interfaces.PaymentRelatedDetailsListener): told the answer of the
 * payment_related_details_for_mobile_sdk call.
 */
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
