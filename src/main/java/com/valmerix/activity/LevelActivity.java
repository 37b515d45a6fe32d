/*
 * Shows a user's level screen. A callback-based REST call loads level details, and an RxJava call
 * loads learning and streak stats. onCreate reads the viewed userId, compares it with the session
 * user to choose own-profile or other-profile wording, and picks the ad or subscribed panel. It
 * then starts both loads. Level results fill the points rows, the level label and the joining
 * bonus, and part of them is cached in the "user_level" SharedPreferences. Stats go into counter
 * fields, which updateStreakViews draws and onClick passes to the badges screen; the stats
 * subscription is disposed in onDestroy.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.LevelBinding;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.StreakStats;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The activity is its own click listener, and onClick dispatches on the id of each view registered
 * in onCreate.
 */
public class LevelActivity extends BaseActivity implements OnClickListener {

    /**
     * Filled by loadLearningStats and starting at 0. The string-based counts are overwritten only
     * by non-empty values other than "0", so a zero from the server leaves the earlier value.
     * longestStreak keeps the largest streak seen.
     */
    private int docCount, testCount, videoCount, longestStreak, threeStreaks, fiveStreaks, sevenStreaks;

    /**
     * Stays "" unless the session holds a user with a positive id; onCreate and the bonus text
     * compare it with userId.
     */
    private String ownUserId = "";
    /**
     * The private "user_level" store that a successful level load writes the content, test and
     * correct-answer counts into.
     */
    private SharedPreferences preferences;
    private UserSession session;
    private String catId,catName;
    private boolean isSubscribed,isFromOtherProfile;
    /**
     * userId is the profile being viewed. It comes from the "userId" extra, defaults to "", and is
     * sent as UserId in both requests.
     */
    private String userId,ownPronoun, ownPossessive;

    private LevelBinding binding;

    /**
     * Handle of the stats subscription, kept so onDestroy can stop delivery to this activity's
     * views.
     */
    private Disposable learningStatsDisposable;

