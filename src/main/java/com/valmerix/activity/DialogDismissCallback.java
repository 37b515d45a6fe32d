/*
 * When OK is pressed on the 406 warning, this closes the edit dialog that the update-post resolver
 * was given, not only the warning itself.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class DialogDismissCallback implements CommonDialog.DialogCallback {
    final UpdatePostResolver resolver;

    DialogDismissCallback(UpdatePostResolver updatePostResolver) {
        this.resolver = updatePostResolver;
    }

    @Override
    public void onOkClick() {
        resolver.dialog.dismiss();
    }
}
