package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    static String upvotes(ServerStandIn server, String postId) {
        for (JsonElement post : server.table("forumPosts")) {
            if (post.getAsJsonObject().get("postId").getAsString().equals(postId)) {
                return post.getAsJsonObject().get("upvotes").getAsString();
            }
        }
        return "";
    }

    /** Every text shown under a view, one a line, with the view laid out tall enough for whole lists. */
    static String texts(View view) {
        if (view.getRootView() == view || view.getId() == android.R.id.content) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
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

    /** Lets the server's answers reach the main looper until the condition holds (at most 5 s, the app's clock running along). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
