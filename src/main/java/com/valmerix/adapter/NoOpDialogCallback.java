/*
 * Dialog callback whose OK action does nothing. It only holds the FollowResponseResolver that
 * created it.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

class NoOpDialogCallback implements CommonDialog.DialogCallback {
    final FollowResponseResolver resolver;

    NoOpDialogCallback(FollowResponseResolver responseResolver) {
        resolver = responseResolver;
    }

    @Override
    public void onOkClick() {
    }
}
