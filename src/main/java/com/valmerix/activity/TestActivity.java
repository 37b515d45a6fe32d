package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestBinding;
import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * Takes a test. It is opened with a quiz guid (TestInstructionsActivity, StartQuizCallback,
 * AttemptedTestsFragment, QuizResultFragment's attempt-again), with a quiz id and isIncorrect
 * (QuizResultFragment's incorrect-questions practice), or with count, name and quesLevel for a
 * dynamic test (DynamicTestActivity, CourseContentAdapter). It loads the quiz, pages through the
 * questions in QuizPagerAdapter, keeps the time spent per question, reports the status of each
 * question left, and submits; ProgressResolver then opens TestResultActivity.
 */
public class TestActivity extends BaseActivity implements QuizPagerAdapter.QuizAdapterListener {

    ActivityTestBinding binding;
    UserSession userSession;
    QuizPagerAdapter adapter;
    ArrayList<Question> questions = new ArrayList<>();

    // Read by ProgressResolver to build the result screen's extras.
    String courseId, subCourseId, quizId, quizGuid, quizName;
    boolean isIncorrect;
    int contentPosition = -1;
    ArrayList<ContentPageList> docsVideosList = new ArrayList<>();

    // Extras that only decide how the quiz is loaded.
    boolean secondAttempt;
    int sourceType;
    String sourceId;
    int count, quesLevel;
    String name;

    /**
     * Start of the attempt in ms since the epoch; ProgressResolver turns it into timeTaken (s).
     */
    long startTime;
    long timeTaken;
    /**
     * Counted up by ProgressRunnable and RetryRunnable, reset to 1 by their resolvers.
     */
    int retryCount = 0;
    boolean isPractice;
    /**
     * Time limit in minutes as the quiz gives it; 1440 or more means no limit (as on the
     * instructions screen).
     */
    int timeLimit;
    int currentIndex = 0;
    /**
     * When the current question was opened, in ms since the epoch.
     */
    long questionOpenedAt;
    boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userSession = new UserSession(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getString("courseId");
            subCourseId = extras.getString("subCourseId");
            quizId = extras.getString("quizId");
            quizGuid = extras.getString("quizGuid");
            isIncorrect = extras.getBoolean("isIncorrect", false);
            secondAttempt = extras.getBoolean("secondAttempt", false);
            sourceType = extras.getInt("sourceType", 0);
            sourceId = extras.getString("sourceId");
            count = extras.getInt("count", 0);
            name = extras.getString("name");
            quesLevel = extras.getInt("quesLevel", 0);
            // The content list comes with a position only; -1 tells ProgressResolver to leave both
            // out of the result screen's extras.
            contentPosition = extras.getInt("position", -1);
            if (contentPosition != -1) {
                Gson gson = new Gson();
                docsVideosList = gson.fromJson(extras.getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())),
                        new TypeToken<ArrayList<ContentPageList>>() {
                        }.getType());
            }
        }

        binding.ivBackButton.setOnClickListener(v -> onBackPressed());
        binding.ivPrevious.setOnClickListener(v -> {
            if (binding.viewPager.getCurrentItem() > 0)
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
        });
        binding.ivNext.setOnClickListener(v -> onNextRequested());
        binding.ivSubmit.setOnClickListener(v -> onSubmit());
        binding.tvSubmitTest.setOnClickListener(v -> onSubmit());
        binding.ivOpen.setOnClickListener(v -> binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening the first question of a resumed attempt leaves no question behind.
                if (position == currentIndex) return;
                leaveQuestion(currentIndex);
                currentIndex = position;
                questionOpenedAt = System.currentTimeMillis();
                showCounts();
            }
        });
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                binding.viewPager.setCurrentItem(position);
            }
        });

        loadQuiz();
    }

    /**
     * A dynamic test (count given) is created by the server from course, level and count; every
     * other launch starts the quiz by id/guid like TestInstructionsActivity does. The questions
     * are then fetched for the quiz id and guid the server answered with.
     */
    private void loadQuiz() {
        ProgressDialogHelper.show(this, getString(R.string.loading));
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("CourseID", !TextUtils.isEmpty(courseId) ? courseId : "-1")
                .add("subCourseId", !TextUtils.isEmpty(subCourseId) ? subCourseId : "0");
        final CommonParams commonParams;
        if (count > 0) {
            commonParams = builder.add("count", String.valueOf(count))
                    .add("quesLevel", String.valueOf(quesLevel))
                    .add("name", name != null ? name : "")
                    .build();
            RestClient.getNewApiInterface().createDynamicTest(commonParams.getMap())
                    .enqueue(new StartResolver(commonParams.toString(), "Test_CreateDynamicTest"));
        } else {
            commonParams = builder.add("quizId", quizId != null ? quizId : "")
                    .add("quizguid", quizGuid != null ? quizGuid : "")
                    .add("sourceType", String.valueOf(sourceType))
                    .add("sourceId", sourceId != null ? sourceId : "")
                    .build();
            RestClient.getNewApiInterface().startQuiz(commonParams.getMap())
                    .enqueue(new StartResolver(commonParams.toString(), "Test_StartQuiz"));
        }
    }

    /**
     * Keeps the quiz's identity for the result screen, then asks for its questions.
     */
    private class StartResolver extends ResponseResolver<StartQuiz> {
        StartResolver(String params, String tag) {
            super(TestActivity.this, tag, params);
        }

        @Override
        public void success(StartQuiz quiz) {
            quizId = String.valueOf(quiz.getId());
            quizGuid = quiz.getGuid();
            quizName = quiz.getTitle();
            isPractice = quiz.isPractice();
            timeLimit = quiz.getTime();
            if (TextUtils.isEmpty(courseId)) courseId = quiz.getCourseId();
            if (TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0"))
                subCourseId = quiz.getSubCourseId();
            binding.tvTitle.setText(quizName);
            loadQuestions();
        }

        @Override
        public void failure(APIError error) {
            ProgressDialogHelper.dismiss();
            Toast.makeText(TestActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * isIncorrect asks only for the questions answered wrongly last time; secondAttempt starts a
     * fresh attempt instead of resuming.
     */
    private void loadQuestions() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("quizId", quizId)
                .add("quizguid", quizGuid)
                .add("isIncorrect", isIncorrect ? "1" : "0")
                .add("secondAttempt", secondAttempt ? "1" : "0")
                .build();
        RestClient.getNewApiInterface().attemptQuiz(commonParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_AttemptQuiz", commonParams.toString()) {
                    @Override
                    public void success(AttemptQuiz attemptQuiz) {
                        ProgressDialogHelper.dismiss();
                        if (attemptQuiz.getQues() == null || attemptQuiz.getQues().isEmpty()) {
                            Toast.makeText(TestActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        showQuestions(attemptQuiz.getQues());
                    }

                    @Override
                    public void failure(APIError error) {
                        ProgressDialogHelper.dismiss();
                        Toast.makeText(TestActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * A practice quiz grades each answer on the page (test mode of the adapter); a timed test only
     * records answers. The first unanswered question of a resumed attempt is opened.
     */
    void showQuestions(ArrayList<Question> ques) {
        questions = ques;
        adapter = new QuizPagerAdapter(this, questions, isPractice, quizId, true);
        adapter.setListener(this);
        adapter.setAllowSubmit(true);
        adapter.setCalculatorEnabled(true);
        binding.viewPager.setAdapter(adapter);

        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) numbers.add(String.valueOf(i + 1));
        binding.gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));

        int first = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (TextUtils.isEmpty(questions.get(i).getUserAnswer()) || questions.get(i).getUserAnswer().equalsIgnoreCase("n")) {
                first = i;
                break;
            }
        }
        startTime = System.currentTimeMillis();
        questionOpenedAt = startTime;
        currentIndex = first;
        binding.viewPager.setCurrentItem(first);

        startTimer();
        showCounts();
    }

    /**
     * The chronometer counts up the time taken; with a limit it also shows the time left and
     * submits when it runs out.
     */
    private void startTimer() {
        binding.cTimeTaken.setBase(SystemClock.elapsedRealtime());
        binding.cTimeTaken.setOnChronometerTickListener(chronometer -> {
            if (timeLimit <= 0 || timeLimit >= 1440) return;
            long left = timeLimit * 60L - (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
            if (left <= 0) {
                chronometer.stop();
                binding.tvTimeLeft.setText("00:00");
                if (!submitted) {
                    Toast.makeText(TestActivity.this, "Time is up!", Toast.LENGTH_SHORT).show();
                    submit();
                }
            } else {
                binding.tvTimeLeft.setText(String.format("%02d:%02d", left / 60, left % 60));
            }
        });
        if (timeLimit <= 0 || timeLimit >= 1440) {
            binding.llTimeLeft.setVisibility(View.GONE);
        } else {
            binding.llTimeLeft.setVisibility(View.VISIBLE);
        }
        binding.cTimeTaken.start();
    }

    /**
     * Adds the time spent on the question being left and gives it the state the adapter counts:
     * 99 answered, 9 seen but skipped (graded 5/55 stay). Then reports its status.
     */
    void leaveQuestion(int index) {
        if (index < 0 || index >= questions.size()) return;
        Question que = questions.get(index);
        long spent = System.currentTimeMillis() - questionOpenedAt;
        que.setTimeTaken(spent);
        if (que.getState() != 5 && que.getState() != 55) {
            que.setState(!TextUtils.isEmpty(que.getAnswerString()) ? 99 : 9);
        }
        retryCount = 0;
        updateTestStatus(spent, index);
    }

    /**
     * Sends the answer and time of one question; RetryResolver resends on failure.
     */
    void updateTestStatus(long time, int index) {
        if (submitted || index < 0 || index >= questions.size()) return;
        Question que = questions.get(index);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("quizId", quizId)
                .add("questionId", que.getId())
                .add("answer", que.getAnswerString())
                .add("time", String.valueOf(time))
                .add("marked", que.getMarked() != null ? que.getMarked() : "0")
                .build();
        RestClient.getNewApiInterface().updateTestStatus(commonParams.getMap())
                .enqueue(new RetryResolver(this, this, "Test_UpdateTestStatus", commonParams.toString(), time, index));
    }

    /**
     * Sends all answers with the total time; ProgressResolver opens the result screen. The
     * message is the loading text, or the longer-wait text on an automatic resubmission.
     */
    void submitTest(long time, int index, String message) {
        ProgressDialogHelper.show(this, message);
        ArrayList<String> answers = new ArrayList<>();
        for (Question que : questions) {
            answers.add(que.getId() + ":" + que.getAnswerString() + ":" + (TextUtils.isEmpty(que.getTimeTaken()) ? "0" : que.getTimeTaken()));
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("quizId", quizId)
                .add("quizguid", quizGuid)
                .add("isIncorrect", isIncorrect ? "1" : "0")
                .add("answers", TextUtils.join(",", answers))
                .add("time", String.valueOf(time))
                .build();
        RestClient.getNewApiInterface().submitQuiz(commonParams.getMap())
                .enqueue(new ProgressResolver(this, this, "Test_SubmitQuiz", commonParams.toString(), time, index));
    }

    private void submit() {
        if (questions.isEmpty() || submitted) return;
        leaveQuestion(currentIndex);
        questionOpenedAt = System.currentTimeMillis();
        submitted = true;
        retryCount = 0;
        binding.cTimeTaken.stop();
        long time = System.currentTimeMillis() - startTime;
        submitTest(time, currentIndex, getString(R.string.loading));
    }

    /**
     * Called by ProgressResolver once the result screen is on its way.
     */
    void onTestSubmitted() {
        binding.cTimeTaken.stop();
        QuizPagerAdapter.dismissToast();
    }

    private void showCounts() {
        int attempted = 0, marked = 0;
        for (Question que : questions) {
            if (que.getState() == 99 || que.getState() == 5 || que.getState() == 55) attempted++;
            if ("1".equals(que.getMarked())) marked++;
        }
        binding.tvAttemptedCountTestOption.setText(String.valueOf(attempted));
        binding.tvMarkedCountTestOption.setText(String.valueOf(marked));
        binding.tvunAttemptedCountTestOption.setText(String.valueOf(questions.size() - attempted));
    }

    @Override
    public void onNextRequested() {
        if (binding.viewPager.getCurrentItem() < questions.size() - 1)
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onSubmit() {
        if (submitted) return;
        CommonDialog2.getInstance(this).showDialog(null, getString(R.string.submit_test) + "?",
                getString(R.string.submit_test), getString(R.string.cancel), true, new CommonDialog2.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        submit();
                    }

                    @Override
                    public void onNegativeClick() {
                        adapter.updateSubmitLabel();
                    }
                });
    }

    @Override
    public void onAnswerChecked() {
        showCounts();
    }

    /**
     * Advances only if the user is still on the page whose runnable fired.
     */
    @Override
    public void onAutoAdvance(int position) {
        if (binding.viewPager.getCurrentItem() == position) onNextRequested();
    }

    @Override
    public void onBackPressed() {
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        if (questions.isEmpty() || submitted) {
            super.onBackPressed();
            return;
        }
        // Leaving keeps the answers sent so far; the attempt can be resumed from the instructions.
        CommonDialog2.getInstance(this).showDialog(null, "Do you want to leave the test?",
                getString(R.string.exit_test), getString(R.string.cancel), true, new CommonDialog2.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        leaveQuestion(currentIndex);
                        binding.cTimeTaken.stop();
                        QuizPagerAdapter.dismissToast();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }
}
