/*
 * Provides the course table (CourseContract.CourseEntry): the whole table, or one course's row
 * addressed by its course id as the last path segment. SubCourseActivity and the course download
 * task save course details here, the course screens read them back, and logout clears them.
 */
package com.valmerix.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

public class CourseProvider extends KeyedTableProvider {

    static final String AUTHORITY = "com.valmerix.iitjamphysicscourse";
    static final String PATH_COURSE = "course";

    public CourseProvider() {
        super(AUTHORITY, PATH_COURSE, "course_id", "Course requires a course id");
    }

    @Override
    SQLiteOpenHelper createDbHelper() {
        return new CourseDbHelper(getContext());
    }
}
