/*
 * Dialog callback given to the warning alert in FollowResponseResolver; acknowledging the alert
 * does nothing further.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

class FollowDialogCallback implements CommonDialog.DialogCallback {
    final FollowResponseResolver resolver;

    FollowDialogCallback(FollowResponseResolver rr) {
        resolver = rr;
    }

    @Override
    public void onOkClick() {

    }
    
}
