/*
 * Robolectric tests for the messages hub, the study group's banners, a one-to-one chat and the
 * chat push receiver. Before each test, `signIn` replaces `server` with a new one from `TestApp`
 * and signs a user in on the application context. The tests drive real activities through their
 * lifecycle and poll the screen with `ForumTest`'s `waitFor`, `read` and `rows` helpers, because
 * server replies arrive asynchronously. `ravi()` builds the `chat_user_*` extras that both the
 * chat screen and the push receiver are given, so the notification test can check that the chat it
 * opens gets the same user id.
 */
package com.valmerix.activity;

import static com.valmerix.activity.ForumTest.rows;
import static com.valmerix.activity.ForumTest.read;
import static com.valmerix.activity.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.service.ChatMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages hub (groups, contacts, people to chat with) and personal chat, as the Home discuss icon, the contacts list and a chat push open them. */
@RunWith(RobolectricTestRunner.class)
public class ForumChatTest {

    /**
     * Replaced before every test by `signIn`; tests read its tables (for example `chatMessages`)
     * to check what the screens sent.
     */
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    /** The chat_user_* extras DiscussActivity's contacts list and ChatMessageReceiver pass. */
    private static Bundle ravi() {
        // Every value is a string, including the block setting "0", and each call returns a new
        // Bundle, so the push test can add a message without changing another caller's extras.
        Bundle bundle = new Bundle();
        bundle.putString("chat_user_id", "102");
        bundle.putString("chat_user_name", "Ravi Kumar");
        bundle.putString("chat_user_image", "");
        bundle.putString("chat_block_setting", "0");
        return bundle;
    }

    @Test
    public void messagesHubListsGroupsContactsAndPeopleAndKeepsChatsForSubscribers() throws Exception {
        // a user who has read enough content (the hub's own cache of the level details)
        RuntimeEnvironment.getApplication().getSharedPreferences("user_level", Context.MODE_PRIVATE).edit().putInt("content", 12).commit();
        // `setup()` takes the activity through create, start and resume; its loads finish later,
        // hence the `waitFor` below rather than an immediate read.
        DiscussActivity hub = Robolectric.buildActivity(DiscussActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class)).setup().get();
        View root = hub.findViewById(android.R.id.content);
        RecyclerView recommended = hub.findViewById(R.id.rvRecommendedPeople);
        // The three checks cover the groups list, the contacts list and the recommended-people
        // RecyclerView, so all three loads have arrived before any tap is made.
        waitFor(() -> read(root).contains("Physics Group") && read(root).contains("Ravi Kumar") && rows(recommended).contains("Meera Iyer"), () -> read(root));

        ListView groups = hub.findViewById(R.id.lvGroups);
        // The tap goes to the first group row's `llGroupChat` view, not the row itself; the
        // assertions then take the intent Robolectric recorded for the started activity.
        Tap.on(groups.getChildAt(0).findViewById(R.id.llGroupChat));
        Intent group = shadowOf(hub).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("11", group.getStringExtra("chat_group_id"));

        // the seed user has no subscription: a contact opens the subscription screen, not the chat
        ListView contacts = hub.findViewById(R.id.lvContacts);
        // `performItemClick` with position 0 and id 0 runs the list's item click listener as a tap
        // on the first contact would.
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        assertEquals(SubscriptionPaymentActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studyGroupBannersOpenThePlansAndHide() {
        Context context = RuntimeEnvironment.getApplication();
        // the group counts its openings: the 3rd shows its second banner, the 6th (with an exam chosen) its first
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catName", "IIT JAM Physics").putLong("group_chat_view_count", 2).commit();
        // The group id "11" matches the one the hub's first group row passes in the first test.
        Intent group = new Intent(context, GroupChatActivity.class).putExtra("chat_group_id", "11").putExtra("chat_group_name", "Physics");
        // The stored count is 2, so this opening is the 3rd, which shows the second banner
        // (`bottomAd2`, closed by `ivHideDialog3`); the helper returns that banner's text for the
        // assertion below.
        String second = HomeActivityTest.assertBannerOpensThePlansAndHides(Robolectric.buildActivity(GroupChatActivity.class, group).setup().get(), R.id.bottomAd2, R.id.ivHideDialog3);
        assertTrue(second, second.contains("Asha"));
        // Setting the count to 5 makes the next opening the 6th; with `catName` set, that shows
        // the first banner, whose text must name the chosen exam.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("group_chat_view_count", 5).commit();
        String first = HomeActivityTest.assertBannerOpensThePlansAndHides(Robolectric.buildActivity(GroupChatActivity.class, group).setup().get(), R.id.bottomAd, R.id.ivHideDialog2);
        assertTrue(first, first.contains("IIT JAM Physics"));
    }

    @Test
    public void messageSentShowsInTheChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactChatActivity.class).putExtras(ravi());
        ContactChatActivity chat = Robolectric.buildActivity(ContactChatActivity.class, intent).setup().get();
        View root = chat.findViewById(android.R.id.content);
        // This text is from the seeded conversation, so the history has loaded before anything is
        // typed.
        waitFor(() -> read(root).contains("Hi Asha, did you finish the orbit problems?"));

        ((EditText) chat.findViewById(R.id.etMessage)).setText("Yes, all done now.");
        Tap.on(chat.findViewById(R.id.ivSend));
        // Both conditions must hold: the sent text shows in the chat and the input box has been
        // emptied.
        waitFor(() -> read(root).contains("Yes, all done now.") && ((EditText) chat.findViewById(R.id.etMessage)).length() == 0);
        // The last row of `chatMessages` is the one just sent; its `chatUserId` must be the chat
        // partner's id from the extras, "102".
        JsonElement last = server.table("chatMessages").get(server.table("chatMessages").size() - 1);
        assertEquals("102", last.getAsJsonObject().get("chatUserId").getAsString());
    }

    @Test
    public void chatPushPostsANotificationThatOpensTheChat() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle push = ravi();
        push.putString("chat_user_message", "Are you free to revise tonight?");
        // `onReceive` is called directly with the push extras, with no broadcast dispatch in
        // between.
        new ChatMessageReceiver().onReceive(context, new Intent(context, ChatMessageReceiver.class).putExtras(push));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the hash code of the sender's id string, so the test
        // expects the receiver to post it under that id.
        Notification notification = shadowOf(manager).getNotification("102".hashCode());
        assertEquals("Ravi Kumar", shadowOf(notification).getContentTitle().toString());
        assertEquals("Are you free to revise tonight?", shadowOf(notification).getContentText().toString());
        // Index 1, not 0: the notification's pending intent holds more than one intent, and the
        // chat screen with the sender's id is expected second.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntents()[1];
        assertEquals(ContactChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("chat_user_id"));
    }
}
