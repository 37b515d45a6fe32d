/*
 * Provides the course table (CourseContract.CourseEntry): the whole table, or one course's row
 * addressed by its course id as the last path segment. SubCourseActivity and the course download
 * task save course details here, the course screens read them back, and logout clears them.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

public class CourseProvider extends ContentProvider {

    public static final String logTag = CourseProvider.class.getSimpleName();

    static final String AUTHORITY = "com.valmerix.iitjamphysicscourse";
    static final String PATH_COURSE = "course";

    private static final int MATCH_ALL_COURSES = 700;
    private static final int MATCH_COURSE = 701;

    private static final UriMatcher uriMatcher;

    private CourseDbHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, PATH_COURSE, MATCH_ALL_COURSES);
        // The segment is a course id, not a row id.
        uriMatcher.addURI(AUTHORITY, PATH_COURSE + "/*", MATCH_COURSE);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new CourseDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor retCursor;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_COURSES:
                retCursor = database.query("course", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case MATCH_COURSE:
                retCursor = database.query("course", projection, "course_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_COURSES:
                return "vnd.android.cursor.dir/" + AUTHORITY + "/" + PATH_COURSE;
            case MATCH_COURSE:
                return "vnd.android.cursor.item/" + AUTHORITY + "/" + PATH_COURSE;
            default:
                throw new IllegalStateException("Unknown URI " + uri);
        }
    }

    /**
     * Only the table URI inserts, and a row needs its course id.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != MATCH_ALL_COURSES) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        if (contentValues.getAsString("course_id") == null) {
            throw new IllegalArgumentException("Course requires a course id");
        }
        long id = dbHelper.getWritableDatabase().insert("course", null, contentValues);
        if (id == -1) {
            Log.e(logTag, "Failed to insert row for " + uri);
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        int deletedRows;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_COURSES:
                deletedRows = database.delete("course", selection, selectionArgs);
                break;
            case MATCH_COURSE:
                deletedRows = database.delete("course", "course_id=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        if (deletedRows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deletedRows;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_COURSES:
                rowsUpdated = database.update("course", contentValues, selection, selectionArgs);
                break;
            case MATCH_COURSE:
                rowsUpdated = database.update("course", contentValues, "course_id=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }
}
