/*
 * Deferred step posted through a Handler by CourseDetailsResolver.success, so
 * CourseActivity.showCourseDetails gets the changed response only after that callback has
 * returned.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.CourseDetailsObject;

class CourseDetailsRunnable implements Runnable {
    final CourseDetailsObject details;
    final CourseDetailsResolver resolver;

    CourseDetailsRunnable(CourseDetailsResolver courseDetailsResolver, CourseDetailsObject courseDetailsObject) {
        this.resolver = courseDetailsResolver;
        this.details = courseDetailsObject;
    }

    @Override
    public void run() {
        this.resolver.activity.showCourseDetails(this.details);
    }
}
