/*
 * Provides the daily_streak table (StreakContract.DailyStreakContract): the whole table, or one
 * day's row addressed by its date (dd_MM_yyyy) as the last path segment. Written by the streak
 * bookkeeping (AppUtils2, LearnFragment, StreakDetailActivityNew), read by the streak screens, and
 * cleared on logout.
 */
package com.valmerix.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

public class StreakProvider extends KeyedTableProvider {

    static final String AUTHORITY = "com.valmerix.iitjamphysicsdaily_streak";
    static final String PATH_DAILY_STREAK = "daily_streak";

    public StreakProvider() {
        super(AUTHORITY, PATH_DAILY_STREAK, "date", "Streak requires a date");
    }

    @Override
    SQLiteOpenHelper createDbHelper() {
        return new StreakDbHelper(getContext());
    }
}
