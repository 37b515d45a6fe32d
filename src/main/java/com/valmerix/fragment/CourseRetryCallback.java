/*
 * Confirm-dialog listener for a failed sub-category load. The positive button reruns
 * loadSubCategoriesOrCourses with the id, name and list position kept by the failed
 * CourseSubCategoryCallback, and cancel does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2.ConfirmDialogListener;

class CourseRetryCallback implements ConfirmDialogListener {
  final CourseSubCategoryCallback subCategoryCallback;

  CourseRetryCallback(final CourseSubCategoryCallback subCategoryCallback) {
    this.subCategoryCallback = subCategoryCallback;
  }

  @Override
  public void onPositiveClick() {
    subCategoryCallback.courseCatalog.loadSubCategoriesOrCourses(subCategoryCallback.categoryId, subCategoryCallback.categoryName, subCategoryCallback.position);
  }

  @Override
  public void onNegativeClick() {
    // No op
  }
}
