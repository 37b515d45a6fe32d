package com.valmerix.activity;

import static com.valmerix.activity.ForumTest.rows;
import static com.valmerix.activity.ForumTest.texts;
import static com.valmerix.activity.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Search from the Home search icon (the results' tabs), and the saved items list, against the stand-in's seed records. */
@RunWith(RobolectricTestRunner.class)
public class ForumSearchTest {

    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    /** The search screen as the Home search icon opens it. */
    private static SearchActivity openSearch() {
        Bundle fromHome = new Bundle();
        fromHome.putBoolean("default_selection", false);
        fromHome.putBoolean("show_all_courses", true);
        fromHome.putBoolean("show_category_courses", true);
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(fromHome)).setup().get();
    }

    @Test
    public void searchFindsTheCourseTheTestAndTheQuestion() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearch)).setText("physics");
        search.findViewById(R.id.ivSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Which chapters of JEE Main Physics need the most mathematics?"));
        String found = texts(root);
        assertTrue(found.contains("IIT JAM Physics: Complete Course"));
        assertTrue(found.contains("JEE Main Physics: units and errors"));
    }

    @Test
    public void searchScreenShowsTrendingSearchesAndSuggestsCoursesWhileTyping() throws Exception {
        SearchActivity search = openSearch();
        // the searches table's queries, the most searched first
        RecyclerView trending = search.findViewById(R.id.lvTrendingSearches);
        waitFor(() -> rows(trending).equals("jee main physics\niit jam\norganic chemistry\n"), () -> rows(trending));

        // a finished word brings the course titles that hold it
        ((EditText) search.findViewById(R.id.etSearch)).setText("mathematical ");
        RecyclerView suggestions = search.findViewById(R.id.rvSuggestions);
        waitFor(() -> rows(suggestions).equals("IIT JAM Physics: Mathematical Methods\n"), () -> rows(suggestions));
        while (shadowOf(search).getNextStartedActivity() != null) ;
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        suggestions.layout(0, 0, 1080, suggestions.getMeasuredHeight());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("IIT JAM Physics: Mathematical Methods", shadowOf(search).getNextStartedActivity().getStringExtra("query"));
    }

    @Test
    public void personFoundBySearchIsFollowedAndTheProfileCountsIt() throws Exception {
        SearchResultActivity people = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "ravi")).setup().get();
        View peopleRoot = people.findViewById(android.R.id.content);
        waitFor(() -> texts(peopleRoot).contains("Ravi Kumar"));
        TextView follow = people.findViewById(R.id.tvFollow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("Following"));

        // the profile as the people rows open it counts the new follower (41 before)
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "102")).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(R.id.tvFollowers)).getText().toString().equals("42"));

        // the comparison page's followers card lists them: Meera, and now the signed-in user
        profile.findViewById(R.id.cvFollowers).performClick();
        Intent followers = shadowOf(profile).getNextStartedActivity();
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, followers).setup().get();
        RecyclerView followerRows = list.findViewById(R.id.rvPeople);
        waitFor(() -> followerRows.getAdapter().getItemCount() == 2 && rows(followerRows).contains("Meera Iyer"), () -> rows(followerRows));
    }

    @Test
    public void aRemovedFollowerLeavesTheUsersFollowersList() throws Exception {
        for (String follower : new String[]{"102", "103"}) {
            com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
            follow.addProperty("userId", follower);
            follow.addProperty("peopleUserId", "101");
            server.table("follows").add(follow);
        }
        // as the Profile tab's followers card opens it
        Intent fromProfile = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class).putExtra("api_type", 1).putExtra("userid", "101");
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, fromProfile).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvPeople);
        waitFor(() -> rows.getAdapter().getItemCount() == 2, () -> rows(rows));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).contains("Meera Iyer"));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRemoveUser).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && !rows(rows).contains("Meera Iyer"), () -> rows(rows));

        FollowActivity again = Robolectric.buildActivity(FollowActivity.class, fromProfile).setup().get();
        RecyclerView next = again.findViewById(R.id.rvPeople);
        waitFor(() -> next.getAdapter().getItemCount() == 1 && rows(next).contains("Ravi Kumar"), () -> rows(next));
    }

    @Test
    public void facebookFriendsWhoStudyHereAreListedAndFollowed() throws Exception {
        // the screen starts the Facebook login itself; the stand-in's Graph has Ravi and Meera as friends
        FriendsActivity1 friends = Robolectric.buildActivity(FriendsActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsActivity1.class)).setup().get();
        AccountScreens.completeForResult(friends);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(names.toString(), names.toString().contains("Ravi Kumar") && names.toString().contains("Meera Iyer"));
        assertEquals(3, server.table("follows").size());
    }

    @Test
    public void aTeachersProfileComparesCommonTestsAndCategoriesAndListsTheirCourses() throws Exception {
        // the signed-in user has also taken the test Meera took (scored 3.5)
        com.google.gson.JsonObject mine = null;
        for (com.google.gson.JsonElement attempt : server.table("attempts")) {
            if (attempt.getAsJsonObject().get("userId").getAsInt() == 103) mine = attempt.getAsJsonObject().deepCopy();
        }
        mine.addProperty("userId", 101);
        mine.addProperty("score", 6);
        server.table("attempts").add(mine);
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.viewPager)).getAdapter() != null);
        ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(1);
        View root = profile.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Mechanics practice test\nYou: 6") && texts(root).contains("Them: 3.5") && texts(root).contains("IIT JAM Physics\n")
                && texts(root).contains("IIT JAM Physics: Mathematical Methods"), () -> texts(root));
    }

    @Test
    public void searchWithNoMatchGetsTheNoResultsMessage() throws Exception {
        Intent results = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "zqxj");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("No results found for 'zqxj'."));
    }

    @Test
    public void savedItemsListAndRemove() throws Exception {
        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedListActivity.class)).setup().get();
        View root = saved.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Newton's laws: notes") && texts(root).contains("Mechanics practice test"));

        saved.findViewById(R.id.ivClose).performClick();
        // the row's menu (Remove) as the popup shows it
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        waitFor(() -> !texts(root).contains("Newton's laws: notes"));
        assertEquals(1, server.table("savedList").size());
    }

    @Test
    public void savedDocsAndVideosListTheUsersSavedContent() throws Exception {
        // the Learn tab's docs-and-videos screen, Saved page: the saved doc (the saved test is no doc or video)
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        View page = null;
        for (androidx.fragment.app.Fragment fragment : docs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.SavedContentFragment) page = fragment.getView();
        }
        View savedPage = page, root = docs.findViewById(android.R.id.content);
        waitFor(() -> !texts(root).isEmpty() && texts(savedPage).contains("Newton's laws: notes") && texts(savedPage).contains("Saved doc"), () -> texts(savedPage));
        assertTrue(!texts(savedPage).contains("Mechanics practice test"));

        // the study activity's Saved filter
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        study.findViewById(R.id.tvSaved).performClick();
        View studyRoot = study.findViewById(android.R.id.content);
        waitFor(() -> texts(studyRoot).contains("Newton's laws: notes") && texts(studyRoot).contains("Saved doc"), () -> texts(studyRoot));
    }

    @Test
    public void contentSavedFromAProfileTimelineJoinsTheSavedList() throws Exception {
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
        waitFor(() -> texts(profile.findViewById(android.R.id.content)).contains("Rotational dynamics: solved problems"));
        RecyclerView timeline = profile.findViewById(R.id.mRecyclerView);
        // the timeline is one page: Meera's upload, once
        waitFor(() -> timeline.getAdapter().getItemCount() == 1 && timeline.findViewHolderForAdapterPosition(0) != null);
        timeline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llSave).performClick();
        waitFor(() -> server.table("savedList").size() == 3);

        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedListActivity.class)).setup().get();
        waitFor(() -> texts(saved.findViewById(android.R.id.content)).contains("Rotational dynamics: solved problems"));
    }

    @Test
    public void answerAttachmentSearchFindsContent() throws Exception {
        // the answer panel's attach menu opens it with a plain intent
        AttachSearchContentActivity attach = Robolectric.buildActivity(AttachSearchContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttachSearchContentActivity.class)).setup().get();
        ((EditText) attach.findViewById(R.id.etSearch)).setText("newton");
        attach.findViewById(R.id.ivSearch).performClick();
        ListView results = attach.findViewById(R.id.lvCustomList);
        waitFor(() -> results.getAdapter().getCount() == 1
                && texts(results.getAdapter().getView(0, null, results)).contains("Newton's laws: notes"));
    }

    @Test
    public void searchInACourseFindsItsContent() throws Exception {
        // the course page's search card
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCourseActivity.class).putExtra("courseId", "501").putExtra("bundleId", 0)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("newton");
        search.findViewById(R.id.ivSearch).performClick();
        RecyclerView results = search.findViewById(R.id.resultsRecycler);
        waitFor(() -> rows(results).contains("Newton's laws: notes"), () -> rows(results));
    }

    @Test
    public void studySearchFindsContent() throws Exception {
        SearchStudyAcivity search = Robolectric.buildActivity(SearchStudyAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchStudyAcivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("energy");
        search.findViewById(R.id.searchButton).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter() != null && rows(results).contains("Work and energy: lecture"));
    }

    @Test
    public void classAttachSearchFindsContent() throws Exception {
        // the class's attach-content search box opens it with type 1
        Bundle fromAttach = new Bundle();
        fromAttach.putString("query", "newton");
        fromAttach.putInt("type", 1);
        fromAttach.putInt("classId", 1);
        com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity search = Robolectric.buildActivity(com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity.class).putExtras(fromAttach)).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter() != null && rows(results).contains("Newton's laws: notes"));
    }
}
