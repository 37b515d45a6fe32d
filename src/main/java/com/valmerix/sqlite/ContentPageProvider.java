package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Offline store for three tables: offline_content, offline_discuss_list and offline_question_list.
 * Single rows are addressed by a key taken as text from the last path segment rather than parsed
 * as a number.
 */
public class ContentPageProvider extends ContentProvider {

    public static final String logTag = ContentPageProvider.class.getSimpleName();

    // URI content provider authority
    public static final String AUTHORITY = "com.valmerix.iitjamphysicscontent_page";

    // ContentList endpoints
    public static final String PATH_CONTENTS_LIST = "content_page_offline";
    public static final String PATH_DISCUSS_LIST = "discuss_offline";
    public static final String PATH_QUESTION_LIST = "questions_offline";

    // Integer constants to be returned when each endpoint is matched
    public static final int MATCH_ALL_CONTENTS_LIST = 200;
    /**
     * Codes are grouped per table in hundreds; they need to stay distinct within this matcher.
     */
    public static final int MATCH_SYNC_CONTENTS_LIST = 201;
    public static final int MATCH_GUID_CONTENTS_LIST = 202;
    public static final int MATCH_ALL_DISCUSS_LIST = 400;
    public static final int MATCH_SYNC_DISCUSS_LIST = 402;
    public static final int MATCH_ALL_QUESTION_LIST = 600;
    public static final int MATCH_SYNC_QUESTION_LIST = 601;

    /**
     * Built once in the static block and shared by every instance.
     */
    private static final UriMatcher uriMatcher;

    private ContentPageDbHelper dbHelper;

    // Initialize UriMatcher instance and add pattern definitions
    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(AUTHORITY, PATH_CONTENTS_LIST, MATCH_ALL_CONTENTS_LIST);
        uriMatcher.addURI(AUTHORITY, PATH_CONTENTS_LIST + "/*", MATCH_SYNC_CONTENTS_LIST);
        uriMatcher.addURI(AUTHORITY, PATH_CONTENTS_LIST + "/#", MATCH_GUID_CONTENTS_LIST);
        uriMatcher.addURI(AUTHORITY, PATH_DISCUSS_LIST, MATCH_ALL_DISCUSS_LIST);
        // The segment after discuss_offline is a list_name, not a row id.
        uriMatcher.addURI(AUTHORITY, PATH_DISCUSS_LIST + "/*", MATCH_SYNC_DISCUSS_LIST);
        uriMatcher.addURI(AUTHORITY, PATH_QUESTION_LIST, MATCH_ALL_QUESTION_LIST);
        // The segment after questions_offline is a post_id.
        uriMatcher.addURI(AUTHORITY, PATH_QUESTION_LIST + "/*", MATCH_SYNC_QUESTION_LIST);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        // Get writable database
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        int deletedRows;

        // Get the match Id from the constructed uri
        int matchId = uriMatcher.match(uri);

