/*
 * Exposes three SQLite tables, offline_feed, offline_doc_video and offline_question, through a
 * ContentProvider so other components can read and write offline timeline entries by URI. A static
 * UriMatcher maps each path to a code: the bare path addresses the whole table and uses the
 * caller's selection, while a path with a trailing segment addresses one row by its _id. Delete,
 * insert, query and update each switch on that code to pick the table and where clause, and writes
 * call notifyChange on the request URI only after something changed. That notification reaches
 * cursors that query tied to the URI with setNotificationUri, and dbHelper, created in onCreate,
 * supplies the database for every call.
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

/**
 * Provides access to offline entries stored for the users timeline
 */
public class ActivityFeedProvider extends ContentProvider {

    /**
     * Address of the provider
     */
    static final String AUTHORITY = "com.valmerix.iitjamphysicsactivity_feed";

    /**
     * Timelines endpoint
     */
    static final String PATH_FEED = "activity_feed_offline";
    /**
     * Table paths for documents/videos and questions; like PATH_FEED, each also takes a trailing
     * row id for single-row access.
     */
    static final String PATH_DOC_VIDEO = "timeline_doc_video";
    static final String PATH_QUESTION = "timeline_question";

    public static final String logTag = ActivityFeedProvider.class.getSimpleName();
    private ActivityFeedDbHelper dbHelper;
    /**
     * Shared by all instances and filled once in the static block below, before any method can
     * call match on it.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Codes returned by uriMatcher.match: the first code of each pair means the whole table, the
     * second one row chosen by the id in the last path segment.
     */
    private static final int MATCH_ALL_FEED = 100;
    private static final int MATCH_SYNC_FEED = 101;
    private static final int MATCH_ALL_DOC_VIDEO = 300;
    private static final int MATCH_SYNC_DOC_VIDEO = 301;
    private static final int MATCH_ALL_QUESTION = 500;
    private static final int MATCH_SYNC_QUESTION = 501;

    static {
        // An unregistered URI makes match return NO_MATCH, which every switch sends to its default
        // branch and an exception.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(AUTHORITY, PATH_FEED, MATCH_ALL_FEED);
        // The feed row pattern uses "*", which accepts any segment, while the other two row
        // patterns use "#", which accepts only digits. Every handler for the row codes reads the
        // segment with ContentUris.parseId, so callers must give a numeric id; a non-numeric feed
        // segment throws NumberFormatException there.
        uriMatcher.addURI(AUTHORITY, PATH_FEED + "/*", MATCH_SYNC_FEED);
        uriMatcher.addURI(AUTHORITY, PATH_DOC_VIDEO, MATCH_ALL_DOC_VIDEO);
        uriMatcher.addURI(AUTHORITY, PATH_DOC_VIDEO + "/#", MATCH_SYNC_DOC_VIDEO);
        uriMatcher.addURI(AUTHORITY, PATH_QUESTION, MATCH_ALL_QUESTION);
        uriMatcher.addURI(AUTHORITY, PATH_QUESTION + "/#", MATCH_SYNC_QUESTION);
    }

    /**
     * Deletes from the table chosen by the URI and returns the row count. Table URIs pass the
     * caller's selection through, so a null selection removes every row of that table. Row URIs
     * ignore selection and delete where _id equals the parsed id; for example,
     * .../timeline_question/7 deletes _id 7.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        final int matchId = uriMatcher.match(uri);
        int deletedRows;

        switch (matchId) {

            case MATCH_ALL_FEED:
                deletedRows = database.delete("offline_feed", selection, selectionArgs);
                break;

            case MATCH_SYNC_FEED:
                deletedRows = database.delete("offline_feed","_id=?",new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;

            case MATCH_ALL_DOC_VIDEO:
                deletedRows = database.delete("offline_doc_video", selection, selectionArgs);
                break;

            case MATCH_SYNC_DOC_VIDEO:
                deletedRows = database.delete("offline_doc_video","_id=?",new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;

            case MATCH_ALL_QUESTION:
                deletedRows = database.delete("offline_question", selection, selectionArgs);
                break;

            case MATCH_SYNC_QUESTION:
                deletedRows = database.delete("offline_question","_id=?",new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;

            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Observers are notified only when a row actually went away, so deleting a missing id
        // returns 0 without any notification.
        if (deletedRows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deletedRows;
    }

    /**
     * Returns the MIME type for a URI: the vnd.android.cursor.dir form for whole-table paths and
     * vnd.android.cursor.item for single-row paths, both qualified by authority and path. Unlike
     * the other methods, it throws IllegalStateException rather than IllegalArgumentException for
     * an unmatched URI.
     */
    @Override
    public String getType(@NonNull Uri uri) {

        final int match = uriMatcher.match(uri);

        switch (match) {

            case MATCH_ALL_FEED:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicsactivity_feed/activity_feed_offline";

            case MATCH_SYNC_FEED:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicsactivity_feed/activity_feed_offline";

            case MATCH_ALL_DOC_VIDEO:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicsactivity_feed/timeline_doc_video";

            case MATCH_SYNC_DOC_VIDEO:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicsactivity_feed/timeline_doc_video";

            case MATCH_ALL_QUESTION:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicsactivity_feed/timeline_question";

            case MATCH_SYNC_QUESTION:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicsactivity_feed/timeline_question";

            default:
                throw new IllegalStateException("Unknown URI " + uri +
                        " with match " + match);
        }
    }

