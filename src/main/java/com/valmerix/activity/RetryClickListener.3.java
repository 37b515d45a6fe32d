/*
 * Confirming the error dialog requests the same course's unattempted tests again; cancelling
 * leaves the screen as it is.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class RetryClickListener implements CommonDialog2.ConfirmDialogListener {
    final CourseTestsCallback callback;

    RetryClickListener(CourseTestsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        callback.activity.loadUnAttemptedTests(callback.courseId);
    }

    @Override
    public void onNegativeClick() {
        // No action needed on cancel
    }
}
