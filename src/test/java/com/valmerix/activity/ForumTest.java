/*
 * Drives the forum, study group and class screens through Robolectric against a ServerStandIn,
 * then checks both the texts a person would see and the rows the server stored. Each test builds
 * an activity from the intent the app itself would send, taps its controls, and polls with waitFor
 * until server replies have reached the main looper. Robolectric only records the activities a
 * screen starts, so the tests take the next started intent from the shadow, build that activity
 * themselves, and pass results back by hand with receiveResult. The helpers at the end read
 * screens in three ways: texts and read flatten visible TextViews, seen scrolls a list row by row,
 * and rows binds every adapter position into fresh holders.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.leaderboardgroupchat.AttachContentActivity;
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity;
import com.valmerix.leaderboardgroupchat.AttachTestActivity;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.server.ServerStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The forum's jobs from their real entries against the server stand-in: the question page, asking, groups. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Reassigned in signIn before each test; tests read and edit its tables and replace its routes
     * directly, so each test sees only the rows it and the seed added.
     */
    private ServerStandIn server;

    /**
     * Runs before each test, so every test starts from a new server from TestApp.freshServer() and
     * an application whose session is already signed in.
     */
    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void questionPageShowsTheQuestionAndTakesAnAnswer() throws Exception {
        // as a question notification or link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        // QuestionActivity loads the question named by this extra; 501 is the seed question whose
        // texts the assertions below look for.
        intent.putExtra("forum_id", "501");
        // setup() takes the activity through create, start and resume, so its first request is
        // already sent when the wait begins.
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The page fills in only after the server reply is bound, so nothing is read before this
        // text shows up.
        waitFor(() -> read(root).contains("Earth curves away"));
        assertTrue(read(root).contains("Why does a satellite in a circular orbit not fall"));

        // The answer input is reached through this button; etAnswer is filled only after the bar
        // has been opened and frames have run.
        Tap.on(activity.findViewById(R.id.btnSubmitAnswer));
        AppLauncher.frames(activity);
        ((EditText) activity.findViewById(R.id.etAnswer)).setText("Gravity bends its path into a circle.");
        // Submitting posts the answer; the new row may sit below the visible part of the list, so
        // seen scrolls through every position instead of reading the laid-out children.
        Tap.on(activity.findViewById(R.id.btnSubmit));
        RecyclerView answers = activity.findViewById(R.id.rvQuestions);
        waitFor(() -> seen(answers).contains("Gravity bends its path into a circle."));

        // upvoting Meera's answer (4 upvotes, the top answer) counts on the server and on the row
        Tap.on(answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llUpvote));
        // The server's count is checked first, then the row's label; upvotes returns the stored
        // value as a string, so the comparison is with "5", not the number.
        waitFor(() -> upvotes(server, "502").equals("5"));
        // The row label carries the same count, proving the adapter updated the row from the reply
        // rather than only the server changing.
        waitFor(() -> seen(answers).contains("Upvoted (5)"));
    }

    @Test
    public void replyToAnAnswerShowsUnderIt() throws Exception {
        // Same entry as a notification uses: only the forum_id extra names the question.
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        RecyclerView answers = question.findViewById(R.id.rvQuestions);
        waitFor(() -> read(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        // Position 1 is the answer row whose reply control is tapped; position 0 holds the
        // question itself.
        Tap.on(answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llReply));
        // The tap only records the ReplyActivity intent; the test must build that activity itself,
        // with whatever extras QuestionActivity put on it.
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());

        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.etReply)).setText("So the Moon is falling too?");
        // Sending posts the reply; the wait below passes once the new reply is listed under the
        // answer.
        Tap.on(reply.findViewById(R.id.tvSend));
        RecyclerView replies = reply.findViewById(R.id.rvReplies);
        waitFor(() -> seen(replies).contains("So the Moon is falling too?"));
    }

    @Test
    public void ownAnswerOpenedForEditingThenAnotherQuestionOffersToAnswerIt() throws Exception {
        // an answer of the signed-in user under Meera's (502)
        JsonObject mine = null;
        // Keeps the last post whose id is 502; if none matched, mine stays null and the next line
        // throws. deepCopy makes the edits below change only the new row, not the seeded one.
        for (JsonElement post : server.table("forumPosts")) {
            mine = post.getAsJsonObject().get("postId").getAsString().equals("502") ? post.getAsJsonObject().deepCopy() : mine;
        }
        // A new id, owner 101 (the signed-in user) and new text turn the copy into the user's own
        // answer under the same question.
        mine.addProperty("postId", "801");
        mine.addProperty("userId", "101");
        mine.addProperty("post", "It keeps missing the Earth as it falls.");
        // The row is added before the screen loads so the first read of question 501 already
        // includes it.
        server.table("forumPosts").add(mine);
        Intent other = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "601");
        // The controller is kept, not just the activity, because the test later delivers new
        // intents to the same running screen.
        org.robolectric.android.controller.ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class, other).setup();
        QuestionActivity question = controller.get();
        View root = question.findViewById(android.R.id.content);
        waitFor(() -> read(root).contains("every element sits at R"));
        // a new intent brings the screen to 501 to answer it: the user's own answer is offered for editing
        controller.newIntent(new Intent(other).putExtra("forum_id", "501").putExtra("OpenAnswerDialog", true));
        // Reaching 501 with OpenAnswerDialog set must find the user's answer and show the edit
        // control rather than a blank answer bar.
        waitFor(() -> question.findViewById(R.id.btnEditAnswer).getVisibility() == View.VISIBLE);
        // then to another question, which the user has not answered
        controller.newIntent(other);
        waitFor(() -> read(root).contains("every element sits at R") && question.findViewById(R.id.llAddAnswer).getVisibility() == View.VISIBLE
                && question.findViewById(R.id.btnEditAnswer).getVisibility() == View.GONE);
    }

    @Test
    public void videoAttachedFromTheAnswerMenuIsPostedUnderItsYouTubeTitle() throws Exception {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        waitFor(() -> read(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        // Item 1 of the attach menu is the video choice, per attachFromTheAnswerMenu.
        attachFromTheAnswerMenu(question, 1);
        // Advances the main looper clock a full second, so work the menu posted with a delay has
        // run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(question).getNextStartedActivity();
        // Picking video opens the editor activity, not a picker of its own.
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());

        // the editor asks for the link at once; the stand-in knows the seed content's YouTube videos
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The latest dialog is the editor's link prompt; the appcompat cast is needed for
        // getButton.
        androidx.appcompat.app.AlertDialog link = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's field has no id, so first finds it as the first EditText under the dialog's
        // decor view.
        first(link.getWindow().getDecorView(), EditText.class).setText("https://www.youtube.com/watch?v=Vc9011TenMn");
        Tap.on(link.getButton(DialogInterface.BUTTON_POSITIVE));
        TextView title = editor.findViewById(R.id.tvVideoTitle);
        // The title comes back from the server for the pasted link; posting waits until it is
        // shown.
        waitFor(() -> title.getText().toString().equals("Vector calculus in ten minutes"));

        ((EditText) editor.findViewById(R.id.etWriteUp)).setText("This video walks through it.");
        Tap.on(editor.findViewById(R.id.tvPost));
        // Posting finishes the editor once the server has accepted the answer.
        waitFor(editor::isFinishing);
        // The new answer is the table's last row, since add appends to the end.
        JsonElement answer = server.table("forumPosts").get(server.table("forumPosts").size() - 1);
        assertEquals("501", answer.getAsJsonObject().get("rootPostId").getAsString());
        // The stored post embeds the video title inside a link, so the answer is checked for the
        // title followed by the closing anchor tag.
        assertTrue(answer.getAsJsonObject().get("post").getAsString().contains("Vector calculus in ten minutes</a>"));
    }

    @Test
    public void failedPullOverShownAnswersStopsTheRefreshSpinner() throws Exception {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        waitFor(() -> read(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        // Replaces only this route, so every later details request fails with status 500 while
        // other calls still work.
        server.route("getForumPostDetails", (fields, user) -> ServerStandIn.status(500, "Server down"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = question.findViewById(R.id.mSwipeRefreshLayout);
        // pull comes from ForumSearchTest and starts the swipe refresh as a gesture would.
        ForumSearchTest.pull(swipe);
        // The spinner must stop even though the refresh failed; without that the screen would show
        // a refresh that never ends.
        waitFor(() -> !swipe.isRefreshing());
        // The failed reload must leave the answers already shown in place, not clear them.
        assertTrue(read(question.findViewById(android.R.id.content)).contains("Earth curves away"));
    }

    @Test
    public void cameraAttachedToAnAnswerIsHandedAUriItCanWrite() throws Exception {
        // Installs a camera app in the shadow package manager so the attach choice offers a
        // capture intent.
        ProfileEditTest.installCamera(RuntimeEnvironment.getApplication());
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        waitFor(() -> read(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        // Item 0 is the camera or gallery choice; it starts a chooser rather than the camera
        // directly.
        attachFromTheAnswerMenu(question, 0);
        Intent chooser = shadowOf(question).getNextStartedActivity();
        // The capture intent is the first of the chooser's initial intents; the cast is needed
        // because the extra is read as a Parcelable array.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // another app can write only through the app's provider, under the grant the intent carries
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A content scheme means the camera writes through the app's provider, not to a file path.
        assertEquals("content", output.getScheme());
        // The write grant flag is a bit in the intent's flags, so it is tested by masking, not by
        // equality.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void questionIsReportedWithAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501");
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> read(root).contains("Earth curves away"));

        // the report menu's first item; the first report shows the how-to first
        Tap.on(activity.findViewById(R.id.ivReport));
        // The report menu is a popup window whose content view is a ListView; the latest popup is
        // the one the tap opened.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick needs the row view, so the adapter builds the row for position 0 and
        // the click is sent with position and id 0.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // The how-to dialog shown on a first report is closed before the reasons appear.
        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the reasons dialog, opened after the how-to closes, be created before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog reasons = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the first reason enables a valid submit; the positive button then sends the
        // report.
        reasons.getListView().setItemChecked(0, true);
        Tap.on(reasons.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.table("forumReports").size() == 1);
        // The stored report carries the question's id under ForumId, with that exact
        // capitalisation.
        assertEquals("501", server.table("forumReports").get(0).getAsJsonObject().get("ForumId").getAsString());
        // The thank-you toast confirms the app read the server's success reply.
        waitFor(() -> "Thank You for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionAskedInAGroupOpensItsPageAndJoinsTheGroup() throws Exception {
        // the study group as the groups list opens it
        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
        // Both extras are what the groups list puts on the intent; the screen loads group 11's
        // history by id.
        group.putExtra("chat_group_id", "11");
        group.putExtra("chat_group_name", "Physics");
        GroupChatActivity groupActivity = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        waitFor(() -> seen(groupActivity.findViewById(R.id.rvGroupChat)).contains("satellite in a circular orbit"));

        // the round add button says what it does inside its tap target
        assertEquals("Ask\n", texts((View) groupActivity.findViewById(R.id.fabAdd).getParent()));
        Tap.on(groupActivity.findViewById(R.id.fabAdd));
        Intent ask = shadowOf(groupActivity).getNextStartedActivity();
        // The ask button opens the question editor, not a dialog.
        assertEquals(ForumActivity1.class.getName(), ask.getComponent().getClassName());
        ForumActivity1 askActivity = Robolectric.buildActivity(ForumActivity1.class, ask).setup().get();
        ((EditText) askActivity.findViewById(R.id.etQuestion)).setText("What keeps the Moon from drifting away from the Earth?");
        // Done saves the question; the server answers with the new question's id.
        Tap.on(askActivity.findViewById(R.id.ivDone));

        // the saved question's page opens with the id the server gave it
        waitFor(() -> askActivity.isFinishing());
        Intent page = null;
        // Drains every intent the editor started, keeping the last one aimed at QuestionActivity;
        // if none was started, page stays null and the next line fails.
        for (Intent next; (next = shadowOf(askActivity).getNextStartedActivity()) != null; ) {
            page = next.getComponent().getClassName().equals(QuestionActivity.class.getName()) ? next : page;
        }
        // 707 is the id the server assigned; the page must open with it rather than a local id.
        assertEquals("707", page.getStringExtra("forum_id"));
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, page).setup().get();
        RecyclerView posts = question.findViewById(R.id.rvQuestions);
        waitFor(() -> seen(posts).contains("What keeps the Moon from drifting away"));

        // A second build from the same intent reloads the group, proving the question was stored
        // in it and not only shown locally.
        GroupChatActivity again = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        waitFor(() -> seen(again.findViewById(R.id.rvGroupChat)).contains("What keeps the Moon from drifting away"));
    }

    @Test
    public void classCreatedFromMyClassesOpensFromItsInviteScreenAndGetsAQuestion() throws Exception {
        // My classes' "create a class" entry (no class yet), in the Discuss tab
        TopAnswersFragment classes = discussTab();
        // The fragment's activity is Home; its started intents are read from Home's shadow.
        HomeActivity host = (HomeActivity) classes.getActivity();
        while (shadowOf(host).getNextStartedActivity() != null) ;
        // The no-class entry exists only after the feed binds the classes card, so findViewById
        // may return null until then.
        waitFor(() -> host.findViewById(R.id.llNoClass) != null && host.findViewById(R.id.llNoClass).isShown());
        Tap.on(host.findViewById(R.id.llNoClass));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etClassName)).setText("Optics Circle");
        Tap.on(dialog.findViewById(R.id.createButton));
        // peek waits without consuming, so the next line still gets the invite intent.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent invite = shadowOf(host).getNextStartedActivity();
        assertEquals(InviteLinkActivity.class.getName(), invite.getComponent().getClassName());

        InviteLinkActivity inviteScreen = Robolectric.buildActivity(InviteLinkActivity.class, invite).setup().get();
        String link = ((TextView) inviteScreen.findViewById(R.id.tvInviteLink)).getText().toString();
        // The invite link carries the class token as a query parameter, read back below for the
        // second user.
        assertTrue(link.startsWith("https://valmerix.in/group/invite?token="));
        Tap.on(inviteScreen.findViewById(R.id.tvOpenClass));
        // Opening the class from the invite screen starts the class chat with the new class's
        // extras.
        Intent open = shadowOf(inviteScreen).getNextStartedActivity();

        // the class chat, empty at first; asking a question there posts it to the class
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        waitFor(() -> read(root).contains("Optics Circle"));
        // classControl picks the chat's own ask control, since rows can hold controls with the
        // same id.
        Tap.on(classControl(classScreen, R.id.llAsk));
        // The class screen starts the ask editor for a result, so its result must be delivered
        // back by hand.
        ShadowActivity.IntentForResult ask = shadowOf(classScreen).getNextStartedActivityForResult();
        ForumActivity1 askActivity = Robolectric.buildActivity(ForumActivity1.class, ask.intent).setup().get();
        ((EditText) askActivity.findViewById(R.id.etQuestion)).setText("Why does a prism split white light into colours?");
        Tap.on(askActivity.findViewById(R.id.ivDone));
        // Done on the editor starts the visibility picker for a result before the question is
        // posted.
        ShadowActivity.IntentForResult pick = shadowOf(askActivity).getNextStartedActivityForResult();
        ForumActivity2 pickActivity = Robolectric.buildActivity(ForumActivity2.class, pick.intent).setup().get();
        Tap.on(pickActivity.findViewById(R.id.privateOption));
        waitFor(() -> pickActivity.isFinishing());
        // The picker's result goes to the editor first; the editor's result code is read only
        // after that, so these two calls cannot swap.
        shadowOf(askActivity).receiveResult(pick.intent, shadowOf(pickActivity).getResultCode(), null);
        // The class screen then gets the editor's result, which makes it show the new question.
        shadowOf(classScreen).receiveResult(ask.intent, shadowOf(askActivity).getResultCode(), null);
        waitFor(() -> read(root).contains("Why does a prism split white light into colours?"));

        // another user opens the invite link (Home with its token, as the link's route starts it) and joins
        signInAs("ravi.kumar@example.com");
        String token = Uri.parse(link).getQueryParameter("token");
        HomeActivity ravisHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("token", token)).setup().get();
        // Home opened with a token shows a join dialog once the server has resolved the token; the
        // wait checks for its join control, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvJoin) != null);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) join.findViewById(R.id.tvMessage)).getText().toString().contains("Optics Circle"));
        Tap.on(join.findViewById(R.id.tvJoin));
        waitFor(() -> server.table("classMembers").size() == 2);
        // Index 1 is the joiner because the creator's row was added first.
        assertEquals("102", server.table("classMembers").get(1).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void classMembersAreListedAndARemovalOrLeavingShowsInTheNextRead() throws Exception {
        // the seed class with Asha as its admin and two members who joined by its link
        for (String id : new String[]{"101", "102", "103"}) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", id);
            member.addProperty("classId", "7");
            member.addProperty("isAdmin", id.equals("101"));
            server.table("classMembers").add(member);
        }
        // My classes, in the Discuss tab, lists it; a tap opens it
        TopAnswersFragment discuss = discussTab();
        HomeActivity host = (HomeActivity) discuss.getActivity();
        RecyclerView feed = discuss.getView().findViewById(R.id.rvFeed);
        // More than one feed item means position 1, the My classes card, exists to scroll to.
        waitFor(() -> feed.getAdapter().getItemCount() > 1);
        feed.scrollToPosition(1);
        // The classes ListView and its adapter appear only after the card at position 1 is bound.
        waitFor(() -> host.findViewById(R.id.lvClasses) != null && ((ListView) host.findViewById(R.id.lvClasses)).getAdapter() != null);
        ListView myClasses = host.findViewById(R.id.lvClasses);
        // The first child is the first class shown; the seed class is expected there.
        View row = myClasses.getChildAt(0);
        assertEquals("Physics Study Circle", ((TextView) row.findViewById(R.id.tvClassName)).getText().toString());
        while (shadowOf(host).getNextStartedActivity() != null) ;
        Tap.on(row.findViewById(R.id.llClass));
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();

        // the group info lists the members
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open.intent).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        // The more menu is a popup; idling lets it open before its ListView is read.
        Tap.on(classScreen.findViewById(R.id.ivMore));
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the menu opens the group info with its member list.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // The second supplier prints the screen's texts if the wait fails.
        waitFor(() -> read(root).contains("3 Participants"), () -> read(root));
        assertTrue(read(root).contains("Ravi Kumar") && read(root).contains("Meera Iyer"));

        // the admin removes Ravi from the member's menu
        RecyclerView members = classScreen.findViewById(R.id.rvContacts);
        // clickRow finds the member's row by name and taps its name view, opening that member's
        // action dialog.
        clickRow(members, "Ravi Kumar", R.id.nameText);
        ListView actions = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the member actions is removal; position and id are both passed as 1.
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
        // The next read of members must show two participants and no longer list the removed
        // member.
        waitFor(() -> read(root).contains("2 Participants") && !read(root).contains("Ravi Kumar"), () -> read(root));

        // leaving ends the class screen, and My classes no longer lists the class
        Tap.on(classScreen.findViewById(R.id.exitGroup));
        // Confirming the leave dialog ends the class screen.
        Tap.on(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(classScreen::isFinishing);
        // Home learns of the exit only through this result; without it the classes card would not
        // reload.
        shadowOf(host).receiveResult(open.intent, shadowOf(classScreen).getResultCode(), null);
        // The no-class entry shows again because the user no longer belongs to any class.
        waitFor(() -> host.findViewById(R.id.llNoClass).getVisibility() == View.VISIBLE);
    }

    @Test
    public void testContentAndAnswerAttachedInTheClassChatArePostedIntoIt() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("userId", "101");
        member.addProperty("classId", "7");
        // Only the signed-in user is a member, and without an isAdmin field.
        server.table("classMembers").add(member);
        // the class as My classes opens it; its share menu's test choice
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardGroupActivity.class)
                .putExtra("classId", 7).putExtra("ClassGroupName", "Physics Study Circle")
                .putExtra("classInviteLink", "https://valmerix.example/class/phy-class-7");
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        // The share sheet is opened first; its test, content and question choices exist only
        // inside it.
        Tap.on(classControl(classScreen, R.id.llShare));
        AppLauncher.frames(classScreen);
        Tap.on(classControl(classScreen, R.id.llTest));
        ShadowActivity.IntentForResult attach = shadowOf(classScreen).getNextStartedActivityForResult();

        // "From My Courses" lists the tests of Asha's course; sharing one posts it to the chat
        AttachTestActivity tests = Robolectric.buildActivity(AttachTestActivity.class, attach.intent).setup().get();
        // Tab 1 is the enrolled-courses list; tapping the tab's own view switches the pager.
        Tap.on(((com.google.android.material.tabs.TabLayout) tests.findViewById(R.id.tabLayout)).getTabAt(1).view);
        AppLauncher.frames(tests);
        shadowOf(Looper.getMainLooper()).idle();
        // The second fragment in the manager holds that tab's list; this relies on the manager
        // keeping fragments in tab order.
        RecyclerView enrolled = tests.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // rows binds every adapter position, so the test is found even if its row is not laid out.
        waitFor(() -> rows(enrolled).contains("Mechanics practice test"));
        clickRow(enrolled, "Mechanics practice test", R.id.btnShare);
        waitFor(tests::isFinishing);
        // The chosen test returns as the picker's result; passing it back makes the chat post it.
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(tests).getResultCode(), null);
        waitFor(() -> read(root).contains("shared this test") && read(root).contains("Mechanics practice test"), () -> read(root));

        // a recently viewed document, from the content choice
        Tap.on(classControl(classScreen, R.id.llShare));
        AppLauncher.frames(classScreen);
        Tap.on(classControl(classScreen, R.id.llContent));
        attach = shadowOf(classScreen).getNextStartedActivityForResult();
        AttachContentActivity content = Robolectric.buildActivity(AttachContentActivity.class, attach.intent).setup().get();
        RecyclerView recent = content.findViewById(R.id.recyclerView);
        waitFor(() -> rows(recent).contains("Newton's laws: notes"));
        // The document's row is tapped on its content layout, which selects and returns it.
        clickRow(recent, "Newton's laws: notes", R.id.contentLayout);
        waitFor(content::isFinishing);
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(content).getResultCode(), null);
        waitFor(() -> read(root).contains("shared this document") && read(root).contains("Newton's laws: notes"), () -> read(root));

        // one of Asha's answers, from the question choice's "Answered by Me", comes with its question
        JsonObject answer = null;
        // Copies answer 502 as in the editing test; a null result would make the next line throw.
        for (JsonElement post : server.table("forumPosts")) {
            answer = post.getAsJsonObject().get("postId").getAsString().equals("502") ? post.getAsJsonObject().deepCopy() : answer;
        }
        answer.addProperty("postId", "510");
        // Owned by 101 so it shows under the Answered by Me tab.
        answer.addProperty("userId", "101");
        answer.addProperty("post", "Gravity supplies exactly the centripetal force.");
        server.table("forumPosts").add(answer);
        Tap.on(classControl(classScreen, R.id.llShare));
        AppLauncher.frames(classScreen);
        Tap.on(classControl(classScreen, R.id.llQuestion));
        attach = shadowOf(classScreen).getNextStartedActivityForResult();
        AttachQuestionActivity questions = Robolectric.buildActivity(AttachQuestionActivity.class, attach.intent).setup().get();
        // Tab 1 of the question picker lists the user's own answers.
        Tap.on(((com.google.android.material.tabs.TabLayout) questions.findViewById(R.id.tabLayout)).getTabAt(1).view);
        AppLauncher.frames(questions);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView answered = questions.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // Waits on the whole screen's text because the list may not have bound its rows yet.
        waitFor(() -> read(questions.findViewById(android.R.id.content)).contains("Gravity supplies"));
        clickRow(answered, "Gravity supplies", R.id.postContainer);
        waitFor(questions::isFinishing);
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(questions).getResultCode(), null);
        // The chat shows the answer together with its question's text, not the answer alone.
        waitFor(() -> read(root).contains("satellite in a circular orbit") && read(root).contains("Gravity supplies"), () -> read(root));
    }

    /** Taps the view of the given id in the shown row of a list that has the text. */
    static void clickRow(RecyclerView list, String text, int id) {
        read(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                Tap.on(list.getChildAt(i).findViewById(id));
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + rows(list));
    }

    /** The class chat's own ask and share controls (its rows have controls of the same ids). */
    static View classControl(android.app.Activity classScreen, int id) {
        ViewGroup root = (ViewGroup) classScreen.findViewById(R.id.chatRecycler).getParent().getParent();
        View inSheet = classScreen.findViewById(R.id.rlShareLayout).findViewById(id);
        return inSheet != null ? inSheet : root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    /** Home opened on its Discuss tab (the tab's fragment, with My classes in its feed). */
    static TopAnswersFragment discussTab() {
        // A fresh Home with no extras; each call builds its own activity.
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ViewPager pager = host.findViewById(R.id.viewPager);
        // Switches to the Discuss page without animation, then idles so the page's fragment is
        // created and attached.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager's id and the
        // position, so this finds the fragment at position 1.
        return (TopAnswersFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
    }

    /** Signs another seed user in, as TestApp.signIn does for the first. */
    static void signInAs(String email) throws Exception {
        // Same fields as the first sign-in, with the seed password, so any seed user can be signed
        // in by email.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", TestApp.PASSWORD)
                .build();
        // execute() runs the call synchronously on the test thread; the reply body becomes the
        // saved session, replacing the current user.
        new UserSession(RuntimeEnvironment.getApplication()).saveUserData(
                RestClient.getNewApiInterface().signIn(params.getMap()).execute().body());
    }

    @Test
    public void answerHubListsUnansweredQuestionsAndRecentAnswers() throws Exception {
        // as the feed's "answer questions" card opens it: the Answer tab has the questions still
        // unanswered, the Recent tab (the pager keeps it ready) the answered ones with their answer
        AnswerQuestionActivity hub = Robolectric.buildActivity(AnswerQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)).setup().get();
        View root = hub.findViewById(android.R.id.content);
        // texts is used instead of read because only reading, not tapping, follows on this screen.
        waitFor(() -> texts(root).contains("Which chapters of JEE Main Physics need the most mathematics?")
                && texts(root).contains("Earth curves away"), () -> texts(root));
        // each recent row names who answered (Meera answered Ravi's question), not the asker
        Tap.on(ForumSearchTest.tab(hub, R.id.tabs, "Recent"));
        RecyclerView recent = hub.findViewById(R.id.rvRecentQuestions);
        // Rows are passed as the message so a failure shows what was listed.
        assertTrue(rows(recent), rows(recent).contains("Meera Iyer answered") && !rows(recent).contains("Ravi Kumar answered"));
    }

    @Test
    public void feedQuestionOpensWithItsAnswer() throws Exception {
        // a question of the Discuss feed's seed (feeds.json) opens as its card does
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "601")).setup().get();
        View root = question.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("How is the moment of inertia of a ring derived?")
                && texts(root).contains("every element sits at R"), () -> texts(root));
    }

    @Test
    public void answerTabListsEachUnansweredQuestionOnce() throws Exception {
        AnswerQuestionActivity hub = Robolectric.buildActivity(AnswerQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)).setup().get();
        RecyclerView answerTab = hub.findViewById(R.id.rvDifficultQuestions);
        // the difficult (upvoted) unanswered question, then the recent one
        waitFor(() -> rows(answerTab).contains("Which chapters of JEE Main Physics") && rows(answerTab).contains("calculus problems"),
                () -> rows(answerTab));
        // Two more seconds of looper time let any later load finish, so a duplicate added late
        // would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String listed = rows(answerTab);
        // split with limit -1 keeps trailing empty parts, so the count of parts minus one is the
        // number of occurrences: text that appears once at the end gives two parts, 2 - 1 = 1.
        assertEquals(listed, 1, listed.split("Which chapters of JEE Main Physics", -1).length - 1);
        assertEquals(listed, 1, listed.split("calculus problems", -1).length - 1);
        // Question 501 already has answers, so it must not be in the unanswered list.
        assertTrue(listed, !listed.contains("satellite in a circular orbit"));
    }

    @Test
    public void answerTabRefreshedWithNoDifficultQuestionLeftListsTheRecentOnesOnce() throws Exception {
        AnswerQuestionActivity hub = Robolectric.buildActivity(AnswerQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)).setup().get();
        RecyclerView answerTab = hub.findViewById(R.id.rvDifficultQuestions);
        waitFor(() -> rows(answerTab).contains("Which chapters of JEE Main Physics") && rows(answerTab).contains("calculus problems"),
                () -> rows(answerTab));
        // the difficult question is no longer difficult; a pull lists the recent one, once
        server.route("getDifficultQuestions", (fields, user) -> new ServerStandIn.Reply(200, new com.google.gson.JsonArray()));
        // The list's parent is the SwipeRefreshLayout that the pull acts on.
        ForumSearchTest.pull((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) answerTab.getParent());
        waitFor(() -> !rows(answerTab).contains("Which chapters of JEE Main Physics") && rows(answerTab).contains("calculus problems"),
                () -> rows(answerTab));
        String listed = rows(answerTab);
        // Counted as above; two hits would mean the recent list was appended to the old rows
        // instead of replacing them.
        assertEquals(listed, 1, listed.split("calculus problems", -1).length - 1);
    }

    @Test
    public void discussFeedReloadsFromItsFirstPageWhenAClassScreenReturns() throws Exception {
        // each page the feed asks for holds one question, numbered by the request
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // Every request increments the counter, so the first page says question 1 and any reload
        // says question 2; isLoadMore true keeps paging open.
        server.route("getTopAnswersWithPagination", (fields, user) -> {
            JsonObject page = com.google.gson.JsonParser.parseString("{\"list\": [{\"type\": 0, \"qId\": \"901\", \"fId\": \"901\","
                    + " \"fPost\": \"Feed question " + asked.incrementAndGet() + "\", \"auName\": \"Meera Iyer\", \"auUId\": \"103\","
                    + " \"date\": \"12/16/2026 10:00:00 AM\"}], \"isLoadMore\": true}").getAsJsonObject();
            return new ServerStandIn.Reply(200, page);
        });
        TopAnswersFragment discuss = discussTab();
        RecyclerView feed = discuss.getView().findViewById(R.id.rvFeed);
        waitFor(() -> seen(feed).contains("Feed question 1"), () -> seen(feed));
        // a class created or opened from My classes comes back with RESULT_OK: the feed is read again
        discuss.onActivityResult(55, android.app.Activity.RESULT_OK, null);
        waitFor(() -> seen(feed).contains("Feed question 2"), () -> seen(feed));
        // Question 1 gone means the reload replaced the list from the first page instead of
        // appending a page.
        assertTrue(seen(feed), !seen(feed).contains("Feed question 1"));
    }

    @Test
    public void studyGroupFromTheDiscussTabNamesWhoJoined() throws Exception {
        TopAnswersFragment discuss = discussTab();
        HomeActivity host = (HomeActivity) discuss.getActivity();
        // The groups ListView appears only after the Discuss feed binds its groups card.
        waitFor(() -> host.findViewById(R.id.lvGroups) != null && ((ListView) host.findViewById(R.id.lvGroups)).getChildCount() > 0);
        while (shadowOf(host).getNextStartedActivity() != null) ;
        // The first group row's tap target opens that group's chat.
        Tap.on(((ListView) host.findViewById(R.id.lvGroups)).getChildAt(0).findViewById(R.id.llGroupChat));
        Intent group = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());

        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        RecyclerView history = chat.findViewById(R.id.rvGroupChat);
        waitFor(() -> seen(history).contains("others joined"), () -> seen(history));
        // The join line names one member and counts the rest.
        assertTrue(seen(history), seen(history).contains("Meera Iyer and 120 others joined"));
        // scrolling to its end brings page 2: the group's oldest question, after the first page's newest
        waitFor(() -> seen(history).contains("moment of inertia of a ring"), () -> seen(history));
        String all = seen(history);
        // seen reads rows in adapter order, so a larger index means the older question is listed
        // after the first page's newest.
        assertTrue(all, all.indexOf("moment of inertia of a ring") > all.indexOf("revising thermodynamics"));
    }

    @Test
    public void aTestInTheDiscussFeedIsSharedByItsLink() throws Exception {
        // the feed's test items (types 4, 5, 6 and 14) are saved as tests; the feed holds one
        JsonObject test = com.google.gson.JsonParser.parseString("{\"type\": 4, \"qId\": \"701\", \"qTitle\": \"Mechanics practice test\","
                + " \"auName\": \"Meera Iyer\", \"auUId\": \"103\", \"auImage\": \"\", \"date\": \"12/16/2026 10:00:00 AM\"}").getAsJsonObject();
        // Every feed request gets this one test item and isLoadMore false, so no further page is
        // asked for.
        server.route("getTopAnswersWithPagination", (fields, user) -> {
            JsonObject page = new JsonObject();
            page.add("list", new com.google.gson.JsonArray());
            page.getAsJsonArray("list").add(test);
            page.addProperty("isLoadMore", false);
            return new ServerStandIn.Reply(200, page);
        });
        TopAnswersFragment discuss = discussTab();
        HomeActivity host = (HomeActivity) discuss.getActivity();
        RecyclerView feed = discuss.getView().findViewById(R.id.rvFeed);
        waitFor(() -> seen(feed).contains("Mechanics practice test"), () -> seen(feed));
        while (shadowOf(host).getNextStartedActivity() != null) ;
        feed.scrollToPosition(2); // after the feed's header and banner
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition needs the row laid out, which the scroll and idle above ensure.
        Tap.on(feed.getLayoutManager().findViewByPosition(2).findViewById(R.id.llShare));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The share goes through a chooser; the share intent itself is its EXTRA_INTENT.
        Intent shared = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://learnco.example/test/701"));
    }

    @Test
    public void aClassTestListKeepsOneTestChecked() throws Exception {
        // A bare Activity is enough to host the adapter's list.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Gson fills two tests from JSON; the anonymous TypeToken subclass keeps the list's
        // element type.
        java.util.ArrayList<com.valmerix.datamodels.ClassTestList> tests = new com.google.gson.Gson().fromJson("[{\"id\":\"701\",\"name\":\"Mechanics\"},"
                + "{\"id\":\"702\",\"name\":\"Optics\"}]", new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.valmerix.datamodels.ClassTestList>>() {}.getType());
        java.util.List<Integer> chosen = new java.util.ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        // The listener records each position it is told of, so the order of taps can be checked.
        list.setAdapter(new com.valmerix.adapter.ClassTestListAdapter(host, tests, -1, (view, position) -> chosen.add(position)));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbTest));
        Tap.on(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbTest));
        // After the second tap the first radio is unchecked: only one stays checked.
        assertFalse(((android.widget.RadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbTest)).isChecked());
        // The listener fired once per tap, in tap order.
        assertEquals(java.util.List.of(0, 1), chosen);
    }

    /** Opens the answer bar, taps attach and picks the menu's item (0 the camera or gallery, 1 a video). */
    private static void attachFromTheAnswerMenu(QuestionActivity question, int item) {
        // The attach button lives in the answer bar, which must be open first.
        Tap.on(question.findViewById(R.id.btnSubmitAnswer));
        AppLauncher.frames(question);
        Tap.on(question.findViewById(R.id.btnAttach));
        // Idling lets the attach popup open before its ListView is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The same index is passed as position and id, as the menu's rows use.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    /**
     * Returns the first post with the id's upvotes as a string, or an empty string when no post
     * has that id.
     */
    static String upvotes(ServerStandIn server, String postId) {
        for (JsonElement post : server.table("forumPosts")) {
            if (post.getAsJsonObject().get("postId").getAsString().equals(postId)) {
                return post.getAsJsonObject().get("upvotes").getAsString();
            }
        }
        return "";
    }

    /** The first view of the type under a view (a dialog's unnamed field). */
    static <T extends View> T first(View view, Class<T> type) {
        // The view itself counts, so passing a matching view returns it unchanged.
        if (type.isInstance(view)) return type.cast(view);
        // Depth-first, children in order; non-groups end the loop at once, and null is returned
        // when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Every text shown under a view, one a line, with the view laid out tall enough for whole lists. */
    static String texts(View view) {
        // Only a root or the content view is resized: exactly 1080 wide and up to 20000 tall, so
        // lists lay out every row that fits; any other view keeps its current layout.
        if (view.getRootView() == view || view.getId() == android.R.id.content) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            // The view keeps this tall size afterwards; read puts back the old bounds when that
            // matters.
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        return shown(view);
    }

    /** The same, then the screen laid out as it was, so that what a person can tap stays where it is. */
    static String read(View view) {
        // Bounds are saved before texts resizes the view, to be restored afterwards.
        int left = view.getLeft(), top = view.getTop(), width = view.getWidth(), height = view.getHeight();
        String shown = texts(view);
        // A view that was never laid out has width 0 and no size to go back to, so it is left
        // tall.
        if (width > 0 && (view.getRootView() == view || view.getId() == android.R.id.content)) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(left, top, left + width, top + height);
        }
        return shown;
    }

    private static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // A non-visible view hides its whole subtree; INVISIBLE and GONE both give an empty
        // string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView subclass counts, EditText and Button included; its own text comes before
        // its children's.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(shown(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of every row of a list as a person scrolling through it sees them. */
    static String seen(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Each position is scrolled to and idled so the layout manager binds it; a position still
        // not laid out adds nothing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling also runs other pending main-looper work, so replies can arrive while
            // reading.
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            out.append(row == null ? "" : shown(row));
        }
        // Ends scrolled back to the top, so later taps on low positions find their rows laid out.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString();
    }


    /** The texts of every row of a list, each row bound by the list's own adapter (whether laid out or not). */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        // The unchecked cast lets bindViewHolder accept holders of the adapter's own type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder per position, bound outside the list; its detached itemView is its
            // own root, so texts measures it at 1080 wide.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(texts(holder.itemView));
        }
        return out.toString();
    }

    /** Lets the server's answers reach the main looper until the condition holds (at most 10 s, the app's clock running along). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // No screen text in the failure message.
        waitFor(condition, () -> "");
    }

    /** The same, with what the screen showed in the failure message. */
    static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> shown) throws InterruptedException {
        // Each round sleeps 50 ms of real time, letting background threads deliver, then runs 100
        // ms of looper time; 200 rounds give at most 10 s of real time and 20 s of app clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more; if it holds at the start, no round runs at all.
        assertTrue("condition not met in time " + shown.get(), condition.getAsBoolean());
    }
}
