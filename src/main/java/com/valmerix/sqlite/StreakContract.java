/*
 * Address of StreakProvider's daily_streak table: one row a day (_id = day of the year) with date
 * (dd_MM_yyyy), duration, duration_web, streak_count, longest_streak and total_learning_days.
 * Append a date as the last path segment to address that day's row.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class StreakContract {

    private StreakContract() {
    }

    public static final class DailyStreakContract {
        public static final Uri CONTENT_URI = Uri.parse("content://" + StreakProvider.AUTHORITY + "/" + StreakProvider.PATH_DAILY_STREAK);
    }
}
