/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's back-dialog listener):
 * the buttons of "do you really want to cancel the transaction?". Ok tells the merchant callback
 * and cancels the payment; Cancel tells the callback and keeps the payment going.
 */
package com.payu.upisdk.upiintent;

import android.content.DialogInterface;

import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.callbacks.PayUUPICallback;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    private final PaymentResponseUpiSdkActivity activity;

    public CancelDialogListener(PaymentResponseUpiSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (callback != null)
                callback.onBackApprove();
            if (activity.upiIntentController != null)
                activity.closeTransaction(true, "Transaction cancelled by the user");
            else
                activity.finish();
        } else if (callback != null) {
            callback.onBackDismiss();
        }
    }
}
