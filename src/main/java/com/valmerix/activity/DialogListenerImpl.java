/*
 * Handles the retry or cancel choice after a failed phone update. Retry posts a new updatePhone
 * call with the same number and country code to the UI thread, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class DialogListenerImpl implements CommonDialog2.ConfirmDialogListener {
    final UpdatePhoneResolver resolver;

    DialogListenerImpl(UpdatePhoneResolver updatePhoneResolver) {
        this.resolver = updatePhoneResolver;
    }

    @Override
    public void onPositiveClick() {
        this.resolver.activity.runOnUiThread(new ResendRunnable(this));
    }

    @Override
    public void onNegativeClick() {

    }
}
