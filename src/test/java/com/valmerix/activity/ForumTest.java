package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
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

import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.datamodels.MyAllClasses;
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

    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void questionPageShowsTheQuestionAndTakesAnAnswer() throws Exception {
        // as a question notification or link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("forum_id", "501");
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Earth curves away"));
        assertTrue(texts(root).contains("Why does a satellite in a circular orbit not fall"));

        activity.findViewById(R.id.btnSubmitAnswer).performClick();
        ((EditText) activity.findViewById(R.id.etAnswer)).setText("Gravity bends its path into a circle.");
        activity.findViewById(R.id.btnSubmit).performClick();
        RecyclerView answers = activity.findViewById(R.id.rvQuestions);
        waitFor(() -> texts(root).length() > 0 && texts(answers).contains("Gravity bends its path into a circle."));

        // upvoting Meera's answer (4 upvotes, the top answer) counts on the server and on the row
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llUpvote).performClick();
        waitFor(() -> upvotes(server, "502").equals("5"));
        waitFor(() -> texts(root).length() > 0 && texts(answers).contains("Upvoted (5)"));
    }

    @Test
    public void replyToAnAnswerShowsUnderIt() throws Exception {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        RecyclerView answers = question.findViewById(R.id.rvQuestions);
        waitFor(() -> texts(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llReply).performClick();
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());

        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.etReply)).setText("So the Moon is falling too?");
        reply.findViewById(R.id.tvSend).performClick();
        RecyclerView replies = reply.findViewById(R.id.rvReplies);
        waitFor(() -> texts(reply.findViewById(android.R.id.content)).length() > 0 && texts(replies).contains("So the Moon is falling too?"));
    }

    @Test
    public void videoAttachedFromTheAnswerMenuIsPostedUnderItsYouTubeTitle() throws Exception {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501")).setup().get();
        waitFor(() -> texts(question.findViewById(android.R.id.content)).contains("Earth curves away"));
        question.findViewById(R.id.btnSubmitAnswer).performClick();
        question.findViewById(R.id.btnAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());

        // the editor asks for the link at once; the stand-in knows the seed content's YouTube videos
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        androidx.appcompat.app.AlertDialog link = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        first(link.getWindow().getDecorView(), EditText.class).setText("https://www.youtube.com/watch?v=Vc9011TenMn");
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView title = editor.findViewById(R.id.tvVideoTitle);
        waitFor(() -> title.getText().toString().equals("Vector calculus in ten minutes"));

        ((EditText) editor.findViewById(R.id.etWriteUp)).setText("This video walks through it.");
        editor.findViewById(R.id.tvPost).performClick();
        waitFor(editor::isFinishing);
        JsonElement answer = server.table("forumPosts").get(server.table("forumPosts").size() - 1);
        assertEquals("501", answer.getAsJsonObject().get("rootPostId").getAsString());
        assertTrue(answer.getAsJsonObject().get("post").getAsString().contains("Vector calculus in ten minutes</a>"));
    }

    @Test
    public void questionIsReportedWithAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "501");
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Earth curves away"));

        // the report menu's first item; the first report shows the how-to first
        activity.findViewById(R.id.ivReport).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog reasons = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().setItemChecked(0, true);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.table("forumReports").size() == 1);
        assertEquals("501", server.table("forumReports").get(0).getAsJsonObject().get("ForumId").getAsString());
        waitFor(() -> "Thank You for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionAskedInAGroupOpensItsPageAndJoinsTheGroup() throws Exception {
        // the study group as the groups list opens it
        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
        group.putExtra("chat_group_id", "11");
        group.putExtra("chat_group_name", "Physics");
        GroupChatActivity groupActivity = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        RecyclerView history = groupActivity.findViewById(R.id.rvGroupChat);
        waitFor(() -> texts(groupActivity.findViewById(android.R.id.content)).length() > 0 && texts(history).contains("satellite in a circular orbit"));

        groupActivity.findViewById(R.id.fabAdd).performClick();
        Intent ask = shadowOf(groupActivity).getNextStartedActivity();
        assertEquals(ForumActivity1.class.getName(), ask.getComponent().getClassName());
        ForumActivity1 askActivity = Robolectric.buildActivity(ForumActivity1.class, ask).setup().get();
        ((EditText) askActivity.findViewById(R.id.etQuestion)).setText("What keeps the Moon from drifting away from the Earth?");
        askActivity.findViewById(R.id.tvSubmit).performClick();

        // the saved question's page opens with the id the server gave it
        waitFor(() -> askActivity.isFinishing());
        Intent page = null;
        for (Intent next; (next = shadowOf(askActivity).getNextStartedActivity()) != null; ) {
            page = next.getComponent().getClassName().equals(QuestionActivity.class.getName()) ? next : page;
        }
        assertEquals("504", page.getStringExtra("forum_id"));
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, page).setup().get();
        RecyclerView posts = question.findViewById(R.id.rvQuestions);
        waitFor(() -> texts(question.findViewById(android.R.id.content)).length() > 0 && texts(posts).contains("What keeps the Moon from drifting away"));

        GroupChatActivity again = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        RecyclerView historyAgain = again.findViewById(R.id.rvGroupChat);
        waitFor(() -> texts(again.findViewById(android.R.id.content)).length() > 0 && texts(historyAgain).contains("What keeps the Moon from drifting away"));
    }

    @Test
    public void classCreatedFromMyClassesOpensFromItsInviteScreenAndGetsAQuestion() throws Exception {
        // My classes' "create a class" entry, in the Discuss tab's fragment
        TopAnswersFragment classes = discussTab();
        HomeActivity host = (HomeActivity) classes.getActivity();
        while (shadowOf(host).getNextStartedActivity() != null) ;
        MyAllClasses create = new MyAllClasses();
        create.setClassId(-1);
        classes.onClassClicked(0, create);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etClassName)).setText("Optics Circle");
        dialog.findViewById(R.id.createButton).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent invite = shadowOf(host).getNextStartedActivity();
        assertEquals(InviteLinkActivity.class.getName(), invite.getComponent().getClassName());

        InviteLinkActivity inviteScreen = Robolectric.buildActivity(InviteLinkActivity.class, invite).setup().get();
        String link = ((TextView) inviteScreen.findViewById(R.id.tvInviteLink)).getText().toString();
        assertTrue(link.startsWith("https://valmerix.in/group/invite?token="));
        inviteScreen.findViewById(R.id.tvOpenClass).performClick();
        Intent open = shadowOf(inviteScreen).getNextStartedActivity();

        // the class chat, empty at first; asking a question there posts it to the class
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Optics Circle"));
        classScreen.findViewById(R.id.llAsk).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(classScreen).getNextStartedActivityForResult();
        ForumActivity1 askActivity = Robolectric.buildActivity(ForumActivity1.class, ask.intent).setup().get();
        ((EditText) askActivity.findViewById(R.id.etQuestion)).setText("Why does a prism split white light into colours?");
        askActivity.findViewById(R.id.tvSubmit).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(askActivity).getNextStartedActivityForResult();
        ForumActivity2 pickActivity = Robolectric.buildActivity(ForumActivity2.class, pick.intent).setup().get();
        pickActivity.findViewById(R.id.privateOption).performClick();
        waitFor(() -> pickActivity.isFinishing());
        shadowOf(askActivity).receiveResult(pick.intent, shadowOf(pickActivity).getResultCode(), null);
        shadowOf(classScreen).receiveResult(ask.intent, shadowOf(askActivity).getResultCode(), null);
        waitFor(() -> texts(root).contains("Why does a prism split white light into colours?"));

        // another user opens the invite link (Home with its token, as the link's route starts it) and joins
        signInAs("ravi.kumar@example.com");
        String token = Uri.parse(link).getQueryParameter("token");
        HomeActivity ravisHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("token", token)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvJoin) != null);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) join.findViewById(R.id.tvMessage)).getText().toString().contains("Optics Circle"));
        join.findViewById(R.id.tvJoin).performClick();
        waitFor(() -> server.table("classMembers").size() == 2);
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
        waitFor(() -> feed.getAdapter().getItemCount() > 1);
        feed.scrollToPosition(1);
        waitFor(() -> host.findViewById(R.id.lvClasses) != null && ((ListView) host.findViewById(R.id.lvClasses)).getAdapter() != null);
        ListView myClasses = host.findViewById(R.id.lvClasses);
        View row = myClasses.getAdapter().getView(0, null, myClasses);
        assertEquals("Physics Study Circle", ((TextView) row.findViewById(R.id.tvClassName)).getText().toString());
        while (shadowOf(host).getNextStartedActivity() != null) ;
        row.findViewById(R.id.llClass).performClick();
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();

        // the group info lists the members
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open.intent).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        classScreen.findViewById(R.id.ivMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        waitFor(() -> texts(root).contains("3 Participants"), () -> texts(root));
        assertTrue(texts(root).contains("Ravi Kumar") && texts(root).contains("Meera Iyer"));

        // the admin removes Ravi from the member's menu
        RecyclerView members = classScreen.findViewById(R.id.rvContacts);
        clickRow(members, "Ravi Kumar", R.id.nameText);
        ListView actions = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
        waitFor(() -> texts(root).contains("2 Participants") && !texts(root).contains("Ravi Kumar"), () -> texts(root));

        // leaving ends the class screen, and My classes no longer lists the class
        classScreen.findViewById(R.id.exitGroup).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(classScreen::isFinishing);
        shadowOf(host).receiveResult(open.intent, shadowOf(classScreen).getResultCode(), null);
        waitFor(() -> host.findViewById(R.id.llNoClass).getVisibility() == View.VISIBLE);
    }

    @Test
    public void testContentAndAnswerAttachedInTheClassChatArePostedIntoIt() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("userId", "101");
        member.addProperty("classId", "7");
        server.table("classMembers").add(member);
        // the class as My classes opens it; its share menu's test choice
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardGroupActivity.class)
                .putExtra("classId", 7).putExtra("ClassGroupName", "Physics Study Circle")
                .putExtra("classInviteLink", "https://valmerix.example/class/phy-class-7");
        LeaderBoardGroupActivity classScreen = Robolectric.buildActivity(LeaderBoardGroupActivity.class, open).setup().get();
        View root = classScreen.findViewById(android.R.id.content);
        classScreen.findViewById(R.id.llShare).performClick();
        classScreen.findViewById(R.id.llTest).performClick();
        ShadowActivity.IntentForResult attach = shadowOf(classScreen).getNextStartedActivityForResult();

        // "From My Courses" lists the tests of Asha's course; sharing one posts it to the chat
        AttachTestActivity tests = Robolectric.buildActivity(AttachTestActivity.class, attach.intent).setup().get();
        ((ViewPager) tests.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView enrolled = tests.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(enrolled).contains("Mechanics practice test"));
        clickRow(enrolled, "Mechanics practice test", R.id.btnShare);
        waitFor(tests::isFinishing);
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(tests).getResultCode(), null);
        waitFor(() -> texts(root).contains("shared this test") && texts(root).contains("Mechanics practice test"), () -> texts(root));

        // a recently viewed document, from the content choice
        classScreen.findViewById(R.id.llShare).performClick();
        classScreen.findViewById(R.id.llContent).performClick();
        attach = shadowOf(classScreen).getNextStartedActivityForResult();
        AttachContentActivity content = Robolectric.buildActivity(AttachContentActivity.class, attach.intent).setup().get();
        RecyclerView recent = content.findViewById(R.id.recyclerView);
        waitFor(() -> rows(recent).contains("Newton's laws: notes"));
        clickRow(recent, "Newton's laws: notes", R.id.contentLayout);
        waitFor(content::isFinishing);
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(content).getResultCode(), null);
        waitFor(() -> texts(root).contains("shared this document") && texts(root).contains("Newton's laws: notes"), () -> texts(root));

        // one of Asha's answers, from the question choice's "Answered by Me", comes with its question
        JsonObject answer = server.table("forumPosts").get(1).getAsJsonObject().deepCopy();
        answer.addProperty("postId", "510");
        answer.addProperty("userId", "101");
        answer.addProperty("post", "Gravity supplies exactly the centripetal force.");
        server.table("forumPosts").add(answer);
        classScreen.findViewById(R.id.llShare).performClick();
        classScreen.findViewById(R.id.llQuestion).performClick();
        attach = shadowOf(classScreen).getNextStartedActivityForResult();
        AttachQuestionActivity questions = Robolectric.buildActivity(AttachQuestionActivity.class, attach.intent).setup().get();
        ((ViewPager) questions.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView answered = questions.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> texts(questions.findViewById(android.R.id.content)).contains("Gravity supplies"));
        clickRow(answered, "Gravity supplies", R.id.postContainer);
        waitFor(questions::isFinishing);
        shadowOf(classScreen).receiveResult(attach.intent, shadowOf(questions).getResultCode(), null);
        waitFor(() -> texts(root).contains("satellite in a circular orbit") && texts(root).contains("Gravity supplies"), () -> texts(root));
    }

    /** Clicks the view of the given id in the shown row of a list that has the text. */
    static void clickRow(RecyclerView list, String text, int id) {
        texts(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + rows(list));
    }

    /** Home opened on its Discuss tab (the tab's fragment, with My classes in its feed). */
    static TopAnswersFragment discussTab() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (TopAnswersFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
    }

    /** Signs another seed user in, as TestApp.signIn does for the first. */
    static void signInAs(String email) throws Exception {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", TestApp.PASSWORD)
                .build();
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
        waitFor(() -> texts(root).contains("Which chapters of JEE Main Physics need the most mathematics?")
                && texts(root).contains("Earth curves away"), () -> texts(root));
    }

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
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Every text shown under a view, one a line, with the view laid out tall enough for whole lists. */
    static String texts(View view) {
        if (view.getRootView() == view || view.getId() == android.R.id.content) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of every row of a list, each row bound by the list's own adapter (whether laid out or not). */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(texts(holder.itemView));
        }
        return out.toString();
    }

    /** Lets the server's answers reach the main looper until the condition holds (at most 10 s, the app's clock running along). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, () -> "");
    }

    /** The same, with what the screen showed in the failure message. */
    static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> shown) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not met in time " + shown.get(), condition.getAsBoolean());
    }
}
