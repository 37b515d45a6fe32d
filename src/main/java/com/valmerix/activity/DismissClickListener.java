/*
 * Handles the negative button of the already-answered alert. It only closes that alert, so the
 * user stays on the answer they were writing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PostAnswerResolver resolver;

    DismissClickListener(PostAnswerResolver postAnswerResolver) {
        this.resolver = postAnswerResolver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
