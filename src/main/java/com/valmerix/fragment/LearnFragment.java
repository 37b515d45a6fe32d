/*
 * Runs the Learn tab: onCreateView creates the lists, adapters and preference stores, then starts
 * requests whose callbacks fill those lists and show or hide each card. Many sections follow one
 * path: an apiCallFor method sends CommonParams, and its callback checks isAdded, refills a field
 * list in place, notifies the adapter and often caches the JSON through insertIntoDB. Shared
 * fields such as catId, contentCount, testCount and activationPrefsMap link the requests to the
 * activation checklist, the exit sheet and the alarms. onResume and onPause start and stop the
 * banner slides, the timers and an activity receiver; four local receivers live from onCreate to
 * onDestroy.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.BannerAdPagerAdapter;
import com.valmerix.adapter.BannerSliderAdapter;
import com.valmerix.adapter.ContentRecommendationAdapter;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.adapter.RecentlyViewedContentAdapter;
import com.valmerix.adapter.RecommendedChaptersAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.asynctask.CourseDownloadTask;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.databinding.PaymentOptionsBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.ExpiryStatus;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.RecommendedChaptersList;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.datamodels.sortByDate;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is the click handler for most cards through the id switch in onClick. It is the
 * rating listener for the recommend scale and the filter group through onCheckedChanged. It also
 * implements HomeActivity's BackDialogHandler through shouldOpenBackDialog, openBackDialog and
 * setTelegramLink, and it registers itself with the activity in onCreateView.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

    /**
     * The tag takes HomeActivity's simple name, so debug lines written from this fragment appear
     * under the activity's tag.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private UserSession userCacheManager;
    private LearnFragmentBinding binding;
    private UserData mUserdata;
    private SharedPreferences appRaterPreferences;
    private CategoryChangeListener onCategoryChangeListener;
    private ArrayList<Feed> featuredContent;
    private FeedAdapter featuredContentAdapter;
    private int colorPrimary;
    public static final String BUNDLE_ID = "bundleId";
    private ArrayList<WeakTopic> weakTopicArrayList;
    private WeakTopicAdapter weakTopicAdapter;
    private SharedPreferences defaultPreferences;
    private boolean isAdDisabled;
    private ArrayList<Course> enrolledCourses;
    private CourseListAdapter3 enrolledCourseAdapter;
    /**
     * Counts consecutive server responses with no enrolled courses. At 1 the request is sent again
     * and the counter becomes 2. At 2 the join-course screen opens and the counter goes back to 1.
     */
    private int enrolledCallCount = 1;
    private RecentlyViewedContentAdapter recentlyViewedContentAdapter;
    private ArrayList<Content> recentlyViewedArrayList;
    private boolean waterMarkView;
    /**
     * Holds the click count for the banner type last looked up in the pager's onItemClick. It is a
     * field, so its value survives from one click to the next.
     */
    private int count;
    public NestedScrollView mScroll;
    private ArrayList<Content> popularContent;
    private ArrayList<Test> popularTest;
    private Context mContext;
    private RecommendedChaptersAdapter mHorizontalChapterAdapter;
    private ArrayList<RecommendedChaptersList> mRecommendedChaptersLists;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Content> activationContent;
    /**
     * The current category of interest. It is loaded from default preferences with "0" as the
     * unset value and replaced by the category holding the most enrolled courses. expiryBanner,
     * the payment launches and the offer banners all read it.
     */
    private String catId, courseId, catName;
    private AppEventsLogger appEventsLogger;
    /**
     * Parses subscription end dates in shouldShowBanner and is6DaysFromExpired. Despite its name,
     * onCreateView gives it the pattern yyyy-MM-dd HH:mm.
     */
    DateFormat dateFormat_MMM_dd_yyyy;

    /**
     * Scratch calendar for is6DaysFromExpired, which sets it from the parsed end date before
     * adding 60 days.
     */
    private Calendar calenderPlanExpire;
    private DiscussTabViewModel discussTabViewModel;
    /**
     * This is the same list instance that courseCategoryAdapter holds, so clearing and refilling
     * it here changes what the chips show after a notify. When more than one category exists,
     * index 0 is a synthetic All Courses entry that carries only a name.
     */
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private String valmerixAppLink;
    private String telegramLink;
    /**
     * Bundle and category of a non-infinity subscription picked by expiryBanner; empty strings
     * mean none. onRenewAdClick sends these instead of catId whenever partnerCatId is non-empty.
     */
    private String partnerBundleId;
    private String partnerCatId;
    private ContentRecyclerAdapter mContentRecyclerAdapter;
    private SharedPreferences levelPreferences;
    /**
     * Created in onCreateView on the main thread, this handler runs both banner slide runnables.
     * onPause must remove them and onResume posts them again.
     */
    private Handler handler;

    private CategoryAdapter courseCategoryAdapter;
    private RecyclerView.SmoothScroller smoothScroller;
    private Runnable runnableAd;
    /**
     * Resolved colour ints for the step circles. A circle has white text only while it is
     * selected, so comparing getCurrentTextColor with white tells a first tap from a second one.
     */
    private int white, black;
    private boolean isOnCreateCalled;
    /**
     * Server flag set by apiCallToShowHideDynamicTestButton. While it is true,
     * setUpUserActivationBox keeps the dynamic test step in activationPrefsMap; when false the
     * step is removed.
     */
    private boolean showDynamicTest = false;
    private String firstName = "";
    /**
     * -1 means not yet known, and readers then fall back to correct_answers in levelPreferences.
     * The checklist and streak cards later replace it with its remainder modulo 10.
     */
    private int correctQuestions = -1;
    /**
     * Launch count read from the apprater preferences in onCreateView. Its parity picks the share
     * card title and the share dialog. Values over 5 enable the try-card rotation, 7 or more
     * allows the rating scale, and multiples of 3 favour the correct-answers card.
     */
    private long launch_count;
    private boolean activationComplete;
    /**
     * A single slot shared by the activation popup, the referral explainer and the share dialog.
     * Each show replaces it, so the dismiss handlers and onDestroy close only the most recently
     * created dialog.
     */
    private AlertDialog alertDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Renewal countdown started by showExpiryTimerBanner. It is cancelled in onPause, in
     * onDestroy, and before expiryBanner runs again after a category change.
     */
    private CountDownTimer countDownTimerExpiryBanner;
    private FirebaseAnalytics firebaseAnalytics;
    private int grayLighter;
    private SharedPreferences notificationPreferences;
    /**
     * Tests attempted, from level details, or -1 until known. Together with contentCount it
     * decides whether the activation checklist and the exit sheet are offered at all.
     */
    private int testCount;
    /**
     * Connector lines between the checklist's step circles: view1 joins steps 1 and 2, view2 joins
     * steps 2 and 3, and so on. Their visibility also shows how many steps exist, which the
     * done-icon logic reads.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * API to get Student current day Screen streak data
     */
    private void apiCallForCurrentDayData() {
        // Today's time is formatted twice: with dateFormat for the local streak row and
        // preferences, and with dateOnlyFormat for the date parameter sent to the server.
        Date dateStr = new Date(System.currentTimeMillis());
        String today_date = AppConstants.dateFormat.format(dateStr);
        String apiDate = AppConstants.dateOnlyFormat.format(dateStr);
        CommonParams params = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("date", apiDate)
                .build();
        DebugLog.log("#streak", "learnpage_ DailyStreakdata_request" + params.getMap().toString());
        RestClient.getNewApiInterface().getDailyStreakData(params.getMap()).enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", params.toString()) {
            @Override
            public void success(DailyStreakData response) {
                DebugLog.log("#streak", "learnpage_ DailyStreakdata_response" + new Gson().toJson(response));
                // The callback may arrive after the fragment has been detached, when getActivity
                // is null and the views are gone, so it stops there.
                if (!isAdded()) return;
                String readTime = response.getReadTime();
                String readWebTime = response.getReadtimeWeb();
                String streakcount = response.getStreakcount();
                String totallearningdays = response.getTotallearningdays();

                // All four fields must be present. A response missing any of them leaves both the
                // cards and the stored streak data untouched.
                if (TextUtils.isEmpty(readTime) || TextUtils.isEmpty(readWebTime) || TextUtils.isEmpty(streakcount) || TextUtils.isEmpty(totallearningdays))
                    return;
                long readTimeValue = 0L;
                long readTimeWebValue = 0L;
                int streakCount = 0;
                int totalLearningDays = 0;

                // A literal "0" is taken as zero without parsing. Any other text goes through
                // Long.parseLong, which throws NumberFormatException on non-digit input.
                if (TextUtils.isEmpty(readTime) || readTime.equalsIgnoreCase("0"))
                    readTimeValue = 0L;
                else
                    readTimeValue = Long.parseLong(readTime);

                if (TextUtils.isEmpty(readWebTime) || readWebTime.equalsIgnoreCase("0"))
                    readTimeWebValue = 0L;
                else
                    readTimeWebValue = Long.parseLong(readWebTime);

                if (TextUtils.isEmpty(streakcount) || streakcount.equalsIgnoreCase("0"))
                    streakCount = 0;
                else
                    streakCount = Integer.parseInt(streakcount);
                if (TextUtils.isEmpty(totallearningdays) || totallearningdays.equalsIgnoreCase("0"))
                    totalLearningDays = 0;
                else
                    totalLearningDays = Integer.parseInt(totallearningdays);

                // Seconds read in the app and on the web are added: 150 and 90 give 240 seconds,
                // shown as 4 minutes because integer division truncates.
                long duration = readTimeValue + readTimeWebValue;
                long minutes = duration / 60L;
                binding.streakProgress.tvMinutes.setText(String.valueOf(minutes));
                // The daily goal is 600 seconds, so dividing by 6 turns seconds into a percentage.
                // 240 seconds gives 40, and 600 or more fills the bar, hides the activation card
                // and shows the completed text.
                final float progressVal = ((float) duration / (6 * 1f));
                if (progressVal >= 100) {
                    binding.streakProgress.pbStreakProgress.setProgress(100);
                    binding.streakActivation.llStreakActivation.setVisibility(View.GONE);
                    binding.streakProgress.tvStreakProgress.setText(R.string.streak_completed);
                    binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);

                } else {
                    // Both bars get the truncated percentage, so 245 seconds becomes 40.83 and is
                    // stored as 40.
                    binding.streakProgress.pbStreakProgress.setProgress((int) (duration / (6 * 1f)));
                    binding.streakActivation.pbStreakActivation.setProgress((int) (duration / (6 * 1f)));
                    // Whole minutes are measured against the ten-minute goal, so 4 minutes done
                    // leaves 6. Anything above 10 is clamped to 0, which hides the Left labels.
                    int timeComplete = (int) (duration) / 60;

                    int timeLeft;
                    if (timeComplete <= 10) {
                        timeLeft = 10 - timeComplete;
                    } else {
                        timeLeft = 0;
                    }
                    // Zero minutes hides the Completed labels, one minute uses the singular "min",
                    // and any other count uses the plural. The Left labels below follow the same
                    // three-way rule.
                    if (timeComplete == 0) {
                        binding.streakProgress.tvStreakProgress.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.INVISIBLE);

                    } else if (timeComplete == 1) {
                        binding.streakProgress.tvStreakProgress.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvStreakProgress.setText(timeComplete + " min Completed");
                        binding.streakActivation.tvTimeCompleted.setText(timeComplete + " min Completed");

                    } else {
                        binding.streakProgress.tvStreakProgress.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvStreakProgress.setText(timeComplete + " mins Completed");
                        binding.streakActivation.tvTimeCompleted.setText(timeComplete + " mins Completed");

                    }
                    if (timeLeft == 0) {
                        binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.INVISIBLE);
                    } else if (timeLeft == 1) {
                        binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeLeft.setText(timeLeft + " min Left");
                        binding.streakActivation.tvTimeLeft.setText(timeLeft + " min Left");
                    } else {
                        binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeLeft.setText(timeLeft + " mins Left");
                        binding.streakActivation.tvTimeLeft.setText(timeLeft + " mins Left");
                    }

                }

                // A non-zero streak shows the raw server text, for example "5 Day Streak", and
                // hides the progress layout in favour of the label.
                if (streakCount != 0) {
                    binding.tvStreakText.setText(streakcount + " Day Streak");
                    binding.tvStreakText.setVisibility(View.VISIBLE);
                    binding.streakActivation.tvStreakCount.setVisibility(View.GONE);
                    binding.streakProgress.llProgressLayout.setVisibility(View.GONE);
                } else {
                    // With no streak, the day counter is reset to normal weight and the default
                    // colour and then hidden. The progress layout returns only when the streak
                    // goal view is gone.
                    binding.streakProgress.tvStreakDays.setTypeface(null, Typeface.NORMAL);
                    if (getActivity() != null) {
                        binding.streakProgress.tvStreakDays.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                    }
                    binding.streakActivation.tvStreakCount.setVisibility(View.GONE);
                    binding.streakProgress.tvStreakDays.setVisibility(View.GONE);
                    binding.tvStreakText.setVisibility(View.GONE);
                    if (binding.streakActivation.llStreakGoal.getVisibility() == View.GONE) {
                        binding.streakProgress.llProgressLayout.setVisibility(View.VISIBLE);
                    }
                    binding.streakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The row id is the day of the year (1 to 366). Each day writes one id, and the
                // same day number in another year reuses it.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());

                int day = cal.get(Calendar.DAY_OF_YEAR);
                ContentValues values = new ContentValues();
                values.put("_id", day);
                values.put("date", today_date);
                values.put("duration", readTimeValue);
                values.put("duration_web", readTimeWebValue);
                values.put("streak_count", streakCount);
                values.put("longest_streak", 0);
                values.put("total_learning_days", totalLearningDays);
                Uri uri = null;
                if (getActivity() != null) {
                    // The provider insert runs only while an activity is attached, and the
                    // returned uri is only logged.
                    uri = getActivity().getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                }
                if (uri != null) {
                    DebugLog.debug(TAG, "Uri: " + uri);
                }

                // Only the in-app seconds are cached, not the web seconds. setUpUserActivationBox
                // divides this value by 60 and compares it with 10 minutes. commit writes
                // synchronously, which the class-level ApplySharedPref suppression allows.
                SharedPreferences.Editor editor = streakPreferences.edit();
                editor.putString("streak_date", today_date);
                editor.putLong("streak_duration", readTimeValue);
                editor.commit();
            }

            @Override
            public void failure(APIError error) {
                DebugLog.log("#streak", "learnpage_ DailyStreakdata_request" + error.getMessage());
            }
        });
    }

    /**
     * With isPlanInActive set, the correct-answers card replaces the activation card on every
     * third launch (launch_count divisible by 3) or when the activation bar is full. That card
     * hides again while the streak progress layout is visible, and other launches show the
     * activation card instead. With the flag clear, only the activation card is hidden. For
     * example, launch 6 shows the correct-answers card, and launch 7 at 40 percent shows the
     * activation card.
     */
    private void alternateStreakCorrectQuestion(boolean isPlanInActive) {
        if (isPlanInActive) {
            if (launch_count % 3 == 0 || binding.streakActivation.pbStreakActivation.getProgress() == 100) {
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.llProgressLayout.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.llCorrectQuestions.setVisibility(View.VISIBLE);
                }
                if (correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }

                // Levels come in steps of 10 correct answers. 23 keeps 3 and shows "Give 7 more",
                // and the field keeps that remainder for the next call.
                int num = 10;
                correctQuestions = correctQuestions % num;
                int remaining = num - correctQuestions;
                binding.correctQuestions.tvCorrectQuestions.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.llCorrectQuestions.setOnClickListener(view -> onAlternateStreakQuestionClick(view));
            } else {
                binding.streakActivation.llStreakActivation.setVisibility(View.VISIBLE);
                binding.streakProgress.llProgressLayout.setVisibility(View.GONE);
                binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
            }
        } else {
            binding.streakActivation.llStreakActivation.setVisibility(View.GONE);
        }

    }

    private BannerSliderAdapter adapterBannerLearn;

    /**
     * API call to get banner ad list
     */
    private void apiCallForBannerAdsList() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().showLearnTabBannerAdsList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<BannerAd>>(getActivity(), "LearntabBanner_adsList", params.toString()) {
                    @Override
                    public void success(ArrayList<BannerAd> bannerAds) {
                        // An empty response hides the whole banner section. Otherwise the banners
                        // are filtered through an explicit iterator, because removing through the
                        // iterator is how items can be dropped while the list is being walked.
                        if (bannerAds.size() != 0) {
                            boolean[] removed = {false};
                            for (Iterator<BannerAd> iterator = bannerAds.iterator(); iterator.hasNext(); ) {
                                BannerAd banner = iterator.next();

                                // Banners that are null or have no image are dropped before any
                                // other check.
                                if (banner == null || TextUtils.isEmpty(banner.getImage())) {
                                    iterator.remove();
                                    continue;
                                } else {
                                    try {
                                        // A banner ending within two days (2 × 24 × 60 × 60 × 1000
                                        // = 172,800,000 ms) starts the shared banner countdown.
                                        // setCountDownTimerForBanner cancels the previous timer,
                                        // so the last such banner in the list decides the starting
                                        // time.
                                        Date d = AppConstants.expiryDateFormat.parse(banner.getExpires());
                                        long endDate = d.getTime();
                                        long currentDate = System.currentTimeMillis();
                                        if (currentDate < endDate) {
                                            long timetaken = endDate - currentDate;
                                            if (timetaken < 2 * 24 * 60 * 60 * 1000L) {
                                                setCountDownTimerForBanner(endDate - currentDate);
                                            } else {
                                                binding.tvTimer2.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        binding.tvTimer2.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Built and run at once for each banner. If the cached click count
                                // for the banner's type has reached its maxAdClick, the banner is
                                // removed through the same iterator. The one-element array lets
                                // the anonymous class raise the removed flag, since captured
                                // locals must be effectively final.
                                runnableAd = new Runnable() {
                                    @Override
                                    public void run() {

                                        if (bannerAdClickCount != null && bannerAdClickCount.size() != 0) {
                                            for (int i = 0; i < bannerAdClickCount.size(); i++) {
                                                for (Map.Entry<String, Integer> entry : bannerAdClickCount.entrySet()) {
                                                    if (entry.getKey().equals(banner.getType())) {
                                                        if (entry.getValue() >= banner.getMaxAdClick()) {
                                                            iterator.remove();
                                                            removed[0] = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (removed[0]) break;
                                            }
                                        }
                                    }
                                };

                                runnableAd.run();
                            }


                            // bannerAdArrayList is the list handed to learnBannerAdapter in
                            // onCreateView. It is refilled in place rather than replaced, so that
                            // notifyDataSetChanged shows the new banners.
                            bannerAdArrayList.clear();
                            bannerAdArrayList.addAll(bannerAds);
                            if (bannerAdArrayList != null && bannerAdArrayList.size() != 0) {
                                // The first banner with saleType 1 supplies the sale image and
                                // coupon code stored in default preferences; any later sale
                                // banners are ignored.
                                for (int i = 0; i < bannerAdArrayList.size(); i++) {
                                    if (bannerAdArrayList.get(i).getSaleType() != null && bannerAdArrayList.get(i).getSaleType() == 1) {
                                        defaultPreferences.edit().putString("stay_home_sale_banner", bannerAdArrayList.get(i).getImage()).apply();
                                        defaultPreferences.edit().putString("sales_banner_coupon_code", bannerAdArrayList.get(i).getCoupon()).apply();
                                        break;
                                    }
                                }

                                // A single banner needs no dots and no auto slide, so its slide
                                // callback is removed.
                                if (bannerAdArrayList.size() == 1) {
                                    binding.layoutDots.setVisibility(View.GONE);
                                    handler.removeCallbacks(sliderRunnable);
                                } else {
                                    handler.removeCallbacks(sliderRunnable, 400);
                                }
                                learnBannerAdapter.notifyDataSetChanged();
                                binding.llBannerAd.setVisibility(View.VISIBLE);
                            } else {
                                binding.llBannerAd.setVisibility(View.GONE);
                            }
                        } else {
                            binding.llBannerAd.setVisibility(View.GONE);
                        }
                    }

                    // A failure leaves whatever banners are already on screen.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Activation steps keyed by preference name. LinkedHashMap keeps insertion order, which
     * becomes the step order, and the same keys double as string resource names for the step
     * labels.
     */
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private SharedPreferences streakPreferences;

    /**
     * Receives the local "content_purchased" broadcast registered in onCreate. The user becomes
     * subscribed, the ad and pricing cards are hidden, the offer timer stops, and the cached offer
     * end date and banner data are removed from preferences.
     */
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("purchase", "suscribed");
            isSubscribed = true;
            isAdDisabled = true;
            binding.renew.llRenew.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
            binding.infinity.getRoot().setVisibility(View.GONE);
            binding.infinityOld.getRoot().setVisibility(View.GONE);
            binding.valmerixMoney.llValmerixMoney.setVisibility(View.GONE);
            binding.renew.getRoot().setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            defaultPreferences.edit().remove("infinity_end_date").commit();
            binding.llBannerAd.setVisibility(View.GONE);
            defaultPreferences.edit().remove("banner_data").commit();
            binding.llPerMonthBanner.getRoot().setVisibility(View.GONE);
        }
    };

    /**
     * On "profile_updated" the greeting is rebuilt with the new first name. binding is still null
     * before onCreateView runs, while the receiver is already registered from onCreate.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (binding != null) {
                firstName = AppUtils2.getUserFirstName(getActivity());
                binding.llWhatToDo.tvWhatToDo.setText(String.format("%s, what do you want to do today?", firstName));
            }
        }
    };

    /**
     * On "user_activated" the step named by the option extra is marked done in the map only. The
     * preferences are not touched, so getNextFalsePref and getNumberOfTruePrefs still see the
     * stored values.
     */
    private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String optionName = intent.getStringExtra("option");
            activationPrefsMap.put(optionName, true);
            if (isAdded()) setUpUserActivationBox();
        }
    };

    /**
     * Registered with the activity in onResume and removed in onPause. A purchase broadcast
     * reloads the user info, which hides the ad cards when the account is now subscribed.
     */
    private final BroadcastReceiver purchaseReceiverFromCRMLink = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("Hello payment22Learn", "hello");
            apiCallForUserInfo();
        }
    };
    /**
     * Any "enrolled_course" local broadcast reloads the enrolled courses from the server.
     */
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("expp", "recievercalled");
            apiCallForEnrolledCourses();
        }
    };


    /**
     * Countdown for a banner expiring within two days. It is cancelled in onPause and replaced
     * whenever a new banner timer starts.
     */
    private CountDownTimer countDownTimer2;
    /**
     * Auto-scrolls rvBannerAd one item at a time, wrapping to the first item after the last, and
     * posts itself again every 6 seconds. With 3 banners and position 2 visible, the next target
     * is 0.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();

            if (linearLayoutManager != null) {
                int prevPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (prevPosition < bannerAdArrayList.size() - 1) {
                    smoothScroller.setTargetPosition(prevPosition + 1);
                } else {
                    smoothScroller.setTargetPosition(0);
                }
                linearLayoutManager.startSmoothScroll(smoothScroller);
                handler.postDelayed(mRunnable, 6 * 1000L);
            }
        }
    };

    /**
     * Content items read, from level details, or -1 until known.
     */
    private int contentCount;

    /**
     * Seconds left on the offer timer. It is updated on each tick and saved in onPause as
     * infinity_time_long for the next setCountDownTimer.
     */
    private long timeRemainingSeconds;

    private CountDownTimer countDownTimer;


    /**
     * Shared with learnBannerAdapter and read by the slide runnables and the dot builder. It must
     * be refilled in place and never reassigned after onCreateView.
     */
    private ArrayList<BannerAd> bannerAdArrayList;
    List<?> sliderItems;
    BannerAdPagerAdapter learnBannerAdapter;
    private boolean isSubscribed;
    /**
     * Moves vpBanner one page forward, or back to the first page. It does not post itself again;
     * the page change listener in setupBanners posts it 6 seconds after each selected page, which
     * keeps the slide going.
     */
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = binding.vpBanner.getCurrentItem();
            if (currentItem < bannerAdArrayList.size() - 1) {
                binding.vpBanner.setCurrentItem(currentItem + 1, true);
            } else {
                binding.vpBanner.setCurrentItem(0, true);
            }
        }
    };

    /**
     * Rebuilds one bullet per banner in layoutDots, all in the inactive colour, then colours the
     * current page. currentPage must be a valid index; the page listener checks this before
     * calling.
     */
    private void addBottomDots(int currentPage) {
        if (isAdded()) {
            TextView[] dots = new TextView[bannerAdArrayList.size()];
            int colorsActive = R.color.pure_black_only;
            int colorsInactive = R.color.transparent_black_50;


            binding.layoutDots.removeAllViews();
            int padding = AppUtils.dpToPxSystem(2);

            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setPadding(0, 0, padding, 0);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                dots[i].setTextColor(ContextCompat.getColor(getActivity(), colorsInactive));
                binding.layoutDots.addView(dots[i]);
            }

            if (dots.length > 0)
                dots[currentPage].setTextColor(ContextCompat.getColor(getActivity(), colorsActive));
        }
    }

    private Gson gson;
    /**
     * Clicks per banner type. It is loaded from the cached map through the view model and written
     * back with insertIntoDB under saved_banner_ad_click after every click.
     */
    private HashMap<String, Integer> bannerAdClickCount;

    /**
     * Each of these flags lets its analytics event fire at most once per fragment instance.
     */
    private boolean recommendedContentViewed;
    private boolean streakCardViewed;

    /**
     * Rating picked on the recommend scale, from 1 to 10, or 0 when the checked id is not one of
     * the ten rating buttons.
     */
    private int recommendRating;

    private View infinity, referral, tryValmeRix, recommend_scale;

    private SharedPreferences weakTopicPreferences;

    private boolean streakTextViewed;
    private boolean recommendedChapter;
    private boolean weakTopicsViewed;
    private boolean otherOptionsViewed;
    private boolean referralViewed;
    private boolean emoneyViewed;
    private boolean recentlyViewed;
    private boolean enrolledCoursesViewed;
    private boolean scrollToReferral;
    private boolean scroll25;
    private boolean scroll50;
    private boolean scroll100;


    /**
     * Loads enrolled courses with their progress. The loading placeholder appears only while no
     * list is held, so a refresh keeps the old rows on screen until the response arrives.
     */
    private void apiCallForEnrolledCourses() {
        if (enrolledCourses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholderMessage.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingView.playAnimation();
            binding.placeholder.loadingView.setVisibility(View.VISIBLE);
            binding.placeholder.llNoInternet.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userCacheManager.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface(20).getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", commonParams.toString()) {
                    // NEW_TASK together with CLEAR_TASK clears the current task, leaving the join
                    // screen as its only activity. show_all_courses and default_selection are both
                    // false here.
                    private void openJoinCourses(View view) {
                        Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
                        intent.putExtra("show_all_courses", false);
                        intent.putExtra("default_selection", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    // On failure the spinner stops. With no courses held, the placeholder shows
                    // either the no-internet view or the error message and the course section
                    // hides. Otherwise the cached rows stay and the placeholder goes away.
                    @Override
                    public void failure(APIError error) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.loadingView.cancelAnimation();
                        binding.placeholder.loadingView.setVisibility(View.GONE);

                        if (enrolledCourses == null || enrolledCourses.size() == 0) {
                            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
                            if (error.isNoInternet()) {
                                binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeholder.tvPlaceholderMessage.setText(error.getMessage());
                                binding.placeholder.llNoInternet.setVisibility(View.GONE);
                            }
                            binding.llEnrolledCourses.setVisibility(View.GONE);
                        } else
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(CourseDictionary dictionary) {
                        // Courses per category, counted once by the combined name-plus-id key that
                        // the max search splits later, and once by name alone.
                        HashMap<String, Integer> coursesPerCategory = new HashMap<>();
                        HashMap<String, Integer> coursesPerCategoryName = new HashMap<>();
                        DebugLog.log("pur","enrolled called");
                        if (isAdded()) {
                            if (dictionary != null) {
                                ArrayList<Course> courses = dictionary.getPurchasedCourses();
                                // The course list is cached as JSON before the null and empty
                                // checks, so the cache always reflects the latest response.
                                insertIntoDB("enrolled_courses", gson.toJson(courses));
                                if (courses != null && courses.size() != 0) {
                                    checkAndDownloadCourses(courses);
                                    // The first-course reminders are scheduled once. This happens
                                    // only for a user who has read no content and attempted no
                                    // test, with both counts at 0 or still -1, and only while the
                                    // flag is not yet set.
                                    if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
                                        forceOpenCourseNotification(getActivity(), courses.get(0), courses.size() > 1 ? courses.get(1) : null);
                                        defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
                                    }
                                    // Courses missing a category name or id are left out of both
                                    // counts.
                                    for (Course course : courses) {
                                        if (!TextUtils.isEmpty(course.getCatName()) && !TextUtils.isEmpty(course.getCatId())) {
                                            Integer count = coursesPerCategory.get(course.getCatNameId()) == null ? 0 : coursesPerCategory.get(course.getCatNameId());
                                            coursesPerCategory.put(course.getCatNameId(), count + 1);
                                            Integer nameCount = coursesPerCategoryName.get(course.getCatName()) == null ? 0 : coursesPerCategoryName.get(course.getCatName());
                                            coursesPerCategoryName.put(course.getCatName(), nameCount + 1);
                                        }
                                    }
                                    // Category chips are rebuilt from the response. The All
                                    // Courses entry is added only when more than one category
                                    // exists; otherwise the chip row is hidden.
                                    categories.clear();
                                    categories.addAll(dictionary.getUserCategoriesOfInterest());
                                    if (categories.size() > 1) {
                                        CourseDictionary.UserCategoriesOfInterest allCourses = new CourseDictionary.UserCategoriesOfInterest();
                                        allCourses.setName("All Courses");
                                        categories.add(0, allCourses);
                                        courseCategoryAdapter.notifyDataSetChanged();
                                        binding.rvCourseCategories.setVisibility(View.VISIBLE);
                                    } else
                                        binding.rvCourseCategories.setVisibility(View.GONE);

                                    // category with the most enrolled courses; keys are "name+id"
                                    Map.Entry<String, Integer> maxCat = null;
                                    // Only a strictly greater count replaces the current maximum,
                                    // so ties go to whichever entry the HashMap yields first. With
                                    // counts JEE+12 at 3 and NEET+7 at 2, JEE+12 wins.
                                    for (Map.Entry<String, Integer> currCategory : coursesPerCategory.entrySet()) {
                                        if (maxCat == null || currCategory.getValue().compareTo(maxCat.getValue()) > 0) {
                                            maxCat = currCategory;
                                        }
                                    }
                                    String cateName = "", cateId = "";
                                    if (maxCat != null && maxCat.getKey() != null) {
                                        // The key is split on a literal plus sign, escaped for the
                                        // regex, so "JEE+12" gives the name JEE and the id 12.
                                        String keys[] = maxCat.getKey().split("\\+");
                                        cateName = keys[0];
                                        cateId = keys[1];
                                    }
                                    // Empty parts or the placeholder "0" leave the current
                                    // category unchanged, as does a result equal to the stored
                                    // name and id.
                                    if ((!TextUtils.isEmpty(cateName) && !cateName.equalsIgnoreCase("0")) && (!TextUtils.isEmpty(cateId) && !cateId.equalsIgnoreCase("0"))) {
                                        if (!catName.equalsIgnoreCase(cateName) || !catId.equalsIgnoreCase(cateId)) {
                                            catName = cateName;
                                            if (catId != cateId) {
                                                catId = cateId;
                                                DebugLog.log("catid", catId + "");
                                                // The renewal countdown restarts for the new
                                                // category. expiryBanner runs only when the user
                                                // data carries used bundles.
                                                if (defaultPreferences != null && mContext != null) {
                                                    if (countDownTimerExpiryBanner != null)
                                                        countDownTimerExpiryBanner.cancel();
                                                    if (mUserdata != null && mUserdata.getUserUsedBundles() != null)
                                                        expiryBanner();
                                                }
                                            }
                                            // The host activity is told the new name when it
                                            // implements CategoryChangeListener.
                                            // setUpCategoryNameFunctions then saves the category
                                            // and refreshes the offer banners and notifications.
                                            if (onCategoryChangeListener != null)
                                                onCategoryChangeListener.onCategoryChanged(catName);
                                            binding.userActivation.tvGetStarted.setText("Get Started for " + catName);
                                            setUpCategoryNameFunctions(catName);
                                        }
                                    }
                                    enrolledCourses.clear();
                                    enrolledCourses.addAll(courses);
                                    // Fewer than three courses shows the join-more card, whose
                                    // button opens the join screen in a cleared task.
                                    if (enrolledCourses.size() < 3) {
                                        binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                                        binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                                        binding.tvCourseMessage.setText(R.string.less_courses);
                                        binding.btnEnroll.setText(R.string.join_more_courses);
                                        binding.btnEnroll.setOnClickListener(view -> {
                                            openJoinCourses(view);
                                        });
                                    }
                                    int max;
                                    // Up to seven courses are all listed. With more, the adapter
                                    // shows 8 rows and the card offers the rest, so 12 courses
                                    // give "View 5 more".
                                    if (enrolledCourses.size() <= 7) {
                                        max = enrolledCourses.size();
                                        binding.cvViewAll1.setVisibility(View.GONE);
                                        binding.cvViewMore1.setVisibility(View.GONE);
                                    } else {
                                        binding.cvViewAll1.setVisibility(View.GONE);
                                        max = 8;
                                        int temp = enrolledCourses.size() - 7;
                                        binding.cvViewMore1.setVisibility(View.VISIBLE);
                                        binding.tvViewMore1.setText("View " + temp + " more");
                                        firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
                                    }

                                    enrolledCourseAdapter.setCourseCount(max);
                                    enrolledCourseAdapter.notifyDataSetChanged();
                                    binding.llEnrolledCourses.setVisibility(View.VISIBLE);
                                    // When a chip other than All is selected, the view-all click
                                    // runs here, and onClick then opens CategoryCourseActivity for
                                    // that chip.
                                    if (!enrolledCourseAdapter.getFilter().equalsIgnoreCase("all")) {
                                        binding.cvViewAll1.performClick();
                                    }
                                } else {
                                    // An empty list is requested once more. A second empty answer
                                    // opens the join screen and resets the counter for next time.
                                    binding.llEnrolledCourses.setVisibility(View.GONE);
                                    if (enrolledCallCount == 1) {
                                        apiCallForEnrolledCourses();
                                        enrolledCallCount++;
                                    } else if (enrolledCallCount == 2) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("default_selection", false);
                                        bundle.putBoolean("show_all_courses", false);
                                        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class)
                                                .putExtras(bundle));
                                        enrolledCallCount = 1;
                                    }
                                }
                            }
                            // Every successful response that reaches this point ends the refresh
                            // spinner and removes the placeholder.
                            binding.swipeRefreshLayout.setRefreshing(false);
                            binding.placeholder.loadingView.cancelAnimation();
                            binding.placeholder.loadingView.setVisibility(View.GONE);
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void apiCallForFeaturedContent() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserStaticContent(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "Get_UserStaticContent_CatId", commonParams.toString()) {
                    @Override
                    public void success(HomeFeedResponse homeFeedResponse) {
                        // Feeds with neither a title nor a question title are removed from the
                        // response list in place before display.
                        Iterator<Feed> itr = homeFeedResponse.getFeedList() == null ? Collections.emptyIterator() : homeFeedResponse.getFeedList().iterator();
                        while (itr.hasNext()){
                            Feed f = itr.next();
                            if(TextUtils.isEmpty(f.getTitle()) && TextUtils.isEmpty(f.getQTitle()))
                                itr.remove();
                        }
                        // The list is cleared first, and a response with no feeds hides the
                        // featured section.
                        featuredContent.clear();
                        if (homeFeedResponse.getFeedList() == null || homeFeedResponse.getFeedList().size() == 0)
                            binding.llFeaturedContent.setVisibility(View.GONE);
                        else {
                            featuredContent.addAll(homeFeedResponse.getFeedList());
                            featuredContentAdapter.notifyDataSetChanged();
                            binding.llFeaturedContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Fetches the most recent streak day from the server. fetchDailyData calls it only when the
     * local streak table is empty, to seed it.
     */
    private void apiCallForLastStreakData() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getLastStreakData(commonParams.getMap())
                .enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "LastStreakdata", commonParams.toString()) {
                    @Override
                    public void success(DailyStreakData data) {
                        if (isAdded()) {
                            String durationstr = data.getReadTime();
                            String streakcountstr = data.getStreakcount();
                            String totalLearningDaysStr = data.getTotallearningdays();

                            // A missing date or count leaves everything as it is.
                            if (TextUtils.isEmpty(data.getDate()) || TextUtils.isEmpty(durationstr) || TextUtils.isEmpty(streakcountstr) || TextUtils.isEmpty(totalLearningDaysStr))
                                return;
                            long duration = (TextUtils.isEmpty(durationstr) || durationstr.equalsIgnoreCase("0")) ? 0 : Long.parseLong(durationstr);
                            int streakCount = (TextUtils.isEmpty(streakcountstr) || streakcountstr.equalsIgnoreCase("0")) ? 0 : Integer.parseInt(streakcountstr);
                            int totalLearningDays = (TextUtils.isEmpty(totalLearningDaysStr) || totalLearningDaysStr.equalsIgnoreCase("0")) ? 0 : Integer.parseInt(totalLearningDaysStr);
                            try {
                                // The server date is reformatted with STREAK_DATE_FORMAT for the
                                // stored row, while the row id is today's day of the year, not
                                // that date's.
                                Date date = AppConstants.API_DATE_FORMAT.parse(data.getDate());
                                String string = AppConstants.STREAK_DATE_FORMAT.format(date);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                int currdate = calendar.get(Calendar.DAY_OF_YEAR);
                                ContentValues values = new ContentValues();
                                values.put("_id", currdate);
                                values.put("date", string);
                                values.put("duration", duration);
                                values.put("streak_count", streakCount);
                                values.put("longest_streak", 0);
                                values.put("total_learning_days", totalLearningDays);
                                Uri uri = getActivity() == null ? null : getActivity().getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                                if (uri != null)
                                    DebugLog.logDebug(TAG, "Uri: " + uri);
                                // Yesterday is now minus 24 hours, formatted like the server date.
                                // The streak label appears only when the last active day was
                                // yesterday and the streak is non-zero, and then the activation
                                // and progress cards hide.
                                Date yest = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
                                String yesterday = AppConstants.API_DATE_FORMAT.format(yest);
                                if (streakCount != 0 && yesterday.equals(data.getDate())) {
                                    binding.tvStreakText.setText(String.format("%s Day Streak", streakcountstr));
                                    binding.tvStreakText.setVisibility(View.VISIBLE);
                                    binding.streakActivation.clStreakActivation.setVisibility(View.GONE);
                                    binding.streakProgress.cvStreak.setVisibility(View.GONE);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Replaces the -1 level counts with real values from the server and caches them in
     * levelPreferences. Until this succeeds on a first run, setUpUserActivationBox returns early
     * and shouldOpenBackDialog answers false.
     */
    private void apiCallForLevelDetails() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .add("UserId", userCacheManager.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<LevelDetails>(getActivity(), "UserLevelDetails", commonParams.toString()) {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void success(LevelDetails levelDetails) {
                        levelPreferences.edit().putInt("content", levelDetails.getConRead()).commit();
                        levelPreferences.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                        // The cached correct_answers comes from the new-level object, while the
                        // field below takes the total correct count. Each value is committed
                        // synchronously.
                        if (levelDetails.getNewLevel() != null)
                            levelPreferences.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                        contentCount = levelDetails.getConRead();
                        testCount = levelDetails.getTestAttempted();
                        correctQuestions = levelDetails.getTotalCorrectQuestions();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Downloads the offline notification list, sending category "0", caches it, and arms an alarm
     * for its first entry.
     */
    private void apiCallForOfflineNotifications() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0")
                .build();
        RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap())
                .enqueue(new ResponseResolver<OfflineNotificationObject>(getActivity(), "GetNotification_offline", commonParams.toString()) {
                    @Override
                    public void success(OfflineNotificationObject response) {
                        // Notification times arrive as MM/dd/yyyy hh:mm:ss a in the US locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        if (isAdded() && response.getOfflineNotifications().size() != 0) {
                            // Copying through a LinkedHashSet drops duplicates, as
                            // OfflineNotification's equals and hashCode decide, and keeps the
                            // first-seen order.
                            LinkedHashSet<OfflineNotification> mitems = new LinkedHashSet<>(response.getOfflineNotifications());
                            response.getOfflineNotifications().clear();
                            response.setOfflineNotifications(new ArrayList<>(mitems));
                            String data = gson.toJson(response.getOfflineNotifications());
                            // The whole deduplicated list is stored as JSON under offline_data.
                            // setUpCategoryNameFunctions fetches again whenever this entry is
                            // empty.
                            notificationPreferences.edit().putString("offline_data", data).apply();
                            try {
                                OfflineNotification offlineNotification = response.getOfflineNotifications().get(0);
                                // Entry 0 is scheduled here, so 1 is stored as the next index to
                                // use.
                                defaultPreferences.edit().putInt("next_notification_index", 1).apply();
                                Intent notificationIntent = new Intent(getActivity(), OfflineNotificationPublisher.class);
                                notificationIntent.putExtra("link", offlineNotification.getLinks());
                                notificationIntent.putExtra("desc", offlineNotification.getDescription());
                                notificationIntent.putExtra("title", offlineNotification.getTitle());
                                notificationIntent.putExtra("image", offlineNotification.getImg());
                                notificationIntent.putExtra("type", offlineNotification.getType());
                                notificationIntent.putExtra("name", offlineNotification.getNotificationTypeName());
                                // A time that does not parse throws ParseException, which is
                                // caught below, and no alarm is set.
                                Date notifyAt = dateFormat.parse(offlineNotification.getTime());
                                // A fixed request code of 600 with the same intent target resolves
                                // to the same PendingIntent. Cancelling it first means only the
                                // newest alarm stays pending. ONE_SHOT lets it fire once, and
                                // UPDATE_CURRENT puts this notification's extras on it.
                                PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(), 600, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager manager = getActivity() == null ? null : (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                                if (manager != null) {
                                    manager.cancel(broadcast);
                                    if (notifyAt != null)
                                        manager.set(AlarmManager.RTC_WAKEUP, notifyAt.getTime(), broadcast);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Fills popularContent and popularTest. The recommended document and test screens receive
     * these as trending_content and popular_test.
     */
    private void apiCallForOldRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        if (isAdded()) {
                            popularContent.clear();
                            if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
                                popularContent.addAll(recommendation.getContent());
                            }
                            popularTest.clear();
                            if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
                                popularTest.addAll(recommendation.getTest());
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void apiCallForRecentlyViewed() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface().getRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // A failure hides the section only when nothing is already listed.
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(ArrayList<Content> content) {
                        if (isAdded()) {
                            if (content != null && content.size() != 0) {
                                // The cache gets the server list as is. The on-screen list also
                                // gets a trailing empty Content as the see-all tile, which
                                // onRecentlyViewedClick recognises by its last position.
                                insertIntoDB("recently_viewed", gson.toJson(content));
                                recentlyViewedArrayList.clear();
                                recentlyViewedArrayList.addAll(content);
                                recentlyViewedArrayList.add(new Content());
                                binding.llRecentlyViewed.setVisibility(View.VISIBLE);
                                recentlyViewedContentAdapter.notifyDataSetChanged();
                            } else {
                                binding.llRecentlyViewed.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

  /**
   * Sends the recommend rating with an optional message, feedback type 1 and a fixed app version
   * string. A success sets recommend_rating_given, which keeps the scale hidden on later launches.
   */
  private void apiCallForRecommendationRating(int ratingValue, String message) {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("rating", ratingValue)
      .add("message", message)
      .add("feedbacktype", 1)
      .add("appversion", "3.4.9_iitjamphysics")
      .build();

    RestClient.getNewApiInterface().saveUserRating(commonParams.getMap())
      .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "SaveUserFeedbackData", commonParams.toString()) {
        @Override
        public void success(StatusMessage statusMessage) {
          defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  /**
   * Loads recommended content, tests and courses, then chains apiCallForRecommendedContent. That
   * call chains apiCallToShowHideDynamicTestButton, which finally builds the activation checklist,
   * so the checklist waits for all three responses.
   */
  private void apiCallForRecommendations() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendations(commonParams.getMap())
      .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
        @Override
        public void success(Recommendation recommendation) {
          if (!isAdded())
            return;
          recommendedContent.clear();
          if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
            binding.userActivation.cvContent.setVisibility(View.VISIBLE);
            // The cache and recommendedContent take only the real items. The tile below is
            // appended to the response list alone, and the adapter shows that response list.
            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
            recommendedContent.addAll(recommendation.getContent());
            // Trailing empty item acts as the "see all" tile
            recommendation.getContent().add(new Content());
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager;
            // Two horizontal rows are used when there are at least two real items, and one row
            // otherwise.
            if (recommendedContent.size() > 1)
              gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            else
              gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);

            binding.rvRecommendedContent.setNestedScrollingEnabled(false);
            binding.rvRecommendedContent.setLayoutManager(gridLayoutManager);
            mContentRecyclerAdapter = new ContentRecyclerAdapter(getActivity(), recommendation.getContent(), (view, position) -> {
              if (!isAdded())
                return;
              // The last adapter position is the tile and opens the full recommended screen with
              // both the recommended and trending lists. Any other position opens that content
              // item.
              if (position == recommendation.getContent().size() - 1) {
                Bundle bundle = new Bundle();
                bundle.putString("recommended_content", gson.toJson(recommendedContent));
                bundle.putString("trending_content", gson.toJson(popularContent));
                startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundle));
              } else {
                Bundle params = new Bundle();
                params.putString("Clicked_Index", String.valueOf(position));
                firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", params);
                Content content1 = recommendation.getContent().get(position);
                Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("conId", content1.getConId());
                extras.putString("contentType", content1.getType());
                extras.putString("click_src", "Learn Tab Recommended Content");
                extras.putString("click_src_name", "Learn Tab");
                intent.putExtras(extras);
                startActivity(intent);
                AppUtils2.logDocViewEvent(getActivity(), "Learn Tab Recommended Content", content1.getType());
              }
            });
            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);

            // The first recommended item is compared as JSON with the one saved under
            // weekly_content. A different item is saved and gets a new Wednesday notification, so
            // an unchanged item never reschedules.
            Content con = recommendation.getContent().get(0);
            String conJson = new Gson().toJson(con);
            String oldCon = defaultPreferences.getString("weekly_content", "");
            if (TextUtils.isEmpty(oldCon) || !conJson.equalsIgnoreCase(oldCon)) {
              defaultPreferences.edit().putString("weekly_content", conJson).apply();
              scheduleContentNotification(getActivity(), con);
            }
          } else {
            binding.llRecommendedContent.setVisibility(View.GONE);
          }
          recommendedTest.clear();
          // Tests follow the same pattern: they are cached, copied, given a tile on the response
          // list, and a changed first test gets a Sunday notification.
          if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
            recommendedTest.addAll(recommendation.getTest());
            recommendation.getTest().add(new Test());
            binding.userActivation.cvTest.setVisibility(View.VISIBLE);

            Test test = recommendation.getTest().get(0);
            String testJson = new Gson().toJson(test);
            String oldTest = defaultPreferences.getString("weekly_test", "");
            if (TextUtils.isEmpty(oldTest) || !testJson.equalsIgnoreCase(oldTest)) {
              defaultPreferences.edit().putString("weekly_test", testJson).apply();
              scheduleTestNotification(getActivity(), test);
            }
          } else {
            // With no tests, an empty JSON array is stored under recommended_tests.
            String emptyList = gson.toJson(new ArrayList<>());
            defaultPreferences.edit().putString("recommended_tests", emptyList).apply();
          }
          recommendedCourses.clear();
          // A changed first course is saved under weekly_course and rescheduled for Friday.
          if (recommendation.getCourses() != null && recommendation.getCourses().size() != 0) {
            recommendedCourses.addAll(recommendation.getCourses());

            Course course = recommendation.getCourses().get(0);
            String courseJson = new Gson().toJson(course);
            String oldCourse = defaultPreferences.getString("weekly_course", "");
            if (TextUtils.isEmpty(oldCourse) || !courseJson.equalsIgnoreCase(oldCourse)) {
              defaultPreferences.edit().putString("weekly_course", courseJson).apply();
              scheduleCourseNotification(getActivity(), course);
            }
          }

          // The chained request is posted to the UI thread through the activity.
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> reloadRecommendedContent());
          }
        }

        private void reloadRecommendedContent() {
          apiCallForRecommendedContent();
        }

        @Override
        public void failure(APIError error) {
          // On failure the recommended content section is hidden.
          binding.llRecommendedContent.setVisibility(View.GONE);
        }
      });
  }

  private void apiCallForRecommendedChapters() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendedChaptersList(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<RecommendedChaptersList>>(getActivity(), "Recommendations_Chapters_Only", commonParams.toString()) {
        @Override
        public void success(ArrayList<RecommendedChaptersList> list) {
          if (!isAdded())
            return;
          // The held list is cleared and refilled; two grid rows are used when there is more than
          // one chapter.
          mRecommendedChaptersLists.clear();
          if (list.size() != 0) {
            mRecommendedChaptersLists.addAll(list);
            binding.llRecommendedChapters.setVisibility(View.VISIBLE);
            GridLayoutManager mLayoutManager;
            if (list.size() > 1)
              mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            else
              mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
            binding.rvRecommendedChapters.setNestedScrollingEnabled(false);
            binding.rvRecommendedChapters.setLayoutManager(mLayoutManager);
            mHorizontalChapterAdapter = new RecommendedChaptersAdapter(getActivity(), mRecommendedChaptersLists, (view, position) -> {
              if (!isAdded())
                return;
              Bundle params = new Bundle();
              params.putString("Clicked_Index", String.valueOf(position));
              firebaseAnalytics.logEvent("LearnScr_Recomm_chapter_click", params);
              Bundle bundle = new Bundle();
              // isSubTopic is set only for chapters that have sub-courses. The chapter id goes as
              // courseId and the parent course id as baseCourseId.
              if (list.get(position).getNumberOfSubcourses() > 0)
                bundle.putBoolean("isSubTopic", true);
              bundle.putString("courseId", list.get(position).getChapterId());
              bundle.putString("baseCourseId", list.get(position).getCourseId());

              Intent intent = new Intent(getActivity(), SubCourseActivity.class);
              intent.putExtras(bundle);
              if (getActivity() != null) {
                getActivity().startActivity(intent);
              }
            });
            binding.rvRecommendedChapters.setAdapter(mHorizontalChapterAdapter);
            mHorizontalChapterAdapter.notifyDataSetChanged();
          } else {
            binding.llRecommendedChapters.setVisibility(View.GONE);
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  /**
   * Fills activationContent, the pool that setUpUserActivationBox counts by type and that the
   * activation popup filters into document and video lists.
   */
  private void apiCallForRecommendedContent() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getRecommendedContent(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
        @Override
        public void success(ArrayList<Content> list) {
          if (!isAdded())
            return;
          activationContent.clear();
          if (list.size() != 0) {
            activationContent.addAll(list);
          }
          // Then asks whether the dynamic test step applies, which rebuilds the checklist.
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshDynamicTestButton());
          }
        }

        private void refreshDynamicTestButton() {
          apiCallToShowHideDynamicTestButton();
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  /**
   * Reloads the user from the server and saves it. A subscribed user then gets nearly the same
   * changes as in purchaseReceiver: the ad cards, the offer timer and the cached offer and banner
   * data are dropped.
   */
  private void apiCallForUserInfo() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("apiKey", "YOUR_API_KEY")
      .add("userid", userCacheManager.getUserId())
      .add("token", userCacheManager.getToken())
      .build();

    RestClient.getNewApiInterface().getUserInfo(commonParams.getMap())
      .enqueue(new ResponseResolver<UserData>(getActivity(), "GetUserInfo", commonParams.toString()) {
        @Override
        public void success(UserData userData) {
          if (userData != null) {
            DebugLog.log("Hello payment33", "hello");
            userCacheManager.saveUserData(userData);
            if (userData.isSubscribed()) {
              isSubscribed = true;
              isAdDisabled = true;
              binding.renew.btnRenew.setVisibility(View.GONE);
              binding.cvValmeRixPricing.setVisibility(View.GONE);
              binding.infinity.getRoot().setVisibility(View.GONE);
              binding.infinityOld.getRoot().setVisibility(View.GONE);
              binding.valmerixMoney.llValmerixMoney.setVisibility(View.GONE);
              binding.renew.getRoot().setVisibility(View.GONE);
              if (countDownTimer != null)
                countDownTimer.cancel();
              defaultPreferences.edit().remove("infinity_end_date").commit();
              binding.llBannerAd.setVisibility(View.GONE);
              defaultPreferences.edit().remove("banner_data").commit();
              binding.llPerMonthBanner.getRoot().setVisibility(View.GONE);
            }
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  /**
   * Fetches weak sections for all courses (courseId "0", days 0), keeps at most five, and caches
   * them with a timestamp that showWeakTopics uses to reuse them for a day.
   */
  private void apiCallForWeakTopics() {

    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("courseId", "0")
      .add("days", 0)
      .build();

    RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
      .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
        @Override
        public void success(ArrayList<WeakTopic> list) {
          if (!isAdded()) return;
          if (getActivity() == null) return;
          if (list == null || list.size() == 0) {
            binding.llWeakTopics.setVisibility(View.GONE);
          } else {

            // Lists longer than five are cut to their first five, so 8 topics keep topics 0 to 4.
            if (list.size() > 5) {
              list = new ArrayList<>(list.subList(0, 5));
            }

            // The timestamp uses MMM/dd/yyyy hh:mm:ss a in the US locale. showWeakTopics parses it
            // with the same pattern, so the two must change together.
            SimpleDateFormat format = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            String currentDate = format.format(new Date(System.currentTimeMillis()));
            weakTopicPreferences.edit().putString("date_weak_topic", currentDate).apply();
            weakTopicPreferences.edit().putString("list_weak_topic", new Gson().toJson(list)).apply();
            weakTopicArrayList.clear();
            weakTopicArrayList.addAll(list);
            weakTopicAdapter.notifyDataSetChanged();
            binding.llWeakTopics.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void failure(APIError error) {
          binding.llWeakTopics.setVisibility(View.GONE);
        }
      });
  }

  private void apiCallToCreateCouponCode() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
      .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "GetUserSpecificCouponCode", commonParams.toString()) {
        @Override
        public void success(StatusMessage message) {
          if (!TextUtils.isEmpty(message.getMessage())) {
            // Concatenating the spanned HTML into a String keeps only its text. The bold therefore
            // comes from the StyleSpan, which starts at index 13, the colon of "or Share Code: ",
            // and runs to the end.
            String shareCodeText = "or Share Code: " + AppUtils2.toSpanned("<b>" + message.getMessage() + "<b>");
            Spannable spannable = new SpannableString(shareCodeText);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 13, shareCodeText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            binding.referral.tvShareCode.setText(spannable);
            binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
            // The coupon is persisted in the cached user data only when a user object is already
            // loaded and the user is still signed in (a refused device has been signed out meanwhile).
            // The label is updated either way.
            if (mUserdata != null && userCacheManager.isLoggedIn()) {
              mUserdata.setCouponCode(message.getMessage());
              userCacheManager.saveUserData(mUserdata);
            }
          }
        }

        @Override
        public void failure(APIError error) {

        }
      });
  }

  /**
   * Stores whether the dynamic test step applies and rebuilds the checklist with that value.
   */
  private void apiCallToShowHideDynamicTestButton() {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userCacheManager.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .build();

    RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap())
      .enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
        @Override
        public void success(ShowDynamicTest showDynamicTest) {
          if (!isAdded()) return;
          LearnFragment.this.showDynamicTest = showDynamicTest.isIsDynamicTestButtonShow();
          setUpUserActivationBox();
        }

        @Override
        public void failure(APIError error) {
        }
      });
  }

  /**
   * Looks at no more than the first five courses. Each one without a row in the course provider is
   * collected, and all missing ids go to a single CourseDownloadTask. Any exception ends the check
   * silently.
   */
  private void checkAndDownloadCourses(ArrayList<Course> subjects) {
    try {
      int maxCount = Math.min(subjects.size(), 5);
      ArrayList<String> list = new ArrayList<>();
      for (int i = 0; i < maxCount; i++) {
        String subjectId = subjects.get(i).getCourseId();

        boolean isExist = false;
        Uri CONTENT_URI = Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, subjectId);
        String[] projection = new String[]{"_id", "course_id"};
        Cursor cursor = null;
        if (getActivity() != null) {
          cursor = (getActivity()).getContentResolver().query(CONTENT_URI, projection, null, null, null);
        }

        // A non-empty cursor means the course is already stored locally.
        if (cursor != null && cursor.getCount() != 0) {
          isExist = true;
          cursor.close();
        }

        if (!isExist) {
          list.add(subjectId);
        }
      }

      if (list.size() != 0) {
        // The download task gets the context kept from onAttach and the session token.
        new CourseDownloadTask(mContext, userCacheManager.getToken()).execute(list.toArray(new String[0]));
      }

    } catch (Exception e) {
    }
  }

  /**
   * src 0 opens the system chooser, while 1 and 2 aim the same invite text at two fixed app
   * packages. Each case shows a toast when no activity can handle the intent, and only cases 0 and
   * 1 log an analytics event.
   */
  private void createShareIntent(int src) {
    String shareBody = getString(R.string.invite_link);

    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    PackageManager pm = mContext.getPackageManager();

    Bundle params = new Bundle();
    params.putString("Screen_Name", "Learn Screen");

    switch (src) {
      case 0: {
        firebaseAnalytics.logEvent("Share_with_friend_share", params);

        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(Intent.createChooser(sharingIntent, "Share using"));
        else
          Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      }
      break;
      case 1: {
        firebaseAnalytics.logEvent("Share_with_friend_whatsapp", params);

        sharingIntent.setPackage("com.whatsapp");

        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(sharingIntent);
        else
          Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
      }
      break;
      case 2: {
        sharingIntent.setPackage("com.facebook.katana");

        if (sharingIntent.resolveActivity(pm) != null)
          startActivity(sharingIntent);
        else
          Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();
      }
      break;
    }
  }

  /**
   * Sets dontaskagain in the apprater preferences.
   */
  private void doNotShowAgain() {
    SharedPreferences.Editor editor = appRaterPreferences.edit();
    editor.putBoolean("dontaskagain", true);
    editor.apply();
  }

  /**
   * Seeds the local streak table from the server's last streak day when the table is empty. It
   * then always requests today's data, which updates the streak cards.
   */
  private void fetchDailyData() {
    if (!isAdded() || getActivity() == null) {
      return;
    }
    String[] projection = new String[]{"date", "duration", "streak_count", "total_learning_days"};
    Cursor cursor = getActivity().getContentResolver().query(StreakContract.DailyStreakContract.CONTENT_URI, projection, null, null, null);
    if (cursor == null || cursor.getCount() <= 0) {
      if (cursor != null) {
        cursor.close();
      }
      apiCallForLastStreakData();
    } else {
      cursor.close();
    }
    apiCallForCurrentDayData();
  }

    /**
     * Schedules a "Recommended Course" notification for the given course in ten minutes,
     * and one for the second course, if any, in an hour.
     */
    private void forceOpenCourseNotification(Context context, Course course, Course secondCourse) {
        Intent courseIntent = new Intent(context, CourseActivity.class);
        Intent publisherIntent = new Intent(context, MyNotificationPublisher.class);
        publisherIntent.putExtra("courseId", course.getCourseId());
        publisherIntent.putExtra("intent", courseIntent);
        publisherIntent.putExtra("title", "Recommended Course for You!");
        publisherIntent.putExtra("text", course.getTitle());
        publisherIntent.putExtra("icon", R.drawable.course_noti);
        // Request code 3464 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the new
        // extras. Cancelling before setExact replaces any earlier alarm instead of adding a second
        // one.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 3464, publisherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From Android 12 on, exact alarms need the user's permission. Without it, the settings
        // screen for that permission opens and this first alarm is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(broadcast);
                // 600,000 ms is ten minutes from now. The second course below uses 3,600,000 ms,
                // one hour, under request code 3536.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L, broadcast);
            } else {
                startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
            }
        } else if (alarmManager != null) {
            alarmManager.cancel(broadcast);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L, broadcast);
        }
        if (secondCourse != null) {
            Intent secondCourseIntent = new Intent(context, CourseActivity.class);
            Intent secondPublisherIntent = new Intent(context, MyNotificationPublisher.class);
            secondPublisherIntent.putExtra("courseId", secondCourse.getCourseId());
            secondPublisherIntent.putExtra("intent", secondCourseIntent);
            secondPublisherIntent.putExtra("title", "Recommended Course for You!");
            secondPublisherIntent.putExtra("text", secondCourse.getTitle());
            secondPublisherIntent.putExtra("icon", R.drawable.course_noti);
            PendingIntent secondBroadcast = PendingIntent.getBroadcast(context, 3536, secondPublisherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.cancel(secondBroadcast);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000L, secondBroadcast);
            }
        }
    }

    /**
     * Creates a new LearnFragment with the given arguments.
     */
    public static LearnFragment getInstance(Bundle bundle) {
        LearnFragment fragment = new LearnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the first key, in map order, whose stored preference is still false, or "" once
     * every step is done. It reads the preferences rather than the map values, so a step marked
     * only in the map still counts as pending.
     */
    private String getNextFalsePref() {
        for (String key : activationPrefsMap.keySet()) {
            if (!defaultPreferences.getBoolean(key, false)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Counts the map keys whose stored preference is true. Keys removed from the map are not
     * counted even when their preference is set.
     */
    private int getNumberOfTruePrefs() {
        int count = 0;
        for (String key : activationPrefsMap.keySet()) {
            if (defaultPreferences.getBoolean(key, false)) {
                count++;
            }
        }
        return count;
    }

    // Looks for an installed Telegram client; the link is opened with a plain VIEW intent either way.
    private Intent getTelegramIntent(Context context, String link) {
        try {
            context.getPackageManager().getPackageInfo("org.telegram.messenger", 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Upserts one JSON blob per list name into the offline provider. A query on the uri with the
     * name appended decides between update and insert. Exceptions are printed and the write is
     * skipped.
     */
    private void insertIntoDB(String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);
            String[] projection = {"list_name"};
            Uri contentUri = ContentPageContract.DiscussOfflineContract.CONTENT_URI;
            Uri uri = Uri.withAppendedPath(contentUri, listName);
            Cursor cursor;
            if (getActivity() != null) {
                cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            } else {
                cursor = null;
            }
            if (cursor != null && cursor.getCount() != 0) {
                cursor.close();
                getActivity().getContentResolver().update(uri, values, null, null);
            } else if (getActivity() != null) {
                if (cursor != null) cursor.close();
                getActivity().getContentResolver().insert(contentUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fewer than four attempted tests, including the unknown -1, open recommended tests; otherwise
     * the unattempted tests screen opens.
     */
    private void onAlternateStreakQuestionClick(View view) {
        if (testCount < 4) {
            startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
        } else {
            startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
        }
    }

    private void hideRecommendScale() {
        recommend_scale.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh. It reloads the user data, resets the course filter to All, and re-requests
     * recently viewed items, enrolled courses, recommendations and chapters. Level details are
     * fetched only while a count is still -1. It then scrolls to the top and reloads weak topics,
     * streaks and banners.
     */
    private void refreshLearnData() {
        mUserdata = userCacheManager.getUserData();
        apiCallForRecentlyViewed();
        courseCategoryAdapter.setSelectedPosition(0);
        enrolledCourseAdapter.setFilter("all");
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForRecommendedChapters();
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }
        mScroll.scrollTo(0, 0);
        showWeakTopics();
        fetchDailyData();
        loadBannerAdDataFromCache();
    }

    /**
     * A renewal for a partner bundle sends the partner's category and numeric bundle id, and a
     * bundle id that does not parse is left out. Without a partner, the current catId is sent.
     */
    private void onRenewAdClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
        AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(partnerCatId)) {
            try {
                bundle.putInt("bundleId", Integer.valueOf(partnerBundleId));
            } catch (Exception ignored) {
            }
            bundle.putString("catId", partnerCatId);
        } else {
            bundle.putString("catId", catId);
        }
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text", binding.renew.tvRenewText.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onEmoneyClick(View view) {
        AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Total EMoney");
        firebaseAnalytics.logEvent("LearnScr_Emoney_click", null);
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab ValmeRix Money");
        bundle.putString("ad_text", binding.valmerixMoney.tvEmoneyText.getText().toString());
        // Opens payment with the user's ValmeRix money applied, using the text currently on the card
        // as the ad text.
        bundle.putBoolean("apply_emoney", true);
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Logs scroll depth and the first time each section becomes visible.
    private void onLearnScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll depth is a percentage of the content height: scrollY 600 on a 2000 px child gives
        // 30, which logs the 25 percent event. The else-if chain checks one band per call, and
        // each band logs once.
        double scrollPercent = (double) scrollY / view.getChildAt(0).getHeight() * 100.0;
        if (scrollPercent >= 25.0 && scrollPercent < 50.0 && !scroll25) {
            firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", null);
            scroll25 = true;
        } else if (scrollPercent >= 50.0 && scrollPercent < 100.0 && !scroll50) {
            firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", null);
            scroll50 = true;
        } else if (scrollPercent == 100.0 && !scroll100) {
            firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", null);
            scroll100 = true;
        }
        // rect starts as the scroll view's hit rect. Each getLocalVisibleRect call then overwrites
        // it with that child's visible part and returns true when any of the child is on screen.
        Rect rect = new Rect();
        binding.mScroll.getHitRect(rect);
        if (binding.llRecentlyViewed.getLocalVisibleRect(rect) && !recentlyViewed) {
            recentlyViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", null);
        }
        if (binding.waterMark.getRoot().getLocalVisibleRect(rect) && !waterMarkView) {
            firebaseAnalytics.logEvent("LearnScr_Watermark_Footer", null);
            waterMarkView = true;
        }
        if (binding.llEnrolledCourses.getLocalVisibleRect(rect) && !enrolledCoursesViewed) {
            enrolledCoursesViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Visible", null);
        }
        if (referral.getLocalVisibleRect(rect) && !referralViewed) {
            referralViewed = true;
            firebaseAnalytics.logEvent("LearnScr_invite_friend_view", null);
        }
        if (binding.tvStreakText.getLocalVisibleRect(rect) && !streakTextViewed) {
            streakTextViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streaks_view", null);
        }
        if (binding.streakProgress.cvStreak.getLocalVisibleRect(rect) && !streakCardViewed) {
            streakCardViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streak_progress_view", null);
        }
        if (binding.cvOtherOptions.getLocalVisibleRect(rect) && !otherOptionsViewed) {
            otherOptionsViewed = true;
            firebaseAnalytics.logEvent("LearnScr_other_options_view", null);
        }
        if (binding.valmerixMoney.cvEmoney.getLocalVisibleRect(rect) && !emoneyViewed) {
            firebaseAnalytics.logEvent("LearnScr_Emoney_view", null);
            emoneyViewed = true;
        }
        if (binding.llWeakTopics.getLocalVisibleRect(rect) && !weakTopicsViewed) {
            firebaseAnalytics.logEvent("LearnScr_improve_weakness_view", null);
            weakTopicsViewed = true;
        }
        if (binding.llRecommendedChapters.getLocalVisibleRect(rect) && !recommendedChapter) {
            recommendedChapter = true;
            firebaseAnalytics.logEvent("LearnScr_Recomm_chapter_view", null);
        }
    }

    /**
     * Positions outside the course list are ignored. A valid position logs its index and opens
     * that course.
     */
    private void onEnrolledCourseClick(View view, int position) {
        if (position > -1 && position < enrolledCourses.size()) {
            Course course = enrolledCourses.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);
            ForumNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    private void onRecentlyViewedClick(View view, int position) {
        if (isAdded()) {
            // The last item opens the full study list
            if (position == recentlyViewedArrayList.size() - 1) {
                startActivity(new Intent(getActivity(), StudyActivity.class));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Clicked_Index", String.valueOf(position));
                firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle);
                Content content = recentlyViewedArrayList.get(position);
                Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                Bundle contentBundle = new Bundle();
                contentBundle.putLong("conId", content.getConId());
                contentBundle.putString("contentType", content.getType());
                contentBundle.putString("click_src", "Learn Tab Recently Viewed");
                contentBundle.putString("click_src_name", "Learn Tab");
                intent.putExtras(contentBundle);
                startActivity(intent);
                AppUtils2.logDocViewEvent(getActivity(), "Learn Tab Recently Viewed", content.getType());
            }
        }
    }

    /**
     * Opens the join screen with show_all_courses true, unlike the cleared-task launch used after
     * empty responses.
     */
    private void onJoinMoreCoursesClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle));
    }

    /**
     * Shows the cached courses at once, then always asks the server for a fresh list.
     */
    private void onEnrolledCoursesLoaded(ArrayList<Course> list) {
        if (list != null && list.size() != 0) {
            enrolledCourses.clear();
            enrolledCourses.addAll(list);
            int size = enrolledCourses.size();
            // At most seven courses are shown, plus a disabled eighth row
            int visibleCount = 8;
            // With fewer than three courses, all are shown along with the join-more card. With up
            // to seven, all are shown. With more, eight rows appear and row index 7 stays disabled
            // until View more is tapped, so 10 courses give "View 3 more".
            if (size < 3) {
                visibleCount = enrolledCourses.size();
                binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                binding.tvCourseMessage.setText(R.string.less_courses);
                binding.btnEnroll.setText(R.string.join_more_courses);
                binding.btnEnroll.setOnClickListener(view -> onJoinMoreCoursesClick(view));
            } else if (enrolledCourses.size() <= 7) {
                visibleCount = enrolledCourses.size();
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.cvViewAll1.setVisibility(View.GONE);
            } else {
                int moreCount = enrolledCourses.size() - 7;
                binding.cvViewMore1.setVisibility(View.VISIBLE);
                binding.tvViewMore1.setText("View " + moreCount + " more");
                enrolledCourses.get(7).setRowEnabled(false);
                binding.cvViewAll1.setVisibility(View.GONE);
            }
            enrolledCourseAdapter.setCourseCount(visibleCount);
            enrolledCourseAdapter.notifyDataSetChanged();
            binding.llEnrolledCourses.setVisibility(View.VISIBLE);
        }
        apiCallForEnrolledCourses();
    }

    /**
     * Fills the recently viewed row from the cache as stored, without the see-all tile that the
     * server path appends.
     */
    private void onRecentlyViewedLoaded(ArrayList<Content> list) {
        if (list != null && list.size() != 0) {
            recentlyViewedArrayList.clear();
            recentlyViewedArrayList.addAll(list);
            binding.llRecentlyViewed.setVisibility(View.VISIBLE);
            recentlyViewedContentAdapter.notifyDataSetChanged();
        } else {
            binding.llRecentlyViewed.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the installed app by its package name. If launching throws, it opens the stored app
     * link, or the store listing when none is stored, and shows a toast when nothing can handle
     * that link.
     */
    private void onSwitchToValmerixClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);
        PackageManager packageManager = getActivity().getPackageManager();
        if (packageManager == null) {
            return;
        }
        try {
            startActivity(packageManager.getLaunchIntentForPackage("com.valmerix"));
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(valmerixAppLink)) {
                intent.setData(Uri.parse(valmerixAppLink));
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
            }
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The referral card's top within its container, plus the container's top, gives the scroll
     * offset. After scrolling, the referral button is clicked, which shares the invite link.
     */
    private void scrollToReferral() {
        int top = binding.llReferralContainer.getTop() + referral.getTop();
        binding.mScroll.scrollTo(0, top);
        binding.referral.referralButton.performClick();
    }

    /**
     * Closes the exit sheet, logs the step label, and opens the popup for the given step key.
     */
    private void onBackDialogOptionClick(String type, String prefKey, View v) {

        bottomSheetDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(prefKey);
    }

    /**
     * Marks activation complete in both the field and preferences, which stops the checklist and
     * the exit sheet from being offered again.
     */
    private void onActivationDoneClick(View view) {
        bottomSheetDialog.dismiss();
        binding.userActivation.llActivationComplete.setVisibility(View.VISIBLE);
        activationComplete = true;
        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    /**
     * Maps the step key to its analytics label, or "" for unknown keys, before opening that step's
     * popup.
     */
    private void onBackDialogContinueClick(String prefKey, View view) {
        bottomSheetDialog.dismiss();
        String type;
        switch (prefKey) {
            case "user_activation_read_doc":
                type = "Document";
                break;
            case "user_activation_dynamic_test":
                type = "Dynamic Test";
                break;
            case "user_activation_watch_video":
                type = "Video";
                break;
            case "user_activation_attempt_test":
                type = "Test";
                break;
            case "user_activation_explore_course":
                type = "Course";
                break;
            default:
                type = "";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(prefKey);
    }

    // A second tap on the selected step opens its popup; otherwise the step becomes the selected one.
    private void onBackDialogStepClick(TextView actionButton, int actionTextRes, TextView stepView, String prefKey,
            ArrayList<TextView> stepViews, int stepPosition, ArrayList<View> strokeViews, View stepStroke,
            int completedSteps, View view) {
        actionButton.setText(getString(actionTextRes));
        if (stepView.getCurrentTextColor() == white) {
            bottomSheetDialog.dismiss();
            openRequiredUserActivationPopup(prefKey);
        } else {
            for (TextView step : stepViews) {
                step.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                step.setTextColor(black);
            }
            stepView.setBackgroundResource(R.drawable.ic_circle_blue);
            stepView.setTextColor(white);
            actionButton.setOnClickListener(v -> onBackDialogContinueClick(prefKey, v));
        }
        // A non-zero stepPosition turns every stroke from index stepPosition − 1 on grey.
        // stepStroke is then coloured primary only when completedSteps equals stepPosition, and a
        // null stepStroke skips that colouring.
        if (stepPosition != 0) {
            for (int i = stepPosition - 1; i < strokeViews.size(); i++) {
                strokeViews.get(i).setBackgroundColor(grayLighter);
            }
        }
        if (stepStroke != null) {
            if (stepPosition != 0 && completedSteps == stepPosition) {
                stepStroke.setBackgroundColor(colorPrimary);
            } else {
                stepStroke.setBackgroundColor(grayLighter);
            }
        }
    }

    private void onBackDialogCloseClick(View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Logs the quit with the pending step label, closes the sheet if it is open, and finishes the
     * host activity.
     */
    private void onQuitClick(String type, View view) {
        if (isAdded() && getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle);
            if (bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
            getActivity().finish();
        }
    }

    /**
     * Marks the document step done in both the map and preferences and rebuilds the checklist. It
     * then opens the chosen item from the filtered popup list.
     */
    private void onActivationDocumentClick(ArrayList<Content> list, View view, int position) {
        if (isAdded()) {
            alertDialog.dismiss();
            activationPrefsMap.put("user_activation_read_doc", Boolean.TRUE);
            defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply();
            setUpUserActivationBox();
            Content content = list.get(position);
            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", content.getConId());
            bundle.putString("contentType", content.getType());
            bundle.putString("click_src", "Learn Tab Activation Document");
            bundle.putString("click_src_name", "Learn Tab");
            intent.putExtras(bundle);
            startActivity(intent);
            AppUtils2.logDocViewEvent(getActivity(), "Learn Tab Activation Document", content.getType());
        }
    }

    /**
     * Checks the position against recommendedTest before marking the test step done and opening
     * the test.
     */
    private void onActivationTestClick(View view, int position) {
        if (isAdded() && position > -1 && position < recommendedTest.size()) {
            alertDialog.dismiss();
            activationPrefsMap.put("user_activation_attempt_test", Boolean.TRUE);
            defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply();
            setUpUserActivationBox();
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
            Test test = recommendedTest.get(position);
            ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
        }
    }

    /**
     * Marks the video step done in both the map and preferences, rebuilds the checklist, and opens
     * the chosen item from the video list.
     */
    private void onActivationVideoClick(ArrayList<Content> list, View view, int position) {
        if (isAdded()) {
            alertDialog.dismiss();
            activationPrefsMap.put("user_activation_watch_video", Boolean.TRUE);
            defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply();
            setUpUserActivationBox();
            Content content = list.get(position);
            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", content.getConId());
            bundle.putString("contentType", content.getType());
            bundle.putString("click_src", "Learn Tab Activation Video");
            bundle.putString("click_src_name", "Learn Tab");
            intent.putExtras(bundle);
            startActivity(intent);
            AppUtils2.logDocViewEvent(getActivity(), "Learn Tab Activation Video", content.getType());
        }
    }

    /**
     * Marks the explore-course step done and opens the course at that position of enrolledCourses,
     * the list the course popup was built from.
     */
    private void onActivationCourseClick(View view, int position) {
        alertDialog.dismiss();
        activationPrefsMap.put("user_activation_explore_course", Boolean.TRUE);
        defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
        setUpUserActivationBox();
        Course course = enrolledCourses.get(position);
        ForumNavigator.openCourse(getActivity(), course.getCourseId());
    }

  /**
   * Opens payment with the captured category and the ad's current text, then logs the click with
   * that text.
   */
  private void onInfinityAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Ad");
    bundle.putString("ad_text", binding.infinity.tvAdText.getText().toString());
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    Bundle bundle1 = new Bundle();
    bundle1.putString("Ad_Text", binding.infinity.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", bundle1);
  }

  /**
   * Works like onInfinityAdClick but for the older layout, under its own source and event names.
   */
  private void onOldInfinityAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab old Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab old Ad");
    bundle.putString("ad_text", binding.infinityOld.tvAdText.getText().toString());
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    Bundle bundle1 = new Bundle();
    bundle1.putString("Ad_Text_old", binding.infinityOld.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_old_Ad_Click", bundle1);
  }

  /**
   * Opens payment from the pricing card, without any ad text.
   */
  private void onValmeRixPricingTextAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab ValmeRix Pricing");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
  }

  /**
   * Opens the same payment launch from the per-month plans link, using the same source string as
   * the pricing card.
   */
  private void onPerMonthPricingClick(String catId, String catName, View view) {
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    firebaseAnalytics.logEvent("Learn_PerMonthPricing_click", null);
  }

  /**
   * Uses the same four-test rule as onAlternateStreakQuestionClick.
   */
  private void onActivationTestsClick(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  /**
   * Logs the step label and opens that step's popup; onActivationOptionClick does the same.
   */
  private void onActivationPopupClick(String type, View view) {
    String value = "";
    switch (type) {
      case "user_activation_explore_course":
        value = "Course";
        break;
      case "user_activation_read_doc":
        value = "Document";
        break;
      case "user_activation_watch_video":
        value = "Video";
        break;
      case "user_activation_attempt_test":
        value = "Test";
        break;
      case "user_activation_dynamic_test":
        value = "Dynamic Test";
        break;
      default:
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", value);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(type);
  }

  /**
   * The congratulations tap shows the completion view and saves user_activation_complete, so the
   * checklist is not built again.
   */
  private void onActivationCongratsClick(View view) {
    firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
    binding.userActivation.llActivationComplete.setVisibility(View.VISIBLE);
    activationComplete = true;
    defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
  }

  private void onActivationOptionClick(String type, View view) {
    String value = "";
    switch (type) {
      case "user_activation_explore_course":
        value = "Course";
        break;
      case "user_activation_read_doc":
        value = "Document";
        break;
      case "user_activation_watch_video":
        value = "Video";
        break;
      case "user_activation_attempt_test":
        value = "Test";
        break;
      case "user_activation_dynamic_test":
        value = "Dynamic Test";
        break;
      default:
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", value);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(type);
  }

  /**
   * The first tap on a step circle selects it and points the action text at that step. A second
   * tap, recognised by the white text, opens its popup. A non-zero completedCount turns the dots
   * from completedCount − 1 on grey, and line turns primary only when dotIndex equals
   * completedCount.
   */
  private void onActivationOptionSelected(int titleResId, TextView selectedBtn, String type,
      ArrayList<TextView> options, int completedCount, ArrayList<View> dots,
      View line, int dotIndex, View dot) {
    binding.userActivation.actionText.setText(getString(titleResId));
    if (selectedBtn.getCurrentTextColor() == white) {
      openRequiredUserActivationPopup(type);
    } else {
      for (TextView option : options) {
        option.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        option.setTextColor(black);
      }
      selectedBtn.setBackgroundResource(R.drawable.ic_circle_blue);
      selectedBtn.setTextColor(white);
      binding.userActivation.actionText.setOnClickListener(
          view2 -> onActivationOptionClick(type, view2));
    }
    if (completedCount != 0) {
      for (int i = completedCount - 1; i < dots.size(); i++) {
        dots.get(i).setBackgroundColor(grayLighter);
      }
    }
    if (line != null) {
      if (completedCount != 0 && dotIndex == completedCount) {
        line.setBackgroundColor(colorPrimary);
      } else {
        line.setBackgroundColor(grayLighter);
      }
    }
  }

  private void onActivationTestsClickAlt(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  /**
   * Each referral explainer button logs its own event, closes the dialog if present, and shares
   * through the chooser (0) or the fixed messaging package (1).
   */
  private void onReferralShareClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_share", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(0);
  }

  private void onReferralWhatsAppClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(1);
  }

  private void onReferralCancelClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_cancel", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }

  /**
   * The share dialog buttons act the same way, without analytics.
   */
  private void onShareDialogShareClick(View view) {
    alertDialog.dismiss();
    createShareIntent(0);
  }

  private void onShareDialogWhatsAppClick(View view) {
    alertDialog.dismiss();
    createShareIntent(1);
  }

  private void onShareDialogCancelClick(View view) {
    alertDialog.dismiss();
  }

  /**
   * Creates the view model on first use and asks it to load the saved click map. The observer
   * replaces bannerAdClickCount only with a non-empty map, and the banner list is then fetched and
   * filtered by those counts.
   */
  private void loadBannerAdDataFromCache() {
    if (discussTabViewModel == null) {
      discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
    }
    discussTabViewModel.loadHashMapFromCache("saved_banner_ad_click");
    discussTabViewModel.getCachedHashMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, Integer>>() {
      @Override
      public void onChanged(HashMap<String, Integer> map) {
        if (map != null && map.size() != 0) {
          bannerAdClickCount = map;
        }
      }
    });
    apiCallForBannerAdsList();
  }

  /**
   * Builds a list dialog for one activation step key. Unknown keys, including the "" that
   * getNextFalsePref returns once all steps are done, fall to the default case, where no adapter
   * is set.
   */
  private void openRequiredUserActivationPopup(String type) {
    if (getActivity() == null || !isAdded()) {
      return;
    }
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recommended_list, null);
    TextView tvHeader = view.findViewById(R.id.tvHeader);
    RecyclerView rvRecommendedList = view.findViewById(R.id.rvRecommendedList);
    rvRecommendedList.setLayoutManager(new LinearLayoutManager(getActivity()));

    // The dynamic test option opens its own screen instead of the dialog
    boolean dialogShow = true;
    String segType = "";
    switch (type) {
      case "user_activation_explore_course":
        // The course step lists every enrolled course under the joined-courses heading.
        CourseListAdapter4 courseListAdapter =
            new CourseListAdapter4(getActivity(), true, enrolledCourses, new LearnFragmentClickListener(this));
        rvRecommendedList.setAdapter(courseListAdapter);
        tvHeader.setText(binding.tvCoursesJoined.getText());
        segType = "course";
        break;
      case "user_activation_read_doc":
        segType = "document";
        ArrayList<Content> listItems = new ArrayList<>();
        // Documents are items of type t or p, matched ignoring case, capped at five; the fourth
        // item, index 3, is enabled.
        for (Content item : activationContent) {
          if (!TextUtils.isEmpty(item.getType()) &&
              (item.getType().equalsIgnoreCase("t") || item.getType().equalsIgnoreCase("p"))) {
            listItems.add(item);
          }
        }
        listItems = new ArrayList<>(listItems.subList(0, Math.min(listItems.size(), 5)));
        if (listItems.size() >= 4) {
          listItems.get(3).setEnabled(true);
        }
        ContentRecommendationAdapter resourceAdapter =
            new ContentRecommendationAdapter(getActivity(), listItems, false, new LearnListClickListener2(this, listItems));
        rvRecommendedList.setAdapter(resourceAdapter);
        tvHeader.setText(binding.tvRecommendedContent.getText());
        break;
      case "user_activation_attempt_test":
        segType = "test";
        // The test step shows recommendedTest itself and enables its fourth entry. The header text
        // is left as inflated.
        if (recommendedTest.size() >= 4) {
          recommendedTest.get(3).setEnabled(true);
        }
        TestListAdapter ratestList =
            new TestListAdapter(getContext(), recommendedTest, false, false, new LearnClickListener(this));
        rvRecommendedList.setAdapter(ratestList);
        break;
      case "user_activation_watch_video":
        segType = "video";
        ArrayList<Content> listItems2 = new ArrayList<>();
        // Videos are items of type c or v, capped at five, and this code enables none of them.
        for (Content item : activationContent) {
          if (!TextUtils.isEmpty(item.getType()) &&
              (item.getType().equalsIgnoreCase("c") || item.getType().equalsIgnoreCase("v"))) {
            listItems2.add(item);
          }
        }
        listItems2 = new ArrayList<>(listItems2.subList(0, Math.min(listItems2.size(), 5)));
        ContentRecommendationAdapter videoAdapter =
            new ContentRecommendationAdapter(getActivity(), listItems2, false, new LearnItemClickListener(this, listItems2));
        rvRecommendedList.setAdapter(videoAdapter);
        tvHeader.setText(binding.tvRecommendedContent.getText());
        break;
      case "user_activation_dynamic_test":
        dialogShow = false;
        startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
        break;
      default:
        break;
    }
    // The view event is logged on every call, with "" as the type for the dynamic test and for
    // unknown keys.
    Bundle bundle = new Bundle();
    bundle.putString("type", segType);
    firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);
    // A dialog is created on each call and stored in alertDialog even when it is not shown. It is
    // shown only while the activity is alive and dialogShow holds.
    alertDialog =
        new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
    try {
      if (getActivity() != null && !getActivity().isFinishing() &&
          !getActivity().isDestroyed() && dialogShow) {
        alertDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prefetches payment option details. It fetches transaction data on the io scheduler, builds the
   * payment parameters and hashes on the main thread, and runs the details task, whose result sets
   * payu_date_fetched so that onCreateView stops calling this. Errors leave the flag false, so the
   * next view creation tries again.
   */
  private void payWithPayUBiz() {
    CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("CourseId", "0")
        .add("contentType", "")
        .add("ContentId", "")
        .add("CatId", this.catId)
        .add("CatName", this.catName)
        .add("PurchasedType", 2)
        .add("ReferralCode", "")
        .add("PaymentThrough", "Netbanking")
        .add("bundleid", 0)
        .build();
    RestClient.getNewApiInterfaceWithRxJava().getPayUBizData(commonParams.getMap())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.rxjava3.core.Observer<PaymentData>() {
          private void onPaymentDetailsFetched(PayuResponse payuResponse) {
            defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable th) {
          }

          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(PaymentData paymentData) {
            // A missing amount or an amount of "0" skips everything below.
            if (!(TextUtils.isEmpty(paymentData.getAmount()) ||
                paymentData.getAmount().equals("0"))) {
              PaymentParams mPaymentParams = new PaymentParams();
              mPaymentParams.setKey(paymentData.getKey());
              mPaymentParams.setAmount(paymentData.getAmount());
              mPaymentParams.setProductInfo(paymentData.getProductinfo());
              if (paymentData.getName() != null) {
                // Only the text before the first space becomes the first name, so a two-word name
                // keeps its first word.
                mPaymentParams.setFirstName(paymentData.getName().split(" ")[0]);
              }
              // Every plus sign is removed from the email before it goes into the parameters.
              mPaymentParams.setEmail(paymentData.getEmail().replaceAll("[+]+", ""));
              mPaymentParams.setTxnId(paymentData.getTxnid());
              mPaymentParams.setPhone(paymentData.getPhone());
              mPaymentParams.setSurl(paymentData.getSurl());
              mPaymentParams.setFurl(paymentData.getFurl());
              mPaymentParams.setUdf1(paymentData.getUdf1());
              mPaymentParams.setUdf2(paymentData.getUdf2());
              mPaymentParams.setUdf3(paymentData.getUdf3());
              mPaymentParams.setUdf4(paymentData.getUdf4());
              mPaymentParams.setUdf5(paymentData.getUdf5());
              // Both hashes come from AppUtils2 using the salt in the response. The payment hash
              // goes on the parameters and the other one on the details request.
              PayuHashes mPayuHashes = AppUtils2.buildPayuHashes(mPaymentParams, paymentData.getSalt());
              mPaymentParams.setHash(mPayuHashes.getPaymentHash());
              PayuConfig mPayuConfig = new PayuConfig();
              mPayuConfig.setEnvironment(0);
              MerchantWebService mMerchantWebService = new MerchantWebService();
              mMerchantWebService.setKey(mPaymentParams.getKey());
              mMerchantWebService.setCommand("payment_related_details_for_mobile_sdk");
              // var1 falls back to "default" when no user credentials are set.
              mMerchantWebService.setVar1(mPaymentParams.getUserCredentials() == null ? "default"
                  : mPaymentParams.getUserCredentials());
              mMerchantWebService.setHash(mPayuHashes.getPaymentRelatedDetailsForMobileSdkHash());
              PostData tPostData = new MerchantWebServicePostParams(mMerchantWebService).getMerchantWebServicePostParams();
              // Only a post-data code of 0 continues to the details task; any other code ends here
              // silently.
              if (tPostData.getCode() == 0) {
                mPayuConfig.setData(tPostData.getResult());
                new GetPaymentRelatedDetailsTask(response -> onPaymentDetailsFetched(response))
                    .execute(new PayuConfig[]{mPayuConfig});
              }
            }
          }
        });
  }

  /**
   * Registers the four local receivers once per fragment instance, from onCreate. It needs the
   * mContext set in onAttach, and onDestroy unregisters the same four receivers.
   */
  private void registerAllReceivers() {
    if (this.mContext != null) {
      LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.mContext);
      lbm.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
      lbm.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
      lbm.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
      lbm.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
    }
  }

  /**
   * Schedules the weekly document or video reminder. Types p and t get the document title and
   * icon, other non-empty types get the video ones, and an empty type gets a combined title with
   * no icon extra.
   */
  private void scheduleContentNotification(Context context, Content item) {
    Intent intentToLaunch = new Intent(context, ContentPageActivity.class);
    Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
    notificationIntent.putExtra("conId", item.getConId());
    notificationIntent.putExtra("contentType", item.getType());
    notificationIntent.putExtra("intent", intentToLaunch);
    if (!TextUtils.isEmpty(item.getType())) {
      if (item.getType().equalsIgnoreCase("p") || item.getType().equalsIgnoreCase("t")) {
        notificationIntent.putExtra("title", "Document of the week is here!");
        notificationIntent.putExtra("icon", R.drawable.document_noti);
      } else {
        notificationIntent.putExtra("title", "Video of the week is here!");
        notificationIntent.putExtra("icon", R.drawable.video_noti);
      }
    } else {
      notificationIntent.putExtra("title", "Doc/Video of the week is here!");
    }
    notificationIntent.putExtra("text", item.getTitle());
    // Request code and notification id 270 keep a single pending reminder, so a new weekly item
    // replaces the previous alarm.
    notificationIntent.putExtra(MyNotificationPublisher.notificationIdKey, 270);
    PendingIntent broadcast;
    // FLAG_IMMUTABLE does not exist before Android 6, so only FLAG_UPDATE_CURRENT is passed on
    // those versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      broadcast = PendingIntent.getBroadcast(context, 270, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      broadcast = PendingIntent.getBroadcast(context, 270, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    // Wednesday 10:00; from Wednesday on, the one of the following week
    Calendar calendar = Calendar.getInstance();
    // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), with Wednesday as 4. On a Monday the date
    // stays and moves to this week's Wednesday. On a Thursday it first jumps 7 days and then moves
    // to that week's Wednesday, six days ahead. The start of the week follows the default locale,
    // and seconds are left unchanged.
    if (calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY) {
      calendar.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
    }
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 10);
    calendar.set(Calendar.MINUTE, 0);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Without exact-alarm permission on Android 12 and later, the settings screen opens and
    // nothing is scheduled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
        alarmManager.cancel(broadcast);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
      } else {
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
      }
    } else {
      if (alarmManager != null) {
        alarmManager.cancel(broadcast);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
      }
    }
  }

  /**
   * Uses the same scheme as the content reminder, with request code and id 370 and Friday (6) at
   * 10:00. A Tuesday keeps this week's Friday, while a Saturday moves to the following Friday.
   */
  private void scheduleCourseNotification(Context context, Course item) {
    Intent intentToLaunch = new Intent(context, CourseActivity.class);
    Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
    notificationIntent.putExtra("courseId", item.getCourseId());
    notificationIntent.putExtra("intent", intentToLaunch);
    notificationIntent.putExtra("title", "Course of the Week is here!");
    notificationIntent.putExtra("text", item.getTitle());
    notificationIntent.putExtra("icon", R.drawable.course_noti);
    notificationIntent.putExtra(MyNotificationPublisher.notificationIdKey, 370);
    PendingIntent broadcastPI = PendingIntent.getBroadcast(context, 370, notificationIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // Friday 10:00; from Friday on, the one of the following week
    Calendar calendar = Calendar.getInstance();
    if (calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY) {
      calendar.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
    }
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 10);
    calendar.set(Calendar.MINUTE, 0);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
        alarmManager.cancel(broadcastPI);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcastPI);
      } else {
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
      }
    } else {
      if (alarmManager != null) {
        alarmManager.cancel(broadcastPI);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcastPI);
      }
    }
  }


    // Schedules the "Test of the Week" reminder for Sunday at 10:00.
    private void scheduleTestNotification(Context context, Test test) {
        Intent destIntent = new Intent(context, TestInstructionsActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);
        intent.putExtra("quizId", test.getId());
        intent.putExtra("courseId", test.getCourseId());
        intent.putExtra("intent", destIntent);
        intent.putExtra("title", "Test of the Week is here!");
        intent.putExtra("text", test.getTitle());
        intent.putExtra("icon", R.drawable.test_noti);
        // Request code and id 170 keep a single pending test reminder.
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 170);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 170, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is never below 1, so this branch runs on every day. The calendar always
        // moves seven days ahead before being set to that week's Sunday at 10:00.
        if (calendar.get(Calendar.DAY_OF_WEEK) >= 1)
            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (am != null && am.canScheduleExactAlarms()) {
                am.cancel(pendingIntent);
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
            }
        } else if (am != null) {
            am.cancel(pendingIntent);
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Tells other components, through a local broadcast, that the plan has run out. It is skipped
     * once the fragment is detached.
     */
    private void sendSubscriptionExpiredBroadcast() {
        if (mContext == null) return;
        Intent intent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void setCountDownTimer() {
        // infinity_time_long holds seconds; multiplying by 1000 gives the timer length in
        // milliseconds.
        long savedSeconds = defaultPreferences.getLong("infinity_time_long", 0);
        long reminingFromSaved = savedSeconds * 1000;
        defaultPreferences.getString("infinity_time_date", "");
        // A stored value of 0, or one above two days (172,800,000 ms), restarts the offer at
        // exactly two days, 172,800 seconds, and stores the new end date text.
        if (reminingFromSaved > 2 * 24 * 60 * 60 * 1000 || reminingFromSaved == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, 2);
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String dateString = dateFormat.format(calendar.getTime());
            timeRemainingSeconds = 2 * 24 * 60 * 60;
            defaultPreferences.edit().putLong("infinity_time_long", timeRemainingSeconds).apply();
            defaultPreferences.edit().putString("infinity_time_date", dateString).apply();
            DebugLog.log("infinity_timer", "more than 2D" + timeRemainingSeconds);
        }
        // The value is read again after the possible reset, so the timer always starts from what
        // is stored.
        savedSeconds = defaultPreferences.getLong("infinity_time_long", 0);
        reminingFromSaved = savedSeconds * 1000;
        defaultPreferences.getString("infinity_time_date", "");

        // Subscribers, and a remainder of zero or less, get no timer.
        if (isSubscribed || reminingFromSaved <= 0) {
            binding.infinity.offerTimerText.setVisibility(View.GONE);
            return;
        }
        binding.infinity.offerTimerText.setVisibility(View.VISIBLE);
        if (countDownTimer != null) countDownTimer.cancel();
        DebugLog.log("infinity_timer", reminingFromSaved + "started" + timeRemainingSeconds);
        // For example, 3600 stored seconds start a one-hour timer, ticking every second.
        countDownTimer = new CountDownTimer(reminingFromSaved, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the whole seconds left, which onPause saves. The text shows
                // total hours, then minutes within the hour and seconds within the minute:
                // 3,723,000 ms reads 01h 02m 03s, and two full days read 48h.
                timeRemainingSeconds = (millisUntilFinished / 1000);
                @SuppressLint("DefaultLocale") String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                binding.infinity.offerTimerText.setText(text);
                binding.infinityOld.offerTimerText.setText(text);
            }

            @Override
            public void onFinish() {
                // At the end the timer hides and the remainder becomes 0. onPause stores that 0,
                // so the next setCountDownTimer call starts a fresh two-day offer.
                DebugLog.log("infinity_timer", "finish" + timeRemainingSeconds);
                binding.infinity.offerTimerText.setVisibility(View.GONE);
                timeRemainingSeconds = 0;
            }
        }.start();
    }

    /**
     * Replaces any running banner countdown with one for the given milliseconds, formatted like
     * the offer timer, and shows the label. The label hides again when the time runs out.
     */
    private void setCountDownTimerForBanner(long time) {
        DebugLog.log("pager", "timer_" + time);
        if (countDownTimer2 != null)
            countDownTimer2.cancel();
        countDownTimer2 = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                @SuppressLint("DefaultLocale") String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                binding.tvTimer2.setText(text);
            }

            @Override
            public void onFinish() {
                binding.tvTimer2.setVisibility(View.INVISIBLE);
            }
        }.start();
        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the category synchronously, refreshes offline notifications when needed, and sets up
     * the offer banner. It schedules the visit reminders once and reorders the what-to-do list for
     * four categories.
     */
    private void setUpCategoryNameFunctions(String categoryName) {
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", categoryName).commit();
        String categoryIdNotification = notificationPreferences.getString("category_of_interest", "");
        // Notifications are fetched again when catId differs from the category they were last
        // fetched for, or when none are cached.
        if ((!TextUtils.isEmpty(catId) && !catId.equals(categoryIdNotification)) || TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))) {
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }
        setUpInfinityBanner(categoryName, catId);
        // Visit reminders go only to non-subscribers with no stored back-press time, and only
        // until infinity_notifications_set is saved.
        long pressBack = defaultPreferences.getLong("infinity_back_pressed", 0);
        if (pressBack == 0 && !isSubscribed) {
            if (!defaultPreferences.getBoolean("infinity_notifications_set", false))
                setVisitInfinityNotifications(categoryName);
        }
        switch (categoryName) {
            case "JEE", "NEET", "CLAT", "IIT JAM" -> {
                // Move the third "what to do" entry to the second position for these categories
                View view = binding.llWhatToDo.whatToDoList.getChildAt(2);
                // Each call repeats the move, so calling twice restores the earlier order: A B C
                // becomes A C B, then A B C.
                binding.llWhatToDo.whatToDoList.removeViewAt(2);
                binding.llWhatToDo.whatToDoList.addView(view, 1);
            }
            default -> {
            }
        }
    }

    private void setUpInfinityBanner(String categoryName, String categoryId) {
        // With ads allowed, the per-month strip, the pricing card and the offer card show, and the
        // continue view hides. Otherwise those three are hidden. The referral card is refreshed in
        // both cases.
        if (!isAdDisabled) {
            binding.llPerMonthBanner.getRoot().setVisibility(View.VISIBLE);
            binding.vContinueWhereULeft.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            // The offer card gets full width, with 8 dp margins at the sides, 10 dp at the top and
            // 5 dp at the bottom.
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sideMargin = AppUtils.dpToPxSystem(8);
            rLayoutParams.setMargins(sideMargin, AppUtils.dpToPxSystem(10), sideMargin, AppUtils.dpToPxSystem(5));
            rLayoutParams.setMarginEnd(sideMargin);
            rLayoutParams.setMarginStart(sideMargin);
            binding.infinity.cardView.setLayoutParams(rLayoutParams);

            if (!TextUtils.isEmpty(categoryName)) {
                // A message_index of 2 or 5 selects the older layout, and any other index the
                // newer one. Each layout logs a visibility event with its title text.
                int index = defaultPreferences.getInt("message_index", 0);
                if (index == 2 || index == 5) {
                    binding.infinityOld.getRoot().setVisibility(View.VISIBLE);
                    binding.infinity.getRoot().setVisibility(View.GONE);
                    AppUtils2.showAdMessage(getActivity(), binding.infinityOld.cardView, binding.infinityOld.linearLayout, binding.infinityOld.titleText, binding.infinityOld.subtitleText, binding.infinityOld.iconA, binding.infinityOld.iconB, binding.infinityOld.iconC, binding.infinityOld.timerText, categoryName);

                    Bundle args = new Bundle();
                    args.putString("Ad_Text_old", binding.infinityOld.titleText.getText().toString());
                    firebaseAnalytics.logEvent("Learn_Tab_Infinity_old_Ad_Visible", args);
                } else {
                    binding.infinityOld.getRoot().setVisibility(View.GONE);
                    binding.infinity.getRoot().setVisibility(View.VISIBLE);
                    AppUtils2.showAdMessage(getActivity(), binding.infinity.cardView, binding.infinity.linearLayout, binding.infinity.titleText, binding.infinity.subtitleText, binding.infinity.buttonText, binding.infinity.iconA, binding.infinity.iconB, binding.infinity.timerText, categoryName);

                    Bundle args = new Bundle();
                    args.putString("Ad_Text", binding.infinity.titleText.getText().toString());
                    firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Visible", args);
                }
            } else {
                // Without a category name, the new card shows the generic title and subtitle
                // strings.
                binding.infinity.getRoot().setVisibility(View.VISIBLE);
                binding.infinityOld.getRoot().setVisibility(View.GONE);
                binding.infinity.titleText.setText(R.string.all_that_you_need_to_study);
                binding.infinity.subtitleText.setText(R.string.all_tests_all_videos_all_notes);
            }
            // The click handlers capture the category passed in, so a later category change needs
            // another call to update them.
            binding.infinity.cardView.setOnClickListener(v -> onInfinityAdClick(categoryId, categoryName, v));
            binding.infinityOld.cardView.setOnClickListener(v -> onOldInfinityAdClick(categoryId, categoryName, v));
            binding.cvValmeRixPricing.setOnClickListener(v -> onValmeRixPricingTextAdClick(categoryId, categoryName, v));
            binding.llPerMonthBanner.viewPlans.setOnClickListener(v -> onPerMonthPricingClick(categoryId, categoryName, v));
        } else {
            binding.llPerMonthBanner.getRoot().setVisibility(View.GONE);
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }
        AppUtils2.showReferralAd(getActivity(), binding.referral.referralTitle, binding.referral.referralSubtitle, binding.referral.referralButton, binding.referral.referralIcon, isSubscribed);
    }

    /**
     * Builds the activation checklist, or shows the streak and correct-answer cards instead when
     * the checklist is not needed. It waits until both level counts are known.
     */
    private void setUpUserActivationBox() {
        if (!isAdded() || getActivity() == null || contentCount <= -1 || testCount <= -1)
            return;

        // The cached in-app streak seconds, in whole minutes. A value under 10 means today's goal
        // is not yet met.
        long streakTime = streakPreferences.getLong("streak_duration", 0L) / 60;

        int step = getNumberOfTruePrefs();
        // The checklist stays for users not yet marked complete who have read fewer than 8 items
        // or attempted fewer than 2 tests; 10 reads and 1 test still qualify.
        if (step <= activationPrefsMap.size() && !activationComplete && (contentCount < 8 || testCount < 2)) {
            int docCount = 0, videoCount = 0;

            // The document step (types t, p) and video step (types c, v) appear only when the
            // content pool holds at least three items of that type. Putting an existing key again
            // keeps its place, while a key that was removed and added back moves to the end of the
            // order.
            if (activationContent.size() != 0) {
                for (Content content : activationContent) {
                    if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")) {
                        docCount++;
                    } else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")) {
                        videoCount++;
                    }
                }
                if (docCount >= 3) {
                    activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
                } else {
                    activationPrefsMap.remove("user_activation_read_doc");
                }
                if (videoCount >= 3) {
                    activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
                } else {
                    activationPrefsMap.remove("user_activation_watch_video");
                }
            } else {
                activationPrefsMap.remove("user_activation_read_doc");
                activationPrefsMap.remove("user_activation_watch_video");
            }
            // The test step needs three recommended tests and the dynamic test step needs the
            // server flag, while the course step is always present. The map therefore holds one to
            // five keys.
            if (recommendedTest.size() >= 3) {
                activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
            } else {
                activationPrefsMap.remove("user_activation_attempt_test");
            }
            if (showDynamicTest) {
                activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
            } else {
                activationPrefsMap.remove("user_activation_dynamic_test");
            }
            activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

            if (activationPrefsMap.size() == 1) { //Read Doc, Watch Video, Attempt test and Dynamic Test not needed
                // With only the course step left, under 10 streak minutes shows the streak path.
                // Otherwise the correct-answers card appears with its level message and links to
                // the tests.
                if (streakTime < 10) {
                    alternateStreakCorrectQuestion(true);
                    binding.correctQuestions.container.setVisibility(View.GONE);
                    binding.userActivation.container.setVisibility(View.GONE);
                } else {
                    alternateStreakCorrectQuestion(false);
                    binding.userActivation.container.setVisibility(View.GONE);
                    switchCorrectQuestionsPosition();

                    if (binding.streakProgress.rlProgressLayout.getVisibility() == View.VISIBLE) {
                        binding.correctQuestions.container.setVisibility(View.GONE);
                    } else {
                        binding.correctQuestions.container.setVisibility(View.VISIBLE);
                    }
                    if (correctQuestions == -1) {
                        correctQuestions = levelPreferences.getInt("correct_answers", 0);
                    }
                    correctQuestions = correctQuestions % 10;
                    String remaining = String.valueOf(10 - correctQuestions);
                    binding.correctQuestions.label.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                    binding.correctQuestions.container.setOnClickListener(v2 -> onActivationTestsClick(v2));
                }
                return;
            }

            // The stored flag flips on every call, and on every second call the first child of
            // llBanner moves to index 3.
            boolean changePosition = AppUtils2.getBooleanPreference(getActivity(), "isActivationChangePosition");
            if (!changePosition) {
                AppUtils2.saveBooleanPreference(getActivity(), "isActivationChangePosition", true);
            } else {
                AppUtils2.saveBooleanPreference(getActivity(), "isActivationChangePosition", false);
                View v = binding.llBanner.getChildAt(0);
                binding.llBanner.removeViewAt(0);
                binding.llBanner.addView(v, 3);
            }
            binding.userActivation.container.setVisibility(View.VISIBLE);
            alternateStreakCorrectQuestion(false);

            // The action text and icon follow the first pending step. Its label is the string
            // resource named after the pref key, so every key needs such a resource; getString
            // rejects the id 0 that getIdentifier returns for a missing name.
            String nextStepPref = getNextFalsePref();

            if (!TextUtils.isEmpty(nextStepPref)) {
                int actionTextId = getResources().getIdentifier(nextStepPref, "string", getActivity().getPackageName());
                switch (nextStepPref) {
                    case "user_activation_read_doc":
                        binding.userActivation.icon.setImageResource(R.drawable.icon_doc_50dp);
                        break;
                    case "user_activation_watch_video":
                        binding.userActivation.icon.setImageResource(R.drawable.icon_vimeo_video);
                        break;
                    case "user_activation_attempt_test":
                        binding.userActivation.icon.setImageResource(R.drawable.icon_test_new);
                        break;
                    case "user_activation_dynamic_test":
                        binding.userActivation.icon.setImageResource(R.drawable.ic_dynamic_test_blue);
                        break;
                    case "user_activation_explore_course":
                        binding.userActivation.icon.setImageResource(R.drawable.ic_course_enrolled);
                        break;
                }
                binding.userActivation.actionText.setText(getString(actionTextId));
                binding.userActivation.actionText.setOnClickListener(v2 -> onActivationPopupClick(nextStepPref, v2));
            } else { //Show Complete Activation button
                binding.userActivation.actionText.setText(R.string.complete_activation);
                binding.userActivation.icon.setImageResource(R.drawable.ic_valmerix_50dp);
                binding.userActivation.actionText.setOnClickListener(v2 -> onActivationCongratsClick(v2));
            }

            // Falls through on purpose: each size shows its own step and every step before it
            switch (activationPrefsMap.size()) {
                // For example, three steps show circles 1 to 3 and the lines view1 and view2.
                case 5:
                    binding.userActivation.stepNumber5.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);

                case 4:
                    binding.userActivation.stepNumber4.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);

                case 3:
                    binding.userActivation.stepNumber3.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);

                case 2:
                    binding.userActivation.stepNumber2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);

                case 1:
                    binding.userActivation.stepNumber1.setVisibility(View.VISIBLE);
            }
            // Numbers go to each visible circle or done icon in order, so hidden steps leave no
            // gaps; with three steps the circles read 1, 2, 3.
            int index = 1;
            if (binding.userActivation.stepNumber1.getVisibility() == View.VISIBLE || binding.userActivation.doneIcon1.getVisibility() == View.VISIBLE) {
                binding.userActivation.stepNumber1.setText(String.valueOf(index));
                index++;
            }
            if (binding.userActivation.stepNumber2.getVisibility() == View.VISIBLE || binding.userActivation.doneIcon2.getVisibility() == View.VISIBLE) {
                binding.userActivation.stepNumber2.setText(String.valueOf(index));
                index++;
            }
            if (binding.userActivation.stepNumber3.getVisibility() == View.VISIBLE || binding.userActivation.doneIcon3.getVisibility() == View.VISIBLE) {
                binding.userActivation.stepNumber3.setText(String.valueOf(index));
                index++;
            }
            if (binding.userActivation.stepNumber4.getVisibility() == View.VISIBLE || binding.userActivation.doneIcon4.getVisibility() == View.VISIBLE) {
                binding.userActivation.stepNumber4.setText(String.valueOf(index));
                index++;
            }
            if (binding.userActivation.stepNumber5.getVisibility() == View.VISIBLE || binding.userActivation.doneIcon5.getVisibility() == View.VISIBLE) {
                binding.userActivation.stepNumber5.setText(String.valueOf(index));
            }

            // Every circle is reset to the unselected ring before the current one is highlighted.
            ArrayList<TextView> viewList = new ArrayList<>();
            viewList.add(binding.userActivation.stepNumber1);
            viewList.add(binding.userActivation.stepNumber2);
            viewList.add(binding.userActivation.stepNumber3);
            viewList.add(binding.userActivation.stepNumber4);
            viewList.add(binding.userActivation.stepNumber5);
            for (TextView tv : viewList) {
                tv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                tv.setTextColor(black);
            }

            // The number of steps still to do, used for the headline: 2 done out of 4 leaves 2,
            // giving "Only last 2 steps left!".
            int diff = activationPrefsMap.size() - step;

            // Completed steps show their done icon and a primary-coloured line, and the next
            // circle is highlighted. With 1 of 4 done, the headline reads "Step 1 done, 3 more to
            // go!".
            switch (step) {
                case 0:
                    binding.userActivation.headline.setText(activationPrefsMap.size() + " Steps to activate your Profile!");
                    binding.userActivation.stepNumber1.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.stepNumber1.setTextColor(white);
                    break;
                case 1:
                    binding.userActivation.headline.setText("Step 1 done, " + diff + " more to go!");
                    binding.userActivation.doneIcon1.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.stepNumber2.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.stepNumber2.setTextColor(white);
                    break;
                case 2:
                    switch (diff) {
                        case 0:
                            binding.userActivation.headline.setText("Good work, " + firstName);
                            break;
                        case 1:
                            binding.userActivation.headline.setText("Final Step left!");
                            break;
                        case 2:
                            binding.userActivation.headline.setText("Only last 2 steps left!");
                            break;
                        case 3:
                            binding.userActivation.headline.setText("Superb " + firstName + ", 3 steps left!");
                            break;
                    }
                    binding.userActivation.doneIcon1.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon2.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.stepNumber3.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.stepNumber3.setTextColor(white);
                    break;
                case 3:
                    switch (diff) {
                        case 0:
                            binding.userActivation.headline.setText("Good work, " + firstName);
                            break;
                        case 1:
                            binding.userActivation.headline.setText("Final Step left!");
                            break;
                        case 2:
                            binding.userActivation.headline.setText("Only last 2 steps left!");
                            break;
                    }
                    binding.userActivation.doneIcon1.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon2.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    // The third done icon appears only when view2 is visible, which means a third
                    // step exists. Cases 4 and 5 use view3 and view4 in the same way.
                    if (view2.getVisibility() == View.VISIBLE) {
                        binding.userActivation.doneIcon3.setVisibility(View.VISIBLE);
                    }
                    binding.userActivation.stepNumber3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    binding.userActivation.stepNumber4.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.stepNumber4.setTextColor(white);
                    break;
                case 4:
                    if (diff == 0) {
                        binding.userActivation.headline.setText("Good work, " + firstName);
                    } else {
                        binding.userActivation.headline.setText("Final Step left!");
                    }
                    binding.userActivation.doneIcon1.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon2.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon3.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    if (view3.getVisibility() == View.VISIBLE) {
                        binding.userActivation.doneIcon4.setVisibility(View.VISIBLE);
                    }
                    binding.userActivation.stepNumber4.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);
                    binding.userActivation.stepNumber5.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.stepNumber5.setTextColor(white);
                    break;
                case 5:
                    binding.userActivation.headline.setText("Good work, " + firstName);
                    binding.userActivation.doneIcon1.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon2.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon3.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    binding.userActivation.doneIcon4.setVisibility(View.VISIBLE);
                    binding.userActivation.stepNumber4.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);
                    binding.userActivation.stepNumber5.setVisibility(View.GONE);
                    if (view4.getVisibility() == View.VISIBLE) {
                        binding.userActivation.doneIcon5.setVisibility(View.VISIBLE);
                    }
                    break;
            }


            ArrayList<View> viewList2 = new ArrayList<>();
            viewList2.add(view1);
            viewList2.add(view2);
            viewList2.add(view3);
            viewList2.add(view4);

            // Completed steps are moved to the front, keeping the remaining order
            ArrayList<String> key = new ArrayList<>(activationPrefsMap.keySet());
            ArrayList<String> newKey = new ArrayList<>(activationPrefsMap.keySet());
            // Each completed key is moved to the front as it is met, so later completed keys end
            // up first. With read doc and watch video done, [doc, test, video, course] becomes
            // [video, doc, test, course].
            for (String s : key) {
                if (defaultPreferences.getBoolean(s, false)) {
                    newKey.remove(s);
                    newKey.add(0, s);
                }
            }

            // Circle i gets key i of that order and, for every circle except the first, the line
            // before it. Its listener receives the step label, both lists, the completed count and
            // the index.
            for (int i = 0; i < newKey.size(); i++) {
                String k = newKey.get(i);
                TextView tv = viewList.get(i);
                View v = null;
                if (i != 0) {
                    v = viewList2.get(i - 1);
                }
                int actionTextId = getResources().getIdentifier(k, "string", getActivity().getPackageName());
                tv.setOnClickListener(new ActivationStepListener(this, actionTextId, tv, k, viewList, step, viewList2, v, i));
            }

        } else {
            // When the checklist is not needed and streak minutes are under 10, a streak view is
            // logged and the streak path shown. Otherwise the correct-answers card appears as in
            // the single-step case above.
            if (streakTime < 10) {
                firebaseAnalytics.logEvent("Act_streaks_view", null);
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.container.setVisibility(View.GONE);
                binding.userActivation.container.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.container.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();

                if (binding.streakProgress.rlProgressLayout.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.container.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.container.setVisibility(View.VISIBLE);
                }
                if (correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }

                correctQuestions = correctQuestions % 10;
                String remaining = String.valueOf(10 - correctQuestions);
                binding.correctQuestions.label.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.container.setOnClickListener(v -> onActivationTestsClickAlt(v));
            }
        }
    }

    /**
     * Schedules five reminders for the premium offer, each opening the payment screen, under
     * request codes 373 to 377. They fall tomorrow at 14:00, in two days at 19:00, in three days
     * at 16:00, in five days at 09:00 and in seven days at 11:00. Called on a Monday evening, they
     * land on Tuesday, Wednesday, Thursday, Saturday and the next Monday.
     */
    private void setVisitInfinityNotifications(String courseName) {
        try {
            // An empty or "0" course name schedules nothing.
            if (TextUtils.isEmpty(courseName) || courseName.equalsIgnoreCase("0"))
                return;
            if (getActivity() != null) {
                Calendar calendar = Calendar.getInstance();

                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(getActivity(), SubscriptionPaymentActivity.class);

                Intent notificationIntent1 = new Intent(getActivity(), MyNotificationPublisher.class);
                notificationIntent1.putExtra("intent", i);
                notificationIntent1.putExtra("title", "Brightpath Premium Launch Offer");
                notificationIntent1.putExtra("text", "All that you would need for your perfect score in " + courseName + ", now available at one place. Get it all today with the launch offer");
                PendingIntent contentIntent1 = PendingIntent.getBroadcast(getActivity(), 373, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 14);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // On Android 12 and later, the exact-alarm permission check guards this first
                // reminder. Without the permission, the settings screen opens and this reminder is
                // skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                        alarmManager.cancel(contentIntent1);
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent1);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        startActivity(intent);
                    }
                } else if (alarmManager != null) {
                    alarmManager.cancel(contentIntent1);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent1);
                }

                Intent notificationIntent2 = new Intent(getActivity(), MyNotificationPublisher.class);
                notificationIntent2.putExtra("intent", i);
                notificationIntent2.putExtra("title", "Score More in Less Time");
                notificationIntent2.putExtra("text", "Choose Brightpath Premium today as your Study Partner for " + courseName + " and see yourself score more in less time!");
                PendingIntent contentIntent2 = PendingIntent.getBroadcast(getActivity(), 374, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                calendar.setTimeInMillis(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(contentIntent2);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent2);
                }

                Intent notificationIntent3 = new Intent(getActivity(), MyNotificationPublisher.class);
                notificationIntent3.putExtra("intent", i);
                notificationIntent3.putExtra("title", "For Your Perfect Score in " + courseName);
                notificationIntent3.putExtra("text", "All exclusive content for making you reach perfection in " + courseName + ". Tap here & unlock it all!");
                PendingIntent contentIntent3 = PendingIntent.getBroadcast(getActivity(), 375, notificationIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                calendar.setTimeInMillis(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 16);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(contentIntent3);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent3);
                }

                Intent notificationIntent4 = new Intent(getActivity(), MyNotificationPublisher.class);
                notificationIntent4.putExtra("intent", i);
                notificationIntent4.putExtra("title", "All you need for " + courseName + "!");
                notificationIntent4.putExtra("text", "Learn, Practice, Test & Analyze for " + courseName + " in the best way possible with Brightpath Premium. Now Stay ahead in your prep with all you would need at one place!");
                PendingIntent contentIntent4 = PendingIntent.getBroadcast(getActivity(), 376, notificationIntent4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                calendar.setTimeInMillis(System.currentTimeMillis() + 5 * 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(contentIntent4);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent4);
                }

                Intent notificationIntent5 = new Intent(getActivity(), MyNotificationPublisher.class);
                notificationIntent5.putExtra("intent", i);
                notificationIntent5.putExtra("title", "Unlock 500+ Tests, Videos & Notes for " + courseName);
                notificationIntent5.putExtra("text", "Amazing Notes, Tests and Videos that will help you do much better in " + courseName + ". Unlock them all now with Brightpath Premium!");
                PendingIntent contentIntent5 = PendingIntent.getBroadcast(getActivity(), 377, notificationIntent5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 11);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(contentIntent5);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent5);
                }
                // The flag is saved only after all five alarms are handled. An exception before
                // this point leaves it unset, so a later call tries again.
                defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Referral explainer with share, messaging and close actions. Neither back nor an outside tap
     * cancels it, and once it is shown it gets a transparent background inset by 20 px.
     */
    private void showReferralDemoDialog() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);

        TextView share1 = v.findViewById(R.id.tvValmeRixShare);
        share1.setOnClickListener(v1 -> onReferralShareClick(v1));

        TextView share2 = v.findViewById(R.id.tvWhatsAppShare);
        share2.setOnClickListener(v1 -> onReferralWhatsAppClick(v1));

        ImageView hide = v.findViewById(R.id.ivHideReferral);
        hide.setOnClickListener(v1 -> onReferralCancelClick(v1));

        alertDialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setCancelable(false)
                .create();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
                firebaseAnalytics.logEvent("Share_popup1_view", null);
                if (alertDialog.getWindow() != null) {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable drawable = new InsetDrawable(colorDrawable, 20);
                    alertDialog.getWindow().setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share options dialog built from the PaymentOptionsBinding layout. It can be cancelled, and
     * it is not shown when the activity is finishing or destroyed.
     */
    private void showShareDialog() {
        PaymentOptionsBinding paymentBinding = PaymentOptionsBinding.inflate(getLayoutInflater());
        paymentBinding.shareOptionOne.setOnClickListener(v -> onShareDialogShareClick(v));
        paymentBinding.shareOptionTwo.setOnClickListener(v -> onShareDialogWhatsAppClick(v));
        paymentBinding.shareOptionThree.setOnClickListener(v -> onShareDialogCancelClick(v));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        alertDialog = builder.setView(paymentBinding.getRoot()).setCancelable(true).create();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
            } else {
                return;
            }

            if (alertDialog != null && alertDialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                InsetDrawable inset = new InsetDrawable(back, 20);
                alertDialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e){}
    }

    private void showWeakTopics() {
        String date = weakTopicPreferences.getString("date_weak_topic", "");
        // With no stored date, the weak topics are fetched from the server.
        if (!TextUtils.isEmpty(date)) {
            // This is the same pattern the fetch writes with, and both must match for the date to
            // parse.
            DateFormat dateFormat_MMM_dd_yyyy = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try {
                long dateTime = dateFormat_MMM_dd_yyyy.parse(date).getTime();
                long currentTime = System.currentTimeMillis();

                // Cached weak topics are reused for one day
                if (currentTime - dateTime > 86400000L) {
                    // The cache is older than 86,400,000 ms: a list saved 25 hours ago is fetched
                    // again, while one saved 23 hours ago is read from preferences below.
                    apiCallForWeakTopics();
                } else {
                    Gson gson = new Gson();
                    String emptyList = gson.toJson(new ArrayList<WeakTopic>());
                    // The cached JSON is read back with a TypeToken for the list type, and an
                    // empty list hides the section.
                    ArrayList<WeakTopic> list = gson.fromJson(weakTopicPreferences.getString("list_weak_topic", emptyList), new com.google.gson.reflect.TypeToken<ArrayList<WeakTopic>>(){}.getType());

                    if (list != null && list.size() != 0) {
                        weakTopicArrayList.clear();
                        weakTopicArrayList.addAll(list);
                        weakTopicAdapter.notifyDataSetChanged();
                        binding.llWeakTopics.setVisibility(View.VISIBLE);
                    } else {
                        binding.llWeakTopics.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // A stored date that fails to parse is printed, and nothing is shown or fetched.
                e.printStackTrace();
            }
        } else {
            apiCallForWeakTopics();
        }
    }

    // Swaps the section at index 2 to index 3 on every other call
    private void switchCorrectQuestionsPosition() {
        if (getActivity() == null)
            return;

        if(!AppUtils2.getBooleanPreference(getActivity(), "isCorrectQuestionChangePosition"))
            AppUtils2.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", true);
        else {
            AppUtils2.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", false);
            View view = binding.llContainer.getChildAt(2);
            binding.llContainer.removeViewAt(2);
            binding.llContainer.addView(view, 3);
        }
    }

    /**
     * Chooses the renewal banner: a countdown when a plan ends within 21 days, the expired card
     * when one ended within the last 60 days, and nothing otherwise. The plan for the current
     * category is checked first; when there is none, the first used bundle with either status
     * decides.
     */
    void expiryBanner() {
        partnerCatId = "";
        partnerBundleId = "";
        DebugLog.log("pur", catId + "userusedbundle" + mUserdata.getUserUsedBundles().toArray().toString());
        if (mUserdata.getUserUsedBundles() != null) {
            // Sorting with sortByDate reorders the user data's own bundle list in place, so
            // "first" below means first in that order.
            Collections.sort(mUserdata.getUserUsedBundles(), new sortByDate());
        }
        String expiryDate = isCurrentCatIdHasSubscription();
        ExpiryStatus expiryStatus = new ExpiryStatus();
        // With no plan for catId, the loop handles the first bundle that has a status and then
        // returns. A non-infinity bundle also becomes the partner that the renew click uses.
        if (expiryDate == null) {
            // No subscription for the current category: use the first bundle with a banner status
            for (ActiveSubscription usedBundle : mUserdata.getUserUsedBundles()) {
                expiryStatus = shouldShowBanner(usedBundle.getEndDate());
                if (expiryStatus == null) continue;
                if (expiryStatus.isIn21Days) {
                    if (!usedBundle.getIsInfinity()){
                        partnerBundleId = String.valueOf(usedBundle.getBundleIds());
                        partnerCatId = String.valueOf(usedBundle.getCatId());
                    }
                    showExpiryTimerBanner(expiryStatus.timeDiff);
                } else if (expiryStatus.isIn60Days) {
                    if (!usedBundle.getIsInfinity()){
                        partnerBundleId = String.valueOf(usedBundle.getBundleIds());
                        partnerCatId = String.valueOf(usedBundle.getCatId());
                    }
                    showExpiredBanner();
                } else {
                    binding.renew.getRoot().setVisibility(View.GONE);
                }
                DebugLog.log("catid", usedBundle.getCatId() + "userusedbundle date" + usedBundle.getEndDate());
                return;
            }
        } else {
            // A plan for catId that has a status shows the matching banner; without a status, the
            // renewal card hides.
            expiryStatus = shouldShowBanner(expiryDate);
            if(expiryStatus!=null){
                if(expiryStatus.isIn21Days)
                    showExpiryTimerBanner(expiryStatus.timeDiff);
                else if(expiryStatus.isIn60Days)
                    showExpiredBanner();
                else {
                    binding.renew.getRoot().setVisibility(View.GONE);
                    for (ActiveSubscription usedBundle : mUserdata.getUserUsedBundles()) {
                        expiryStatus = shouldShowBanner(usedBundle.getEndDate());
                        if (expiryStatus == null) continue;
                        if (expiryStatus.isIn21Days) {
                            if (!usedBundle.getIsInfinity()){
                                partnerBundleId = String.valueOf(usedBundle.getBundleIds());
                                partnerCatId = String.valueOf(usedBundle.getCatId());
                            }
                            showExpiryTimerBanner(expiryStatus.timeDiff);
                            return;
                        } else if (expiryStatus.isIn60Days) {
                            if (!usedBundle.getIsInfinity()){
                                partnerBundleId = String.valueOf(usedBundle.getBundleIds());
                                partnerCatId = String.valueOf(usedBundle.getCatId());
                            }
                            showExpiredBanner();
                            return;
                        } else {
                            binding.renew.getRoot().setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
            else{
                binding.renew.getRoot().setVisibility(View.GONE);
            }

        }
    }

    /**
     * True while now is no later than the end date plus 60 days. A plan that ended 30 days ago
     * qualifies, and one that ended 61 days ago does not. Parsing uses the yyyy-MM-dd HH:mm
     * pattern, and a null date gives false.
     */
    boolean is6DaysFromExpired(String endDate) {
        if (endDate != null) {
            try {
                calenderPlanExpire.setTime(dateFormat_MMM_dd_yyyy.parse(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calenderPlanExpire.add(Calendar.DATE, 60);
            return calenderPlanExpire.getTimeInMillis() >= System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Returns the end date of the first bundle whose category id, as text, equals catId ignoring
     * case, or null when none matches.
     */
    String isCurrentCatIdHasSubscription() {
        for (ActiveSubscription usedBundle : mUserdata.getUserUsedBundles()) {
            if (String.valueOf(usedBundle.getCatId()).equalsIgnoreCase(catId)) {
                return usedBundle.getEndDate();
            }
        }
        return null;
    }

    /**
     * Keeps the context for the receivers and broadcasts. A host that does not implement
     * CategoryChangeListener throws ClassCastException here, which is swallowed, leaving the
     * listener null.
     */
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
        DebugLog.log("learnFragment", "onattach__" + defaultPreferences);
        try {
            onCategoryChangeListener = (CategoryChangeListener) mContext;
        } catch (Exception e) {}
    }

    /**
     * Maps the ten radio button ids to the ratings 1 to 10.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        recommendRating = 0;
        switch (checkedId) {
            case R.id.rbEight:
                recommendRating = 8;
                break;
            case R.id.rbFive:
                recommendRating = 5;
                break;
            case R.id.rbFour:
                recommendRating = 4;
                break;
            case R.id.rbNine:
                recommendRating = 9;
                break;
            case R.id.rbOne:
                recommendRating = 1;
                break;
            case R.id.rbSeven:
                recommendRating = 7;
                break;
            case R.id.rbSix:
                recommendRating = 6;
                break;
            case R.id.rbTen:
                recommendRating = 10;
                break;
            case R.id.rbThree:
                recommendRating = 3;
                break;
            case R.id.rbTwo:
                recommendRating = 2;
                break;
        }

        // A rating of 7 or more is sent straight away with no message. A rating of 8 or more also
        // asks for an in-app review while rating_count is under 2. Lower ratings show the comment
        // box instead, and tvCommentSubmit later sends the rating with the typed text.
        if (recommendRating >= 7) {
            apiCallForRecommendationRating(recommendRating, "");
            if (recommendRating >= 8) {
                int rating_count = defaultPreferences.getInt("rating_count", 0);
                if (rating_count < 2) {
                    AppUtils2.requestInAppReview((Activity) mContext, defaultPreferences, recommendRating);
                }
            }

            Handler handler = new Handler();
            // Runs hideRecommendScale 500 ms after the rating is sent.
            handler.postDelayed(() -> hideRecommendScale(), 500);
        } else {
            binding.recommendScale.ratingOptionsLayout.setVisibility(View.GONE);
            binding.recommendScale.commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Every branch needs the activity, so clicks arriving after detach do nothing.
        if(getActivity() == null)
            return;
        switch (v.getId()) {
            case R.id.lrBanner: {
                firebaseAnalytics.logEvent("LearnScr_schedule_call_banner", null);
                Intent intent = new Intent(getActivity(), ScheduleCallBackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.id.llShareWithValmeRix: {
                // The first five taps on either share row show the referral explainer and raise
                // the count; later taps share directly.
                int referral_dialog_count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (referral_dialog_count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", referral_dialog_count + 1).apply();
                    showReferralDemoDialog();
                } else {
                    createShareIntent(0);
                }
                break;
            }
            case R.id.llShareWithWhatsApp: {
                int referral_dialog_count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (referral_dialog_count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", referral_dialog_count + 1).apply();
                    showReferralDemoDialog();
                } else {
                    createShareIntent(1);
                }
                break;
            }
            case R.id.llShareWithFacebook: {
                createShareIntent(2);
                break;
            }
            // Odd launch counts show the share dialog and even ones show the referral explainer,
            // matching the title chosen in onCreateView.
            case R.id.cvShareWithFriends: {
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            }
            // With the All filter, view all opens recommended courses. With a chip selected, it
            // opens that chip's category, sending no extras if the stored position is out of
            // range.
            case R.id.cvViewAll1: {
                if (enrolledCourseAdapter.getFilter().equalsIgnoreCase("all")) {
                    firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                    gson = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("recommended_course", gson.toJson(recommendedCourses));
                    Intent intent = new Intent(getActivity(), RecommendedCourseActivity.class).putExtras(bundle);
                    startActivity(intent);
                } else {
                    int selectedCategoryPosition = courseCategoryAdapter.selectedPosition;
                    Bundle bundle = new Bundle();
                    if (selectedCategoryPosition < categories.size()) {
                        bundle.putString("catId", String.valueOf(categories.get(selectedCategoryPosition).getId()));
                        bundle.putString("catName", categories.get(selectedCategoryPosition).getName());
                    }
                    Intent intent = new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.ivReadDoc: {
                // Enables the fourth recommended item before sending both lists to the document
                // screen.
                if (recommendedContent.size() >= 4)
                    recommendedContent.get(3).setEnabled(true);
                Gson gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_docsVid_click", null);
                Bundle bundle = new Bundle();
                bundle.putString("recommended_content", gson.toJson(recommendedContent));
                bundle.putString("trending_content", gson.toJson(popularContent));
                Intent intent = new Intent(getActivity(), RecommendedDocActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ivTakeTest: {
                // Enables the fourth recommended test before sending both test lists to the test
                // screen.
                if (recommendedTest.size() >= 4)
                    recommendedTest.get(3).setEnabled(true);
                Gson gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_tests_click", null);
                Bundle bundle = new Bundle();
                bundle.putString("recommended_test", gson.toJson(recommendedTest));
                bundle.putString("popular_test", gson.toJson(popularTest));
                Intent intent = new Intent(getActivity(), RecommendedTestActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ivCheckCourse: {
                Gson gson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_courses_click", null);
                Bundle bundle = new Bundle();
                bundle.putString("recommended_course", gson.toJson(recommendedCourses));
                Intent intent = new Intent(getActivity(), RecommendedCourseActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            }
            // Reachable only when the button is visible, that is with more than seven courses. Row
            // index 7 is re-enabled and every course is listed.
            case R.id.cvViewMore1: {
                enrolledCourses.get(7).setRowEnabled(true);
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.cvViewAll1.setVisibility(View.VISIBLE);
                enrolledCourseAdapter.setCourseCount(enrolledCourses.size());
                enrolledCourseAdapter.notifyDataSetChanged();
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;
            }
            case R.id.cvViewMore3: {
                // Enables the fourth recommended content item and swaps View more for View all.
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.cvViewMore3.setVisibility(View.GONE);
                binding.cvViewAll3.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.tvStreakText:
                firebaseAnalytics.logEvent("LearnScr_streaks_click", null);
                startActivity(new Intent(getActivity(), StreakDetailActivityNew.class));
                break;
            case R.id.cvStreak:
                firebaseAnalytics.logEvent("LearnScr_streak_progress_click", null);
                startActivity(new Intent(getActivity(), StreakDetailActivityNew.class));
                break;
            case R.id.ivClose:
                tryValmeRix.setVisibility(View.GONE);
                break;
            case R.id.ivCloseRecommend:
                recommend_scale.setVisibility(View.GONE);
                break;
            case R.id.cvScheduleCall:
                firebaseAnalytics.logEvent("ScheduleCall_Learn", null);
                Intent intent = new Intent(getActivity(), ScheduleCallBackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Fetches the user's code and shares a fixed invite text that ends with the code as
            // the referrer. An empty code shows an error toast instead.
            case R.id.tvRefer: {
                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage referData) {
                                if (!isAdded()) return;
                                if (!TextUtils.isEmpty(referData.getMessage())) {
                                    String sendingText = "Hey, I am using the Learnly app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnly&referrer=" + referData.getMessage();
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, sendingText);
                                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                } else {
                                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                break;
            }
            // Sends the typed code with the advertiser id saved in preferences and the device's
            // ANDROID_ID. Any server message is shown in a dialog, and status 200 hides the coupon
            // card and records referral_applied.
            case R.id.tvApplyCoupon: {
                String couponCode = binding.couponLayout.etCouponCode.getText().toString();
                if (!TextUtils.isEmpty(couponCode)) {
                    String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    String advertiserId = defaultPreferences.getString("AndroidAdvertiserId", "");
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userCacheManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("couponCode", couponCode)
                            .add("advertisementId", advertiserId)
                            .add("androidId", androidId)
                            .add("instanceId", "")
                            .build();
                    RestClient.getNewApiInterface().applyUserSpecificCouponCode(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    if (isAdded()) {
                                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                            CommonDialog.getInstance(getActivity()).showDialog(null, statusMessage.getMessage(), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                @Override
                                                public void onOkClick() {}
                                            });
                                        }
                                        if (statusMessage.getStatus() == 200) {
                                            binding.couponLayout.couponCard.setVisibility(View.GONE);
                                            defaultPreferences.edit().putBoolean("referral_applied", true).apply();
                                        }
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                }
                break;
            }
            case R.id.tvTryAgain: {
                // With a connection, reloads the same sections as refreshLearnData, without
                // reloading user data, resetting the filter or scrolling. Without one, a
                // no-internet note shows for 2 seconds.
                if (AppUtils2.isNetworkConnected(mContext)){
                    apiCallForRecentlyViewed();
                    apiCallForEnrolledCourses();
                    apiCallForRecommendations();
                    apiCallForRecommendedChapters();
                    if (!(contentCount != -1 && testCount != -1))
                        apiCallForLevelDetails();
                    showWeakTopics();
                    fetchDailyData();
                    loadBannerAdDataFromCache();
                }
                else{
                    binding.placeholder.tvNoInternet.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            binding.placeholder.tvNoInternet.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                break;
            }
            case R.id.tvCommentSubmit:
                // The scale hides and the thank-you toast appears before the rating is sent with
                // the trimmed comment.
                String feedback = binding.recommendScale.etComment.getText().toString().trim();
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, feedback);
                break;
            case R.id.tvGo:
                // Opens the popup for the first pending step.
                openRequiredUserActivationPopup(getNextFalsePref());
                break;
            case R.id.tvStartStreak:
                // Hides the start card and runs the choice between the streak card and the
                // correct-answers card.
                binding.startStreakLayout.startStreakCard.setVisibility(View.GONE);
                alternateStreakCorrectQuestion(true);
                break;
            case R.id.rlStreakActivation:
                DebugLog.log(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click",null);
                startActivity(new Intent(getActivity(), StreakDetailActivityNew.class));
                break;
            // Opens the stored link with a VIEW intent and shows a toast when nothing can handle
            // it; exceptions, such as one from an unset link, are dropped.
            case R.id.cvTelegram: {
                firebaseAnalytics.logEvent("LearnScr_telegram", null);
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                    if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {}
            }
            break;
            case R.id.cvUnAttemptedTest: {
                firebaseAnalytics.logEvent("LearnScr_view_unattempted_click", null);
                startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registering here ties the four local receivers to the fragment instance, from creation to
     * onDestroy, across any view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("learnFragment", "oncreate__" + defaultPreferences);
        registerAllReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.print("learnFragment","oncreatedView__"+defaultPreferences);
        // Every list, adapter, preference store and colour the callbacks use is created below, so
        // no request may be sent before this point in the method.
        binding = LearnFragmentBinding.inflate(inflater);
        View rootView = binding.getRoot();
        gson = new Gson();
        handler = new Handler();
        popularTest = new ArrayList<>();
        sliderItems = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        bannerAdClickCount = new HashMap<>();
        mRecommendedChaptersLists = new ArrayList<>();
        calenderPlanExpire = Calendar.getInstance();
        // Pattern for the subscription end dates parsed in shouldShowBanner and
        // is6DaysFromExpired.
        dateFormat_MMM_dd_yyyy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        isOnCreateCalled = true;

        // Colours for the step circles and connector lines in the activation checklist and the
        // exit sheet.
        if (getActivity() != null)
            white = ContextCompat.getColor(getActivity(), R.color.white);
        black = ContextCompat.getColor(getActivity(), R.color.pure_black);
        grayLighter = ContextCompat.getColor(getActivity(), R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        // A true scrollTo argument asks for a delayed scroll to the referral card once the view is
        // built.
        if (getArguments() != null) {
            scrollToReferral = getArguments().getBoolean("scrollTo", false);
        }
        // Snaps each smooth scroll target to the start of the list.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        weakTopicArrayList = new ArrayList<>();

        // Level counts default to -1, meaning unknown until apiCallForLevelDetails answers.
        levelPreferences = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);
        appEventsLogger = AppEventsLogger.newLogger(getActivity());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        notificationPreferences = getActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        streakPreferences = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        weakTopicPreferences = getActivity().getSharedPreferences("pref_weak_topic",Context.MODE_PRIVATE);

        // catId and catName keep "0" when nothing is stored, and the category checks skip that
        // value.
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");
        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);

        userCacheManager = new UserSession(getActivity());
        mUserdata = userCacheManager.getUserData();
        // The subscription state starts from the cached user data, but any arguments bundle
        // overrides it, and a bundle without isSubscribed gives false.
        isSubscribed = mUserdata != null && mUserdata.isSubscribed();
        isAdDisabled = mUserdata != null && mUserdata.isAdDisabled();
        if(getArguments()!=null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }
        valmerixAppLink = defaultPreferences.getString("valmerixAppLink", "");
        telegramLink = defaultPreferences.getString("telegramLink","");
        if(!TextUtils.isEmpty(telegramLink)){
            binding.cvTelegram.setVisibility(View.VISIBLE);
        }else {
            binding.cvTelegram.setVisibility(View.GONE);
        }
        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();

        // The initial step order is read doc, attempt test, watch video, dynamic test and explore
        // course. setUpUserActivationBox later removes and re-adds keys to match the loaded data.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        mScroll = rootView.findViewById(R.id.mScroll);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshLearnData);
        recommend_scale = rootView.findViewById(R.id.recommend_scale);
        tryValmeRix = rootView.findViewById(R.id.tryValmeRix);
        referral = rootView.findViewById(R.id.referral);
        view1=rootView.findViewById(R.id.view1);
        view2=rootView.findViewById(R.id.view2);
        view3=rootView.findViewById(R.id.view3);
        view4=rootView.findViewById(R.id.view4);
        infinity = rootView.findViewById(R.id.infinity);

        // The renew card opens payment for the partner category or the current one.
        binding.renew.getRoot().setOnClickListener(v -> onRenewAdClick(v));
        final int[] scrollState = new int[1]; //Declared an int array since its elements can be manipulated inside nested classes.
        // The cast to HomeActivity inside this listener requires the host to be that activity.
        binding.rvEnrolledCourses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState[0] = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx , int dy ) {
                super.onScrolled(recyclerView, dx , dy );
                DebugLog.print("dxxx",dy+"");
                // Hide the bottom bar while scrolling down, show it again on a clear upward scroll
                if (dy > 0 && (scrollState[0] == RecyclerView.SCROLL_STATE_IDLE || scrollState[0] == RecyclerView.SCROLL_STATE_SETTLING)) {
                    ((HomeActivity)mContext).bottomNavigation.setVisibility(View.GONE);
                }else if(dy < -10) {
                    ((HomeActivity)mContext).bottomNavigation.setVisibility(View.VISIBLE);
                }
            }
        });

        // Feeds scroll depth and section visibility analytics.
        binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onLearnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // The filter radio group uses the same onCheckedChanged as the recommend scale.
        binding.filterLayout.rgFilter.setOnCheckedChangeListener(this);
        enrolledCourseAdapter = new CourseListAdapter3(getActivity(), enrolledCourses, "", new LearnFragmentViewCallback(this));
        binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
        binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvEnrolledCourses.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopicArrayList , 1);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);
        binding.rvWeakTopics.setNestedScrollingEnabled(false);


        recentlyViewedContentAdapter = new RecentlyViewedContentAdapter(recentlyViewedArrayList, getActivity(), new CourseCategoryAdapter(this));
        binding.rvRecentlyViewed.setNestedScrollingEnabled(false);
        binding.rvRecentlyViewed.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvRecentlyViewed.setAdapter(recentlyViewedContentAdapter);


        // Starts with chip 0 selected, which becomes the All Courses entry once categories arrive.
        courseCategoryAdapter = new CategoryAdapter(categories, 0);
        binding.rvCourseCategories.setNestedScrollingEnabled(false);
        binding.rvCourseCategories.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvCourseCategories.setAdapter(courseCategoryAdapter);

        binding.rvFeaturedContent.setNestedScrollingEnabled(false);
        binding.rvFeaturedContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        featuredContentAdapter = new FeedAdapter(getActivity(), featuredContent);
        binding.rvFeaturedContent.setAdapter(featuredContentAdapter);
        // Logs the first horizontal scroll of recommended content, once.
        binding.rvRecommendedContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });

        // Banner pager adapter over bannerAdArrayList. A long press stops the auto slide and
        // resumes it 6 seconds after a 10-second wait, 16 seconds in all.
        learnBannerAdapter = new BannerAdPagerAdapter(mContext, bannerAdArrayList,  new ItemClickCallback() {
            @Override
            public void onItemLongClick() {
                DebugLog.print("itemLongclickCalled","yes");
                if(handler!=null && sliderRunnable!=null) {
                    handler.removeCallbacks(sliderRunnable);
                    learnBannerAdapter.onItemLongPressed();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.postDelayed(sliderRunnable, 6000);
                        }
                    }, 10000);
                }
            }
      @Override
      public void onItemClick(View view, int position) {

         // Click counts per banner type decide when a banner stops being shown.
         if(position > -1 && position < bannerAdArrayList.size()) {
            BannerAd bannerAd = null;
            bannerAd = bannerAdArrayList.get(position);

            /*     Banner Ad Click Count  */

            if (bannerAd != null) {
               try {
                  if (bannerAdClickCount != null) {
                     // After the loop, count is the stored value for this banner's type, or 0 when
                     // the type is missing. With an empty map the loop does not run and count
                     // keeps its previous value.
                     for(Map.Entry<String, Integer> map  : bannerAdClickCount.entrySet()) {
                        if(map.getKey().equals(bannerAd.getType())){
                           count = map.getValue();
                        }
                        else if(bannerAdClickCount.get(bannerAdArrayList.get(position).getType()) != null){
                           count = bannerAdClickCount.get(bannerAdArrayList.get(position).getType());
                        } else {
                           count = 0;
                        }
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }


            // The count is incremented and the whole map is saved as JSON.
            bannerAdClickCount.put(bannerAdArrayList.get(position).getType(), count + 1);
            insertIntoDB("saved_banner_ad_click", gson.toJson(bannerAdClickCount));

             /*     Banner Ad Click Count  */

            if (bannerAd != null &&  count >= bannerAd.getMaxAdClick()) {
               // count is the value before this click. A banner with maxAdClick 3 clicked a fourth
               // time has count 3, which triggers a reload that refetches the list and drops it.
               loadBannerAdDataFromCache();
            }

            if (bannerAd != null) {
               String bannerAdType = bannerAd.getType();
               AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Banner Ad");
               Bundle bundle = new Bundle();
               bundle.putString("Type", bannerAdType);
               if (getActivity() != null) {
                  FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                  firebaseAnalytics.logEvent("LearnTab_banner_ad_click", bundle);
               }
               // The banner's url is opened as a deep link through AppUtils2.
               AppUtils2.handleDeepLink(Uri.parse(bannerAd.getUrl()), getActivity(), "Learn Tab Banner Ad");
            }
         }
      }
   });
        setupBanners();

        // The first name is read and assigned inside the condition. An empty name becomes "You",
        // and the greeting keeps its layout text.
        if (!TextUtils.isEmpty(firstName = AppUtils2.getUserFirstName(getActivity()))) {
            binding.llWhatToDo.tvWhatToDo.setText(String.format("%s, what do you want to do today?", firstName));
        } else {
            firstName = "You";
        }

        // These views route to the id switch in onClick.
        binding.themedCardFirst.setOnClickListener(this);
        binding.themedCardSecond.setOnClickListener(this);
        binding.shortcutLeft.setOnClickListener(this);
        binding.shortcutRight.setOnClickListener(this);
        binding.tvShareAppAction.setOnClickListener(v -> AppUtils2.shareInviteLink(getActivity()));
        binding.inviteLayout.btnInvite.setOnClickListener(this);
        binding.llWhatToDo.ivTakeTest.setOnClickListener(this);
        binding.llWhatToDo.ivCheckCourse.setOnClickListener(this);
        binding.llWhatToDo.ivReadDoc.setOnClickListener(this);
        binding.inviteLayout.btnInviteMore.setOnClickListener(this);
        binding.tryValmeRix.btnTryValmeRix.setOnClickListener(this);
        binding.linkSecondary.setOnClickListener(this);
        binding.offerLayout.btnOffer.setOnClickListener(this);
        binding.footerLayout.btnFooter.setOnClickListener(this);
        binding.upgradeCard.setOnClickListener(this);
        binding.infoStrip.btnInfoStrip.setOnClickListener(this);
        binding.filterLayout.filterActionRight.setOnClickListener(this);
        binding.linkPrimary.setOnClickListener(this);
        binding.filterLayout.filterActionLeft.setOnClickListener(this);
        ((HomeActivity) getActivity()).setBackDialogHandler(this);

        binding.statusLayout.btnStatus.setOnClickListener(this);
        binding.userActivation.tvGo.setOnClickListener(this);
        binding.cvTelegram.setOnClickListener(this);
        binding.cvUnAttemptedTest.setOnClickListener(this);
        binding.cvScheduleCall.setOnClickListener(this);
        binding.cvShareWithFriends.setOnClickListener(this);
        binding.referral.referralButton.setOnClickListener(v -> AppUtils2.shareInviteLink(getActivity()));

        // Launch count from the apprater preferences, used by the cards set up below.
        appRaterPreferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        launch_count = appRaterPreferences.getLong("launch_count", 0);

        // Logs a per-category event with both analytics libraries, matching the lower-cased name;
        // other categories log nothing.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            switch (catName.toLowerCase()) {
                case "computer science engineering (cse)":
                    appEventsLogger.logEvent("LearnScr_GATE_CSE");
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null);
                    break;

                case "electronics and communication engineering (ece)":
                    appEventsLogger.logEvent("LearnScr_GATE_Elec");
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null);
                    break;

                case "commerce":
                    appEventsLogger.logEvent("LearnScr_Commerce");
                    firebaseAnalytics.logEvent("Commerce_Learn", null);
                    break;

                case "physics":
                    appEventsLogger.logEvent("LearnScr_JAM_Phy");
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null);
                    break;

                case "mathematics":
                    appEventsLogger.logEvent("LearnScr_JAM_Maths");
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null);
                    break;

                case "electrical engineering (ee)":
                    appEventsLogger.logEvent("LearnScr_GATE_EEE");
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null);
                    break;

                case "cat":
                    appEventsLogger.logEvent("LearnScr_CAT");
                    firebaseAnalytics.logEvent("CAT_Learn", null);
                    break;

                case "jee":
                    appEventsLogger.logEvent("LearnScr_JEE");
                    firebaseAnalytics.logEvent("JEE_Learn", null);
                    break;

                case "ssc":
                    appEventsLogger.logEvent("LearnScr_SSC");
                    firebaseAnalytics.logEvent("SSC_Learn", null);
                    break;

                case "clat":
                    appEventsLogger.logEvent("LearnScr_CLAT");
                    firebaseAnalytics.logEvent("CLAT_Learn", null);
                    break;

                case "gmat":
                    appEventsLogger.logEvent("LearnScr_GMAT");
                    firebaseAnalytics.logEvent("GMAT_Learn", null);
                    break;

                case "neet":
                    appEventsLogger.logEvent("LearnScr_NEET");
                    firebaseAnalytics.logEvent("NEET_Learn", null);
                    break;

                case "upsc":
                    appEventsLogger.logEvent("LearnScr_UPSC");
                    firebaseAnalytics.logEvent("UPSC_Learn", null);
                    break;

                case "humanities":
                    appEventsLogger.logEvent("LearnScr_Humanities");
                    firebaseAnalytics.logEvent("Humanities_Learn", null);
                    break;

                case "civil engineering (ce)":
                    appEventsLogger.logEvent("LearnScr_GATE_Civil");
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null);
                    break;

                case "chemistry":
                    appEventsLogger.logEvent("LearnScr_JAM_Chem");
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null);
                    break;

                case "class 10":
                    appEventsLogger.logEvent("LearnScr_C10");
                    firebaseAnalytics.logEvent("C10_Learn", null);
                    break;

                case "class 1":
                    appEventsLogger.logEvent("LearnScr_C1");
                    firebaseAnalytics.logEvent("C1_Learn", null);
                    break;

                case "class 2":
                    appEventsLogger.logEvent("LearnScr_C2");
                    firebaseAnalytics.logEvent("C2_Learn", null);
                    break;

                case "class 3":
                    appEventsLogger.logEvent("LearnScr_C3");
                    firebaseAnalytics.logEvent("C3_Learn", null);
                    break;

                case "class 4":
                    appEventsLogger.logEvent("LearnScr_C4");
                    firebaseAnalytics.logEvent("C4_Learn", null);
                    break;

                case "class 5":
                    appEventsLogger.logEvent("LearnScr_C5");
                    firebaseAnalytics.logEvent("C5_Learn", null);
                    break;

                case "class 6":
                    appEventsLogger.logEvent("LearnScr_C6");
                    firebaseAnalytics.logEvent("C6_Learn", null);
                    break;

                case "class 7":
                    appEventsLogger.logEvent("LearnScr_C7");
                    firebaseAnalytics.logEvent("C7_Learn", null);
                    break;

                case "class 8":
                    appEventsLogger.logEvent("LearnScr_C8");
                    firebaseAnalytics.logEvent("C8_Learn", null);
                    break;

                case "class 9":
                    appEventsLogger.logEvent("LearnScr_C9");
                    firebaseAnalytics.logEvent("C9_Learn", null);
                    break;

                case "banking exams":
                    appEventsLogger.logEvent("LearnScr_BankingExams");
                    firebaseAnalytics.logEvent("Banking_Learn", null);
                    break;

                case "ca foundation":
                    appEventsLogger.logEvent("LearnScr_CA");
                    firebaseAnalytics.logEvent("CA_Foundation_Learn", null);
                    break;

                case "mechanical engineering":
                    appEventsLogger.logEvent("LearnScr_GATE_Mech");
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null);
                    break;
            }
        }

        binding.tvRecommendedContent.setText("Recommended Content for " + firstName);
        binding.tvRecommendedChapters.setText("Recommended Chapters for " + firstName);

        // Level details are requested only while a stored count is missing.
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }

        // The view model loads the cached enrolled courses and recently viewed items. The enrolled
        // observer shows the cached courses and then requests the server list, so the enrolled
        // request comes from there rather than from the calls at the end.
        discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        discussTabViewModel.fetchData("enrolled_courses");
        discussTabViewModel.fetchData("recently_viewed");

        discussTabViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), courses -> onEnrolledCoursesLoaded(courses));

        discussTabViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), content1 -> onRecentlyViewedLoaded(content1));

        loadBannerAdDataFromCache();

        // The rating scale shows for subscribers on their seventh launch or later who have not yet
        // rated. Otherwise it hides and its container blocks focus for its children.
        if (isSubscribed && launch_count >= 7 && !defaultPreferences.getBoolean("recommend_rating_given", false)) {

            recommend_scale.setVisibility(View.VISIBLE);
        } else {
            recommend_scale.setVisibility(View.GONE);
            binding.recommendContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts (1, 3, 5, ...) show the plain share title. On even counts, subscribers
        // get the string resource and everyone else gets the ValmeRix Money offer.
        if (launch_count == 1 || launch_count % 2 != 0) {
            binding.tvShareWithFriends.setText("Share App with a Friend");
        } else if (isSubscribed) {
            binding.tvShareWithFriends.setText(R.string.share_app);
        } else {
            binding.tvShareWithFriends.setText("Earn ₹50 ValmeRix Money");
        }

        // After five launches the try card and the invite card alternate. A stored flag flips on
        // every view creation, showing one card and then the other.
        if (launch_count > 5) {

            if (!AppUtils2.getBooleanPreference(getActivity(), "isTryValmeRixVisible")) {
                AppUtils2.saveBooleanPreference(getActivity(),"isTryValmeRixVisible", true);
                binding.tryValmeRix.tryValmeRixCard.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.inviteLayout.inviteCard.setVisibility(View.GONE);
                binding.inviteSeparator.setVisibility(View.GONE);
                binding.tryValmeRix.tryValmeRixCard.setOnClickListener(v -> onSwitchToValmerixClick(v));
            } else {
                AppUtils2.saveBooleanPreference(getActivity(),"isTryValmeRixVisible", false);
                binding.tryValmeRix.tryValmeRixCard.setVisibility(View.GONE);
                binding.inviteLayout.inviteCard.setVisibility(View.VISIBLE);
                binding.inviteSeparator.setVisibility(View.VISIBLE);

            }

        } else {
            binding.inviteSeparator.setVisibility(View.GONE);
            binding.inviteLayout.inviteCard.setVisibility(View.GONE);
            binding.tryValmeRix.tryValmeRixCard.setVisibility(View.GONE);

        }
        // Scrolls to the referral card after one second, once layout has given the cards their
        // positions.
        if (scrollToReferral) {
            binding.mScroll.postDelayed(() -> scrollToReferral(), 1000);

        }

        String emoney = defaultPreferences.getString("total_emoney", "");
        // The ValmeRix Money strip appears only for non-subscribers with a stored, non-zero amount.
        // The amount is shown in bold after the rupee sign.
        if (!TextUtils.isEmpty(emoney) && !emoney.equalsIgnoreCase("0") && !isSubscribed) {
            binding.valmerixMoney.llValmerixMoney.setVisibility(View.VISIBLE);
            binding.valmerixMoney.tvEmoney.setText(Html.fromHtml("₹<b>" + emoney + "<b>"));
            binding.valmerixMoney.llValmerixMoney.setOnClickListener(v -> onEmoneyClick(v));
        } else {
            binding.valmerixMoney.llValmerixMoney.setVisibility(View.GONE);
        }
        // A known category sets the get-started text and runs the category setup.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            binding.userActivation.tvGetStarted.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        // Payment details are prefetched until one attempt succeeds.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        String isDarkTheme = AppUtils2.getDarkMode(getActivity());
        int nightModeFlags =
                mContext.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        // Either the app's own dark setting or the system night mode changes the themed cards'
        // margins, which are given in pixels.
        if (isDarkTheme.equalsIgnoreCase("dark_mode_yes") || nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, -10, 20, 10);
            binding.themedCardFirst.setLayoutParams(params);
            binding.themedCardSecond.setLayoutParams(params);
        }

        // The upgrade card is shown to non-subscribers only.
        if(isSubscribed) {
            binding.upgradeCard.setVisibility(View.GONE);
        }else {
            binding.upgradeCard.setVisibility(View.VISIBLE);
        }
        // Initial loads for the sections not fed by the view model observers.
        showWeakTopics();
        apiCallForRecentlyViewed();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallToCreateCouponCode();
        apiCallForRecommendedChapters();
        apiCallForFeaturedContent();

        DebugLog.print("learnFragment","oncreatedView__End"+defaultPreferences);
        return rootView;

    }

    /**
     * Stops the offer and renewal timers, closes the last dialog, and unregisters the four local
     * receivers registered in onCreate. mContext is still set here, because onDetach comes later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerExpiryBanner != null) {
            countDownTimerExpiryBanner.cancel();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (mContext != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
            lbm.unregisterReceiver(purchaseReceiver);
            lbm.unregisterReceiver(activationReceiver);
            lbm.unregisterReceiver(profileUpdatedReceiver);
            lbm.unregisterReceiver(enrolledCourseReceiver);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.log("learnFragment", "ondestroy__" + defaultPreferences);
    }

    /**
     * Clearing the context makes later registerAllReceivers and expiry broadcast calls skip their
     * work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Undoes onResume: it unregisters the activity receiver, saves the offer seconds when that
     * timer is enabled, stops the three timers, closes the exit sheet and removes both slide
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("infinity_timer", "onpause" + timeRemainingSeconds);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(purchaseReceiverFromCRMLink);
        }
        if (defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            sdf.format(date);
            defaultPreferences.edit().putLong("infinity_time_long", timeRemainingSeconds).apply();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (countDownTimerExpiryBanner != null) {
            countDownTimerExpiryBanner.cancel();
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        // Matches the postDelayed of mRunnable and sliderRunnable in onResume so no slide runs while paused.
        handler.removeCallbacks(mRunnable);
        handler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause.
        if (getActivity() != null) {
            getActivity().registerReceiver(purchaseReceiverFromCRMLink, new IntentFilter("purchased_broadcast"));
        }
        // Reloads the user data and category, which may have changed while paused, and rebuilds
        // the renewal banner.
        if (defaultPreferences != null && mContext != null) {
            DebugLog.log("000", userCacheManager.getUserId() + "");
            mUserdata = userCacheManager.getUserData();
            catId = defaultPreferences.getString("catId", "0");
            catName = defaultPreferences.getString("catName", "0");
            if (mUserdata != null && mUserdata.getUserUsedBundles() != null) {
                expiryBanner();
            }
        }

        fetchDailyData();

        // The offer timer restarts from the saved seconds when it is enabled.
        if (defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            setCountDownTimer();
        }
        if (getActivity() != null) {
            ((HomeActivity)getActivity()).titleView.setVisibility(View.VISIBLE);
        }
        // The stored per-month cost fills the plans strip, with "36" used when nothing is stored.
        String per_month_cost = defaultPreferences.getString("per_month_cost", "36");

        binding.llPerMonthBanner.perMonthCost.setText(String.format("Premium Plans starting at ₹%s/month",per_month_cost) );

        int my_course_list_click_count = defaultPreferences.getInt("my_course_list_click_count", 0);
        // The course list is redrawn when my_course_list_click_count is 1 or 2.
        if (my_course_list_click_count == 1 || my_course_list_click_count == 2) {
            if (enrolledCourseAdapter != null) {
                enrolledCourseAdapter.notifyDataSetChanged();
            }
        }
        mScroll.scrollTo(0, 0);
        // With two or more banners, both slide loops restart 6 seconds from now. sliderRunnable is
        // removed first so that only one copy is pending.
        if(bannerAdArrayList!=null && bannerAdArrayList.size()>1)
        {
            handler.postDelayed(mRunnable,6000);
            handler.removeCallbacks(sliderRunnable);
            handler.postDelayed(sliderRunnable, 6000);
        }
    }

   

    /**
     * Builds the exit sheet, which mirrors the activation checklist: the steps remaining, numbered
     * circles, done ticks and a button for the next step.
     */
    @Override
    public void openBackDialog() {
        if (isAdded() && getActivity() != null) {
            bottomSheetDialog = new BottomSheetDialog(getActivity());
            View parentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit_activation, null);
            TextView tvTitle = parentView.findViewById(R.id.tvTitle);
            tvTitle.setText("Leaving so soon?");
            int truePrefsCount = getNumberOfTruePrefs();

            TextView tvMessage = parentView.findViewById(R.id.tvMessage);
            // The remaining steps fill the message: 1 gives "1 Step" and 3 gives "3 Steps", while
            // none shows the all-set text.
            int countDiff = activationPrefsMap.size() - truePrefsCount;
            if (countDiff != 0) {
                tvMessage.setText("You are just One Step away from profile activation!".replace("One Step", countDiff == 1 ? "1 Step" : countDiff + " Steps"));
            } else {
                tvMessage.setText(R.string.you_are_all_set);
            }
            TextView tvContinue = parentView.findViewById(R.id.tvContinue);
            TextView tvTask1 = parentView.findViewById(R.id.tvTask1);
            TextView tvTask2 = parentView.findViewById(R.id.tvTask2);
            TextView tvTask3 = parentView.findViewById(R.id.tvTask3);
            TextView tvTask4 = parentView.findViewById(R.id.tvTask4);
            TextView tvTask5 = parentView.findViewById(R.id.tvTask5);
            TextView tvQuit = parentView.findViewById(R.id.tvQuit);
            TextView tvGo = parentView.findViewById(R.id.tvGo);
            ImageView ivCheck1 = parentView.findViewById(R.id.ivCheck1);
            ImageView ivCheck2 = parentView.findViewById(R.id.ivCheck2);
            ImageView ivCheck3 = parentView.findViewById(R.id.ivCheck3);
            ImageView ivCheck4 = parentView.findViewById(R.id.ivCheck4);
            ImageView ivCheck5 = parentView.findViewById(R.id.ivCheck5);
            View dividerLine1 = parentView.findViewById(R.id.view1);
            View dividerLine2 = parentView.findViewById(R.id.view2);
            View dividerLine3 = parentView.findViewById(R.id.view3);
            View dividerLine4 = parentView.findViewById(R.id.view4);
            // The first pending step sets the go button's label, taken from the string resource of
            // the same name, and its analytics label. With no step pending, the button completes
            // activation.
            String prefNext = getNextFalsePref();
            String moduleId1 = "";
            switch (prefNext) {
                case "user_activation_explore_course":
                    moduleId1 = "Course";
                    break;
                case "user_activation_watch_video":
                    moduleId1 = "Video";
                    break;
                case "user_activation_read_doc":
                    moduleId1 = "Document";
                    break;
                case "user_activation_attempt_test":
                    moduleId1 = "Test";
                    break;
                case "user_activation_dynamic_test":
                    moduleId1 = "Dynamic Test";
                    break;
            }

            String moduleId = moduleId1;
            if (!TextUtils.isEmpty(prefNext)) {
                tvGo.setText(getString(getResources().getIdentifier(prefNext, "string", getActivity().getPackageName())));
                tvGo.setOnClickListener(v -> onBackDialogOptionClick(moduleId, prefNext, v));
            } else {
                tvGo.setText(R.string.complete_activation);
                tvGo.setOnClickListener(v -> onActivationDoneClick(v));

            }

            // Shows one step per activation pref; each case falls through to the smaller ones
            switch (activationPrefsMap.size()) {
                case 5:
                    tvTask5.setVisibility(View.VISIBLE);
                    dividerLine4.setVisibility(View.VISIBLE);
                case 4:
                    tvTask4.setVisibility(View.VISIBLE);
                    dividerLine3.setVisibility(View.VISIBLE);
                case 3:
                    tvTask3.setVisibility(View.VISIBLE);
                    dividerLine2.setVisibility(View.VISIBLE);
                case 2:
                    tvTask2.setVisibility(View.VISIBLE);
                    dividerLine1.setVisibility(View.VISIBLE);
                case 1:
                    tvTask1.setVisibility(View.VISIBLE);
            }
            // Numbering and the highlighting per completed count below match
            // setUpUserActivationBox, except that no tick here depends on a line's visibility.
            int index = 1;
            if (tvTask1.getVisibility() == View.VISIBLE || ivCheck1.getVisibility() == View.VISIBLE) {
                tvTask1.setText(String.valueOf(index));
                index++;
            }
            if (tvTask2.getVisibility() == View.VISIBLE || ivCheck2.getVisibility() == View.VISIBLE) {
                tvTask2.setText(String.valueOf(index));
                index++;
            }
            if (tvTask3.getVisibility() == View.VISIBLE || ivCheck3.getVisibility() == View.VISIBLE) {
                tvTask3.setText(String.valueOf(index));
                index++;
            }
            if (tvTask4.getVisibility() == View.VISIBLE || ivCheck4.getVisibility() == View.VISIBLE) {
                tvTask4.setText(String.valueOf(index));
                index++;
            }
            if (tvTask5.getVisibility() == View.VISIBLE || ivCheck5.getVisibility() == View.VISIBLE) {
                tvTask5.setText(String.valueOf(index));
            }
            ArrayList<TextView> taskViewList = new ArrayList<>();
            taskViewList.add(tvTask1);
            taskViewList.add(tvTask2);
            taskViewList.add(tvTask3);
            taskViewList.add(tvTask4);
            taskViewList.add(tvTask5);

            for (TextView tv : taskViewList) {
                tv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                tv.setTextColor(black);
            }

            switch (truePrefsCount) {
                case 0: {
                    tvTask1.setBackgroundResource(R.drawable.ic_circle_blue);
                    tvTask1.setTextColor(white);
                    break;
                }
                case 1: {
                    ivCheck1.setVisibility(View.VISIBLE);
                    tvTask1.setVisibility(View.GONE);
                    dividerLine1.setBackgroundColor(colorPrimary);
                    tvTask2.setBackgroundResource(R.drawable.ic_circle_blue);
                    tvTask2.setTextColor(white);
                    break;
                }
                case 2: {
                    ivCheck1.setVisibility(View.VISIBLE);
                    tvTask1.setVisibility(View.GONE);
                    dividerLine1.setBackgroundColor(colorPrimary);
                    ivCheck2.setVisibility(View.VISIBLE);
                    tvTask2.setVisibility(View.GONE);
                    dividerLine2.setBackgroundColor(colorPrimary);
                    tvTask3.setBackgroundResource(R.drawable.ic_circle_blue);
                    tvTask3.setTextColor(white);
                    break;
                }
                case 3: {
                    ivCheck1.setVisibility(View.VISIBLE);
                    tvTask1.setVisibility(View.GONE);
                    dividerLine1.setBackgroundColor(colorPrimary);
                    ivCheck2.setVisibility(View.VISIBLE);
                    tvTask2.setVisibility(View.GONE);
                    dividerLine2.setBackgroundColor(colorPrimary);
                    ivCheck3.setVisibility(View.VISIBLE);
                    tvTask3.setVisibility(View.GONE);
                    dividerLine3.setBackgroundColor(colorPrimary);
                    tvTask4.setBackgroundResource(R.drawable.ic_circle_blue);
                    tvTask4.setTextColor(white);
                    break;
                }
                case 4: {
                    ivCheck1.setVisibility(View.VISIBLE);
                    tvTask1.setVisibility(View.GONE);
                    dividerLine1.setBackgroundColor(colorPrimary);
                    ivCheck2.setVisibility(View.VISIBLE);
                    tvTask2.setVisibility(View.GONE);
                    dividerLine2.setBackgroundColor(colorPrimary);
                    ivCheck3.setVisibility(View.VISIBLE);
                    tvTask3.setVisibility(View.GONE);
                    dividerLine3.setBackgroundColor(colorPrimary);
                    ivCheck4.setVisibility(View.VISIBLE);
                    tvTask4.setVisibility(View.GONE);
                    dividerLine4.setBackgroundColor(colorPrimary);
                    tvTask5.setBackgroundResource(R.drawable.ic_circle_blue);
                    tvTask5.setTextColor(white);
                    break;
                }
                case 5: {
                    ivCheck1.setVisibility(View.VISIBLE);
                    tvTask1.setVisibility(View.GONE);
                    dividerLine1.setBackgroundColor(colorPrimary);
                    ivCheck2.setVisibility(View.VISIBLE);
                    tvTask2.setVisibility(View.GONE);
                    dividerLine2.setBackgroundColor(colorPrimary);
                    ivCheck3.setVisibility(View.VISIBLE);
                    tvTask3.setVisibility(View.GONE);
                    dividerLine3.setBackgroundColor(colorPrimary);
                    ivCheck4.setVisibility(View.VISIBLE);
                    tvTask4.setVisibility(View.GONE);
                    dividerLine4.setBackgroundColor(colorPrimary);
                    tvTask5.setVisibility(View.GONE);
                    ivCheck5.setVisibility(View.VISIBLE);
                    break;
                }
            }
            ArrayList<View> dividerLines = new ArrayList<>();
            dividerLines.add(dividerLine1);
            dividerLines.add(dividerLine2);
            dividerLines.add(dividerLine3);
            dividerLines.add(dividerLine4);


            // Completed prefs are moved to the front of the list
            List<String> keys = new ArrayList<>(activationPrefsMap.keySet());
            List<String> sorted_keys = new ArrayList<>(activationPrefsMap.keySet());
            // Completed keys move to the front one by one, so the last completed key met ends up
            // first.
            for (String prefKey : keys) {
                if (defaultPreferences.getBoolean(prefKey, false)) {
                    sorted_keys.remove(prefKey);
                    sorted_keys.add(0, prefKey);
                }
            }
            // Each task circle gets its key, the line before it, the completed count and its
            // index.
            for (int i = 0; i < sorted_keys.size(); i++) {
                String prefKey = sorted_keys.get(i);
                TextView tv = taskViewList.get(i);
                View line = null;
                if (i != 0) {
                    line = dividerLines.get(i - 1);
                }
                int resId = getResources().getIdentifier(prefKey, "string", getActivity().getPackageName());
                tv.setOnClickListener(new ActivationTaskClickListener(this, tvGo, resId, tv, prefKey, taskViewList, truePrefsCount, dividerLines, line, i));
            }
            tvContinue.setOnClickListener(v -> onBackDialogCloseClick(v));
            tvQuit.setOnClickListener(v -> onQuitClick(moduleId, v));
            // Back does not cancel the sheet, but a touch outside it does. The view event carries
            // the pending step label.
            bottomSheetDialog.setContentView(parentView);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("type", moduleId);
                    firebaseAnalytics.logEvent("Act_checklist_Exitpop_view",bundle);
                    bottomSheetDialog.show();
                }
            } catch (Exception ignored) { }
        }

    }

    /**
     * Stores the link passed in and shows the card only when the link is non-empty.
     */
    @Override
    public void setTelegramLink(String telegramLink) {
        this.telegramLink = telegramLink;
        if (!TextUtils.isEmpty(telegramLink)) {
            binding.cvTelegram.setVisibility(View.VISIBLE);
        } else {
            binding.cvTelegram.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up the banner pager. 60 px side padding with clipToPadding off lets the neighbouring
     * banners show at the edges, and a 35 px page margin separates them.
     */
    void setupBanners() {
        binding.vpBanner.setAdapter(learnBannerAdapter);
        binding.vpBanner.setScrollDurationFactor(12);
        binding.vpBanner.setClipToPadding(false);
        binding.vpBanner.setPadding(60, 0, 60, 0);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(23));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float r = 0;
                r = 1 - Math.abs(position);
            }
        });

        binding.vpBanner.setPageMargin(35);

        // The first automatic slide comes 6 seconds after setup.
        handler.removeCallbacks(sliderRunnable);
        handler.postDelayed(sliderRunnable, 6000);
        binding.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0.0) {
                    DebugLog.log("pager", "offset=" + positionOffset + " bannerlist" + bannerAdArrayList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page restarts the 6-second wait, so manual swipes and automatic
                // slides share one rhythm, and the dots follow the page.
                handler.removeCallbacks(sliderRunnable);
                handler.postDelayed(sliderRunnable, 6000);
                if (position > -1 && position < bannerAdArrayList.size())
                    addBottomDots(position);
                if (position > -1 && position < bannerAdArrayList.size()) {
                    BannerAd bannerAd = bannerAdArrayList.get(position);
                    DebugLog.log("pager", "banner date =" + bannerAd.getExpires());
                    // Banners without an expiry hide the timer. Others that expire within two
                    // days, parsed with DATE_FORMAT, start the banner countdown.
                    if (TextUtils.isEmpty(bannerAd.getExpires())) {
                        binding.tvTimer2.setVisibility(View.INVISIBLE);
                        return;
                    }
                    try {
                        Date date = AppConstants.DATE_FORMAT.parse(bannerAd.getExpires());
                        long expiryDate = date.getTime();
                        long currentTime = System.currentTimeMillis();
                        long timeLeft = expiryDate - currentTime;
                        if (currentTime < expiryDate) {
                            DebugLog.log("pager", expiryDate + "expiry=" + bannerAd.getExpires());
                            if (timeLeft < 24 * 60 * 60 * 1000 * 2) {
                                //expiry is less than 2 days away
                                setCountDownTimerForBanner(timeLeft);

                            } else {
                                binding.tvTimer2.setVisibility(View.INVISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("pager", e.getMessage() + "");
                        binding.tvTimer2.setVisibility(View.INVISIBLE);
                    }

                }
                DebugLog.log("pager", "onpageselected=" + position + "  offst=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Shortens seven long category names, matched ignoring case; any other name passes through
     * unchanged.
     */
    public String shortenCategoryName(String catName) {
        if (catName.equalsIgnoreCase("Computer science engineering (CSE)")) {
            catName = "CSE";
        } else if (catName.equalsIgnoreCase("Biotechnology Engineering (BT)")) {
            catName = "Biotech";
        } else if (catName.equalsIgnoreCase("Electrical Engineering (EE)")) {
            catName = "EE";
        } else if (catName.equalsIgnoreCase("Civil Engineering (CE)")) {
            catName = "Civil";

        } else if (catName.equalsIgnoreCase("Mechanical Engineering")) {
            catName = "Mechanical";

        } else if (catName.equalsIgnoreCase("Chemical Engineering")) {
            catName = "Chemical";

        } else if (catName.equalsIgnoreCase("Electronics and Communication Engineering (ECE)")) {
            catName = "ECE ";

        }
        return catName;
    }

    /**
     * Offers the exit sheet only when there is more than one step, activation is not complete,
     * both level counts are known, and the user has fewer than 8 reads or fewer than 2 tests. With
     * the other conditions holding, 3 reads and 5 tests qualify, while 9 reads and 2 tests do not.
     */
    @Override
    public boolean shouldOpenBackDialog() {
        int truePrefsCount = getNumberOfTruePrefs();
        return activationPrefsMap.size() > 1 && truePrefsCount <= (activationPrefsMap.size()) && !activationComplete && contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
    }

    /**
     * Classifies an end date. A date already past but within 60 days gives isIn60Days. A date
     * still ahead by under 21 whole days gives isIn21Days along with the milliseconds left.
     * Anything else, including a null or unparseable date, returns null.
     */
    ExpiryStatus shouldShowBanner(String bundleDateFormatted) {
        ExpiryStatus expiryStatus = new ExpiryStatus();
        boolean is6DaysFromExpired = false,is21DaysFutureTime = false;
        long timeDiff = 0, days = 0;
        if (bundleDateFormatted != null) {
            Date date = null;
            try {
                date = dateFormat_MMM_dd_yyyy.parse(bundleDateFormatted);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                long bundleTime = date.getTime();
                if (bundleTime < System.currentTimeMillis()) {
                    is6DaysFromExpired = is6DaysFromExpired(bundleDateFormatted);
                } else {
                    timeDiff = bundleTime - System.currentTimeMillis();
                    // Whole days by truncation: 20 days and 23 hours count as 20 and qualify,
                    // while 21 days and 1 hour count as 21 and do not.
                    days = timeDiff / (24 * 60 * 60 * 1000);
                    if (days < 21)
                        is21DaysFutureTime = true;
                }
            }
        }
        if(is6DaysFromExpired|| is21DaysFutureTime)
        {

            expiryStatus.isIn60Days = is6DaysFromExpired;
            expiryStatus.isIn21Days = is21DaysFutureTime;
            expiryStatus.timeDiff = timeDiff;
            return expiryStatus;
        }
        return null;
    }

    /**
     * Shows the renewal card with its enroll button and without the correct-answers line.
     */
    void showExpiredBanner() {
        binding.renew.getRoot().setVisibility(View.VISIBLE);
        binding.renew.btnEnroll.setVisibility(View.VISIBLE);
        binding.renew.correctQuestions.setVisibility(View.GONE);
    }

    /**
     * Shows the renewal card and counts down to the plan's end. When time runs out it broadcasts
     * subscription_expired, logs the event, and swaps the timer for the expired view.
     */
    void showExpiryTimerBanner(long millisUntilFinished) {

        binding.renew.getRoot().setVisibility(View.VISIBLE);
        firebaseAnalytics.logEvent("LearnScr_renew_ad_view",null);

        countDownTimerExpiryBanner = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onFinish() {
                sendSubscriptionExpiredBroadcast();
                appEventsLogger.logEvent("LearnScr_Sub_plan_expired");
                firebaseAnalytics.logEvent("Sub_plan_expired", null);
                binding.renew.llPlanExpired.setVisibility(View.VISIBLE);
                binding.renew.llTimer.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                binding.renew.llPlanExpired.setVisibility(View.GONE);
                binding.renew.llTimer.setVisibility(View.VISIBLE);

                // Each unit is shown as two digits, padded with a leading zero below 10
                if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10)
                    binding.renew.tvDays.setText(AppUtils2.toSpanned("<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished)+"</b>"));
                else
                    binding.renew.tvDays.setText(AppUtils2.toSpanned("<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished)+"</b>"));

                // Hours, minutes and seconds are the remainders within the day, hour and minute.
                // 200,000,000 ms shows 02 days, 07 hours, 33 minutes and 20 seconds.
                if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) < 10)
                    binding.renew.tvHours.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvHours.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)))+"</b>"));

                if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) < 10)
                    binding.renew.tvMinutes.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvMinutes.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))+"</b>"));

                if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) < 10)
                    binding.renew.tvSeconds.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvSeconds.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"</b>"));

            }
        }.start();
    }

    // Entry points that forward to the click handlers set up elsewhere in this fragment
    public void handleCourseClick(View view, int position) {
        onEnrolledCourseClick(view, position);
    }

    /**
     * Forwards to the recently viewed click handler.
     */
    public void handleCourseLongClick(View view, int position) {
        onRecentlyViewedClick(view, position);
    }

    /**
     * Forwards every argument unchanged to onBackDialogStepClick.
     */
    public void onBackDialogOptionSelected(TextView txtText, int which, TextView txtYes, String smsText, ArrayList subscriptionPlanOptions, int subscription, ArrayList subscriptionPlanTitles, View viewSelectedPlan, int planDays, View viewItem) {
        onBackDialogStepClick(txtText, which, txtYes, smsText, subscriptionPlanOptions, subscription, subscriptionPlanTitles, viewSelectedPlan, planDays, viewItem);
    }

    /**
     * Forwards to the document click handler of the activation popup.
     */
    public void onActivationPopupItemSelected(ArrayList views, View view, int index) {
        onActivationDocumentClick(views, view, index);

    }

    /**
     * Forwards to the test click handler of the activation popup.
     */
    public void onActivationPopupConfirmed(View view, int index) {
        onActivationTestClick(view, index);

    }

    /**
     * Forwards to the video click handler of the activation popup.
     */
    public void onActivationPopupOptionSelected(ArrayList views, View view, int index) {
        onActivationVideoClick(views, view, index);

    }

    /**
     * Forwards to the course click handler of the activation popup.
     */
    public void onActivationPopupCancelled(View view, int index) {
        onActivationCourseClick(view, index);

    }

    /**
     * Forwards every argument unchanged to onActivationOptionSelected.
     */
    public void onUserActivationBoxOptionSelected(int index, TextView textView, String title, ArrayList options, int selectedIndex, ArrayList selectedViews, View yesView, int maxDays, View completeOptionView) {
        onActivationOptionSelected(index, textView, title, options, selectedIndex, selectedViews, yesView, maxDays, completeOptionView);
    }

    /**
     * Chip row for course categories, backed by the fragment's categories list. The selected chip
     * is marked with setSelected, and a tap filters the enrolled course list by that chip's name.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private final ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
        private int selectedPosition;

        CategoryAdapter(ArrayList<CourseDictionary.UserCategoriesOfInterest> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_category, parent, false));
        }

        private void onCategoryClicked(CategoryViewHolder holder, View view) {

            // Holders that are stale or removed report positions outside the list and are ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition <= -1 || adapterPosition >= categories.size()) return;

            selectedPosition = adapterPosition;
            setSelectedPosition(adapterPosition);

            notifyDataSetChanged();

            // Selecting a chip expands the list: the hidden eighth row is re-enabled if View more
            // was showing, every course is counted, and View all appears.
            if ((binding.cvViewMore1).getVisibility() == View.VISIBLE) {
                enrolledCourses.get(7).setRowEnabled(true);
                (binding.cvViewMore1).setVisibility(View.GONE);
            }
            (binding.cvViewAll1).setVisibility(View.VISIBLE);

            enrolledCourseAdapter.setCourseCount(enrolledCourses.size());
            // Position 0, All Courses, sets the filter to "all"; any other chip filters by its
            // category name.
            enrolledCourseAdapter.setFilter(adapterPosition == 0 ? "all" : categories.get(adapterPosition).getName());
            enrolledCourseAdapter.notifyDataSetChanged();

            firebaseAnalytics.logEvent("LearnScr_MyCourse_filter_click", null);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            CourseDictionary.UserCategoriesOfInterest category = categories.get(position);

            // Long names are shortened for display only; the stored names are unchanged.
            String categoryName = shortenCategoryName(category.getName());
            holder.categoryText.setText(categoryName);

            holder.categoryText.setOnClickListener(view -> onCategoryClicked(holder, view));

            holder.categoryText.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout categoryLayout;

            final TextView categoryText;

            CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                categoryText = itemView.findViewById(R.id.tvCourseCategory);
                categoryLayout = itemView.findViewById(R.id.llCourseCategory);
            }
        }
    }
}
