/*
 * Deferred step of the no-token path in CourseSubCategoryResponseResolver: after the posted delay
 * it dismisses the progress dialog, then loads courses for the resolver's selected id and name.
 */
package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;

class DelayedSetupRunnable implements Runnable {
    final CourseSubCategoryResponseResolver resolver;

    DelayedSetupRunnable(CourseSubCategoryResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
        this.resolver.activity.loadCategoryCourses(this.resolver.selectedId, this.resolver.selectedName);
    }
}
