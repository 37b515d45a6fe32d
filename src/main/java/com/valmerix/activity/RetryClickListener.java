/*
 * Retry action of three screens: the retry button of CourseActivity and SubCourseActivity (built
 * from their CourseDetailsResolver) and the error dialog of UnAttemptedTestActivity (built from
 * CourseTestsCallback).
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.commondialog.CommonDialog2;

class RetryClickListener implements View.OnClickListener, CommonDialog2.ConfirmDialogListener {
    final CourseDetailsResolver resolver;
    final CourseTestsCallback callback;

    RetryClickListener(CourseDetailsResolver courseDetailsResolver) {
        this.resolver = courseDetailsResolver;
        this.callback = null;
    }

    RetryClickListener(CourseTestsCallback callback) {
        this.resolver = null;
        this.callback = callback;
    }

    /**
     * Re-requests in the resolver's loading mode with an empty message.
     */
    @Override
    public void onClick(View view) {
        if (resolver.subCourseActivity != null) {
            resolver.subCourseActivity.loadCourseDetails(resolver.showLoading, "");
            return;
        }
        resolver.activity.loadCourseDetails(resolver.refresh, "");
    }

    /*
     * Confirming the error dialog requests the same course's unattempted tests again; cancelling
     * leaves the screen as it is.
     */
    @Override
    public void onPositiveClick() {
        callback.activity.loadUnAttemptedTests(callback.courseId);
    }

    @Override
    public void onNegativeClick() {
        // No action needed on cancel
    }
}
