/*
 * Shows a study group's post stream, with a search for similar questions and subscription ads
 * layered on top. onCreate reads the group from the intent extras, wires the views, loads page 1
 * through loadForumHistory and uses a saved open counter to decide which bottom ad to show.
 * loadForumHistory fills the shared posts list that backs GroupChatAdapter; on the first page it
 * also splices in synthetic rows for ads and an invite. setupLoadMore then requests later pages,
 * putting a null loading marker at the end of the list while each one loads. Search text flows
 * through searchSimilarQuestions into the suggestions list shown over a translucent overlay, and
 * two local broadcasts either reload the list after a deletion or hide every ad after a purchase.
 */
package com.valmerix.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.adapter.SimilarQuestionAdapter;
import com.valmerix.adapter.GroupChatAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityGroupChatBinding;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves the toolbar, search prompt,
 * overlay, FAB, ad and failure-popup views registered in onCreate.
 */
public class GroupChatActivity extends AppCompatActivity implements View.OnClickListener {

    private GroupChatAdapter chatAdapter;
    /**
     * lastSearch starts empty and is reset to empty whenever the search box is cleared or closed;
     * the search paths query only when the trimmed text differs from it, ignoring case.
     * userFirstName fills the Name placeholder of the second ad, and authorName and othersJoined
     * are handed straight to the chat adapter.
     */
    private String groupName, groupId, authorName, userFirstName = "", lastSearch = "", othersJoined, sourceUrl;
    /**
     * pageNumber is the last page requested; it starts at 1 and only setupLoadMore increments it.
     * bundleId comes from a saved failed purchase, is sent to the subscription screen, and is
     * reset to 0 once the retry is opened.
     */
    private int pageNumber = 1, bundleId, userLevel;
    /**
     * posts backs chatAdapter. Besides server posts it holds synthetic rows (post id -1 or -2,
     * told apart by type) and, while a page loads, a trailing null marker. suggestions backs
     * suggestionsAdapter and is always cleared before new results are added.
     */
    private ArrayList<ForumPost> posts, suggestions;
    private RecyclerView suggestionsRecycler;
    private UserSession session;
    private EditText searchEditText;
    private TextView placeholderText, tryAgainText, searchPromptText, noResultsText;
    private RelativeLayout placeholderLayout, searchLayout;
    private FirebaseAnalytics analytics;
    private ProgressWheel progressWheel;
    private SimilarQuestionAdapter suggestionsAdapter;
    private LinearLayout noInternetLayout;
    private AlertDialog rulesDialog;
    /**
     * demoPrefs records whether the rules dialog has been shown. prefs is the default store
     * holding the category, view count, failed-purchase data and offer-timer values.
     */
    private SharedPreferences demoPrefs, prefs;
    private View transOverlay;
    /**
     * promoPostAdded and secondAdShown are set on the first filled page and never cleared, so
     * those two ad rows are spliced in at most once per activity instance, even after a reload.
     * adDisabled comes from the user data, is also set by the purchase broadcast, and suppresses
     * every ad path.
     */
    private boolean promoPostAdded, adDisabled, purchased, secondAdShown;
    private String categoryName;
    /**
     * Number of times this screen has been created; it is read from prefs and saved back
     * incremented in onCreate, and its divisibility by 3 and by 2 picks the ad.
     */
    private long groupChatViewCount;
    private CountDownTimer offerTimer;
    /**
     * Seconds left on the offer countdown; it is updated on each tick and set to 0 when the timer
     * finishes.
     */
    private long offerSecondsRemaining;
    private ActivityGroupChatBinding binding;