        // Unmatched URIs give NO_MATCH and land in default, which throws IllegalArgumentException.
        switch (matchId) {

            // A null selection deletes every row of offline_content.
            case MATCH_ALL_CONTENTS_LIST:

                // Delete all offline content from the db
                deletedRows = database.delete("offline_content", selection, selectionArgs);
                break;

            // The segment is bound as a string argument, so any text is accepted and compared with
            // content_id as stored.
            case MATCH_SYNC_CONTENTS_LIST:

                // Delete specific item from offline_content using its contentId
                deletedRows = database.delete("offline_content", "content_id=?", new String[]{uri.getLastPathSegment()});
                break;

            case MATCH_GUID_CONTENTS_LIST:

                // Delete specific item from offline_content using its id
                deletedRows = database.delete("offline_content", "_id=?", new String[]{uri.getLastPathSegment()});
                break;

            case MATCH_ALL_DISCUSS_LIST:

                // Delete all the discuss list from the db
                deletedRows = database.delete("offline_discuss_list", selection, selectionArgs);
                break;

            // The list is removed by name; the caller's selection and selectionArgs are ignored.
            case MATCH_SYNC_DISCUSS_LIST:

                // Delete specific discuss list from offline_discuss_list using its name
                deletedRows = database.delete("offline_discuss_list", "list_name=?", new String[]{uri.getLastPathSegment()});
                break;

            case MATCH_ALL_QUESTION_LIST:

                // Delete all questions from the db
                deletedRows = database.delete("offline_question_list", selection, selectionArgs);
                break;

            case MATCH_SYNC_QUESTION_LIST:

                // Delete specific question from offline_question_list using its post id
                deletedRows = database.delete("offline_question_list", "post_id=?", new String[]{uri.getLastPathSegment()});
                break;

            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Observers hear only of deletes that removed at least one row.
        if (deletedRows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deletedRows;
    }

    /**
     * Directory types for whole-table URIs and item types for single rows; content_id and _id URIs
     * share one item type.
     */
    @Override
    public String getType(@NonNull Uri uri) {

        final int matchId = uriMatcher.match(uri);

        switch (matchId) {

            case MATCH_ALL_CONTENTS_LIST:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicscontent_page/content_page_offline";

            case MATCH_SYNC_CONTENTS_LIST:
            case MATCH_GUID_CONTENTS_LIST:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicscontent_page/content_page_offline";

            case MATCH_ALL_DISCUSS_LIST:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicscontent_page/discuss_offline";

            case MATCH_SYNC_DISCUSS_LIST:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicscontent_page/discuss_offline";

            case MATCH_ALL_QUESTION_LIST:
                return "vnd.android.cursor.dir/com.valmerix.iitjamphysicscontent_page/questions_offline";

            case MATCH_SYNC_QUESTION_LIST:
                return "vnd.android.cursor.item/com.valmerix.iitjamphysicscontent_page/questions_offline";

            default:
                // Unlike the other operations, an unknown URI throws IllegalStateException here.
                throw new IllegalStateException("Unknown URI " + uri +
                        " with match " + matchId);
        }
    }

    /**
     * Only whole-table URIs insert; each branch demands its key column and payload column before
     * writing.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {

        // Get the match Id from the constructed uri
        final int matchId = uriMatcher.match(uri);

        long id;

        // Get writable database
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        switch (matchId) {

            case MATCH_ALL_CONTENTS_LIST:

                // Check that the contentId is not null
                String contentId = contentValues.getAsString("content_id");
                // Both content_id and content_page_data must be present and non-null; the key is
                // checked first, so when both are missing the key is reported.
                if (contentId == null) {
                    throw new IllegalArgumentException("Content requires a content id");
                }

                // Check that the content page data is not null
                String data = contentValues.getAsString("content_page_data");
                if (data == null) {
                    throw new IllegalArgumentException("Content requires data");
                }

                // Insert the new offline content with the given values
                id = database.insert("offline_content", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    // SQLiteDatabase.insert reports failure, such as a constraint violation, by
                    // returning -1 rather than throwing; the caller receives null.
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                // Notification goes to the table URI only.
                getContext().getContentResolver().notifyChange(uri, null);

                // Append the content id of the inserted row to the Uri and return that URI.
                return Uri.withAppendedPath(uri, contentId);

            // list_name and list_data are both required; a null list_name is reported as needing a
            // guid.
            case MATCH_ALL_DISCUSS_LIST:

                // Check that the list name is not null
                String list_name = contentValues.getAsString("list_name");
                if (list_name == null) {
                    throw new IllegalArgumentException("Content requires a guid");
                }

                // Check that the list data is not null
                String list_data = contentValues.getAsString("list_data");
                if (list_data == null) {
                    throw new IllegalArgumentException("Content requires this field");
                }

                // Insert the new discuss list with the given values
                id = database.insert("offline_discuss_list", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null);

                // Append the list name of the inserted row to the Uri and return that URI.
                return Uri.withAppendedPath(uri, list_name);

            case MATCH_ALL_QUESTION_LIST:

                // Check that the post id is not null
                String post_id = contentValues.getAsString("post_id");
                // post_id and post_data are both required, checked in that order.
                if (post_id == null) {
                    throw new IllegalArgumentException("Question requires a post id.");
                }

                // Check that the post data is not null
                String post_data = contentValues.getAsString("post_data");
                if (post_data == null) {
                    throw new IllegalArgumentException("Question requires post data");
                }

                // Insert the new question with the given values
                id = database.insert("offline_question_list", null, contentValues);

                // If the ID is -1, then the insertion failed. Log an error and return null.
                if (id == -1) {
                    Log.e(logTag, "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null);

                // Append the post id of the inserted row to the Uri and return that URI.
                return Uri.withAppendedPath(uri, post_id);

            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);

        }

    }

    @Override
    public boolean onCreate() {

        // Only builds the helper; SQLiteOpenHelper opens or creates the database on the first get
        // call, so this always returns true.
        dbHelper = new ContentPageDbHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Get readable database
        final SQLiteDatabase database = dbHelper.getReadableDatabase();

        // Get the match Id from the constructed uri
        final int matchId = uriMatcher.match(uri);

        Cursor retCursor;

        // Unknown URIs throw before any cursor exists, so retCursor is set on every path that
        // reaches setNotificationUri.
        switch (matchId) {

            case MATCH_ALL_CONTENTS_LIST:

                // Query the database as normal
                retCursor = database.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            // Single-row queries ignore the caller's selection and bind the last segment as
            // content_id; projection and sortOrder still apply.
            case MATCH_SYNC_CONTENTS_LIST:

                // Query the database
                retCursor = database.query("offline_content", projection, "content_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;


            case MATCH_GUID_CONTENTS_LIST:

                // Query the database
                retCursor = database.query("offline_content", projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;


            case MATCH_ALL_DISCUSS_LIST:

                // Query the database
                retCursor = database.query("offline_discuss_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            // Returns every row whose list_name equals the last segment, so several rows come back
            // if the name is stored more than once.
            case MATCH_SYNC_DISCUSS_LIST:

                // Query the database
                retCursor = database.query("offline_discuss_list", projection, "list_name=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;

            case MATCH_ALL_QUESTION_LIST:

                // Query the database
                retCursor = database.query("offline_question_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case MATCH_SYNC_QUESTION_LIST:

                // Query the database
                retCursor = database.query("offline_question_list", projection, "post_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Ties the cursor to the queried URI, so the notifyChange calls from delete and update let
        // loaders holding it reload.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);

        return retCursor;

    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

        // Get the match Id from the constructed uri
        final int match = uriMatcher.match(uri);

        switch (match) {

            // A whole-table update uses the caller's selection; a null selection updates every row
            // of offline_content.
            case MATCH_ALL_CONTENTS_LIST:
                return updateOfflineContent(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_CONTENTS_LIST:

                // The key from the URI replaces any selection the caller passed.
                return updateOfflineContent(uri, contentValues, "content_id=?", new String[]{uri.getLastPathSegment()});

            case MATCH_GUID_CONTENTS_LIST:
                return updateOfflineContent(uri, contentValues, "_id=?", new String[]{uri.getLastPathSegment()});

            case MATCH_ALL_DISCUSS_LIST:
                return updateDiscussList(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_DISCUSS_LIST:
                return updateDiscussList(uri, contentValues, "list_name=?", new String[]{uri.getLastPathSegment()});

            case MATCH_ALL_QUESTION_LIST:
                return updateQuestionList(uri, contentValues, selection, selectionArgs);

            case MATCH_SYNC_QUESTION_LIST:
                return updateQuestionList(uri, contentValues, "post_id=?", new String[]{uri.getLastPathSegment()});

            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Key and payload columns may be left out of values, but if present neither may be null. The
     * checks run before the empty test, and empty values return 0 without touching the database.
     */
    private int updateOfflineContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // If the content id key is present,
        // check that its value is not null.
        if (values.containsKey("content_id")) {
            if(values.getAsString("content_id") == null) {
                throw new IllegalArgumentException("Content requires a guid");
            }
        }

        if (values.containsKey("content_page_data")) {
            if(values.getAsString("content_page_data") == null) {
                throw new IllegalArgumentException("Content requires this field");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        // Otherwise, get writable database to update the data
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = database.update("offline_content", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }


        return rowsUpdated;
    }

    /**
     * Same rule for list_name and list_data: optional, but never null when present.
     */
    private int updateDiscussList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // If the list name key is present,
        // check that the name field is not null.
        if (values.containsKey("list_name")) {
            if(values.getAsString("list_name") == null) {
                throw new IllegalArgumentException("list requires a name");
            }
        }

        if (values.containsKey("list_data")) {
            if(values.getAsString("list_data") == null) {
                throw new IllegalArgumentException("list requires data");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        // Otherwise, get writable database to update the data
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = database.update("offline_discuss_list", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }


        return rowsUpdated;
    }

    /**
     * Same rule for post_id and post_data: optional, but never null when present.
     */
    private int updateQuestionList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // If the post id key is present,
        // check that its value is not null.
        if (values.containsKey("post_id")) {
            if(values.getAsString("post_id") == null) {
                throw new IllegalArgumentException("question requires a post id");
            }
        }

        if (values.containsKey("post_data")) {
            if(values.getAsString("post_data") == null) {
                throw new IllegalArgumentException("question requires post data");
            }
        }

        // If there are not values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        // Otherwise, get writable database to update the data
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = database.update("offline_question_list", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }


        return rowsUpdated;
    }

}
