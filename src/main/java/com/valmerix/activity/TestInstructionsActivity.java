/*
 * Shows a test's instruction screen. On creation it reads the quiz identifiers from the intent and
 * calls startQuiz. StartQuizCallback handles the response: it stores the returned StartQuiz in
 * the quiz field and either leaves for the test at once or fills the screen through
 * showQuizDetails. Tapping the start area then runs openTest, which uses that stored quiz to
 * choose between the subscription screen, a not-started or expired dialog, and TestActivity. The
 * helper classes in this package read and write this activity's package-private fields directly,
 * so those fields are state they all share. Returning from the subscription screen with request
 * code 200 reloads the quiz.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

public class TestInstructionsActivity extends BaseActivity implements View.OnClickListener {
    private TextView totalQuestionsText, testNameText, startQuizText, timeText, startingOnText;
    private TextView endingOnText, totalMarksText;
    private RelativeLayout startingOnLayout, endingOnLayout;
    /**
     * Package-private so that StartQuizCallback can switch the loading placeholder and the start
     * button when the response arrives.
     */
    RelativeLayout placeholderLayout, startQuizLayout;
    /**
     * Content list passed on to the next screen; it is parsed from the intent, or left empty when
     * the intent has no extras.
     */
    ArrayList<ContentPageList> contentPages;
    private String quizId, quizGuid, courseId;
    /**
     * position is -1 when the intent gives none, which tells openTest and ViewResultListener not
     * to pass on position and content list.
     */
    int position, sourceType;
    private CheckBox skipCheckBox;
    String sourceId, catId, catName, source, subCourseId;
    private String sourceUrl;
    FirebaseAnalytics analytics;
    Button okButton;
    TextView placeholderText, tryAgainText;
    /**
     * Holds the already-attempted popup built by StartQuizCallback so that onDestroy can dismiss
     * it.
     */
    AlertDialog dialog;
    ProgressWheel progressWheel;
    LinearLayout noInternetLayout;
    private SharedPreferences prefs;
    UserSession userSession;
    /**
     * bundleId and isInfinity are copied from the last start-quiz response and passed on to the
     * subscription screen.
     */
    int bundleId;
    boolean isInfinity;
    /**
     * Null until the first successful start-quiz response. openTest does nothing while it is null,
     * and startOneTimeAttempt reads it without a check, so that method must only run after a
     * response has been stored.
     */
    StartQuiz quiz;

    /**
     * Requests a shareable web link for this quiz and, once it arrives, opens the system share
     * chooser with the test title and the link. The title is read from testNameText, so before
     * showQuizDetails has run the message carries whatever text the layout holds.
     */
    private void shareTest() {
        AppUtils2.logShareClick(this, "Test Instructions Screen");
        ProgressDialogHelper.show(this, "Sharing this test...");
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", quizId)
                .add("type", 3)
                .add("userId", userSession.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", 30)
                .build();
        RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(TestInstructionsActivity.this, false, true, "CreateWebUrl", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        ProgressDialogHelper.dismiss();
                        // An empty URL in the response only shows a toast and opens no chooser.
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            String shareBody = "Hey, how much can you score in this test: \"" + testNameText.getText().toString() + "\"? " + data.getUrl();
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            sharingIntent.setType("text/plain");
                            // The chooser starts only when some installed app can handle a
                            // plain-text ACTION_SEND, since starting an intent that no app handles
                            // throws ActivityNotFoundException.
                            if (sharingIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                        } else {
                            Toast.makeText(TestInstructionsActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        ProgressDialogHelper.dismiss();
                    }
                });
    }

    /**
     * Fetches the quiz while covering the screen with a loading placeholder that shows a quote and
     * a spinning wheel. The retry button and the no-internet panel are hidden first, so a repeat
     * call after a failure starts from a clean state. The same id, guid and course id are handed
     * to StartQuizCallback so that its retry link can repeat this exact request.
     */
    final void startQuiz(String quizId, String quizGuid, String courseId) {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(TestInstructionsActivity.this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("quizId", quizId)
                .add("quizguid", quizGuid)
                .add("CourseID", !TextUtils.isEmpty(courseId) ? courseId : "-1")
                .add("sourceUrl", sourceUrl)
                .build();
        RestClient.getNewApiInterface().startQuiz(commonParams.getMap())
                .enqueue(new StartQuizCallback(this, this, "Test_StartQuiz", commonParams.toString(), quizId, quizGuid, courseId));
    }

    /**
     * Asks the server whether the user may still take the one-time attempt, then opens
     * TestActivity and finishes. AttemptAgainListener calls this for subscribed users. It reads
     * the quiz field, so a start-quiz response must already be stored.
     */
    final void startOneTimeAttempt() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("quizId", quizId)
                .build();
        RestClient.getNewApiInterface().checkForOneTimeAttempt(commonParams.getMap())
                .enqueue(new ResponseResolver<CheckOneTimeAttempt>(TestInstructionsActivity.this, true, true, "CheckOneTimeAttempt", commonParams.toString()) {
                    @Override
                    public void success(CheckOneTimeAttempt data) {
                        Bundle bundle = null;
                        analytics.logEvent("TestScr_practice_popup_attempt_again", bundle);
                        bundle = new Bundle();
                        bundle.putString("quizGuid", quiz.getGuid());
                        bundle.putString("courseId", quiz.getCourseId());
                        // An intent subCourseId that is empty or "0" is replaced by the quiz's own
                        // sub-course id: "12" stays "12", while "0" becomes quiz.getSubCourseId().
                        bundle.putString("subCourseId", (TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0")) ? quiz.getSubCourseId() : subCourseId);
                        // secondAttempt is the inverse of isStartOneTimeTest: when the server
                        // reports the one-time test as still open, the test screen is told this is
                        // not a second attempt.
                        bundle.putBoolean("secondAttempt", !data.isStartOneTimeTest());
                        bundle.putInt("sourceType", sourceType);
                        bundle.putString("sourceId", sourceId);
                        Intent intent = new Intent(TestInstructionsActivity.this, TestActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Decides where the start button leads, using the quiz stored by StartQuizCallback; it returns
     * at once if no response has arrived yet.
     */
    private void openTest() {
        if (this.quiz == null) {
            return;
        }

        // A test that is not accessible but can be bought goes to the subscription screen with
        // request code 200, the same code that onActivityResult checks before reloading.
        if (!quiz.isAccessible() && quiz.isPurchasable()) {
            AppUtils2.logInfinityScreenView(this, "Test Instructions paid test");

            Bundle bundle = new Bundle();
            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", ("Paid Test"));
            bundle.putString("id", "qid=" + quiz.getId());
            bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
            finish();
        } else {
            // The not-started and expired checks apply only to tests that are not date dependent;
            // a date-dependent test skips both dialogs and opens directly.
            if (!quiz.isStarted() && !quiz.isDateDependent()) {
                CommonDialog.getInstance(this).showDialog(null, "This test has not started yet!", getString(R.string.ok), true, () -> { });
            } else if (quiz.isExpired() && !quiz.isDateDependent()) {
                CommonDialog.getInstance(this).showDialog(null, "This test has expired!", getString(R.string.ok), true, () -> { });
            } else {
                // finish only schedules the close, so the activity still builds and starts the
                // TestActivity intent below.
                finish();
                Bundle bundle = new Bundle();
                bundle.putInt("sourceType", sourceType);
                bundle.putString("sourceId", sourceId);
                bundle.putString("quizGuid", quiz.getGuid());
                bundle.putString("courseId", quiz.getCourseId());
                bundle.putString("subCourseId", (TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0")) ? quiz.getSubCourseId() : subCourseId);
                // position and the serialised content list are passed on only when a position came
                // in with the intent.
                if(position != -1) {
                    bundle.putInt("position", position);
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                }
                Intent intent = new Intent(TestInstructionsActivity.this, TestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Fills the instruction fields from the response and labels the start button with the resume
     * text when quiz.isResume() is true, otherwise with the start text.
     */
    final void showQuizDetails(StartQuiz quiz) {
        totalQuestionsText.setText(String.valueOf(quiz.getQues()));
        testNameText.setText(quiz.getTitle());
        totalMarksText.setText(quiz.getTotalMarks());
        // Times below 1440 show as minutes, so 90 gives "90 min"; a time of 1440 or more shows the
        // no-limit text.
        if(quiz.getTime() < 1440) {
            timeText.setText(String.format(Locale.ENGLISH, "%d min", quiz.getTime()));
        } else {
            timeText.setText(R.string.no_limit);
        }
        // A start date is shown only when it is present, not in the past, and has a FeedDateUtils
        // day difference under 365; otherwise its row is hidden. The end date below follows the
        // same rule.
        if (!TextUtils.isEmpty(quiz.getStartDate())) {
            startingOnLayout.setVisibility(View.VISIBLE);
            if (FeedDateUtils.getDaysDifference(quiz.getStartDate()) < 365 && !FeedDateUtils.isPast(quiz.getStartDate())) {
                startingOnText.setText(FeedDateUtils.formatDate(quiz.getStartDate()));
            } else {
                startingOnLayout.setVisibility(View.GONE);
            }
        } else {
            startingOnLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(quiz.getEndDate())) {
            endingOnLayout.setVisibility(View.VISIBLE);
            if (FeedDateUtils.getDaysDifference(quiz.getEndDate()) < 365 && !FeedDateUtils.isPast(quiz.getEndDate())) {
                endingOnText.setText(FeedDateUtils.formatDate(quiz.getEndDate()));
            } else {
                endingOnLayout.setVisibility(View.GONE);
            }
        } else {
            endingOnLayout.setVisibility(View.GONE);
        }
        if (quiz.isResume()) {
            startQuizText.setText(R.string.resume_test);
        } else {
            startQuizText.setText(R.string.start_quiz);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the subscription screen: reload the test
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startQuiz(quizId, quizGuid, courseId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // After a failure that is not a network one, btnOk acts as the retry button, so it
            // repeats the start request.
            case R.id.btnOk:
                startQuiz(quizId, quizGuid, courseId);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivShare:
                shareTest();
                break;
            case R.id.rlStartQuiz: {
                analytics.logEvent("TestScr_instruction_start_test_btn", null);
                // openTest runs first. The skip preference is written afterwards and only when the
                // box is ticked, and nothing in this class ever clears it.
                openTest();
                if (skipCheckBox.isChecked()) {
                    prefs.edit().putBoolean("skip_test_instructions", true).apply();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_test_instructions);
        analytics = FirebaseAnalytics.getInstance(this);
        userSession = new UserSession(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        if (getIntent().getExtras() != null) {
            quizId = getIntent().getExtras().getString("quizId", "");
            quizGuid = getIntent().getExtras().getString("quizGuid", "");
            courseId = getIntent().getExtras().getString("courseId", "");
            position = getIntent().getExtras().getInt("position", -1);
            source = getIntent().getExtras().getString("source", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");
            sourceType = getIntent().getExtras().getInt("sourceType", 0);
            sourceId = getIntent().getExtras().getString("sourceId", "");
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
            Gson gson = new Gson();
            // The fallback is an empty list serialised to JSON, so a missing docsVideosList extra
            // parses to an empty list rather than null.
            contentPages = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), new TypeToken<ArrayList<ContentPageList>>(){}.getType());
            ImageView shareButton = findViewById(R.id.ivShare);
            ((View) shareButton.getParent()).setVisibility(View.VISIBLE);
            ImageView backButton = findViewById(R.id.ivBackButton);

            totalQuestionsText = findViewById(R.id.tvTotalQuestions);
            testNameText = findViewById(R.id.tvTestName);
            startQuizText = findViewById(R.id.tvStartQuiz);
            timeText = findViewById(R.id.tvTime);
            startingOnText = findViewById(R.id.tvStartingOn);
            endingOnText = findViewById(R.id.tvEndingOn);
            placeholderText = findViewById(R.id.tvPlaceholder);
            tryAgainText = findViewById(R.id.tvTryAgain);
            totalMarksText = findViewById(R.id.tvTotalMarks);
            startingOnLayout = findViewById(R.id.rlStartingOn);
            endingOnLayout = findViewById(R.id.rlEndingOn);
            placeholderLayout = findViewById(R.id.rlPlaceholder);
            startQuizLayout = findViewById(R.id.rlStartQuiz);
            progressWheel = findViewById(R.id.progress_wheel);
            okButton = findViewById(R.id.btnOk);
            skipCheckBox = findViewById(R.id.cbSkip);
            noInternetLayout = findViewById(R.id.llNoInternet);

            okButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            startQuizLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);

            // The test is treated as removed only when both id and guid are empty; either one
            // alone is enough to request the quiz. The dialog cannot be cancelled, and its OK
            // button finishes the activity.
            if (TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid)) {
                CommonDialog.getInstance(this).showDialog(null, getString(R.string.test_removed), "OK", false, this::finish);
            } else {
                startQuiz(quizId, quizGuid, courseId);
            }
        } else {
            position = -1;
            contentPages = new ArrayList<>();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the attempted popup and the shared dialog instances so that none of them stays
        // attached to this activity's window after it is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        CommonDialog.getInstance(this).dismiss();
        CommonDialog2.getInstance(this).dismiss();
    }
}
