/*
 * Exercises the content page under Robolectric against TestApp.server(), reaching it the ways its
 * callers do: a reminder notification, a link through the splash screen, a course chapter, the
 * recommended list, the downloads list or a plain intent. Each test then checks the page's views,
 * the intents it starts, its toasts and dialogs, or the records its requests leave in the server's
 * tables. The private open helper builds the page and waits for llLoading to disappear; waitFor,
 * waitForRecord and waitForToast poll with short sleeps and main-looper idles because the page's
 * requests answer asynchronously. The context is signed in before every test, and tests that
 * replace a route or edit the users table restore the server with TestApp.freshServer in a finally
 * block.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.service.ContinueLearningReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The content page: reached from its callers' intents, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    /**
     * Application context, set before every test and used by pageIntent and goOffline.
     */
    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Every test runs as the user TestApp.signIn creates.
        TestApp.signIn(context);
    }

    // ---- the jobs

    @Test
    public void continueLearningNotificationOpensTheDocumentTheStandInServes() throws Exception {
        // The extras mirror what the reminder is handed: content id, type and title.
        Bundle extras = new Bundle();
        extras.putLong("conId", 9021);
        extras.putString("contentType", "t");
        extras.putString("title", "Kinematics in one dimension");
        // Calling onReceive directly makes the reminder post its notification without any alarm.
        new ContinueLearningReminder().onReceive(context, new Intent().putExtras(extras));
        // The test expects the reminder's notification to be the first one posted.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification's PendingIntent may hold several intents; the last one is taken as the
        // content page's intent.
        Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();

        // open waits for the page to finish loading, so the title and document are filled when
        // checked.
        ContentPageActivity page = open(tapped[tapped.length - 1]).get();

        assertEquals("Kinematics in one dimension", text(page, R.id.tvContentTitle));
        assertEquals("by Dr. Meera Iyer", text(page, R.id.tvUploadedBy));
        WebView document = page.findViewById(R.id.wvContent);
        assertEquals(View.VISIBLE, document.getVisibility());
        // The document body goes into the WebView through loadDataWithBaseURL, so its data is
        // checked for text from the document.
        assertTrue(shadowOf(document).getLastLoadDataWithBaseURL().data.contains("v = u + at"));
    }

    @Test
    public void videoLinkOpensThePageAndPlaysInTheVimeoPlayerFromATopic() throws Exception {
        // A VIEW intent carrying a content link goes through SplashActivity, which decides which
        // screen to start.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://valmerix.in/studytube/projectile-motion/prjm9022c"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Ten seconds of main-looper time let the splash screen's delays and routing finish before
        // its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ContentPageActivity page = open(shadowOf(splash).getNextStartedActivity()).get();
        assertEquals("Projectile motion: lecture", text(page, R.id.tvContentTitle));

        // Tapping the video area starts the player screen with the video's address under
        // "VimeoUrl".
        Tap.on(page.findViewById(R.id.rlVideo));
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VimeoWebViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://player.vimeo.com/video/902290229", player.getStringExtra("VimeoUrl"));

        RecyclerView topics = page.findViewById(R.id.rvVideoTopics);
        // The topic in row 1 opens the same video with a "#t=95s" start-time fragment added to its
        // address.
        Tap.on(CourseScreensTest.row(topics, 1).findViewById(R.id.itemLayout));
        Intent fromTopic = shadowOf(page).getNextStartedActivity();
        assertEquals("https://player.vimeo.com/video/902290229#t=95s", fromTopic.getStringExtra("VimeoUrl"));

        // The player screen puts the address, fragment included, into the src of the HTML it
        // loads.
        VimeoWebViewActivity vimeo = Robolectric.buildActivity(VimeoWebViewActivity.class, fromTopic).setup().get();
        WebView webView = vimeo.findViewById(R.id.wvVideoVimeo);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("src=\"https://player.vimeo.com/video/902290229#t=95s\""));
    }

    @Test
    public void timeSpentOnThePageReachesTheStandInWhenTheUserLeaves() throws Exception {
        ActivityController<ContentPageActivity> controller = open(pageIntent(9021, "t"));
        // Forty-two seconds of main-looper time on the page become the timeSpent value "42" sent
        // when it pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        // Pausing counts as the user leaving, which sends the time-spent report.
        controller.pause();

        JsonObject record = waitForRecord("contentTimeSpent", "timeSpent", "42");
        assertEquals("9021", record.get("conId").getAsString());
        // "101" is the user id the test expects for the user TestApp.signIn creates.
        assertEquals("101", record.get("userId").getAsString());
        assertEquals("t", record.get("type").getAsString());
    }

    @Test
    public void needSomethingDialogSubmitsADemand() throws Exception {
        ContentPageActivity page = open(pageIntent(9001, "p")).get();
        Tap.on(page.findViewById(R.id.tvRaiseDemand));
        // The dialog is read from the page's dialog field, not from ShadowDialog.
        AlertDialog dialog = page.dialog;
        ((android.widget.RadioButton) dialog.findViewById(R.id.rbVideo)).setChecked(true);
        // findEditText takes the first EditText in the dialog's view tree as the topic field.
        android.widget.EditText topic = findEditText(dialog);
        topic.setText("Friction on an inclined plane");
        Tap.on(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        JsonObject record = waitForRecord("demands", "topic", "Friction on an inclined plane");
        assertEquals("2", record.get("type").getAsString());
        assertEquals("9001", record.get("conId").getAsString());
        // The toast shows once the server has accepted the demand, after which the dialog is no
        // longer showing.
        waitForToast(page.getString(R.string.demand_submitted));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void askAQuestionPostsItAboutThePage() throws Exception {
        ContentPageActivity page = open(pageIntent(9001, "p")).get();
        Tap.on(page.findViewById(R.id.tvAskQuestion));
        AlertDialog dialog = page.dialog;
        findEditText(dialog).setText("Why is the moment of inertia of a ring MR squared?");
        Tap.on(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The question record is found by its text and must carry the page's content id.
        JsonObject record = waitForRecord("discussQuestions", "Question", "Why is the moment of inertia of a ring MR squared?");
        assertEquals("9001", record.get("conId").getAsString());
        waitForToast(page.getString(R.string.content_question_posted));
    }

    @Test
    public void aPageOpenedOnceOpensAgainOfflineAndInDownloads() throws Exception {
        // Opening the page once and then pausing and destroying it leaves a saved copy for the
        // offline open below.
        open(pageIntent(9021, "t")).pause().destroy();
        goOffline();

        // With no network the page opens from the saved copy and says so in a toast.
        ContentPageActivity offline = open(pageIntent(9021, "t")).get();
        assertEquals("Kinematics in one dimension", text(offline, R.id.tvContentTitle));
        assertEquals(offline.getString(R.string.content_offline_copy), ShadowToast.getTextOfLatestToast());

        // Home's offline dialog leads to the downloads
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The broadcast is sent from Home, which then shows its own dialog with a tvPositive
        // button.
        home.sendBroadcast(new Intent("com.valmerix.CONNECTIVITY_CHANGE").putExtra("noConnectivity", false));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive));
        Intent toDownloads = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineContentActivity.class.getName(), toDownloads.getComponent().getClassName());
        OfflineContentActivity downloads = Robolectric.buildActivity(OfflineContentActivity.class, toDownloads).setup().get();
        android.widget.ListView list = downloads.findViewById(R.id.lvOfflineContent);
        // A hundred milliseconds of main-looper time let the downloads list lay out its rows
        // before the first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        assertEquals("Kinematics in one dimension", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        Tap.on(row.findViewById(R.id.mCardView));
        Intent reopened = shadowOf(downloads).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), reopened.getComponent().getClassName());
        // Tapping the saved row reopens the content page for the same conId.
        assertEquals(9021, reopened.getLongExtra("conId", 0));
    }

    @Test
    public void aChapterDocumentOpensWithItsChapterUpNextAndTheNextItemOpensInPlace() throws Exception {
        // Course "501" is opened first so that the page arrives from a chapter, the way the
        // chapter's items become its up-next list.
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, new Intent(context, CourseActivity.class).putExtra("courseId", "501")).setup().get();
        // courseDetailsObject stays null until the course answer arrives, so the first chapter row
        // exists only after this wait.
        CourseScreensTest.waitFor(() -> course.courseDetailsObject != null);
        Tap.on(CourseScreensTest.row(course.binding.rvSubCourses, 0).findViewById(R.id.courseLayout));
        SubCourseActivity chapter = Robolectric.buildActivity(SubCourseActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        CourseScreensTest.waitFor(() -> chapter.courseDetails != null);
        Tap.on(CourseScreensTest.row(chapter.findViewById(R.id.rvCourseContents), 0).findViewById(R.id.mCardView));
        ContentPageActivity page = open(shadowOf(chapter).getNextStartedActivity()).get();
        assertEquals("Newton's laws: notes", text(page, R.id.tvContentTitle));

        // the chapter's items are up next: a video opens in place, a test on its instructions
        RecyclerView upNext = page.findViewById(R.id.rvUpNext);
        // Five up-next items are expected for the chapter's contents.
        assertEquals(5, upNext.getAdapter().getItemCount());
        // Row 1 is a video, which loads into the same page: the title changes and no new activity
        // is started.
        Tap.on(CourseScreensTest.row(upNext, 1).findViewById(R.id.llItem));
        waitFor(page, () -> "Work and energy: lecture".equals(text(page, R.id.tvContentTitle)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlVideo).getVisibility());
        // Switching items reports time spent for the item being left, with conId "9001".
        assertNotNull(waitForRecord("contentTimeSpent", "conId", "9001"));

        // Row 3 is a test, which starts TestInstructionsActivity with its quizId instead of
        // loading in place.
        Tap.on(CourseScreensTest.row(upNext, 3).findViewById(R.id.llItem));
        Intent test = shadowOf(page).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("701", test.getStringExtra("quizId"));
    }

    @Test
    public void aPricedDocumentLeadsAnUnpaidUserToThePaywallAndOpensOnceItsCourseIsBought() throws Exception {
        // the Recommended list opens every row; the page asks the server, which refuses the priced one
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        RecyclerView recommended = docs.findViewById(R.id.recommendedRecycler);
        // The list must hold all three rows before row 1 can be tapped.
        CourseScreensTest.waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 3);
        Tap.on(CourseScreensTest.row(recommended, 1).findViewById(R.id.rootCard));
        Intent opened = shadowOf(docs).getNextStartedActivity();
        // Row 1 of the list is content 9003, the priced document.
        assertEquals(9003L, opened.getLongExtra("conId", 0));
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, opened).setup().get();
        // The page learns it is refused only after the server answers, so the wait ends once it
        // has started something.
        waitFor(page, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent paywall = shadowOf(page).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall is told which document led there through an "id" extra of the form "did="
        // plus the content id.
        assertEquals("did=9003", paywall.getStringExtra("id"));
        // The refused page finishes itself rather than staying behind the paywall.
        assertTrue(page.isFinishing());

        // a subscription to the chapter's course, as a completed purchase records it: ended, it opens nothing
        JsonObject purchase = new JsonObject();
        purchase.addProperty("courseId", 501);
        // The end date is already past, so the subscription counts as ended.
        purchase.addProperty("endDate", "2020-01-01 00:00:00");
        try {
            // The purchase is added to the "activeSubscriptions" array of the user with id 101,
            // which the test expects to exist already.
            for (com.google.gson.JsonElement user : TestApp.server().table("users")) {
                if (user.getAsJsonObject().get("userId").getAsInt() == 101) user.getAsJsonObject().getAsJsonArray("activeSubscriptions").add(purchase);
            }
            ContentPageActivity ended = Robolectric.buildActivity(ContentPageActivity.class, opened).setup().get();
            waitFor(ended, () -> shadowOf(ended).peekNextStartedActivity() != null);
            // With only an ended subscription, the page still starts the paywall.
            assertEquals(SubscriptionPaymentActivity.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());
            // Changing the end date on this same object changes the record already in the table;
            // the test relies on the table holding this object, not a copy.
            purchase.addProperty("endDate", "2099-01-01 00:00:00");
            ContentPageActivity bought = open(opened).get();
            assertEquals("Rotational dynamics: solved problems", text(bought, R.id.tvContentTitle));
        } finally {
            // Restores the server so the edited users table does not reach later tests.
            TestApp.freshServer();
        }
    }

    // ---- rules and error paths

    @Test
    public void aQuestionUnderFifteenCharactersKeepsTheDialogOpen() throws Exception {
        ContentPageActivity page = open(pageIntent(9001, "p")).get();
        Tap.on(page.findViewById(R.id.tvAskQuestion));
        // "Why a ring?" is 11 characters, under the 15 the page requires.
        findEditText(page.dialog).setText("Why a ring?");
        Tap.on(page.dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(page.dialog.isShowing());
        // The length error is shown as a separate framework AlertDialog on top of the page's own
        // dialog, which stays open.
        android.app.AlertDialog error = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.error_question_length), shadowOf(error).getMessage().toString());
    }

    @Test
    public void aDemandWithoutTypeOrTopicIsNotSent() throws Exception {
        ContentPageActivity page = open(pageIntent(9001, "p")).get();
        Tap.on(page.findViewById(R.id.tvRaiseDemand));
        // The demands table size is taken before the tap, so an unchanged size shows nothing was
        // sent.
        int before = TestApp.server().table("demands").size();
        // Tapping submit with no type chosen and no topic typed is refused with a toast.
        Tap.on(page.dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(page.dialog.isShowing());
        assertEquals("Please select a type", ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestApp.server().table("demands").size());
    }

    @Test
    public void aFailedTimeSpentReportIsRetriedTwiceThenOffersARetryDialog() throws Exception {
        // Counts every call the page makes to the time-spent route.
        AtomicInteger calls = new AtomicInteger();
        // Every call to this route now fails with status 500 and "Server busy".
        TestApp.server().route("saveContentTimeSpent", (fields, user) -> {
            calls.incrementAndGet();
            return ServerStandIn.status(500, "Server busy");
        });
        try {
            ActivityController<ContentPageActivity> controller = open(pageIntent(9021, "t"));
            controller.pause();
            // Waits up to 100 rounds of 50 ms for a framework AlertDialog, the kind the retry
            // offer uses.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.app.AlertDialog retry = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Server busy", shadowOf(retry).getMessage().toString());
            // Three calls are the first report plus two automatic retries.
            assertEquals(3, calls.get());
            assertEquals(1, controller.get().currentIndex);

            // the manual retry earns two more automatic ones
            Tap.on(retry.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
            // The loop ends as soon as a new dialog replaces the first retry offer, or after 100
            // rounds.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == retry; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Three more calls take the count from three to six.
            assertEquals(6, calls.get());
        } finally {
            // Restores the server, removing the failing route for later tests.
            TestApp.freshServer();
        }
    }

    @Test
    public void anUnknownPageShowsTheStandInsErrorWithRetry() throws Exception {
        // No content has id 99999, so the page shows the server's "Not found" error and hides its
        // content scroll view.
        ContentPageActivity page = open(pageIntent(99999, "t")).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorContainer).getVisibility());
        assertEquals("Not found", text(page, R.id.errorMessage));
        assertEquals(View.GONE, page.findViewById(R.id.mScroll).getVisibility());
    }

    @Test
    public void offlineWithoutASavedCopyTellsThereIsNoInternet() throws Exception {
        goOffline();
        // Content 9002 was never opened, so there is no saved copy to fall back on.
        ContentPageActivity page = open(pageIntent(9002, "v")).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorContainer).getVisibility());
        assertEquals(page.getString(R.string.cb_no_internet_error), text(page, R.id.errorMessage));
    }

    // ---- helpers

    private Intent pageIntent(long conId, String type) {
        // Every page opened this way carries the same click source extras; only the content id and
        // type vary.
        Bundle bundle = new Bundle();
        bundle.putLong("conId", conId);
        bundle.putString("contentType", type);
        bundle.putString("click_src", "Learn Tab Recently Viewed");
        bundle.putString("click_src_name", "Learn Tab");
        return new Intent(context, ContentPageActivity.class).putExtras(bundle);
    }

    /** Starts the page and waits until it leaves its loading state. */
    private ActivityController<ContentPageActivity> open(Intent intent) throws Exception {
        // The controller is returned so callers can pause or destroy the page, not only read it.
        ActivityController<ContentPageActivity> controller = Robolectric.buildActivity(ContentPageActivity.class, intent).setup();
        ContentPageActivity page = controller.get();
        waitFor(page, () -> page.findViewById(R.id.llLoading).getVisibility() == View.GONE);
        return controller;
    }

    private static void waitFor(ContentPageActivity page, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Tries up to 100 times, sleeping 50 ms and then idling the main looper; the final
        // assertion fails with "timed out" if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static JsonObject waitForRecord(String table, String field, String value) throws Exception {
        // Up to 100 rounds; each idles the main looper first so posted work that sends requests
        // has run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonArray records = TestApp.server().table(table);
            // The table is read while holding the server object's monitor.
            synchronized (TestApp.server()) {
                // Scanning from the end returns the newest record that matches.
                for (int r = records.size() - 1; r >= 0; r--) {
                    JsonObject record = records.get(r).getAsJsonObject();
                    // Values are compared with getAsString, so a numeric field such as timeSpent
                    // 42 matches the text "42".
                    if (record.has(field) && record.get(field).getAsString().equals(value)) {
                        return record;
                    }
                }
            }
            Thread.sleep(50);
        }
        // Reached after every round found nothing; the message names the table, field and value
        // sought.
        throw new AssertionError("no " + table + " record with " + field + "=" + value);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Same loop as waitFor: up to 100 rounds of 50 ms, stopping as soon as the latest toast
        // has the text.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void goOffline() {
        // With the active network info set to null, ConnectivityManager reports no active network.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String text(ContentPageActivity page, int id) {
        // Reads any TextView on the page by id as plain text.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static android.widget.EditText findEditText(AlertDialog dialog) {
        // Searches from the dialog window's decor view, so EditTexts inside any custom layout are
        // found.
        return findEditText(dialog.getWindow().getDecorView());
    }

    private static android.widget.EditText findEditText(View view) {
        // Depth-first in child order: the first EditText met is returned, and null means the tree
        // holds none.
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
