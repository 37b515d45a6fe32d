/*
 * Shows the questions the user marked for review, first across all tests and then, through a
 * filter dialog, for one chosen test. loadMarkedForReview fetches every marked question and
 * replaces the list. The filter card fetches the test list when none is cached, builds titles with
 * an "All Tests" entry at index 0, and opens the dialog. Choosing a test clears the list and calls
 * loadMarkedForReviewByQuiz, which appends that test's questions. The questions list is shared
 * with the adapter, so each change to it is followed by notifyDataSetChanged, and the shimmer
 * covers the list while a request is in flight.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.QuestionSolutionAdapter;
import com.valmerix.adapter.PaymentOptionAdapter;
import com.valmerix.databinding.MarkedForReviewBinding;
import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class MarkedForReviewActivity extends BaseActivity  {

    private UserSession sessionManager;
    /**
     * Owned by this activity and handed to the adapter; it is filled and cleared in place so the
     * adapter always sees the same list.
     */
    private ArrayList<Question> questions ;
    private QuestionSolutionAdapter questionAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout;
    private TextView placeholderText,testNameText;
    /**
     * Cached test list. While it is empty, a tap on the filter card fetches it again. Entry i
     * matches title i + 1.
     */
    private ArrayList<Test> tests;
    /**
     * Titles shown in the filter dialog, with "All Tests" at index 0 followed by one title per
     * test.
     */
    private ArrayList<String> testTitles;
    private PaymentOptionAdapter testFilterAdapter;
    private CardView testNameCard;
    /**
     * Stays -1 until a test list is loaded; 0 means all tests.
     */
    private int selectedTestIndex = -1;
    private int loadGeneration;
    MarkedForReviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = MarkedForReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tests = new ArrayList<>();
        testTitles = new ArrayList<>();
        // The adapter is bound to testTitles, so refilling that list changes the dialog's rows.
        testFilterAdapter = new PaymentOptionAdapter(this, testTitles, true);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.marked_for_review_questions);
        sessionManager = new UserSession(this);
        questions = new ArrayList<>();
        RecyclerView rvCustomList = findViewById(R.id.rvCustomList);
        rvCustomList.setNestedScrollingEnabled(false);
        questionAdapter = new QuestionSolutionAdapter(this, questions);
        rvCustomList.setLayoutManager(new LinearLayoutManager(this));
        rvCustomList.setAdapter(questionAdapter);
        noInternetLayout = findViewById(R.id.llNoInternet);
        placeholderText = findViewById(R.id.tvPlaceholder);
        testNameText = findViewById(R.id.tvTestName);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        // Pull to refresh resets the filter to index 0 and the label to all tests, then reloads
        // every marked question.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testFilterAdapter.setSelectedIndex(0);
                testNameText.setText(R.string.all_tests); // Reset filter text
                loadMarkedForReview();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        testNameCard = findViewById(R.id.cvTestName);
        // The first tap, or any tap after a failed or empty load, fetches the test list, and that
        // load opens the dialog itself when it gets tests; later taps reuse the cached list.
        testNameCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tests.size() == 0) {
                    loadTestList();
                } else {
                    showTestFilterDialog();
                }
            }
        });
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        // Retrying after a no-internet error also resets the filter to all tests.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testFilterAdapter.setSelectedIndex(0);
                testNameText.setText(R.string.all_tests);
                loadMarkedForReview();
            }
        });

        loadMarkedForReview();
    }

    /**
     * Hides the list behind the shimmer, fills both quote texts, and fetches all marked questions
     * for the session token. On failure, the no-internet layout appears only for network errors;
     * other errors put the server message in the placeholder. An empty reply clears the list and
     * shows instructions. A non-empty reply replaces the list and
     * reveals the filter card. A reply overtaken by a later load is ignored.
     */
    private void loadMarkedForReview() {
        final int generation = ++loadGeneration;
        binding.customList.setVisibility(View.GONE);
        AppUtils2.showShimmer(binding.shimmerLayout);
        binding.quotesText.setText(AppUtils2.nextQuote(this));
        placeholderText.setText(AppUtils2.nextQuote(this));
        noInternetLayout.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();

        CommonParams requestParams = builder.add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getAllMarkedForReviewQuestions(requestParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_MarkedForReview", requestParams.toString()) {
                       @Override
                       public void failure(APIError error) {
                           swipeRefresh.setRefreshing(false);
                           AppUtils2.hideShimmer(binding.shimmerLayout);
                           if(error.isNoInternet()){
                               noInternetLayout.setVisibility(View.VISIBLE);
                           }else {
                               placeholderText.setText(error.getMessage());
                               noInternetLayout.setVisibility(View.GONE);
                           }
                       }

                       @Override
                       public void success(AttemptQuiz quiz) {
                           if (generation != loadGeneration) {
                               return;
                           }
                           AppUtils2.hideShimmer(binding.shimmerLayout);
                           binding.customList.setVisibility(View.VISIBLE);
                           swipeRefresh.setRefreshing(false);
                           // A null quiz or a quiz with no questions counts as empty; in that case
                           // the filter card is not revealed here.
                           if(quiz == null || quiz.getQues().size() == 0){
                               questions.clear();
                               questionAdapter.notifyDataSetChanged();
                               placeholderText.setText(R.string.marked_for_review_instruction);
                               return;
                           }
                           // The filter card is revealed only once at least one marked question
                           // has arrived.
                           testNameCard.setVisibility(View.VISIBLE);
                           questions.clear();
                           questions.addAll(quiz.getQues());
                           questionAdapter.notifyDataSetChanged();

                       }
                   }
                );
    }

    /**
     * Fetches the marked questions for one quiz id and appends them without clearing the list.
     * showTestFilterDialog clears the list before calling, and any other caller must do the same
     * or entries will repeat. On failure the error message goes into the placeholder; an empty
     * reply adds nothing.
     */
    private void loadMarkedForReviewByQuiz(String quizId) {
        final int generation = ++loadGeneration;

        binding.customList.setVisibility(View.GONE);
        AppUtils2.showShimmer(binding.shimmerLayout);
        binding.quotesText.setText(AppUtils2.nextQuote(this));
        CommonParams.Builder builder = new CommonParams.Builder();

        CommonParams requestParams = builder.add("quizId", quizId)
            .add("token", sessionManager.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();

        RestClient.getNewApiInterface().getMarkedForReviewQuestionPerQuiz(requestParams.getMap())
            .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_MarkedForReview_Quiz", requestParams.toString()) {
                   @Override
                   public void failure(APIError error) {
                       swipeRefresh.setRefreshing(false);
                       AppUtils2.hideShimmer(binding.shimmerLayout);
                       String msg = error.getMessage();
                       placeholderText.setText(msg);
                   }

                   @Override
                   public void success(AttemptQuiz quiz) {
                       if (generation != loadGeneration) {
                           return;
                       }
                       swipeRefresh.setRefreshing(false);
                       AppUtils2.hideShimmer(binding.shimmerLayout);
                       binding.customList.setVisibility(View.VISIBLE);
                       if(quiz == null || quiz.getQues().size() == 0){
                           return;
                       }
                       questions.addAll(quiz.getQues());
                       questionAdapter.notifyDataSetChanged();
                   }
               }
            );
    }

    /**
     * Fetches the tests that have marked questions. A non-empty reply rebuilds tests and
     * testTitles, resets the selection to index 0, and opens the filter dialog. An empty reply or
     * a failure clears tests, so the next card tap fetches again.
     */
    private void loadTestList() {
        CommonParams.Builder builder = new CommonParams.Builder();

        CommonParams requestParams = builder.add("token", sessionManager.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();

        RestClient.getNewApiInterface().getMarkedForReviewTestList(requestParams.getMap())
            .enqueue(new ResponseResolver<ArrayList<Test>>(this, true, true, "Test_MarkedForReview_TestList", requestParams.toString()) {
                @Override
                public void failure(APIError error) {
                    tests.clear();
                }

                @Override
                public void success(ArrayList<Test> testList) {
                    if (testList.size() == 0) {
                        tests.clear();
                    } else {
                        tests.clear();
                        tests.addAll(testList);
                        testTitles.clear();
                        // Putting "All Tests" first shifts every test title up by one;
                        // showTestFilterDialog undoes that shift when it maps a choice back to
                        // tests.
                        testTitles.add(0,"All Tests");
                        for (int i = 0; i < testList.size(); i++) {
                            Test test = testList.get(i);
                            testTitles.add(test.getTitle());
                        }

                        selectedTestIndex = 0;
                        testFilterAdapter.setSelectedIndex(selectedTestIndex);

                        showTestFilterDialog();
                    }

                }
            });
    }

    /**
     * Maps the tapped row back to data. Row 0 reloads all marked questions, and a row n above 0
     * picks tests.get(n - 1); for example, row 2 picks the second test. For a single test, the
     * list is cleared and the adapter notified before the per-quiz load appends the new questions.
     */
    private void showTestFilterDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Filter by Test")
                .setAdapter(testFilterAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bounds check keeps which inside testTitles, so tests.get(which - 1)
                        // stays in range as long as tests and titles were built together.
                        if(which > 0 && which < testTitles.size()) {
                            testNameText.setText(testTitles.get(which));
                            selectedTestIndex = which;
                            testFilterAdapter.setSelectedIndex(selectedTestIndex);
                            String testId = tests.get(selectedTestIndex - 1).getId();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    questions.clear();
                                    questionAdapter.notifyDataSetChanged();
                                    loadMarkedForReviewByQuiz(testId);
                                }
                            });
                        }
                        else if(which != -1){
                            testNameText.setText(testTitles.get(which));
                            selectedTestIndex = which;
                            testFilterAdapter.setSelectedIndex(which);
                            loadMarkedForReview();
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Hides the shimmer and shows the list, the same end state the load callbacks reach on
     * success.
     */
    public void onFirstQuestionLoaded() {
        AppUtils2.hideShimmer(binding.shimmerLayout);
        binding.customList.setVisibility(View.VISIBLE);
    }
}
