/*
 * Stand-in for Paytm's All-in-One SDK (com.paytm.appinvokesdk,
 * com.paytm.pgsdk.PaytmPaymentTransactionCallback): how a transaction ends. The two error hooks
 * for a failed merchant authentication have empty defaults, so an app implements the one it uses.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    default void clientAuthenticationFailed(String inErrorMessage) {
    }

    default void onErrorProceed(String inErrorMessage) {
    }

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
