/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk,
 * com.payu.india.Tasks.GetPaymentRelatedDetailsTask): the call that asks the gateway which payment
 * options the merchant has. The gateway can't be reached here, so the answer offers no options
 * (the listener gets a PayuResponse with no lists), as after a failed call.
 */
package com.payu.india.Tasks;

import android.os.AsyncTask;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class GetPaymentRelatedDetailsTask extends AsyncTask<PayuConfig, Void, PayuResponse> {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected PayuResponse doInBackground(PayuConfig... payuConfigs) {
        return new PayuResponse();
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onPaymentRelatedDetailsResponse(payuResponse);
    }
}
