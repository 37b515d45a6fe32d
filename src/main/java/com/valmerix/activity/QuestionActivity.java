/*
 * Shows one forum question with its answers and lets the user answer it by text, image or attached
 * content, while also listing similar questions and a subscription banner with an offer countdown.
 * onCreate reads the extras, wires the views and applies a daily view cap, then calls
 * fetchAnswers. fetchAnswers shows stored posts first and then calls loadForumPosts, which
 * refreshes the list from the network, sorts answers, inserts an ad row, shows at most 20 rows and
 * writes the result back to the local store. Images travel picker, crop, compress, upload and then
 * postReply. forumPosts backs the answer adapter, and allPosts holds the stored copy that decides
 * between insert and update and how a failed load is handled.
 */
package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ForumAdapter;
import com.valmerix.adapter.SimilarQuestionAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.ContentPageDbHelper;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FileUtils;
import com.valmerix.util.ImageCompressor;
import com.valmerix.util.PermissionUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.QuestionDetailViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Handles taps on the header icons, the answer bar and the view-all and similar-doubts cards
 * through one onClick that switches on the view id; other views get their own anonymous listeners.
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the debug log lines written when the local question store gains or loses rows.
     */
    private static final String TAG = QuestionActivity.class.getSimpleName();
    UserSession session;
    /**
     * Body of the root post. It stays null or empty until the first successful network load fills
     * it, and while it is empty loadSimilarQuestions sends no request and showAnswerInput shows no
     * question text.
     */
    String questionText;
    /**
     * forumId is the root post id from the "forum_id" extra and is the key for every request and
     * for the local store; sourceUrl is set only in onCreate and is sent with each detail request.
     */
    private String forumId, sourceUrl;
    private TextView limitText, titleText, questionTextView, timerText;
    private TextView limitMessage, startText, startTextOld, adSubText, viewAllText, adSubTextOld;
    private TextView similarDoubtsText, adMainText, adMainTextOld, adSubTextTwo, adSubTextTwoOld;
    /**
     * The *Viewed flags make each analytics event fire at most once per instance. openAnswerDialog
     * is cleared by showAnswerInput and showEditPostDialog. separatorInserted limits the ad row to
     * one per rebuilt list.
     */
    private boolean openAnswerDialog, subscribed, similarQuestionsViewed, unansweredViewed,
            answeredViewed, shareQuestionDialog, separatorInserted, adDisabled, skipViewCount;
    private CountDownTimer offerTimer;
    /**
     * Seconds left on the offer countdown, updated on every tick. onPause writes it to prefs only
     * while it is non-zero.
     */
    private long remainingOfferSeconds;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private RecyclerView questionsRecycler;
    private NestedScrollView scrollView;
    private ProgressWheel progressWheel;
    private ForumAdapter answerAdapter;
    /**
     * List shared with answerAdapter. Index 0 is the question itself, and the adapter shows only
     * as many rows as its last setItemCount call allows.
     */
    ArrayList<ForumPost> forumPosts;
    /**
     * allPosts holds the posts already stored offline or loaded from that store. While it is
     * empty, saveOfflineQuestions inserts a new row and a failed load takes the retry path.
     */
    private ArrayList<ForumPost> similarPosts, allPosts;
    private LinearLayout answerLayout, limitLayout, infinityBannerLayout, noInternetLayout;
    private LinearLayout infinityLayout, infinityOldLayout, infinityContainer, infinityOldContainer, addAnswerLayout;
    private CardView infinityAdCard, infinityOldAdCard, viewAllCard, learnMoreCard, similarQuestionsCard;
    private View separatorOne, separatorTwo;
    EditText answerInput;
    private Button editAnswerButton;
    private WebView webView;
    private SimilarQuestionAdapter similarAdapter;
    private SlidingUpPanelLayout slidingPanel;
    ImageButton cancelButton;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout similarQuestionsLayout;
    BottomSheetDialog shareBottomSheet;
    private Button attachButton, submitButton;
    private ImageView logoImage, bannerImage, logoImageOld, bannerImageOld;
    /**
     * loadAttempts starts at 1, so an empty or failed response causes one automatic retry (1
     * becomes 2) before the final message is shown.
     */
    private int questionsViewed, loadAttempts = 1;
    AlertDialog alertDialog;
    private PermissionUtils permissionHelper;
    /**
     * cameraImageUri is where a camera app writes its photo, selectedUri is the picked or captured
     * image, and cropOutputUri is where the crop app writes its result. The retry and fallback
     * paths read them in that order of preference.
     */
    private Uri cameraImageUri, selectedUri, cropOutputUri;
    private File imageFile;
    FirebaseAnalytics analytics;
    /**
     * Set when the current user's own answer (type 3) is found while an answer dialog was
     * requested. It drives whether the answer bar offers Add or Edit.
     */
    private boolean hasEditablePost;
    private SharedPreferences questionPrefs, prefs;
    private ForumPost editablePost;

    /**
     * Receives the local "content_attached" broadcast. A non-empty "link" extra replaces the whole
     * answer draft with the link plus a trailing space, and a missing extra or empty link shows an
     * error toast.
     */
    private final BroadcastReceiver contentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                final String link = intent.getExtras().getString("link", "");
                if (!TextUtils.isEmpty(link)) {
                    // setText discards anything already typed in the answer box.
                    answerInput.setText(String.format("%s ", link));
                } else {
                    Toast.makeText(QuestionActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(QuestionActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        // If inflating the main layout throws, a second layout is used. webView can then be null,
        // which is why showAnswerInput checks it before use.
        try {
            setContentView(R.layout.activity_question);
        }catch (Exception e) {
            setContentView(R.layout.activity_question_no_webview);
        }
        questionPrefs = getSharedPreferences("question_view_pref", Context.MODE_PRIVATE);
        session = new UserSession(this);
        // Both flags are false when there is no stored user data, so the offer timer and ads are
        // shown by default.
        subscribed = session.getUserData() != null && session.getUserData().isSubscribed();
        adDisabled = session.getUserData() != null && session.getUserData().isAdDisabled();
        // Users with skipViewCount set bypass the daily question cap and are never counted toward
        // it.
        skipViewCount = session.isSkipViewCount();
        analytics = FirebaseAnalytics.getInstance(QuestionActivity.this);
        analytics.logEvent("Question_Screen_View", null);
        AppEventsLogger logger = AppEventsLogger.newLogger(QuestionActivity.this);
        logger.logEvent("Question Screen View");

        permissionHelper = new PermissionUtils(this);

        Bundle extras = getIntent().getExtras();
        shareQuestionDialog = false;
        if (extras != null) {
            forumId = extras.getString("forum_id", "");
            openAnswerDialog = extras.getBoolean("OpenAnswerDialog", false);
            shareQuestionDialog = extras.getBoolean("ShareQuestionDialog", false);
            sourceUrl = extras.getString("sourceUrl", "");
        }
        slidingPanel = findViewById(R.id.sliding_layout);
        // The sliding answer panel opens to the 0.9 anchor whenever showAnswerInput sets it to
        // ANCHORED.
        slidingPanel.setAnchorPoint(0.9f);
        // Tapping the dimmed area outside the panel hides it.
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });
        cancelButton = findViewById(R.id.ivCancel);
        attachButton = findViewById(R.id.btnAttach);
        submitButton = findViewById(R.id.btnSubmit);
        questionTextView = findViewById(R.id.tvQuestion);
        titleText = findViewById(R.id.tvTitle);
        limitText = findViewById(R.id.tvLimit);
        viewAllText = findViewById(R.id.tvViewAll);
        limitMessage = findViewById(R.id.tvLimitMessage);
        ImageView shareImage = findViewById(R.id.ivShare);
        ImageView reportImage = findViewById(R.id.ivReport);
        ImageView backButton = findViewById(R.id.ivBackButton);
        ImageView learnTabButton = findViewById(R.id.ivGoToLearnTab);
        scrollView = findViewById(R.id.nestedScrollView);
        webView = findViewById(R.id.wvQuestion);
        View buffer = findViewById(R.id.buffer);
        answerInput = findViewById(R.id.etAnswer);
        // The answer box accepts only what AppUtils.symbolFilter lets through.
        answerInput.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        TextView submitAnswerText = findViewById(R.id.tvSubmitAnswer);
        ImageView submitAnswer = findViewById(R.id.btnSubmitAnswer);
        editAnswerButton = findViewById(R.id.btnEditAnswer);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary, R.color.red);
        similarQuestionsCard = findViewById(R.id.cvViewSimilarDoubts);
        similarQuestionsLayout = findViewById(R.id.llSimilarQuestions);
        // Pull-to-refresh reloads the answers and the similar questions. The second call sends no
        // request while questionText is still empty.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForumPosts("");
                loadSimilarQuestions(questionText);
            }
        });

        progressWheel = findViewById(R.id.progress_wheel);

        infinityContainer = findViewById(R.id.infinity);
        infinityOldContainer = findViewById(R.id.infinityOld);
        // The old-style banner reuses the same view ids, so its views are looked up inside
        // infinityOldContainer to get that container's own copies rather than the first match in
        // the whole activity.
        infinityOldLayout = infinityOldContainer.findViewById(R.id.llInfinityBannerMain);
        infinityAdCard = findViewById(R.id.cvInfinityBanner);
        infinityOldAdCard = infinityOldContainer.findViewById(R.id.cvInfinityBanner);
        learnMoreCard = findViewById(R.id.cvLearnMore);
        viewAllCard = findViewById(R.id.cvViewAll);
        limitLayout = findViewById(R.id.llLimit);
        infinityBannerLayout = findViewById(R.id.llInfinityBanner);
        this.infinityLayout = findViewById(R.id.llInfinityBannerMain);
        logoImage = findViewById(R.id.ivLogo);
        bannerImage = findViewById(R.id.ivBannerAd);
        startText = findViewById(R.id.tvStart);
        separatorOne = findViewById(R.id.viewSeparator1);
        logoImageOld = infinityOldContainer.findViewById(R.id.ivLogo);
        bannerImageOld = infinityOldContainer.findViewById(R.id.ivBannerAd);
        startTextOld = infinityOldContainer.findViewById(R.id.tvStart);
        separatorTwo = infinityOldContainer.findViewById(R.id.viewSeparator1);
        similarDoubtsText = findViewById(R.id.tvViewSimilarDoubts);
        timerText = findViewById(R.id.tvTimer);
        adMainText = findViewById(R.id.tvAdMainText);
        this.adSubText = findViewById(R.id.tvAdSubText);
        adSubTextTwo = findViewById(R.id.tvAdSubText2);
        adMainTextOld = infinityOldContainer.findViewById(R.id.tvAdMainText);
        this.adSubTextOld = infinityOldContainer.findViewById(R.id.tvAdSubText);
        adSubTextTwoOld = infinityOldContainer.findViewById(R.id.tvAdSubText2);
        placeholderText = findViewById(R.id.tvPlaceholder);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        answerLayout = findViewById(R.id.llAnswer);
        addAnswerLayout = findViewById(R.id.llAddAnswer);
        noInternetLayout = findViewById(R.id.llNoInternet);
        similarPosts = new ArrayList<>();
        RecyclerView similarQuestionsRecycler = findViewById(R.id.rvSimilarQuestions);
        similarQuestionsRecycler.setNestedScrollingEnabled(false);
        similarQuestionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        similarAdapter = new SimilarQuestionAdapter(this, similarPosts);
        similarQuestionsRecycler.setAdapter(similarAdapter);

        forumPosts = new ArrayList<>();
        allPosts = new ArrayList<>();
        questionsRecycler = findViewById(R.id.rvQuestions);
        questionsRecycler.setNestedScrollingEnabled(false);

        DebugLog.logDebug("adMessageIndex5", "onCreate");
        // The adapter is built with forumId, which is why onNewIntent has to build a new one for
        // another question.
        answerAdapter = new ForumAdapter(this, forumPosts, forumId);
        answerAdapter.setCallback(new ForumAdapter.ForumCallback() {
            @Override
            public void onDeleted() {
                // Deleting the question from the list removes its offline copy, closes this screen
                // and tells listeners through a local "question_deleted" broadcast.
                deleteLocalPost(forumId);
                finish();
                Intent intent = new Intent("question_deleted");
                LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
            }

            @Override
            public void onUpdated() {
                // An edit made inside the adapter triggers a delayed full reload through
                // refreshQuestions.
                refreshQuestions();
            }

            @Override
            public void onRequestAnswer(String questionString) {
                // Only users whose mobile number is verified may open the answer panel; everyone
                // else sees a message instead.
                final UserData userData = session.getUserData();
                if (userData != null && userData.isMobileVerified()) {
                    showAnswerInput(questionString);
                } else {
                    CacheUtils.showMessage(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                }
            }
        });
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionsRecycler.setAdapter(answerAdapter);

        ((NestedScrollView) findViewById(R.id.nestedScrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The view's hit rect is used as the probe, and getLocalVisibleRect returns true
                // once any part of the similar-questions block is on screen, which logs its view
                // event a single time.
                Rect rect = new Rect();
                view.getHitRect(rect);
                if (similarQuestionsLayout.getLocalVisibleRect(rect)) {
                    if(!similarQuestionsViewed) {
                        similarQuestionsViewed = true;
                        analytics.logEvent("QuesScr_similar_ques_view", null);
                    }
                }
            }
        });

        // Reached before any load, so questionText is still null here. The panel opens without
        // question text, and loadForumPosts later looks for the user's own answer to edit.
        if (openAnswerDialog) {
            final UserData userData = session.getUserData();
            if (userData != null && userData.isMobileVerified()) {
                showAnswerInput(questionText);
            } else {
                CacheUtils.showMessage(this, "Please verify your number to post an image. Only Verified users can post answers.");
            }
        }

        // Registered here and unregistered in onDestroy, so attached links reach the draft for as
        // long as this instance lives.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(contentReceiver,
                        new IntentFilter("content_attached"));

        // Questions opened right after posting (ShareQuestionDialog) and users with skipViewCount
        // are neither capped nor counted.
        if (!skipViewCount && !shareQuestionDialog) {
            questionsViewed = questionPrefs.getInt("questions_viewed", 0);
            // Only the date is formatted and parsed, so both values fall at midnight and
            // difference is a whole number of days in milliseconds. The same day gives 0, and the
            // previous day gives 86,400,000, which is not below the limit and so resets the count.
            DateFormat sdFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            String defaultDate = sdFormat.format(calendar.getTime());
            // When no date is stored yet, today is used, so a first run yields difference 0.
            String questionViewedDate = questionPrefs.getString("questions_viewed_date", defaultDate);

            try {
                Date date_android = sdFormat.parse(questionViewedDate);
                Date date_today = sdFormat.parse(defaultDate);

                long time_in_android_date = date_android.getTime();
                long time_in_today_date = date_today.getTime();
                // A stored date later than today gives a negative difference, which is also
                // treated as the same day.
                long difference = (time_in_today_date - time_in_android_date);
                // Less than a day since the stored date; otherwise update the date and reset the Q count
                if (difference < 24 * 60 * 60 * 1000) {
                    // Check Q count
                    if (questionsViewed < 40) {
                        // Writes the date only when it matches today, so the first run stores it;
                        // later days reach the reset branch instead.
                        if (difference == 0) {
                            questionPrefs.edit().putString("questions_viewed_date", defaultDate).apply();
                        }
                        fetchAnswers();
                    } else {
                        // At 40 or more views no answers are fetched. The placeholder and limit
                        // panel stay up, and Learn more opens the subscription screen and closes
                        // this one.
                        placeholderLayout.setVisibility(View.VISIBLE);
                        limitLayout.setVisibility(View.VISIBLE);
                        limitMessage.setText(R.string.question_limit_message);
                        limitText.setText(R.string.maximum_question_limit_reached);
                        learnMoreCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils2.logInfinityScreenView(QuestionActivity.this, "Question Screen limit popup");
                                Bundle bundle = new Bundle();
                                bundle.putString("catId", "0");
                                bundle.putString("catName", "0");
                                bundle.putString("courseId", "0");
                                bundle.putString("source", "Question limit popup");
                                bundle.putString("ad_text", "Maximum question limit reached for the day");
                                Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                } else {
                    questionsViewed = 0; // questions viewed reset
                    questionPrefs.edit().putString("questions_viewed_date", defaultDate).apply();
                    fetchAnswers();
                }

            } catch (Exception e) {
                e.printStackTrace();
                fetchAnswers();
            }

        } else {
            fetchAnswers();
        }

        shareImage.setOnClickListener(this);
        reportImage.setOnClickListener(this);
        buffer.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitAnswerText.setOnClickListener(this);
        submitAnswer.setOnClickListener(this);
        learnTabButton.setOnClickListener(this);
        viewAllCard.setOnClickListener(this);
        similarQuestionsCard.setOnClickListener(this);

        // Try again repeats the pull-to-refresh work from the no-internet view.
        TextView tryAgain = findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadForumPosts("");
                loadSimilarQuestions(questionText);
            }
        });

        // The banner uses the category saved in default prefs; shareQuestion reads the same prefs
        // for its catId and catName.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String catName = prefs.getString("catName", "");
        String catId = prefs.getString("catId", "");
        setupInfinityBanner(catName, catId);
        // For a question that was just posted, the share sheet opens at once.
        if (shareQuestionDialog) {
            showShareDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the window goes away so they do not outlive the
        // activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (shareBottomSheet != null) {
            shareBottomSheet.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(contentReceiver);
        super.onDestroy();
    }

    /**
     * Reuses this instance for another question. It resets the list, the question text and the
     * user's editable answer and rebuilds the adapter, because ForumAdapter takes forumId when
     * built, then applies the same daily cap as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        DebugLog.logDebug("adMessageIndex5", "new Intent");
        // An intent without extras leaves the current question on screen.
        if (extras != null) {
            forumId = extras.getString("forum_id", "");
            openAnswerDialog = extras.getBoolean("OpenAnswerDialog", false);
            shareQuestionDialog = extras.getBoolean("ShareQuestionDialog", false);
            // Starts the new question at the top of the scroll view.
            scrollView.scrollTo(0, 0);

            forumPosts.clear();
            questionText = "";
            // Clears the previous question's own-answer state so its Edit button does not carry
            // over.
            hasEditablePost = false;
            editablePost = null;
            // A previous image-only own answer may have hidden the answer bar, so it is shown
            // again.
            answerLayout.setVisibility(View.VISIBLE);
            answerAdapter = new ForumAdapter(this, forumPosts, forumId);
            answerAdapter.setCallback(new ForumAdapter.ForumCallback() {
                @Override
                public void onDeleted() {
                    deleteLocalPost(forumId);
                    finish();
                    Intent intent = new Intent("question_deleted");
                    LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
                }

                @Override
                public void onUpdated() {
                    refreshQuestions();
                }

                @Override
                public void onRequestAnswer(String questionString) {
                    final UserData userData = session.getUserData();
                    if (userData != null && userData.isMobileVerified()) {
                        showAnswerInput(questionString);
                    } else {
                        CacheUtils.showMessage(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                    }
                }
            });
            questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
            questionsRecycler.setAdapter(answerAdapter);


            // Same daily cap as onCreate, except that reaching the limit also logs the popup view
            // and Learn more logs its click.
            if (!skipViewCount && !shareQuestionDialog) {
                questionsViewed = questionPrefs.getInt("questions_viewed", 0);
                DateFormat sdFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                String defaultDate = sdFormat.format(calendar.getTime());
                String questionViewedDate = questionPrefs.getString("questions_viewed_date", defaultDate);

                try {
                    Date date_android = sdFormat.parse(questionViewedDate);
                    Date date_today = sdFormat.parse(defaultDate);

                    long time_in_android_date = date_android.getTime();
                    long time_in_today_date = date_today.getTime();
                    long difference = (time_in_today_date - time_in_android_date);
                    // Less than a day since the stored date; otherwise update the date and reset the Q count
                    if (difference < 24 * 60 * 60 * 1000) {
                        // Check Q count
                        if (questionsViewed < 40) {
                            if (difference == 0) {
                                questionPrefs.edit().putString("questions_viewed_date", defaultDate).apply();
                            }
                            fetchAnswers();
                        } else {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            limitLayout.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("Activity", QuestionActivity.class.getSimpleName());
                            analytics.logEvent("MaxLimit_popup_view", bundle);
                            limitMessage.setText(R.string.question_limit_message);
                            limitText.setText(R.string.maximum_question_limit_reached);
                            learnMoreCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils2.logInfinityScreenView(QuestionActivity.this, "Question Screen limit popup");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("catId", "0");
                                    bundle.putString("catName", "0");
                                    bundle.putString("courseId", "0");
                                    bundle.putString("source", "Question limit popup");
                                    bundle.putString("ad_text", "Maximum question limit reached for the day");
                                    Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                    bundle = new Bundle();
                                    bundle.putString("Activity", QuestionActivity.class.getSimpleName());
                                    analytics.logEvent("MaxLimit_popup_learn_more", bundle);
                                }
                            });
                        }
                    } else {
                        questionsViewed = 0; // questions viewed reset
                        questionPrefs.edit().putString("questions_viewed_date", defaultDate).apply();
                        fetchAnswers();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    fetchAnswers();
                }

            } else {
                fetchAnswers();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The report menu acts on the question post at index 0 and does nothing while the list
            // is empty.
            case R.id.ivReport:
                if (forumPosts.size() == 0) {
                    return;
                }
                final ForumPost forumPost = forumPosts.get(0);
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_report, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_report:
                                // A list of exactly one post means the question has no answers
                                // yet, which picks the Unanswered event name.
                                if (forumPosts.size() == 1) {
                                    analytics.logEvent("QuesScr_Unanswered_report_ques", null);
                                } else {
                                    analytics.logEvent("QuesScr_Answered_report_ques", null);
                                }
                                // The first report goes through a demo dialog until the
                                // "demo_report" flag in "show_demo" is set.
                                if (!QuestionActivity.this.getSharedPreferences("show_demo", MODE_PRIVATE).getBoolean("demo_report", false)) {
                                    AppUtils2.showDemoReportDialog(QuestionActivity.this, true, forumId);
                                } else {
                                    AppUtils2.showReportDialog(QuestionActivity.this, true, forumId);
                                }
                                return true;
                            case R.id.action_edit:
                                showEditPostDialog(forumPost, true);
                                return true;
                            case R.id.action_delete:
                                deletePost(forumPost);
                                return true;
                        }
                        return false;
                    }
                });
                final Menu menu = popupMenu.getMenu();
                // Delete and edit appear only on the user's own question. Edit is also hidden when
                // the post body contains the "forumsepratorstart" marker.
                if (forumPost.getUserId().equalsIgnoreCase(String.valueOf(session.getUserId()))) {
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(TextUtils.isEmpty(forumPost.getPost()) || !forumPost.getPost().contains("forumsepratorstart"));
                } else {
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(false);
                }
                popupMenu.show();
                break;

            case R.id.ivShare:
                // Anything other than a single post counts as answered here, including an empty
                // list.
                if(forumPosts.size() != 1) {
                    analytics.logEvent("QuesScr_Answered_share_topright", null);
                } else {
                    analytics.logEvent("QuesScr_Unanswered_share_topright", null);
                }
                AppUtils2.logShareClick(this, "Question Screen Top");
                shareQuestion(false);
                break;

            case R.id.tvSubmitAnswer:
            // The text label and the icon in the answer bar share the same action.
            case R.id.btnSubmitAnswer:
                if(forumPosts.size() == 1) {
                    analytics.logEvent("QuesScr_Unanswered_type_answer_bottom", null);
                } else {
                    analytics.logEvent("QuesScr_Answered_type_answer_bottom", null);
                }
                final UserData userData = session.getUserData();
                if (userData != null && userData.isMobileVerified()) {
                    showAnswerInput(questionText);
                } else {
                    CacheUtils.showMessage(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                }
                break;

            case R.id.buffer:
                // Tapping the buffer area focuses the answer box and asks for the keyboard.
                showKeyboard();
                break;

            case R.id.ivCancel:
                // The keyboard is hidden 350 ms after the panel starts hiding, not at once.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                slidingPanel.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboard();
                            }
                        }, 350);
                break;

            case R.id.ivBackButton:
                // The back icon closes an open panel first. With the panel closed, a non-empty
                // draft asks for confirmation before finishing.
                if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED && slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                        CommonDialog2.create(QuestionActivity.this).show(null, "Do you want to exit without posting your answer?", "Yes", "No", false, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
                break;

            case R.id.ivGoToLearnTab:
                Intent intent = new Intent(QuestionActivity.this, HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted;
                // otherwise a plain start of HomeActivity on tab 0 is used.
                if (ContextCompat.checkSelfPermission(QuestionActivity.this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("Activity", QuestionActivity.class.getSimpleName());
                analytics.logEvent("MaxLimit_popup_cancel", bundle);
                break;

            case R.id.cvViewAll:
                // The label text is the toggle state. With 27 items, collapsing shows 20 rows and
                // the label "View 7 more answers", and expanding shows all 27. The count includes
                // the question row and any ad row.
                if (viewAllText.getText().toString().equals(getString(R.string.view_less))) {
                    viewAllText.setText("View " + (forumPosts.size() - 20) + " more answers");
                    answerAdapter.setItemCount(20);
                    answerAdapter.notifyDataSetChanged();
                } else {
                    viewAllText.setText(R.string.view_less);
                    answerAdapter.setItemCount(forumPosts.size());
                    answerAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.cvViewSimilarDoubts:
                // The similar-questions list stays hidden until this card is tapped, and onResume
                // hides it again.
                similarQuestionsCard.setVisibility(View.GONE);
                similarQuestionsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an anchored or expanded panel, then guards a non-empty draft with a
        // confirm dialog, and otherwise falls back to the default back behaviour.
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED && slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                CommonDialog2.create(QuestionActivity.this).show(null, "Do you want to exit without posting your answer?", "Yes", "No", false, new CommonDialog2.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            } else {
                super.onBackPressed();
            }
        } else {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    /**
     * Opens an edit dialog preloaded with the post's HTML rendered as text. fromOptions marks
     * whether it came from the report menu. The OK action is handled by UpdatePostClickListener,
     * which receives the input, the post and that flag.
     */
    private void showEditPostDialog(final ForumPost forumPost, final boolean fromOptions) {
        openAnswerDialog = false;
        // Only one dialog is kept in alertDialog, so any earlier one is closed first.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        final EditText etUserInput = dialogView.findViewById(R.id.etUserInput);
        etUserInput.setText(AppUtils2.toSpanned(forumPost.getPost()));
        alertDialog = new AlertDialog.Builder(this).setTitle("Edit your post").setView(dialogView).setPositiveButton(R.string.okay, new UpdatePostClickListener(this, etUserInput, forumPost, fromOptions)).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create();
        try {
            // Showing a dialog on a finishing or destroyed activity is skipped, and any exception
            // from show is only logged.
            if (!isFinishing() && !isDestroyed()) {
                alertDialog.show();
                final Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setTextColor(ContextCompat.getColor(this, R.color.gray));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        // Focus is requested first so the keyboard attaches to the answer box.
        answerInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The sliding panel's window token is used so the keyboard closes for this window
            // whichever view holds focus.
            imm.hideSoftInputFromWindow(slidingPanel.getWindowToken(), 0);
        }
    }

    /**
     * Posts an answer under the question: forumId is sent as both RootPostId and ParentId. Both
     * callers pass text that is already URL-encoded. PostAnswerResolver handles the reply.
     */
    private void postReply(String post) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostMessage", post)
                .add("RootPostId", forumId)
                .add("ParentId", forumId)
                .build();
        RestClient.getNewApiInterface()
                .saveForumPostReply(params.getMap())
                .enqueue(new PostAnswerResolver(QuestionActivity.this, QuestionActivity.this, true, true, "Forum_SavePostReply", params.toString()));
    }

    private void uploadImage(File file) {
        // The progress dialog stays up through compression and upload, and every exit path
        // dismisses it.
        ProgressDialogHelper.show(QuestionActivity.this);
        // Scales the image to fit within 1000 by 1000 at JPEG-style quality 65 before upload. Only
        // the first compressed file is sent.
        ImageCompressor.Builder builder = new ImageCompressor.Builder(QuestionActivity.this)
                .maxWidth(1000.0f)
                .maxHeight(1000.0f)
                .quality(65)
                .file(file)
                .listener(new ImageCompressor.Callback() {
                    @Override
                    public void onFailure(final String message) {
                        ProgressDialogHelper.dismiss();
                    }

                    @Override
                    public void onSuccess(final ArrayList<File> fileArrayList) {
                        imageFile = fileArrayList.get(0);

                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
                        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
                        MultipartBody.Part token = MultipartBody.Part.createFormData("token", session.getToken());

                        // The upload uses the multipart upload client, not the form API used by
                        // the other requests.
                        RestClient.getUploadApiInterface().uploadForumImage(part, apiKey, token).enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, "addImage", "{token: " + session.getToken() + ", apiKey: YOUR_API_KEY}") {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                ProgressDialogHelper.dismiss();

                                // The server message is used as the image address and wrapped in
                                // an img tag, then posted as an ordinary encoded reply.
                                String imageTag = "<img src=\"" + statusMessage.getMessage() + "\" />";
                                try {
                                    postReply(URLEncoder.encode(imageTag, "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(final APIError error) {
                                ProgressDialogHelper.dismiss();
                                // Retry re-uploads from the crop output if there is one, otherwise
                                // from the originally picked image. With neither set it does
                                // nothing.
                                CommonDialog2.create(QuestionActivity.this).show(getString(R.string.error), error.getMessage(), getString(R.string.retry), getString(R.string.cancel), true, new CommonDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        try {
                                            if (cropOutputUri != null) {
                                                File file = new File(FileUtils.getPath(QuestionActivity.this, cropOutputUri));
                                                uploadImage(file);
                                            } else if (selectedUri != null) {
                                                File file = new File(FileUtils.getPath(QuestionActivity.this, selectedUri));
                                                uploadImage(file);
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }
                                });
                            }
                        });

                    }
                });
        builder.start();
    }

    private void deletePost(final ForumPost post) {
        // A post without an id sends no request.
        if (TextUtils.isEmpty(post.getPostId())) {
            return;
        }

        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", post.getRootPostId())
                .add("PostId", post.getPostId())
                .build();
        RestClient.getNewApiInterface()
                .deleteForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, true, true, "Forum_Delete", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // A successful delete behaves like the adapter's onDeleted: the offline
                        // copy is removed, the screen closes and "question_deleted" is broadcast.
                        // A failure needs no handling here.
                        deleteLocalPost(forumId);
                        finish();
                        Intent intent = new Intent("question_deleted");
                        LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
                        Toast.makeText(QuestionActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Asks the server for a web link to this question with fixed type and linkType values.
     * ShareLinkResolver is told whether an answer or the question is being shared and handles the
     * progress dialog shown here.
     */
    final void shareQuestion(final boolean isAnswer) {
        if (isAnswer) {
            ProgressDialogHelper.show(QuestionActivity.this, "Sharing this answer...");
        } else {
            ProgressDialogHelper.show(QuestionActivity.this, "Sharing this question...");
        }

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("Id", forumId)
                .add("type", 7)
                .add("userId", session.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", 24)
                .build();
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
                .enqueue(new ShareLinkResolver(QuestionActivity.this, QuestionActivity.this, false, true,
                        "CreateWebUrl", params.toString(), isAnswer));
    }

    final void scheduleRefresh(boolean shouldStop) {
        // Runs ShowShareSheetRunnable five seconds later with the given flag on a Handler of the
        // calling thread.
        new Handler().postDelayed(new ShowShareSheetRunnable(this, shouldStop), 5000);
    }

    private void loadForumPosts(final String placeholder) {
        // Cleared so that the rebuilt list can get its single ad row again.
        separatorInserted = false;
        // The full-screen loader appears only when nothing is shown yet. An empty placeholder
        // argument shows the next quote instead of a custom message.
        if (forumPosts.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(TextUtils.isEmpty(placeholder) ? AppUtils2.nextQuote(QuestionActivity.this) : placeholder);
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", forumId)
                .add("sourceUrl", sourceUrl)
                .build();
        RestClient.getNewApiInterface().getForumPostDetails(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(QuestionActivity.this, "GetForumPostDetails", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> posts) {
                        progressWheel.stopSpin();
                        progressWheel.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // An empty response retries once: loadAttempts 1 becomes 2 and the call
                        // repeats with a wait message. A second empty response shows the removed
                        // message and resets the counter to 0, so a later manual refresh gets two
                        // more retries before the message returns.
                        if (posts.size() == 0) {
                            if (loadAttempts < 2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAttempts++;
                                        loadForumPosts("This is taking a bit longer, please wait...");
                                    }
                                });
                            } else if (loadAttempts == 2) {
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(R.string.question_removed);
                                loadAttempts = 0;
                            }
                            return;
                        }
                        ForumPost forumPost = posts.get(0);

                        // Every successful non-empty response adds one to the daily count,
                        // pull-to-refresh and reloads included.
                        if (!skipViewCount && !shareQuestionDialog) {
                            questionsViewed++;
                            questionPrefs.edit().putInt("questions_viewed", questionsViewed).apply();
                        }

                        Gson gson = new Gson();
                        // The new response and the stored copy are compared as JSON. When they
                        // match, the list already on screen is kept and nothing below runs.
                        String newPost = gson.toJson(posts);
                        String oldpost = gson.toJson(allPosts);

                        setDoubtTitle(forumPost);

                        // questionText is filled only once. That first fill logs the question
                        // click and starts the similar-questions search.
                        if (TextUtils.isEmpty(questionText)) {
                            questionText = forumPost.getPost();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String question = AppUtils2.stripHtmlTags(questionText);
                                    AppUtils2.logQuestionClick(QuestionActivity.this, "Question: " + AppUtils2.truncate(question, 100) + ", " + forumPost.getCatName());
                                    loadSimilarQuestions(questionText);
                                }
                            });
                        }

                        if (!newPost.equalsIgnoreCase(oldpost)) {
                            if(posts.size() == 1 && !unansweredViewed) {
                                unansweredViewed = true;
                                analytics.logEvent("QuesScr_Unanswered_ques_view", null);
                            } else if(posts.size() > 1 && !answeredViewed) {
                                answeredViewed = true;
                                analytics.logEvent("QuesScr_Answered_ques_view", null);
                            }
                            // The adapter count is dropped to 0 together with the list so it never
                            // points past the emptied data.
                            forumPosts.clear();
                            answerAdapter.setItemCount(0);

                            answerAdapter.notifyDataSetChanged();
                            // The offline save is posted to run after this callback returns, on
                            // the same thread.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
// Save offline questions
                                    saveOfflineQuestions(forumId, posts);
                                }
                            });
                            // The question is taken out so that only answers are sorted, then put
                            // back at index 0. Upvote strings sort high to low with an empty value
                            // treated as 0: "3", "", "10" become 10, 3, 0.
                            posts.remove(0);
                            Collections.sort(posts, new Comparator<ForumPost>() {
                                @Override
                                public int compare(final ForumPost object1, final ForumPost object2) {
                                    int upvotes1 = TextUtils.isEmpty(object1.getUpvotes()) ? 0 : Integer.parseInt(object1.getUpvotes());
                                    int upvotes2 = TextUtils.isEmpty(object2.getUpvotes()) ? 0 : Integer.parseInt(object2.getUpvotes());
                                    return Integer.compare(upvotes2, upvotes1);
                                }
                            });

                            posts.add(0, forumPost);
                            for (int i = 0; i < posts.size(); i++) {
                                ForumPost post = posts.get(i);
                                // Used only when an answer dialog was requested: the first answer
                                // by this user of type 3 is chosen. The panel is closed through
                                // the cancel button. Marked posts are fetched in full before
                                // editing, plain text opens the edit dialog, and image posts open
                                // nothing.
                                if (openAnswerDialog && !TextUtils.isEmpty(post.getUserId()) && post.getUserId().equals(String.valueOf(session.getUserId())) && post.getType() == 3) {
                                    hasEditablePost = true;
                                    editablePost = post;
                                    if (openAnswerDialog) {
                                        cancelButton.performClick();
                                        if (!TextUtils.isEmpty(post.getPost()) && post.getPost().contains("forumsepratorstart")) {
                                            editPost(post);
                                        } else if (!TextUtils.isEmpty(post.getPost()) && !post.getPost().contains("<img")) {
                                            showEditPostDialog(post, false);
                                        }
                                    }
                                    break;
                                }
                            }

                            // With an own answer, Add is hidden. An image-only answer hides the
                            // whole bar; otherwise an Edit button reopens the matching edit path.
                            if (hasEditablePost) {
                                addAnswerLayout.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(editablePost.getPost()) && editablePost.getPost().contains("<img") && !editablePost.getPost().contains("forumsepratorstart")) {
                                    answerLayout.setVisibility(View.GONE);
                                } else {
                                    editAnswerButton.setVisibility(View.VISIBLE);
                                    editAnswerButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (editablePost != null) {
                                                if (!TextUtils.isEmpty(editablePost.getPost()) && editablePost.getPost().contains("forumsepratorstart")) {
                                                    editPost(editablePost);
                                                } else {
                                                    showEditPostDialog(editablePost, false);
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                addAnswerLayout.setVisibility(View.VISIBLE);
                                editAnswerButton.setVisibility(View.GONE);
                            }
                            placeholderLayout.setVisibility(View.GONE);

                            // When ads are on and the list has more than 11 items (the question
                            // plus 11 or more answers), a marker post with id "-1" and type 5 goes
                            // in at index 5. Twelve items become thirteen with the ad sixth.
                            if (!separatorInserted && !adDisabled) {
                                ForumPost infinityPost = new ForumPost();
                                infinityPost.setPostId("-1");
                                infinityPost.setType(5);
                                if(posts.size() > 11) {
                                    posts.add(5, infinityPost);
                                }
                                separatorInserted = true;
                            }

                            forumPosts.addAll(posts);

                            // At most 20 rows are shown at first. With 25 items the count is 20,
                            // the label reads "View 5 more answers" and the view-all card appears.
                            int count;
                            if(forumPosts.size() > 20) {
                                count = 20;
                                viewAllText.setText("View " + (forumPosts.size() - 20) + " more answers");
                                viewAllCard.setVisibility(View.VISIBLE);
                            } else {
                                count = forumPosts.size();
                                viewAllCard.setVisibility(View.GONE);
                            }

                            answerAdapter.setItemCount(count);
                            answerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // An empty allPosts means no cached copy is on screen, so the retry path
                        // applies. Otherwise the cached list stays and only the loader and the refresh
                        // spinner are hidden.
                        if (allPosts.size() == 0) {
                            // Uses the same counter as an empty response. The spinner keeps
                            // running during the automatic retry and stops only at the final
                            // attempt.
                            if (loadAttempts < 2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAttempts++;
                                        loadForumPosts("This is taking a bit longer, please wait...");
                                    }
                                });
                            } else if (loadAttempts == 2) {
                                progressWheel.stopSpin();
                                progressWheel.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                placeholderLayout.setVisibility(View.VISIBLE);
                                // A connectivity error shows the no-internet view with its Try
                                // again button; any other error puts the server message in the
                                // placeholder.
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            progressWheel.setVisibility(View.GONE);
                            progressWheel.stopSpin();
                            swipeRefresh.setRefreshing(false);
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadSimilarQuestions(final String questionString) {
        // An empty question sends no request.
        if (TextUtils.isEmpty(questionString)) {
            return;
        }

        // The question HTML is converted to text for the search string, and the current post id is
        // sent with it.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", AppUtils2.toSpanned(questionString))
                .add("CurrentPostId", forumId)
                .build();
        RestClient.getNewApiInterface().getSimilarQuestions(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(QuestionActivity.this, "SimilarQuestions", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> posts) {
                        // An empty result hides both the card and the list. Results show only the
                        // card; the list appears when the card is tapped. A failure hides just the
                        // list.
                        if (posts.size() == 0) {
                            similarQuestionsLayout.setVisibility(View.GONE);
                            similarQuestionsCard.setVisibility(View.GONE);

                            return;
                        }
                        DebugLog.logDebug("questionString22", "" + questionString);
                        similarQuestionsCard.setVisibility(View.VISIBLE);
                        similarPosts.clear();
                        similarPosts.addAll(posts);
                        similarAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(APIError error) {
                        similarQuestionsLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void deleteLocalPost(final String forumId) {
        // The question's row is addressed by appending forumId to the offline content URI, so no
        // selection is needed.
        final Uri uri = Uri.withAppendedPath(ContentPageContract.QuestionsOfflineContract.CONTENT_URI, String.valueOf(forumId));
        int rowsDeleted = getContentResolver().delete(uri, null, null);
        if (rowsDeleted != 0) {
            DebugLog.logInfo(TAG, "Rows deleted: " + rowsDeleted);
        }
    }

    private void editPost(final ForumPost forumPost) {
        // Fetches a post's full editable text by PostId. A non-empty text replaces the post body
        // in the given object, then the edit dialog opens with it.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", forumPost.getPostId())
                .build();
        RestClient.getNewApiInterface()
                .editForumDetails(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, true, true, "Forum_EditDetails", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getText())) {
                            forumPost.setPost(statusMessage.getText());
                            showEditPostDialog(forumPost, false);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * A new view model is made on each call. Every emission with posts fills the list from the
     * offline copy and copies it into allPosts. Each emission, even a null or empty one, then
     * starts a network load.
     */
    private void fetchAnswers() {
        QuestionDetailViewModel answersViewModel = new QuestionDetailViewModel(this, forumId);
        answersViewModel.getForumPosts().observe(QuestionActivity.this, new Observer<ArrayList<ForumPost>>() {
            @Override
            public void onChanged(final ArrayList<ForumPost> posts) {
                if (posts != null && posts.size() != 0) {
                    ForumPost forumPost = posts.get(0);
                    setDoubtTitle(forumPost);

                    allPosts.addAll(posts);
                    // Same ad-row rule as in loadForumPosts. Setting separatorInserted here only
                    // lasts until loadForumPosts clears it for its own rebuild.
                    if (!separatorInserted && !adDisabled) {
                        ForumPost infinityPost = new ForumPost();
                        infinityPost.setPostId("-1");
                        infinityPost.setType(5);
                        if(posts.size() > 11) {
                            posts.add(5, infinityPost);
                        }
                        separatorInserted = true;
                    }
                    forumPosts.addAll(posts);
                    int count;
                    if(forumPosts.size() > 20) {
                        count = 20;
                        viewAllText.setText("View " + (forumPosts.size() - 20) + " more answers");
                        viewAllCard.setVisibility(View.VISIBLE);
                    } else {
                        count = forumPosts.size();
                        viewAllCard.setVisibility(View.GONE);
                    }

                    answerAdapter.setItemCount(count);
                    answerAdapter.notifyDataSetChanged();
                }
                loadForumPosts("");
            }
        });
    }

    private void showShareDialog() {
        final View frameLayout = LayoutInflater.from(this).inflate(R.layout.dialog_question_share, null);
        final TextView cancelButton = frameLayout.findViewById(R.id.tvCancel);
        final TextView shareButton = frameLayout.findViewById(R.id.tvShare);
        final TextView titleText = frameLayout.findViewById(R.id.tvDialogTitle);
        final TextView messageText = frameLayout.findViewById(R.id.tvMessage);
        titleText.setText("Your Question is Live!");
        messageText.setText("Share this with your friends to get answers more quickly!");

        // Ten dp of margin on the sides and bottom, none on top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = AppUtils.dpToPx(this, 10);
        lp.setMarginStart(margin);
        lp.setMarginEnd(margin);
        lp.setMargins(margin, 0, margin, margin);

        shareBottomSheet = new BottomSheetDialog(this);
        shareBottomSheet.setContentView(frameLayout, lp);

        shareBottomSheet.setCancelable(true);
        shareBottomSheet.setCanceledOnTouchOutside(true);

        ((View) frameLayout.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBottomSheet.dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.logShareClick(QuestionActivity.this, "Question Screen Share Question popup");
                // Sharing from the sheet uses the same link request as the top share icon, then
                // closes the sheet.
                shareQuestion(false);
                shareBottomSheet.dismiss();
            }
        });
        try {
            if (!isFinishing() && !isDestroyed()) {
                shareBottomSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startOfferTimer() {
        // The stored value is in seconds, as saved by onPause, and is turned into milliseconds
        // here.
        long timeRemainingLong = prefs.getLong("infinity_time_long", 0L);
        timeRemainingLong *= 1000;
        String storedCurrentTime = prefs.getString("infinity_time_date", "");
        // Time spent away is subtracted. With 3600 s stored and resumption 600,000 ms later,
        // 3,000,000 ms (50 min) remain. If the elapsed time reaches the remaining time, the result
        // is 0 and the timer stays hidden. Without a stored date the stored value is used as is.
        if (!TextUtils.isEmpty(storedCurrentTime)) {
            long currentTime = System.currentTimeMillis();
            // Same pattern as onPause: 12-hour hours with an AM/PM marker, so the two must stay in
            // step for parsing to work.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            Date d;
            try {
                d = format.parse(storedCurrentTime);
                long storedTime = d.getTime();
                if(currentTime - storedTime < timeRemainingLong) {
                    timeRemainingLong -= currentTime - storedTime;
                } else {
                    timeRemainingLong = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The countdown shows only for users without a subscription, with more than 0 and less
        // than 172,800,000 ms (48 h) left, so the hours field never exceeds 47.
        if (!subscribed && timeRemainingLong > 0 && timeRemainingLong < 2 * 24 * 60 * 60 * 1000) {
            timerText.setVisibility(View.VISIBLE);

            // Any earlier timer is cancelled so two never update the same text.
            if (offerTimer != null) { offerTimer.cancel(); }
            offerTimer = new CountDownTimer(timeRemainingLong, 1000) {
                @Override
                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    remainingOfferSeconds = 0;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    remainingOfferSeconds = millisUntilFinished / 1000;
                    // Hours are the full total, and minutes and seconds are what remains after the
                    // larger units. 3,725,000 ms shows as 01h 02m 05s.
                    String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    timerText.setText(text);
                }
            }.start();
        } else {
            timerText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();
        // Saves the remaining seconds and the current time only while a countdown is running,
        // using synchronous commit so startOfferTimer can read them on return. A finished or
        // never-started timer leaves the stored values alone.
        if(remainingOfferSeconds != 0 && offerTimer != null) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String currentTime = sdf.format(date);
            prefs.edit().putLong("infinity_time_long", remainingOfferSeconds).commit();
            prefs.edit().putString("infinity_time_date", currentTime).commit();
            offerTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the similar-questions list each time the screen returns; its card stays as it
        // was.
        similarQuestionsLayout.setVisibility(View.GONE);
        // Pairs with onPause: the timer is rebuilt from the saved seconds minus the time away.
        startOfferTimer();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1900 is handled. A full grant reopens the picker; any denial offers a
        // shortcut to app settings.
        if (requestCode == 1900) {
            if (PermissionUtils.allGranted(grantResults)) {
                openImagePicker();
            } else {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_valmerix_50dp).setTitle(R.string.valmerix).setMessage(PermissionUtils.RATIONALE_MESSAGE).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        PermissionUtils.openAppSettings(QuestionActivity.this);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openImagePicker() {
        // Without the needed permission on M and later, a request is made and the method stops;
        // the flow resumes from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionHelper.hasPermission()) {
            permissionHelper.requestPermission();
            return;
        }
        cameraImageUri = null;

        // Camera apps are told to write to "profile.png" in the external cache through the
        // FileProvider. Without a cache dir, cameraImageUri stays null and camera intents get no
        // output target.
        final File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            final File dummy = new File(cacheDir.getPath(), "profile.png");
            cameraImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", dummy);
        }
        List cameraIntents = new ArrayList();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        List listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Each camera app gets its own explicit copy of the capture intent with read and write
        // grants on the output URI, so the app can write the photo.
        for (Object aListCam : listCam) {
            ResolveInfo res = (ResolveInfo) aListCam;
            final String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cameraIntents.add(intent);
        }

        //gallery
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The gallery picker is the main choice and the camera intents are added as extra entries;
        // the result returns under code 101.
        Intent chooserIntent = Intent.createChooser(intent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        startActivityForResult(chooserIntent, 101);

    }

    private void showAnswerInput(final String questionText) {
        // Consumed here so that the own-answer search in loadForumPosts does not act on this
        // request again.
        openAnswerDialog = false;

        if(!TextUtils.isEmpty(questionText)) {
            // Posts with the separator marker or an image are rendered as HTML in the WebView, and
            // plain posts go to the TextView. Without a WebView, HTML posts show no question text.
            if ((questionText.contains("forumsepratorstart") || questionText.contains("<img")) && webView != null) {
                // Colors are formatted as RGB hex with the alpha removed. toHexString drops
                // leading zeros, so an RGB of zero gives "0" and the replace below turns "#0;"
                // into "#000;". White gives "ffffff".
                String htmlStart = "<link rel='stylesheet' type='text/css' href='solution.css' /><style>" +
                        " body {color: #" + Integer.toHexString(ContextCompat.getColor(QuestionActivity.this, R.color.pure_black) & 0xFFFFFF) +
                        "; background-color: #" + Integer.toHexString(ContextCompat.getColor(QuestionActivity.this, R.color.white) & 0xFFFFFF) + ";}" +
                        "</style> <body style='margin: 0; padding: 0'>";
                String htmlMiddle = "<b>" + questionText + "</b></body>";

                questionTextView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // The asset base URL lets the stylesheet link resolve to solution.css in the app's
                // assets.
                webView.loadDataWithBaseURL("file:///android_asset/", (htmlStart + htmlMiddle).replace("#0;", "#000;"), "text/html; charset=utf-8","UTF-8", "");
            }
            else {
                Typeface tfLatoBold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
                questionTextView.setVisibility(View.VISIBLE);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                questionTextView.setText(AppUtils2.toSpanned(questionText));
                questionTextView.setTypeface(tfLatoBold);
                questionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

        // The keyboard is requested 350 ms after the panel is anchored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 350);


        // Listeners are replaced each time the panel opens. Submitting trims the draft, ignores
        // empty text, turns line breaks into br tags and URL-encodes the result before posting. If
        // encoding fails, the unencoded text is posted.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("QuesScr_type_answerScr_submit", null);
                String answerText = answerInput.getText().toString().trim();
                if (TextUtils.isEmpty(answerText)) {
                    return;
                }
                try {
                    answerText = URLEncoder.encode(answerText.replaceAll("\n", "<br>"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                postReply(answerText);
            }
        });

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                analytics.logEvent("QuesScr_type_answerScr_attach", null);
                PopupMenu popup = new PopupMenu(QuestionActivity.this, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_attach, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_image:
                                final UserData userData = session.getUserData();
                                // The image option shows a verification message when the stored
                                // user data marks the number as unverified; otherwise it opens the
                                // picker.
                                if (userData != null && !userData.isMobileVerified()) {
                                    CacheUtils.showMessage(QuestionActivity.this, "Only verified users can post questions/answers, please verify your phone number for the same.");
                                } else {
                                    openImagePicker();
                                }
                                return true;
                            case R.id.action_search:
                                // Opens the content search; a link picked there can come back
                                // through the "content_attached" broadcast handled by
                                // contentReceiver.
                                Intent intent = new Intent(QuestionActivity.this, AttachSearchContentActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.action_video:
                                // The panel is hidden, and 350 ms later the keyboard is closed and
                                // the editor opens in video mode, tied to this question when
                                // forumId is set.
                                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                                slidingPanel.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                hideKeyboard();
                                                Bundle bundle = new Bundle();
                                                if (!TextUtils.isEmpty(forumId)) {
                                                    bundle.putString("forumId", forumId);
                                                }
                                                bundle.putBoolean("attach_to_answer", true);
                                                bundle.putString("type", "video");
                                                Intent intent = new Intent(QuestionActivity.this, EditorActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }, 350);
                                return true;
                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    private void setDoubtTitle(final ForumPost forumPost) {
        // The header shows the asker's name only when the post has one; otherwise the previous
        // title stays.
        if (!TextUtils.isEmpty(forumPost.getName())) {
            titleText.setText(String.format("%s's Doubts", forumPost.getName()));
        }
    }

    /**
     * Only the first save for an instance inserts a row; later saves update the row whose post_id
     * matches. The store is kept near 20 rows by comparing the highest and lowest _id.
     */
    private void saveOfflineQuestions(final String postId, final ArrayList<ForumPost> posts) {
        final Gson gson = new Gson();
        final String postData = gson.toJson(posts);
        final ContentValues values = new ContentValues();
        values.put("post_id", postId);
        values.put("post_data", postData);

        int postsSaved = 0;
        if(allPosts.size() == 0) {
            SQLiteDatabase db = new ContentPageDbHelper(QuestionActivity.this).getReadableDatabase();
            // On an empty table MAX and MIN return null, which getInt reads as 0, so the span is 0
            // and the row is inserted.
            int max = 0, min = 0;
            String querymax = "SELECT MAX(_id) AS _id FROM offline_question_list";
            String querymin = "SELECT MIN(_id) AS _id FROM offline_question_list";
            Cursor cursormax = db.rawQuery(querymax, null);
            Cursor cursormin = db.rawQuery(querymin, null);
            if (cursormax != null) {
                cursormax.moveToFirst();
                max = cursormax.getInt(0);
                cursormax.close();
            }
            if (cursormin != null) {
                cursormin.moveToFirst();
                min = cursormin.getInt(0);
                cursormin.close();
            }
            // This is the id span, not a row count. With ids 5 to 25 the span is 20, so row 5 is
            // deleted and the new row inserted. A span above 20 inserts nothing.
            postsSaved = max - min;

            if (postsSaved < 20) {
                final Uri uri = getContentResolver().insert(ContentPageContract.QuestionsOfflineContract.CONTENT_URI, values);
                if (uri != null) {
                    DebugLog.logInfo(TAG, "insert uri: " + uri);
                }
                // Filling allPosts makes later saves take the update branch, and makes the next
                // load compare against this copy.
                allPosts.addAll(posts);
            } else if(postsSaved == 20) {
                int rowsDeleted = getContentResolver().delete(ContentPageContract.QuestionsOfflineContract.CONTENT_URI, "_id=?", new String[]{String.valueOf(min)});
                if (rowsDeleted != 0) {
                    DebugLog.logInfo(TAG, "Rows deleted: " + rowsDeleted);
                }

                final Uri uri2 = getContentResolver().insert(ContentPageContract.QuestionsOfflineContract.CONTENT_URI, values);
                if (uri2 != null) {
                    DebugLog.logInfo(TAG, "insert uri: " + uri2);
                }
                allPosts.addAll(posts);
            }
        } else {
            final Uri uri = ContentPageContract.QuestionsOfflineContract.CONTENT_URI;
            getContentResolver().update(Uri.withAppendedPath(uri, String.valueOf(postId)), values, "post_id", new String[]{String.valueOf(postId)});
        }
    }

    /**
     * Empties the list, brings back the loader and reloads after two seconds.
     */
    final void refreshQuestions() {
        forumPosts.clear();
        answerAdapter.setItemCount(0);

        answerAdapter.notifyDataSetChanged();
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(QuestionActivity.this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadForumPosts("");
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Code 100 is forwarded to the Truecaller SDK.
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                break;

            case 101:
                if (resultCode == RESULT_OK) {
                    try {
                        // Without result data, or with an image-capture action, the photo is taken
                        // from cameraImageUri; otherwise the picked URI comes from the data.
                        boolean isCamera = true;
                        if (data != null) {
                            final String action = data.getAction();
                            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                        }
                        if(isCamera) {
                            selectedUri = cameraImageUri;
                        } else {
                            selectedUri = data.getData();
                        }
                        // The image is copied into the media store before its file path is
                        // resolved and sent to cropping. Any failure is only logged.
                        Uri imageUri = EditProfileActivity.copyUriToMediaStore(QuestionActivity.this, selectedUri);
                        final String resizedPath = FileUtils.getPath(this, imageUri);
                        cropImage(resizedPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 400:
                if (resultCode == RESULT_OK) {
                    try {
                        // Code 400 means the crop finished, and the cropped file at cropOutputUri
                        // is uploaded.
                        final File file = new File(FileUtils.getPath(this, cropOutputUri));
                        uploadImage(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void cropImage(final String filePath) {
        try {
            // Asks the system for a crop app on the FileProvider URI with read and write grants.
            // The output goes to a new file in the public Pictures folder, and the result arrives
            // under code 400.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            final File cacheFile = new File(filePath);
            final Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", cacheFile);

            // output Uri
            File croppedFile = FileUtils.getStorage(this).createOutputFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            cropOutputUri = Uri.fromFile(croppedFile);

            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

            // Check to see if crop activity is available.
            List list = getPackageManager().queryIntentActivities(cropIntent, 0);
            // With no crop app the throw lands in the catch below, which uploads the uncropped
            // selected image instead.
            if (list.size() == 0) {
                throw new NullPointerException("No apps for cropping");
            }
            startActivityForResult(Intent.createChooser(cropIntent, "Crop image using"), 400);
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                File file = new File(FileUtils.getPath(this, selectedUri));
                uploadImage(file);
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void setupInfinityBanner(final String category, final String catId) {
        // With ads disabled, both banner containers are hidden and no ad views are set up.
        if(!adDisabled) {
            if (!TextUtils.isEmpty(category)) {
                int adMessageIndex = prefs.getInt("message_index", 0);
                // A stored message_index of 2 or 5 shows the old-style banner; any other value
                // shows the new one.
                if (adMessageIndex == 2 || adMessageIndex == 5) {
                    infinityOldContainer.setVisibility(View.VISIBLE);
                    infinityContainer.setVisibility(View.GONE);
                    AppUtils2.showAdMessage(QuestionActivity.this,
                            infinityOldAdCard,
                            infinityOldLayout,
                            adMainTextOld, adSubTextOld, adSubTextTwoOld,
                            logoImageOld, bannerImageOld, startTextOld, category);
                } else {
                    infinityOldContainer.setVisibility(View.GONE);
                    infinityContainer.setVisibility(View.VISIBLE);
                    AppUtils2.showAdMessage(QuestionActivity.this,
                            infinityAdCard,
                            infinityLayout,
                            adMainText, adSubText, adSubTextTwo,
                            logoImage, bannerImage, startText, category);
                }
            } else {
                // Without a saved category, the default banner text is used and
                // AppUtils2.showAdMessage is not called.
                adMainText.setText(R.string.all_that_you_need_to_study);
                adSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            // The banner type from the saved "banner_data" JSON becomes the fallback ad text for
            // analytics and for the subscription screen.
            final String bannerDataString = prefs.getString("banner_data", "");
            String type = "";
            if (!TextUtils.isEmpty(bannerDataString)) {
                Gson gson = new Gson();
                TypeToken<BannerAd> typeToken = new TypeToken<BannerAd>() {
                };
                BannerAd bannerAd = gson.fromJson(bannerDataString, typeToken.getType());
                type = bannerAd.getType();
            }

            final String bannerTextCopy = type;
            Bundle bundle = new Bundle();
            // The visibility of each layout decides which ad text keys go into the visibility
            // event.
            if(infinityLayout.getVisibility() == View.VISIBLE) {
                bundle.putString("Ad_Text", adMainText.getText().toString());
            }
            if(infinityOldLayout.getVisibility() == View.VISIBLE) {
                bundle.putString("Ad_Text_old", adMainText.getText().toString());
            } else {
                bundle.putString("Ad_Text", bannerTextCopy);
            }
            analytics.logEvent("Question_Screen_Infinity_Ad_Visible", bundle);
            // Both cards open the subscription screen with the saved category, sending the
            // banner's main text when its layout is visible and the banner type otherwise.
            infinityAdCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils2.logInfinityScreenView(QuestionActivity.this, "Question Screen Infinity Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", category);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Question Page Ad");
                    if(infinityLayout.getVisibility() == View.VISIBLE) {
                        bundle.putString("ad_text", adMainText.getText().toString());
                    } else {
                        bundle.putString("ad_text", bannerTextCopy);
                    }
                    Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Ad_Text", adMainText.getText().toString());
                    analytics.logEvent("Question_Screen_Infinity_Ad_Click", bundle2);
                }
            });

            infinityOldAdCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils2.logInfinityScreenView(QuestionActivity.this, "Question Screen Infinity old Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", category);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Question Page Ad");
                    if(infinityOldLayout.getVisibility() == View.VISIBLE) {
                        bundle.putString("ad_text", adMainTextOld.getText().toString());
                    } else {
                        bundle.putString("ad_text", bannerTextCopy);
                    }
                    Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Ad_Text_old", adMainTextOld.getText().toString());
                    analytics.logEvent("Question_Screen_Infinity_Ad_old_Click", bundle2);
                }
            });
        }
        else {
            infinityContainer.setVisibility(View.GONE);
            infinityOldContainer.setVisibility(View.GONE);
        }

    }
}
