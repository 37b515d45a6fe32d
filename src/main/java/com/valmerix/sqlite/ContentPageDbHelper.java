/*
 * Opens (and on first use creates) the database behind ContentPageProvider: offline_content,
 * offline_discuss_list and offline_question_list, each with an autoincrement _id, a key column
 * and a JSON column. QuestionActivity also reads it directly for the span of stored _ids.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContentPageDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "content_page.db";
    private static final int DATABASE_VERSION = 1;

    public ContentPageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT NOT NULL, content_page_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_discuss_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, list_name TEXT NOT NULL, list_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id TEXT NOT NULL, post_data TEXT NOT NULL)");
    }

    /**
     * The tables only hold copies of server data, so an upgrade starts them afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }
}
