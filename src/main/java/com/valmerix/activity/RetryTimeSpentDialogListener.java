/*
 * Retry dialog callback for saving time spent: OK sends the same timeSpent value again through the
 * activity's saveTimeSpent.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryTimeSpentDialogListener implements CommonDialog.DialogCallback {

    final SaveTimeSpentResolver owner;

    RetryTimeSpentDialogListener(SaveTimeSpentResolver resolver) {
        this.owner = resolver;
    }

    @Override
    public void onOkClick() {
        owner.activity.saveTimeSpent(owner.timeSpent);
    }
}