    /**
     * Inserts one row and returns the new row's URI. Only whole-table URIs are accepted; a row URI
     * such as .../activity_feed_offline/5 reaches the default branch and throws. Each table
     * requires its own data column, checked with getAsString, which yields null both when the key
     * is absent and when its value is null.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {

        final int match = uriMatcher.match(uri);

        long id;

        // The database is requested before the switch, so it is obtained even when the URI is then
        // rejected.
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        switch (match) {

            case MATCH_ALL_FEED:

                // Check that the feed data is not null
                String feed = contentValues.getAsString("feed_data");
                if (feed == null) {
                    throw new IllegalArgumentException("feed requires data");
                }

                // Insert the new offline feed with the given values
                id = database.insert("offline_feed", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                // The change is announced on the table URI, so cursors that query registered on
                // that table are told to refresh.
                getContext().getContentResolver().notifyChange(uri, null);

                // Example: a row stored with id 12 yields .../activity_feed_offline/12, which
                // uriMatcher maps back to MATCH_SYNC_FEED for later query, update or delete.
                return ContentUris.withAppendedId(uri, id);

            case MATCH_ALL_DOC_VIDEO:

                // Check that the doc/video data is not null
                String doc_video = contentValues.getAsString("doc_video_data");
                // Same pattern as the feed branch, keyed on doc_video_data; a missing or null
                // value throws before any insert is attempted.
                if (doc_video == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                // Insert the new offline doc/video entry with the given values
                id = database.insert("offline_doc_video", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null);

                return ContentUris.withAppendedId(uri, id);

            case MATCH_ALL_QUESTION:

                // Check that the question data is not null
                String question = contentValues.getAsString("question_data");
                if (question == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                // Insert the new offline question with the given values
                id = database.insert("offline_question", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null);

                return ContentUris.withAppendedId(uri, id);

            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    /**
     * Only constructs the helper and reports success; the database itself is requested from
     * dbHelper inside each query or write.
     */
    @Override
    public boolean onCreate() {

        dbHelper = new ActivityFeedDbHelper(getContext());

        return true;
    }

    /**
     * Runs a query on the table chosen by the URI. Whole-table URIs forward projection, selection,
     * selectionArgs and sortOrder unchanged. Row URIs replace the selection with _id=? bound to
     * the parsed id, drop the caller's selection, and keep projection and sortOrder.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Get readable database
        final SQLiteDatabase database = dbHelper.getReadableDatabase();

        final int match = uriMatcher.match(uri);

        Cursor retCursor;

        switch (match) {

            case MATCH_ALL_FEED:

                // Query the database as normal
                retCursor = database.query(
                        "offline_feed",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case MATCH_SYNC_FEED:

                // Query the database
                retCursor = database.query(
                        "offline_feed",
                        projection,
                        "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))},
                        null,
                        null,
                        sortOrder);
                break;


            case MATCH_ALL_DOC_VIDEO:

                // Query the database
                retCursor = database.query(
                        "offline_doc_video",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case MATCH_SYNC_DOC_VIDEO:

                // Query the database
                retCursor = database.query(
                        "offline_doc_video",
                        projection,
                        "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))},
                        null,
                        null,
                        sortOrder);
                break;


            case MATCH_ALL_QUESTION:

                // Query the database
                retCursor = database.query(
                        "offline_question",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case MATCH_SYNC_QUESTION:

                // Query the database
                retCursor = database.query(
                        "offline_question",
                        projection,
                        "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))},
                        null,
                        null,
                        sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Registering the request URI ties the cursor to the notifyChange calls made by delete,
        // insert and update, so the cursor's observers learn when those tables change.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);

        return retCursor;

    }

    /**
     * Routes to one helper per table. For row URIs it swaps in _id=? with the parsed id, so the
     * caller's selection and selectionArgs are ignored.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

        final int match = uriMatcher.match(uri);

        switch (match) {

            case MATCH_ALL_FEED:
                return updateOfflineFeed(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_FEED:
                return updateOfflineFeed(uri, contentValues, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});

            case MATCH_ALL_DOC_VIDEO:
                return updateOfflineDocVideo(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_DOC_VIDEO:
                return updateOfflineDocVideo(uri, contentValues, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});

            case MATCH_ALL_QUESTION:
                return updateOfflineQuestion(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_QUESTION:
                return updateOfflineQuestion(uri, contentValues, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});

            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Shared shape of all three update helpers: reject a data column that is present but null, and
     * return 0 for empty values without opening the database. Otherwise they update the matching
     * rows and notify only if any changed. The null check runs before the size check, so values
     * holding only feed_data=null throw rather than return 0.
     */
    private int updateOfflineFeed(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        if (values.containsKey("feed_data")) {
            if(values.getAsString("feed_data") == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            // Returning early matters because SQLiteDatabase.update rejects empty values with
            // IllegalArgumentException.
            return 0;
        }

        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        // With a table URI and a null selection, this updates every row of the table.
        int rowsUpdated = database.update("offline_feed", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    /**
     * Same steps as updateOfflineFeed, applied to offline_doc_video and its doc_video_data column.
     */
    private int updateOfflineDocVideo(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        if (values.containsKey("doc_video_data")) {
            if(values.getAsString("doc_video_data") == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_doc_video", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    /**
     * Same steps again for offline_question, guarding question_data.
     */
    private int updateOfflineQuestion(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        if (values.containsKey("question_data")) {
            if(values.getAsString("question_data") == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_question", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

}
