/*
 * Opens (and on first use creates) the database behind ActivityFeedProvider: offline_feed,
 * offline_doc_video and offline_question, each a page number (_id, given by the caller) and that
 * page's JSON.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActivityFeedDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "activity_feed.db";
    private static final int DATABASE_VERSION = 1;

    public ActivityFeedDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_feed (_id INTEGER PRIMARY KEY, feed_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_doc_video (_id INTEGER PRIMARY KEY, doc_video_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_question (_id INTEGER PRIMARY KEY, question_data TEXT NOT NULL)");
    }

    /**
     * The tables only hold copies of server data, so an upgrade starts them afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_feed");
        db.execSQL("DROP TABLE IF EXISTS offline_doc_video");
        db.execSQL("DROP TABLE IF EXISTS offline_question");
        onCreate(db);
    }
}
