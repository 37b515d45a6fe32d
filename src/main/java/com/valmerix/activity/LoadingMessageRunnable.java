/*
 * Posted by CourseDetailsResolver.failure while loadAttempts is below 2. It bumps the attempt
 * count, then reloads in the same refresh mode with a slow-loading notice.
 */
package com.valmerix.activity;

class LoadingMessageRunnable implements Runnable {
    final CourseDetailsResolver resolver;

    LoadingMessageRunnable(CourseDetailsResolver courseDetailsResolver) {
        this.resolver = courseDetailsResolver;
    }

    @Override
    public void run() {
        ++this.resolver.activity.loadAttempts;
        CourseDetailsResolver courseDetailsResolver = this.resolver;
        courseDetailsResolver.activity.loadCourseDetails(courseDetailsResolver.refresh, "This is taking a bit longer, please wait...");
    }
}
