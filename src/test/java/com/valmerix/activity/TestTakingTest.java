/*
 * Drives a test from start to result through the real activities. openInstructions builds
 * TestInstructionsActivity with the extras a chapter item passes. startTest taps start and builds
 * TestActivity from the recorded intent. answer and submit move through the pager and the confirm
 * dialog. Robolectric records started activities without launching them, so each step reads the
 * next intent from the shadow and builds that activity itself. The server from signIn scores the
 * submissions and holds the tables the tests read or override through route(); TestProgressTest
 * reuses the package-visible helpers.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Taking a test as a chapter opens it: the instructions, TestActivity with its pager, marking, the
 * timer and the submit with its retries, then the result with the solutions, all against the server
 * stand-in, which scores the answers against the test's key.
 */
@RunWith(RobolectricTestRunner.class)
public class TestTakingTest {

    /**
     * Replaced before every test; tests override single endpoints with route() and edit tables,
     * and these changes last only until the next freshServer.
     */
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        // A fresh server first, then a sign-in against it, so the session belongs to seed user
        // 101.
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    /** The next test class finds the seed data again, not what this test wrote. */
    @After
    public void reseed() throws Exception {
        TestApp.freshServer();
    }

    @Test
    public void chapterTestIsScoredFromTheAnswersWithSolutionsAndTheMarkedQuestion() throws Exception {
        // The instructions show test 701's name, question count and duration as loaded from the
        // server.
        TestInstructionsActivity instructions = openInstructions("701");
        assertEquals("Mechanics practice test", text(instructions, R.id.tvTestName));
        assertEquals("5", text(instructions, R.id.tvTotalQuestions));
        assertEquals("20 min", text(instructions, R.id.tvTime));

        TestActivity test = startTest(instructions);
        ViewPager pager = test.findViewById(R.id.viewPager);
        Thread.sleep(1000); // a second on the first question, on the clock TestActivity reads
        // With +2 for a right answer and -0.5 for a wrong one, the score below follows: 2 - 0.5 =
        // 1.5 of the 10 points of five 2-point questions.
        answer(pager, 0, "final speed", R.id.llOptionBLayout);      // right: +2
        assertEquals(1, pager.getCurrentItem()); // the answered question moved on to the next
        answer(pager, 1, "distance covered", R.id.llOptionALayout); // wrong: -0.5
        answer(pager, 2, "net force", R.id.btnMark);                // marked, not answered
        pager.setCurrentItem(3);
        idle();
        // The pager is on question 4, so the counters are read after the third page's mark was
        // recorded: two answered, one marked.
        assertEquals("2", text(test, R.id.tvAttemptedCountTestOption));
        assertEquals("1", text(test, R.id.tvMarkedCountTestOption));

        TestResultActivity result = submit(test);
        assertEquals("1.5 / 10", text(result, R.id.tvTotalScore).toString());
        assertEquals("3/3", text(result, R.id.tvRank).toString());
        // The sleep above makes the time taken at least a second, shown as whole seconds with an
        // "s" suffix.
        assertTrue(text(result, R.id.tvTimeTaken).toString().matches("[1-9][0-9]*s"));
        RecyclerView sections = result.findViewById(R.id.rvSections);
        // Two section cards, one for each of the topics compared below.
        assertEquals(2, sections.getAdapter().getItemCount());
        // each section's card shows the time of its own questions: Kinematics holds the second spent on the first
        String kinematics = ((TextView) holder(sections, 0).findViewById(R.id.tvTimeTaken)).getText().toString();
        sections.scrollToPosition(1); // the cards lie side by side, a screen wide each
        String dynamics = ((TextView) holder(sections, 1).findViewById(R.id.tvTimeTaken)).getText().toString();
        // The seconds spent before the first answer fall in Kinematics only, so the two section
        // times must differ, while Dynamics may show 0s.
        assertTrue(kinematics + " / " + dynamics, kinematics.matches("[1-9][0-9]*s") && dynamics.matches("[0-9]+s") && !kinematics.equals(dynamics));

        // Tapping View Solutions moves the result pager to page 1 and loads one group per
        // question, five in all.
        Tap.on(result.findViewById(R.id.cvViewSolutions));
        ExpandableListView solutions = result.findViewById(R.id.elvSolutions);
        await(() -> solutions.getExpandableListAdapter() != null && solutions.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals(1, ((ViewPager) result.findViewById(R.id.viewPager)).getCurrentItem());
        // The question states follow the answers: right, wrong, then the third question, marked
        // but not answered.
        assertEquals("Correct", state(solutions, 0));
        assertEquals("Incorrect", state(solutions, 1));
        assertEquals("Not attempted", state(solutions, 2));
        assertTrue(shown(solutions, 0, R.id.tvTimeTaken).matches("[1-9][0-9]*s"));
        assertEquals("The distance covered by that car in the 5 s is", shown(solutions, 1, R.id.tvQuestion));

        // The review list holds only the marked question, and the server's solutions table has
        // marked "1" on question 7013 only.
        MarkedForReviewActivity marked = Robolectric.buildActivity(MarkedForReviewActivity.class).setup().get();
        RecyclerView list = marked.findViewById(R.id.rvCustomList);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("7013", server.table("solutions").asList().stream()
                .filter(q -> q.getAsJsonObject().get("marked").getAsString().equals("1"))
                .findFirst().get().getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void aSubmittedTestOpensOnItsResultOrThePaywallToAttemptAgain() throws Exception {
        // After one submission, reopening the instructions shows the already-attempted dialog
        // instead of starting the test.
        takeMechanicsTest();
        TestInstructionsActivity instructions = openInstructions("701");
        AlertDialog attempted = (AlertDialog) ShadowDialog.getLatestDialog();
        Tap.on(attempted.findViewById(R.id.tvViewResult));
        Intent result = shadowOf(instructions).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("701", result.getStringExtra("quizId"));
        // as the attempted-tests list opens a test of no course ("-1"): the result can be shared
        TestResultActivity shown = Robolectric.buildActivity(TestResultActivity.class, new Intent(result).putExtra("courseId", "-1")).setup().get();
        Tap.on(shown.findViewById(R.id.shareIcon));
        await(() -> shadowOf(shown).peekNextStartedActivity() != null);
        // The share tap starts a chooser; the text to share sits inside its EXTRA_INTENT and ends
        // with the test's result path.
        Intent shared = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/test/701/result"));

        // the seed user has no subscription: attempting again is a paid feature
        instructions = openInstructions("701");
        // The reopened instructions show the dialog again; Attempt Again leads to the subscription
        // screen because user 101 is not subscribed.
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain));
        assertEquals(SubscriptionPaymentActivity.class.getName(), shadowOf(instructions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedShareLinkLeavesTheInstructionsUsable() throws Exception {
        // Every createWebUrl call fails with 500; the error message must appear and the progress
        // dialog must be closed, so the screen is not left blocked.
        server.route("createWebUrl", (fields, user) -> ServerStandIn.status(500, "Server busy"));
        TestInstructionsActivity instructions = openInstructions("701");
        Tap.on(instructions.findViewById(R.id.ivShare));
        await(() -> "Server busy".equals(message()));
        assertFalse(ProgressDialogHelper.isShowing());
    }

    @Test
    public void aResultStillBeingCalculatedIsNoLongerAskedForOnceTheScreenIsLeft() throws Exception {
        // Counts the result requests; every reply says the result is still being calculated, which
        // makes the screen ask again later.
        AtomicInteger asked = new AtomicInteger();
        server.route("getTestResult", (fields, user) -> {
            asked.incrementAndGet();
            JsonObject waiting = new JsonObject();
            waiting.addProperty("showWait", true);
            return new ServerStandIn.Reply(200, waiting);
        });
        org.robolectric.android.controller.ActivityController<TestResultActivity> result = Robolectric.buildActivity(TestResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class).putExtra("quizId", "701").putExtra("courseId", "501")).setup();
        View page = result.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valmerix.fragment.QuizResultFragment).findFirst().get().getView();
        await(() -> result.get().getString(R.string.result_being_calculated).equals(((TextView) page.findViewById(R.id.tvPlaceholder)).getText().toString()));
        // The activity is destroyed once the placeholder shows; six seconds of looper time plus
        // half a real second cover any scheduled re-request, and the count must not grow.
        result.pause().stop().destroy();
        int before = asked.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(500);
        idle();
        assertEquals(before, asked.get());
    }

    @Test
    public void aPracticeResultSendsTheFractionalScoreSum() throws Exception {
        java.util.Map<String, String> sent = new java.util.HashMap<>();
        server.route("getQuizResultPracticeStats", (fields, user) -> {
            sent.putAll(fields);
            return ServerStandIn.status(500, "Server busy");
        });
        // questionList is a static field the result screen reads. Its scores sum to 1.5 + 1.5 -
        // 0.25 = 2.75, which must be sent as CurrentScore. The route only records the fields and
        // fails, since only the request is checked.
        TestResultActivity.questionList = new java.util.ArrayList<>();
        for (double score : new double[]{1.5, 1.5, -0.25}) {
            com.valmerix.datamodels.Question question = new com.valmerix.datamodels.Question();
            question.setScore(score);
            TestResultActivity.questionList.add(question);
        }
        Robolectric.buildActivity(TestResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class)
                .putExtra("quizId", "701").putExtra("courseId", "501").putExtra("isPractise", true)).setup();
        await(() -> sent.containsKey("CurrentScore"));
        TestResultActivity.questionList = null; // the next test starts without this list
        assertEquals("2.75", sent.get("CurrentScore"));
    }

    @Test
    public void theLastPageSubmitShowsSubmittingAfterSwipingBackAndOn() throws Exception {
        TestActivity test = startTest(openInstructions("701"));
        ViewPager pager = test.findViewById(R.id.viewPager);
        // one back from the last question (the pager binds the one before it), then on again
        for (int position : new int[]{4, 3, 4}) {
            pager.setCurrentItem(position, false);
            idle();
        }
        View last = null;
        // Several pages are attached at once; the one whose submit card is visible is the last
        // question's.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.cvSubmit).getVisibility() == View.VISIBLE) last = pager.getChildAt(i);
        }
        Tap.on(last.findViewById(R.id.cvSubmit));
        // The label must switch to submitting right after the tap, even though the last page was
        // rebound by the swipe back and on.
        assertEquals(test.getString(R.string.submitting), ((TextView) last.findViewById(R.id.tvSubmit)).getText().toString());
    }

