/*
 * Shows the scorecard for a finished test. It covers correct, incorrect and unattempted counts,
 * score, accuracy, percentage, rank, percentile and time taken, each compared with averages where
 * the server sends them, along with leaderboards, a feedback card, share buttons and a purchase
 * ad. When isPractise is false, loadTestResult fetches a result the server has already computed
 * and fills the views from it. In practice mode, loadPracticeStats or loadDynamicStats sends a
 * score summed from the shared question list, and showResultStats combines the returned averages
 * with counts taken from each question's state. onCreate reads the arguments and the static
 * question list, onCreateView wires the listeners and starts the right load, and onResume and
 * onPause keep an offer countdown in step through shared preferences.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.ContentPageAdapter;
import com.valmerix.adapter.SectionAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.BottomSheetFeedbackBinding;
import com.valmerix.databinding.FragmentQuizScoreBinding;
import com.valmerix.databinding.IncorrectDialogBinding;
import com.valmerix.databinding.StreakToastBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.QuizResultPracticeStats;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.datamodels.TopScorerResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that a single onClick switch on view ids handles most taps.
 * onCreateView attaches it to the share, attempt-again, analysis, solution, retry, rating and
 * submit views.
 */
public class QuizResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured once in onCreateView. showFeedbackSheet and the in-app review request use this
     * reference rather than calling getActivity() again.
     */
    Activity hostActivity;
    /**
     * prefs is the default preference file: category id and name, banner JSON, the ad message
     * index, the streak toast index and the saved offer timer. userLevelPrefs is the private
     * "user_level" file holding the running correct-answer total and the test count.
     */
    private SharedPreferences prefs, userLevelPrefs;
    private UserSession userSession;
    private Typeface blackTypeface, boldTypeface;
    private Handler handler;
    /**
     * One field shared by the congratulations popup and the incorrect-questions dialog. The
     * WhatsApp share tap dismisses it, and onDestroy dismisses whichever dialog it holds last.
     */
    private AlertDialog dialog;
    private FragmentQuizScoreBinding binding;
    private String courseId, quizId, subCourseId;
    private CountDownTimer countDownTimer;
    /**
     * showPopup comes from the arguments and gates both the congratulations dialog and the streak
     * toast; showStreakToast clears it after showing. The *Viewed flags below make each
     * scroll-visibility analytics event fire at most once per fragment instance.
     */
    private boolean showPopup, attemptAgainViewed, shareScoreViewed;
    private boolean challengeViewed, leaderboardViewed, friendLeaderboardViewed, shareViewed, analysisViewed;
    /**
     * correctAnswers is the stored total modulo 10 and correctToLevelUp is 10 minus that. A stored
     * 47 gives 7 and 3. unattemptedCount is derived from the server totals in loadTestResult.
     */
    private int correctAnswers, correctToLevelUp, unattemptedCount;
    /**
     * Set by the rating radio group to 1, 3 or 5. It is sent with the rating request and also with
     * the privacy update.
     */
    private float rating;
    private String catId, catName;
    private boolean isIncorrectMode, isPractise, isCoursePurchased, isSubscribed;
    private String totalScore, maxMarks, quizGuid, rankAll;
    private ArrayList<ContentPageList> contentPages;
    private FirebaseAnalytics analytics;
    private int position;
    /**
     * infinityTimeLeft is in seconds and written on every timer tick; onPause persists it.
     * timeTaken is in milliseconds, comes from the arguments and is used only by the practice-mode
     * stats.
     */
    private long infinityTimeLeft, timeTaken;
    private boolean isInfinity;
    private String adType;
    private int bundleId;
    /**
     * Set just before the congratulations dialog is shown, so at most one such dialog appears per
     * fragment instance even when several achievements match.
     */
    private boolean popupShown = false;
    /**
     * Posted five seconds after a congratulations dialog opens. It dismisses the dialog only if it
     * is still showing, because the user may already have closed it.
     */
    private final Runnable dismissDialogTask = new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
    private String userName;
    private ArrayList<Question> questions;
    /**
     * Static, so newInstance overwrites it for every instance. The scroll handler calls it with no
     * null check, which means newInstance must run before the view can scroll.
     */
    private static ScrollListener scrollListener;
    /**
     * retryCountStart caps automatic retries of loadTestResult at one. retryCount starts at 0 and
     * is only ever incremented, so after the first automatic retry every later failure goes
     * straight to the error state.
     */
    private int retryCountStart = 1, retryCount;
    /**
     * Caches the link returned by createShareLink, so the general and WhatsApp share buttons
     * request a link only once and reuse it afterwards.
     */
    private String shareUrl = "";
    /**
     * A field that is set to true and never reset here. After one leaderboard response contains
     * the current user, later responses will not append the user's own row.
     */
    private boolean isCurrentUserInList = false;
    /**
     * The "#.##" pattern prints at most two decimals and drops trailing zeros: 3.456 becomes
     * "3.46" and 5.0 becomes "5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Receives the local "content_purchased" broadcast registered in onCreateView and hides the
     * banner ad content. onDestroy unregisters it.
     */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            binding.llInfinityBanner.llAdContent.setVisibility(View.GONE);
        }
    };

    /**
     * Stores the listener statically, then attaches the bundle as arguments. onCreate reads the
     * bundle keys (quizId, courseId, isPractise, timeTaken, position, docsVideosList and the
     * rest).
     */
    public static QuizResultFragment newInstance(Bundle bundle, ScrollListener listener) {
        scrollListener = listener;
        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the "Up Next" list with up to three content items after the current position. It
     * returns early before the view exists, and since onCreateView calls it again, a call from
     * setContentPages that arrives early still takes effect.
     */
    private void updateNextUp() {
        if (binding == null || getActivity() == null){
            return;
        }

        // With no list, or when the current item is the last one, both the next section and the
        // view-all card are hidden.
        if (contentPages == null || position == contentPages.size() - 1) {
            binding.cvViewAll.setVisibility(View.GONE);
            binding.llNext.setVisibility(View.GONE);
        } else {
            binding.llNext.setVisibility(View.VISIBLE);

            ArrayList<ContentPageList> localContentList = new ArrayList<>();
            // Takes the next three indices and skips any that fall past the end. With position 4
            // and six items only index 5 is added; with the default position -1, items 0 to 2 are
            // added.
            for (int i = position + 1; i < (position + 4); i++) {
                if (i < contentPages.size()) {
                    localContentList.add(contentPages.get(i));
                }
            }

            //Fetch Dark Mode
            boolean auto_mode = false;
            // Dark styling is used when the app preference says "dark_mode_yes" or the system is
            // in night mode. Either condition is enough.
            String selected_mode = AppUtils2.getDarkMode(getActivity());
            if (getActivity() != null) {
                int currentNightMode = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (selected_mode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    auto_mode = true;
                }
            }

            // The adapter gets the short local list, so the click position is an index into that
            // list. openContentPage maps it back to the full contentPages list.
            ContentPageAdapter cpAdapter = new ContentPageAdapter(getActivity(), auto_mode, localContentList, (v, pos) -> onContentItemClick(localContentList, v, pos));
            binding.rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvContent.setAdapter(cpAdapter);
            binding.cvViewAll.setVisibility(View.VISIBLE);
        }

        // ViewAll
        binding.cvViewAll.setOnClickListener(this::onViewAllClick);
    }

    /**
     * Renders practice-mode stats. Counts, accuracy, score and percentage come from the local
     * question list; rank, percentile and the average comparisons come from responseObj, which is
     * null when loadDynamicStats failed. The caller must have checked that questions is non-null,
     * because each counter iterates it.
     */
    private void showResultStats(QuizResultPracticeStats responseObj) {

        // Stops the pull-to-refresh spinner and hides the loader and placeholder before any stats
        // are written.
        binding.mSwipeRefreshLayout.setRefreshing(false);
        binding.placeholder.loaderView.cancelAnimation();
        binding.placeholder.loaderView.setVisibility(View.GONE);
        binding.placeholder.llPlaceholder.setVisibility(View.GONE);

        // Each count tests question states against fixed values in the count methods at the end of
        // the class.
        int correct = countCorrect();
        int incorrect = countIncorrect();
        int attempted = countAttempted();
        int unattempted = countSkipped();

        //set Correct,Incorrect,Unattempted,Average Time Spent Per Question
        String strCorrect = correct + " Correct";
        // Pads single-digit counts to two digits: 7 becomes "07 Correct". The bold span then
        // covers everything before the first space, here "07".
        if (correct < 10) {
            strCorrect = "0" + strCorrect;
        }
        SpannableString spannableString = new SpannableString(strCorrect);
        spannableString.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strCorrect.indexOf(" "), 0);
        binding.tvCorrectPercentage.setText(spannableString);

        String strIncorrect = incorrect + " Incorrect";
        if (incorrect < 10) {
            strIncorrect = "0" + strIncorrect;
        }
        SpannableString spannableString1 = new SpannableString(strIncorrect);
        spannableString1.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strIncorrect.indexOf(" "), 0);
        binding.tvIncorrectPercentage.setText(spannableString1);

        String strUnattempted = unattempted + " Unattempted";
        if (unattempted < 10) {
            strUnattempted = "0" + strUnattempted;
        }
        SpannableString spannableString2 = new SpannableString(strUnattempted);
        spannableString2.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strUnattempted.indexOf(" "), 0);
        binding.tvUnattemptedPercentage.setText(spannableString2);

        // Integer division of correct by attempted answers: 7 correct of 9 attempted gives 700/9 =
        // 77. With nothing attempted it stays 0 instead of dividing by zero.
        long accuracy = 0;
        if (attempted != 0) {
            accuracy = (correct * 100L) / attempted;
        }
        binding.rlAccuracy.setVisibility(View.VISIBLE);
        binding.tvAccuracy.setText(accuracy + "%");

        binding.tvAverageAccuracy.setVisibility(View.GONE);

        //percentage score
        double sumCurrentScore = 0;
        double sumMaxScore = 0;
        // Adds every question's score and the marks of those whose marks string is numeric.
        // Non-numeric marks count toward the score but not toward the maximum.
        for (Question question : questions) {
            sumCurrentScore += question.getScore();
            if (AppUtils2.isNumeric(question.getMarks())) {
                sumMaxScore += Double.parseDouble(question.getMarks());
            }
        }

        // totalScore holds the raw double text, for example "3.5" or "5.0", while maxMarks goes
        // through decimalFormat, so 5.0 becomes "5".
        totalScore = String.valueOf(sumCurrentScore);
        maxMarks = decimalFormat.format(sumMaxScore);

        // With a zero maximum the total-score text is left as it was. With scores 1.5, 2 and 0 out
        // of a maximum of 5, the text is "3.5 / 5": the size span covers "3.5 /" and the black
        // typeface covers "3.5 ".
        if (sumMaxScore != 0) {
            String text = String.format("%s / %s", decimalFormat.format(sumCurrentScore), decimalFormat.format(sumMaxScore));
            SpannableString spannableString3 = new SpannableString(text);
            spannableString3.setSpan(new RelativeSizeSpan(1.4f), 0, text.indexOf("/") + 1, 0);
            spannableString3.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, text.indexOf("/"), 0);
            binding.tvTotalScore.setText(spannableString3);
        }

        // 3.5 of 5 gives 70 and shows "70%". Any total at or below zero shows "0%" directly,
        // whatever the division produced.
        double percentage = sumCurrentScore * 100 / sumMaxScore;
        if (sumCurrentScore <= 0) {
            binding.tvPercentage.setText("0%");
        } else {
            binding.tvPercentage.setText(String.format("%s%%", decimalFormat.format(percentage)));
        }
        binding.rlPercentage.setVisibility(View.VISIBLE);

        // Grades by percentage only when fewer than half the questions went unattempted. With 10
        // questions, 4 unattempted gives 40 and is graded; 5 gives 50 and shows the "attempt more"
        // message instead.
        if (!questions.isEmpty() && unattempted * 100 / questions.size() < 50) {
            if (percentage >= 90) {
                binding.tvSuggestionHeader.setText(String.format("Brilliant attempt, %s", userName));
                binding.tvSuggestionText.setText("Keep up the good work and no goal is too big for you!");
                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_5);
            } else if (percentage >= 70) {
                binding.tvSuggestionHeader.setText(String.format("Good work, %s", userName));
                binding.tvSuggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_4);
            } else if (percentage >= 50) {
                binding.tvSuggestionHeader.setText(String.format("Not a bad attempt %s", userName));
                binding.tvSuggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_3);
            } else if (percentage >= 20) {
                binding.tvSuggestionHeader.setText(String.format("%s, trying makes you perfect!", userName));
                binding.tvSuggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_2);
            } else {
                binding.tvSuggestionHeader.setText(String.format("Hey %s!", userName));
                binding.tvSuggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_6);
            }
        } else {
            binding.tvSuggestionHeader.setText(String.format("Hey %s!", userName));
            binding.tvSuggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_1);
        }

        String percentile;

        // A null response hides rank, percentile and both average lines (the else branch below).
        // Otherwise each part is shown only when its own field is non-empty.
        if (responseObj != null) {
            String rank = responseObj.getRank();
            String totalAttempt = responseObj.getTotalAttempt();
            if (!TextUtils.isEmpty(rank) && !TextUtils.isEmpty(totalAttempt)) {
                // Rank and total attempts are joined as "12/340". Only the rank part before the
                // slash is enlarged and set in the black typeface.
                String text = String.format("%s/%s", rank, totalAttempt);
                SpannableString spannableString3 = new SpannableString(text);
                spannableString3.setSpan(new RelativeSizeSpan(1.27f), 0, text.indexOf("/"), 0);
                spannableString3.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, text.indexOf("/"), 0);
                binding.tvRank.setText(spannableString3);
                binding.rlRank.setVisibility(View.VISIBLE);
            } else {
                binding.rlRank.setVisibility(View.GONE);
            }

            percentile = responseObj.getPercentile();
            if (!TextUtils.isEmpty(percentile)) {
                binding.tvPercentile.setText(percentile);
                // The percentile string must parse as a double. A percentile of 73.5 gives 26.5,
                // shown as "26.5% of all students are ahead of you."
                double percentLow = 100 - Double.parseDouble(percentile);
                binding.tvAveragePercentile.setText(AppUtils2.toSpanned("<b>" + decimalFormat.format(percentLow) + "%</b> of all students are ahead of you."));
                binding.rlPercentile.setVisibility(View.VISIBLE);
            } else {
                binding.rlPercentile.setVisibility(View.GONE);
            }

            //Accuracy More or Less
            String accuracyResponse = responseObj.getAvgaccuracy();
            if (!TextUtils.isEmpty(accuracyResponse)) {
                // Compares the integer accuracy with the server average: accuracy 77 against
                // "70.25" gives 6.75 more. An exact match hides the line.
                double avgAccuracyFinder = accuracy - Double.parseDouble(accuracyResponse);
                if (avgAccuracyFinder > 0) {
                    binding.tvAverageAccuracy.setVisibility(View.VISIBLE);
                    binding.tvAverageAccuracy.setText("Your percentage is " + decimalFormat.format(avgAccuracyFinder) + "% more than the average accuracy");
                } else if (avgAccuracyFinder < 0) {
                    binding.tvAverageAccuracy.setText("Your percentage is " + decimalFormat.format(Math.abs(avgAccuracyFinder)) + "% less than the average accuracy");
                    binding.tvAverageAccuracy.setVisibility(View.VISIBLE);
                } else if (avgAccuracyFinder == 0) {
                    binding.tvAverageAccuracy.setVisibility(View.GONE);
                }
            } else {
                // Without a server average the text depends only on accuracy: at most 40, below
                // 80, or 80 and above.
                if (accuracy <= 40) {
                    binding.tvAverageAccuracy.setText("Attempt more carefully & you will improve your accuracy");
                } else if (accuracy < 80) {
                    binding.tvAverageAccuracy.setText("Good Accuracy! Let's make it even better next time.");
                } else {
                    binding.tvAverageAccuracy.setText("This is a great accuracy. Keep it up!");
                }
                binding.tvAverageAccuracy.setVisibility(View.VISIBLE);
            }

            //Percentage More or Less
            String avgPercentageResponse = responseObj.getAvgpercentage();
            if (!TextUtils.isEmpty(avgPercentageResponse)) {
                // Same scheme as accuracy, using the unrounded percentage: 70 against an average
                // of 64.5 reads "5.5% more".
                double avgPercentageFinder = percentage - Double.parseDouble(avgPercentageResponse);
                if (avgPercentageFinder > 0) {
                    binding.tvAveragePercentage.setVisibility(View.VISIBLE);
                    binding.tvAveragePercentage.setText("Your percentage is " + decimalFormat.format(avgPercentageFinder) + "% more than the average percentage");
                } else if (avgPercentageFinder < 0) {
                    binding.tvAveragePercentage.setText("Your percentage is " + decimalFormat.format(Math.abs(avgPercentageFinder)) + "% less than the average percentage");
                    binding.tvAveragePercentage.setVisibility(View.VISIBLE);
                } else if (avgPercentageFinder == 0) {
                    binding.tvAveragePercentage.setVisibility(View.GONE);
                }
            } else {
                // Fallback bands for percentage without an average: at most 40, between 40 and 80,
                // and 80 or more.
                if (percentage <= 40) {
                    binding.tvAveragePercentage.setText("Learn more & re-attempt to improve your percentage.");
                } else if (percentage > 40 && percentage < 80) {
                    binding.tvAveragePercentage.setText("This is a good score but you can do better.");
                } else {
                    binding.tvAveragePercentage.setText("Great Score! Keep up the good work.");
                }
                binding.tvAveragePercentage.setVisibility(View.VISIBLE);
            }

            //Time More or Less
            String avgTimeResponse = responseObj.getAvgtimetaken();
            if (!TextUtils.isEmpty(avgTimeResponse)) {
                // Both values are treated as milliseconds and the difference is truncated to a
                // long. Taking 90000 against an average of "60000" gives 30000, which reads "30s
                // greater".
                long avgTimeFinder = (long) (timeTaken - Double.parseDouble(avgTimeResponse));
                if (avgTimeFinder > 0) {
                    if (avgTimeFinder < 60000L) {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder)));
                    } else if (avgTimeFinder < 3600000L) {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder),
                                TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder))));
                    } else {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %dh %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toHours(avgTimeFinder),
                                TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgTimeFinder)),
                                TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder))));
                    }
                    binding.tvAverageTimeTaken.setVisibility(View.VISIBLE);
                } else if (avgTimeFinder < 0) {
                    // For a shorter time the sign is dropped and the same three display ranges
                    // apply. A difference of -125000 ms reads "2m 5s less".
                    avgTimeFinder = Math.abs(avgTimeFinder);
                    if (avgTimeFinder < 60000L) {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder)));
                    } else if (avgTimeFinder < 3600000L) {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder),
                                TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder))));
                    } else {
                        binding.tvAverageTimeTaken.setText(String.format("Time taken by you is: %dh %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toHours(avgTimeFinder),
                                TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgTimeFinder)),
                                TimeUnit.MILLISECONDS.toSeconds(avgTimeFinder) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeFinder))));
                    }
                    binding.tvAverageTimeTaken.setVisibility(View.VISIBLE);
                } else {
                    binding.tvAverageTimeTaken.setVisibility(View.GONE);
                }
            } else {
                if (attempted != 0) {
                    // Average per attempted question: 90000 ms over 9 attempts is 10000 ms, shown
                    // as "10s per question". With nothing attempted the line is hidden.
                    long avgTime = timeTaken / attempted;
                    binding.tvAverageTimeTaken.setText("You have taken average " + TimeUnit.MILLISECONDS.toSeconds(avgTime) + "s per question");
                    binding.tvAverageTimeTaken.setVisibility(View.VISIBLE);
                } else {
                    binding.tvAverageTimeTaken.setVisibility(View.GONE);
                }
            }
        } else {
            binding.rlRank.setVisibility(View.GONE);
            binding.rlPercentile.setVisibility(View.GONE);
            binding.tvAverageAccuracy.setVisibility(View.GONE);
            binding.tvAveragePercentage.setVisibility(View.GONE);
        }

        // Below one minute only seconds are shown, below one hour minutes and seconds, otherwise
        // hours, minutes and seconds. 3725000 ms gives 1h, 62 - 60 = 2m and 3725 - 3720 = 5s, so
        // "1h 2m 5s". Zero hides the row.
        if (timeTaken != 0) {
            if (timeTaken < 60000L) {
                binding.tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTaken)));
            } else if (timeTaken < 3600000L) {
                binding.tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeTaken),
                        TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
            } else {
                binding.tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeTaken),
                        TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken)),
                        TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
            }
            binding.rlTimeTaken.setVisibility(View.VISIBLE);
        } else {
            binding.rlTimeTaken.setVisibility(View.GONE);
        }

        // Practice mode never shows the feedback card or either leaderboard. Only loadTestResult
        // and loadTopScorers make them visible.
        binding.llFeedback.setVisibility(View.GONE);
        binding.llLeaderBoard.setVisibility(View.GONE);
        binding.llFriendLeaderBoard.setVisibility(View.GONE);

        // The ad block runs only when the fragment is attached and the course is not purchased. It
        // picks one of two banner layouts, sets the heading and logs which ad text was visible.
        if (isAdded()) {
            if (!isCoursePurchased) { // show only when course is not purchased
                if (!TextUtils.isEmpty(catName)) {
                    // A stored message_index of 2 or 5 selects the infinityOld layout and hides
                    // llInfinityBanner; any other value does the reverse. AppUtils2.showAdMessage
                    // fills whichever layout was chosen.
                    int index = prefs.getInt("message_index", 0);
                    if (index == 2 || index == 5) {
                        binding.infinityOld.getRoot().setVisibility(View.VISIBLE);
                        binding.llInfinityBanner.getRoot().setVisibility(View.GONE);
                        AppUtils2.showAdMessage(getActivity(), binding.infinityOld.cvAd, binding.infinityOld.llAdContent, binding.infinityOld.tvAdHeading, binding.infinityOld.tvAdSubheading, binding.infinityOld.tvAdDescription, binding.infinityOld.ivAdIcon, binding.infinityOld.ivAdImage, binding.infinityOld.tvAdButton, catName);
                    } else {
                        binding.infinityOld.getRoot().setVisibility(View.GONE);
                        binding.llInfinityBanner.getRoot().setVisibility(View.VISIBLE);
                        AppUtils2.showAdMessage(getActivity(), binding.llInfinityBanner.cvAd, binding.llInfinityBanner.llAdContent, binding.llInfinityBanner.tvAdHeading, binding.llInfinityBanner.tvAdSubheading, binding.llInfinityBanner.tvAdDescription, binding.llInfinityBanner.ivAdIcon, binding.llInfinityBanner.ivAdImage, binding.llInfinityBanner.tvAdButton, catName);
                    }
                    // The heading override always targets llInfinityBanner, even when infinityOld
                    // is the visible layout.
                    if (isInfinity)
                        binding.llInfinityBanner.tvAdHeading.setText("Unlock all tests in "+catName+" Infinity Package");
                    else
                        binding.llInfinityBanner.tvAdHeading.setText("Unlock all tests in this course");
                } else {
                    binding.llInfinityBanner.tvAdHeading.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvAdSubheading.setText(R.string.all_tests_all_videos_all_notes);
                }
                //Fetch banner data
                String banner_data = prefs.getString("banner_data", "");
                // The banner JSON is parsed with Gson only to read its type, which serves as the
                // analytics ad text when the banner content is hidden.
                if (!TextUtils.isEmpty(banner_data)) {
                    BannerAd bannerAd = new Gson().fromJson(banner_data, new TypeToken<BannerAd>() {
                    }.getType());
                    adType = bannerAd.getType();
                }

                Bundle bundle1 = new Bundle();
                // Logs the visible heading when the banner content is showing, otherwise the
                // stored adType, which may still be null if no banner JSON was saved.
                if (binding.llInfinityBanner.llAdContent.getVisibility() == View.VISIBLE) {
                    //If heading is visible then following is the logic
                    bundle1.putString("Ad_Text", binding.llInfinityBanner.tvAdHeading.getText().toString());
                } else {
                    //if heading is not visible
                    bundle1.putString("Ad_Text", adType);
                }
                analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle1);  //for both ads
            }
        }
    }

    /**
     * Builds and shows a one-off achievement dialog from an icon and HTML-ready text. It returns
     * at once if any dialog in the shared field is showing, and shows nothing unless showPopup is
     * set and no congratulations dialog has appeared yet.
     */
    private void showCongratsDialog(int iconId, String text) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congrats, null);

        ImageView iconImage = popup.findViewById(R.id.ivIconImage);
        iconImage.setImageResource(iconId);

        TextView tvTitle = popup.findViewById(R.id.tvTitle);
        // Makes the first "Congratulations!" bold and follows it with a line break before the text
        // is turned into spanned HTML.
        text = text.replace("Congratulations!", "<b>Congratulations!</b><br>");
        tvTitle.setText(AppUtils2.toSpanned(text));

        dialog = new AlertDialog.Builder(getActivity())
                .setView(popup)
                .setCancelable(true)
                .create();

        // Closing the dialog by hand removes the pending five-second auto-dismiss, so the task
        // never runs against a dialog that is already gone.
        dialog.setOnDismissListener(dialogInterface -> handler.removeCallbacks(dismissDialogTask));

        try {
            // popupShown is set before show(), so later calls in the same result, such as rank
            // after perfect score, are skipped. Any exception from a finishing window is swallowed
            // and nothing is shown.
            if (!getActivity().isFinishing() && !popupShown && showPopup && !getActivity().isDestroyed()) {
                popupShown = true;
                dialog.show();
                handler.postDelayed(dismissDialogTask, 5000L);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Shows a top-of-screen toast when this attempt pushes the correct-answer count into a new
     * block of ten. The local binding shadows the fragment's binding and refers only to the toast
     * layout.
     */
    private void showStreakToast(Context context, int correct) {
        StreakToastBinding binding = StreakToastBinding.inflate(getLayoutInflater());
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(binding.getRoot());

        // With 7 carried over and 12 correct now, correctNow is 19 and levelUp is 1, giving "+1
        // level for 12 more correct answers". With levelUp 0 it returns before the index advances
        // or showPopup is cleared.
        int correctNow = correctAnswers + correct;
        int levelUp = correctNow / 10;
        if (levelUp == 0) {
            return;
        }

        binding.tvLevelText.setText("+" + levelUp + " level for " + correct + " more correct answers");

        // The heading index comes from preferences, so successive toasts rotate through the
        // heading array. "Name" in the chosen heading is replaced with the user's first name.
        int nextIndex = prefs.getInt("streak_toast_index", 0);
        String[] streakToastHeading = context.getResources().getStringArray(R.array.streak_toast_heading);
        String streakToastString = streakToastHeading[nextIndex];

        binding.tvHeading.setText(streakToastString.replace("Name", AppUtils2.getUserFirstName(context)));

        TypedArray taImageIcons = context.getResources().obtainTypedArray(R.array.streak_toast_icons);
        int[] streakToastIcons = new int[taImageIcons.length()];
        for (int i = 0; i < streakToastIcons.length; i++) {
            streakToastIcons[i] = taImageIcons.getResourceId(i, 0);
        }
        taImageIcons.recycle();

        // The icon array may be shorter than the heading array, so the index is clamped to the
        // last icon. Any failure to set the image is ignored.
        int iconIndex = nextIndex;
        if (iconIndex >= streakToastIcons.length) {
            iconIndex = streakToastIcons.length - 1;
        }

        try {
            binding.ivStreakIcon.setImageResource(streakToastIcons[iconIndex]);
        } catch (Exception ignored) {

        }

        // Advances the rotation and wraps to 0 after the last heading. With three headings the
        // sequence is 0, 1, 2, 0.
        if (nextIndex == streakToastHeading.length - 1) {
            prefs.edit().putInt("streak_toast_index", 0).apply();
        } else {
            prefs.edit().putInt("streak_toast_index", nextIndex + 1).apply();
        }

        toast.show();
        // Clearing showPopup here also blocks any congratulations dialog requested after the
        // toast.
        showPopup = false;
    }

    /**
     * Requests a share link for this quiz, caches it in shareUrl and passes it to shareViaApp with
     * the same type. A progress dialog stays up until the response arrives.
     */
    private void createShareLink(final int shareType) {
        ProgressDialogHelper.showProgress(getActivity(), "Sharing this test...");
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("Id", quizId).add("type", 15)
                .add("userId", userSession.getUserId()).add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0")).add("linkType", 33).build();
        // The type and linkType values differ among the three link requests in this class; the
        // server uses them to distinguish the link kinds.
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        if (isAdded() && getActivity() != null) {
                            ProgressDialogHelper.dismissProgress();
                            if (!TextUtils.isEmpty(response.getUrl())) {
                                // Caching means later taps on either share button call shareViaApp
                                // directly without another request.
                                shareUrl = response.getUrl();
                                shareViaApp(shareType, response.getUrl());
                            } else {
                                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) { }
                });
    }

    /**
     * Fetches the server-side result for courseId and quizId, shows the placeholder loader while
     * waiting and then fills every result section. It is re-entered for the one automatic retry,
     * the five-second wait polling, and the try-again button or pull-to-refresh.
     */
    private void loadTestResult(String message) {
        binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
        // An empty message shows the next quote from AppUtils2. The retry and polling paths pass
        // their own text or an empty string.
        binding.placeholder.tvPlaceholder.setText(TextUtils.isEmpty(message) ? AppUtils2.nextQuote(getActivity()) : message);
        binding.placeholder.loaderView.playAnimation();
        binding.placeholder.loaderView.setVisibility(View.VISIBLE);
        binding.mScroll.setVisibility(View.GONE);
        binding.placeholder.llNoInternet.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("CourseId", courseId).add("QuizId", quizId).build();
        RestClient.getNewApiInterface().getTestResult(params.getMap())
                .enqueue(new ResponseResolver<QuizResult>(getActivity(), "Test_Result", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // The first failure, with retryCount 0, retries once when the fragment is
                        // attached. The second, with retryCount 1, shows either the no-internet
                        // view or the error message.
                        if (retryCount < retryCountStart) {
                            if (!isAdded() || getActivity() == null) {
                                binding.placeholder.loaderView.cancelAnimation();
                                binding.placeholder.loaderView.setVisibility(View.GONE);
                                binding.mSwipeRefreshLayout.setRefreshing(false);
                                binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                                if (error.isNoInternet()) {
                                    binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                                } else {
                                    binding.placeholder.tvPlaceholder.setText(error.getMessage());
                                    binding.placeholder.llNoInternet.setVisibility(View.GONE);
                                }
                            } else {
                                // The retry counter rises before the reload, so the next failure
                                // falls into the final-error branch.
                                getActivity().runOnUiThread(() -> {
                                    retryCount++;
                                    loadTestResult("This is taking a bit longer, please wait...");
                                });
                            }
                        } else if (retryCount == retryCountStart) {
                            binding.mSwipeRefreshLayout.setRefreshing(false);
                            if (error.isNoInternet()) {
                                binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeholder.tvPlaceholder.setText(error.getMessage());
                                binding.placeholder.llNoInternet.setVisibility(View.GONE);
                            }
                            binding.placeholder.loaderView.cancelAnimation();
                            binding.placeholder.loaderView.setVisibility(View.GONE);
                        }
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void success(final QuizResult responseObj) {
                        // Reads isInfinity and bundleId from the response before setupAdClicks
                        // runs again. The ad click listeners read these fields at tap time, so
                        // they send the server values.
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        isInfinity = responseObj.isInfinity();
                        bundleId = responseObj.getCurrentBundleId();
                        setupAdClicks();
                        String userFName = "";
                        try {
                            // Takes the text before the first space of the session user name. Any
                            // exception, such as a null name, leaves it empty.
                            userFName = userSession.getUserName().split(" ")[0];
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                            userFName = "";
                        }

                        //To show leaderboards
                        totalScore = responseObj.getTotalScore();
                        rankAll = responseObj.getRankinAll();
                        // The leaderboard request starts before the wait and not-ready checks, so
                        // leaderboards load even while the scorecard itself is still hidden.
                        loadTopScorers(rankAll, totalScore);

                        binding.placeholder.loaderView.cancelAnimation();
                        binding.placeholder.loaderView.setVisibility(View.GONE);
                        if (isAdded()) {
                            // While the server is still calculating, the placeholder stays up and
                            // the same request is repeated every five seconds for as long as the
                            // fragment stays attached.
                            if (responseObj.isShowWait()) {
                                binding.placeholder.tvPlaceholder.setText(R.string.result_being_calculated);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded() && getActivity() != null) {
                                            loadTestResult("");
                                        }
                                    }
                                }, 5000);
                            } else if (!responseObj.isShowResult()) {
                                // When results are not released yet, the placeholder shows the
                                // submission message with the release time and date from the
                                // response instead of the scorecard.
                                String message = "<h2>You have successfully submitted the test!</h2><p>Result will be out at -" + responseObj.getResultTime() + "</b> on <b>" + responseObj.getResultDate() + "</b></p><p>Till then you can access all the StudyNest content for free, there is a course for almost everything you want to learn!</p><p>" +
                                        "Best of content from the best of teachers in the country is all available on StudyNest!</p><p>Hope you are enjoying your experience, happy e-studying!</p>";
                                binding.placeholder.tvPlaceholder.setText(AppUtils2.toSpanned(message));
                            } else {
                                // Only this branch swaps the placeholder for the scroll view and
                                // fills the sections below.
                                binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                                binding.mScroll.setVisibility(View.VISIBLE);

                                // Follows the same ad logic as showResultStats. The visibility
                                // test uses the response's category name, while the text passed to
                                // showAdMessage is the catName field read from preferences.
                                if (!isCoursePurchased) { // show only when course is not purchased
                                    if (!TextUtils.isEmpty(responseObj.getCatName())) {
                                        int index = prefs.getInt("message_index", 0);
                                        if (index == 2 || index == 5) {
                                            binding.infinityOld.getRoot().setVisibility(View.VISIBLE);
                                            binding.llInfinityBanner.getRoot().setVisibility(View.GONE);
                                            AppUtils2.showAdMessage(getActivity(), binding.infinityOld.cvAd, binding.infinityOld.llAdContent, binding.infinityOld.tvAdHeading, binding.infinityOld.tvAdSubheading, binding.infinityOld.tvAdDescription, binding.infinityOld.ivAdIcon, binding.infinityOld.ivAdImage, binding.infinityOld.tvAdButton, catName);
                                        } else {
                                            binding.infinityOld.getRoot().setVisibility(View.GONE);
                                            binding.llInfinityBanner.getRoot().setVisibility(View.VISIBLE);
                                            AppUtils2.showAdMessage(getActivity(), binding.llInfinityBanner.cvAd, binding.llInfinityBanner.llAdContent, binding.llInfinityBanner.tvAdHeading, binding.llInfinityBanner.tvAdSubheading, binding.llInfinityBanner.tvAdDescription, binding.llInfinityBanner.ivAdIcon, binding.llInfinityBanner.ivAdImage, binding.llInfinityBanner.tvAdButton, catName);
                                        }
                                        if (isInfinity)
                                            binding.llInfinityBanner.tvAdHeading.setText("Unlock all tests in Infinity");
                                        else
                                            binding.llInfinityBanner.tvAdHeading.setText("Unlock all tests in this Course");
                                    } else {
                                        binding.llInfinityBanner.tvAdHeading.setText(R.string.all_that_you_need_to_study);
                                        binding.llInfinityBanner.tvAdSubheading.setText(R.string.all_tests_all_videos_all_notes);
                                    }
                                    //Fetch banner data
                                    String banner_data = prefs.getString("banner_data", "");
                                    if (!TextUtils.isEmpty(banner_data)) {
                                        BannerAd bannerAd = new Gson().fromJson(banner_data, new TypeToken<BannerAd>() {
                                        }.getType());
                                        adType = bannerAd.getType();
                                    }

                                    Bundle bundle1 = new Bundle();
                                    if (binding.llInfinityBanner.llAdContent.getVisibility() == View.VISIBLE) {
                                        //If heading is visible then following is the logic
                                        bundle1.putString("Ad_Text", binding.llInfinityBanner.tvAdHeading.getText().toString());
                                    } else {
                                        //if heading is not visible
                                        bundle1.putString("Ad_Text", adType);
                                    }
                                    analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle1);  //for both ads
                                }

                                //add section data
                                if (responseObj.getSectionRelatedData().size() != 0) {
                                    binding.rvSections.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                                    SectionAdapter sectionAdapter = new SectionAdapter(getActivity(), responseObj.getSectionRelatedData());
                                    binding.rvSections.setAdapter(sectionAdapter);
                                }
                                //Now calculated correct answers
                                int correct = 0;
                                // Counts are drawn only when total, correct and incorrect are all
                                // present. Each must parse as an int.
                                if (!TextUtils.isEmpty(responseObj.getTotal()) && !TextUtils.isEmpty(responseObj.getCorrect()) && !TextUtils.isEmpty(responseObj.getIncorrect())) {
                                    correct = Integer.parseInt(responseObj.getCorrect());
                                    String strCorrect = responseObj.getCorrect() + " Correct";
                                    if (correct < 10) {
                                        strCorrect = "0" + strCorrect;
                                    }
                                    SpannableString spannableString = new SpannableString(strCorrect);
                                    spannableString.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strCorrect.indexOf(" "), 0);
                                    binding.tvCorrectPercentage.setText(spannableString);
                                    String strIncorrect = responseObj.getIncorrect() + " Incorrect";
                                    if (Integer.parseInt(responseObj.getIncorrect()) < 10) {
                                        strIncorrect = "0" + strIncorrect;
                                    }
                                    SpannableString spannableString1 = new SpannableString(strIncorrect);

                                    spannableString1.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strIncorrect.indexOf(" "), 0);
                                    binding.tvIncorrectPercentage.setText(spannableString1);
                                    // Unattempted is total minus correct minus incorrect: 20
                                    // total, 12 correct and 5 incorrect give 3, shown as "03
                                    // Unattempted".
                                    unattemptedCount = Integer.parseInt(responseObj.getTotal()) - correct - Integer.parseInt(responseObj.getIncorrect());
                                    String strUnattempted = unattemptedCount + " Unattempted";
                                    if (unattemptedCount < 10) {
                                        strUnattempted = "0" + strUnattempted;
                                    }
                                    SpannableString spannableString2 = new SpannableString(strUnattempted);

                                    spannableString2.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, strUnattempted.indexOf(" "), 0);
                                    binding.tvUnattemptedPercentage.setText(spannableString2);
                                    // The streak check runs two seconds later. With 7 carried over
                                    // and 12 correct it writes 19 to "correct_answers" and then
                                    // calls showStreakToast. A correct count below
                                    // correctToLevelUp schedules nothing.
                                    if (showPopup) {
                                        if (correct >= correctToLevelUp) {
                                            final int finalCorrect = correct;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getActivity() != null && isAdded()) {
                                                        //If required, show streak toast (with a delay)
                                                        userLevelPrefs.edit().putInt("correct_answers", correctAnswers + finalCorrect).apply();

                                                        showStreakToast(getActivity(), finalCorrect);
                                                    }
                                                }
                                            }, 2000);
                                        }
                                    }
                                }

                                //set MaxMarks and TotalScore

                                if (!TextUtils.isEmpty(responseObj.getMaxMarks()) && !TextUtils.isEmpty(responseObj.getTotalScore())) {
                                    // Compared as doubles, so "20" and "20.0" count as equal and
                                    // trigger the perfect-score dialog.
                                    if (Double.parseDouble(responseObj.getMaxMarks()) == Double.parseDouble(responseObj.getTotalScore())) {
                                        showCongratsDialog(R.drawable.ic_trophy, getString(R.string.perfect_score));
                                    }
                                    // Unlike practice mode, the raw server strings are shown
                                    // unformatted and stored for the share text.
                                    String text = String.format("%s / %s", responseObj.getTotalScore(), responseObj.getMaxMarks());
                                    SpannableString spannableString3 = new SpannableString(text);
                                    spannableString3.setSpan(new RelativeSizeSpan(1.4f), 0, text.indexOf("/") + 1, 0);
                                    spannableString3.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, text.indexOf("/"), 0);
                                    binding.tvTotalScore.setText(spannableString3);
                                    totalScore = responseObj.getTotalScore();
                                    maxMarks = responseObj.getMaxMarks();
                                }

                                //To show your percentile and how many students are ahead of you
                                if (!TextUtils.isEmpty(responseObj.getPercentile())) {
                                    binding.tvPercentile.setText(responseObj.getPercentile());
                                    double percentLow = 100 - Double.parseDouble(responseObj.getPercentile());
                                    binding.tvAveragePercentile.setText(AppUtils2.toSpanned("<b>" + decimalFormat.format(percentLow) + "%</b> of all students are ahead of you."));
                                    binding.rlPercentile.setVisibility(View.VISIBLE);

                                } else {
                                    binding.rlPercentile.setVisibility(View.GONE);
                                }

                                if (!TextUtils.isEmpty(responseObj.getPercentage()) && !TextUtils.isEmpty(responseObj.getAvgPercentage())) {
                                    int percentage = 0;
                                    //To show your percentage
                                    if (AppUtils2.isNumeric(responseObj.getPercentage())) {
                                        // The percentage is truncated to an int for the bands:
                                        // "15.9" becomes 15, which is not above 15, so View
                                        // Solution is shown instead of Share Score. A non-numeric
                                        // value stays 0.
                                        percentage = (int) Double.parseDouble(responseObj.getPercentage());
                                    }
                                    if (percentage > 15) {
                                        binding.tvViewSolution.setVisibility(View.GONE);
                                        binding.tvShareScore.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvViewSolution.setVisibility(View.VISIBLE);
                                        binding.tvShareScore.setVisibility(View.GONE);
                                    }

                                    binding.tvPercentage.setText(String.format("%s%%", responseObj.getPercentage()));
                                    binding.rlPercentage.setVisibility(View.VISIBLE);
                                    int totalMarks = Integer.parseInt(responseObj.getTotal());

                                    // Uses the server's total question count as the divisor, with
                                    // the same under-half-unattempted rule and the same five bands
                                    // as practice mode.
                                    if (unattemptedCount * 100 / totalMarks < 50) {
                                        if (percentage >= 90) {
                                            binding.tvSuggestionHeader.setText(String.format("Brilliant attempt, %s", userFName));
                                            binding.tvSuggestionText.setText("Keep up the good work and no goal is too big for you!");
                                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_5);
                                        } else if (percentage >= 70) {
                                            binding.tvSuggestionHeader.setText(String.format("Good work, %s", userFName));
                                            binding.tvSuggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
                                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_4);
                                        } else if (percentage >= 50) {
                                            binding.tvSuggestionHeader.setText(String.format("Not a bad attempt %s", userFName));
                                            binding.tvSuggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
                                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_3);
                                        } else if (percentage >= 20) {
                                            binding.tvSuggestionHeader.setText(String.format("%s, trying makes you perfect!", userFName));
                                            binding.tvSuggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
                                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_2);
                                        } else {
                                            binding.tvSuggestionHeader.setText(String.format("Hey %s!", userFName));
                                            binding.tvSuggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
                                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_6);
                                        }
                                    } else {
                                        binding.tvSuggestionHeader.setText(String.format("Hey %s!", userFName));
                                        binding.tvSuggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
                                        binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest_1);
                                    }

                                    // A positive gap shows "more", a negative gap shows its
                                    // absolute value as "less", and an exact match hides the line.
                                    double percentageDiff = Double.parseDouble(responseObj.getPercentage()) - Double.parseDouble(responseObj.getAvgPercentage());
                                    if (percentageDiff > 0) {
                                        binding.tvAveragePercentage.setVisibility(View.VISIBLE);
                                        binding.tvAveragePercentage.setText("Your percentage is " + decimalFormat.format(percentageDiff) + "% more than the average percentage");
                                    } else if (percentageDiff < 0) {
                                        binding.tvAveragePercentage.setText("Your percentage is " + decimalFormat.format(Math.abs(percentageDiff)) + "% less than the average percentage");
                                        binding.tvAveragePercentage.setVisibility(View.VISIBLE);
                                    } else if (percentageDiff == 0) {
                                        binding.tvAveragePercentage.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.rlPercentage.setVisibility(View.GONE);
                                }

                                //To show your rank
                                if (!TextUtils.isEmpty(responseObj.getMaxRank()) && !TextUtils.isEmpty(responseObj.getRankinAll())) {
                                    // The rank dialog needs more than 10 ranked users and a rank
                                    // of 3 or better. Rank 1, 2 and 3 each get their own icon and
                                    // text.
                                    if (Integer.parseInt(responseObj.getMaxRank()) > 10 && Integer.parseInt(responseObj.getRankinAll()) <= 3) {
                                        String desc = "";
                                        int icon = 0;
                                        switch (Integer.parseInt(responseObj.getRankinAll())) {
                                            case 1:
                                                icon = R.drawable.ic_trophy;
                                                desc = "Congratulations! You got rank 1!";
                                                break;
                                            case 2:
                                                icon = R.drawable.ic_silver_medal;
                                                desc = "Congratulations! You got rank 2!";
                                                break;
                                            case 3:
                                                icon = R.drawable.ic_bronze_medal;
                                                desc = "Congratulations! You got rank 3!";
                                                break;
                                        }
                                        showCongratsDialog(icon, desc);
                                    }
                                    // "2/150" with only the rank before the slash enlarged and set
                                    // in the black typeface.
                                    String text = String.format("%s/%s", responseObj.getRankinAll(), responseObj.getMaxRank());
                                    SpannableString spannableString3 = new SpannableString(text);
                                    spannableString3.setSpan(new RelativeSizeSpan(1.27f), 0, text.indexOf("/"), 0);
                                    spannableString3.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, text.indexOf("/"), 0);
                                    binding.tvRank.setText(spannableString3);
                                    binding.rlRank.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rlRank.setVisibility(View.GONE);
                                }

                                //To show time taken
                                if (!TextUtils.isEmpty(responseObj.getTimeTaken()) && !TextUtils.isEmpty(responseObj.getAvgTimeTaken())) {
                                    // The server time is parsed as a double and truncated to
                                    // milliseconds, then shown with the same minute and hour
                                    // ranges as practice mode.
                                    long timeTaken = (long) Double.parseDouble(responseObj.getTimeTaken());
                                    if (timeTaken < 60000L) {
                                        binding.tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTaken)));
                                    } else if (timeTaken < 3600000L) {
                                        binding.tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeTaken),
                                                TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
                                    } else {
                                        binding.tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeTaken),
                                                TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken)),
                                                TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))));
                                    }

                                    //Time More or Less
                                    long avgTimeDiff = (long) (Double.parseDouble(responseObj.getTimeTaken()) - Double.parseDouble(responseObj.getAvgTimeTaken()));
                                    if (avgTimeDiff > 0) {
                                        if (avgTimeDiff < 60000L) {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff)));
                                        } else if (avgTimeDiff < 3600000L) {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff),
                                                    TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff))));
                                        } else {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %dh %dm %ds greater than the average time taken", TimeUnit.MILLISECONDS.toHours(avgTimeDiff),
                                                    TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgTimeDiff)),
                                                    TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff))));
                                        }
                                        binding.tvAverageTimeTaken.setVisibility(View.VISIBLE);
                                    } else if (avgTimeDiff < 0) {
                                        avgTimeDiff = Math.abs(avgTimeDiff);
                                        if (avgTimeDiff < 60000L) {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff)));
                                        } else if (avgTimeDiff < 3600000L) {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff),
                                                    TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff))));
                                        } else {
                                            binding.tvAverageTimeTaken.setText(String.format("Time taken by you is %dh %dm %ds less than the average time taken", TimeUnit.MILLISECONDS.toHours(avgTimeDiff),
                                                    TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgTimeDiff)),
                                                    TimeUnit.MILLISECONDS.toSeconds(avgTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgTimeDiff))));
                                        }
                                        binding.tvAverageTimeTaken.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvAverageTimeTaken.setVisibility(View.GONE);
                                    }
                                    binding.rlTimeTaken.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rlTimeTaken.setVisibility(View.GONE);
                                }

                                //To show accuracy
                                if (!TextUtils.isEmpty(responseObj.getAccuracy()) && !TextUtils.isEmpty(responseObj.getAvgAccuracy())) {
                                    // The full-accuracy dialog needs exactly 100 accuracy and at
                                    // least 10 correct answers; a missing correct count counts as
                                    // 0.
                                    if (Double.parseDouble(responseObj.getAccuracy()) == 100 && Integer.parseInt(!TextUtils.isEmpty(responseObj.getCorrect()) ? responseObj.getCorrect() : "0") >= 10) {
                                        showCongratsDialog(R.drawable.ic_full_accuracy, "Congratulations! You got 100% accuracy!");
                                    }

                                    binding.tvAccuracy.setText(String.format("%s%%", responseObj.getAccuracy()));
                                    binding.rlAccuracy.setVisibility(View.VISIBLE);
                                    double accuracyDiff = Double.parseDouble(responseObj.getAccuracy()) - Double.parseDouble(responseObj.getAvgAccuracy());

                                    if (accuracyDiff > 0) {
                                        binding.tvAverageAccuracy.setVisibility(View.VISIBLE);
                                        binding.tvAverageAccuracy.setText("Your percentage is " + decimalFormat.format(accuracyDiff) + "% more than the average accuracy");

                                    } else if (accuracyDiff < 0) {
                                        binding.tvAverageAccuracy.setText("Your percentage is " + decimalFormat.format(Math.abs(accuracyDiff)) + "% less than the average accuracy");
                                        binding.tvAverageAccuracy.setVisibility(View.VISIBLE);
                                    } else if (accuracyDiff == 0) {
                                        binding.tvAverageAccuracy.setVisibility(View.GONE);
                                    }

                                } else {
                                    binding.rlAccuracy.setVisibility(View.GONE);
                                }

                                // The feedback card appears only for users who have not rated this
                                // test, and each time it appears Rating_Shown is logged.
                                if (responseObj.isUserRated()) {
                                    binding.llFeedback.setVisibility(View.GONE);
                                } else {
                                    binding.llFeedback.setVisibility(View.VISIBLE);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("Screen_Name", "Quiz Result Screen");
                                    analytics.logEvent("Rating_Shown", bundle1);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Practice stats for a quiz with no id. It sums score and maximum from the question list and
     * asks the server for averages that match that score pair. A null question list shows an error
     * dialog and sends nothing.
     */
    private void loadDynamicStats() {
        if (questions == null) {

            CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong),
                    getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
            return;
        }

        // An empty list leaves both sums at 0, and the request is still sent with zeros.
        double sumCurrentScore = 0;
        double sumMaxScore = 0;

        if (!questions.isEmpty()) {
            for (Question question : questions) {
                sumCurrentScore += question.getScore();
                if (AppUtils2.isNumeric(question.getMarks())) {
                    sumMaxScore += Double.parseDouble(question.getMarks());
                }
            }
        }

        // Unlike loadPracticeStats, no quiz id is sent, and the maximum score goes along with the
        // current score.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("CurrentScore", sumCurrentScore).add("MaxScore", sumMaxScore).build();
        RestClient.getNewApiInterface().getQuizResultDynamicStats(params.getMap())
                .enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(), true, true, "quizResultDynamicStats", params.toString()) {
                    // A failed request still draws the locally computed stats, passing null so
                    // that the rank, percentile and average rows are hidden.
                    @Override
                    public void failure(APIError error) {
                        showResultStats(null);
                    }

                    @Override
                    public void success(QuizResultPracticeStats responseObj) {
                        showResultStats(responseObj);
                    }
                });
    }

    /**
     * Practice stats for a quiz with an id. sumCurrentScore is a double, so fractional and
     * negative scores add up exactly (1.5 and 1.5 give 3.0). If questions is null, an error
     * dialog is shown and no request is sent.
     */
    private void loadPracticeStats() {
        if (questions == null) {

            CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong),
                    getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
            return;
        }

        double sumCurrentScore = 0;

        if (!questions.isEmpty()) {
            for (Question question : questions) {
                sumCurrentScore += question.getScore();
            }
        }

        // Only the quiz id and the summed score are sent. The maximum is summed later, inside
        // showResultStats.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("QuizId", quizId).add("CurrentScore", sumCurrentScore).build();
        RestClient.getNewApiInterface().getQuizResultPracticeStats(params.getMap())
                .enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(), true, true, "quizResultPracticeStats", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // On failure this path shows only the placeholder error. Unlike
                        // loadDynamicStats it does not draw the local stats.
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        if (error.isNoInternet()) {
                            binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                        } else {
                            binding.placeholder.tvPlaceholder.setText(error.getMessage());
                            binding.placeholder.llNoInternet.setVisibility(View.GONE);
                        }
                        binding.placeholder.loaderView.cancelAnimation();
                        binding.placeholder.loaderView.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(QuizResultPracticeStats response) {
                        showResultStats(response);
                    }
                });
    }

    /**
     * Sends the star rating and optional comment for this quiz. Rating_Given is logged before the
     * request, so it is logged even when the request fails.
     */
    private void submitRating(float rating, final String ratingStr) {
        CommonParams params = new CommonParams.Builder().add("rating", rating).add("message", ratingStr)
                .add("quizid", quizId).add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen_Name", "Quiz Result Screen");
        analytics.logEvent("Rating_Given", bundle1);
        RestClient.getNewApiInterface().updateTestRating(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", params.toString()) {
                    @Override
                    public void failure(APIError error) {

                    }

                    @Override
                    public void success(StatusMessage responseObj) {
                        if (isAdded()) {
                            // The thank-you sheet appears only when a comment was sent. The
                            // Excellent choice submits an empty comment and so shows none.
                            if (!TextUtils.isEmpty(ratingStr)) {
                                showFeedbackSheet();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the overall and friend leaderboards for this quiz. rankAll and totalScore are the
     * current user's values from the result, used to build the user's own row.
     */
    private void loadTopScorers(String rankAll, String totalScore) {

        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("QuizId", quizId).build();
        RestClient.getNewApiInterface().getTestTopScorers(params.getMap())
                .enqueue(new ResponseResolver<TopScorerResponse>(getActivity(), "Test_TopScorers", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                    }

                    @Override
                    public void success(TopScorerResponse response) {
                        if (isAdded()) {
                            if (response.getTopScorerList() != null && !response.getTopScorerList().isEmpty()) {
                                binding.llLeaderBoard.setVisibility(View.VISIBLE);
                                binding.rvLeaderBoard.setLayoutManager(new LinearLayoutManager(getActivity()));

                                // The user's own row takes name, image and id from the session
                                // when available, and rank and score from the arguments when they
                                // are non-null.
                                TopScorer currentUserRow = new TopScorer();
                                UserData userData = userSession.getUserData();
                                if (userData != null) {
                                    currentUserRow.setName(userData.getName());
                                    currentUserRow.setImage(userData.getSImage());
                                    currentUserRow.setId(String.valueOf(userData.getUserId()));
                                }

                                if (rankAll != null) {
                                    currentUserRow.setRank(rankAll);
                                }

                                if (totalScore != null) {
                                    currentUserRow.setScore(totalScore);
                                }

                                // The user counts as listed when any entry's id equals the session
                                // user id as a string. The loop checks every entry without
                                // stopping early.
                                for (TopScorer topScorer : response.getTopScorerList()) {
                                    if (userData != null && topScorer.getId().equals(String.valueOf(userData.getUserId()))) {
                                        isCurrentUserInList = true;
                                    }
                                }

                                // Appends the user's row at the end of the server list, so someone
                                // outside the top scorers still sees their own rank.
                                if (!isCurrentUserInList)
                                    response.getTopScorerList().add(response.getTopScorerList().size(), currentUserRow);

                                RecyclerView.Adapter adapter = new LeaderboardAdapter(response.getTopScorerList(), new ItemClickCallback() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // The position indexes the same list the adapter shows,
                                        // including any appended row, and opens that user's
                                        // profile.
                                        TopScorer scorer = response.getTopScorerList().get(position);
                                        analytics.logEvent("TestResultScr_LeaderBoard_click", null);
                                        ForumNavigator.openUserProfile(getActivity(), scorer.getId());
                                    }
                                });

                                adapter.notifyDataSetChanged();
                                binding.rvLeaderBoard.setAdapter(adapter);
                            } else {
                                binding.llLeaderBoard.setVisibility(View.GONE);
                            }

                            // for friend leader board
                            if (response.getFriendResultList() != null && !response.getFriendResultList().isEmpty()) {
                                binding.llFriendLeaderBoard.setVisibility(View.VISIBLE);
                                binding.rvFriendLeaderBoard.setLayoutManager(new LinearLayoutManager(getActivity()));
                                binding.rvFriendLeaderBoard.setAdapter(new LeaderboardAdapter(response.getFriendResultList(), new ItemClickCallback() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        TopScorer scorer = response.getFriendResultList().get(position);

                                        analytics.logEvent("TestResultScr_Friend_LeaderBoard_click", null);
                                        ForumNavigator.openUserProfile(getActivity(), scorer.getId());
                                    }
                                }));
                            } else {
                                binding.llFriendLeaderBoard.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Sends privacy 2 to make the result private and 1 to make it visible, with the current rating
     * value. On success a toast names the new visibility.
     */
    private void setResultPrivacy(boolean makeResultPrivate) {
        CommonParams params = new CommonParams.Builder().add("rating", rating).add("privacy", makeResultPrivate ? 2 : 1)
                .add("quizid", quizId).add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().updateTestPrivacy(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        binding.placeholder.loaderView.cancelAnimation();
                        binding.placeholder.loaderView.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(StatusMessage responseObj) {
                        if (isAdded()) {
                            if (makeResultPrivate) {
                                Toast.makeText(getActivity(), "This result is now only visible to you and will not be shown to users visiting your profile", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "This result is now visible to other users visiting your profile", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server whether this quiz may start a one-time attempt, then opens the test again.
     * Called only from the attempt-again tap for subscribed users.
     */
    private void checkOneTimeAttempt() {
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY")
                .add("quizId", quizId).build();
        RestClient.getNewApiInterface().checkForOneTimeAttempt(params.getMap())
                .enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(), true, true, "CheckOneTimeAttempt", params.toString()) {
                    @Override
                    public void success(CheckOneTimeAttempt responseObj) {
                        if (isAdded() && getActivity() != null) {
                            analytics.logEvent("TestScr_practice_popup_attempt_again", null);
                            Bundle bundle = new Bundle();
                            bundle.putString("quizGuid", quizGuid);
                            bundle.putString("courseId", courseId);
                            bundle.putString("subCourseId", subCourseId);
                            // secondAttempt is the inverse of the server flag, so it is true when
                            // a one-time test cannot start.
                            bundle.putBoolean("secondAttempt", !responseObj.isStartOneTimeTest());
                            Intent intent = new Intent(getActivity(), TestActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing the host activity means the result screen does not stay
                            // underneath the new attempt.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Builds a plain-text share intent with the link. It opens a chooser for type 0 and targets a
     * fixed app package for types 1 and 2.
     */
    private void shareViaApp(int type, final String shareUrl) {
        String shareText = "This might be useful for you: " + shareUrl;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        PackageManager pm = getActivity().getPackageManager();

        switch (type) {
            case 0: //Share Other Options
                // resolveActivity checks that some app can handle the intent before starting it.
                // Without this, startActivity could throw when no handler exists.
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                } else {
                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                break;
            case 1: //Share With WhatsApp
                sharingIntent.setPackage("com.whatsapp");
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(sharingIntent);
                } else {
                    Toast.makeText(getActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
                }
                break;
            case 2: //Share With FaceBook
                sharingIntent.setPackage("com.facebook.katana");
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(sharingIntent);
                } else {
                    Toast.makeText(getActivity(), "Facebook application not installed.", Toast.LENGTH_LONG).show();
                }
                break;
            // Any other type does nothing.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isIncorrectMode = getArguments().getBoolean("isIncorrect", false);
            courseId = getArguments().getString("courseId", "");
            quizId = getArguments().getString("quizId", "");
            quizGuid = getArguments().getString("quizGuid", "");
            showPopup = getArguments().getBoolean("showPopup", false);
            subCourseId = getArguments().getString("subCourseId", "");
            isPractise = getArguments().getBoolean("isPractise", false);
            isInfinity = getArguments().getBoolean("isInfinity", false);
            timeTaken = getArguments().getLong("timeTaken", 0);
            // The question list is taken from a static field of TestResultActivity rather than
            // from the bundle. A null value makes both practice loaders show an error dialog.
            questions = TestResultActivity.questionList;
            // A missing position defaults to -1, which makes updateNextUp start with item 0.
            position = getArguments().getInt("position", -1);
            Gson gson = new Gson();
            // A missing "docsVideosList" falls back to the JSON of an empty list, so contentPages
            // is an empty list rather than null in that case.
            contentPages = gson.fromJson(getArguments().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentQuizScoreBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        hostActivity = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLevelPrefs = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        // The total is kept modulo 10 so that only progress toward the next level counts. A stored
        // 47 gives 7 carried over and 3 still needed.
        correctAnswers = userLevelPrefs.getInt("correct_answers", 0) % 10;
        correctToLevelUp = 10 - correctAnswers;
        blackTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_black.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_bold.ttf");

        // Both default to "0" when the preference is missing. catName "0" is non-empty, so the ad
        // code treats it as a real name.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        userSession = new UserSession(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Depends on courseId, which onCreate reads, and decides every ad visibility check below.
        this.isCoursePurchased = AppUtils2.hasSubscriptionForCourse(userSession, courseId);

        // These two buttons belong to the store-rating card inside the root layout and are looked
        // up by id instead of through the binding.
        TextView tvOkay = root.findViewById(R.id.tvOkay);
        TextView tvNotNow = root.findViewById(R.id.tvNotNow);

        binding.llShare.tvShareText.setText("Share Test with a friend and \nearn ₹50 when they join");
        binding.llShare.tvShareText.setLineSpacing(0.0f, 1.25f);
        binding.rvFriendLeaderBoard.setNestedScrollingEnabled(false);
        binding.rvLeaderBoard.setNestedScrollingEnabled(false);

        userName = AppUtils2.getUserFirstName(getActivity());

        if (!TextUtils.isEmpty(userName)) {
            binding.tvAnalysis.setText(String.format("View Complete Analysis of %s", userName));
        } else {
            binding.tvAnalysis.setText(R.string.view_complete_analysis);
        }

        // Sharing, attempt again and the privacy switch need a quiz id and are hidden while
        // reviewing incorrect answers.
        if (!TextUtils.isEmpty(quizId) && !isIncorrectMode) {
            binding.llShare.llShareContainer.setVisibility(View.VISIBLE);
            binding.tvShareScore.setVisibility(View.VISIBLE);
            binding.llAttemptAgain.setVisibility(View.VISIBLE);
            binding.swResultPrivate.setVisibility(View.VISIBLE);
            // The privacy listener is attached only when the switch is visible.
            binding.swResultPrivate.setOnCheckedChangeListener((buttonView, isChecked) -> onHideResultChanged(buttonView, isChecked));
        } else {
            binding.llShare.llShareContainer.setVisibility(View.GONE);
            binding.tvShareScore.setVisibility(View.GONE);
            binding.llAttemptAgain.setVisibility(View.GONE);
            binding.swResultPrivate.setVisibility(View.GONE);
        }

        // The incorrect-questions card appears only for tests, not practice.
        if (isPractise) {
            binding.cvIncorrectQuestionsTest.setVisibility(View.GONE);
        } else {
            binding.cvIncorrectQuestionsTest.setVisibility(View.VISIBLE);
        }

        // Each time the page scrolls, every tracked view is tested against the scroll view's hit
        // rectangle, and its view event is logged the first time it becomes visible.
        binding.mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
                Rect scrollBounds = new Rect();
                binding.mScroll.getHitRect(scrollBounds);
                if (binding.llAttemptAgain.getLocalVisibleRect(scrollBounds) && !attemptAgainViewed) {
                    attemptAgainViewed = true;
                    analytics.logEvent("TestResultScr_attempt_again_btn_view", null);
                }

                if (binding.tvShareScore.getLocalVisibleRect(scrollBounds) && !shareScoreViewed) {
                    shareScoreViewed = true;
                    analytics.logEvent("TestResultScr_share_score_view", null);
                }

                if (binding.cvChallenge.getLocalVisibleRect(scrollBounds) && !challengeViewed) {
                    challengeViewed = true;
                    analytics.logEvent("TestResultScr_challenge_frnd_view", null);
                }

                if (binding.llLeaderBoard.getLocalVisibleRect(scrollBounds) && !leaderboardViewed) {
                    leaderboardViewed = true;
                    analytics.logEvent("TestResultScr_LeaderBoard_view", null);
                }

                if (binding.llFriendLeaderBoard.getLocalVisibleRect(scrollBounds) && !friendLeaderboardViewed) {
                    friendLeaderboardViewed = true;
                    analytics.logEvent("TestResultScr_Friend_LeaderBoard_view", null);
                }

                if (binding.tvAnalysis.getLocalVisibleRect(scrollBounds) && !analysisViewed) {
                    analytics.logEvent("TestResultScr_Analysis_view", null);
                    analysisViewed = true;
                }

                if (binding.llShare.llShareContainer.getLocalVisibleRect(scrollBounds) && !shareViewed) {
                    shareViewed = true;
                    analytics.logEvent("TestResultScr_share_view", null);
                }

                // Reports whether the spacer at the bottom is on screen. The host can use this to
                // show or hide its own bottom UI.
                if (binding.emptySpace.getLocalVisibleRect(scrollBounds)) {
                    scrollListener.onBottomVisible();
                } else {
                    scrollListener.onBottomHidden();
                }
            }
        });

        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    // The submit button is made visible on every text change.
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSubmit.setVisibility(View.GONE);
                }
            }
        });

        // All these ids are handled in the onClick switch.
        binding.cvChallenge.setOnClickListener(this);
        binding.tvShareScore.setOnClickListener(this);
        tvNotNow.setOnClickListener(this);
        tvOkay.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.llAttemptAgain.setOnClickListener(this);
        binding.tvAnalysis.setOnClickListener(this);
        binding.llShare.tvShareValmeRix.setOnClickListener(this);
        binding.llShare.tvShareWhatsApp.setOnClickListener(this);
        binding.tvViewSolution.setOnClickListener(this);
        binding.placeholder.tvTryAgain.setOnClickListener(this);
        binding.cvViewSolutions.setOnClickListener(this);
        binding.cvIncorrectQuestionsTest.setOnClickListener(this);
        // Pull-to-refresh reuses the try-again tap, so both take the same test or practice load
        // path.
        binding.mSwipeRefreshLayout.setOnRefreshListener(binding.placeholder.tvTryAgain::performClick);

        binding.rgRating.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Poor and Average set 1 or 3 and swap the stars for a comment box with the
                // keyboard. Excellent submits 5 straight away with no comment.
                switch (checkedId) {
                    case R.id.rbPoor:
                        rating = 1;
                        binding.rgRating.setVisibility(View.GONE);
                        binding.llComment.setVisibility(View.VISIBLE);
                        binding.etComment.requestFocus();
                        AppUtils2.showKeyboard(getActivity(), binding.etComment);
                        break;
                    case R.id.rbAverage:
                        rating = 3;
                        binding.rgRating.setVisibility(View.GONE);
                        binding.llComment.setVisibility(View.VISIBLE);
                        binding.etComment.requestFocus();
                        AppUtils2.showKeyboard(getActivity(), binding.etComment);
                        break;
                    case R.id.rbExcellent:
                        rating = 5;
                        submitRating(rating, "");
                        SharedPreferences apprater = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Screen_Name", "Quiz Result Screen");
                        analytics.logEvent("PlayStore_Rating_Shown", bundle1);

                        binding.llFeedback.setVisibility(View.GONE);
                        // The store-rating card is offered only while the stored "rating_count" is
                        // below 2; otherwise the feedback card just stays hidden.
                        if(apprater.getInt("rating_count", 0) < 2) {
                            binding.rating.getRoot().setVisibility(View.VISIBLE);
                            binding.rgRating.setVisibility(View.GONE);
                        }else{
                            binding.llFeedback.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // Created before any load starts because showCongratsDialog posts the auto-dismiss task on
        // it.
        handler = new Handler();

        // Tests load the full server result. Practice with a quiz id uses practice stats, and
        // practice without one uses dynamic stats.
        if (!isPractise) {
            loadTestResult("");
        } else {
            if (!TextUtils.isEmpty(quizId)) {
                loadPracticeStats();
            } else {
                loadDynamicStats();
            }
        }

        isSubscribed = userSession.isSubscribed();

        // The first call uses the argument value of isInfinity and a bundleId of 0. loadTestResult
        // calls it again with the server values.
        setupAdClicks();

        SharedPreferences timePrefs = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        // The stored duration is divided by 60 and must reach at least 10, so a stored 600
        // qualifies, together with at least five activated steps.
        long timeSpent = timePrefs.getLong("streak_duration", 0) / 60;

        if (AppUtils2.countActivatedSteps(getActivity()) >= 5 && timeSpent >= 10) {
            analytics.logEvent("TestResultScr_correct_answer_level_view", null);

            // The test count is read once here and used at tap time. Below 4 the card opens
            // recommended tests; otherwise it opens unattempted tests.
            int testCount = userLevelPrefs.getInt("test", 0);
            binding.llCorrectAnswer.tvCorrectAnswer.setText("Give " + correctToLevelUp + " more Correct Answers in Tests to Level Up!");
            binding.llCorrectAnswer.cvCorrectAnswer.setVisibility(View.VISIBLE);
            binding.llCorrectAnswer.cvCorrectAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("TestResultScr_correct_answer_levl_attmpt", null);

                    if (testCount < 4) { // recommended test for those who havent attempted at least 4 test yet
                        startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
                    } else { // unattempted test after 4 attempts
                        startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                    }
                }
            });
        } else {
            binding.llCorrectAnswer.cvCorrectAnswer.setVisibility(View.GONE);
        }

        // Draws the up-next list from the arguments; setContentPages can replace it later.
        updateNextUp();

        // Registered with the local broadcast manager so that a purchase elsewhere in the app
        // hides the ad here.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unlockReceiver,
                new IntentFilter("content_purchased"));

        return root;
    }

    @Override
    public void onDestroy() {
        if (dialog != null)
            dialog.dismiss();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unlockReceiver);

        super.onDestroy();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();

        if (infinityTimeLeft != 0 && countDownTimer != null) {
            Date date = new Date(System.currentTimeMillis());
            String updatedDate = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(date);

            // commit() writes the remaining seconds synchronously; the date is written with
            // apply().
            prefs.edit().putLong("infinity_time_long", infinityTimeLeft).commit();
            prefs.edit().putString("infinity_time_date", updatedDate).apply();

            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setCountDownTimer();
    }

    /**
     * Non-purchasers see the banner content, and taps on either layout open the payment screen.
     * Purchasers have the content of both layouts hidden. The click listeners read catId,
     * bundleId, isInfinity and adType when tapped, not when attached.
     */
    private void setupAdClicks() {
        if (!isCoursePurchased) {
            //Setup visibility
            binding.llInfinityBanner.llAdContent.setVisibility(View.VISIBLE);

            binding.llInfinityBanner.cvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.logInfinityScreenView(getActivity(), "Quiz Result Infinity Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", courseId);
                    bundle.putString("source", "Quiz Result Ad");
                    bundle.putString("id", "qid=" + quizId);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // The payment screen gets the visible heading as its ad text, or the stored
                    // banner type when the content is hidden.
                    if (binding.llInfinityBanner.llAdContent.getVisibility() == View.VISIBLE) {
                        //If heading is visible then following is the logic
                        bundle.putString("ad_text", binding.llInfinityBanner.tvAdHeading.getText().toString());
                    } else {
                        //if heading is not visible
                        bundle.putString("ad_text", adType);
                    }

                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    // Both ad layouts and the attempt-again path use request code 200.
                    startActivityForResult(intent, 200);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Ad_Text", binding.llInfinityBanner.tvAdHeading.getText().toString());
                    analytics.logEvent("QuizResult_Screen_Infinity_Ad_Click", bundle2);
                }
            });

            binding.infinityOld.cvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.logInfinityScreenView(getActivity(), "Quiz Result Infinity Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", courseId);
                    bundle.putString("source", "Quiz Result Ad");
                    bundle.putString("id", "qid=" + quizId);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    if (binding.infinityOld.llAdContent.getVisibility() == View.VISIBLE) {
                        //If heading is visible then following is the logic
                        bundle.putString("ad_text", binding.infinityOld.tvAdHeading.getText().toString());
                    } else {
                        //if heading is not visible
                        bundle.putString("ad_text", adType);
                    }

                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Ad_Text", binding.infinityOld.tvAdHeading.getText().toString());
                    analytics.logEvent("QuizResult_Screen_Infinity_Ad_Click", bundle2);
                }
            });
        } else {
            //Setup visibility
            binding.llInfinityBanner.llAdContent.setVisibility(View.GONE);

            binding.infinityOld.llAdContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Gets a challenge link, then shares a screenshot of the top of the page with a
            // watermark and the score text.
            case R.id.cvChallenge: {

                AppUtils2.logShareClick(getActivity(), "Quiz Result Challenge Friend");
                analytics.logEvent("TestResultScr_challenge_frnd_click", null);
                CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY").add("Id", quizId).add("type", 5)
                        .add("userId", userSession.getUserId()).add("catId", prefs.getString("catId", "0"))
                        .add("catName", prefs.getString("catName", "0")).add("linkType", 32).build();
                RestClient.getNewApiInterface().createWebUrl(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
                            @Override
                            public void success(StatusMessage responseObj) {
                                if (isAdded()) {

                                    if (!TextUtils.isEmpty(responseObj.getUrl())) {
                                        String content_share = "I scored " +
                                                totalScore +
                                                "/" +
                                                maxMarks + " in this test! How much can you score? " + responseObj.getUrl();
                                        try {
                                            // The page scrolls to the top and the watermark is
                                            // shown before the screenshot, so the capture starts
                                            // at the score header and carries the mark.
                                            binding.mScroll.scrollTo(0, 0);
                                            binding.ivWatermark.setVisibility(View.VISIBLE);
                                            AppUtils2.shareScreenshot(getActivity(), content_share);
                                            // Afterwards the page scrolls back to the challenge
                                            // card, using its grandparent's top offset plus its
                                            // own top, and the watermark is hidden.
                                            int topmost = ((View) binding.cvChallenge.getParent().getParent()).getTop();
                                            int topVal = topmost + binding.cvChallenge.getTop();
                                            binding.mScroll.scrollTo(0, topVal);
                                            binding.ivWatermark.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Intent share = new Intent("android.intent.action.SEND");
                                            share.setType("text/plain");
                                            share.putExtra(Intent.EXTRA_TEXT, content_share);
                                            startActivity(Intent.createChooser(share, "Share using"));
                                        }
                                    } else {
                                        CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong),
                                                "OK", false, new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {

                                                    }
                                                });
                                    }
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                            }
                        });
                break;
            }

            case R.id.tvAnalysis: {
                analytics.logEvent("TestResultScr_Analysis_click", null);
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("tab_index", 2);
                intent.putExtra("user_id", String.valueOf(userSession.getUserId()));

                // The reorder flag is added only when the REORDER_TASKS permission is granted;
                // otherwise a plain start is used.
                int permission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.REORDER_TASKS);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                break;
            }
            case R.id.tvViewSolution:
            case R.id.cvViewSolutions: {
                analytics.logEvent("TestResultScr_view_solution", null);
                // Casts the host to TestResultActivity, so this fragment must live in that
                // activity for the solution buttons to work. Page 1 is the solutions page.
                if (getActivity() != null)
                    ((TestResultActivity) getActivity()).showPage(1);
                break;
            }

            // Offers a choice between reattempting only the incorrect questions and viewing
            // solutions. The dialog is stored in the shared field that both click handlers
            // dismiss.
            case R.id.cvIncorrectQuestionsTest: {
                IncorrectDialogBinding bindingIncorrect = IncorrectDialogBinding.inflate(getLayoutInflater());

                bindingIncorrect.tvAttemptIncorrect.setOnClickListener(this::onIncorrectPracticeClick);

                bindingIncorrect.tvViewSolutions.setOnClickListener(this::onViewSolutionsClick);

                dialog = new AlertDialog.Builder(getActivity())
                        .setView(bindingIncorrect.getRoot())
                        .create();

                try {
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        dialog.show();
                        analytics.logEvent("TestResultScr_practice_incorrect", null);
                        if (dialog == null || dialog.getWindow() == null)
                            return;
                        // A transparent background inset by 20 pixels leaves a margin around the
                        // dialog layout.
                        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                        InsetDrawable inset = new InsetDrawable(back, 20);
                        dialog.getWindow().setBackgroundDrawable(inset);
                    }
                } catch (Exception ignored) {
                }
                break;
            }

            case R.id.tvTryAgain: {

                if (!isPractise) {
                    loadTestResult("");
                } else {
                    if (!TextUtils.isEmpty(quizId)) {
                        loadPracticeStats();
                    } else {
                        loadDynamicStats();
                    }
                }
                break;
            }

            case R.id.tvShareValmeRix: { //Share TestLink with Other Options
                AppUtils2.logShareClick(getActivity(), "Quiz Result Normal share");
                analytics.logEvent("TestResultScr_share_share", null);
                // Without a cached link, one is created first and shared on success with type 0.
                if (TextUtils.isEmpty(shareUrl)) {
                    createShareLink(0);
                } else shareViaApp(0, shareUrl);
                break;
            }
            case R.id.tvShareWhatsApp: { //Share TestLink On What'sapp
                AppUtils2.logShareClick(getActivity(), "Quiz Result WhatsApp share");
                analytics.logEvent("TestResultScr_share_whatsapp", null);

                // Dismisses whatever dialog the shared field holds before sharing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    createShareLink(1);
                } else shareViaApp(1, shareUrl);
                break;
            }
            // Like the challenge share but with a different link type. It captures the page from
            // the top and does not scroll back afterwards.
            case R.id.tvShareScore: {
                AppUtils2.logShareClick(getActivity(), "Quiz Result Share Score");
                analytics.logEvent("TestResultScr_share_score_click", null);

                CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY").add("Id", quizId).add("type", 5)
                        .add("userId", userSession.getUserId()).add("catId", prefs.getString("catId", "0"))
                        .add("catName", prefs.getString("catName", "0")).add("linkType", 31).build();
                RestClient.getNewApiInterface().createWebUrl(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
                            @Override
                            public void success(StatusMessage responseObj) {
                                if (isAdded()) {

                                    if (!TextUtils.isEmpty(responseObj.getUrl())) {
                                        String content_share = "I scored " +
                                                totalScore +
                                                "/" +
                                                maxMarks + " in this test! How much can you score? " + responseObj.getUrl();
                                        try {
                                            binding.mScroll.scrollTo(0, 0);
                                            binding.ivWatermark.setVisibility(View.VISIBLE);

                                            AppUtils2.shareScreenshot(getActivity(), content_share);

                                            binding.ivWatermark.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Intent share = new Intent("android.intent.action.SEND");
                                            share.setType("text/plain");
                                            share.putExtra(Intent.EXTRA_TEXT, content_share);
                                            startActivity(Intent.createChooser(share, "Share using"));
                                        }
                                    } else {
                                        CommonDialog.getInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong),
                                                "OK", false, new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {

                                                    }
                                                });
                                    }
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                break;
            }

            case R.id.llAttemptAgain: {
                analytics.logEvent("TestResultScr_attempt_again", null);
                // Subscribers go through the one-time-attempt check to a new test; everyone else
                // is sent to the payment screen with an attempt-again loader message.
                if (isSubscribed) {
                    checkOneTimeAttempt();
                } else {
                    AppUtils2.logInfinityScreenView(getActivity(), "Scorecard attempt again");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("courseId", courseId);
                    bundle2.putString("catId", catId);
                    bundle2.putString("catName", catName);
                    bundle2.putString("source", "Scorecard");
                    bundle2.putString("id", "qid=" + quizId);
                    bundle2.putString("loader", "Attempt Again "+"\nFeature of StudyNest Infinity Package");
                    bundle2.putBoolean("loader_icon_Invisible", true);
                    bundle2.putInt("bundleId", bundleId);
                    bundle2.putBoolean("isInfinity", isInfinity);

                    Intent intent1 = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent1.putExtras(bundle2);
                    startActivityForResult(intent1, 200);
                }
                break;
            }

            case R.id.tvNotNow: {
                // Reports a "no" store rating with value 1 and hides both the store card and the
                // feedback card.
                AppUtils2.sendAppFeedback(getActivity(), userSession.getToken(), "PlayStore_Rate_No", 1);
                binding.rating.getRoot().setVisibility(View.GONE);
                binding.llFeedback.setVisibility(View.GONE);
                Bundle bundle1 = new Bundle();
                bundle1.putString("Screen_Name", "Quiz Result Screen");
                analytics.logEvent("PlayStore_Rating_Dismiss", bundle1);
                break;
            }
            case R.id.tvOkay: {
                // The early return keeps the review request and toast from running without an
                // attached activity.
                if (!isAdded() || getActivity() == null) return;

                AppUtils2.requestInAppReview(hostActivity,prefs, 5);
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                binding.llFeedback.setVisibility(View.GONE);
                Bundle bundle1 = new Bundle();
                bundle1.putString("Screen_Name", "Quiz Result Screen");
                analytics.logEvent("PlayStore_Rating_Given", bundle1);
                AppUtils2.sendAppFeedback(getActivity(), userSession.getToken(), "PlayStore_Rate_Yes", 5);
                break;
            }
            case R.id.tvSubmit: {
                // The feedback card is hidden before the request, and the trimmed comment goes
                // with the rating chosen earlier.
                binding.llFeedback.setVisibility(View.GONE);
                submitRating(rating, binding.etComment.getText().toString().trim());
                break;
            }
        }
    }

    /**
     * Reopens the same quiz in incorrect-only mode and finishes the result screen. The dialog must
     * be the incorrect-questions dialog held in the shared field.
     */
    private void onIncorrectPracticeClick(View view) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("quizId", quizId);
        bundle.putString("courseId", courseId);
        bundle.putString("subCourseId", subCourseId);
        bundle.putBoolean("isIncorrect", true);

        Intent intent = new Intent(getActivity(), TestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        if (getActivity() != null)
            getActivity().finish();
        analytics.logEvent("TestResultScr_practice_incorrect_attempt", null);
    }

    /**
     * Closes the dialog and opens the solutions page on the TestResultActivity host.
     */
    private void onViewSolutionsClick(View view) {
        dialog.dismiss();
        if (getActivity() != null)
            ((TestResultActivity) getActivity()).showPage(1);
        analytics.logEvent("TestResultScr_practice_incorrect_sol", null);
    }

    /**
     * Rebuilds the offer countdown from the saved seconds and save time. It shows the timer only
     * to non-subscribers (a missing user record counts as not subscribed) when some time is left
     * below two days.
     */
    private void setCountDownTimer() {
        int subscribed = userSession.getUserData() == null ? 0 : (userSession.getUserData().isSubscribed() ? 1 : 0);
        // Saved in seconds and converted here to milliseconds.
        long timeLong = prefs.getLong("infinity_time_long", 0) * 1000L;
        String prefDate = prefs.getString("infinity_time_date", "");
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        try {
            // An empty or malformed saved date throws ParseException; the elapsed time is then
            // skipped and the full saved duration is used.
            long lastDate = dateFormat.parse(prefDate).getTime();
            long timeDiff = System.currentTimeMillis() - lastDate;
            // With 7200 seconds saved and 600000 ms elapsed, 7200000 - 600000 leaves 6600000 ms.
            // Once the elapsed time reaches the saved duration, it drops to 0 and no timer is
            // shown.
            if (timeDiff < timeLong) {
                timeLong -= timeDiff;
            } else {
                timeLong = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The offer timer is only shown for non-subscribers with less than two days left
        if (subscribed == 0 && timeLong > 0 && timeLong < 172800000L) {
            binding.llInfinityBanner.tvOfferTimer.setVisibility(View.VISIBLE);

            // Cancels any earlier timer so that resuming twice does not leave two timers updating
            // the same text.
            if (countDownTimer != null)
                countDownTimer.cancel();

            countDownTimer = new CountDownTimer(timeLong, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // At 6600000 ms left, this stores 6600 seconds and shows "Offer ends in: 01h
                    // 50m 00s".
                    infinityTimeLeft = millisUntilFinished / 1000;
                    @SuppressLint("DefaultLocale") String offerTimerText = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    binding.llInfinityBanner.tvOfferTimer.setText(offerTimerText);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the timer is hidden and the remaining time reset to
                    // 0, so onPause no longer saves it.
                    binding.llInfinityBanner.tvOfferTimer.setVisibility(View.GONE);
                    infinityTimeLeft = 0;
                }
            }.start();
        } else {
            binding.llInfinityBanner.tvOfferTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to react when the spacer at the bottom of the scorecard enters or
     * leaves view.
     */
    public interface ScrollListener {
        void onBottomHidden();

        void onBottomVisible();
    }

    /**
     * Logs the tap and sends the new switch state as the privacy setting: checked means private.
     */
    private void onHideResultChanged(CompoundButton buttonView, boolean isChecked) {
        analytics.logEvent("TestResultScr_hide_result_click", null);
        setResultPrivacy(isChecked);
    }

    /**
     * Opens the tapped Up Next item. The list passed in is the short list built in updateNextUp,
     * so position is an index into that list (0 to 2), and that is what Clicked_Index logs. The
     * index sent onward comes from contentPages.indexOf(contentPage). This finds the item because
     * updateNextUp filled the short list with the very objects held in contentPages. Items of type
     * "q" open as a quiz; every other type opens ContentPageActivity with the full list.
     */
    private void openContentPage(ArrayList list, View v, int position) {
        String contentType = ((ContentPageList) list.get(position)).getContentType();
        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        analytics.logEvent("TestResultScr_next_click", bundle);
        final ContentPageList contentPage = (ContentPageList) list.get(position);
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("q")) {
            // Quizzes open through ForumNavigator with the whole list as JSON and the item's index
            // in that list.
            ForumNavigator.openQuiz(getActivity(), contentPage.getQuizId(), "", contentPage.getCourseId(), new Gson().toJson(contentPages), contentPages.indexOf(contentPage), 3, String.valueOf(quizId));
        } else {
            AppUtils2.logDocViewEvent(getActivity(), "Test Result Screen", contentType);
            Intent gotoCP = new Intent(getActivity(), ContentPageActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putLong("conId", contentPage.getConId());
            bundle1.putString("contentType", contentType);
            // The full list goes as JSON so that the content screen can move between all items,
            // not just the three shown.
            bundle1.putString("docsVideosList", new Gson().toJson(contentPages));
            bundle1.putInt("position", contentPages.indexOf(contentPage));
            bundle1.putString("click_src", "Test Result Screen");
            bundle1.putString("click_src_name", "Up Next");
            bundle1.putInt("bundleId", bundleId);
            bundle1.putInt("sourceType", 3);
            bundle1.putString("sourceId", String.valueOf(quizId));
            gotoCP.putExtras(bundle1);
            startActivity(gotoCP);
        }
    }

    /**
     * Opens the course, the sub-course or both, depending on which ids are usable. Empty, "0" and
     * "-1" count as missing.
     */
    private void onViewAllClick(View v) {
        analytics.logEvent("TestResultScr_view_all_click", null);
        // With no sub-course, a usable course id opens the course; otherwise the view-all card is
        // hidden.
        if (TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0") || subCourseId.equalsIgnoreCase("-1")) {
            if (TextUtils.isEmpty(courseId) || courseId.equalsIgnoreCase("0") || courseId.equalsIgnoreCase("-1")) {
                binding.cvViewAll.setVisibility(View.GONE);
            }else {
                ForumNavigator.openCourse(getActivity(), courseId);
            }
        } else {
            // With a sub-course, the course is opened first when its id is usable, and
            // SubCourseActivity is started after it, so the sub-course ends up on top.
            if (!TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase("0") && !courseId.equalsIgnoreCase("-1")) {
                ForumNavigator.openCourse(getActivity(), courseId);
            }

            final Bundle bundle2 = new Bundle();
            bundle2.putString("courseId", subCourseId);
            bundle2.putString("baseCourseId", courseId);

            Intent intent = new Intent(getActivity(), SubCourseActivity.class);
            intent.putExtras(bundle2);
            startActivity(intent);
        }
    }

    /**
     * Adapter callback entry point. It forwards the short list and its position to
     * openContentPage.
     */
    public void onContentItemClick(ArrayList list, View v, int position) {
        openContentPage(list, v, position);
    }

    /**
     * Replaces the list and position and redraws up-next. Before the view exists the redraw
     * returns early, and onCreateView draws it later.
     */
    public void setContentPages(ArrayList<ContentPageList> contentPages, int position) {
        this.contentPages = contentPages;
        this.position = position;
        updateNextUp();
    }

    /**
     * Shows a thank-you bottom sheet with the rating, comment and submit controls hidden. It
     * closes itself after two seconds.
     */
    public void showFeedbackSheet() {
        BottomSheetFeedbackBinding binding = BottomSheetFeedbackBinding.inflate(hostActivity.getLayoutInflater());
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(hostActivity);
        binding.llRating.setVisibility(View.GONE);
        binding.etComment.setVisibility(View.GONE);
        binding.tvSubmit.setVisibility(View.GONE);
        binding.tvFeedbackMessage.setVisibility(View.VISIBLE);
        binding.tvFeedbackMessage.setText(hostActivity.getResources().getString(R.string.your_feedback_matters_to_us2));

        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Binds rank, score, name and avatar for each scorer. The list is used as passed in, including
     * any user row appended by loadTopScorers.
     */
    private class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {
        ArrayList<TopScorer> scorers;
        ItemClickCallback itemListener;

        LeaderboardAdapter(ArrayList<TopScorer> scorers, ItemClickCallback itemListener) {
            this.scorers = scorers;
            this.itemListener = itemListener;
        }

        @Override
        public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
            TopScorer scorer = scorers.get(position);

            holder.rankView.setText(scorer.getRank());
            holder.scoreView.setText(scorer.getScore());
            holder.nameView.setText(scorer.getName());

            // Spaces in the image URL become "+" before Picasso loads it. Rows with no image get
            // no load request.
            if (!TextUtils.isEmpty(scorer.getImage()))
                Picasso.get().load(scorer.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(holder.imageView);
        }

        @Override
        public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_leaderboard, parent, false);
            return new LeaderboardViewHolder(v);
        }

        @Override
        public int getItemCount() {

            // A null list shows no rows instead of failing.
            return scorers == null ? 0 : scorers.size();
        }

        /**
         * Looks up the four row views once per holder so that binding does not search the layout
         * again.
         */
        class LeaderboardViewHolder extends RecyclerView.ViewHolder {
            private TextView rankView, nameView, scoreView;
            private ImageView imageView;

            LeaderboardViewHolder(View v) {
                super(v);
                rankView = v.findViewById(R.id.tvRank);
                nameView = v.findViewById(R.id.tvName);
                scoreView = v.findViewById(R.id.tvScore);
                imageView = v.findViewById(R.id.ivProfilePic);
            }
        }
    }

    /**
     * Counts questions whose state is 99, 5 or 55. showResultStats divides correct answers by this
     * for accuracy and by this for the average time per question.
     */
    public int countAttempted(){
        int count = 0;

        for(Question question: questions){
            if(question.getState() == 99 || question.getState() == 5|| question.getState() == 55){
                count++;
            }
        }

        return count;
    }

    /**
     * Counts questions in state 5. That state is also one of the three counted as attempted, so
     * correct never exceeds attempted.
     */
    public int countCorrect(){
        int count = 0;

        for(Question question: questions){
            if(question.getState() == 5){
                count++;
            }
        }

        return count;
    }

    /**
     * Counts questions in state 55, which is also counted as attempted.
     */
    public int countIncorrect(){
        int count = 0;

        for(Question question: questions){
            if(question.getState() == 55){
                count++;
            }
        }

        return count;
    }

    /**
     * Counts questions in state 9 or 99999. These do not overlap the attempted states, and any
     * other state falls in neither group, so attempted plus skipped can be below the list size.
     */
    public int countSkipped(){
        int count = 0;

        for(Question question: questions){
            if(question.getState() == 9 || question.getState() == 99999){
                count++;
            }
        }

        return count;
    }
}
