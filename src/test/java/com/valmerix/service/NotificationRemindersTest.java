/*
 * Drives the app's local reminders the way the system would. Scheduling helpers and receivers set
 * alarms, the next alarm's PendingIntent is sent, and the posted notification is read and tapped
 * through the AlarmManager and NotificationManager shadows. Each test starts from a fresh server
 * with a signed-in user set up through TestApp and resets it afterwards. Receivers that post
 * directly are called through onReceive, while the offline chain starts from a broadcast and is
 * checked against the server's notificationsSent and notificationClicks tables.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Scheduled local notifications: each alarm, fired as the system fires it, posts its notification and a tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRemindersTest {

    private Application app;
    private ServerStandIn server;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Tap.assertRequested("android.permission.SCHEDULE_EXACT_ALARM", "android.permission.POST_NOTIFICATIONS");
        // From Android 12, setExact throws a SecurityException unless exact alarms are allowed;
        // this shadow flag grants that allowance.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    /**
     * Same polling as waitFor in NotificationPushTest: up to 100 rounds of 50 ms with the main
     * looper idled each round, returning on timeout without failing.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fires the next alarm the app set and answers the notification it posted. */
    private Notification fireNextAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm from the shadow's schedule, so a second call
        // fires the following one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Clearing first makes index 0 below the notification this alarm posts, not one left over
        // from an earlier step.
        notifications.cancelAll();
        alarm.operation.send();
        // The receiver may post only after background work finishes, so wait until something
        // appears.
        waitFor(() -> shadowOf(notifications).size() > 0);
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /**
     * Builds the list newest-first into index 0, as tap in NotificationPushTest does, so the first
     * screen started sits at 0 and the top screen comes last, which is the entry screen() reads.
     */
    private List<Intent> tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, i);
        }
        return started;
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
    }

    private static String screen(List<Intent> started) {
        return started.get(started.size() - 1).getComponent().getClassName();
    }

    @Test
    public void streakReminderOpensHome() throws Exception {
        // 12 is the number of minutes left, and it appears verbatim in the text.
        AppUtils2.scheduleStreakReminder(app, 12);
        Notification notification = fireNextAlarm();
        assertEquals("Only 12 minutes left to complete your daily streak!", text(notification));
        assertEquals(HomeActivity.class.getName(), screen(tap(notification)));
    }

    @Test
    public void continueLearningReminderOpensTheNextTestOverHome() throws Exception {
        // The title feeds the notification text, and quizId 31 is handed to
        // TestInstructionsActivity, as the checks below show.
        ContentPageList next = new Gson().fromJson("{\"conId\":0,\"quizId\":\"31\",\"courseId\":\"7\",\"title\":\"Mechanics Test 1\",\"contentType\":\"q\"}", ContentPageList.class);
        AppUtils2.scheduleContinueLearning(app, next);
        Notification notification = fireNextAlarm();
        assertEquals("Next up: Mechanics Test 1", text(notification));
        List<Intent> started = tap(notification);
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(TestInstructionsActivity.class.getName(), screen(started));
        assertEquals("31", started.get(1).getStringExtra("quizId"));
    }

    @Test
    public void offlineNotificationsChainFromTheStandInsListAndATapIsRecorded() throws Exception {
        // the first alarm as LearnFragment sets it; with no stored list the publisher fetches the next ones
        Intent first = new Intent(app, OfflineNotificationPublisher.class);
        first.putExtra("title", "Welcome back");
        first.putExtra("desc", "Pick up where you left off.");
        first.putExtra("link", "https://learnco.example/home");
        first.putExtra("type", "5");
        first.putExtra("name", "Welcome");
        app.sendBroadcast(first);
        // The publisher fetches the list from the server in the background and then arms an alarm,
        // so waiting until any alarm exists means the fetch has finished.
        waitFor(() -> !shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertTrue(server.table("notificationsSent").size() > 0);

        Notification notification = fireNextAlarm();
        // The fired alarm shows the first fetched item, not the Welcome extras of the starting
        // broadcast.
        assertEquals("Ten minutes of Mechanics today keeps the streak alive.", text(notification));
        assertEquals(HomeActivity.class.getName(), screen(tap(notification)));
        waitFor(() -> server.table("notificationClicks").size() > 0);
        // The click report carries the item's title and lands on the server asynchronously, hence
        // the poll first.
        assertEquals("Keep your streak going", server.table("notificationClicks").get(0).getAsJsonObject().get("title").getAsString());

        // the next item of the list is armed in turn, at its own time
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // hh with a parses a 12-hour clock in the US locale, and the alarm's trigger time must
        // equal that instant in the default time zone.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse("01/02/2030 09:00:00 AM").getTime(), next.triggerAtTime);
        // The stored position in the list has moved on to 2 as the chain advanced.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("next_notification_index", 0));
    }

    @Test
    public void offlineNotificationTappedSignedOutOpensItsLinkThroughTheStart() throws Exception {
        // With the session cleared, the receiver starts SplashActivity with the link as intent
        // data instead of opening the linked screen directly.
        new UserSession(app).clearSession();
        Intent tap = new Intent(app, OfflineNotificationReceiver.class);
        tap.putExtra("title", "Keep your streak going");
        tap.putExtra("link", "https://learnco.example/question/77");
        new OfflineNotificationReceiver().onReceive(app, tap);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("https://learnco.example/question/77", start.getDataString());
    }

    @Test
    public void aSecondPaymentFailureOpensPaymentForItsOwnBundle() throws Exception {
        // Two failures in a row for different bundles each post a notification, and the second
        // must carry bundleId 12, not the first one's 11.
        new FailureStatusReceiver().onReceive(app, new Intent().putExtra("bundleId", 11).putExtra("bundleTitle", "Physics Infinity"));
        new FailureStatusReceiver().onReceive(app, new Intent().putExtra("bundleId", 12).putExtra("bundleTitle", "Chemistry Infinity"));
        Notification second = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> text(n).contains("Chemistry Infinity")).findFirst().get();
        // The first started intent carries the bundle id; the default 0 would mean the extra was
        // lost.
        assertEquals(12, tap(second).get(0).getIntExtra("bundleId", 0));
    }

    @Test
    public void eachReminderReceiverOpensItsScreen() throws Exception {
        // Each row holds the receiver, the intent it gets, the screen its tap must open and the
        // expected text.
        Object[][] cases = {
                {new EditProfileReminder(), new Intent(), EditProfileActivity.class, "People are viewing your profile. Update and present yourself better!"},
                {new DailyStudyReminder(), new Intent(), HomeActivity.class, "It's your study time! Open the app and keep your learning streak going."},
                {new PersonalChatReminder(), new Intent(), HomeActivity.class, "Now you can also discuss your problems over direct chats on Learnly. So say hello to a friend today!"},
                {new FailureStatusReceiver(), new Intent().putExtra("bundleTitle", "Physics Infinity"), SubscriptionPaymentActivity.class,
                        "Time is of the essence. Complete payment for Physics Infinity now and start studying!"},
                {new VisitAgainReceiver(), new Intent(), SubscriptionPaymentActivity.class,
                        "Get all Tests, Videos, Notes and Analysis unlocked with Learnly Plus plan. Unlock now with special limited period offer."},
                {new LoginReminder(), new Intent().putExtra("title", "Your courses are waiting").putExtra("description", "Sign in to continue."),
                        SliderActivity.class, "Sign in to continue."},
        };
        for (Object[] c : cases) {
            // Cleared each round so that index 0 is this receiver's notification.
            notifications.cancelAll();
            ((BroadcastReceiver) c[0]).onReceive(app, (Intent) c[1]);
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(c[3], text(notification));
            assertEquals(((Class<?>) c[2]).getName(), screen(tap(notification)));
        }
        // Once all the receivers have run, profile_alarm_dont_show_again must be set in the
        // profile_alarm preferences file.
        assertTrue(app.getSharedPreferences("profile_alarm", Context.MODE_PRIVATE).getBoolean("profile_alarm_dont_show_again", false));
    }
}
