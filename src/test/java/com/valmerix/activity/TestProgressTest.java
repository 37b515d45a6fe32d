/*
 * Checks the screens a submitted test feeds: the tests hub (RecommendedTestActivity) with its
 * figures and tabs, course and profile analysis, the streak screen with its local database, levels
 * and badges, and the study and my-activity lists. Each test starts from a fresh server, signs in,
 * and enrols the user in course 501 through TestTakingTest.enrolledCourse. Most tests then create
 * an attempt with TestTakingTest.takeMechanicsTest. Each screen is opened with the intent extras
 * its caller passes. The static helpers at the end read what a list shows (row, dump) and watch an
 * adapter's change notices (untold).
 */
package com.valmerix.activity;

import static com.valmerix.activity.TestTakingTest.await;
import static com.valmerix.activity.TestTakingTest.idle;
import static com.valmerix.activity.TestTakingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What a submitted test feeds: the tests hub, the analysis screens, the streak screen, levels and
 * badges, and the study activity lists, each opened as its callers open it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestProgressTest {

    /**
     * The server of the current test, replaced in signIn, so routes and table edits do not carry
     * over from an earlier test.
     */
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        // Order matters: the fresh server must exist before signing in, and the enrolment is then
        // written into that same server's tables.
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
        TestTakingTest.enrolledCourse(server);
    }

    /** The next test class finds the seed data again, not what this test wrote. */
    @After
    public void reseed() throws Exception {
        TestApp.freshServer();
    }

    @Test
    public void hubShowsTheAttemptInItsFiguresAndAttemptedList() throws Exception {
        // One right (+2) and one wrong answer of the two answered give the 50% accuracy checked
        // below; the attempted figure of 2 counts those answered questions.
        TestTakingTest.takeMechanicsTest();
        // as the Learn tab's "take a test" card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class)
                .putExtra("recommended_test", "[{\"id\": 702, \"title\": \"Electromagnetism mock test\", \"courseId\": \"501\", \"totalQues\": 3, \"time\": 15}]")
                .putExtra("popular_test", "[]");
        // setup() runs create through resume; the figures come from a server call, so the test
        // waits until the attempted text is filled.
        RecommendedTestActivity hub = Robolectric.buildActivity(RecommendedTestActivity.class, intent).setup().get();
        await(() -> text(hub, R.id.attemptedText).length() > 0);
        assertEquals("50%", text(hub, R.id.accuracyText).toString());
        assertEquals("2", text(hub, R.id.attemptedText).toString());

        // the Unattempted tab: the enrolled course keeps its other test, which opens on its instructions
        android.widget.ListView courses = hub.findViewById(R.id.lvCourses);
        // The course list fills asynchronously; idle() then lets the ListView lay out its rows, so
        // getChildAt(0) returns a row.
        await(() -> courses.getAdapter().getCount() > 0);
        idle();
        Tap.on(courses.getChildAt(0).findViewById(R.id.mCardView));
        android.widget.ExpandableListView left = hub.findViewById(R.id.elvUnattemptedTests);
        await(() -> left.getExpandableListAdapter() != null);
        // A single child in group 0: test 702, the course test not yet taken, since 701 was
        // submitted above.
        assertEquals(1, left.getExpandableListAdapter().getChildrenCount(0));
        idle();
        // Child 1 of the expandable list's views is the first test row; child 0 is the group
        // header above it.
        View test = left.getChildAt(1);
        assertEquals("Electromagnetism mock test", ((TextView) test.findViewById(R.id.tvQuizTitle)).getText().toString());
        Tap.on(test.findViewById(R.id.llUnAttempted));
        Intent instructions = shadowOf(hub).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        // The instructions screen receives the test id as the string extra "quizId", the same key
        // openInstructions uses.
        assertEquals("702", instructions.getStringExtra("quizId"));

        // Tab 1 is the attempted page; its RecyclerView lists the one submitted attempt.
        Tap.on(((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(1).view);
        RecyclerView attempted = hub.findViewById(R.id.mRecyclerView);
        await(() -> attempted.getAdapter() != null && attempted.getAdapter().getItemCount() > 0);
        assertEquals(1, attempted.getAdapter().getItemCount());
        assertTrue(row(attempted, 0).contains("Mechanics practice test"));
    }

    @Test
    public void hubsRecommendedPageShowsTheFetchedPopularTests() throws Exception {
        // recommended tests come with the intent, popular ones are fetched
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class)
                .putExtra("recommended_test", "[{\"id\": 702, \"title\": \"Electromagnetism mock test\", \"courseId\": \"501\", \"totalQues\": 3, \"time\": 15}]")
                .putExtra("popular_test", "[]");
        // the popular tests arrive after the Recommended page is shown
        server.route("getOldRecommendations", (fields, user) -> {
            try { Thread.sleep(1000); } catch (InterruptedException e) { throw new RuntimeException(e); }
            return new ServerStandIn.Reply(200, server.table("recommendations").get(0));
        });
        RecommendedTestActivity hub = Robolectric.buildActivity(RecommendedTestActivity.class, intent).setup().get();
        // Tab 2 is the Recommended page, shown at once from the intent's recommended_test JSON.
        Tap.on(((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(2).view);
        idle();
        assertTrue(((RecyclerView) hub.findViewById(R.id.rvRecommendedTests)).isShown());
        // The view lookup sits inside the lambda, so each poll sees the current list and adapter
        // after the delayed reply arrives.
        await(() -> {
            RecyclerView popular = hub.findViewById(R.id.rvPopularTests);
            return popular.isShown() && popular.getAdapter() != null && popular.getAdapter().getItemCount() > 0;
        });
        assertTrue(row(hub.findViewById(R.id.rvPopularTests), 0).contains("Mechanics practice test"));
        // The pager must still be on page 2 after the late data arrives, so the reply did not move
        // the user off the page.
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void hubsRecommendedPageShowsTheWeakTopicsOnItsFirstOpen() throws Exception {
        TestTakingTest.takeMechanicsTest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class)
                .putExtra("recommended_test", "[{\"id\": 702, \"title\": \"Electromagnetism mock test\", \"courseId\": \"501\", \"totalQues\": 3, \"time\": 15}]")
                .putExtra("popular_test", "[]");
        RecommendedTestActivity hub = Robolectric.buildActivity(RecommendedTestActivity.class, intent).setup().get();
        Tap.on(((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(2).view);
        RecyclerView weak = hub.findViewById(R.id.rvWeakTopics);
        // The only check: the weak-topic list must show items from the attempt when the page is
        // first opened, or await fails with "timed out".
        await(() -> weak.isShown() && weak.getAdapter().getItemCount() > 0);
    }

    @Test
    public void attemptedTestsAreSortedByTheirScoreAndDateColumns() throws Exception {
        // two of the user's attempts, as submitted tests record them: 6 of 10, then 2 of 10 a month later
        for (String[] taken : new String[][]{{"701", "Mechanics practice test", "6", "01/05/2026 10:00:00 AM"}, {"702", "Electromagnetism mock test", "2", "02/05/2026 10:00:00 AM"}}) {
            // Each attempt copies the second seed row of the attempts table and overrides user,
            // test id, title, score and date, so the two rows differ only in these fields.
            com.google.gson.JsonObject attempt = server.table("attempts").get(1).getAsJsonObject().deepCopy();
            attempt.addProperty("userId", 101);
            attempt.addProperty("quizId", taken[0]);
            attempt.addProperty("title", taken[1]);
            attempt.addProperty("score", Double.parseDouble(taken[2]));
            attempt.addProperty("date", taken[3]);
            server.table("attempts").add(attempt);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class)
                .putExtra("recommended_test", "[]").putExtra("popular_test", "[]");
        RecommendedTestActivity hub = Robolectric.buildActivity(RecommendedTestActivity.class, intent).setup().get();
        Tap.on(((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(1).view);
        // The list is taken from the AttemptedTestsFragment's own view, so the header taps and the
        // list belong to that one page; page stays null, and the next line throws, if the fragment
        // is missing.
        View page = null;
        for (androidx.fragment.app.Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.AttemptedTestsFragment) page = fragment.getView();
        }
        RecyclerView attempted = page.findViewById(R.id.mRecyclerView);
        // As loaded, the 6-point attempt comes first.
        await(() -> attempted.getAdapter() != null && attempted.getAdapter().getItemCount() == 2);
        assertTrue(row(attempted, 0).contains("Mechanics practice test"));

        // the page slid into view, as a person waits for it
        com.valmerix.AppLauncher.frames(hub);
        // Date, then score: after the score tap the 2-point attempt heads the list.
        Tap.on(page.findViewById(R.id.tvDate));
        Tap.on(page.findViewById(R.id.tvScore));
        assertTrue(row(attempted, 0).contains("Electromagnetism mock test"));
        // back to the date column: sorted by date again, the latest first
        Tap.on(page.findViewById(R.id.tvDate));
        assertTrue(row(attempted, 0).contains("Electromagnetism mock test"));
    }

    @Test
    public void courseAnalysisChartsTheAttempt() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // as the course page's analysis button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnalysisActivity.class)
                .putExtra("courseId", "501").putExtra("sourceUrl", "").putExtra("courseName", "IIT JAM Physics: Complete Course");
        CourseAnalysisActivity analysis = Robolectric.buildActivity(CourseAnalysisActivity.class, intent).setup().get();
        // dump joins every visible non-empty text with " | ", so a label followed by its value
        // reads as "Tests attempted | 1/2 | ": one of the course's two tests attempted.
        await(() -> dump(analysis.getWindow().getDecorView()).contains("Tests attempted"));
        String shown = dump(analysis.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tests attempted | 1/2 |"));
        // One right and one wrong answer give the 1 : 1 ratio; the marked question counts as
        // neither.
        assertTrue(shown, shown.contains("Correct : Incorrect Questions | 1 : 1 |"));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.cvPieChart).getVisibility());
    }

    @Test
    public void courseAnalysisRefreshKeepsThePickedCourse() throws Exception {
        // as the drawer's "My analysis" opens it: all courses, with the course filter
        CourseAnalysisActivity analysis = Robolectric.buildActivity(CourseAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseAnalysisActivity.class).putExtra("courseId", "0")).setup().get();
        // Course id "0" opens the all-courses view; the filter row becomes visible only after the
        // courses load, hence the wait.
        await(() -> analysis.findViewById(R.id.llFilterCourse).getVisibility() == View.VISIBLE);
        Tap.on(analysis.findViewById(R.id.tvCourseName));
        // The course choice is an alert dialog list; idle() lays out its rows before they are
        // scanned by their text.
        android.widget.ListView picks = ShadowAlertDialog.getLatestAlertDialog().getListView();
        idle();
        for (int i = 0; i < picks.getChildCount(); i++) {
            if (dump(picks.getChildAt(i)).contains("IIT JAM Physics: Complete Course")) Tap.on(picks.getChildAt(i));
        }
        await(() -> dump(analysis.getWindow().getDecorView()).contains("Tests attempted | "));

        // a pull reloads the picked course's figures, which the label still names
        SwipeRefreshLayout swipe = analysis.findViewById(R.id.mSwipeRefreshLayout);
        // ForumSearchTest.pull starts the refresh; waiting until refreshing stops means the reload
        // has finished.
        ForumSearchTest.pull(swipe);
        await(() -> !swipe.isRefreshing());
        // After the reload the label still names the picked course rather than falling back to all
        // courses.
        assertEquals("IIT JAM Physics: Complete Course", text(analysis, R.id.tvCourseName).toString());
        String shown = dump(analysis.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tests attempted | "));
    }

    @Test
    public void profileAnalysisShowsTheAttempt() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // the drawer's "My profile" opens Home's profile tab, whose first page is the analysis
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Tap.on(HomeActivityTest.openDrawer(home).findViewById(R.id.tvMyProfile));
        RecyclerView tests = home.findViewById(R.id.rvTests);
        await(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() > 0);
        StringBuilder rows = new StringBuilder();
        // All rows are joined because the figures may sit in any row; accuracy is matched by its
        // leading "50" only, so the exact format after it does not matter.
        for (int i = 0; i < tests.getAdapter().getItemCount(); i++) rows.append(row(tests, i));
        assertTrue(rows.toString(), rows.toString().contains("Tests Attempted | 1 |"));
        assertTrue(rows.toString(), rows.toString().contains("Average Accuracy | 50"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvPieChart).getVisibility());
    }

    @Test
    public void streakScreenCountsTheAttempt() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // as the Home streak icon opens it
        StreakDetailActivityNew streak = Robolectric.buildActivity(StreakDetailActivityNew.class).setup().get();
        // the count and today's minutes come in two answers
        await(() -> text(streak, R.id.tvTotalTests).toString().equals("1")
                && text(streak, R.id.tvTodayMin).toString().endsWith("/10 min today"));
    }

    @Test
    public void streakScreenRecordsTheCachedDayOverLastYearsSameDay() throws Exception {
        // Rows go straight into the app's streak content provider, keyed by day strings: one for
        // the same day a year earlier with no streak, and one for the day before with a streak of
        // 1.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri table = com.valmerix.sqlite.StreakContract.DailyStreakContract.CONTENT_URI;
        android.content.ContentValues lastYear = new android.content.ContentValues();
        lastYear.put("_id", 64);
        lastYear.put("date", "05_03_2025");
        resolver.insert(table, lastYear);
        android.content.ContentValues dayBefore = new android.content.ContentValues();
        dayBefore.put("_id", 63);
        dayBefore.put("date", "04_03_2026");
        dayBefore.put("streak_count", 1);
        dayBefore.put("total_learning_days", 1);
        resolver.insert(table, dayBefore);
        // The streak cache names the current day with a duration of 700; commit() writes it
        // synchronously, before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_streak_cache", 0).edit()
                .putString("streak_date", "05_03_2026").putLong("streak_duration", 700).commit();

        Robolectric.buildActivity(StreakDetailActivityNew.class).setup();
        // The day's row is queried by appending the day string to the provider URI. A streak of 2
        // means the cached day extended the previous day's 1; the year-old row with the same day
        // and month did not take its place.
        try (android.database.Cursor c = resolver.query(android.net.Uri.withAppendedPath(table, "05_03_2026"), new String[]{"streak_count"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
        }
    }

    @Test
    public void levelShowsItsDetailsAndOpensTheBadges() throws Exception {
        // as the profile tab's level card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("userId", "101").putExtra("isSubscribed", false);
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
        // Waiting on the correct-answer description ensures the level data has arrived before the
        // points and badges are checked.
        await(() -> text(level, R.id.tvCorrectAnswerDesc).toString().equals("For 14 correct answers"));
        assertEquals("+9", text(level, R.id.tvLearningPoints).toString());
        idle();
        Tap.on(level.findViewById(R.id.tvStartLearning));
        // The badges intent carries its counts in the "dd" bundle; "3x" is the number of 3-day
        // streaks, 2 for the signed-in user.
        Intent badges = shadowOf(level).getNextStartedActivity();
        assertEquals(2, badges.getBundleExtra("dd").getInt("3x"));
        BadgesActivity shown = Robolectric.buildActivity(BadgesActivity.class, badges).setup().get();
        assertEquals("2 Times", text(shown, R.id.tx3X).toString());
    }

    @Test
    public void levelOfAnotherUserShowsTheirStreakBadges() throws Exception {
        // as another user's profile opens it: Ravi has one 3-day streak, the signed-in user two
        server.table("learningStats").add(com.google.gson.JsonParser.parseString("{\"userId\": 102, \"threeStreaksCount\": 1}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("userId", "102").putExtra("isSubscribed", false).putExtra("isFromOtherProfile", true);
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
        await(() -> text(level, R.id.tvThreeStreakCount).toString().equals("1 Time"));
    }

    @Test
    public void studyAndMyActivityListTheUsersOwnItems() throws Exception {
        // a page opened (as a Docs & Videos row opens it) comes first in the Viewed list; Save on a viewed row saves it
        Robolectric.buildActivity(ContentPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContentPageActivity.class)
                .putExtra("conId", 9002L).putExtra("contentType", "v")).setup();
        await(() -> server.table("timelines").get(0).getAsJsonObject().get("conId").getAsLong() == 9002);
        // as the drawer opens them
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView viewed = study.findViewById(R.id.mRecyclerView);
        // More than two rows are needed: row 0 must be the page just opened, and row 1 is tapped.
        await(() -> viewed.getAdapter() != null && viewed.getAdapter().getItemCount() > 2);
        assertTrue(row(viewed, 0).contains("Work and energy: lecture"));
        Tap.on(TestTakingTest.row(viewed, 1).findViewById(R.id.llSave));
        // The table is read under the server's monitor, so the poll never reads it while the
        // server thread is writing.
        await(() -> {
            synchronized (server) { // the stand-in writes its tables under this lock
                return server.table("savedList").toString().contains("\"contentId\":\"9003\"");
            }
        });

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        ViewPager pages = my.findViewById(R.id.viewPager);
        // The first pager child holds the asked-questions list; its first row is the seed user's
        // question.
        RecyclerView asked = pages.getChildAt(0).findViewById(R.id.mRecyclerView);
        await(() -> asked.getAdapter() != null && asked.getAdapter().getItemCount() > 0);
        assertTrue(row(asked, 0).contains("How do I start revising thermodynamics for IIT JAM?"));
    }

    @Test
    public void myAnsweredQuestionsListEveryAnswerOfTheNextPage() throws Exception {
        // twelve answers by the signed-in user: the list comes ten to a page, newest first
        for (int i = 1; i <= 12; i++) {
            com.google.gson.JsonObject answer = server.table("forumPosts").get(1).getAsJsonObject().deepCopy();
            answer.addProperty("postId", String.valueOf(800 + i));
            answer.addProperty("userId", "101");
            answer.addProperty("post", String.format("My answer #%02d", i));
            server.table("forumPosts").add(answer);
        }
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        com.valmerix.fragment.AnsweredQuestionsFragment answered = null;
        for (androidx.fragment.app.Fragment fragment : my.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.AnsweredQuestionsFragment) answered = (com.valmerix.fragment.AnsweredQuestionsFragment) fragment;
        }
        // The fragment's list field is read directly; answered stays null, and this line throws,
        // if MyActivity holds no such fragment.
        RecyclerView list = answered.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // untold is registered after the first page has loaded, so it checks only later notices:
        // the loading row and the second page.
        java.util.List<String> untold = untold(list.getAdapter());
        // scrolled to the end of the first page: a loading row, then the next page
        TestTakingTest.holder(list, 9);
        // Twelve once the second page has replaced the loading row; the oldest answer, #01, is
        // last because the list runs newest first.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(row(list, 11).contains("My answer #01"));
        assertTrue(untold.toString(), untold.isEmpty());
    }

    @Test
    public void myAskedQuestionsTellTheListOfTheNextPagesLoadingRow() throws Exception {
        // twelve more questions by the signed-in user, after the one of the seed: ten to a page
        for (int i = 1; i <= 12; i++) {
            com.google.gson.JsonObject question = server.table("forumPosts").get(0).getAsJsonObject().deepCopy();
            question.addProperty("postId", String.valueOf(900 + i));
            question.addProperty("userId", "101");
            question.addProperty("post", String.format("My question #%02d", i));
            server.table("forumPosts").add(question);
        }
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        com.valmerix.fragment.AskedQuestionsFragment asked = null;
        for (androidx.fragment.app.Fragment fragment : my.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.AskedQuestionsFragment) asked = (com.valmerix.fragment.AskedQuestionsFragment) fragment;
        }
        // Thirteen rows are expected in the end: the seed user's own question plus the twelve
        // added.
        RecyclerView list = asked.feedRecyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        java.util.List<String> untold = untold(list.getAdapter());
        // scrolled to the end of the first page: a loading row, then the next page
        TestTakingTest.holder(list, 9);
        await(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(untold.toString(), untold.isEmpty());
    }

    /** Each notice of the adapter after which its list would count other than the items the adapter holds. */
    static java.util.List<String> untold(RecyclerView.Adapter<?> adapter) {
        java.util.List<String> out = new java.util.ArrayList<>();
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                check(told[0] += count, "inserted");
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                check(told[0] -= count, "removed");
            }

            void check(int count, String notice) {
                if (count != adapter.getItemCount()) out.add(notice + ": list counts " + count + ", adapter holds " + adapter.getItemCount());
            }
        });
        return out;
    }

    /**
     * Lays out the list first (see TestTakingTest.holder), so the row exists even when off screen,
     * then flattens its visible text.
     */
    static String row(RecyclerView list, int position) {
        return dump(TestTakingTest.holder(list, position));
    }

    /**
     * Collects the visible text of a view tree depth-first, each piece followed by " | ". A view
     * that is not VISIBLE is skipped together with all its children, and empty texts add nothing.
     */
    static String dump(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, out);
        return out.toString();
    }

    private static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
    }
}
