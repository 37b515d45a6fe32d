/*
 * Runs the delayed step queued by CourseSubCategoryResolver: it hides the progress dialog that the
 * resolver opened, then opens the category page for the resolver's category id and name.
 */
package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;

class DelayedReloadRunnable implements Runnable {

    final CourseSubCategoryResolver resolver;

    DelayedReloadRunnable(CourseSubCategoryResolver resolver) {
        this.resolver = resolver;
    }
    @Override
    public void run() {
        ProgressDialogHelper.hideProgress();
        resolver.activity.openCategoryPage(resolver.categoryId, resolver.categoryName);
    }
}
