/*
 * Opens (and on first use creates) the database behind CourseProvider: course, the cached details
 * of each opened course as JSON with the time they were saved.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CourseDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "course.db";
    private static final int DATABASE_VERSION = 1;

    public CourseDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT NOT NULL, course_string TEXT NOT NULL, course_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS course");
        onCreate(db);
    }
}
