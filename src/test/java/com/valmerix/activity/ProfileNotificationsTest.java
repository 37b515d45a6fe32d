/*
 * Opens the notification inbox against a freshly reset server and checks the list built from the
 * server's notifications: ordering, read marking, tapping a link, and the saved copy shown when
 * the server fails. open() builds the activity and waits until more than two items are loaded and
 * a row is laid out, so tests can read view holders. In the offline test, the first open() runs
 * while the server still answers, and the second open() then meets a failing route and shows the
 * saved copy.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The notification inbox (Home bell): the stand-in's notifications, read marking and the offline copy. */
@RunWith(RobolectricTestRunner.class)
public class ProfileNotificationsTest {

    private ServerStandIn server;
    private android.content.Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        // Signs in before any inbox is built, so each one loads the seeded user's notifications.
        TestApp.signIn(context);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RecyclerView open() throws InterruptedException {
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(context, NotificationActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvNotifications);
        // Waits for more than two items and at least one laid-out row. After the 100 polls it
        // returns anyway, and the caller's count assertion reports the shortfall.
        waitFor(() -> list.getAdapter().getItemCount() > 2 && list.getChildCount() > 0);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only for positions on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void inboxListsTheUsersNotificationsAndAReadOneStaysRead() throws Exception {
        // An unread row for user 101 is appended to the four seeded rows, giving 5 items.
        JsonObject unread = new JsonObject();
        unread.addProperty("notificationId", "504");
        unread.addProperty("userId", 101);
        unread.addProperty("title", "Ravi started following you");
        unread.addProperty("readStatus", "0");
        server.table("notifications").add(unread);
        // HomeActivity's count call leaves this flag when unread notifications exist
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("read_all_notifications", false).apply();

        RecyclerView list = open();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Your test result is ready", title(list, 0));
        assertEquals("New answer to your question", title(list, 1));
        // Although it was appended last to the table, the new row is shown third, so the list does
        // not follow table order.
        assertEquals("Ravi started following you", title(list, 2));
        assertEquals("What is LearnCo Infinity?", title(list, 3));
        // Once the list has loaded, the flag turns true and every row of user 101 on the server
        // has readStatus "1": opening the inbox marks them all read.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context).getBoolean("read_all_notifications", false));
        for (JsonElement n : server.table("notifications")) {
            if (n.getAsJsonObject().get("userId").getAsLong() == 101) {
                assertEquals("1", n.getAsJsonObject().get("readStatus").getAsString());
            }
        }

        // opened again, the one read stays read (no bold title)
        RecyclerView again = open();
        TextView read = again.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTitle);
        // A null typeface and a non-bold one both count as a title that is not bold.
        assertTrue(read.getTypeface() == null || read.getTypeface().getStyle() != Typeface.BOLD);

        // a tap on a notification opens its link
        Tap.on(again.findViewHolderForAdapterPosition(1).itemView);
        // The started intent is read from the application's shadow; it is a HomeActivity carrying
        // the notification's link as sourceUrl.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://learnco.example/home", next.getStringExtra("sourceUrl"));
    }

    @Test
    public void withoutTheServerTheInboxShowsItsOfflineCopy() throws Exception {
        // This first open() runs while the server still answers, before the route is switched to a
        // 500 reply.
        open();
        server.route("getNotifications", (fields, user) -> ServerStandIn.status(500, "Server down"));

        RecyclerView list = open();
        // The four items are the seeded notifications from the saved copy, because the failing
        // route returns none.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Your test result is ready", title(list, 0));
        // The placeholder stays hidden because the saved copy fills the list.
        assertEquals(View.GONE, ((View) list.getRootView().findViewById(R.id.rlPlaceholder)).getVisibility());
    }
}
