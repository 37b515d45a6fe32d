package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

/**
 * Retry listener for the error dialog of CourseSubCategoryResolver: the positive button repeats
 * loadSubCategoriesOrCourses with the same category id, name and tapped position, and the negative
 * button does nothing.
 */
class ReloadRetryCallback implements CommonDialog2.ConfirmDialogListener {

    final CourseSubCategoryResolver resolver;

    ReloadRetryCallback(CourseSubCategoryResolver resolver) {
        this.resolver = resolver;
    }
    @Override
    public void onPositiveClick() {
        resolver.activity.loadSubCategoriesOrCourses(resolver.categoryId, resolver.categoryName, resolver.position);
    }

    @Override
    public void onNegativeClick() {
    }
}
