/*
 * Retry handler for the sub category error dialog: the positive button calls
 * loadDividedSubCategoriesFor again with the resolver's tabType, and the negative button does
 * nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class SubCategoryRetryListener implements CommonDialog2.ConfirmDialogListener {
    final SubCategoryResponseResolver resolver;

    SubCategoryRetryListener(SubCategoryResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositiveClick() {
        this.resolver.activity.loadDividedSubCategoriesFor(this.resolver.tabType);
    }

    @Override
    public void onNegativeClick() {
    }
}