    @Test
    public void aMarkedQuestionWithoutASolutionShowsItsButtonsAndCanBeRemoved() throws Exception {
        // A marked copy of the third question, with no answer and an empty solution, is added for
        // user 101, so the review list holds exactly one item without a solution.
        JsonObject marked = server.table("questions").get(2).getAsJsonObject().deepCopy();
        marked.addProperty("userId", 101);
        marked.addProperty("userAnswer", "");
        marked.addProperty("marked", "1");
        marked.addProperty("sol", "");
        server.table("solutions").add(marked);
        MarkedForReviewActivity review = Robolectric.buildActivity(MarkedForReviewActivity.class).setup().get();
        RecyclerView list = review.findViewById(R.id.rvCustomList);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Remove must work on a row without a solution and empty the list once the server call
        // returns.
        Tap.on(row(list, 0).findViewById(R.id.btnRemove));
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dynamicTestIsBuiltFromTheChosenLevelAndCount() throws Exception {
        // the Learn tab's "create your own test": a course, then one of its chapters
        DynamicPopularTestActivity popular = Robolectric.buildActivity(DynamicPopularTestActivity.class).setup().get();
        RecyclerView courses = popular.findViewById(R.id.rvCourseTest);
        // The course list holds two courses; the first is 501, as the courseId of the intent it
        // starts confirms.
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        Tap.on(row(courses, 0).findViewById(R.id.courseLayout));
        Intent course = shadowOf(popular).getNextStartedActivity();
        assertEquals("501", course.getStringExtra("courseId"));
        TestCourseActivity chapters = Robolectric.buildActivity(TestCourseActivity.class, course).setup().get();
        RecyclerView chapterList = chapters.findViewById(R.id.recyclerView);
        await(() -> chapterList.getAdapter() != null && chapterList.getAdapter().getItemCount() == 3);
        assertEquals("Mechanics", ((TextView) row(chapterList, 0).findViewById(R.id.tvItem)).getText().toString());
        Tap.on(row(chapterList, 0).findViewById(R.id.itemLayout));
        // createDynamicTest picks Easy and five questions; the intent it leads to is used to build
        // TestActivity.
        DynamicTestActivity dynamic = createDynamicTest(shadowOf(chapters).getNextStartedActivity());

        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(dynamic).getNextStartedActivity()).setup().get();
        await(() -> test.questions.size() > 0);
        // the course's easy questions: two of each of its tests
        assertEquals(4, test.questions.size());
        assertEquals("Mechanics", text(test, R.id.tvTitle).toString());
        assertTrue(test.questions.stream().allMatch(q -> q.getQuestionDifficultyLevel() == 1));
    }

