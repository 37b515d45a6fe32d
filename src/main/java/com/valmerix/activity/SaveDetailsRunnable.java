/*
 * Runnable that hands one CourseDetailsObject to the resolver's activity, which stamps it and
 * writes it to the local course provider. The write happens on whichever thread runs this
 * runnable.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.CourseDetailsObject;

class SaveDetailsRunnable implements Runnable {
    final CourseDetailsResolver resolver;
    final CourseDetailsObject details;

    SaveDetailsRunnable(CourseDetailsResolver resolver, CourseDetailsObject courseDetails) {
        this.resolver = resolver;
        details = courseDetails;
    }

    @Override
    public void run() {
        resolver.subCourseActivity.saveCourseDetailsLocally(details);
    }
}
