/*
 * Handles OK on the warning shown when posting an answer is refused. Pressing OK takes no further
 * action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class EmptyDialogCallback implements CommonDialog.DialogCallback {
    final PostAnswerResolver resolver;

    EmptyDialogCallback(PostAnswerResolver postAnswerResolver) {
        this.resolver = postAnswerResolver;
    }

    @Override
    public void onOkClick() {

    }
}
