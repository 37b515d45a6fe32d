package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

/**
 * Retry listener for the error dialog of CourseListResolver: the positive button reloads the same
 * category's courses through the activity, and the negative button does nothing.
 */
class CourseRetryCallback implements CommonDialog2.ConfirmDialogListener {

    final CourseListResolver resolver;

    CourseRetryCallback(CourseListResolver resolver) {
        this.resolver = resolver;
    }
    @Override
    public void onPositiveClick() {
        resolver.activity.loadCategoryCourses(resolver.categoryId, resolver.categoryName);
    }

    @Override
    public void onNegativeClick() {
    }
}