    /**
     * Shows the loading placeholder, then requests level details for userId. The callback either
     * keeps the placeholder with an error or no-internet view, or hides it and fills the screen.
     * Called from onCreate, swipe refresh and the try-again button.
     */
    private void loadLevelDetails() {
        binding.placeholderLayout.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.placeholderLayout.progressView.setVisibility(View.VISIBLE);
        binding.placeholderLayout.progressView.playAnimation();
        binding.placeholderLayout.tvPlaceholder.setText(AppUtils2.nextQuote(this));
        // Hides a no-internet view left from an earlier failed attempt, so a retry shows only the
        // spinner and quote.
        binding.placeholderLayout.llNoInternet.setVisibility(View.GONE);

        CommonParams params = new CommonParams.Builder().add("apiKey", "<API_KEY>")
                .add("token", session.getToken())
                .add("UserId", userId)
                .build();

        DebugLog.log("userIdLevel>",userId);
        // Both callbacks stop the swipe-refresh indicator, so a pull-to-refresh never keeps
        // spinning after the response.
        RestClient.getNewApiInterface().getUserLevelDetails(params.getMap()).enqueue(new ResponseResolver<LevelDetails>(this, "UserLevelDetails", params.toString()) {
            @Override
            public void failure(APIError error) {
                // On failure the placeholder stays up with its animation stopped. With no
                // connection the no-internet layout is shown; otherwise the error message replaces
                // the quote text.
                binding.placeholderLayout.rlPlaceholder.setVisibility(View.VISIBLE);
                binding.placeholderLayout.progressView.setVisibility(View.GONE);
                binding.placeholderLayout.progressView.cancelAnimation();
                binding.swipeRefreshLayout.setRefreshing(false);
                if (error.isNoInternet()) {
                    binding.placeholderLayout.llNoInternet.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholderLayout.tvPlaceholder.setText(error.getMessage());
                    binding.placeholderLayout.llNoInternet.setVisibility(View.GONE);
                }
            }

            @Override
            @SuppressLint("ApplySharedPref")
            public void success(LevelDetails levelDetails) {

                binding.placeholderLayout.rlPlaceholder.setVisibility(View.GONE);
                binding.placeholderLayout.progressView.setVisibility(View.GONE);
                binding.placeholderLayout.progressView.cancelAnimation();
                binding.swipeRefreshLayout.setRefreshing(false);

                Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

                // The points rows are filled only when the response has a new-level block;
                // otherwise their earlier text stays.
                if (levelDetails.getNewLevel() != null) {
                    // The upvote row depends on the user's upvote total, not the level rate: a
                    // total of zero shows fixed "+0" texts instead of the level's rates.
                    if(levelDetails.getForumAnswersUpvotes() != 0) {
                        binding.tvUpvotesPoints.setText(String.format("+%s",levelDetails.getNewLevel().getUpvotesPoints()));
                        binding.tvUpvotesDesc.setText(String.format("For every %s upvotes",levelDetails.getNewLevel().getUpvotes()));
                    } else {
                        binding.tvUpvotesPoints.setText("+0");
                        binding.tvUpvotesDesc.setText("For 0 upvotes");
                    }
                    binding.tvCorrectAnswerPoints.setText(String.format("+%s",levelDetails.getNewLevel().getCorrectAnswersPoints()));
                    // Learning points are the level's learning time divided by ten; a zero time
                    // shows "+ 0" instead.
                    if(levelDetails.getNewLevel().getLearningTime() != 0) {
                        binding.tvLearningPoints.setText(String.format("+%s",levelDetails.getNewLevel().getLearningTime()/10));
                    } else {
                        binding.tvLearningPoints.setText("+ 0");
                    }
                    binding.tvLearningDesc.setText(String.format("For %s learning minutes",levelDetails.getNewLevel().getLearningTime()));
                    binding.tvCorrectAnswerDesc.setText(String.format("For %s correct answers",levelDetails.getNewLevel().getCorrectAnswers()));
                }
                // commit() writes synchronously on the main thread, which is why the
                // ApplySharedPref lint is suppressed. Each put uses its own editor, so these are
                // separate writes. correct_answers keeps its old value when no new-level block
                // arrives.
                preferences.edit().putInt("content", levelDetails.getConRead()).commit();
                preferences.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                if(levelDetails.getNewLevel() != null) {
                    preferences.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                }

                if(levelDetails.getNewLevel() != null) {
                    // Example: level 12 builds "Level\n12". indexOf("\n") is 5, so "Level" (0 to
                    // 5) gets the gray colour and regular font, and the rest gets bold at 1.25
                    // size. Level 1500 shows "1.5K".
                    String level = "Level\n" + formatCount(levelDetails.getNewLevel().getLevel());
                    SpannableString ss = new SpannableString(level);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LevelActivity.this, R.color.gray_dark)), 0, level.indexOf("\n"), 0);
                    ss.setSpan(new CustomTypefaceSpan("", normal), 0, level.indexOf("\n"), 0);
                    ss.setSpan(new CustomTypefaceSpan("", bold), level.indexOf("\n"), level.length(), 0);
                    ss.setSpan(new RelativeSizeSpan(1.25f), level.indexOf("\n"), level.length(), 0);
                    binding.tvLevel.setText(ss);
                }

                // The branch follows the session user's subscription, not the viewed profile's.
                // When user data is null, the else text is shown.
                if (session.getUserData() != null && !session.getUserData().isSubscribed()) {
                    if(userId.equalsIgnoreCase(ownUserId)) {
                        binding.tvJoiningBonus.setText("Get +50 for joining Acme Pro");
                    }
                    else {
                        binding.tvJoiningBonus.setText("+50 for joining Acme Pro");
                    }
                    // The tap opens the payment screen with the category read in onCreate,
                    // courseId fixed at "0", and a source label.
                    binding.tvJoiningBonus.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            AppUtils2.logInfinityScreenView(LevelActivity.this,"Level Screen Link");
                            Bundle bundle = new Bundle();
                            bundle.putString("catId",catId);
                            bundle.putString("catName",catName);
                            bundle.putString("courseId","0");
                            bundle.putString("source", "Level Screen Link");
                            bundle.putString("ad_text", "Get +50 for joining Acme Pro");
                            Intent intent = new Intent(LevelActivity.this, SubscriptionPaymentActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    binding.tvJoiningBonus.setText(AppUtils2.toSpanned("<b><font color=\"#7d7d7d\"><big>+50</big></font></b> for Acme Pro"));
                }
            }
        });
    }

    // Shortens large numbers to the K / M notation
    private String formatCount(int count) {
        // From 1000 to 999998 the count is divided by 1000 and rounded by String.format to one
        // decimal: 1500 gives "1.5K", and 1999 gives "2.0", shown as "2K". From 999999 it is
        // divided by a million to two decimals: 2500000 gives "2.5M" and 999999 gives "1M". Values
        // up to 999, and negatives, return as plain digits.
        String countStr = "";
        if(count > 999 && count < 999999) {
            // Locale.US forces a dot decimal separator, so Float.parseFloat can read the formatted
            // string whatever the device locale.
            float number = Float.parseFloat(String.format(Locale.US, "%.1f", (double) count / 1000));
            // "0.##" drops trailing zeros. This pattern constructor uses the default locale's
            // symbols for the output separator.
            DecimalFormat decim = new DecimalFormat("0.##");
            decim.setRoundingMode(RoundingMode.DOWN);
            countStr = decim.format(number) + "K";
        } else if(count >= 999999) {
            float number = Float.parseFloat(String.format(Locale.US, "%.2f", (double) count / 1000000));
            DecimalFormat decim = new DecimalFormat("0.##");
            decim.setRoundingMode(RoundingMode.DOWN);
            countStr = decim.format(number) + "M";
        } else {
            countStr = count+"";
        }
        return countStr;
    }

    /**
     * isOldLevel chooses the older help text; onClick passes false. The HTML text is trimmed and
     * turned into a String, so the dialog shows plain text without the spans. Since the dialog
     * cannot be cancelled, only the button closes it.
     */
    private void showHowToDialog(boolean isOldLevel) {
        Spanned alertMessage;
        if(isOldLevel)
            alertMessage = AppUtils2.toSpanned(getString(R.string.level_how_to_old_level));
        else
            alertMessage = AppUtils2.toSpanned(getString(R.string.level_how_to));

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("How to increase your level?")
                .setMessage(AppUtils2.trimWhitespace(alertMessage, 0, alertMessage.length()).toString())
                .setCancelable(false)
                .setPositiveButton(R.string.okay_got_it, (dialog, which) -> dialog.dismiss())
                .create();

        // The dialog is shown only while the activity is alive. Any exception during showing or
        // styling is swallowed, so the dialog may appear unstyled or not at all.
        try {
            if(!isFinishing() && !isDestroyed()) {
                alertDialog.show();

                // Styling comes after show() because the dialog's title, message and buttons are
                // created then; looked up earlier, they come back null.
                Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

                // The title view is found by its platform resource name in the "android" package,
                // and the lookup may find nothing, hence the null check.
                TextView alertTitle = alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
                if (alertTitle != null) {
                    alertTitle.setTypeface(bold);
                }
                TextView alertMsg = alertDialog.findViewById(android.R.id.message);
                if (alertMsg != null) {
                    alertMsg.setTypeface(normal);
                    // Adds 8dp of extra line spacing, converted to pixels for the current screen
                    // density, with a multiplier of 1.
                    alertMsg.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this.getResources().getDisplayMetrics()), 1f);
                }
                Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button1 != null) {
                    button1.setTypeface(normal);
                    button1.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
                }
                // No negative button is configured on this builder; the null check covers that.
                Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button2 != null) {
                    button2.setTypeface(normal);
                    button2.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Draws the badge grid from the counter fields. Docs and tests each show a badge only at 10 or
     * more, and a count from 1 to 9 hides it. Each streak level shows its badge or a lock.
     */
    private void updateStreakViews() {

        // Only when both counts are zero are the container and both badges hidden. For example,
        // docCount 0 with testCount 5 leaves llDocBadge untouched.
        if (docCount == 0 && testCount == 0) {
            binding.badgesLayout.llBadges.setVisibility(View.GONE);
            binding.badgesLayout.llTestBadge.setVisibility(View.GONE);
            binding.badgesLayout.llDocBadge.setVisibility(View.GONE);
        }
        if (docCount != 0) {
            if (docCount >= 10) {
                binding.badgesLayout.llBadges.setVisibility(View.VISIBLE);
                binding.badgesLayout.llDocBadge.setVisibility(View.VISIBLE);
            } else {
                binding.badgesLayout.llDocBadge.setVisibility(View.GONE);

            }
        }

        if (testCount != 0) {
            if (testCount >= 10) {
                binding.badgesLayout.llBadges.setVisibility(View.VISIBLE);
                binding.badgesLayout.llTestBadge.setVisibility(View.VISIBLE);

            } else {

                binding.badgesLayout.llTestBadge.setVisibility(View.GONE);

            }
        }
        // The label names the highest tier reached: 73 docs gives "50 Docs" and 120 gives "100
        // Docs". Under 10, the layout's text is left as it is.
        if (docCount >= 100) {

            binding.badgesLayout.tvDocBadgeCount.setText("100");
            binding.badgesLayout.tvDocBadgeLabel.setText("100 Docs");
        } else if (docCount >= 50) {

            binding.badgesLayout.tvDocBadgeCount.setText("50");
            binding.badgesLayout.tvDocBadgeLabel.setText("50 Docs");
        } else if (docCount >= 10) {

            binding.badgesLayout.tvDocBadgeCount.setText("10");
            binding.badgesLayout.tvDocBadgeLabel.setText("10 Docs");
        }

        if (testCount >= 100) {
            binding.badgesLayout.tvTestBadgeCount.setText("100");
            binding.badgesLayout.tvTestBadgeLabel.setText("100 Tests");
        } else if (testCount >= 50) {

            binding.badgesLayout.tvTestBadgeCount.setText("50");
            binding.badgesLayout.tvTestBadgeLabel.setText("50 Tests");
        } else if (testCount >= 10) {

            binding.badgesLayout.tvTestBadgeCount.setText("10");
            binding.badgesLayout.tvTestBadgeLabel.setText("10 Tests");
        }

        // A positive count shows the unlocked badge, hides the lock, and makes the whole badges
        // root visible. Counts read "1 Time" or "3 Times"; zero shows the lock and "0 Time".
        if (threeStreaks > 0) {
            binding.badgesLayout.getRoot().setVisibility(View.VISIBLE);
            binding.badgesLayout.ivThreeStreakLocked.setVisibility(View.GONE);
            binding.badgesLayout.ivThreeStreakBadge.setVisibility(View.VISIBLE);
            if (threeStreaks > 1) {
                binding.badgesLayout.tvThreeStreakCount.setText(threeStreaks + " Times");
            } else {
                binding.badgesLayout.tvThreeStreakCount.setText(threeStreaks + " Time");
            }
        } else {
            binding.badgesLayout.tvThreeStreakCount.setText("0 Time");
            binding.badgesLayout.ivThreeStreakLocked.setVisibility(View.VISIBLE);
        }
        if (fiveStreaks > 0) {
            binding.badgesLayout.getRoot().setVisibility(View.VISIBLE);
            binding.badgesLayout.ivFiveStreakLocked.setVisibility(View.GONE);
            binding.badgesLayout.ivFiveStreakBadge.setVisibility(View.VISIBLE);
            if (fiveStreaks > 1) {
                binding.badgesLayout.tvFiveStreakCount.setText(fiveStreaks + " Times");
            } else {
                binding.badgesLayout.tvFiveStreakCount.setText(fiveStreaks + " Time");
            }
        } else {
            binding.badgesLayout.tvFiveStreakCount.setText("0 Time");
            binding.badgesLayout.ivFiveStreakLocked.setVisibility(View.VISIBLE);
        }
        if (sevenStreaks > 0) {
            binding.badgesLayout.getRoot().setVisibility(View.VISIBLE);
            binding.badgesLayout.ivSevenStreakLocked.setVisibility(View.GONE);

            binding.badgesLayout.ivSevenStreakBadge.setVisibility(View.VISIBLE);
            if (sevenStreaks > 1) {
                binding.badgesLayout.tvSevenStreakCount.setText(sevenStreaks + " Times");
            } else {
                binding.badgesLayout.tvSevenStreakCount.setText(sevenStreaks + " Time");
            }
        } else {
            binding.badgesLayout.tvSevenStreakCount.setText("0 Time");
            binding.badgesLayout.ivSevenStreakLocked.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like loadLevelDetails, sends the viewed UserId with the session token.
     */
    public void loadLearningStats() {


        // The request runs on the computation scheduler, and results are observed on the main
        // thread so onNext can write to the binding.
        CommonParams params = new CommonParams.Builder().add("apiKey", "<API_KEY>")
                .add("token", session.getToken())
                .add("UserId", userId).build();
        DebugLog.log("#study", params.toString());

        RestClient.getNewApiInterfaceWithRxJava().getLearningStatsNew(params.getMap())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StreakStats>() {
                    public void onSubscribe(Disposable disposable) {
                        learningStatsDisposable = disposable;
                    }

                    public void onNext(StreakStats streakStats) {

                        // A null result leaves the counters and badges as they were.
                        if (streakStats == null)
                        {
                            return;

                        }
                        DebugLog.log("#strk", "totl learningdays" + streakStats.getTotalLearningDays() + "__" + streakStats.getTotalReadTime() + "__" + streakStats.getVideoCount() +
                                "longeststreak" + streakStats.getLongestStreakCount());
                        // Counts arrive as strings. An empty value or "0" skips parsing and keeps
                        // the earlier field value; a non-numeric string makes Integer.parseInt
                        // throw NumberFormatException.
                        if (!TextUtils.isEmpty(streakStats.getDocCount()) && !streakStats.getDocCount().equalsIgnoreCase("0")) {
                            docCount = Integer.parseInt(streakStats.getDocCount());

                        }
                        if (!TextUtils.isEmpty(streakStats.getTestCount()) && !streakStats.getTestCount().equalsIgnoreCase("0")) {
                            testCount = Integer.parseInt(streakStats.getTestCount());
                            // Shown here ahead of updateStreakViews, which hides it again when
                            // testCount is under 10.
                            binding.badgesLayout.llTestBadge.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(streakStats.getVideoCount()) && !streakStats.getVideoCount().equalsIgnoreCase("0")) {
                            videoCount = Integer.parseInt(streakStats.getVideoCount());

                        }
                        if (!TextUtils.isEmpty(streakStats.getStreakCount()) && !streakStats.getStreakCount().equalsIgnoreCase("0")) {

                            int streak = Integer.parseInt(streakStats.getStreakCount());
                            // Keeps the maximum: with longestStreak at 4 and a response of 3, it
                            // stays 4.
                            if (streak > longestStreak) {
                                longestStreak = streak;
                            }
                        }
                        // Unlike the string counts, the streak counts are assigned as received,
                        // and then the grid is redrawn.
                        threeStreaks = streakStats.getThreeStreaksCount();
                        fiveStreaks = streakStats.getFiveStreaksCount();
                        sevenStreaks = streakStats.getSevenStreaksCount();
                        updateStreakViews();
                    }

                    // Errors are only logged; the badge views keep their current state.
                    public void onError(Throwable e) {
                        DebugLog.log("#study"," eror  "+e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The info icon and the bonus row both open the current how-to text. Try again reloads
        // only the level details, not the stats.
        switch (view.getId()) {
            case R.id.rlJoiningBonus:
            case R.id.ivInfo:
                showHowToDialog(false);
                break;
            case R.id.rlCorrectAnswer:
                startActivity(new Intent(LevelActivity.this, RecommendedTestActivity.class));
                break;
            case R.id.tvStartLearning:
                // The badges screen gets the counters in a nested Bundle under "dd". Any counter
                // the stats load has not set yet is sent as 0.
                Intent intent = new Intent(this, BadgesActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("3x",threeStreaks);
                bd.putInt("5x",fiveStreaks);
                bd.putInt("7x",sevenStreaks);
                bd.putInt("totalTests", testCount);
                bd.putInt("totalDocs", docCount);
                intent.putExtra("dd",bd);
                startActivity(intent);
                break;
            case R.id.tvTryAgain:
                loadLevelDetails();
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.rlLearning:
                startActivity(new Intent(LevelActivity.this, StreakDetailActivityNew.class));
                break;
            case R.id.rlUpvotes:
                startActivity(new Intent(LevelActivity.this, MyActivity.class).putExtra("isFromLevelActivity",true));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarStyle(this);

        // The binding is set before the loads start, because loadLevelDetails writes to its views
        // at once.
        binding = LevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSession(this);
        // Two stores are used: "user_level" for the cached level counts, and the default
        // preferences for the category.
        preferences = getSharedPreferences("user_level", Context.MODE_PRIVATE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing extra gives "". If the session has no user with a positive id, ownUserId is
        // also "", so the two strings match and the screen uses own-profile wording.
        userId = getIntent().getExtras() != null? getIntent().getExtras().getString("userId", ""):"";
        if(session.getUserData()!= null && session.getUserData().getUserId()>0) {
            ownUserId = session.getUserData().getUserId()+"";
        }
        if(userId.equalsIgnoreCase(ownUserId)) {
            ownPossessive = "your";
            ownPronoun = "you";
        } else {
            ownPossessive = "their";
            ownPronoun = "they";
        }

        // Both flags default to false when there are no extras or the key is absent.
        isSubscribed = getIntent().getExtras() != null && getIntent().getBooleanExtra("isSubscribed",false);
        isFromOtherProfile = getIntent().getExtras() != null && getIntent().getBooleanExtra("isFromOtherProfile",false);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivInfo.getParent()).setVisibility(View.VISIBLE);
        // "0" is the default when no category is stored; the values are only passed on to the
        // payment screen.
        catId = prefs.getString("catId","0");
        catName = prefs.getString("catName","0");

        // Pull-to-refresh reruns only the level details; the stats are loaded once per creation.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadLevelDetails);
        loadLevelDetails();
        loadLearningStats();
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        binding.toolbar.ivInfo.setOnClickListener(this);
        tvTryAgain.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);
        binding.rlCorrectAnswer.setOnClickListener(this);
        binding.rlLearning.setOnClickListener(this);
        binding.rlUpvotes.setOnClickListener(this);
        binding.rlJoiningBonus.setOnClickListener(this);
        binding.badgesLayout.tvStartLearning.setOnClickListener(this);

        // On your own profile, a user with ads disabled sees the subscribed panel. When opened
        // from another profile, the next block overrides this with the isSubscribed extra.
        if (session.getUserData() != null && session.getUserData().isAdDisabled() && !isFromOtherProfile){
            binding.adLayout.setVisibility(View.GONE);
            binding.subscribedLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adLayout.setVisibility(View.VISIBLE);
            binding.subscribedLayout.setVisibility(View.GONE);
        }
        if(isFromOtherProfile){
            if (isSubscribed){
                binding.adLayout.setVisibility(View.GONE);
                binding.subscribedLayout.setVisibility(View.VISIBLE);
            } else {
                binding.adLayout.setVisibility(View.VISIBLE);
                binding.subscribedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super; the handle is null if the subscription never reached onSubscribe.
        if (learningStatsDisposable != null) {
            learningStatsDisposable.dispose();
        }
        super.onDestroy();
    }
}