    @Test
    public void anUnpaidUserWhoHasUsedTheFreeDynamicTestsIsRefusedANewOne() throws Exception {
        // The five free tests are used up; the subscription flag is set, but its only plan has
        // ended, so the user still counts as unpaid.
        server.table("dynamicTestCounts").get(0).getAsJsonObject().addProperty("dynamicTestCount", 5);
        // a plan that has ended counts for nothing
        server.table("users").get(0).getAsJsonObject().addProperty("isSubscribed", true);
        server.table("users").get(0).getAsJsonObject().getAsJsonArray("activeSubscriptions").add(com.google.gson.JsonParser.parseString("{\"courseId\": 501, \"endDate\": \"2020-01-01 00:00:00\"}"));
        // The test count is kept to prove that the refused request creates no new test row.
        int tests = server.table("tests").size();
        // as TestCourseActivity opens a chapter's dynamic test
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTestActivity.class)
                .putExtra("courseId", "501").putExtra("subCourseId", "511").putExtra("name", "Mechanics");
        DynamicTestActivity dynamic = createDynamicTest(intent);
        assertEquals("5/5 free Dynamic Tests attempted", text(dynamic, R.id.tvNumberOfTests).toString());

        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(dynamic).getNextStartedActivity()).setup().get();
        // TestActivity finishes itself after the refusal; the toast, the unchanged tests table and
        // the empty question list are checked after that.
        await(test::isFinishing);
        assertEquals("You have attempted your 5 free Dynamic Tests. Subscribe to get unlimited tests.", ShadowToast.getTextOfLatestToast());
        assertEquals(tests, server.table("tests").size());
        assertTrue(test.questions.isEmpty());
    }

    @Test
    public void calculatorAndImageViewerOpenFromAQuestion() throws Exception {
        TestActivity test = startTest(openInstructions("701"));
        ViewPager pager = test.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        idle();
        // page finds the attached page by its question text; the calculator button starts
        // CalculatorActivity, whose WebView loads a page ending in Calculator.html.
        View first = page(pager, "final speed");
        Tap.on(first.findViewById(R.id.btnCalculator));
        Intent calculator = shadowOf(test).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class, calculator).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) calc.findViewById(R.id.wvCalculator)).getLastLoadedUrl().endsWith("Calculator.html"));

        // On the fifth question the wvQuestion WebView is visible, so that view is the one picked
        // among the attached pages.
        pager.setCurrentItem(4);
        idle();
        View picture = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View w = pager.getChildAt(i).findViewById(R.id.wvQuestion);
            if (w.getVisibility() == View.VISIBLE) picture = w;
        }
        assertNotNull(picture);
        // A down and an up at the same point, ten milliseconds apart, act as a tap on the WebView,
        // which opens the image viewer with the question's image URL.
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent viewer = shadowOf(test).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://learning.example/images/ball.png", viewer.getStringArrayListExtra("image_list").get(0));
        ImageViewerActivity images = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void whenTheTimeRunsOutTheTestIsSubmittedAsItStands() throws Exception {
        TestActivity test = startTest(openInstructions("703")); // 10 minutes
        answer(test.findViewById(R.id.viewPager), 0, "dimension of force", R.id.llOptionBLayout);
        // The time-left row is shown because this test has a duration.
        assertEquals(View.VISIBLE, test.findViewById(R.id.llTimeLeft).getVisibility());
        // the clock's ticks, as the chronometer delivers them while on screen
        Chronometer clock = test.findViewById(R.id.cTimeTaken);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4).minusSeconds(1)); // the answer's slide on took a second
        // Ticks are fired by hand because the idled looper does not make the Chronometer tick.
        // Four minutes have passed (one second from the answer's slide plus four minutes minus one
        // second idled), so 10 - 4 leaves 06:00.
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        assertEquals("06:00", text(test, R.id.tvTimeLeft).toString());
        assertNull(shadowOf(test).peekNextStartedActivity());
        // Six more minutes reach zero; the next tick submits the test on its own, so a
        // TestResultActivity intent appears without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        await(() -> shadowOf(test).peekNextStartedActivity() != null);
        assertEquals("00:00", text(test, R.id.tvTimeLeft));
        assertEquals(TestResultActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        // The server scored the submission: the answered question counts as correct and one
        // question as unattempted.
        JsonObject attempt = attempt("703");
        assertEquals(1, attempt.get("correct").getAsInt());
        assertEquals(1, attempt.get("unattempted").getAsInt());
    }

    @Test
    public void aSubmitConfirmedAfterTheTimeRanOutIsNotSentAgain() throws Exception {
        AtomicInteger submits = new AtomicInteger();
        // Every submit is counted and succeeds; the confirm dialog is left open while the time
        // runs out.
        server.route("submitQuiz", (fields, user) -> {
            submits.incrementAndGet();
            return ServerStandIn.status(200, "Submitted");
        });
        TestActivity test = startTest(openInstructions("703")); // 10 minutes
        Tap.on(test.findViewById(R.id.tvSubmitTest));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Chronometer clock = test.findViewById(R.id.cTimeTaken);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        // The timeout submits once; tapping the stale confirm afterwards, then a real second and
        // idling, must not reach the server a second time.
        await(() -> submits.get() == 1);
        Tap.on(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Thread.sleep(1000);
        idle();
        assertEquals(1, submits.get());
    }

    @Test
    public void aQuestionSeenTwiceCountsEachVisitOnce() throws Exception {
        TestActivity test = startTest(openInstructions("703"));
        ViewPager pager = test.findViewById(R.id.viewPager);
        Thread.sleep(1000); // a second on the first question
        pager.setCurrentItem(1, false);
        idle();
        // getTimeTaken holds milliseconds as a string; after the one-second sleep it is at least
        // 1000.
        long first = Long.parseLong(test.questions.get(0).getTimeTaken());
        pager.setCurrentItem(0, false); // back for a moment
        idle();
        pager.setCurrentItem(1, false);
        idle();
        long second = Long.parseLong(test.questions.get(0).getTimeTaken());
        // the short second visit adds its own time only, not the first visit's again
        assertTrue(first + " then " + second, first >= 1000 && second - first < first);
    }

    @Test
    public void aFailedSubmitIsResentTwiceThenOfferedToRetry() throws Exception {
        TestActivity test = startTest(openInstructions("703"));
        answer(test.findViewById(R.id.viewPager), 0, "dimension of force", R.id.llOptionBLayout);
        // The port is kept so the server can later be restarted on the address the app already
        // uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        // With the server stopped, every submit fails.
        server.stop();
        Tap.on(test.findViewById(R.id.ivSubmit));
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Waits for the dialog titled "Error", which shows after the automatic resends.
        await(() -> "Error".equals(title()));
        // two automatic resends, then the dialog; its retry gets one more automatic resend
        assertEquals(1, test.retryCount);
        assertNull(shadowOf(test).peekNextStartedActivity());
        // No attempt of 703 reached the attempts table, so the failed sends recorded nothing.
        assertTrue(server.table("attempts").asList().stream().noneMatch(a -> a.getAsJsonObject().get("quizId").getAsString().equals("703")));

        // Restarted on the same port; the dialog's positive button retries, and this time the
        // result screen is started.
        server.start(port);
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> shadowOf(test).peekNextStartedActivity() != null);
        assertEquals(TestResultActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTestShowsWhyAndDoesNotStart() throws Exception {
        // Test 702 is marked expired in the server's table before the instructions load it.
        for (JsonElement t : server.table("tests")) {
            if (t.getAsJsonObject().get("id").getAsInt() == 702) t.getAsJsonObject().addProperty("isExpired", true);
        }
        TestInstructionsActivity instructions = openInstructions("702");
        // Start shows the expiry message in a dialog and starts no activity.
        Tap.on(instructions.findViewById(R.id.rlStartQuiz));
        assertEquals("This test has expired!", message());
        assertNull(shadowOf(instructions).getNextStartedActivity());
    }

    @Test
    public void unattemptedListKeepsTheTestsNotYetSubmitted() throws Exception {
        // Course 501 is enrolled, and a copy of the first seed attempt is given to user 101 and
        // test 701, so 701 counts as submitted.
        enrolledCourse(server);
        JsonObject attempted = server.table("attempts").get(0).getAsJsonObject().deepCopy();
        attempted.addProperty("userId", 101);
        attempted.addProperty("quizId", "701");
        server.table("attempts").add(attempted);
        UnAttemptedTestActivity unattempted = Robolectric.buildActivity(UnAttemptedTestActivity.class).setup().get();
        android.widget.ListView courses = unattempted.findViewById(R.id.lvCourses);
        await(() -> courses.getAdapter().getCount() > 0);
        // The adapter is filled; idle() lets the ListView lay out its first row before
        // getChildAt(0).
        idle();
        View course = courses.getChildAt(0);
        assertEquals("IIT JAM Physics: Complete Course", ((TextView) course.findViewById(R.id.tvOption)).getText().toString());
        Tap.on(course.findViewById(R.id.mCardView));
        ExpandableListView tests = unattempted.findViewById(R.id.elvTests);
        await(() -> tests.getExpandableListAdapter() != null);
        // the Mechanics test was submitted; the Electromagnetism one is left
        assertEquals(1, tests.getExpandableListAdapter().getGroupCount());
        assertEquals("Electromagnetism", tests.getExpandableListAdapter().getGroup(0));
        assertEquals(1, tests.getExpandableListAdapter().getChildrenCount(0));
        // back on the courses, the one chosen shows checked
        Tap.on(unattempted.findViewById(R.id.ivBackButton));
        idle();
        assertTrue(((android.widget.RadioButton) courses.getChildAt(0).findViewById(R.id.rbOption)).isChecked());
    }

    @Test
    public void unattemptedCoursesThatFailedToLoadLoadAgainFromRetry() throws Exception {
        // The first call fails with 500 and later calls return one course; retry loads again after
        // the error text shows, making exactly two calls.
        AtomicInteger calls = new AtomicInteger();
        server.route("getCoursesWithTests", (fields, user) -> calls.incrementAndGet() == 1
                ? ServerStandIn.status(500, "Server busy")
                : new ServerStandIn.Reply(200, com.google.gson.JsonParser.parseString("[{\"courseId\": \"501\", \"courseName\": \"IIT JAM Physics: Complete Course\", \"image\": \"\"}]")));
        UnAttemptedTestActivity unattempted = Robolectric.buildActivity(UnAttemptedTestActivity.class).setup().get();
        Button retry = unattempted.findViewById(R.id.btnOk);
        await(retry::isShown);
        assertEquals("Server busy", text(unattempted, R.id.tvPlaceholder).toString());
        Tap.on(retry);
        android.widget.ListView courses = unattempted.findViewById(R.id.lvCourses);
        await(() -> courses.getAdapter().getCount() == 1);
        assertEquals(2, calls.get());
    }

    // ---- the app's way through, shared with the progress tests

    /** The seed user's enrolled course 501, added where the seed doesn't hold it. */
    static void enrolledCourse(ServerStandIn server) {
        // Adds the course and the enrolment only when missing, so a second call, or seed data that
        // already holds them, adds no duplicates; course ids are compared as strings.
        if (server.table("courses").asList().stream().noneMatch(c -> c.getAsJsonObject().get("courseId").getAsString().equals("501"))) {
            server.table("courses").add(com.google.gson.JsonParser.parseString("{\"courseId\": \"501\", \"title\": \"IIT JAM Physics: Complete Course\", \"image\": \"\"}"));
        }
        if (server.table("enrolments").asList().stream().noneMatch(c -> c.getAsJsonObject().get("courseId").getAsString().equals("501"))) {
            server.table("enrolments").add(com.google.gson.JsonParser.parseString("{\"userId\": 101, \"courseId\": \"501\"}"));
        }
    }

    /**
     * Extras as a chapter's test item passes them: an empty "quizGuid" and chapter 511 as the
     * source. Returns once the test name is filled, which means the test details have loaded.
     */
    static TestInstructionsActivity openInstructions(String quizId) throws InterruptedException {
        // as CourseContentAdapter opens a test item of a chapter
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", quizId).putExtra("quizGuid", "").putExtra("courseId", "501")
                .putExtra("subCourseId", "511").putExtra("sourceType", 2).putExtra("sourceId", "511");
        TestInstructionsActivity instructions = Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
        await(() -> text(instructions, R.id.tvTestName).length() > 0);
        return instructions;
    }

    /**
     * The start tap only records an intent; TestActivity is built from it and returned once its
     * questions list is non-empty.
     */
    static TestActivity startTest(TestInstructionsActivity instructions) throws InterruptedException {
        Tap.on(instructions.findViewById(R.id.rlStartQuiz));
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(instructions).getNextStartedActivity()).setup().get();
        await(() -> test.questions.size() > 0);
        return test;
    }

    /**
     * A non-animated setCurrentItem makes the page current at once; page() then finds it by its
     * question text, so position and question must match an attached page.
     */
    static void answer(ViewPager pager, int position, String question, int view) throws InterruptedException {
        pager.setCurrentItem(position, false); // swiped to
        idle();
        Tap.on(page(pager, question).findViewById(view));
        idle();
        // an answered question slides on to the next: its second of frames, as the pager's draws finish the slide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // reaches the next page
        pager.computeScroll(); // settles on it
    }

    /**
     * Taps submit and confirms with the dialog's positive button, then builds TestResultActivity
     * from the intent TestActivity started and waits for its score.
     */
    static TestResultActivity submit(TestActivity test) throws InterruptedException {
        Tap.on(test.findViewById(R.id.tvSubmitTest));
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> shadowOf(test).peekNextStartedActivity() != null);
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        await(() -> text(result, R.id.tvTotalScore).length() > 0);
        return result;
    }

    /** The first test of the Mechanics chapter answered one right, one wrong, one marked, and submitted. */
    static TestResultActivity takeMechanicsTest() throws InterruptedException {
        TestActivity test = startTest(openInstructions("701"));
        ViewPager pager = test.findViewById(R.id.viewPager);
        answer(pager, 0, "final speed", R.id.llOptionBLayout);
        answer(pager, 1, "distance covered", R.id.llOptionALayout);
        answer(pager, 2, "net force", R.id.btnMark);
        return submit(test);
    }

    /** Opens DynamicTestActivity as its caller does, closes its first-visit info, picks Easy and 5 questions, and creates the test. */
    static DynamicTestActivity createDynamicTest(Intent intent) throws InterruptedException {
        // Waits for the test-count line, then closes the first-visit dialog by finding a showing
        // dialog with a close button; findFirst().get() throws if there is none.
        DynamicTestActivity dynamic = Robolectric.buildActivity(DynamicTestActivity.class, intent).setup().get();
        await(() -> dynamic.findViewById(R.id.tvNumberOfTests).isShown());
        Tap.on(ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.closeButton) != null)
                .findFirst().get().findViewById(R.id.closeButton));
        Tap.on(row(dynamic.findViewById(R.id.rvDifficultyLevel), 0).findViewById(R.id.rbDifficultyLevel)); // Easy
        Tap.on(((GridView) dynamic.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.cvNumber)); // 5
        Tap.on(dynamic.findViewById(R.id.tvCreateTest));
        return dynamic;
    }

    /** The row a list shows on the screen at a position. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Measures the list 1080 pixels wide and at most 20000 high, then lays it out at that size, so
     * rows beyond the screen get view holders and can be read.
     */
    static View holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls up to 200 times, each a 25 ms sleep plus running the due main-looper tasks, about five
     * seconds in all. The sleeps give background threads such as server calls time to post their
     * results. The closing assert fails with "timed out" if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Four rounds of a 25 ms sleep and a main-looper idle, about 100 ms, so work posted back from
     * other threads gets run.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static CharSequence text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Searches only the pages the pager has attached; throws an AssertionError when none shows the
     * text.
     */
    static View page(ViewPager pager, String question) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.tvQuestion);
            if (text.getText().toString().contains(question)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + question);
    }

    private static String state(ExpandableListView list, int group) {
        return shown(list, group, R.id.tvQuestionState);
    }

    /**
     * Builds the group row anew with no view to recycle, so rows off screen can be read too.
     */
    private static String shown(ExpandableListView list, int group, int id) {
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Null unless a dialog is showing, so an await on the title keeps polling until the expected
     * dialog appears.
     */
    private static String title() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Returns user 101's attempt of the given test from the server's attempts table; throws if
     * there is none.
     */
    private JsonObject attempt(String quizId) {
        for (JsonElement a : server.table("attempts")) {
            if (a.getAsJsonObject().get("quizId").getAsString().equals(quizId) && a.getAsJsonObject().get("userId").getAsInt() == 101) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no attempt of " + quizId);
    }
}
