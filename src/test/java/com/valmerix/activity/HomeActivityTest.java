/*
 * Drives HomeActivity under Robolectric for a signed-in user, tapping header buttons, drawer rows,
 * banners and dialogs and checking which activity each one starts or which dialog it shows. Before
 * each test the server data is reset through TestApp and the user signs in. Home is then started
 * through startHome, which drains the main looper over several real-time rounds so that background
 * replies can land. Started screens are read from the activity's shadow after earlier intents have
 * been drained. The helpers startHome, waitFor, assertStarts, openDrawer and
 * assertBannerOpensThePlansAndHides are package-visible and reused by HomeTabsTest.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.util.AppUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The Home shell (HomeActivity): its header buttons, side drawer and dialogs, for the seed user
 * signed in and the server stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Application context, assigned in signIn before each test; the tests write the preferences
     * and tables they need through it.
     */
    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The reset comes before sign-in so that rows a previous test added or removed do not
        // carry into this one.
        TestApp.freshServer();
        TestApp.signIn(context);
    }

    /** The night mode is process-wide: put back the default the dark-mode test changes. */
    @org.junit.After
    public void defaultNightMode() {
        // Restoring FOLLOW_SYSTEM in @After runs even when a test fails, so a dark mode set by one
        // test cannot reach the next.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts Home as a completed sign-in does, and lets the first calls answer. */
    static HomeActivity startHome(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // before the first polling round.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // A supplier that is never true makes waitFor use all 40 rounds, about 40 × 50 ms = 2 s of
        // real time, with the main looper drained after each sleep.
        waitFor(() -> false, 40);
        return home;
    }

    /**
     * Checks done before each round and stops as soon as it holds; otherwise it sleeps 50 ms of
     * real time and runs every due main-looper task. It returns quietly when the rounds run out,
     * so callers assert afterwards; with rounds 0 or a done that is already true it does nothing.
     */
    static void waitFor(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                // The sleep is wall-clock time, so work on other threads can finish and post its
                // results to the main looper.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so the helper can be called from lambdas
                // and from tests without a throws clause.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private HomeActivity startHome() {
        return startHome(new Intent(context, HomeActivity.class));
    }

    /**
     * For header buttons the part is the whole home layout, so the view id is searched anywhere on
     * the screen.
     */
    private static void assertStarts(HomeActivity home, int viewId, Class<?> screen) {
        assertStarts(home, home.findViewById(R.id.home_screen_layout), viewId, screen);
    }

    /** Taps the view of that id within the part (header, drawer or a dialog) and checks the screen it starts. */
    static Intent assertStarts(android.app.Activity home, View part, int viewId, Class<?> screen) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop just above empties earlier started intents, so the one read after the tap
        // belongs to this tap. Drawer rows are reached only after opening the drawer, as a person
        // would.
        if (part.getId() == R.id.nav_drawer) {
            openDrawer((HomeActivity) home);
        }
        Tap.on(part.findViewById(viewId));
        // Idling runs work the click handler posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // On failure the message names the view by its resource entry name, not by its number.
        assertNotNull(home.getResources().getResourceEntryName(viewId) + " starts nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The intent is returned so that a caller can launch the started screen with it, as the
        // drawer test does for the analysis screen.
        return next;
    }

    /** Opens the side drawer as a person does, with the header's menu button. */
    static View openDrawer(HomeActivity home) {
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawerLayout);
        // Tapping only when the drawer is closed lets repeated calls leave an open drawer open
        // instead of toggling it shut.
        if (!drawer.isDrawerOpen(android.view.Gravity.START)) {
            Tap.on(home.findViewById(R.id.ivNavButton));
            // Frames are run after the tap so the drawer can finish opening before it is checked.
            AppLauncher.frames(home);
        }
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));
        return home.findViewById(R.id.nav_drawer);
    }


    @Test
    public void headerButtonsAndTheBellCount() throws Exception {
        // the third launch (the exam stored by the first) shows the full-screen banner, opaque over the Learn tab until closed
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 2).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catName", "IIT JAM Physics").commit();
        // The seeded notifications are cleared so the badge depends only on the three rows added
        // below. Read states "0", "0" and "1" give two unread rows, hence the expected count "2".
        TestApp.server().table("notifications").asList().clear();
        for (String read : new String[] {"0", "0", "1"}) {
            JsonObject n = new JsonObject();
            n.addProperty("userId", 101);
            n.addProperty("title", "New answer");
            n.addProperty("readStatus", read);
            TestApp.server().table("notifications").add(n);
        }
        HomeActivity home = startHome();
        View banner = home.findViewById(R.id.fullBanner);
        // An opaque background shows that the banner fully covers the tab behind it.
        assertEquals(android.graphics.PixelFormat.OPAQUE, banner.getBackground().getOpacity());
        Tap.on(banner.findViewById(R.id.ivClose));
        assertEquals(View.GONE, banner.getVisibility());
        TextView count = home.findViewById(R.id.tvNotificationCount);
        assertEquals("2", count.getText().toString());

        assertStarts(home, R.id.ivSearch, SearchActivity.class);
        assertStarts(home, R.id.ivStreak, StreakDetailActivityNew.class);
        assertStarts(home, R.id.rlNotification, NotificationActivity.class);
        // After the notifications screen is opened, the badge is hidden.
        assertEquals(View.GONE, count.getVisibility());
        // The discuss button's container is hidden on the Learn tab. It is tapped only after
        // switching to page 1.
        assertEquals(View.GONE, ((View) home.findViewById(R.id.ivDiscuss).getParent()).getVisibility());
        HomeTabsTest.page(home, 1);
        assertStarts(home, R.id.ivDiscuss, DiscussActivity.class);
    }

    @Test
    public void promotionBannersOpenThePlansAndHide() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catName", "IIT JAM Physics").commit();
        // AppRater counts each launch: the 9th shows the top banner, the 6th the bottom one
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 8).commit();
        // Each startHome builds a new Home, and the launch counter is rewritten before each start
        // to choose which banner shows.
        String top = assertBannerOpensThePlansAndHides(startHome(), R.id.infinity2, R.id.ivHideDialog2);
        assertTrue(top, top.contains("IIT JAM Physics"));
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 5).commit();
        // The bottom banner also passes tvAdText as a body view that must open the plans.
        String bottom = assertBannerOpensThePlansAndHides(startHome(), R.id.infinity3, R.id.ivHideDialog3, R.id.tvAdText);
        assertTrue(bottom, bottom.contains("Asha"));
    }

    /** The banner shows one Hide; its body (and each of the body's views given) opens the plans, and its Hide hides it. Returns its words. */
    static String assertBannerOpensThePlansAndHides(android.app.Activity screen, int bannerId, int hideId, int... body) {
        AppLauncher.settle();
        View banner = screen.findViewById(bannerId);
        java.util.List<String> words = HomeTabsTest.texts(banner);
        // Counting "Hide" among the visible words catches a banner that shows two hide controls.
        // The message lists every word found.
        assertEquals(words.toString(), 1, java.util.Collections.frequency(words, "Hide"));
        // The banner's own id is passed as the view id, and findViewById on a view returns that
        // view for its own id. So a tap on the whole banner is checked first.
        assertStarts(screen, banner, bannerId, SubscriptionPaymentActivity.class);
        for (int id : body) {
            assertStarts(screen, banner, id, SubscriptionPaymentActivity.class);
        }
        Tap.on(banner.findViewById(hideId));
        assertEquals(View.GONE, banner.getVisibility());
        // The words are read after hiding, because getText does not depend on visibility.
        return ((TextView) banner.findViewById(R.id.tvAdText)).getText().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = startHome();
        View drawer = home.findViewById(R.id.nav_drawer);
        // Because the part is nav_drawer, each assertStarts opens the drawer again before it taps.
        assertStarts(home, drawer, R.id.tvJoinLeave, ChangeAddRemoveClassActivity.class);
        assertStarts(home, drawer, R.id.tvStudyActivity, StudyActivity.class);
        assertStarts(home, drawer, R.id.tvUnAttemptedTest, UnAttemptedTestActivity.class);
        assertStarts(home, drawer, R.id.tvEditProfileScreen, EditProfileActivity.class);
        assertStarts(home, drawer, R.id.tvJoinNewCourses, JoinNewCourseActivity.class);
        assertStarts(home, drawer, R.id.rlCheckPricing, SubscriptionPaymentActivity.class);
        // an unsubscribed user's header is the upgrade offer, and its words say so
        assertEquals("Plans and purchases", ((TextView) drawer.findViewById(R.id.tvEditProfile)).getText().toString());
        assertStarts(home, drawer, R.id.llHeader, SubscriptionPaymentActivity.class);
        // Launching CourseAnalysisActivity with the intent Home built checks that the screen sets
        // up from the extras Home sends.
        Robolectric.buildActivity(CourseAnalysisActivity.class, assertStarts(home, drawer, R.id.tvMyAnalysis, CourseAnalysisActivity.class)).setup();

        Tap.on(openDrawer(home).findViewById(R.id.tvMyProfile));
        // My Profile starts no activity; it moves Home's own pager to index 2.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());

        Tap.on(openDrawer(home).findViewById(R.id.tvShareApp));
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(home).getNextStartedActivity();
        // The share is wrapped in a chooser, so only the action is checked here.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        Tap.on(openDrawer(home).findViewById(R.id.tvNeedHelp));
        Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog's decor view is the part searched for the FAQ row.
        assertStarts(home, help.getWindow().getDecorView(), R.id.tvFaqs, FAQActivity.class);

        // messages live in the main app, which this build sends the user to
        Tap.on(openDrawer(home).findViewById(R.id.tvMessages));
        assertTrue(HomeTabsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("only on the main StudyApp app"));
    }

    @Test
    public void studyReminderAndDarkModeAreSaved() {
        HomeActivity home = startHome();
        Tap.on(openDrawer(home).findViewById(R.id.tvStudyReminder));
        Dialog reminder = ShadowDialog.getLatestDialog();
        Tap.on(reminder.findViewById(R.id.tvPickTime));
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set as the user would set it, and its positive button passes the time back
        // to the reminder dialog.
        picker.updateTime(7, 30);
        Tap.on(picker.getButton(Dialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(reminder.findViewById(R.id.tvSetReminder));
        // 7:30 is saved as 730, hours times 100 plus minutes.
        assertEquals(730, PreferenceManager.getDefaultSharedPreferences(home).getInt("study_reminder_alarm_time", 0));
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped through its shadow to find the component it will
        // fire.
        assertEquals(DailyStudyReminder.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // a new mode recreates the screen, so this comes last
        Tap.on(openDrawer(home).findViewById(R.id.tvDarkMode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Tap.on(dialog.findViewById(R.id.rbYes));
        assertEquals("dark_mode_yes", AppUtils2.getDarkMode(home));
        // Choosing an option saves the mode and closes the dialog without any further tap.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void classInviteByTokenJoinsTheClass() throws Exception {
        HomeActivity home = startHome(new Intent(context, HomeActivity.class).putExtra("token", "phy-class-7"));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) invite.findViewById(R.id.tvMessage)).getText().toString().contains("Physics Study Circle"));
        Tap.on(invite.findViewById(R.id.tvJoin));
        // Waits until a dialog other than the invite appears, which means the join reply has come
        // back.
        waitFor(() -> ShadowDialog.getLatestDialog() != invite, 40);
        Dialog joined = ShadowDialog.getLatestDialog();
        assertEquals("Physics Study Circle", ((TextView) joined.findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals(1, TestApp.server().table("classMembers").size());
        // getRootView of a view inside the dialog gives the dialog window's root, which serves as
        // the part searched.
        assertStarts(home, joined.findViewById(R.id.tvOpenGroup).getRootView(), R.id.tvOpenGroup, LeaderBoardGroupActivity.class);
    }

    @Test
    public void anUnknownClassInviteShowsNoDialog() {
        startHome(new Intent(context, HomeActivity.class).putExtra("token", "no-such-class"));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog appeared at all, or the latest one is not an invite because it has no
        // Join button.
        assertTrue(latest == null || latest.findViewById(R.id.tvJoin) == null);
    }

    @Test
    public void aRiseInLevelShowsTheLevelUpDialog() {
        // The stored level starts at 1, so any higher level reported on start counts as a rise.
        context.getSharedPreferences("user_level", Context.MODE_PRIVATE).edit().putInt("user_level", 1).commit();
        HomeActivity home = startHome();
        // the level the stand-in reports is stored, and shown since it is above the stored 1
        int level = home.getSharedPreferences("user_level", Context.MODE_PRIVATE).getInt("user_level", 0);
        assertTrue(level > 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(level), ((TextView) dialog.findViewById(R.id.tvNewLevel)).getText().toString());
    }

    @Test
    public void losingTheNetworkOffersTheDownloads() {
        // the system grants install-time permissions such as this one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        HomeActivity home = startHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Every registered network callback is told that the network was lost; when there is
            // no active network, null is passed.
            callback.onLost(cm.getActiveNetwork() != null ? cm.getActiveNetwork() : null);
        }
        // Five rounds, about 250 ms, let the callback's posted work show the offline dialog.
        waitFor(() -> false, 5);
        Dialog offline = ShadowAlertDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        Tap.on(offline.findViewById(R.id.tvPositive));
        assertEquals(OfflineContentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheExactAlarmSettingsWithoutAGrantHomeDoesNotOpenThemAgain() {
        // Android 12+ without the exact-alarm grant; the seed user's default avatar keeps a profile reminder due
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The controller is kept so the test can drive the lifecycle after setup.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        waitFor(() -> false, 40);
        HomeActivity home = controller.get();
        // The first start opens the exact-alarm settings at least once, since the grant is
        // missing.
        assertTrue(exactAlarmSettingsOpened(home) > 0);
        // the person comes back from the settings screen without granting
        controller.pause().stop().restart().start().resume();
        // A short wait lets anything posted by the resume run before counting.
        waitFor(() -> false, 5);
        assertEquals(0, exactAlarmSettingsOpened(home));
    }

    /**
     * Drains every started intent and counts only exact-alarm settings requests. Any other started
     * screens are discarded, which also clears them for the next read.
     */
    private static int exactAlarmSettingsOpened(HomeActivity home) {
        int opened = 0;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(next.getAction())) opened++;
        }
        return opened;
    }
}
