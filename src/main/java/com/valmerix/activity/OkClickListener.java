/*
 * Handles the positive button of the already-answered alert. It keeps the resolver and the
 * server's StatusMessage so the runnable it posts to the UI thread can read the existing answer's
 * id.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

import com.valmerix.datamodels.StatusMessage;

class OkClickListener implements DialogInterface.OnClickListener {
    final PostAnswerResolver resolver;
    final StatusMessage message;

    OkClickListener(PostAnswerResolver postAnswerResolver, StatusMessage statusMessage) {
        this.resolver = postAnswerResolver;
        this.message = statusMessage;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.resolver.activity.runOnUiThread(new ProceedAfterVerifyRunnable(this));
    }
}
