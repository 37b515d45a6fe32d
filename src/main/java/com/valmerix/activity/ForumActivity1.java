/*
 * Lets the user write a question, suggests matching forum posts while they type, and shows a list
 * of questions for a test chosen from a server-supplied filter list. The list pages in as the user
 * scrolls. onCreate wires the input, both lists and the click handlers. loadTestFilters then
 * fetches the filters, selects the first one and calls loadQuestions, which the scroll listener
 * from setupPagination calls again for each later page. The fields testId, pageNumber,
 * isLoadingMore and hasMoreQuestions carry the paging state between these calls. Submitting goes
 * through submitQuestion, and tapping a listed question calls discussQuestion2; Rx subscriptions
 * gather in one CompositeDisposable that onDestroy disposes.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.PaymentOptionAdapter;
import com.valmerix.adapter.QuestionAdapter;
import com.valmerix.adapter.SimilarQuestionAdapter;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityForumBinding;
import com.valmerix.datamodels.FIlteredQuestionsModl;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TestFilter;
import com.valmerix.datamodels.TestFiltersDataModels;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so one onClick method handles the overlay, submit, done and
 * filter views that onCreate registers.
 */
public class ForumActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because onScrolled reads the child count, item count and first visible
     * position from it.
     */
    LinearLayoutManager layoutManager;
    Activity activity;
    /**
     * Zero-based page that loadQuestions requests. It is reset to 0 on a new filter, raised by one
     * for each scroll load, and lowered by one if that load fails.
     */
    int pageNumber = 0;
    private ActivityForumBinding binding;

    private FirebaseAnalytics analytics;
    private ArrayList<ForumPost> forumPosts;
    private ArrayList<TestFilter> testFilters;
    private ArrayList<GroupList> categories;
    private ArrayList<Question> questions;
    /**
     * screenName defaults to "" so submitQuestion can call equalsIgnoreCase on it even when the
     * intent carries no extras.
     */
    private String categoryId, categoryName, screenName = "";
    private SimilarQuestionAdapter postAdapter;
    private QuestionAdapter questionAdapter;

    /**
     * hasMoreQuestions mirrors the server's isLoadMore flag; isLoadingMore blocks a second page
     * request while one is still pending.
     */
    boolean hasMoreQuestions = true, isLoadingMore = false;
    private String testId;
    /**
     * Holds the titles of testFilters at matching indexes, so a position picked in the filter
     * dialog also indexes testFilters.
     */
    private ArrayList<String> filterTitles;
    private PaymentOptionAdapter filterAdapter;
    private UserSession userPrefs;
    private int selectedFilterIndex, classId;
    /**
     * Shared by the filter dialog and the blocked-post dialog. Whichever was built last is the one
     * that onDestroy and a link click dismiss.
     */
    private AlertDialog dialog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only in onScrolled: firstVisibleItem holds the child count, lastVisibleItem the total
     * item count, and lastFullyVisibleItem the first visible position.
     */
    private int firstVisibleItem, lastVisibleItem, lastFullyVisibleItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityForumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each extra falls back to a default, so a missing key yields "" or 0 for the screen name,
        // class and category fields.
        if (getIntent().getExtras()!=null) {
            screenName = getIntent().getExtras().getString("screenName", "");
            classId = getIntent().getExtras().getInt("classId", 0);
            categoryId = getIntent().getExtras().getString("catId", "");
            categoryName = getIntent().getExtras().getString("catName", "");
        }

        analytics = FirebaseAnalytics.getInstance(this);
        categories = new ArrayList<>();
        testFilters = new ArrayList<>();
        forumPosts = new ArrayList<>();
        filterTitles = new ArrayList<>();
        questions = new ArrayList<>();
        userPrefs = new UserSession(this);

        // The filter dialog shows filterTitles through this adapter; its selected index is updated
        // whenever filters load or one is picked.
        filterAdapter = new PaymentOptionAdapter(this, filterTitles, true);
        questionAdapter = new QuestionAdapter(this, questions, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int pos) {
                // Checks the position against the current list, which page-0 reloads clear and
                // refill, before reading the question it points to.
                if (pos>-1 && pos< questions.size()) {
                    analytics.logEvent("Discuss_HeaderAsk_attempted_discuss_btn", null);
                    Question question = questions.get(pos);
                    // The question is discussed under the test currently held in testId.
                    discussQuestion2(question.getId());
                }
            }

            @Override
            public void onItemLongClick() {
                CallbackUtils.onItemLongClick(this);
            }
        });
        questionAdapter.setOnFilterClickListener(new QuestionAdapter.OnFilterClickListener(){
            @Override
            public void onFilterClick() {
                // The adapter's filter control reuses the tvFilter click path, so the same dialog
                // opens and the same analytics event is logged.
                binding.tvFilter.performClick();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        binding.rvQuestions.setLayoutManager(layoutManager);
        binding.rvQuestions.setAdapter(questionAdapter);
        binding.rvQuestions.setNestedScrollingEnabled(false);

        postAdapter = new SimilarQuestionAdapter(this, forumPosts);
        binding.rvSimilarQuestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSimilarQuestions.setAdapter(postAdapter);

        binding.etQuestion.setFilters(new InputFilter[]{AppUtils.symbolFilter});

        binding.etQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the field reveals the submit button; losing focus does not hide it
                // again.
                if (hasFocus)
                    binding.tvSubmit.setVisibility(View.VISIBLE);
            }
        });
        binding.etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the done control's parent from 15 characters on. That matches the minimum
                // submitQuestion enforces, but only after its trimming and collapsing, so a
                // visible button can still lead to the length error.
                if (s.length() >= 15)
                    ((View) binding.ivDone.getParent()).setVisibility(View.VISIBLE);
                else
                    ((View) binding.ivDone.getParent()).setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A search fires only when the text is longer than 3 characters and ends in a
                // space or '?', so it runs at word boundaries rather than on every keystroke. For
                // example, "How do I " (9 characters, ending in a space) searches for "How do I",
                // while "How do" waits.
                if (editable.length() > 0 && editable.length() > 3 &&
                        (editable.charAt(editable.length() - 1) == ' ' || editable.charAt(editable.length() - 1) == '?')) {
                    String s = editable.toString().trim();
                    searchSimilarQuestions(s);
                }
                else if (editable.length() == 0) {
                    forumPosts.clear();
                    postAdapter.notifyDataSetChanged();
                    binding.transOverlay.setVisibility(View.GONE);
                }
            }
        });

        binding.transOverlay.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.ivDone.setOnClickListener(this);
        binding.tvFilter.setOnClickListener(this);
        // loadTestFilters starts the first question load; setupPagination only adds the scroll
        // listener that asks for later pages.
        loadTestFilters();
        setupPagination();
    }


    /**
     * Each response replaces forumPosts. A non-empty result shows the overlay with the
     * suggestions; an empty result or a failure clears them and hides it.
     */
    private void searchSimilarQuestions(String query) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", query)
                .add("CurrentPostId", "")
                .build();
        // Uses the callback-style client rather than the Rx one, so this call is not added to
        // disposables.
        RestClient.getNewApiInterface().getSimilarQuestionsAutoComplete(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", params.toString()) {
            @Override
            public void success(ArrayList<ForumPost> posts) {

                if (posts.size() != 0) {
                    forumPosts.clear();
                    postAdapter.notifyDataSetChanged();
                    forumPosts.addAll(posts);
                    postAdapter.notifyDataSetChanged();
                    // The overlay covers the screen while suggestions are shown; tapping it or
                    // pressing Back clears them.
                    binding.transOverlay.setVisibility(View.VISIBLE);
                }
                else {
                    forumPosts.clear();
                    postAdapter.notifyDataSetChanged();
                    binding.transOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                forumPosts.clear();
                postAdapter.notifyDataSetChanged();
                binding.transOverlay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the question with its tag, category and forumType "1". A blocked reply shows the
     * server message. A reply with a forum id sets RESULT_OK, opens QuestionActivity with the
     * share dialog requested, and finishes this screen.
     */
    private void saveForumPost2(String post, String tag, String category) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", post)
                .add("Tags", tag)
                .add("forumType", "1")
                .add("ChatForumCategoryId", category)
                .build();
        RestClient.getNewApiInterface().saveForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SaveForumPost", params.toString()) {
            @Override
            public void success(StatusMessage posts) {

                if (posts.isBlocked()) {
                    String responseStr = posts.getMessage();
                    // Messages without "href" go to the plain dialog. Messages with links get an
                    // AlertDialog whose links are rewired by setTextWithClickableLinks.
                    if (TextUtils.isEmpty(responseStr) || !responseStr.contains("href")) {
                        CommonDialog.getInstance(ForumActivity1.this).showDialog(null,
                                posts.getMessage(), getString(R.string.okay), true,
                                () -> {
                                });
                    } else {
                        dialog = new AlertDialog.Builder(ForumActivity1.this)
                                .setTitle(R.string.valmerix)
                                .setIcon(R.drawable.ic_valmerix_50dp)
                                .setCancelable(true)
                                .setMessage(AppUtils2.toSpanned(responseStr))
                                .create();
                        try {
                            // Showing a dialog on a finishing or destroyed activity would throw,
                            // so the show is skipped in that case; the try block also covers the
                            // lookup below.
                            if(!isFinishing() && !isDestroyed())
                                dialog.show();
                            // The message TextView is looked up after show and null-checked. If it
                            // is absent, the plain Spanned from toSpanned stays as the message.
                            TextView messageText = dialog.findViewById(android.R.id.message);
                            if (messageText != null) {
                                setTextWithClickableLinks(messageText, responseStr);
                            }

                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // A success without a forum id leaves the screen as it is.
                    if (!TextUtils.isEmpty(posts.getForumId())) {

                        // RESULT_OK tells the calling screen a post was made before this one
                        // finishes.
                        setResult(RESULT_OK);
                        Bundle bundle = new Bundle();
                        bundle.putString("forum_id", posts.getForumId());
                        bundle.putBoolean("OpenAnswerDialog", false);
                        bundle.putBoolean("ShareQuestionDialog", true);
                        Intent intent = new Intent(ForumActivity1.this, QuestionActivity.class);
                        intent.putExtras(bundle);
                        // The reorder flag is added only when REORDER_TASKS is granted; it brings
                        // an existing QuestionActivity to the front instead of starting a new one.
                        if (ContextCompat.checkSelfPermission(ForumActivity1.this,
                                Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        startActivity(intent);
                        // Finishing here means Back from QuestionActivity does not return to this
                        // screen.
                        finish();
                        AppUtils2.trackGoogleAnalyticsScreen(ForumActivity1.this, "Ask Question Screen");
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Sends the chosen question id with the current testId as QuizId. A blocked reply shows the
     * message or follows its HTML link. A reply with a forum id offers a dialog whose View button
     * opens QuestionActivity while this screen stays open.
     */
    private void discussQuestion2(String questionId) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", testId)
                .add("QuestionId", questionId)
                .build();
        RestClient.getNewApiInterface().discussQuestion(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_DiscussQuestion", params.toString()) {
            @Override
            public void success(StatusMessage posts) {

                if (posts.isBlocked()) {
                    String responseStr = posts.getMessage();
                    if (TextUtils.isEmpty(responseStr) || !responseStr.contains("href")) {
                        CommonDialog.getInstance(ForumActivity1.this).showDialog(null,
                                posts.getMessage(), "OK", true,
                                () -> {
                                });

                    } else {
                        try {
                            // Exceptions from link handling are caught and reported with a toast,
                            // so the callback does not crash the screen.
                            AppUtils2.handleHtmlLink(responseStr, ForumActivity1.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ForumActivity1.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(posts.getForumId())) {
                        CommonDialog2.getInstance(ForumActivity1.this).showDialog(
                                null, getString(R.string.discuss_test_que_success),
                                getString(R.string.view), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {

                                    @Override
                                    public void onNegativeClick() {

                                    }

                                    @Override
                                    public void onPositiveClick() {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("forum_id", posts.getForumId());
                                        bundle.putBoolean("OpenAnswerDialog", false);
                                        bundle.putBoolean("ShareQuestionDialog", true);
                                        Intent intent = new Intent(ForumActivity1.this, QuestionActivity.class);
                                        intent.putExtras(bundle);
                                        if (ContextCompat.checkSelfPermission(ForumActivity1.this,
                                                Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        }
                                        startActivity(intent);
                                        // Unlike saveForumPost2, this path neither finishes nor
                                        // sets a result.
                                        AppUtils2.trackGoogleAnalyticsScreen(ForumActivity1.this, ForumActivity1.class.getSimpleName());

                                    }
                                });
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Dismisses each dialog the screen may own, then disposes the Rx subscriptions before super,
     * so the observers in loadTestFilters and loadQuestions stop receiving results.
     */
    @Override
    protected void onDestroy() {
        CommonDialog.getInstance(this).dismissDialog();
        CommonDialog2.getInstance(this).dismissDialog();
        ProgressDialogHelper.dismiss();
        if (dialog != null)
            dialog.dismiss();
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Validates the normalized question, logs an analytics event chosen by screenName, and, when
     * online, hands the text and classId to ForumActivity2 for a result.
     */
    private void submitQuestion() {
        binding.etQuestion.setError(null);
        // Trims the text, collapses whitespace runs to one space and dot runs to one dot before
        // the length checks; "What   is..x?" becomes "What is.x?".
        String question = binding.etQuestion.getText().toString().trim()
                .replaceAll("\\s+", " ")
                .replaceAll("\\.+", ".");
        boolean cancel = false;
        // The accepted length is 15 to 499 characters after normalizing; 500 or more is rejected.
        if (TextUtils.isEmpty(question) || question.length() < 15) {
            showErrorDialog("Your question must be atleast 15 characters long");
            cancel = true;
        } else if (question.length() >= 500) {
            showErrorDialog("Your question is too long!");
            cancel = true;
        }
        if (cancel) {
            // On rejection, focus returns to the field so the user can edit the text.
            binding.etQuestion.requestFocus();
        } else {
            hideKeyboard();

            if (AppUtils2.isNetworkConnected(this)) {
                if (screenName.equalsIgnoreCase("group")) {
                    analytics.logEvent("Study_Group_ask_ques_ask_submit", null);
                } else if (screenName.equalsIgnoreCase("feed")) {
                    analytics.logEvent("Discuss_HeaderAsk_ask_submit", null);
                } else {
                    analytics.logEvent("gp_ask_askQues_btn", null);
                }
                hideKeyboard();

                // The direct post is sent only when both category extras were supplied;
                // ForumActivity2 is opened in either case.
                if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                    saveForumPost2(question, categoryName, categoryId);
                }

                Intent intent = new Intent(this, ForumActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("question", question);
                bundle.putInt("classId", classId);
                intent.putExtras(bundle);
                // Request code 1578 is matched in onActivityResult, which re-enables tvSubmit;
                // disabling it here blocks a second launch in the meantime.
                startActivityForResult(intent, 1578);
                binding.tvSubmit.setEnabled(false);

            } else {
                // When offline, nothing is sent and only a snackbar is shown.
                Snackbar.make(binding.rootLayout,
                        R.string.error_internet_connection,
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void showErrorDialog(String message) {
        CommonDialog.getInstance(this).showDialog(
                null, message, getString(R.string.okay), false,
                () -> {
                });
    }

    /**
     * Results for 1578 re-enable submitting and, on RESULT_OK, pass success up and close this
     * screen; request code 100 is handed to the Truecaller SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1578) {
            binding.tvSubmit.setEnabled(true);
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    /**
     * Back first closes an open suggestion list. Otherwise it leaves at once if the trimmed text
     * has at most one character, and asks for confirmation when more text would be lost.
     */
    @Override
    public void onBackPressed() {
        if (forumPosts.size() != 0) {
            forumPosts.clear();
            postAdapter.notifyDataSetChanged();
            binding.transOverlay.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(binding.etQuestion.getText().toString().trim())
                || binding.etQuestion.getText().toString().trim().length() <= 1) {
            super.onBackPressed();
        } else {
            final String content = "Do you want to exit without posting your question?";
            CommonDialog2.getInstance(this).showDialog(null,
                    content, "Yes", "No", false, new CommonDialog2.ConfirmDialogListener() {

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {

                            // Calls the superclass directly to bypass this override, which would
                            // otherwise show the dialog again.
                            ForumActivity1.super.onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCategory:
                hideKeyboard();
                Intent intent = new Intent(this, ForumActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("CategoryList", new Gson().toJson(categories));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1578);
                break;

            // Both submit controls require a verified mobile number; missing user data counts as
            // unverified and starts verification instead.
            case R.id.tvSubmit:
            case R.id.ivDone:
                final UserData userdata = userPrefs.getUserData();
                if (userdata != null && userdata.isMobileVerified()) {
                    submitQuestion();
                } else {
                    CacheUtils.requestMobileVerification(this, "");
                }
                break;

            // Tapping the overlay dismisses the suggestions, just as Back does.
            case R.id.transOverlay:
                forumPosts.clear();
                postAdapter.notifyDataSetChanged();
                binding.transOverlay.setVisibility(View.GONE);
                break;
            case R.id.tvFilter:
                analytics.logEvent("Discuss_HeaderAsk_attempted_filter_btn", null);

                // Selecting an entry records its index, sets testId from testFilters at the same
                // index, and reloads from page 0 with the shimmer shown in place of the list.
                dialog = new AlertDialog.Builder(ForumActivity1.this)
                        .setTitle("Filter by Test")
                        .setAdapter(filterAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                              if (i > -1 && i < filterTitles.size()) {

                                  selectedFilterIndex = i;

                                  filterAdapter.setSelectedIndex(selectedFilterIndex);
                                  testId = String.valueOf(testFilters.get(i).getId());
                                  runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {

                                          // Page 0 makes loadQuestions replace the list rather
                                          // than append to it, so questions from the previous test
                                          // are dropped.
                                          pageNumber = 0;
                                          binding.tvQuote.setText(AppUtils2.nextQuote(activity));
                                          AppUtils2.showShimmer(binding.loader);
                                          binding.rvQuestions.setVisibility(View.GONE);
                                          loadQuestions();
                                      }
                                  });
                              }
                            }
                        })
                        .setCancelable(true)
                        .create();
                try {
                    if(!isFinishing() && !isDestroyed())
                        dialog.show();
                }catch (Exception e){}

                break;

        }
    }

    /**
     * Shows a quote and the shimmer, then fetches the filter list. A non-empty list fills
     * testFilters and filterTitles, selects the first entry and loads its page 0. An empty list or
     * an error hides the loader and the filter bar and shows submit.
     */
    private void loadTestFilters() {
        binding.tvQuote.setText(AppUtils2.nextQuote(activity));

        AppUtils2.showShimmer(binding.loader);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userPrefs.getUserId())
                .add("token", userPrefs.getToken())
                .build();

        DebugLog.log("#study", "UserId=" + userPrefs.getUserId());
        // The request runs on the computation scheduler and results arrive on the main thread,
        // where the views are updated.
        RestClient.getNewApiInterfaceWithRxJava().getAttemptedTestFilters(commonParams.getMap())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TestFiltersDataModels>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each subscription joins disposables so that onDestroy can cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull TestFiltersDataModels list) {
                        DebugLog.log("#study-response", String.valueOf(list.getList()));

                        if (list.getList() != null) {
                            if (list.getList().size() != 0) {
                                testFilters.clear();
                                testFilters.addAll(list.getList());
                                filterTitles.clear();

                                // Titles are added in list order, keeping filterTitles
                                // index-aligned with testFilters.
                                for (int i = 0; i < list.getList().size(); i++) {
                                    TestFilter contest = list.getList().get(i);
                                    filterTitles.add(contest.getTitle());
                                }
                                selectedFilterIndex = 0;
                                filterAdapter.setSelectedIndex(selectedFilterIndex);
                                // The first filter is preselected, matching selectedFilterIndex 0.
                                testId = String.valueOf(list.getList().get(0).getId());
                                pageNumber = 0;
                                loadQuestions();

                                binding.layoutFilter.setVisibility(View.VISIBLE);


                            } else {
                                AppUtils2.hideShimmer(binding.loader);

                                binding.loader.setVisibility(View.GONE);
                                // No attempted tests found
                                binding.tvSubmit.setVisibility(View.VISIBLE);
                                binding.layoutFilter.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils2.hideShimmer(binding.loader);
                        binding.tvSubmit.setVisibility(View.VISIBLE);
                        binding.layoutFilter.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one page of questions for testId. Page 0 replaces the list and later pages append.
     * isLoadingMore is reset and hasMoreQuestions updated when the response carries a list; a
     * null list leaves both as they were, and an error resets isLoadingMore and steps pageNumber back.
     */
    public void loadQuestions() {
        // The list stays hidden while a page loads and is shown again in onNext or onError.
        binding.rvQuestions.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("testId", testId)
                .add("pageNumber", pageNumber)
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterfaceWithRxJava().getAttemptedTestFiltersQuestions(commonParams.getMap())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FIlteredQuestionsModl>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FIlteredQuestionsModl fIlteredQuestionsModl) {
                        DebugLog.log("askquestion", fIlteredQuestionsModl.isLoadMore() + String.valueOf(fIlteredQuestionsModl.getList()));
                        // The loader is hidden on every response, including one whose list is
                        // null.
                        hideLoader(true);

                        binding.progressLoadMore.setVisibility(View.GONE);

                        if (fIlteredQuestionsModl.getList() != null) {

                            hasMoreQuestions = fIlteredQuestionsModl.isLoadMore();
                            isLoadingMore = false;

                            if (pageNumber == 0)
                                questions.clear();

                            if (fIlteredQuestionsModl.getList().size() != 0) {
                                // An empty page adds nothing, but the adapter is still refreshed,
                                // so a cleared page 0 shows an empty list.
                                questions.addAll(fIlteredQuestionsModl.getList());
                            }

                            binding.rvQuestions.setVisibility(View.VISIBLE);
                            questionAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        DebugLog.log("askquestion", "" + e.toString());
                        // Only a failed scroll load steps back. From page 3, pageNumber returns to
                        // 2, so the next scroll asks for page 3 again; a failed page-0 load leaves
                        // pageNumber at 0.
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            pageNumber -= 1;
                        }
                        binding.progressLoadMore.setVisibility(View.GONE);

                        binding.rvQuestions.setVisibility(View.VISIBLE);
                        AppUtils2.hideShimmer(binding.loader);
                        // An error also hides the filter bar and shows submit, as happens when no
                        // filters exist.
                        binding.tvSubmit.setVisibility(View.VISIBLE);
                        binding.layoutFilter.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; with no focused view, nothing
     * happens.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the HTML message so each link opens through AppUtils2.handleDeepLink, then finishes this
     * screen and dismisses the dialog. Each replacement span takes the original's start, end and
     * flags, so the same text stays linked.
     */
    protected void setTextWithClickableLinks(TextView textView, String s) {
        Spanned spanned = Html.fromHtml(s);
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        int totalLen = spanned.length();
        // Spans are collected into an array before the loop, so adding ClickableSpans while
        // iterating does not change what is visited.
        Object[] array = spannable.getSpans(0, totalLen, URLSpan.class);
        for (Object item : array) {
            final URLSpan span = (URLSpan) item;
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    AppUtils2.handleDeepLink(Uri.parse(span.getURL()),ForumActivity1.this,"");
                    // After the link is handled, the screen finishes and the shared dialog closes.
                    finish();
                    if(dialog!=null)
                        dialog.dismiss();
                }
            }, start, end, flags);
            // Removing the URLSpan stops its own click action from running alongside the new
            // span's.
            spannable.removeSpan(span);
        }
        textView.setText(spannable);
        // LinkMovementMethod routes taps on the text to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds a scroll listener that loads the next page of questions when scrolling stops at the
     * bottom of the list.
     */
    void setupPagination() {
        binding.rvQuestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) returning false means the list cannot move further down.
                // Requiring SCROLL_STATE_IDLE makes the check run when scrolling stops, not on
                // every frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //bottom of list!
                    if (questions.size() > 1 &&
                            ((firstVisibleItem + lastFullyVisibleItem) >= lastVisibleItem
                            )) {
                        // isLoadingMore blocks repeated requests until loadQuestions answers, and
                        // hasMoreQuestions stops paging once the server reports no further pages.
                        if (!isLoadingMore && hasMoreQuestions) {
                            binding.progressLoadMore.setVisibility(View.VISIBLE);
                            isLoadingMore = true;
                            // The page number is raised before the request; loadQuestions lowers
                            // it again if the request fails.
                            pageNumber += 1;

                            binding.tvQuote.setText(AppUtils2.nextQuote(activity));

                            AppUtils2.showShimmer(binding.loader);
                            binding.rvQuestions.setVisibility(View.GONE);

                            loadQuestions();

                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The values are updated only on downward scrolls, the direction that reaches the
                // bottom of the list.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    lastVisibleItem = layoutManager.getItemCount();
                    lastFullyVisibleItem = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Hides and stops the shimmer loader shown by AppUtils2.showShimmer.
     */
    public void hideLoader(boolean stopAniming) {
        binding.loader.setVisibility(View.GONE);
        binding.loader.stopShimmer();
    }
}
