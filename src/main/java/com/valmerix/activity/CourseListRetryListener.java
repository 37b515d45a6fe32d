/*
 * Retry handler for the course list error dialog: the positive button reloads the same category
 * from the id and name the resolver holds, and cancel runs nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class CourseListRetryListener implements CommonDialog2.ConfirmDialogListener {
    final CourseListResponseResolver resolver;

    CourseListRetryListener(CourseListResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        this.resolver.activity.loadCategoryCourses(this.resolver.categoryId, this.resolver.categoryName);
    }

    @Override
    public void onNegativeClick() {
    }
}
