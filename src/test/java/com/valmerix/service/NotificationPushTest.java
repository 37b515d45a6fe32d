/*
 * Feeds data messages into MyFirebaseMessagingService.onMessageReceived, reads what
 * NotificationManager then holds, and fires the notification's PendingIntents to see which
 * activities start. Each test starts from a fresh server with a signed-in user set up through
 * TestApp, and the server is reset again afterwards, so tables such as notificationClicks hold
 * only this test's writes. Work that the service hands to the main thread is flushed by idling the
 * main looper. waitFor polls when a server write or a UI update lands later. inBackground fakes
 * another app's task on top, which changes what a tap starts.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Push messages delivered as Firebase delivers them: each type posts its notification and a tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPushTest {

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The returned server is kept so tests can seed and read its tables.
        server = TestApp.freshServer();
        TestApp.signIn(app);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each time so
     * callbacks from background work run. On timeout it returns quietly and leaves the next
     * assertion to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Delivers a data message to the app's messaging service, as the Firebase host does. */
    private Notification deliver(Map<String, String> data) {
        // Each delivery builds and creates a new service instance, and the looper is idled
        // afterwards so anything the service posted is done before notifications are read.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Robolectric resets system services between tests, so a count of one means this message
        // posted exactly one notification.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Taps the notification and answers the screens started, in order. */
    private List<Intent> tap(Notification notification) throws Exception {
        // Sending the content PendingIntent starts its activities through the shadow application,
        // which records each start.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Inserting each intent at index 0 reverses the order getNextStartedActivity hands them
        // back in. The list then runs bottom to top: the first screen started sits at 0 and the
        // screen left on top comes last, which is why tests read the last entry.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, i);
        }
        return started;
    }

    /** Another app's screen is on top, as when a message arrives with the app in the background. */
    private void inBackground() {
        // Replaces the shadow's task list with a single task, so any code reading running tasks
        // finds a launcher activity, not one of the app's, on top.
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void answerToYourQuestionOpensTheQuestionAndRecordsTheClick() throws Exception {
        inBackground();
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeValue", "20");
        data.put("UserName", "Ravi Kumar");
        data.put("ContentHeading", "What is the moment of inertia of a ring?");
        // ContentGuid travels through to QuestionActivity as its forum_id extra, as checked below.
        data.put("ContentGuid", "77");
        Notification notification = deliver(data);
        assertEquals("Ravi Kumar answered your question: \"What is the moment of inertia of a ring?\"",
                notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        List<Intent> started = tap(notification);
        Intent question = started.get(started.size() - 1);
        assertEquals(QuestionActivity.class.getName(), className(question));
        assertEquals("77", question.getStringExtra("forum_id"));
        // the app is in the background, so Home opens under the question
        assertEquals(HomeActivity.class.getName(), className(started.get(0)));
        // The click is reported to the server in the background, so poll until the
        // notificationClicks table gets a row.
        waitFor(() -> server.table("notificationClicks").size() > 0);
        JsonElement click = server.table("notificationClicks").get(0);
        assertEquals("Forum Answer", click.getAsJsonObject().get("notificationTypeName").getAsString());
    }

    @Test
    public void ratingOfYourContentOpensThatContent() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeValue", "1");
        data.put("UserName", "Ravi Kumar");
        data.put("ContentHeading", "Newton's laws: notes");
        data.put("ContentGuid", "nwtl9001");
        data.put("ContentLink", "https://learnco.example/studytube/newtons-laws/nwtl9001p");
        Notification notification = deliver(data);
        assertEquals("Ravi Kumar rated this document: \"Newton's laws: notes\"",
                notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        List<Intent> started = tap(notification);
        Intent content = started.get(started.size() - 1);
        assertEquals(ContentPageActivity.class.getName(), className(content));
        // the push names the content as "<guid>_<type>"; the page opens, not "Not found"
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, content).setup().get();
        TextView title = page.findViewById(R.id.tvContentTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Newton's laws: notes", title.getText().toString());
    }

    @Test
    public void messageWithALinkOpensTheLinkedScreen() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeName", "Trending Search");
        data.put("title", "Optics is trending");
        data.put("desc", "See what others are studying.");
        // The last path segment of this url arrives as SearchResultActivity's query extra.
        data.put("url", "https://learnco.example/search/optics");
        Notification notification = deliver(data);
        assertEquals("Optics is trending", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        List<Intent> started = tap(notification);
        Intent search = started.get(started.size() - 1);
        assertEquals(SearchResultActivity.class.getName(), className(search));
        assertEquals("optics", search.getStringExtra("query"));
    }

    @Test
    public void aButtonOpensItsOwnLink() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeName", "Offer");
        data.put("title", "New mock tests");
        data.put("desc", "Three full-length mocks are up.");
        data.put("btn1_text", "See the question");
        data.put("btn1_link", "https://learnco.example/question/88");
        // Empty texts for buttons 2 and 3 must not produce actions, so exactly one action is
        // expected.
        data.put("btn2_text", "");
        data.put("btn3_text", "");
        Notification notification = deliver(data);
        assertEquals(1, notification.actions.length);
        assertEquals("See the question", notification.actions[0].title.toString());

        // Firing the action's own PendingIntent opens the screen matching btn1_link, separately
        // from the content intent.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QuestionActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aMessageWithoutButtonsHasNoActions() {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeName", "Offer");
        data.put("title", "New mock tests");
        data.put("desc", "Three full-length mocks are up.");
        // With no btn keys at all, the notification carries zero actions.
        assertEquals(0, NotificationCompat.getActionCount(deliver(data)));
    }

    @Test
    public void tappingAMessageWithoutALinkOpensHome() throws Exception {
        inBackground();
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeName", "Offer");
        data.put("title", "New mock tests");
        data.put("desc", "Three full-length mocks are up.");
        // With no url or link in the data, the tap still ends on Home, even from the background.
        List<Intent> started = tap(deliver(data));
        assertEquals(HomeActivity.class.getName(), className(started.get(started.size() - 1)));
    }

    @Test
    public void nowInfinityMemberRefreshesTheUserAndOpensPurchases() throws Exception {
        inBackground();
        // Marks the signed-in user as subscribed on the server before the push, so the refresh the
        // message triggers brings back isSubscribed true.
        server.table("users").get(0).getAsJsonObject().addProperty("isSubscribed", true);
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeName", "NowInfinityMember");
        data.put("title", "Welcome to Infinity");
        data.put("desc", "Everything is unlocked now.");
        Notification notification = deliver(data);
        // The refresh runs asynchronously and stores the user in UserSession, so poll until the
        // stored user shows the change.
        waitFor(() -> new UserSession(app).getUserData().isSubscribed());
        assertTrue(new UserSession(app).getUserData().isSubscribed());

        List<Intent> started = tap(notification);
        assertEquals(MyPurchasesActivity.class.getName(), className(started.get(started.size() - 1)));
    }

    @Test
    public void chatMessageOpensTheChatWithItsSender() throws Exception {
        Map<String, String> data = new HashMap<>();
        // SaveMessage becomes the notification text and UserId is passed on as the chat_user_id
        // extra.
        data.put("PushNotificationType", "3");
        data.put("UserId", "102");
        data.put("UserName", "Ravi Kumar");
        data.put("UserImage", "");
        data.put("ActionString", "sent you a message");
        data.put("SaveMessage", "Did you solve question 4?");
        Notification notification = deliver(data);
        assertEquals("Did you solve question 4?", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        List<Intent> started = tap(notification);
        Intent chat = started.get(started.size() - 1);
        assertEquals(ContactChatActivity.class.getName(), className(chat));
        assertEquals("102", chat.getStringExtra("chat_user_id"));
    }

    @Test
    public void theSameTextIsNotPostedTwiceUntilTheFirstIsSwipedAway() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        data.put("NotificationTypeValue", "18");
        data.put("UserName", "Ravi Kumar");
        data.put("ContentHeading", "Is the Hamiltonian conserved here?");
        Notification first = deliver(data);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A copy of the same data goes through one kept service instance; with the first
        // notification still shown, the identical text must not add a second one.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").setData(new HashMap<>(data)).build());
        assertEquals(1, shadowOf(manager).size());

        // Sending the delete intent acts as the swipe away. The next identical message then posts
        // again, and the count of 2 shows it is added alongside the first instead of replacing it.
        first.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").setData(new HashMap<>(data)).build());
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void aBlankMessagePostsNothing() {
        Map<String, String> data = new HashMap<>();
        data.put("PushNotificationType", "2");
        // With no UserName or ContentHeading there is nothing to show, and the service must post
        // nothing.
        data.put("NotificationTypeValue", "5");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").setData(data).build());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
