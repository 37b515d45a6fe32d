/*
 * Handles the Retry/Cancel dialog shown after repeated submission failures. Retry resubmits the
 * test with the resolver's time, index and loading text; Cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;

class ErrorDialogListener implements CommonDialog2.ConfirmDialogListener {
    final ProgressResolver resolver;

    ErrorDialogListener(ProgressResolver progressResolver) {
        this.resolver = progressResolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.activity.submitTest(resolver.time, resolver.index, resolver.activity.getString(R.string.loading));
    }

    @Override
    public void onNegativeClick() {    }
}
