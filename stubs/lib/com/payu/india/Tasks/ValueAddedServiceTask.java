/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Tasks.ValueAddedServiceTask):
 * the call that asks the gateway about bank/issuer downtimes. The gateway can't be reached here,
 * so the listener gets an empty PayuResponse, as after a failed call.
 */
package com.payu.india.Tasks;

import android.os.AsyncTask;

import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class ValueAddedServiceTask extends AsyncTask<PayuConfig, Void, PayuResponse> {
    private final ValueAddedServiceApiListener listener;

    public ValueAddedServiceTask(ValueAddedServiceApiListener listener) {
        this.listener = listener;
    }

    @Override
    protected PayuResponse doInBackground(PayuConfig... payuConfigs) {
        return new PayuResponse();
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onValueAddedServiceApiResponse(payuResponse);
    }
}