    /**
     * Wraps the base context with LocaleHelper before the activity attaches, so resources resolve
     * through the context that helper returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Only request code 100 is forwarded to the TruecallerSDK instance; other results get only the
     * superclass handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    /**
     * While the search layout is open, back closes it and empties the suggestions instead of
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            suggestions.clear();
            suggestionsAdapter.notifyDataSetChanged();
            searchLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Dispatches on view id; ids not listed match no case and do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBackButton:
                onBackPressed();
                break;

            case R.id.ivSearch:
                setupSearch();
                break;

            // Builds the overflow menu afresh on each click. The info item shows the forum rules,
            // the share item requests a link, and any other item is left unhandled by returning
            // false.
            case R.id.ivMore: {
                PopupMenu popup = new PopupMenu(GroupChatActivity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_group_chat, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        switch (i) {
                            case R.id.action_info:
                                showForumRules();
                                return true;
                            case R.id.action_share:
                                shareGroupLink();
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
            break;

            // Empty text only brings the keyboard back; otherwise the query runs and the keyboard
            // is hidden.
            case R.id.tvSearchPrompt:
                String searchString = searchEditText.getText().toString().trim();
                if (!(searchString.isEmpty()) && !lastSearch.equalsIgnoreCase(searchString)) {
                    searchSimilarQuestions(searchString);
                    AppUtils2.hideKeyboard(this, searchEditText);
                } else
                    AppUtils2.showKeyboard(this, searchEditText);
                break;

            // Tapping the dimmed overlay behind the search results closes the search layout and
            // drops its suggestions.
            case R.id.trans_overlay:
                suggestions.clear();
                suggestionsAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
                break;

            // Opens the question screen, passing this group as the category id and name with a
            // fixed screen name and title.
            case R.id.fabAdd:
                analytics.logEvent("Study_Group_ask_ques", null);
                Intent intent = new Intent(GroupChatActivity.this, ForumActivity1.class);
                intent.putExtra("catId", groupId);
                intent.putExtra("catName", groupName);
                intent.putExtra("screenName", "group");
                intent.putExtra("title", "Search or Ask a Question");
                startActivity(intent);
                break;



            // Opens the subscription screen tagged with this ad's source label and current text,
            // then hides the banner 1000 ms later through a Handler on the current thread's
            // looper.
            case R.id.bottomAd:
                openSubscription("Study Group bottom Ad", binding.bottomAd.tvAdText.getText().toString());
                new Handler().postDelayed(() -> {
                    binding.bottomAd.getRoot().setVisibility(View.GONE);
                }, 1000);
                analytics.logEvent("Study_Group_floating_ad_click", null);
                break;

            // Same flow as the first bottom ad, using the second ad's source label and text.
            case R.id.bottomAd2:
                openSubscription("Study Group Bottom Ad2", binding.bottomAd2.tvAdText.getText().toString());
                new Handler().postDelayed(() -> {
                    binding.bottomAd2.getRoot().setVisibility(View.GONE);
                }, 1000);
                analytics.logEvent("Study_Group_floating_ad_click", null);
                break;

            case R.id.ivHideDialog2:
                binding.bottomAd.getRoot().setVisibility(View.GONE);
                break;

            case R.id.ivHideDialog3:
                binding.bottomAd2.getRoot().setVisibility(View.GONE);
                break;

            // Retrying the failed purchase opens the subscription screen with the saved bundleId.
            // It then clears failed_status so the popup is not restored on the next create, and
            // zeroes bundleId so later ad clicks send 0.
            case R.id.retryFailure:
                openSubscription("Study Group Screen Failure Popup", binding.failurePopup.tvBundleTitle.getText().toString());
                binding.failurePopup.retryFailure.setVisibility(View.GONE);
                prefs.edit().putBoolean("failed_status", false).apply();
                bundleId = 0;
                break;
        }
    }

    /**
     * The steps run in order: read the extras, prepare prefs and views, create both adapters
     * before the first load, and register the broadcast receivers that onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityGroupChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getExtras() must be non-null, because the call is chained directly; each missing key
        // falls back to an empty string.
        groupId = getIntent().getExtras().getString("chat_group_id", "");
        groupName = getIntent().getExtras().getString("chat_group_name", "");
        authorName = getIntent().getExtras().getString("auName", "");
        othersJoined = getIntent().getExtras().getString("othersJoined", "");
        sourceUrl = getIntent().getExtras().getString("sourceUrl", "");

        demoPrefs = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The rules dialog opens on a visit only while demo_forum_rules is unset and
        // demo_have_doubt is set; showForumRules sets demo_forum_rules once the dialog is actually
        // shown.
        if (!demoPrefs.getBoolean("demo_forum_rules", false)) {
            if (prefs.getBoolean("demo_have_doubt", false))
                showForumRules();
        }

        // "0" is the fallback for a missing category, and the first ad branch below treats it as
        // absent.
        categoryName = prefs.getString("catName", "0");

        ((View) binding.toolbar.ivMore.getParent()).setVisibility(View.VISIBLE);
        binding.toolbar.ivMore.setImageResource(R.drawable.ic_more_black);
        ((View) binding.toolbar.ivSearch.getParent()).setVisibility(View.VISIBLE);
        binding.toolbar.tvTitle.setGravity(Gravity.START);

        AppUtils2.trackGoogleAnalyticsScreen(this, "Study Group: " + groupName);
        binding.toolbar.tvTitle.setText(String.format("%s Group", groupName));

        // userLevel is read from the "test" key of the user_level store, defaulting to 0, and only
        // values below 3 get the recommended-tests row.
        userLevel = getSharedPreferences("user_level", MODE_PRIVATE).getInt("test", 0);

        posts = new ArrayList<>();
        suggestions = new ArrayList<>();

        analytics = FirebaseAnalytics.getInstance(this);
        session = new UserSession(this);

        if (session.getUserData() != null && session.getUserData().isAdDisabled())
            adDisabled = true;

        transOverlay = findViewById(R.id.trans_overlay);
        searchEditText = findViewById(R.id.etSearch);
        // AppUtils.symbolFilter is applied to everything typed into the search box.
        searchEditText.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        RecyclerView chatRecycler = findViewById(R.id.rvGroupChat);
        suggestionsRecycler = findViewById(R.id.rvSuggestions);
        suggestionsAdapter = new SimilarQuestionAdapter(this, suggestions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        suggestionsRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        suggestionsRecycler.setItemAnimator(itemAnimator);
        suggestionsRecycler.setAdapter(suggestionsAdapter);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainText = findViewById(R.id.tvTryAgain);
        searchPromptText = findViewById(R.id.tvSearchPrompt);
        noResultsText = findViewById(R.id.tvNoResults);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        searchLayout = findViewById(R.id.rlSearchLayout);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);

        // The count is incremented and saved on every create, so any recreation of the activity,
        // such as reopening the screen, advances the ad rotation.
        groupChatViewCount = prefs.getLong("group_chat_view_count", 0);
        groupChatViewCount++;
        prefs.edit().putLong("group_chat_view_count", groupChatViewCount).apply();

        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same posts list instance, so every later change to posts is what it
        // displays once it is notified.
        chatAdapter = new GroupChatAdapter(this, posts, chatRecycler, groupId, authorName, othersJoined);
        RecyclerView.ItemAnimator animator1 = new DefaultItemAnimator();
        animator1.setAddDuration(200);
        animator1.setRemoveDuration(200);
        chatRecycler.setItemAnimator(animator1);
        chatRecycler.setAdapter(chatAdapter);

        // Runs after both adapters exist, since the response callbacks notify them.
        loadForumHistory(pageNumber);

        transOverlay.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        searchPromptText.setOnClickListener(this);
        binding.toolbar.ivMore.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);
        binding.toolbar.ivSearch.setOnClickListener(this);
        binding.failurePopup.retryFailure.setOnClickListener(this);
        binding.bottomAd.getRoot().setOnClickListener(this);
        binding.bottomAd2.getRoot().setOnClickListener(this);
        binding.bottomAd.ivHideDialog2.setOnClickListener(this);
        binding.bottomAd2.ivHideDialog3.setOnClickListener(this);

        // Both receivers are registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(questionDeletedReceiver,
                new IntentFilter("question_deleted"));
        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseReceiver,
                new IntentFilter("content_purchased"));

        // A purchase that failed earlier is restored from prefs: the popup shows the saved bundle
        // title and image, and bundleId is kept for the retry click.
        if (prefs.getBoolean("failed_status", false)) {
            binding.failurePopup.retryFailure.setVisibility(View.VISIBLE);
            bundleId = prefs.getInt("failed_bundle_id", 0);
            String bundleTitle = prefs.getString("failed_bundle_title", "");
            binding.failurePopup.tvBundleTitle.setText(bundleTitle);
            String bundleImage = prefs.getString("failed_bundle_image", "");
            if (!TextUtils.isEmpty(bundleImage)) {
                Glide.with(this).load(bundleImage).placeholder(R.mipmap.ic_infinity_newer).into(binding.failurePopup.ivBundleImage);
            }
        } else {
            binding.failurePopup.retryFailure.setVisibility(View.GONE);
        }

        // The first name is the part before the first space, so a two-word name yields its first
        // word, while a single-word name is used whole. It replaces the literal Name in the
        // why_wait_long text.
        if (session.getUserData() != null && !TextUtils.isEmpty(session.getUserData().getName())) {
            if (session.getUserData().getName().split(" ").length > 1)
                userFirstName = session.getUserData().getName().split(" ")[0];
            else
                userFirstName = session.getUserData().getName();

            binding.bottomAd2.tvAdText.setText(getString(R.string.why_wait_long).replace("Name", userFirstName));
        }

        // Counts divisible by 6 (6, 12, 18) show the first ad after 1500 ms, vibrate at 2500 ms
        // and start its timer, but only when a real category is saved. Odd multiples of 3 (3, 9,
        // 15) show the second ad at once unless the failure popup root is visible. Other counts,
        // such as 4, show neither ad.
        if (groupChatViewCount % 3 == 0 && groupChatViewCount % 2 == 0 && !adDisabled && !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
            new Handler().postDelayed(() -> {
                // The literal Category in the all_you_need text is replaced by the saved category
                // name.
                binding.bottomAd.tvAdText.setText(getString(R.string.all_you_need).replace("Category", categoryName));
                binding.bottomAd.getRoot().setVisibility(View.VISIBLE);
                binding.bottomAd.adContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_up));
                analytics.logEvent("Study_Group_floating_ad_view", null);
            }, 1500);
            new Handler().postDelayed(() -> {
                // Vibrates only if the VIBRATE permission is granted and the system service is
                // returned.
                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null)
                        v.vibrate(50);
                }
            }, 2500);
            startOfferTimer();
        } else if (groupChatViewCount % 3 == 0 && groupChatViewCount % 2 == 1 && !adDisabled &&
                binding.failurePopup.getRoot().getVisibility() == View.GONE) {
            analytics.logEvent("Study_Group_floating_ad_view", null);
            binding.bottomAd2.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses the rules dialog so its window does not outlive the activity, then unregisters the
     * receivers registered in onCreate.
     */
    @Override
    public void onDestroy() {
        if (rulesDialog != null)
            rulesDialog.dismiss();
        if (offerTimer != null)
            offerTimer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(questionDeletedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseReceiver);
        super.onDestroy();
    }

