/*
 * Fills Home's four pager tabs from edited server tables and preferences and checks what each tab
 * lists and where its cards, strips and lists lead. Each test edits data first, starts Home with
 * HomeActivityTest.startHome, switches tabs with page, and reads the screen through texts and
 * rows. Because replies arrive asynchronously, it waits with waitFor before asserting. texts sees
 * only visible views. rows binds every adapter position into its own view holder, so it includes
 * rows scrolled off screen. texts, rows and page are package-visible and are also used by
 * HomeActivityTest.
 */
package com.valmerix.activity;

import static com.valmerix.activity.HomeActivityTest.startHome;
import static com.valmerix.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Home's tabs (Learn, Discuss, Profile, Partners) for the seed user, filled from the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        // Same order as HomeActivityTest: reset the server tables, then sign in, so each test
        // starts from the seed data.
        context = RuntimeEnvironment.getApplication();
        TestApp.freshServer();
        TestApp.signIn(context);
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only VISIBLE passes. INVISIBLE and GONE both return nothing for the view and its whole
        // subtree, so a hidden section's rows are dropped with it.
        if (view.getVisibility() != View.VISIBLE) return out;
        // An EditText is a TextView too, so typed text is included; the parent's text comes before
        // its children's.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in index order, which is the layout order the
            // javadoc means.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The texts of every row of the list, each bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        // The unchecked cast lets createViewHolder and bindViewHolder be called on whatever
        // adapter the list has.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> out = new ArrayList<>();
        // A list with no adapter gives an empty result instead of failing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of that position's view type, which is then bound.
            // The list's on-screen children are not used, so rows outside the viewport are read
            // too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // One row can add several strings, one for each visible text view in it.
            out.addAll(texts(holder.itemView));
        }
        return out;
    }

    /** Taps Home's tab and returns the page it shows. */
    static View page(HomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Tapping the tab's own view goes through the same click path a person uses, rather than
        // setting the pager item directly.
        Tap.on(((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).view);
        AppLauncher.frames(home);
        // the page the pager shows (FragmentPagerAdapter tags it by pager id and position)
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
    }

    @Test
    public void learnTabShowsTheUsersCoursesAndRecommendations() throws Exception {
        com.google.gson.JsonObject jee = new com.google.gson.JsonObject();
        jee.addProperty("userId", 101);
        jee.addProperty("courseId", "503");
        TestApp.server().table("enrolments").add(jee);
        // a page opened before comes first in Recently viewed
        Robolectric.buildActivity(ContentPageActivity.class, new Intent(context, ContentPageActivity.class).putExtra("conId", 9002L).putExtra("contentType", "v")).setup();
        com.google.gson.JsonArray recentTable = TestApp.server().table("recentlyViewedContent");
        // Waits up to 100 rounds, about 5 s, for content 9002 to reach the front of the recently
        // viewed table before Home reads it.
        waitFor(() -> recentTable.get(0).getAsJsonObject().get("conId").getAsLong() == 9002, 100);
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View learn = page(home, 0);
        List<String> enrolled = rows(learn.findViewById(R.id.rvEnrolledCourses));
        assertTrue(enrolled.toString(), enrolled.contains("IIT JAM Physics: Complete Course"));
        // a category chip shows that category's courses
        RecyclerView chips = learn.findViewById(R.id.rvCourseCategories);
        // findViewHolderForAdapterPosition only returns laid-out holders, so the chip at position
        // 2 must already be on screen.
        Tap.on(chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvCourseCategory));
        enrolled = rows(learn.findViewById(R.id.rvEnrolledCourses));
        assertTrue(enrolled.toString(), enrolled.contains("JEE Main Physics") && !enrolled.contains("IIT JAM Physics: Complete Course"));
        // a hidden section takes its heading with it: no weak topics known yet
        assertFalse(learn.findViewById(R.id.tvWeakTopics).isShown());
        assertTrue(rows(learn.findViewById(R.id.rvRecommendedContent)).contains("Newton's laws: notes"));
        List<String> recent = rows(learn.findViewById(R.id.rvRecentlyViewed));
        // The first string is the first row's first visible text, the title of the page opened
        // above.
        assertEquals(recent.toString(), "Work and energy: lecture", recent.get(0));
        assertTrue(recent.contains("Rotational dynamics: solved problems"));
        assertTrue(rows(learn.findViewById(R.id.rvRecommendedChapters)).contains("Mechanics"));
        assertEquals("Asha, what do you want to do today?", ((TextView) learn.findViewById(R.id.tvWhatToDo)).getText().toString());

        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The drain loop above clears earlier intents, so each read below belongs to the tap just
        // made.
        Tap.on(learn.findViewById(R.id.ivReadDoc));
        assertEquals(RecommendedDocActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Tap.on(learn.findViewById(R.id.ivCheckCourse));
        Intent courses = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendedCourseActivity.class.getName(), courses.getComponent().getClassName());
        // The recommended courses travel to the next screen as a string extra.
        assertTrue(courses.getStringExtra("recommended_course").contains("Mathematical Methods"));
    }

    @Test
    public void learnTabShowsTodaysStudyTimeAndTheStreak() throws Exception {
        // five minutes studied today, on a 3-day streak (the seed's streak)
        com.google.gson.JsonObject today = new com.google.gson.JsonObject();
        today.addProperty("userId", 101);
        // ISO date from the device clock, so the row falls on the same day Home treats as today.
        today.addProperty("date", java.time.LocalDate.now().toString());
        // 300 seconds, shown below as 300 / 60 = 5 minutes.
        today.addProperty("timeTaken", "300");
        TestApp.server().table("studyDays").add(today);
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View learn = page(home, 0);
        TextView streak = learn.findViewById(R.id.tvStreakText);
        TextView progress = learn.findViewById(R.id.streakProgress).findViewById(R.id.tvStreakProgress);
        // Up to 100 rounds are allowed for the streak text; the progress text is checked once the
        // streak has arrived.
        waitFor(() -> streak.getText().toString().equals("3 Day Streak"), 100);
        assertEquals("5 mins Completed", progress.getText().toString());
    }

    @Test
    public void learnTabCardsOpenTheirScreens() {
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View learn = page(home, 0);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The banner is tapped directly and checked without assertStarts; the drain above keeps
        // its intent the next one read.
        Tap.on(learn.findViewById(R.id.lrBanner));
        assertEquals(ScheduleCallBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        HomeActivityTest.assertStarts(home, learn, R.id.cvScheduleCall, ScheduleCallBackActivity.class);
        HomeActivityTest.assertStarts(home, learn, R.id.cvUnAttemptedTest, UnAttemptedTestActivity.class);
        Tap.on(learn.findViewById(R.id.cvShareWithFriends));
        // Share with friends opens a dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBannerOpenedItsMostTimesIsNoLongerShown() throws Exception {
        // the partners banner has been opened its 5 times; a sale banner not yet
        android.content.ContentValues clicks = new android.content.ContentValues();
        // Click counts are kept as a JSON map in the local content provider under this list name,
        // keyed by banner type.
        clicks.put("list_name", "saved_banner_ad_click");
        clicks.put("list_data", "{\"partners\": 5}");
        context.getContentResolver().insert(com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract.CONTENT_URI, clicks);
        com.google.gson.JsonArray banners = TestApp.server().table("bannerAds");
        banners.get(0).getAsJsonObject().addProperty("image", "https://valmerix.example/partners.png");
        // deepCopy keeps the new type and image off the first row.
        com.google.gson.JsonObject sale = banners.get(0).getAsJsonObject().deepCopy();
        sale.addProperty("type", "sale");
        sale.addProperty("image", "https://valmerix.example/sale.png");
        banners.add(sale);
        View learn = page(startHome(new Intent(context, HomeActivity.class)), 0);
        // The section becomes visible only after the banner list arrives, so the page count is
        // read after that.
        waitFor(() -> learn.findViewById(R.id.llBannerAd).getVisibility() == View.VISIBLE, 100);
        // Two banners are served but the pager shows only one page, the one whose click count is
        // still below the cap.
        assertEquals(1, ((ViewPager) learn.findViewById(R.id.vpBanner)).getAdapter().getCount());
    }

    @Test
    public void learnTabHidesFeaturedContentWhenTheServerSendsNoFeedList() throws Exception {
        // Only the list key is removed; the rest of the static content row stays.
        TestApp.server().table("staticContent").get(0).getAsJsonObject().remove("list");
        View learn = page(startHome(new Intent(context, HomeActivity.class)), 0);
        assertEquals(View.GONE, learn.findViewById(R.id.llFeaturedContent).getVisibility());
    }

    @Test
    public void learnTabResumesWithNoUserDataCached() {
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        // Pausing first means the user data is removed while the screen is in the background, as
        // it is when resuming later.
        home.pause();
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().remove("user_data").commit();
        // the Learn tab resumes (no crash) with the page still there
        home.resume();
        assertTrue(home.get().findViewById(R.id.vpBanner) != null);
        // closed, so no later test's broadcast reaches this screen without its user
        home.pause().stop().destroy();
    }

    @Test
    public void aNewCategorysOfflineNotificationReplacesTheOneStillPending() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catName", "IIT JAM Physics").putString("catId", "4").commit();
        // The first start fetches the offline list and schedules its alarm, which has not fired
        // yet.
        startHome(new Intent(context, HomeActivity.class));
        // the first alarm has not fired when a category change fetches the list again
        TestApp.server().table("offlineNotifications").get(0).getAsJsonObject().addProperty("title", "Revise optics today");
        // The changed category id makes the next start fetch the list again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catId", "6").commit();
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        android.app.AlarmManager alarms = (android.app.AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarms are mapped to their saved intents, and the first aimed at
        // OfflineNotificationPublisher is taken. Finding the new title there shows the pending
        // alarm was replaced rather than kept beside the old one.
        Intent offline = shadowOf(alarms).getScheduledAlarms().stream().map(a -> shadowOf(a.operation).getSavedIntent())
                .filter(i -> i.getComponent().getClassName().equals(com.valmerix.service.OfflineNotificationPublisher.class.getName())).findFirst().get();
        assertEquals("Revise optics today", offline.getStringExtra("title"));
    }

    @Test
    public void theBannersStopSlidingWhileHomeIsPausedAndSlideAgainOnResume() throws Exception {
        com.google.gson.JsonArray banners = TestApp.server().table("bannerAds");
        banners.get(0).getAsJsonObject().addProperty("image", "https://valmerix.example/partners.png");
        // A second copy gives the banner pager two pages to slide between.
        banners.add(banners.get(0).deepCopy());
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        ViewPager pager = home.get().findViewById(R.id.vpBanner);
        waitFor(() -> pager.getAdapter().getCount() == 2, 100);
        home.pause();
        // Twenty seconds of looper time pass while paused, and the pager stays on page 0, so the
        // slide timer is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, pager.getCurrentItem());
        home.resume();
        // Within 7 s of looper time after resuming, the pager advances to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theCouponStripAppliesAKnownCodeAndReportsAnUnknownOne() throws Exception {
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View learn = page(home, 0);
        EditText code = learn.findViewById(R.id.etCouponCode);

        // Each code is typed into the field and applied, and 20 rounds of about 50 ms let the
        // reply arrive before the dialog is read.
        code.setText("NOSUCHCODE");
        Tap.on(learn.findViewById(R.id.tvApplyCoupon));
        waitFor(() -> false, 20);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Not found"));
        // The user's own code is refused with a message and sets no referral flag.
        code.setText("ASHA101");
        Tap.on(learn.findViewById(R.id.tvApplyCoupon));
        waitFor(() -> false, 20);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This is your own invite code: share it with your friends."));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("referral_applied", false));

        // Another user's code is accepted: the strip is hidden and the flag is saved.
        code.setText("RAVI102");
        Tap.on(learn.findViewById(R.id.tvApplyCoupon));
        waitFor(() -> false, 20);
        Dialog applied = ShadowDialog.getLatestDialog();
        assertTrue(texts(applied.getWindow().getDecorView()).toString().contains("Invite code applied"));
        assertEquals(View.GONE, learn.findViewById(R.id.couponCard).getVisibility());
        assertFalse(learn.findViewById(R.id.tvApplyCoupon).isShown());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("referral_applied", false));
        // both users' e-money is credited, once: a second code is refused
        assertEquals(150, AccountScreens.serverUser(101).get("totalEmoney").getAsInt());
        assertEquals(50, AccountScreens.serverUser(102).get("totalEmoney").getAsInt());
        // A fresh Home applying the same code again is refused, and the balance stays at 150, so
        // the credit was given once.
        View again = page(startHome(new Intent(context, HomeActivity.class)), 0);
        ((EditText) again.findViewById(R.id.etCouponCode)).setText("RAVI102");
        Tap.on(again.findViewById(R.id.tvApplyCoupon));
        waitFor(() -> false, 20);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have already applied an invite code."));
        assertEquals(150, AccountScreens.serverUser(101).get("totalEmoney").getAsInt());
    }

    @Test
    public void theInviteStripSharesTheUsersCode() {
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View learn = page(home, 0);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        Tap.on(learn.findViewById(R.id.tvRefer));
        waitFor(() -> false, 20);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The actual share intent is the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the text is checked, so any wording before the referral parameter may
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("referrer=ASHA101"));
        // the referral card's "Share link" shares it too
        Tap.on(learn.findViewById(R.id.referralButton));
        share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("referrer=ASHA101"));
        // and "Share app" as the drawer's does; no share row that nothing answers shows
        Tap.on(learn.findViewById(R.id.tvShareAppAction));
        share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share app sends the full store link with the user's referrer appended.
        assertEquals("https://play.google.com/store/apps/details?id=com.valmerix.iitjamphysics&referrer=ASHA101", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(texts(learn).contains("WhatsApp") || texts(learn).contains("Facebook"));
    }

    @Test
    public void discussTabShowsTheFeedWithTheUsersQuestionAndPagesOn() throws Exception {
        // the user asks a question the way ForumActivity1 sends it
        com.valmerix.retrofit2.CommonParams ask = new com.valmerix.retrofit2.CommonParams.Builder()
                .add("token", new com.valmerix.util.UserSession(context).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", "Which books cover IIT JAM optics well?")
                .add("Tags", "IIT JAM Physics")
                .add("forumType", "1")
                .add("ChatForumCategoryId", "12")
                .build();
        // The question is posted straight through the app's REST client, and status 200 confirms
        // it before Home loads the feed.
        assertEquals(200, com.valmerix.retrofit2.RestClient.getNewApiInterface().saveForumPost(ask.getMap()).execute().body().getStatus());

        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View discuss = page(home, 1);
        RecyclerView feed = discuss.findViewById(R.id.rvFeed);
        // Up to 40 rounds are allowed for the new post to reach the feed; the feed's size then
        // marks the end of the first page.
        waitFor(() -> rows(feed).contains("Which books cover IIT JAM optics well?"), 40);
        assertTrue(rows(feed).toString(), rows(feed).contains("Which books cover IIT JAM optics well?"));
        int firstPage = feed.getAdapter().getItemCount();

        // A fixed 400 px height bounds the list, so the very large scroll below can reach its end
        // and ask for the next page.
        feed.getLayoutParams().height = 400;
        feed.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        feed.smoothScrollBy(0, 100000);
        // Three seconds of looper time let the smooth scroll finish before waiting for more items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> feed.getAdapter().getItemCount() > firstPage, 40);
        assertTrue(feed.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void profileTabShowsTheUsersQuestionsIncludingOneJustAskedAndViewedItems() throws Exception {
        // the user asks a question the way ForumActivity1 sends it
        com.valmerix.retrofit2.CommonParams ask = new com.valmerix.retrofit2.CommonParams.Builder()
                .add("token", new com.valmerix.util.UserSession(context).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", "Is a rolling ball's friction static or kinetic?")
                .add("Tags", "IIT JAM Physics")
                .add("forumType", "1")
                .add("ChatForumCategoryId", "12")
                .build();
        assertEquals(200, com.valmerix.retrofit2.RestClient.getNewApiInterface().saveForumPost(ask.getMap()).execute().body().getStatus());

        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        View profile = page(home, 2);
        assertEquals("Asha Verma", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tabs);
        // Inner tab 1 of the profile page lists the user's questions.
        Tap.on(tabs.getTabAt(1).view);
        AppLauncher.frames(home);
        waitFor(() -> texts(profile.findViewById(R.id.mRecyclerView)).contains("Is a rolling ball's friction static or kinetic?"), 40);
        RecyclerView list = profile.findViewById(R.id.mRecyclerView);
        // texts sees only rows laid out on screen, so the texts before and after scrolling to the
        // last item are combined to cover both the new question and an older one.
        List<String> questions = new ArrayList<>(texts(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.frames(home);
        questions.addAll(texts(list));
        assertTrue(questions.toString(), questions.contains("Is a rolling ball's friction static or kinetic?"));
        assertTrue(questions.toString(), questions.contains("How do I start revising thermodynamics for IIT JAM?"));
        // Inner tab 2 lists items the user has viewed.
        Tap.on(tabs.getTabAt(2).view);
        AppLauncher.frames(home);
        assertTrue(texts(profile.findViewById(R.id.viewPager)).contains("Rotational dynamics: solved problems"));
    }

    @Test
    public void partnersTabListsPackagesOnceTopClassesAreKnown() throws Exception {
        // six educators: five show until "See all"
        com.google.gson.JsonArray educatorTable = TestApp.server().table("educators");
        // Four copies are added to the table's existing rows, making the six educators counted
        // after See all.
        for (int i = 0; i < 4; i++) educatorTable.add(educatorTable.get(0).deepCopy());
        HomeActivity first = startHome(new Intent(context, HomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first Home stores partner_courses_available once it learns that partner courses
        // exist; the Partners tab appears only for a Home started after that.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(first).getBoolean("partner_courses_available", false), 40);

        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Four pages means the Partners tab is present.
        assertEquals(4, pager.getAdapter().getCount());
        View partners = page(home, 3);
        RecyclerView packages = partners.findViewById(R.id.rvStudyPackages);
        waitFor(() -> rows(packages).contains("IIT JAM Physics Complete Package"), 40);
        assertTrue(rows(packages).toString(), rows(packages).contains("IIT JAM Physics Complete Package"));
        RecyclerView educators = partners.findViewById(R.id.rvTopEducators);
        // Before See all, five educators show.
        waitFor(() -> educators.getAdapter().getItemCount() == 5, 40);
        Tap.on(partners.findViewById(R.id.tvViewAll4));
        assertEquals(6, educators.getAdapter().getItemCount());

        // with no educators, the section and its "See all" stay hidden
        educatorTable.asList().clear();
        // The educators were cleared after the last start, so a new Home reads the empty table.
        View none = page(startHome(new Intent(context, HomeActivity.class)), 3);
        waitFor(() -> none.findViewById(R.id.llTopEducators).getVisibility() == View.GONE, 40);
        // isShown is false when the view or any ancestor is hidden, so a See all inside the hidden
        // section counts as not shown.
        assertFalse(none.findViewById(R.id.tvViewAll4).isShown());
    }
}
