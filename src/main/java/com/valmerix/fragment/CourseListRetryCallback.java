/*
 * Confirm-dialog listener for a failed course-list load. The positive button repeats
 * loadCategoryCourses with the category id and name kept by the failed callback, and the negative
 * button does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2.ConfirmDialogListener;

class CourseListRetryCallback implements ConfirmDialogListener {
  final CourseListCallback courseListCallback;

  CourseListRetryCallback(final CourseListCallback courseListCallback) {
    this.courseListCallback = courseListCallback;
  }

  @Override
  public void onPositiveClick() {
    courseListCallback.courseCatalog.loadCategoryCourses(courseListCallback.categoryId, courseListCallback.categoryName);
  }

  @Override
  public void onNegativeClick() {
    // no op
  }
}
