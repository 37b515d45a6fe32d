/*
 * A provider for one table whose rows are addressed by a key column: the table URI
 * (content://AUTHORITY/TABLE) reaches the whole table, TABLE/<key> the one row with that key (the
 * segment is the key, not a row id). Only the table URI inserts, and a row needs its key.
 * StreakProvider (by date) and CourseProvider (by course id) are the two.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Subclasses pass the authority, table, key column and missing-key message to the constructor and
 * supply the database through createDbHelper; everything else is shared.
 */
public abstract class KeyedTableProvider extends ContentProvider {

    /**
     * Codes the matcher returns for the two URI shapes; any other URI gets NO_MATCH and is
     * rejected by every method.
     */
    private static final int MATCH_ALL_ROWS = 700;
    private static final int MATCH_ROW = 701;

    /**
     * Taken from the runtime class, so log lines read StreakProvider or CourseProvider.
     */
    private final String logTag = getClass().getSimpleName();
    private final String authority;
    private final String table;
    private final String keyColumn;
    private final String missingKeyMessage;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate, which the framework runs before any query or change; the database itself
     * opens on the first getReadableDatabase or getWritableDatabase call.
     */
    private SQLiteOpenHelper dbHelper;

    KeyedTableProvider(String authority, String table, String keyColumn, String missingKeyMessage) {
        this.authority = authority;
        this.table = table;
        this.keyColumn = keyColumn;
        this.missingKeyMessage = missingKeyMessage;
        uriMatcher.addURI(authority, table, MATCH_ALL_ROWS);
        // The * matches exactly one segment of any text: course/abc is a row, while course/abc/def
        // matches nothing.
        uriMatcher.addURI(authority, table + "/*", MATCH_ROW);
    }

    abstract SQLiteOpenHelper createDbHelper();

    @Override
    public boolean onCreate() {
        dbHelper = createDbHelper();
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor retCursor;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_ROWS:
                retCursor = database.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case MATCH_ROW:
                // A row URI ignores the caller's selection and binds the last segment as the key
                // argument; the key columns are not declared UNIQUE, so several rows can come
                // back.
                retCursor = database.query(table, projection, keyColumn + "=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Lets a later notifyChange on this URI reach the cursor's observers.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_ROWS:
                // The dir type marks the table URI as many rows, and the item type marks a single
                // row.
                return "vnd.android.cursor.dir/" + authority + "/" + table;
            case MATCH_ROW:
                return "vnd.android.cursor.item/" + authority + "/" + table;
            default:
                throw new IllegalStateException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != MATCH_ALL_ROWS) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        // The key is checked before the database opens; an insert never replaces a row with the
        // same key, it adds another one.
        if (contentValues.getAsString(keyColumn) == null) {
            throw new IllegalArgumentException(missingKeyMessage);
        }
        long id = dbHelper.getWritableDatabase().insert(table, null, contentValues);
        // insert returns -1 on failure, for example when a NOT NULL column such as course_string
        // is missing; the caller then gets null, not an exception.
        if (id == -1) {
            Log.e(logTag, "Failed to insert row for " + uri);
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, contentValues.getAsString(keyColumn));
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        int deletedRows;
        switch (uriMatcher.match(uri)) {
            case MATCH_ALL_ROWS:
                // A null selection deletes every row and returns the count, which is how a whole
                // table is cleared.
                deletedRows = database.delete(table, selection, selectionArgs);
                break;
            case MATCH_ROW:
                deletedRows = database.delete(table, keyColumn + "=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        // Observers are told only when rows actually changed.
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
            case MATCH_ALL_ROWS:
                rowsUpdated = database.update(table, contentValues, selection, selectionArgs);
                break;
            case MATCH_ROW:
                // Like delete, the row form drops the caller's selection and matches on the key
                // alone.
                rowsUpdated = database.update(table, contentValues, keyColumn + "=?", new String[]{uri.getLastPathSegment()});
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
