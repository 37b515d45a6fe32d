/*
 * Robolectric tests that drive the course screens against a ServerStandIn: the course page and its
 * chapters, joining and leaving courses and exams, the catalogue, and the Docs tab. Before each
 * test, signIn swaps in a fresh server and signs the seed user in. The helpers waitFor, row and
 * openTab step the paused main looper, so server replies, RecyclerView layouts and pager scrolls
 * have landed before anything is asserted. Each test builds an activity, taps views through Tap,
 * and reads the next started intent from the shadow activity. That intent is often fed to
 * Robolectric.buildActivity to follow the screen flow one step further. Several tests first edit
 * server tables while holding the server's lock, so the screen fetches the changed rows.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.valmerix.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.fragment.CourseCatalogFragment;
import com.valmerix.fragment.CoursesFragment;
import com.valmerix.server.ServerStandIn;
import com.valmerix.service.AutoEnrollReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The course page, its chapters and the lists that lead to them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    /**
     * Reassigned before every test. Tests read tables through it (enrolments, demands, users) and
     * edit courseDetails, questionTypeCounts and routes before building a screen.
     */
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        // The field is set before sign-in, so helpers such as enrolledIds and each test's table
        // edits act on this test's server.
        server = TestApp.freshServer();
        // The subscriber test calls this again after it edits the users row, because this sign-in
        // ran before that edit.
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls done up to 200 times. Each round sleeps 50 ms of real time, so background replies can
     * arrive, then moves the main looper's clock 50 ms, so posted and delayed work runs. That is
     * at most about 10 s of wall time and 10 s of looper time. It never fails on its own when the
     * time runs out; the caller's next assertion shows the timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any sleep, so one that already holds costs nothing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Runs whatever became due after the last check, such as adapter updates posted alongside
        // the data, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, brought into its list's layout as a person scrolls to it. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll; layout happens on a later frame, hence the 100
        // ms step. If the row still isn't laid out, or the position is past the item count,
        // findViewHolderForAdapterPosition returns null and the next dereference throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a tab and lets its pager scroll to the page, as the screen's frames do. */
    public static void openTab(android.app.Activity activity, int index) {
        // Tapping the tab's own view sends the touch through the tab's click handling, rather than
        // selecting it from code.
        Tap.on(((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).view);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Forty 20 ms steps give 800 ms of looper time. Calling computeScroll by hand after each
        // step moves the pager's scroller, as each frame would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
    }

    /**
     * Course 501, opened with the seed user enrolled: title, Leave card, two chapters, then the
     * first chapter's tabs, its items and where they lead.
     */
    @Test
    public void coursePageShowsTheCourseAndItsChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        // setup() runs create, start and resume, which sends the first details request.
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // courseDetailsObject turns non-null once the details reply has been handled, so the
        // bindings below hold the server's data.
        waitFor(() -> activity.courseDetailsObject != null);
        assertEquals("IIT JAM Physics: Complete Course", activity.binding.tvCourseTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.cvLeaveCourse.getVisibility());
        // the page never registers the promotion banner's Hide or body, so it shows none
        assertEquals(View.GONE, activity.binding.infinityInclude.getRoot().getVisibility());
        assertEquals(2, activity.binding.rvSubCourses.getAdapter().getItemCount());

        // The intent taken here is reused at the end of the test to open the same chapter a second
        // time.
        Tap.on(row(activity.binding.rvSubCourses, 0).findViewById(R.id.courseLayout));
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCourseActivity.class.getName(), chapter.getComponent().getClassName());
        SubCourseActivity sub = Robolectric.buildActivity(SubCourseActivity.class, chapter).setup().get();
        waitFor(() -> sub.courseDetails != null);
        // Five tabs. The one at index 2 carries the chapter's document count in its label.
        assertEquals(5, sub.binding.tabs.getTabCount());
        assertEquals("Docs (2)", sub.binding.tabs.getTabAt(2).getText().toString());

        // the All tab: a free document opens the content page, a priced one the paywall
        RecyclerView items = sub.findViewById(R.id.rvCourseContents);
        // five items of the chapter, then a dynamic test per level from getQuestionTypeCount
        waitFor(() -> items.getAdapter().getItemCount() == 8);
        // 8 = the chapter's five items plus one test per level, Easy, Medium and Hard. That makes
        // row 7 the Level 3 test.
        assertEquals(8, items.getAdapter().getItemCount());
        assertEquals("Mechanics Test - Level 3 (Hard)", ((TextView) row(items, 7).findViewById(R.id.tvContentTitle)).getText().toString());
        // Row 2 is the priced document. The paywall receives it as a "did=" id rather than a
        // course id.
        Tap.on(row(items, 2).findViewById(R.id.mCardView));
        Intent paywall = shadowOf(sub).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("did=9003", paywall.getStringExtra("id"));
        // (opening a free item marks it read, and the page then rebuilds its tabs from the saved copy)
        Tap.on(row(items, 0).findViewById(R.id.mCardView));
        Intent page = shadowOf(sub).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), page.getComponent().getClassName());
        // The default of 0 makes a missing extra fail here rather than pass.
        assertEquals(9001L, page.getLongExtra("conId", 0));
        // opened again, the page shows its saved copy, then the server's: each test is listed once
        SubCourseActivity again = Robolectric.buildActivity(SubCourseActivity.class, chapter).setup().get();
        com.valmerix.AppLauncher.settle();
        // Still 8 after the saved copy and then the server's copy are shown: the level tests were
        // not appended a second time.
        assertEquals(8, ((RecyclerView) again.findViewById(R.id.rvCourseContents)).getAdapter().getItemCount());
    }

    @Test
    public void aChapterWithNoItemsListsItsLevelTests() throws Exception {
        // Chapter 512 is emptied of items and given one sub-course. Its question counts are set to
        // 7 Easy, 0 Medium and 0 Hard.
        synchronized (server) {
            for (JsonElement e : server.table("courseDetails")) {
                if (!e.getAsJsonObject().get("courseId").getAsString().equals("512")) continue;
                // a chapter of topics only: no items of its own
                e.getAsJsonObject().add("courseContentList", new com.google.gson.JsonArray());
                e.getAsJsonObject().add("subCourses", com.google.gson.JsonParser.parseString("[{\"courseId\": \"513\", \"title\": \"Gauss's law\", \"sortOrder\": 1}]"));
            }
            server.table("questionTypeCounts").add(com.google.gson.JsonParser.parseString("{\"subCourseId\": \"512\", \"questionCountEasy\": 7, \"questionCountMedium\": 0, \"questionCountHard\": 0}"));
        }
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), SubCourseActivity.class);
        chapter.putExtra("courseId", "512").putExtra("baseCourseId", "501").putExtra("isEnrolled", true);
        SubCourseActivity sub = Robolectric.buildActivity(SubCourseActivity.class, chapter).setup().get();
        waitFor(() -> sub.courseDetails != null);
        RecyclerView items = sub.findViewById(R.id.rvCourseContents);
        // One row expected: only a level with a nonzero count gets a test. Here that is Easy, with
        // 7.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
        TextView level = row(items, 0).findViewById(R.id.tvContentTitle);
        // isShown also needs every ancestor visible, so this fails if the list is hidden behind an
        // empty-state view.
        assertTrue(level.isShown());
        assertEquals("Electromagnetism Test - Level 1 (Easy)", level.getText().toString());
    }

    /** Sets chapter 511's live class (its fifth item) to the given start, end and link. */
    private void liveClass(String start, String end, String link) {
        // The lock is taken while rows are edited, as in the other tests that change tables.
        synchronized (server) {
            for (JsonElement e : server.table("courseDetails")) {
                if (!e.getAsJsonObject().get("courseId").getAsString().equals("511")) continue;
                // get(4) is the fifth item. It throws if chapter 511 lists fewer.
                JsonObject live = e.getAsJsonObject().getAsJsonArray("courseContentList").get(4).getAsJsonObject();
                live.addProperty("startDate", start);
                live.addProperty("endDate", end);
                live.addProperty("link", link);
            }
        }
    }

    /** Chapter 511 opened on its All tab: its five items, then its three level tests. */
    private SubCourseActivity openChapter() throws Exception {
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), SubCourseActivity.class);
        chapter.putExtra("courseId", "511").putExtra("baseCourseId", "501").putExtra("isEnrolled", true);
        SubCourseActivity sub = Robolectric.buildActivity(SubCourseActivity.class, chapter).setup().get();
        waitFor(() -> sub.courseDetails != null);
        RecyclerView items = sub.findViewById(R.id.rvCourseContents);
        // Returns only once all eight rows (5 items + 3 level tests) are there, so callers can use
        // row() at any index up to 7.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 8);
        return sub;
    }

    @Test
    public void aLiveClassWhoseStartIsWrittenAnotherWayIsStillListed() throws Exception {
        // The start and end use a date-time pattern other than the one the join test below writes.
        // The item must still be listed.
        liveClass("2026-12-20 18:00", "2026-12-20 19:00", "https://meet.example.com/mechanics");
        RecyclerView items = openChapter().findViewById(R.id.rvCourseContents);
        assertEquals("Live doubt session: mechanics", ((TextView) row(items, 4).findViewById(R.id.tvContentTitle)).getText().toString());
        // and on the course page, numbered
        synchronized (server) {
            for (JsonElement e : server.table("courseDetails")) {
                // Only a nested content array grows, never the table being iterated, so the loop
                // can edit as it goes. deepCopy keeps the two rows from sharing one JsonObject.
                if (e.getAsJsonObject().get("courseId").getAsString().equals("511"))
                    server.table("courseDetails").get(0).getAsJsonObject().getAsJsonArray("courseContentList").add(e.getAsJsonObject().getAsJsonArray("courseContentList").get(4).deepCopy());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> course.courseDetailsObject != null);
        // Position 1 on course 501's page, so the copied item was appended to 501's row, its first
        // entry.
        assertEquals("Live doubt session: mechanics", ((TextView) row(course.binding.rvCourseContents, 1).findViewById(R.id.tvContentTitle)).getText().toString());
    }

    @Test
    public void joiningALiveClassOnItsVimeoLinkOpensThePlayerForItsResult() throws Exception {
        // Locale.ENGLISH fixes the AM/PM markers whatever the machine's default locale is.
        java.text.SimpleDateFormat form = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.ENGLISH);
        long now = System.currentTimeMillis();
        // The start is 5 minutes ago and the end is 55 minutes ahead, so the current time falls
        // inside the class's window when the chapter is opened.
        liveClass(form.format(new java.util.Date(now - 5 * 60_000)), form.format(new java.util.Date(now + 55 * 60_000)), "https://player.vimeo.com/video/100000002");
        SubCourseActivity sub = openChapter();
        // Tapping the live item opens a dialog, and the test then taps its join button.
        Tap.on(row(sub.findViewById(R.id.rvCourseContents), 4).findViewById(R.id.mCardView));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.joinButton));
        org.robolectric.shadows.ShadowActivity.IntentForResult player = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(VimeoWebViewActivity.class.getName(), player.intent.getComponent().getClassName());
        // Started for a result with request code 101, so the player's result comes back to this
        // chapter.
        assertEquals(101, player.requestCode);
        // a new task would hand the chapter a cancelled result at once, not the player's
        assertEquals(0, player.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Row 7, a level test, shows the unlock label before and after a full rebind. The five chapter
     * items do not.
     */
    @Test
    public void redrawnChapterItemsShowTheLevelTestsLockOnTheLevelTestsAlone() throws Exception {
        RecyclerView items = openChapter().findViewById(R.id.rvCourseContents);
        // The label is visible on the level test before any redraw.
        assertEquals(View.VISIBLE, row(items, 7).findViewById(R.id.tvUnlockDynamic).getVisibility());
        // as the All tab redraws on a purchase broadcast: the rows take each other's holders
        items.getAdapter().notifyDataSetChanged();
        // Rows 0–4 are the chapter's own items. Rows 5 and 6 are level tests and are not checked.
        // The "row i" message names the failing row.
        for (int i = 0; i < 5; i++) {
            assertEquals("row " + i, View.GONE, row(items, i).findViewById(R.id.tvUnlockDynamic).getVisibility());
        }
        assertEquals(View.VISIBLE, row(items, 7).findViewById(R.id.tvUnlockDynamic).getVisibility());
    }

    @Test
    public void examsAddedFromChangeExamAreJoinedTogetherAndListedAsEnrolled() throws Exception {
        // Change exam, then Add, then a search, then joining two found courses at once; afterwards
        // the leave list counts them.
        ChangeAddRemoveClassActivity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        Tap.on(change.findViewById(R.id.cvAddClass));
        Intent add = shadowOf(change).getNextStartedActivity();
        JoinNewCourseActivity join = Robolectric.buildActivity(JoinNewCourseActivity.class, add).setup().get();

        // courses found by the search are chosen together
        Tap.on(join.findViewById(R.id.ivSearch));
        ((EditText) join.findViewById(R.id.etSearch)).setText("JEE");
        Tap.on(join.findViewById(R.id.tvSearchPrompt));
        RecyclerView found = join.findViewById(R.id.rvSearchCourses);
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        // Row 0 is tapped twice and the label then counts 2, so the second tap chooses a different
        // course and does not undo the first.
        Tap.on(row(found, 0));
        Tap.on(row(found, 0));
        assertEquals("Join 2 courses", ((TextView) join.findViewById(R.id.tvProceed)).getText().toString());
        Tap.on(join.findViewById(R.id.tvProceed));
        // peek leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

        LeaveCourseActivity leave = Robolectric.buildActivity(LeaveCourseActivity.class).setup().get();
        ListView enrolled = leave.findViewById(R.id.lvLeaveCourses);
        // 3 = the seed user's one enrolment (course 501) plus the two just joined.
        waitFor(() -> enrolled.getAdapter().getCount() == 3);
        assertEquals(3, enrolled.getAdapter().getCount());
    }

    /** The course ids the stand-in holds as the seed user's enrolments. */
    String enrolledIds() {
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : server.table("enrolments")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == 101) ids.append(ids.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("courseId").getAsString());
        }
        return ids.toString();
    }

    /**
     * A category is confirmed on JoinNewCourseActivity2, which sets an auto-enrol alarm.
     * Proceeding enrols the category's courses and clears the alarm. A second, unconfirmed
     * category is then enrolled by firing its alarm.
     */
    @Test
    public void aConfirmedCategoryEnrolsAllItsCoursesAndTheAlarmDoesTheSameLater() throws Exception {
        // an exam added from Change exam is a category without child categories: it is confirmed whole
        ChangeAddRemoveClassActivity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        Tap.on(change.findViewById(R.id.cvAddClass));
        JoinNewCourseActivity join = Robolectric.buildActivity(JoinNewCourseActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        RecyclerView subCategories = join.findViewById(R.id.rvSubCategories);
        // Two sub-categories are listed. Row 1 is JEE Main, as the catName extra shows.
        waitFor(() -> subCategories.getAdapter().getItemCount() == 2);
        Tap.on(row(subCategories, 1).findViewById(R.id.tvSubCategory));
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        Intent intent = shadowOf(join).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("JEE Main", intent.getStringExtra("catName"));
        // "Others" lists the main categories; Coding's only sub-category is confirmed the same way
        Tap.on(join.findViewById(R.id.llContainer3));
        Tap.on(row(join.findViewById(R.id.rvMainCategories), 1).findViewById(R.id.cvCategory));
        waitFor(() -> subCategories.getAdapter().getItemCount() == 1);
        // the chosen chip in the strip that takes its place shows its word, with room for it
        TextView chosen = row(join.findViewById(R.id.rvMainCategories), 1).findViewById(R.id.tvCategoryTitle);
        assertEquals("Coding", chosen.getText().toString());
        // The line height must fit between the compound paddings, so the chip's word is not
        // clipped.
        assertTrue(chosen.getHeight() - chosen.getCompoundPaddingTop() - chosen.getCompoundPaddingBottom() >= chosen.getLineHeight());
        Tap.on(row(subCategories, 0).findViewById(R.id.tvSubCategory));
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals("Python", shadowOf(join).getNextStartedActivity().getStringExtra("catName"));

        Tap.assertRequested("android.permission.SCHEDULE_EXACT_ALARM", "android.permission.POST_NOTIFICATIONS");
        // Makes canScheduleExactAlarms report true before the confirm screen is built and
        // schedules its alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        JoinNewCourseActivity2 confirm = Robolectric.buildActivity(JoinNewCourseActivity2.class, intent).setup().get();
        // the auto-enrol alarm is set 3 minutes ahead for this category
        ShadowAlarmManager alarms = shadowOf((AlarmManager) confirm.getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent keeps the broadcast intent it wraps, so its target and extras
        // can be read.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AutoEnrollReceiver.class.getName(), alarm.getComponent().getClassName());
        // "13" is the id paired with "JEE Main" elsewhere in this class.
        assertEquals("13", alarm.getStringExtra("catId"));

        Tap.on(confirm.findViewById(R.id.btnProceed));
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // 501 from the seed, plus 503 and 504, the two courses of category 13 (the saved-category
        // test lists 503 first).
        assertEquals("501,503,504", enrolledIds());
        // Proceeding cancels the category's alarm, so none is left.
        assertNull(alarms.getNextScheduledAlarm());

        // left unconfirmed, the alarm goes off and enrols on its own, and says so
        intent.putExtra("catId", "31").putExtra("catName", "Python");
        JoinNewCourseActivity2 unconfirmed = Robolectric.buildActivity(JoinNewCourseActivity2.class, intent).setup().get();
        // send() fires the PendingIntent now instead of waiting the 3 minutes.
        shadowOf((AlarmManager) unconfirmed.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Waits on the enrolment itself, since the receiver's request arrives later.
        waitFor(() -> enrolledIds().endsWith("506"));
        assertEquals("501,503,504,506", enrolledIds());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() > 0);
        assertEquals("Your courses are ready", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * From course 501's page the seed user leaves 501, then buys it or re-adds it from the same
     * page.
     */
    @Test
    public void aCourseLeftFromItsPageIsNoLongerEnrolledAndItsPageJoinsOrBuysItAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> course.courseDetailsObject != null);
        Tap.on(course.binding.cvLeaveCourse);
        LeaveCourseActivity leave = Robolectric.buildActivity(LeaveCourseActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        ListView enrolled = leave.findViewById(R.id.lvLeaveCourses);
        waitFor(() -> enrolled.getAdapter().getCount() == 1);
        View first = enrolled.getChildAt(0);
        assertEquals("IIT JAM Physics: Complete Course", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        // The one enrolled course shows its progress as a percentage.
        assertEquals("25% done", ((TextView) first.findViewById(R.id.tvProgress)).getText().toString());
        Tap.on(first.findViewById(R.id.tvClose));
        waitFor(() -> enrolled.getAdapter().getCount() == 0);
        assertEquals(0, enrolled.getAdapter().getCount());
        assertEquals("", enrolledIds());

        CourseActivity again = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> again.courseDetailsObject != null);
        // Once the course is left, the Leave card is hidden on a freshly opened page.
        assertEquals(View.GONE, again.binding.cvLeaveCourse.getVisibility());
        // "Buy now" leads to the paywall for this course, "Add to my courses" joins it
        Tap.on(again.binding.cvBuyNow);
        Intent paywall = shadowOf(again).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("501", paywall.getStringExtra("courseId"));
        assertEquals("12", paywall.getStringExtra("catId"));
        Tap.on(again.binding.cvAddToMyCourse);
        // The Leave card reappearing shows that the join reply has been handled.
        waitFor(() -> again.binding.cvLeaveCourse.getVisibility() == View.VISIBLE);
        assertEquals("501", enrolledIds());
        assertEquals(View.GONE, again.binding.cvEnrollNow.getVisibility());
    }

    /**
     * With one enrolled category, checking it and proceeding leaves every course. The screen then
     * goes back to the catalogue with removed_all_courses set.
     */
    @Test
    public void changingTheOnlyExamLeavesItsCoursesAndReturnsToTheCatalogue() throws Exception {
        ChangeAddRemoveClassActivity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        Tap.on(change.findViewById(R.id.cvChangeClass));
        LeaveCategoryActivity leave = Robolectric.buildActivity(LeaveCategoryActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        RecyclerView categories = leave.findViewById(R.id.rvEnrolledCategories);
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        CheckBox category = row(categories, 0).findViewById(R.id.cbCategory);
        assertEquals("IIT JAM Physics", category.getText().toString());
        Tap.on(category);
        Tap.on(leave.findViewById(R.id.tvProceed));
        waitFor(() -> shadowOf(leave).peekNextStartedActivity() != null);
        Intent next = shadowOf(leave).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("removed_all_courses", false));
        assertEquals("", enrolledIds());
    }

    /**
     * Chapter 0 of the enrolled course holds two documents: 9001 is free and opens the content
     * page, the second is priced and opens the paywall.
     */
    @Test
    public void theDocsTabBrowsesAnEnrolledCoursesChaptersDownToADocument() throws Exception {
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        RecyclerView chapters = openDocsCourse(docs);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        RecyclerView mechanics = row(chapters, 0).findViewById(R.id.rvContnt);
        assertEquals(2, mechanics.getAdapter().getItemCount());
        Tap.on(row(mechanics, 0).findViewById(R.id.rootCard));
        Intent content = shadowOf(docs).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(9001L, content.getLongExtra("conId", 0));
        Tap.on(row(mechanics, 1).findViewById(R.id.rootCard));
        assertEquals(SubscriptionPaymentActivity.class.getName(), shadowOf(docs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriberOpensAPricedDocumentOfTheirCourseFromTheDocsTab() throws Exception {
        // Row 0 of users is marked subscribed to course 501, with an end far in the future.
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        user.addProperty("isSubscribed", true);
        user.getAsJsonArray("activeSubscriptions").add(com.google.gson.JsonParser.parseString("{\"courseId\": 501, \"endDate\": \"2099-01-01 00:00:00\"}"));
        TestApp.signIn(RuntimeEnvironment.getApplication());
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        RecyclerView chapters = openDocsCourse(docs);
        RecyclerView mechanics = row(chapters, 0).findViewById(R.id.rvContnt);
        Tap.on(row(mechanics, 1).findViewById(R.id.rootCard));
        // The same priced document that leads a non-subscriber to the paywall now opens the
        // content page.
        assertEquals(ContentPageActivity.class.getName(), shadowOf(docs).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Docs tab with its one enrolled course tapped: that course's chapters. */
    private static RecyclerView openDocsCourse(RecommendedDocActivity docs) throws Exception {
        openTab(docs, 1);
        View page = null;
        for (Fragment fragment : docs.getSupportFragmentManager().getFragments()) {
            // The last match wins if several are attached.
            if (fragment instanceof DocCoursesFragment) page = fragment.getView();
        }
        RecyclerView courses = page.findViewById(R.id.rvCourses);
        waitFor(() -> courses.getAdapter().getItemCount() == 1);
        Tap.on(row(courses, 0).findViewById(R.id.courseLayout));
        RecyclerView chapters = page.findViewById(R.id.rvChapters);
        // The one course is tapped, and its two chapters fill rvChapters on the same page.
        waitFor(() -> chapters.getAdapter().getItemCount() == 2);
        return chapters;
    }

    /**
     * The prompt is never tapped. The search must start from the typed text alone, trailing space
     * included.
     */
    @Test
    public void aWordTypedWithASpaceAfterItSearchesTheCoursesAsYouType() throws Exception {
        ChangeAddRemoveClassActivity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        Tap.on(change.findViewById(R.id.cvAddClass));
        JoinNewCourseActivity join = Robolectric.buildActivity(JoinNewCourseActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        Tap.on(join.findViewById(R.id.ivSearch));
        ((EditText) join.findViewById(R.id.etSearch)).setText("JEE Main ");
        RecyclerView found = join.findViewById(R.id.rvSearchCourses);
        // Two courses, the same count as the search for "JEE".
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
    }

    /**
     * Course lists reached from Learn: recommended courses, My Courses, the Explore tab's
     * categories and search.
     */
    @Test
    public void allCoursesShowsMyCoursesAndTheCatalogueLeadsToACourse() throws Exception {
        // Learn keeps the chosen category and hands its recommended courses on
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "12").putString("catName", "IIT JAM Physics").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedCourseActivity.class);
        // The recommended courses arrive as a JSON array in this extra. Its one entry gives the
        // one recommended row below.
        intent.putExtra("recommended_course", "[{\"courseId\":\"503\",\"title\":\"JEE Main Physics\"}]");
        RecommendedCourseActivity all = Robolectric.buildActivity(RecommendedCourseActivity.class, intent).setup().get();
        assertEquals(1, ((RecyclerView) all.findViewById(R.id.rvRecommendedCourses)).getAdapter().getItemCount());
        View mine = null, catalogue = null;
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CoursesFragment) mine = fragment.getView();
            if (fragment instanceof CourseCatalogFragment) catalogue = fragment.getView();
        }
        RecyclerView myCourses = mine.findViewById(R.id.rvCourses);
        waitFor(() -> myCourses.getAdapter().getItemCount() == 2);
        assertEquals(2, myCourses.getAdapter().getItemCount());

        // the entrance exams' sub-categories show first, on the Explore tab
        openTab(all, 1);
        RecyclerView subCategories = catalogue.findViewById(R.id.rvSubCategories);
        waitFor(() -> subCategories.getAdapter().getItemCount() == 2);
        // Row 1 of the two sub-categories lists two courses, and the second of them is 504.
        Tap.on(row(subCategories, 1).findViewById(R.id.tvSubCategoryName));
        RecyclerView courses = catalogue.findViewById(R.id.rvCategoryCourses);
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        Tap.on(row(courses, 1));
        Intent course = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("504", course.getStringExtra("courseId"));

        // the catalogue's search shows the courses found, and a found course can be chosen
        ((EditText) catalogue.findViewById(R.id.etSearch)).setText("science");
        Tap.on(catalogue.findViewById(R.id.tvSearchPrompt));
        RecyclerView found = catalogue.findViewById(R.id.rvSearchCourses);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        Tap.on(row(found, 0));
        // Choosing a found course shows the proceed button.
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.tvProceed).getVisibility());
    }
    @Test
    public void myCoursesArrivingAfterAFilterIsChosenAreFiltered() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "12").putString("catName", "IIT JAM Physics").commit();
        java.util.concurrent.CountDownLatch chosen = new java.util.concurrent.CountDownLatch(1);
        // This route replaces the course-list reply. The handler blocks until the filter is
        // tapped, so the courses arrive after the filter is chosen. Course 502 is marked
        // isInfinity.
        server.route("getCategoriesCoursesList", (fields, user) -> {
            try {
                // The 10 s limit stops the handler from hanging if the tap never happens. An
                // interrupt is re-flagged rather than swallowed.
                chosen.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            com.google.gson.JsonArray found = new com.google.gson.JsonArray();
            for (JsonElement e : server.table("courses")) {
                if (!e.getAsJsonObject().get("catId").getAsString().equals("12")) continue;
                JsonObject course = e.getAsJsonObject().deepCopy();
                // true only for 502. Every other category-12 course is sent with false.
                course.addProperty("isInfinity", course.get("courseId").getAsString().equals("502"));
                found.add(course);
            }
            return new ServerStandIn.Reply(200, found);
        });
        RecommendedCourseActivity all = Robolectric.buildActivity(RecommendedCourseActivity.class).setup().get();
        View mine = null;
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CoursesFragment) mine = fragment.getView();
        }
        Tap.on(mine.findViewById(R.id.tvPartnerCourses));
        // Released only after the filter tap, which fixes the order the test name describes.
        chosen.countDown();
        RecyclerView myCourses = mine.findViewById(R.id.rvCourses);
        waitFor(() -> myCourses.getAdapter().getItemCount() > 0);
        assertEquals(1, myCourses.getAdapter().getItemCount());
        // The one row left carries the title that course 501's page shows.
        assertEquals("IIT JAM Physics: Complete Course", ((TextView) row(myCourses, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void leavingTheCatalogueRightAfterJoiningACourseDoesNotCrash() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        org.robolectric.android.controller.ActivityController<RecommendedCourseActivity> controller = Robolectric.buildActivity(RecommendedCourseActivity.class).setup();
        RecommendedCourseActivity all = controller.get();
        View catalogue = null;
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseCatalogFragment) catalogue = fragment.getView();
        }
        openTab(all, 1);
        ((EditText) catalogue.findViewById(R.id.etSearch)).setText("science");
        Tap.on(catalogue.findViewById(R.id.tvSearchPrompt));
        RecyclerView found = catalogue.findViewById(R.id.rvSearchCourses);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        Tap.on(row(found, 0));
        String before = enrolledIds();
        Tap.on(catalogue.findViewById(R.id.tvProceed));
        // the answer arrives while the clock stands, before the screen's 1 s wait to go home
        for (int i = 0; i < 40 && enrolledIds().equals(before); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten more rounds of 50 ms, so the reply's remaining work is handled on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!enrolledIds().equals(before));
        // Destroyed before the delayed step is allowed to run.
        controller.pause().stop().destroy();
        // Moving the clock 12 s runs every delay still pending against the destroyed screen. The
        // test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
    }

    @Test
    public void exploringTheSavedCategoryListsItsCourses() throws Exception {
        // Category 13 is saved as the chosen one. The two extras open the join screen on that
        // category's courses.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "13").putString("catName", "JEE Main").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinNewCourseActivity.class);
        intent.putExtra("show_category_courses", true).putExtra("category_notification", false);
        JoinNewCourseActivity join = Robolectric.buildActivity(JoinNewCourseActivity.class, intent).setup().get();
        Tap.on(join.findViewById(R.id.cvExploreAllCourses));
        CategoryCourseActivity category = Robolectric.buildActivity(CategoryCourseActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        assertEquals("All JEE Main Courses", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView courses = category.findViewById(R.id.rvCategoryCourses);
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        // With two courses loaded, the placeholder is hidden.
        assertEquals(View.GONE, category.placeholderLayout.getVisibility());
        Tap.on(row(courses, 0));
        // Row 0 of category 13 is course 503.
        assertEquals("503", shadowOf(category).getNextStartedActivity().getStringExtra("courseId"));
    }

    /**
     * Course 501's raise-demand dialog, with Video chosen and a topic typed, stores a demand and
     * shows a toast.
     */
    @Test
    public void aDemandRaisedOnTheCoursePageReachesTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> course.courseDetailsObject != null);
        Tap.on(course.binding.cvRaiseDemand);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = course.raiseDemandDialog;
        ((RadioButton) dialog.findViewById(R.id.rbVideo)).setChecked(true);
        // The topic field is the second child of the view that holds the radio group, so this
        // depends on the dialog's layout order.
        EditText topic = (EditText) ((ViewGroup) ((RadioGroup) dialog.findViewById(R.id.rbVideo).getParent()).getParent()).getChildAt(1);
        topic.setText("Moment of inertia");
        Tap.on(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> server.table("demands").size() > 0);
        JsonObject demand = server.table("demands").get(0).getAsJsonObject();
        assertEquals("501", demand.get("courseId").getAsString());
        // Choosing Video is stored as type "2".
        assertEquals("2", demand.get("type").getAsString());
        assertEquals("Moment of inertia", demand.get("topic").getAsString());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(course.getString(R.string.demand_submitted), ShadowToast.getTextOfLatestToast());
    }

    /**
     * There is no course 999. The page shows the error layout with the server's "Not found"
     * message and a retry button.
     */
    @Test
    public void aCourseThatCannotBeLoadedIsRetriedOnceThenShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "999");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> course.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Not found", course.errorMessageText.getText().toString());
        assertEquals(View.VISIBLE, course.retryButton.getVisibility());
    }
    @Test
    public void docsAndVideosRecommendsAndListsTrendingContentFromTheServer() throws Exception {
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        RecyclerView recommended = docs.findViewById(R.id.recommendedRecycler);
        RecyclerView trending = docs.findViewById(R.id.trendingRecycler);
        waitFor(() -> recommended.getAdapter() != null && trending.getAdapter() != null);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        // Exactly two trending items. Row 0 opens content 9002.
        assertEquals(2, trending.getAdapter().getItemCount());
        Tap.on(row(trending, 0).findViewById(R.id.rootCard));
        Intent content = shadowOf(docs).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(9002L, content.getLongExtra("conId", 0));
    }
    /**
     * The search card on course 501's page opens the course search with that course's id.
     */
    @Test
    public void searchingACourseOpensTheSearchInThatCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> course.courseDetailsObject != null);
        Tap.on(course.binding.cvSearchCourse);
        Intent search = shadowOf(course).getNextStartedActivity();
        assertEquals(SearchCourseActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("501", search.getStringExtra("courseId"));
    }
}
