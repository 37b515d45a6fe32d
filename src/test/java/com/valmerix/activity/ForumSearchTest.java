/*
 * Robolectric tests for search (the search screen, its results tabs, and searches inside a course,
 * the study screen and the attach screens), for following people and their followers lists, for
 * profiles and for saved items. Before each test, `signIn` gets a new server and signs a user in;
 * tests read and add to its tables, or swap one named route for a failing reply to check a
 * screen's retry or error view. The static helpers are shared: `openSearch` opens the search
 * screen with the extras the Home icon uses, `tab` finds a tab by its title, `relayout` lays a
 * screen out again and draws frames so a page change settles, and `pull` performs a
 * pull-to-refresh and runs the screen's refresh listener. Rows added while a screen is already up
 * are added under the server object's lock.
 */
package com.valmerix.activity;

import static com.valmerix.activity.ForumTest.rows;
import static com.valmerix.activity.ForumTest.texts;
import static com.valmerix.activity.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** Search from the Home search icon (the results' tabs), and the saved items list, against the stand-in's seed records. */
@RunWith(RobolectricTestRunner.class)
public class ForumSearchTest {

    /**
     * Replaced before every test by `signIn`; tests add rows with `table(...)` and swap handlers
     * with `route(...)`.
     */
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    /** The search screen as the Home search icon opens it. */
    private static SearchActivity openSearch() {
        // The three flags as Home sets them: no default selection, and both all courses and
        // category courses shown.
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
        // The search button starts the results screen; the recorded intent is used to build
        // `SearchResultActivity`, so the query reaches it exactly as the search screen packed it.
        Tap.on(search.findViewById(R.id.ivSearch));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // the All tab: the content results too, each one before "View all"
        waitFor(() -> texts(root).contains("Which chapters of JEE Main Physics need the most mathematics?") && texts(root).contains("How to prepare for IIT JAM Physics"));
        assertTrue(rows(activity.findViewById(R.id.rvContent)).contains("JEE Main Physics: introduction"));
        String found = texts(root);
        assertTrue(found.contains("IIT JAM Physics: Complete Course"));
        assertTrue(found.contains("JEE Main Physics: units and errors"));
        // `texts()` measures the screen at another size, so it is laid out again before any view
        // holders are looked up.
        relayout(activity);

        // "View all" under the content opens the Content tab, which sorts what it receives by the words in common with the query
        RecyclerView allContent = activity.findViewById(R.id.rvContent);
        // "View all" is the last adapter item, so its position is the count minus one; for
        // example, 4 results plus the row give a count of 5 and position 4.
        int viewAll = allContent.getAdapter().getItemCount() - 1;
        // The scroll and relayout bind that position; before they run,
        // `findViewHolderForAdapterPosition` can return null for a row that is off screen.
        allContent.scrollToPosition(viewAll);
        relayout(activity);
        Tap.on(allContent.findViewHolderForAdapterPosition(viewAll).itemView.findViewById(R.id.contentLayout));
        // Position 4 of the ViewPager is the Content tab; the failed content search test below
        // looks up page 4 by its pager tag for the same reason.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView content = activity.findViewById(R.id.rvSubCourses);
        // More than one item is required, so the tab has received several results and not only a
        // loading or empty row.
        waitFor(() -> content.getAdapter().getItemCount() > 1 && rows(content).contains("How to prepare for IIT JAM Physics"), () -> rows(content));
    }

    /** Lays the screen out again at its own size (texts() measures it at another) and draws its frames, so a page change settles. */
    static void relayout(android.app.Activity activity) {
        // Asks for a new layout at the screen's own size; `AppLauncher.frames` then draws so the
        // layout and any page change run.
        activity.findViewById(android.R.id.content).requestLayout();
        AppLauncher.frames(activity);
    }

    /** The tab of that title, as a person sees it in the tab strip. */
    static View tab(android.app.Activity activity, int tabs, String title) {
        TabLayout strip = activity.findViewById(tabs);
        // Titles are compared with `contentEquals` because a tab's text is a CharSequence; the
        // first match wins, and the tab's `view` is returned so a tap lands where a person would
        // tap.
        for (int i = 0; i < strip.getTabCount(); i++) {
            if (title.contentEquals(strip.getTabAt(i).getText())) return strip.getTabAt(i).view;
        }
        // A missing title fails the test and names that title.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void searchScreenShowsTrendingSearchesAndSuggestsCoursesWhileTyping() throws Exception {
        SearchActivity search = openSearch();
        // the searches table's queries, the most searched first
        RecyclerView trending = search.findViewById(R.id.lvTrendingSearches);
        // `equals` checks both the order (most searched first) and that nothing else is listed;
        // `rows` ends each row with a newline.
        waitFor(() -> rows(trending).equals("jee main physics\niit jam\norganic chemistry\n"), () -> rows(trending));

        // a finished word brings the course titles that hold it
        ((EditText) search.findViewById(R.id.etSearch)).setText("mathematical ");
        RecyclerView suggestions = search.findViewById(R.id.rvSuggestions);
        waitFor(() -> rows(suggestions).equals("IIT JAM Physics: Mathematical Methods\n"), () -> rows(suggestions));
        while (shadowOf(search).getNextStartedActivity() != null) ;
        // Runs pending main-thread work, such as binding the suggestion row, before the row is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Tap.on(suggestions.findViewHolderForAdapterPosition(0).itemView);
        // The suggestion passes the full course title as the `query` extra, not the word that was
        // typed.
        assertEquals("IIT JAM Physics: Mathematical Methods", shadowOf(search).getNextStartedActivity().getStringExtra("query"));
    }

    @Test
    public void personFoundBySearchIsFollowedAndTheProfileCountsIt() throws Exception {
        // Opened straight on the query "ravi", without going through the search screen.
        SearchResultActivity people = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "ravi")).setup().get();
        // the People tab lists the people the search received
        Tap.on(tab(people, R.id.tabLayout, "People"));
        relayout(people);
        ListView found = people.findViewById(R.id.lvPeople);
        // Exactly one person row, and it is Ravi's.
        waitFor(() -> found.getChildCount() == 1 && texts(found.getChildAt(0)).contains("Ravi Kumar"), () -> texts(people.findViewById(android.R.id.content)));
        TextView follow = found.getChildAt(0).findViewById(R.id.tvFollow);
        assertEquals("Follow", follow.getText().toString());
        Tap.on(follow);
        waitFor(() -> follow.getText().toString().equals("Following"));
        // the row bound again still says so
        ((android.widget.BaseAdapter) found.getAdapter()).notifyDataSetChanged();
        relayout(people);
        assertEquals("Following", ((TextView) found.getChildAt(0).findViewById(R.id.tvFollow)).getText().toString());

        // the row opens the profile, which counts the new follower (41 before)
        Tap.on(found.getChildAt(0).findViewById(R.id.mCardView));
        // The profile is built from the intent that the row tap recorded, so it gets the same
        // extras the list passes.
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
        // The seed has 41 followers for this profile; the follow just made brings the count to 42.
        waitFor(() -> ((TextView) profile.findViewById(R.id.tvFollowers)).getText().toString().equals("42"));

        // the comparison page's followers card lists them: Meera, and now the signed-in user
        Tap.on(tab(profile, R.id.tabs, "Compare"));
        relayout(profile);
        // The followers card is on the Compare page, so that tab is opened and laid out first.
        Tap.on(profile.findViewById(R.id.cvFollowers));
        Intent followers = shadowOf(profile).getNextStartedActivity();
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, followers).setup().get();
        RecyclerView followerRows = list.findViewById(R.id.rvPeople);
        // Two followers: Meera from the seed, and the signed-in user who followed in this test.
        waitFor(() -> followerRows.getAdapter().getItemCount() == 2 && rows(followerRows).contains("Meera Iyer"), () -> rows(followerRows));
    }

    @Test
    public void aPersonFollowedFromTheAllTabStaysFollowedWhenTheRowIsBoundAgain() throws Exception {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "ravi")).setup().get();
        // This is the All tab's RecyclerView of people, not the People tab's ListView from the
        // previous test.
        RecyclerView people = activity.findViewById(R.id.rvPeople);
        waitFor(() -> rows(people).contains("Ravi Kumar"), () -> rows(people));
        relayout(activity);
        TextView follow = people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFollow);
        Tap.on(follow);
        waitFor(() -> follow.getText().toString().equals("Following"));
        // `notifyItemChanged(0)` binds only the first row again; the assertion then reads that
        // row's newly bound view holder.
        people.getAdapter().notifyItemChanged(0);
        relayout(activity);
        assertEquals("Following", ((TextView) people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFollow)).getText().toString());
    }

    @Test
    public void aFailedPeopleSearchOffersTryAgain() throws Exception {
        // Only people search fails, with status 500 and the message "Server down"; every other
        // route keeps its normal reply.
        server.route("searchPeople", (fields, user) -> ServerStandIn.status(500, "Server down"));
        SearchResultActivity people = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "ravi")).setup().get();
        Tap.on(tab(people, R.id.tabLayout, "People"));
        relayout(people);
        View page = null;
        // The People page is found among the fragment manager's fragments by its type; if there is
        // none, `page` stays null and the next lookup throws.
        for (androidx.fragment.app.Fragment fragment : people.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.PeopleSearchFragment) page = fragment.getView();
        }
        View tryAgain = page.findViewById(R.id.tvTryAgain);
        waitFor(tryAgain::isShown, () -> texts(people.findViewById(android.R.id.content)));
        relayout(people);
        // No assertion follows; the test checks that the retry view becomes visible and that
        // tapping it does not throw.
        Tap.on(tryAgain);
    }

    @Test
    public void aRemovedFollowerLeavesTheUsersFollowersList() throws Exception {
        // Adds two follows, from users 102 and 103, of user 101, so 101 has two followers.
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
        // Both rows are bound; the looper is then drained so the view holders exist before they
        // are read by position.
        waitFor(() -> rows.getAdapter().getItemCount() == 2, () -> rows(rows));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 1 is expected to be Meera, so that is the row whose remove button is tapped.
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).contains("Meera Iyer"));
        Tap.on(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRemoveUser));
        // Removing the follower shrinks the list to one row without Meera.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && !rows(rows).contains("Meera Iyer"), () -> rows(rows));

        // A second screen built from the same intent loads again from the server, which shows that
        // the removal reached the server and was not only made on screen.
        FollowActivity again = Robolectric.buildActivity(FollowActivity.class, fromProfile).setup().get();
        RecyclerView next = again.findViewById(R.id.rvPeople);
        waitFor(() -> next.getAdapter().getItemCount() == 1 && rows(next).contains("Ravi Kumar"), () -> rows(next));
    }

    @Test
    public void aFollowerWhoCameAfterAnEmptyListShowsOnPull() throws Exception {
        Intent fromProfile = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class).putExtra("api_type", 1).putExtra("userid", "101");
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, fromProfile).setup().get();
        View root = list.findViewById(android.R.id.content);
        // The empty state must show first, so the pull below is a refresh of an empty list.
        waitFor(() -> texts(root).contains("No followers yet"), () -> texts(root));
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("userId", "102");
        follow.addProperty("peopleUserId", "101");
        // The row is added under the server object's lock, because the list is already up and may
        // still be using the server.
        synchronized (server) {
            server.table("follows").add(follow);
        }
        pull(list.findViewById(R.id.mSwipeRefreshLayout));
        RecyclerView rows = list.findViewById(R.id.rvPeople);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows(rows).contains("Ravi Kumar"), () -> rows(rows));
    }

    @Test
    public void facebookFriendsWhoStudyHereAreListedAndFollowed() throws Exception {
        // the screen starts the Facebook login itself; the stand-in's Graph has Ravi and Meera as friends
        FriendsActivity1 friends = Robolectric.buildActivity(FriendsActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsActivity1.class)).setup().get();
        // The login the screen started is completed through `AccountScreens`; after that, the
        // friends dialog can appear.
        AccountScreens.completeForResult(friends);
        // Waits until a dialog exists and has a list, since the friends arrive after the login
        // completes.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        StringBuilder names = new StringBuilder();
        // Each row is built with `getView` and a null convertView, so its text can be read even if
        // the dialog has not laid it out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(names.toString(), names.toString().contains("Ravi Kumar") && names.toString().contains("Meera Iyer"));
        // Three `follows` rows are expected by the time the dialog is up, so the follows have been
        // written by then.
        assertEquals(3, server.table("follows").size());
    }

    @Test
    public void aTeachersProfileComparesCommonTestsAndCategoriesAndListsTheirCourses() throws Exception {
        // the signed-in user has also taken the test Meera took (scored 3.5)
        com.google.gson.JsonObject mine = null;
        // Finds the attempt by user 103 (Meera); if several match, the last one is kept, and if
        // none match, `mine` stays null and the next line throws.
        for (com.google.gson.JsonElement attempt : server.table("attempts")) {
            // `deepCopy` means changing the user and score below leaves Meera's own attempt row
            // unchanged.
            if (attempt.getAsJsonObject().get("userId").getAsInt() == 103) mine = attempt.getAsJsonObject().deepCopy();
        }
        mine.addProperty("userId", 101);
        mine.addProperty("score", 6);
        server.table("attempts").add(mine);
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
        // The tabs exist only after the pager has an adapter, so `tab()` is called only once it
        // has one.
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.viewPager)).getAdapter() != null);
        Tap.on(tab(profile, R.id.tabs, "Compare"));
        View root = profile.findViewById(android.R.id.content);
        // "You: 6" is the score set on the copied attempt and "Them: 3.5" is Meera's; the common
        // exam category and her course must show too.
        waitFor(() -> texts(root).contains("Mechanics practice test\nYou: 6") && texts(root).contains("Them: 3.5") && texts(root).contains("IIT JAM Physics\n")
                && texts(root).contains("IIT JAM Physics: Mathematical Methods"), () -> texts(root));
        // the title and the comparison's column name the loaded profile
        assertEquals("Meera Iyer", ((TextView) profile.findViewById(R.id.tvTitle)).getText().toString());
        // The comparison column shows the first name only, while the title shows the full name.
        assertEquals("Meera", ((TextView) profile.findViewById(R.id.tvOtherUserName1)).getText().toString());
        // the compete banner names them too
        String compete = ((TextView) profile.findViewById(R.id.tvAdSubText)).getText().toString();
        assertTrue(compete, compete.contains("Meera"));
    }

    @Test
    public void aTeachersCoursesTabShowsTheirPopularCoursesMostEnrolledFirst() throws Exception {
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.viewPager)).getAdapter() != null);
        Tap.on(tab(profile, R.id.tabs, "Courses"));
        RecyclerView popular = profile.findViewById(R.id.rvPopularCourses);
        // `startsWith` and `endsWith` check the order: the most-enrolled course first and
        // Mathematical Methods last.
        waitFor(() -> texts(popular).startsWith("IIT JAM Physics: Complete Course"), () -> texts(popular));
        assertTrue(rows(popular), rows(popular).endsWith("IIT JAM Physics: Mathematical Methods\n"));
    }

    @Test
    public void searchWithNoMatchGetsTheNoResultsMessage() throws Exception {
        Intent results = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "zqxj");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The message quotes the query inside single quotes.
        waitFor(() -> texts(root).contains("No results found for 'zqxj'."));
    }

    @Test
    public void searchFindingACourseButNoPeopleOrQuestionsShowsNoNoResultsMessage() throws Exception {
        Intent results = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "mathematical");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // the people and questions search has answered (its loading row gone) with neither
        waitFor(() -> texts(root).contains("IIT JAM Physics: Mathematical Methods")
                && activity.findViewById(R.id.llPeopleLoading).getVisibility() == View.GONE, () -> texts(root));
        assertFalse(texts(root), texts(root).contains("No results found"));
    }

    @Test
    public void aFailedContentSearchOffersItsRetry() throws Exception {
        // This failure has status 500 and an empty JSON body, with no message, unlike
        // `status(...)`.
        server.route("searchSubCourseAndContent", (fields, user) -> new ServerStandIn.Reply(500, new com.google.gson.JsonObject()));
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "newton")).setup().get();
        Tap.on(tab(activity, R.id.tabLayout, "Content"));
        relayout(activity);
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
        // pages, so position 4 is the Content page.
        View content = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4").getView();
        waitFor(() -> content.findViewById(R.id.tryAgain).isShown(), () -> texts(content));
    }

    @Test
    public void aFailedTestSearchOffersItsRetry() throws Exception {
        server.route("searchTest", (fields, user) -> new ServerStandIn.Reply(500, new com.google.gson.JsonObject()));
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "newton")).setup().get();
        Tap.on(tab(activity, R.id.tabLayout, "Tests"));
        relayout(activity);
        // Position 3 is the Tests page, and its retry view has a different id (`tryAgainButton`).
        View tests = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
        waitFor(() -> tests.findViewById(R.id.tryAgainButton).isShown(), () -> texts(tests));
    }

    @Test
    public void savedItemsListAndRemove() throws Exception {
        // the Study activity's header opens it
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        Tap.on(study.findViewById(R.id.tvSavedList));
        Intent open = shadowOf(study).getNextStartedActivity();
        assertEquals(SavedListActivity.class.getName(), open.getComponent().getClassName());
        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class, open).setup().get();
        View root = saved.findViewById(android.R.id.content);
        // Both seeded saved items, the doc and the test, must show before a row is touched.
        waitFor(() -> texts(root).contains("Newton's laws: notes") && texts(root).contains("Mechanics practice test"));
        relayout(saved);

        // the saved test's row menu (Remove) as the popup shows it
        Tap.on(((ListView) saved.findViewById(R.id.lvCustomList)).getChildAt(1).findViewById(R.id.ivClose));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the popup is Remove, clicked through the list's item click listener.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        waitFor(() -> !texts(root).contains("Mechanics practice test") && texts(root).contains("Newton's laws: notes"));
        // Only the doc's row is left in `savedList`, so the removal was sent to the server.
        assertEquals(1, server.table("savedList").size());

        // the header's more menu names the screen it opens
        relayout(saved);
        Tap.on(saved.findViewById(R.id.ivMore));
        ListView more = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // `texts()` ends each text with a newline, so the first entry's text must be exactly the
        // downloads string.
        assertEquals(saved.getString(R.string.downloads) + "\n", texts(more.getAdapter().getView(0, null, more)));
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        assertEquals(OfflineContentActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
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
        // A non-empty root text shows the screen has laid out; the saved page must hold the doc
        // and its "Saved doc" label.
        waitFor(() -> !texts(root).isEmpty() && texts(savedPage).contains("Newton's laws: notes") && texts(savedPage).contains("Saved doc"), () -> texts(savedPage));
        // The saved test is not a doc or a video, so this page leaves it out.
        assertTrue(!texts(savedPage).contains("Mechanics practice test"));

        // the study activity's Saved filter
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        // once the screen's first page (viewed content) has come in, as a person waits for it
        com.valmerix.AppLauncher.settle();
        Tap.on(study.findViewById(R.id.tvSaved));
        View studyRoot = study.findViewById(android.R.id.content);
        waitFor(() -> texts(studyRoot).contains("Newton's laws: notes") && texts(studyRoot).contains("Saved doc"), () -> texts(studyRoot));
        // the row's more button says so and opens its menu, Remove
        relayout(study);
        View more = ((RecyclerView) study.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDots);
        // The more button's parent carries the text "More", which is what its row shows for it.
        assertEquals("More\n", texts((View) more.getParent()));
        Tap.on(more);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row's menu has Remove as its first entry.
        assertEquals("Remove\n", texts(menu.getAdapter().getView(0, null, menu)));
    }

    @Test
    public void pullingTheSavedPageShowsContentSavedSince() throws Exception {
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        Tap.on(tab(docs, R.id.tabLayout, "Saved"));
        relayout(docs);
        View page = null;
        for (androidx.fragment.app.Fragment fragment : docs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.SavedContentFragment) page = fragment.getView();
        }
        View savedPage = page;
        waitFor(() -> texts(savedPage).contains("Newton's laws: notes"), () -> texts(savedPage));
        // A new saved video row for user 101, added after the page has shown its first load, so
        // only the pull can bring it in.
        com.google.gson.JsonObject saved = new com.google.gson.JsonObject();
        saved.addProperty("userId", "101");
        saved.addProperty("saveListType", 1);
        saved.addProperty("contentId", "9002");
        saved.addProperty("conId", 9002);
        saved.addProperty("type", "v");
        saved.addProperty("title", "Work and energy: lecture");
        saved.addProperty("name", "Dr. Meera Iyer");
        saved.addProperty("date", "12/15/2026 09:00:00 AM");
        synchronized (server) {
            server.table("savedList").add(saved);
        }
        // The pull reloads the page, which must then hold both the new lecture and the earlier
        // doc.
        pull(savedPage.findViewById(R.id.mSwipeRefreshLayout));
        waitFor(() -> texts(savedPage).contains("Work and energy: lecture") && texts(savedPage).contains("Newton's laws: notes"), () -> texts(savedPage));
    }

    @Test
    public void aClassSavedListOfOnlyATestSaysNothingIsSaved() throws Exception {
        // the seed's saved doc removed: only the saved test is left, which the class's attach screen doesn't list
        server.table("savedList").remove(0);
        com.valmerix.leaderboardgroupchat.AttachContentActivity attach = Robolectric.buildActivity(com.valmerix.leaderboardgroupchat.AttachContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valmerix.leaderboardgroupchat.AttachContentActivity.class).putExtra("classId", 1)).setup().get();
        // Tab 1 of the attach screen is its saved-items page.
        Tap.on(((TabLayout) attach.findViewById(R.id.tabLayout)).getTabAt(1).view);
        View page = null;
        for (androidx.fragment.app.Fragment fragment : attach.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.leaderboardgroupchat.SavedListFragment) page = fragment.getView();
        }
        View savedPage = page;
        waitFor(() -> texts(savedPage).contains(attach.getString(R.string.no_saved_items)), () -> texts(savedPage));
    }

    @Test
    public void contentSavedFromAProfileTimelineJoinsTheSavedListOnce() throws Exception {
        // Two passes, each with a new profile screen; after each save the table must hold 3 rows,
        // so saving again does not add a duplicate.
        for (int time = 0; time < 2; time++) {
            // saved, then saved again from the profile opened afresh: the list holds it once
            NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
            waitFor(() -> texts(profile.findViewById(android.R.id.content)).contains("Rotational dynamics: solved problems"));
            RecyclerView timeline = profile.findViewById(R.id.mRecyclerView);
            // the timeline is one page: Meera's upload, once
            waitFor(() -> timeline.getAdapter().getItemCount() == 1 && timeline.findViewHolderForAdapterPosition(0) != null);
            relayout(profile);
            View row = timeline.findViewHolderForAdapterPosition(0).itemView;
            Tap.on(row.findViewById(R.id.llSave));
            // `tvSaved` becoming visible marks the save as done on the row.
            waitFor(() -> row.findViewById(R.id.tvSaved).getVisibility() == View.VISIBLE);
            assertEquals(3, server.table("savedList").size());
        }

        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedListActivity.class)).setup().get();
        waitFor(() -> texts(saved.findViewById(android.R.id.content)).contains("Rotational dynamics: solved problems"));
    }

    @Test
    public void aProfileTimelineWhoseReloadFailsSaysWhy() throws Exception {
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class).putExtra("user_id", "103")).setup().get();
        View root = profile.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Rotational dynamics: solved problems"));
        // The route is swapped only after the first load, so only the reload fails.
        server.route("getUserTimeline", (fields, user) -> ServerStandIn.status(500, "Server down"));
        // The timeline page is found by its fragment type; its swipe layout is the one that is
        // pulled.
        View page = null;
        for (androidx.fragment.app.Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.valmerix.fragment.UserTimelineFragment) page = fragment.getView();
        }
        relayout(profile);
        pull(page.findViewById(R.id.mSwipeRefreshLayout));
        // The server's message text must show on the screen after the failed reload.
        waitFor(() -> texts(root).contains("Server down"), () -> texts(root));
    }

    @Test
    public void answerAttachmentSearchFindsContent() throws Exception {
        // the answer panel's attach menu opens it with a plain intent
        AttachSearchContentActivity attach = Robolectric.buildActivity(AttachSearchContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttachSearchContentActivity.class)).setup().get();
        ((EditText) attach.findViewById(R.id.etSearch)).setText("newton");
        Tap.on(attach.findViewById(R.id.ivSearch));
        ListView results = attach.findViewById(R.id.lvCustomList);
        // Exactly one result, and it must be the Newton notes.
        waitFor(() -> results.getAdapter().getCount() == 1
                && texts(results.getAdapter().getView(0, null, results)).contains("Newton's laws: notes"));
    }

    @Test
    public void pullingAnEmptyAttachmentSearchStopsTheRefresh() throws Exception {
        AttachSearchContentActivity attach = Robolectric.buildActivity(AttachSearchContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttachSearchContentActivity.class)).setup().get();
        // nothing typed yet: the pull sends no search, and its spinner goes away
        SwipeRefreshLayout swipe = attach.findViewById(R.id.mSwipeRefreshLayout);
        // Nothing has been typed, so the pull has no search to send.
        pull(swipe);
        // The spinner must have stopped, or the screen would show a refresh that never ends.
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Pulls the list down from its top the way a finger does, far enough to start a refresh; the
     * spinner's move into place, whose end runs the screen's refresh listener, is not played here,
     * so the listener is run as that end runs it.
     */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Drains pending main-thread work first, so the layout's size and state are current before
        // the gesture.
        shadowOf(Looper.getMainLooper()).idle();
        float x = swipe.getWidth() / 2f;
        // Each event's time is `t` plus its y value, so the events move forward in time as the
        // finger moves down.
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the top, at y 10, in the middle of the width.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y 30 to 990 in steps of 20 (49 moves), then lifts at y 1000, far enough past
        // the refresh trigger distance.
        for (int y = 30; y <= 1000; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull did not start a refresh", swipe.isRefreshing());
        // The listener is held in the private field `mListener` of SwipeRefreshLayout, so it is
        // read by reflection and called the way the end of the spinner's move would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs the work the refresh posted, so a caller's `waitFor` sees its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchInACourseFindsItsContent() throws Exception {
        // the course page's search card
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "501")).setup().get();
        // The course details must have loaded before the search card is tapped, so the search
        // screen gets the course's extras.
        waitFor(() -> course.courseDetailsObject != null);
        Tap.on(course.findViewById(R.id.cvSearchCourse));
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("newton");
        Tap.on(search.findViewById(R.id.ivSearch));
        RecyclerView results = search.findViewById(R.id.resultsRecycler);
        waitFor(() -> rows(results).contains("Newton's laws: notes"), () -> rows(results));
    }

    @Test
    public void studySearchFindsContent() throws Exception {
        SearchStudyAcivity search = Robolectric.buildActivity(SearchStudyAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchStudyAcivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("newton");
        Tap.on(search.findViewById(R.id.searchButton));
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // a doc shows its pages
        waitFor(() -> results.getAdapter() != null && rows(results).contains("Newton's laws: notes\n") && rows(results).contains("12 pages"), () -> rows(results));
    }

    @Test
    public void classAttachSearchFindsContent() throws Exception {
        // each attach screen's Search button searches what was typed; the content screen's last
        Intent started = null;
        // Each of the three attach screens must start a search; `started` ends up holding the
        // intent from the last one, the content screen.
        for (Class<? extends android.app.Activity> screen : java.util.List.of(com.valmerix.leaderboardgroupchat.AttachQuestionActivity.class,
                com.valmerix.leaderboardgroupchat.AttachTestActivity.class, com.valmerix.leaderboardgroupchat.AttachContentActivity.class)) {
            android.app.Activity attach = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("classId", 1)).setup().get();
            ((EditText) attach.findViewById(R.id.searchEditText)).setText("newton");
            Tap.on(attach.findViewById(R.id.searchButton));
            // The search screen is started for a result, so the intent is read with
            // `getNextStartedActivityForResult`.
            started = shadowOf(attach).getNextStartedActivityForResult().intent;
        }
        // Only the content screen's search is run and checked for results.
        com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity search = Robolectric.buildActivity(com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity.class, started).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter() != null && rows(results).contains("Newton's laws: notes"));
    }

    @Test
    public void aFailedClassQuestionSearchStopsLoadingAndSaysWhy() throws Exception {
        server.route("getSimilarQuestions", (fields, user) -> ServerStandIn.status(500, "Server busy"));
        // as AttachQuestionActivity's Search button opens it
        com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity search = Robolectric.buildActivity(com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valmerix.leaderboardgroupchat.ClassAttachSearchActivity.class)
                        .putExtra("query", "newton").putExtra("classId", 1).putExtra("type", 3)).setup().get();
        // The loading animation must go away even though the search failed.
        waitFor(() -> !search.findViewById(R.id.loadingAnimation).isShown());
        // The server's message "Server busy" is shown as it is.
        assertEquals("Server busy", ((TextView) search.findViewById(R.id.messageText)).getText().toString());
    }
}
