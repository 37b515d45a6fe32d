/*
 * Listener for the FAQ error dialog: retry reloads the same category through the resolver's
 * activity and catId, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class FaqRetryCallback implements CommonDialog2.ConfirmDialogListener {
    final FaqDataResolver resolver;

    FaqRetryCallback(FaqDataResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.activity.loadFaqData(resolver.catId);
    }

    @Override
    public void onNegativeClick() {
    }
}
