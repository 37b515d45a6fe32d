/*
 * Runnable that raises the activity's retryCount and then reloads course details. When loading is
 * shown, the slow-load text replaces the default placeholder message.
 */
package com.valmerix.activity;

class SlowLoadRunnable implements Runnable {
    final CourseDetailsResolver resolver;

    SlowLoadRunnable(CourseDetailsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.subCourseActivity.retryCount++;
        resolver.subCourseActivity.loadCourseDetails(resolver.showLoading, "This is taking a bit longer, please wait...");
    }
}