    /**
     * Restarts the offer countdown on every resume; startOfferTimer cancels any running timer
     * first, so repeated resumes keep only one running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startOfferTimer();
    }

    /**
     * Installs the editor, text and button listeners each time the search icon is tapped, then
     * shows the search layout and the keyboard.
     */
    private void setupSearch() {
        transOverlay = findViewById(R.id.trans_overlay);
        ImageView backButton2 = findViewById(R.id.ivBackButton2);
        ImageView searchButton = findViewById(R.id.ivSearch2);

        searchEditText.setHint("Start typing your question...");

        // Only the keyboard's search action triggers a query; returning false lets the editor
        // continue its default handling of the action.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchString = searchEditText.getText().toString().trim();
                    if (!(searchString.isEmpty())
                            && !lastSearch.equalsIgnoreCase(searchString)) {
                        searchSimilarQuestions(searchString);
                        AppUtils2.hideKeyboard(GroupChatActivity.this, searchEditText);
                    } else
                        AppUtils2.showKeyboard(GroupChatActivity.this, searchEditText);
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                noResultsText.setVisibility(View.GONE);
                if (s.length() > 0) {
                    searchPromptText.setVisibility(View.VISIBLE);
                } else
                    searchPromptText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(editable.length() > 0)
                        || !(editable.length() > 3) || editable.charAt(editable.length() - 1) != ' ') {
                    lastSearch = "";
                    suggestions.clear();
                    suggestionsAdapter.notifyDataSetChanged();
                    transOverlay.setVisibility(View.GONE);
                    suggestionsRecycler.setVisibility(View.GONE);
                } else {
                    String searchString = editable.toString().trim();
                    if (!(lastSearch.equalsIgnoreCase(searchString)))
                        searchSimilarQuestions(searchString);
                }
            }
        });

        // The inner back button closes search directly, without going through onBackPressed.
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSearch = "";
                suggestions.clear();
                suggestionsAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
            }
        });

        // Queries only when the trimmed text differs from lastSearch, ignoring case; unlike the
        // prompt and editor paths, there is no separate empty check here.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchString = searchEditText.getText().toString().trim();
                if (!lastSearch.equalsIgnoreCase(searchString)) {
                    searchSimilarQuestions(searchString);
                    AppUtils2.hideKeyboard(GroupChatActivity.this, searchEditText);
                }
            }
        });

        searchLayout.setVisibility(View.VISIBLE);
        AppUtils2.showKeyboard(this, searchEditText);
    }

    /**
     * Builds a new dialog on each call and keeps it in rulesDialog, so the OK handler and
     * onDestroy can dismiss it. When the activity is finishing, nothing is shown and the seen flag
     * is not written.
     */
    private void showForumRules() {
        rulesDialog = new AlertDialog.Builder(this).setMessage(AppUtils2.toSpanned(getString(R.string.forum_rules)))
                .setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (rulesDialog != null)
                            rulesDialog.dismiss();
                    }
                }).create();
        if (!isFinishing()) {
            rulesDialog.show();
            // Fonts are applied after show(), because applyDialogFonts looks up the message view
            // and buttons of the shown dialog.
            applyDialogFonts();
            demoPrefs.edit().putBoolean("demo_forum_rules", true).apply();
        }
    }

    /**
     * Requests one page of group history. Page 1 resets the list and shows the loading
     * placeholder, while later pages append; the callbacks change posts and then notify
     * chatAdapter.
     */
    private void loadForumHistory(int pageNumber) {
        // Page 1 clears posts before the request, so a reload never mixes old and new items.
        if (pageNumber == 1) {
            posts.clear();
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            analytics.logEvent("Study_Group_1_Call", null);
        }
        // RecieverId carries the group id, and sourceUrl comes from the intent extras.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RecieverId", groupId)
                .add("pageNumber", pageNumber)
                .add("sourceUrl", sourceUrl)
                .build();

        RestClient.getNewApiInterface()
                .getForumHistory(params.getMap()
                ).enqueue(new ResponseResolver<ForumHistoryResponse>(this, "Forum_History", params.toString()) {
                    @Override
                    public void failure(APIError apiError) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        if (pageNumber > 1) {
                            if (!posts.isEmpty() && posts.get(posts.size() - 1) == null) {
                                posts.remove(posts.size() - 1);
                                chatAdapter.notifyItemRemoved(posts.size());
                            }
                            GroupChatActivity.this.pageNumber--;
                            chatAdapter.setLoaded();
                            return;
                        }
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (apiError.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            tryAgainText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GroupChatActivity.this.pageNumber = 1;
                                    loadForumHistory(1);
                                }
                            });
                        } else {
                            placeholderText.setText(apiError.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(ForumHistoryResponse forumHistoryResponse) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                        // A blocked user sees only the blocked message, and no posts are added.
                        if (!TextUtils.isEmpty(forumHistoryResponse.getIsBlocked()) &&
                                forumHistoryResponse.getIsBlocked().equals("1")) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(forumHistoryResponse.getBlockedMessage());

                        } else if (forumHistoryResponse.getHistory().size() != 0) {

                            // An empty posts list marks the first page, which gets the synthetic
                            // rows below; later pages just append.
                            if (posts.size() == 0) {

                                // The default is an empty JSON array, so the recommended-tests row
                                // is added only when prefs hold a non-empty list and userLevel is
                                // below 3.
                                String defaultString = new Gson().toJson(new ArrayList<>());
                                String string = prefs.getString("recommended_tests", defaultString);

                                if (userLevel < 3 && !TextUtils.isEmpty(string) && !string.equalsIgnoreCase(defaultString)) {
                                    ForumPost forumPost = new ForumPost();
                                    forumPost.setPostId("-1");
                                    forumPost.setType(4);

                                    // The type 4 row goes at index 4 of the raw history when it
                                    // has more than 5 items, otherwise at its end, and takes its
                                    // neighbour's date. For example, 10 history items become 11
                                    // with this row at index 4, and after the reverse below it
                                    // sits at index 6.
                                    if (forumHistoryResponse.getHistory().size() > 5) {
                                        forumPost.setDate(forumHistoryResponse.getHistory().get(4).getDate());
                                        forumHistoryResponse.getHistory().add(4, forumPost);
                                    } else if (forumHistoryResponse.getHistory().size() > 0) {
                                        int index = forumHistoryResponse.getHistory().size();
                                        forumPost.setDate(forumHistoryResponse.getHistory().get(index - 1).getDate());
                                        forumHistoryResponse.getHistory().add(forumPost);
                                    }
                                }

                                posts.addAll(forumHistoryResponse.getHistory());
                                // The reverse happens after the type 4 insertion, so every index
                                // used below counts in the reversed order.
                                Collections.reverse(posts);

                                if (!promoPostAdded && !adDisabled) {
                                    ForumPost forumPost = new ForumPost();
                                    forumPost.setPostId("-1");
                                    forumPost.setType(5);

                                    // The promo row (type 5) goes at index 6 when there are more
                                    // than 7 items, copying the date of the item it displaces;
                                    // otherwise it is appended with the last item's date. In the
                                    // example, 11 items put it at 6 and push the type 4 row to 7.
                                    if (posts.size() > 7) {
                                        forumPost.setDate(posts.get(6).getDate());
                                        posts.add(6, forumPost);
                                    } else if (forumHistoryResponse.getHistory().size() > 0) {
                                        int index = posts.size();
                                        forumPost.setDate(posts.get(index - 1).getDate());
                                        posts.add(forumPost);
                                    }
                                    promoPostAdded = true;
                                }

                                if (!secondAdShown && !adDisabled) {
                                    ForumPost forumPost2 = new ForumPost();
                                    forumPost2.setPostId("-1");
                                    forumPost2.setType(7);
                                    // The type 7 row goes at index 4 when there are more than 4
                                    // items. In the example it lands at 4, moving the promo row to
                                    // 7 and the type 4 row to 8.
                                    if (posts.size() > 4) {
                                        forumPost2.setDate(posts.get(4).getDate());
                                        posts.add(4, forumPost2);
                                    } else if (forumHistoryResponse.getHistory().size() > 0) {
                                        int index = posts.size();
                                        forumPost2.setDate(posts.get(index - 1).getDate());
                                        posts.add(forumPost2);
                                    }
                                    secondAdShown = true;
                                }


                                // The invite row (type 6, post id -2) is added on every first
                                // page, unlike the two flagged ads. In the example, 13 items put
                                // it at index 3, giving type 7 at 5, promo at 8 and type 4 at 9,
                                // for 14 rows in all.
                                ForumPost forumPost2 = new ForumPost();
                                forumPost2.setPostId("-2");
                                forumPost2.setType(6);
                                analytics.logEvent("Study_Group_invite_ad_view", null);
                                if (posts.size() > 4) {
                                    forumPost2.setDate(posts.get(3).getDate());
                                    posts.add(3, forumPost2);
                                } else if (forumHistoryResponse.getHistory().size() > 0) {
                                    int index = posts.size();
                                    forumPost2.setDate(posts.get(index - 1).getDate());
                                    posts.add(forumPost2);
                                }
                                // setupLoadMore is installed only after the first page has filled
                                // the list, so paging never starts from an empty list.
                                chatAdapter.notifyDataSetChanged();
                                setupLoadMore();
                                placeholderLayout.setVisibility(View.GONE);
                            } else {
                                // Removes the null loading marker added by setupLoadMore before
                                // appending, so the marker never ends up between pages.
                                if (posts.get(posts.size() - 1) == null) {
                                    posts.remove(posts.size() - 1);
                                    chatAdapter.notifyItemRemoved(posts.size()); //Remove loading item
                                    chatAdapter.notifyItemRangeChanged(posts.size() - 1, posts.size());
                                }
                                posts.addAll(forumHistoryResponse.getHistory());
                                chatAdapter.notifyDataSetChanged();
                            }
                            // Called after every non-empty page so the adapter can ask for the
                            // next one. An empty later page matches no branch, so posts and the
                            // load-more state stay as they were.
                            chatAdapter.setLoaded();
                        } else if (forumHistoryResponse.getHistory().size() == 0 && posts.size() == 0) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(getString(R.string.nothing_here_yet));
                        }
                    }
                });
    }

    /**
     * Fetches autocomplete matches for the query; a failure or an empty result clears and hides
     * the suggestions and the overlay.
     */
    private void searchSimilarQuestions(String searchString) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", searchString)
                .add("CurrentPostId", "")
                .build();

        RestClient.getNewApiInterface().getSimilarQuestionsAutoComplete(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", params.toString()) {
                    @Override
                    public void failure(APIError apiError) {
                        suggestions.clear();
                        suggestionsAdapter.notifyDataSetChanged();
                        transOverlay.setVisibility(View.GONE);
                        suggestionsRecycler.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<ForumPost> posts) {
                        if (posts.size() != 0) {
                            suggestions.clear();
                            suggestionsAdapter.notifyDataSetChanged();
                            suggestions.addAll(posts);
                            Collections.reverse(suggestions);
                            suggestionsAdapter.notifyDataSetChanged();
                            transOverlay.setVisibility(View.VISIBLE);
                            suggestionsRecycler.setVisibility(View.VISIBLE);
                        } else {
                            suggestions.clear();
                            suggestionsAdapter.notifyDataSetChanged();
                            transOverlay.setVisibility(View.GONE);
                            suggestionsRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Asks the server for a shareable web link to this group, sending the saved category along
     * with fixed type and linkType values.
     */
    private void shareGroupLink() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("Id", groupId)
                .add("type", 16)
                .add("userId", session.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", 24)
                .build();

        RestClient.getNewApiInterface().createWebUrl(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", params.toString()) {
                    @Override
                    public void failure(APIError apiError) {
                        // Both buttons of the error dialog do nothing, so choosing retry does not
                        // resend the request.
                        CommonDialog2.getInstance(GroupChatActivity.this)
                                .show("Error", apiError.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void onPositiveClick() {

                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }

                    @Override
                    public void success(StatusMessage statusMessage) {
                        ProgressDialogHelper.dismiss();
                        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                            String shortUrl = statusMessage.getUrl();

                            String msg = groupName + " Study Group link: " + shortUrl;
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                            sendIntent.setType("text/plain");

                            if (sendIntent.resolveActivity(getPackageManager()) != null)
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                        } else {
                            CommonDialog.getInstance(GroupChatActivity.this)
                                    .show(null, getString(R.string.something_went_wrong), "OK",
                                            false, new CommonDialog.DialogCallback() {
                                                @Override
                                                public void onOkClick() {

                                                }
                                            });
                        }
                    }
                });
    }

    /**
     * Must run after rulesDialog has been shown, and each view is null-checked. getButton(-2) and
     * getButton(-1) return the negative and positive buttons, which get different colours and
     * fonts.
     */
    private void applyDialogFonts() {
        TextView messageView = rulesDialog.findViewById(android.R.id.message);
        Typeface latoRegular = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        if (messageView != null)
            messageView.setTypeface(latoRegular);
        Button negativeBtn = rulesDialog.getButton(-2);
        Button positiveBtn = rulesDialog.getButton(-1);

        if (negativeBtn != null) {
            negativeBtn.setTextColor(ContextCompat.getColor(this, R.color.gray));
            negativeBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
        }

        if (positiveBtn != null) {
            positiveBtn.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            positiveBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
        }
    }

    /**
     * Opens the subscription screen with the saved category, a fixed course id of "0", the
     * caller's source label and ad text, and the current bundleId, which is 0 unless a failed
     * purchase was restored.
     */
    private void openSubscription(String source, String adText) {
        AppUtils2.logInfinityScreenView(this, source);

        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");
        Bundle bundleInfinity = new Bundle();
        bundleInfinity.putString("catId", catId);
        bundleInfinity.putString("catName", catName);
        bundleInfinity.putString("courseId", "0");
        bundleInfinity.putString("source", source);
        bundleInfinity.putString("ad_text", adText);
        bundleInfinity.putInt("bundleId", bundleId);

        Intent intent = new Intent(GroupChatActivity.this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundleInfinity);
        startActivity(intent);
    }

    /**
     * Parses the stored offer start time in a US-locale, 12-hour pattern with an AM/PM marker; as
     * a field, one parser is reused across calls to startOfferTimer.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

    /**
     * Starts the countdown on the first bottom ad only when its container is visible and ads are
     * enabled. The stored duration is in seconds, and the time elapsed since the stored start date
     * is subtracted from it. For example, a stored 7200 seconds that started 30 minutes ago leaves
     * 5,400,000 ms, shown as 01h 30m 00s.
     */
    private void startOfferTimer() {
        if (binding.bottomAd.adContainer.getVisibility() == View.VISIBLE && !adDisabled) {
            long endTime = prefs.getLong("infinity_time_long", 0) * 1000;
            String offerDate = prefs.getString("infinity_time_date", "");
            if (!TextUtils.isEmpty(offerDate)) {
                try {
                    Date date = dateFormat.parse(offerDate);
                    long dateLong = date.getTime();
                    long timeFromOpeningOffer = System.currentTimeMillis() - dateLong;
                    // Once the elapsed time reaches the duration, the remaining time becomes 0,
                    // which the check below rejects.
                    if (timeFromOpeningOffer < endTime)
                        endTime -= timeFromOpeningOffer;
                    else
                        endTime = 0;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The timer is shown only for a positive remaining time under 172800000 ms, which is
            // 48 hours. Any previous timer is cancelled first, so two timers never write the same
            // text.
            if (endTime > 0 && endTime < 172800000) {
                binding.bottomAd.tvOfferTimer.setVisibility(View.VISIBLE);
                analytics.logEvent("LearnTab_top_banner_price_timer_visible", null);
                if (offerTimer != null)
                    offerTimer.cancel();
                offerTimer = new CountDownTimer(endTime, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The hours are total hours, and the minutes and seconds are what remains.
                        // For example, 3,725,000 ms gives 1h, 62 − 60 = 2m and 3725 − 3720 = 5s,
                        // shown as 01h 02m 05s.
                        offerSecondsRemaining = millisUntilFinished / 1000;
                        String timerText = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds"
                                , TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                                , TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                                , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                        );
                        binding.bottomAd.tvOfferTimer.setText(timerText);
                    }

                    public void onFinish() {
                        binding.bottomAd.tvOfferTimer.setVisibility(View.GONE);
                        offerSecondsRemaining = 0;
                    }
                }.start();
            }
        }
    }

    /**
     * On a purchase, marks ads as disabled so later timer and list-building paths skip ads, and
     * hides both bottom ads and the failure popup at once.
     */
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            purchased = true;
            adDisabled = true;
            binding.bottomAd.getRoot().setVisibility(View.GONE);
            binding.bottomAd2.getRoot().setVisibility(View.GONE);
            binding.failurePopup.getRoot().setVisibility(View.GONE);
        }
    };

    /**
     * After a question is deleted, empties the list, notifies the adapter and reloads from page 1.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (posts != null)
                posts.clear();
            chatAdapter.notifyDataSetChanged();
            analytics.logEvent("Study_Group_1_Call", null);
            pageNumber = 1;
            loadForumHistory(1);
        }
    };

    /**
     * Installs the adapter's load-more callback. Each trigger adds one null loading marker unless
     * one is already last, waits 1000 ms, then requests the next page.
     */
    private void setupLoadMore() {
        chatAdapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    // The last-item check keeps repeated triggers from stacking markers. On an
                    // empty list get throws, and the catch below swallows it, so no page is
                    // requested.
                    if (posts != null && posts.get(posts.size() - 1) != null) {
                        posts.add(null);
                        chatAdapter.notifyItemInserted(posts.size() - 1); //Adding loading item
                    }
                    //Add a delay of 1 second before loading new posts
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageNumber is a field, so it advances across triggers, and reaching
                            // page 3 logs Study_Group_3_Calls.
                            pageNumber++;
                            if (pageNumber == 3)
                                analytics.logEvent("Study_Group_3_Calls", null);
                            loadForumHistory(pageNumber);
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
