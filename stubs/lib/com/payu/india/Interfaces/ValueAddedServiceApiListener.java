/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk,
 * com.payu.india.Interfaces.ValueAddedServiceApiListener): told the answer of the
 * vas_for_mobile_sdk call.
 */
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface ValueAddedServiceApiListener {
    void onValueAddedServiceApiResponse(PayuResponse payuResponse);
}
