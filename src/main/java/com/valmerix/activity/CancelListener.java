/*
 * Finishes the instruction screen when the already-attempted popup is cancelled, for example with
 * the back button.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final StartQuizCallback callback;

    CancelListener(StartQuizCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.activity.finish();
    }
}
