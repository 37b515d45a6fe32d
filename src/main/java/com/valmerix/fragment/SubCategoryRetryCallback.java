/*
 * Confirm-dialog listener for a failed divided sub-category load. The positive button reruns
 * loadDividedSubCategories with the stored category type, and the negative button does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog2.ConfirmDialogListener;

class SubCategoryRetryCallback implements ConfirmDialogListener {
  final SubCategoryCallback subCategoryCallback;

  SubCategoryRetryCallback(final SubCategoryCallback subCategoryCallback) {
    this.subCategoryCallback = subCategoryCallback;
  }

  @Override
  public void onPositiveClick() {
    subCategoryCallback.courseCatalog.loadDividedSubCategories(subCategoryCallback.categoryType);
  }

  @Override
  public void onNegativeClick() {
    // No Op
  }
}
