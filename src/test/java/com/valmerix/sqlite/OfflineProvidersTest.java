/*
 * Exercises three offline caches through the content resolver: a list stored under its name, a
 * feed page stored under its page number, and a daily streak row stored under its date text. The
 * last test also reaches the streak table through AppUtils2.updateStreak. Each test sets up its
 * provider with Robolectric before the first resolver call, because the resolver only reaches
 * providers that have been set up. Rows are addressed by appending a key to the contract's
 * CONTENT_URI as the last path segment.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline caches through their contracts, the way AppUtils2.saveListToDb and the streak
 * bookkeeping use them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineProvidersTest {

    /**
     * One resolver from the test application serves every test; only the provider behind each
     * authority is set up per test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void listSavedUnderItsNameIsReadBackByName() {
        Robolectric.setupContentProvider(ContentPageProvider.class, ContentPageProvider.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("list_name", "enrolled_courses");
        values.put("list_data", "[{\"id\":\"7\"}]");
        // A non-null Uri from insert is the only sign here that the row was written.
        assertTrue(resolver.insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, values) != null);

        // The list is found by its name as the path segment, not by a row id.
        Uri byName = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, "enrolled_courses");
        try (Cursor c = resolver.query(byName, new String[]{"list_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("[{\"id\":\"7\"}]", c.getString(0));
        }
        // A count of exactly 1 shows the insert stored a single row under that name.
        assertEquals(1, resolver.delete(byName, null, null));
    }

    @Test
    public void feedPageIsAddressedByItsNumber() {
        Robolectric.setupContentProvider(ActivityFeedProvider.class, ActivityFeedProvider.AUTHORITY);
        ContentValues values = new ContentValues();
        // The page number goes in as text, and the returned row Uri ends in that number ("2"), not
        // in a generated id.
        values.put("_id", "2");
        values.put("question_data", "[]");
        Uri row = resolver.insert(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, values);
        assertEquals(Uri.withAppendedPath(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, "2"), row);

        ContentValues page = new ContentValues();
        page.put("question_data", "[{\"type\":18}]");
        // The update goes through the row Uri, so it replaces only page 2's JSON; the query then
        // reads back the new text.
        assertEquals(1, resolver.update(row, page, null, null));
        try (Cursor c = resolver.query(row, new String[]{"question_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("[{\"type\":18}]", c.getString(0));
        }
    }

    @Test
    public void streakDayIsAddressedByItsDate() {
        Robolectric.setupContentProvider(StreakProvider.class, StreakProvider.AUTHORITY);
        ContentValues values = new ContentValues();
        // The _id value 40 plays no part in the lookups below, which go by the date segment alone.
        values.put("_id", 40);
        values.put("date", "09_02_2026");
        values.put("duration", 700);
        values.put("streak_count", 3);
        resolver.insert(StreakContract.DailyStreakContract.CONTENT_URI, values);

        Uri day = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, "09_02_2026");
        Uri otherDay = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, "08_02_2026");
        // An unknown date gives an empty cursor rather than null, so rows match only on the exact
        // date text.
        try (Cursor c = resolver.query(otherDay, new String[]{"streak_count"}, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = resolver.query(day, new String[]{"streak_count", "duration"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(3, c.getInt(0));
            assertEquals(700, c.getInt(1));
        }
    }

    @Test
    public void aDayIsRecordedAYearAfterTheSameDayOfTheYear() {
        Robolectric.setupContentProvider(StreakProvider.class, StreakProvider.AUTHORITY);
        // updateStreak is given a live Activity, so one is built and taken through its setup.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Both calls fall on the same day and month one year apart; the second day's count of 1
        // shows they are not taken as consecutive days, and its duration is kept as passed (700).
        com.valmerix.util.AppUtils2.updateStreak(activity, "05_03_2025", 700);
        com.valmerix.util.AppUtils2.updateStreak(activity, "05_03_2026", 700);

        Uri day = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, "05_03_2026");
        try (Cursor c = resolver.query(day, new String[]{"streak_count", "duration"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(700, c.getInt(1));
        }
    }
}
