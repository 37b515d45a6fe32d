/*
 * Provides the daily_streak table (StreakContract.DailyStreakContract): the whole table, or one
 * day's row addressed by its date (dd_MM_yyyy) as the last path segment. Written by the streak
 * bookkeeping (AppUtils2, LearnFragment, StreakDetailActivityNew), read by the streak screens, and
 * cleared on logout.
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

public class StreakProvider extends ContentProvider {

    public static final String logTag = StreakProvider.class.getSimpleName();

    static final String AUTHORITY = "com.valmerix.iitjamphysicsdaily_streak";
    static final String PATH_DAILY_STREAK = "daily_streak";

    private static final int MATCH_ALL_DAYS = 700;
    private static final int MATCH_DAY = 701;

    private static final UriMatcher uriMatcher;

    private StreakDbHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, PATH_DAILY_STREAK, MATCH_ALL_DAYS);
        // The segment is a date, not a row id.
        uriMatcher.addURI(AUTHORITY, PATH_DAILY_STREAK + "/*", MATCH_DAY);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new StreakDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor retCursor;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_DAYS:
                retCursor = database.query("daily_streak", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case MATCH_DAY:
                retCursor = database.query("daily_streak", projection, "date=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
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
            case MATCH_ALL_DAYS:
                return "vnd.android.cursor.dir/" + AUTHORITY + "/" + PATH_DAILY_STREAK;
            case MATCH_DAY:
                return "vnd.android.cursor.item/" + AUTHORITY + "/" + PATH_DAILY_STREAK;
            default:
                throw new IllegalStateException("Unknown URI " + uri);
        }
    }

    /**
     * Only the table URI inserts, and a row needs its date.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != MATCH_ALL_DAYS) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        if (contentValues.getAsString("date") == null) {
            throw new IllegalArgumentException("Streak requires a date");
        }
        long id = dbHelper.getWritableDatabase().insert("daily_streak", null, contentValues);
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
            case MATCH_ALL_DAYS:
                deletedRows = database.delete("daily_streak", selection, selectionArgs);
                break;
            case MATCH_DAY:
                deletedRows = database.delete("daily_streak", "date=?", new String[]{uri.getLastPathSegment()});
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
            case MATCH_ALL_DAYS:
                rowsUpdated = database.update("daily_streak", contentValues, selection, selectionArgs);
                break;
            case MATCH_DAY:
                rowsUpdated = database.update("daily_streak", contentValues, "date=?", new String[]{uri.getLastPathSegment()});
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
