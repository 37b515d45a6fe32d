/*
 * Address of CourseProvider's course table: the cached course details, one row a course with
 * course_id, course_string (the details as JSON) and course_date (when they were saved).
 * Append a course id as the last path segment to address that course's row.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class CourseContract {

    private CourseContract() {
    }

    public static final class CourseEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + CourseProvider.AUTHORITY + "/" + CourseProvider.PATH_COURSE);
    }
}
