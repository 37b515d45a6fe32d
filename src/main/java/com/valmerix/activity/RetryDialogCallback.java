/*
 * Handles the OK press on the error dialog after status-update retries run out by asking the
 * activity to update the test status again.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogCallback implements CommonDialog.DialogCallback {
    final RetryResolver resolver;
    RetryDialogCallback(RetryResolver retryResolver) {
        resolver = retryResolver;
    }

    @Override
    public void onOkClick() {
        resolver.activity.updateTestStatus(resolver.time, resolver.index);
    }
}
