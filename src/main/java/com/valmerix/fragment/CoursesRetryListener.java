/*
 * Dialog listener that repeats the failed course request with the same category ids on Retry and
 * does nothing on Cancel.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2;

class CoursesRetryListener implements CommonDialog2.ConfirmDialogListener {
    final CoursesResolver resolver;

    CoursesRetryListener(CoursesResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        resolver.fragment.loadCourses(resolver.categoryIds);
    }

    @Override
    public void onNegativeClick() {

    }
}
