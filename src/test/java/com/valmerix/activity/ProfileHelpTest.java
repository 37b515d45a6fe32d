/*
 * Exercises the help screens against a freshly reset server: FAQ, course-creation request,
 * feedback, rating prompt and call-back scheduler. The tests assert on the rows each screen writes
 * into the server's tables. Every test signs in first and uses waitFor to idle the main looper
 * while asynchronous loads and submissions finish. Two helpers imitate a person. tapRow taps the
 * on-screen child view for an adapter position, and tapStar sends real touch events to the custom
 * rating bar at the centre of a star. alertMessage reads only a dialog that is currently showing.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.AppRater;
import com.valmerix.util.CustomRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.function.BooleanSupplier;

/** Help from the drawer: FAQ answers, a course-creation request, feedback and a call-back reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHelpTest {

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Resets the server and signs in before any activity is built, so each screen starts with
        // the seeded user's session.
        app = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(app);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    /**
     * Up to 100 rounds of a 50 ms sleep plus a looper idle; a timeout is not reported here, only
     * by the assertion that follows.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap on a list row. */
    private static void tapRow(ListView list, int position) {
        // getChildAt indexes visible children only, so the adapter position is shifted by the
        // first visible position. For example, position 2 with first visible position 0 is child
        // 2. A row that is off screen yields null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        Tap.on(row);
        // Advances the main looper clock by 100 ms, so callbacks posted with a delay after the tap
        // run before the test checks the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on the n-th of the five stars, where a person sees it. */
    private static void tapStar(CustomRatingBar stars, int n) {
        // Idling first lets layout finish. The assertion then stops a tap on a bar that is hidden
        // or not measured, where every coordinate would collapse to zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stars.isShown() && stars.getWidth() > 0 && stars.getHeight() > 0);
        // Aims at the centre of star n. On a 500-pixel-wide bar with n = 3, x = 500 / 5 × 2.5 =
        // 250, the middle of the third fifth, and y is half the height.
        float x = stars.getWidth() / 5f * (n - 0.5f), y = stars.getHeight() / 2f;
        // A down and an up at the same point, with zero event times, form a single tap on the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the text "null" instead of throwing.
        return alert == null || !alert.isShowing() ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void faqCategoryShowsItsAnswers() throws Exception {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class, new Intent(app, FAQActivity.class)).setup().get();
        ListView categories = activity.findViewById(R.id.lvCategories);
        // The categories arrive asynchronously; the adapter is only set once the reply has been
        // handled.
        waitFor(() -> categories.getAdapter() != null);
        // Three categories, with the course-creation entry last, which the next test taps.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Payments", categories.getAdapter().getItem(0));
        assertEquals("Create a Course", categories.getAdapter().getItem(2));

        tapRow(categories, 0);
        ExpandableListView faqs = activity.findViewById(R.id.elvFaqs);
        waitFor(() -> faqs.getChildCount() > 0);
        assertEquals(2, faqs.getExpandableListAdapter().getGroupCount());
        assertEquals("How do I pay for Infinity?", faqs.getExpandableListAdapter().getGroup(0));
        // Tapping group 0 expands it, and its answer becomes the child view at index 1, directly
        // below the group row.
        tapRow(faqs, 0);
        TextView answer = faqs.getChildAt(1).findViewById(R.id.tvFaqAnswer);
        assertTrue(answer.isShown());
        assertEquals("Open the Infinity page from the side menu and choose a payment method.", answer.getText().toString());
        assertEquals("Payments Questions", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void lastFaqRowRequestsACourseCreation() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, new Intent(app, FAQActivity.class)).setup().get();
        ListView categories = faq.findViewById(R.id.lvCategories);
        // Waits until at least three rows are laid out, because tapRow needs the view for position
        // 2.
        waitFor(() -> categories.getChildCount() > 2);
        tapRow(categories, 2);
        // The last row starts CreateCourseActivity instead of showing answers.
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(CreateCourseActivity.class.getName(), next.getComponent().getClassName());

        CreateCourseActivity activity = Robolectric.buildActivity(CreateCourseActivity.class, next).setup().get();
        // Submitting with no role chosen fails on the role first, before any other field is
        // checked.
        Tap.on(activity.findViewById(R.id.btnSubmit));
        assertEquals("Please select whether you a student or a teacher", alertMessage());

        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Tap.on(activity.findViewById(R.id.rbTeacher));
        ((EditText) activity.findViewById(R.id.etName)).setText("Asha Verma");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("9876500101");
        ((EditText) activity.findViewById(R.id.etEmail)).setText("asha.verma@example.com");
        ((EditText) activity.findViewById(R.id.etTitle)).setText("Optics for JAM");
        ((EditText) activity.findViewById(R.id.etQualification)).setText("M.Sc. Physics");
        ((EditText) activity.findViewById(R.id.etMessage)).setText("Twelve lectures with problem sets.");
        Tap.on(activity.findViewById(R.id.btnSubmit));
        waitFor(() -> server.table("courseCreationRequests").size() > 0);
        JsonObject request = server.table("courseCreationRequests").get(0).getAsJsonObject();
        assertEquals("Asha Verma", request.get("UserName").getAsString());
        // Only a prefix is checked: the title, the message and the role come first, each on its
        // own line, and what follows the role is not pinned.
        assertTrue(request.get("message").getAsString().startsWith("Title: Optics for JAM\nTwelve lectures with problem sets.\n Teacher"));
        waitFor(() -> alertMessage() != null && alertMessage().startsWith("Your request has been received"));
        assertTrue(alertMessage().startsWith("Your request has been received"));
    }

    @Test
    public void feedbackWithStarsAndACommentReachesTheStandIn() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        // three stars ask for a comment
        tapStar(activity.findViewById(R.id.mRatingBar), 3);
        ((EditText) activity.findViewById(R.id.etComment)).setText("The mock tests are great.");
        Tap.on(activity.findViewById(R.id.tvSubmit));
        waitFor(() -> server.table("feedback").size() > 0);
        JsonObject feedback = server.table("feedback").get(0).getAsJsonObject();
        assertEquals("The mock tests are great.", feedback.get("message").getAsString());
        // The feedback screen sends the rating as "3.0", while the rating sheet in the next test
        // sends "3".
        assertEquals("3.0", feedback.get("rating").getAsString());
        // The chosen rating is also kept locally as the integer 3 in the apprater preferences; the
        // test polls until it is written.
        waitFor(() -> activity.getSharedPreferences("apprater", 0).getInt("user_app_rating", 0) == 3);
        assertEquals(3, activity.getSharedPreferences("apprater", 0).getInt("user_app_rating", 0));
    }

    @Test
    public void seventhLaunchAsksForARatingAndALowOneSendsItsComment() throws Exception {
        // With launch_count seeded at 6, the prompt call below is the seventh launch, which the
        // test expects to show the rating sheet.
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).apply();
        // any screen of the app can host the prompt; HomeActivity calls it on every start
        WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        AppRater.promptRating(host, "");
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        tapStar(sheet.findViewById(R.id.ratingBar), 3);
        // Advancing the clock by one second lets the delayed reveal of the feedback layout run.
        // The three-star rating is by then saved as a float under learn_page_rating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.feedbackLayout).getVisibility());
        assertEquals(3f, app.getSharedPreferences("apprater", 0).getFloat("learn_page_rating", 0), 0f);

        ((EditText) sheet.findViewById(R.id.feedbackEditText)).setText("More solved examples, please.");
        // Submitting sends the typed comment together with the star count to the server's feedback
        // table.
        Tap.on(sheet.findViewById(R.id.submitButton));
        waitFor(() -> server.table("feedback").size() > 0);
        JsonObject feedback = server.table("feedback").get(0).getAsJsonObject();
        assertEquals("More solved examples, please.", feedback.get("message").getAsString());
        assertEquals("3", feedback.get("rating").getAsString());
    }

    @Test
    public void callBackIsScheduledForTheChosenPurpose() throws Exception {
        ScheduleCallBackActivity activity = Robolectric.buildActivity(ScheduleCallBackActivity.class,
                new Intent(app, ScheduleCallBackActivity.class)).setup().get();
        ListView purposes = activity.findViewById(R.id.lvPurpose);
        // Purposes load asynchronously; at least two rows are needed because row 1 is tapped
        // later.
        waitFor(() -> purposes.getChildCount() > 1);
        assertEquals("+91-9876500101", ((TextView) activity.findViewById(R.id.tvPhoneNumber)).getText().toString());

        // With no purpose chosen, submitting shows the purpose error alert and sends nothing.
        Tap.on(activity.findViewById(R.id.btnCallBack));
        assertEquals(activity.getString(R.string.error_purpose_enter), alertMessage());

        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Tap.on(activity.findViewById(R.id.rlPurpose));
        // Row 1 is "Choosing a course", yet the stored purpose is "2", not the row index.
        tapRow(purposes, 1);
        assertEquals("Choosing a course", ((TextView) activity.findViewById(R.id.tvPurpose)).getText().toString());
        Tap.on(activity.findViewById(R.id.btnCallBack));
        waitFor(() -> server.table("scheduledCalls").size() > 0);
        JsonObject call = server.table("scheduledCalls").get(0).getAsJsonObject();
        assertEquals("2", call.get("purpose").getAsString());
        // The phone number stored on the call row is the same "+91" form that the screen shows.
        assertEquals("+91-9876500101", call.get("phone").getAsString());
        assertEquals("Asha Verma", call.get("name").getAsString());
    }
}
