/*
 * Shared state of the bulk-enrolment screens (CourseCatalogFragment, SearchActivity,
 * JoinNewCourseActivity): how many courses are queued in the "Join n courses" strip, and the
 * unmarking of a course row once it is taken out of the strip. The count is static, so it is kept
 * across the adapters of one screen; each screen sets it back to 0 when it finishes or is
 * destroyed, so the next screen does not start with it.
 */
package com.valmerix.adapter;

import com.valmerix.datamodels.Course;

public class EnrollmentHelper {

    private static int selectedCount;

    private EnrollmentHelper() {
    }

    public static void setSelectedCount(int count) {
        selectedCount = count;
    }

    /**
     * The row of a course removed from the strip shows as not added again (the add icon instead of
     * the checkmark) when its list is refreshed.
     */
    public static void deselectCourse(Course course) {
        course.setAdded(false);
    }
}
