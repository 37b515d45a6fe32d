/*
 * Retry dialog callback for the category course list: retry reloads the same category through
 * loadCourses, and cancel does nothing, leaving the error placeholder visible.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class RetryDialogListener implements CommonDialog2.ConfirmDialogListener {

    final CategoryCoursesResolver owner;

    RetryDialogListener(CategoryCoursesResolver categoryCoursesResolver) {
        this.owner = categoryCoursesResolver;
    }

    @Override
    public void onPositiveClick() {
        owner.activity.loadCourses(owner.categoryId);
    }
    @Override
    public void onNegativeClick() {
    }
}
