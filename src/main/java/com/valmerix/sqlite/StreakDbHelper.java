/*
 * Opens (and on first use creates) the database behind StreakProvider: daily_streak, one row a
 * day keyed by the day of the year, with the day's date, study time and streak counters.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StreakDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "daily_streak.db";
    private static final int DATABASE_VERSION = 1;

    public StreakDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE daily_streak (_id INTEGER PRIMARY KEY, date TEXT NOT NULL, duration INTEGER DEFAULT 0, "
                + "duration_web INTEGER DEFAULT 0, streak_count INTEGER DEFAULT 0, longest_streak INTEGER DEFAULT 0, "
                + "total_learning_days INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS daily_streak");
        onCreate(db);
    }
}
