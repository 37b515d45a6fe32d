package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

/**
 * Retry for the course sub category dialog. It calls loadSubCategoriesOrCourses again and also
 * passes the original position.
 */
class CourseSubCategoryRetryListener implements CommonDialog2.ConfirmDialogListener {
    final CourseSubCategoryResponseResolver resolver;

    CourseSubCategoryRetryListener(CourseSubCategoryResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        this.resolver.activity.loadSubCategoriesOrCourses(this.resolver.selectedId, this.resolver.selectedName, this.resolver.position);
    }

    @Override
    public void onNegativeClick() {
    }
}
