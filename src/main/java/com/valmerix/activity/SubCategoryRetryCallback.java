package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

/**
 * Retry listener for the error dialog of SubCategoryResolver: the positive button calls
 * loadSubCategoriesByMain again with the stored category id, and the negative button does nothing.
 */
class SubCategoryRetryCallback implements CommonDialog2.ConfirmDialogListener {

    final SubCategoryResolver resolver;

    SubCategoryRetryCallback(SubCategoryResolver resolver) {
        this.resolver = resolver;
    }
    @Override
    public void onPositiveClick() {
        resolver.activity.loadSubCategoriesByMain(resolver.categoryId);
    }

    @Override
    public void onNegativeClick() {
    }
}
