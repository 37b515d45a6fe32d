/*
 * OK handler for the alert ProfileUpdateResolver shows when the reply is invalid; it re-enables
 * the update button and restores its label so the user can try again.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

class ResetButtonCallback implements CommonDialog.DialogCallback {
    final ProfileUpdateResolver resolver;

    ResetButtonCallback(final ProfileUpdateResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onOkClick() {
        this.resolver.activity.updateButton.setEnabled(true);
        this.resolver.activity.updateButton.setText(R.string.update);
    }
}
