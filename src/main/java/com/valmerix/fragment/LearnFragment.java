package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdPagerAdapter;
import com.valmerix.adapter.BannerSliderAdapter;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.adapter.RecentlyViewedContentAdapter;
import com.valmerix.adapter.RecommendedChaptersAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.RecommendedChaptersList;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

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
    private int enrolledCallCount = 1;
    private RecentlyViewedContentAdapter recentlyViewedContentAdapter;
    private ArrayList<Content> recentlyViewedArrayList;
    private boolean waterMarkView;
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
    private String catId, courseId, catName;
    private AppEventsLogger appEventsLogger;
    DateFormat dateFormat_MMM_dd_yyyy;

    private Calendar calenderPlanExpire;
    private DiscussTabViewModel discussTabViewModel;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private String valmerixAppLink;
    private String telegramLink;
    private String partnerBundleId;
    private String partnerCatId;
    private ContentRecyclerAdapter mContentRecyclerAdapter;
    private SharedPreferences levelPreferences;
    private Handler handler;

    private CourseCategoryAdapter courseCategoryAdapter;
    private RecyclerView.SmoothScroller smoothScroller;
    private Runnable runnableAd;
    private int white, black;
    private boolean isOnCreateCalled;
    private boolean showDynamicTest = false;
    private String firstName = "";
    /**
     * -1 means the correct-answer count has not been loaded from levelPreferences yet.
     */
    private int correctQuestions = -1;
    private long launch_count;
    private boolean activationComplete;
    private AlertDialog alertDialog;
    private BottomSheetDialog bottomSheetDialog;
    private CountDownTimer countDownTimerExpiryBanner;
    private FirebaseAnalytics firebaseAnalytics;
    private int grayLighter;
    private SharedPreferences notificationPreferences;
    private int testCount;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * API to get Student current day Screen streak data
     */
    private void apiCallForCurrentDayData() {
        // One timestamp feeds both formats, so the stored date and the request date never fall on
        // different days.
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
                // The response can arrive after the fragment is detached. Nothing touches the
                // binding unless the fragment is still added.
                if (!isAdded()) return;
                String readTime = response.getReadTime();
                String readWebTime = response.getReadtimeWeb();
                String streakcount = response.getStreakcount();
                String totallearningdays = response.getTotallearningdays();

                // If any of the four fields is missing or empty, the streak cards and the stored
                // streak row stay as they were.
                if (TextUtils.isEmpty(readTime) || TextUtils.isEmpty(readWebTime) || TextUtils.isEmpty(streakcount) || TextUtils.isEmpty(totallearningdays))
                    return;
                long readTimeValue = 0L;
                long readTimeWebValue = 0L;
                int streakCount = 0;
                int totalLearningDays = 0;

                // A value of "0" maps to zero without parsing. Any other non-numeric text makes
                // Long.parseLong throw NumberFormatException inside this callback.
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

                long duration = readTimeValue + readTimeWebValue;
                long minutes = duration / 60L;
                binding.streakProgress.tvMinutes.setText(String.valueOf(minutes));
                // Progress treats the combined read time as seconds, where 600 seconds (10
                // minutes) fills the bar. For example, 300 s gives 300 / 6 = 50 percent and shows
                // 5 minutes.
                final float progressVal = ((float) duration / (6 * 1f));
                if (progressVal >= 100) {
                    binding.streakProgress.pbStreakProgress.setProgress(100);
                    binding.streakActivation.llStreakActivation.setVisibility(View.GONE);
                    binding.streakProgress.tvTimeCompleted.setText(R.string.streak_completed);
                    binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);

                } else {
                    binding.streakProgress.pbStreakProgress.setProgress((int) (duration / (6 * 1f)));
                    binding.streakActivation.pbStreakActivation.setProgress((int) (duration / (6 * 1f)));
                    // The cast happens before the division, so partial minutes are dropped. For
                    // example, 359 s shows 5 minutes.
                    int timeComplete = (int) (duration) / 60;

                    int timeLeft;
                    // The remaining time never goes below zero. For example, 4 minutes done leaves
                    // 6.
                    if (timeComplete <= 10) {
                        timeLeft = 10 - timeComplete;
                    } else {
                        timeLeft = 0;
                    }
                    // Zero minutes hides the label. One minute uses the singular wording and
                    // anything more uses the plural.
                    if (timeComplete == 0) {
                        binding.streakProgress.tvTimeCompleted.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.INVISIBLE);

                    } else if (timeComplete == 1) {
                        binding.streakProgress.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeCompleted.setText(timeComplete + " min Completed");
                        binding.streakActivation.tvTimeCompleted.setText(timeComplete + " min Completed");

                    } else {
                        binding.streakProgress.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeCompleted.setText(timeComplete + " mins Completed");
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

                // A non-zero streak shows the day count in the header and hides the progress card.
                if (streakCount != 0) {
                    binding.tvStreakText.setText(streakcount + " Day Streak");
                    binding.tvStreakText.setVisibility(View.VISIBLE);
                    binding.streakActivation.tvStreakCount.setVisibility(View.GONE);
                    binding.streakProgress.llStreakProgress.setVisibility(View.GONE);
                } else {
                    binding.streakProgress.tvStreakStatus.setTypeface(null, Typeface.NORMAL);
                    if (getActivity() != null) {
                        binding.streakProgress.tvStreakStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                    }
                    binding.streakActivation.tvStreakCount.setVisibility(View.GONE);
                    binding.streakProgress.tvStreakStatus.setVisibility(View.GONE);
                    binding.tvStreakText.setVisibility(View.GONE);
                    // The progress card is shown only when the goal box is not already showing, so
                    // the two never appear together.
                    if (binding.streakActivation.llStreakGoal.getVisibility() == View.GONE) {
                        binding.streakProgress.llStreakProgress.setVisibility(View.VISIBLE);
                    }
                    binding.streakProgress.tvStreakStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());

                // The row id is the day of the year (1 to 366), so every call on the same calendar
                // day writes the same _id.
                int day = cal.get(Calendar.DAY_OF_YEAR);
                ContentValues values = new ContentValues();
                values.put("_id", day);
                values.put("date", today_date);
                values.put("duration", readTimeValue);
                values.put("duration_web", readTimeWebValue);
                values.put("streak_count", streakCount);
                // Longest streak is always written as 0 from this screen.
                values.put("longest_streak", 0);
                values.put("total_learning_days", totalLearningDays);
                Uri uri = null;
                if (getActivity() != null) {
                    // When the fragment has no activity, the insert is skipped and uri stays null.
                    uri = getActivity().getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                }
                if (uri != null) {
                    DebugLog.debug(TAG, "Uri: " + uri);
                }

                // Stores only the app read time, without the web time, together with today's date.
                // commit() writes synchronously, so a read right after this sees the new values.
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
     * Chooses between the correct-answers card and the activation box. This only happens when the
     * plan is inactive; otherwise the activation box is hidden.
     */
    private void alternateStreakCorrectQuestion(boolean isPlanInActive) {
        if (isPlanInActive) {
            // The correct-answers card is shown on every third launch (launch_count 0, 3, 6 and so
            // on) or once the activation bar reaches 100.
            if (launch_count % 3 == 0 || binding.streakActivation.pbStreakActivation.getProgress() == 100) {
                switchCorrectQuestionsPosition();
                // Only one of the streak progress card and the correct-answers card is visible at
                // a time.
                if (binding.streakProgress.llStreakProgress.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.llCorrectQuestions.setVisibility(View.VISIBLE);
                }
                // -1 means the count has not been read yet, so the preference is read only on the
                // first pass.
                if (correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }

                int num = 10;
                // The stored count is replaced by its remainder. For example, 23 correct answers
                // gives 3, and the text asks for 7 more. The remaining count is always between 1
                // and 10.
                correctQuestions = correctQuestions % num;
                int remaining = num - correctQuestions;
                binding.correctQuestions.tvCorrectQuestions.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                binding.correctQuestions.llCorrectQuestions.setOnClickListener(view -> onStreakCorrectQuestionClick(view));
            } else {
                binding.streakActivation.llStreakActivation.setVisibility(View.VISIBLE);
                binding.streakProgress.llStreakProgress.setVisibility(View.GONE);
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
                        // An empty response hides the whole banner area.
                        if (bannerAds.size() != 0) {
                            boolean[] removed = {false};
                            for (Iterator<BannerAd> iterator = bannerAds.iterator(); iterator.hasNext(); ) {
                                BannerAd banner = iterator.next();

                                // Banners that are null or have no image are dropped before
                                // display.
                                if (banner == null || TextUtils.isEmpty(banner.getImage())) {
                                    iterator.remove();
                                } else {
                                    try {
                                        // If the expiry cannot be parsed, the timer is hidden but
                                        // the banner is still kept.
                                        Date d = AppConstants.expiryDateFormat.parse(banner.getExpires());
                                        long endDate = d.getTime();
                                        long currentDate = System.currentTimeMillis();
                                        // A banner that has already expired is kept, and the timer
                                        // is left unchanged.
                                        if (currentDate < endDate) {
                                            long timetaken = endDate - currentDate;
                                            // The countdown starts only when expiry is less than
                                            // 48 hours away (172,800,000 ms).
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

                                handler.post(runnableAd);
                            }


                            // The shared list is cleared and refilled in place rather than
                            // replaced, so the same list object stays in use.
                            bannerAdArrayList.clear();
                            bannerAdArrayList.addAll(bannerAds);
                            if (bannerAdArrayList != null && bannerAdArrayList.size() != 0) {
                                for (int i = 0; i < bannerAdArrayList.size(); i++) {
                                    // Only the first banner with sale type 1 is saved. The null
                                    // check comes first so that comparing with 1 never unboxes a
                                    // null.
                                    if (bannerAdArrayList.get(i).getSaleType() != null && bannerAdArrayList.get(i).getSaleType() == 1) {
                                        defaultPreferences.edit().putString("stay_home_sale_banner", bannerAdArrayList.get(i).getImage()).apply();
                                        defaultPreferences.edit().putString("sales_banner_coupon_code", bannerAdArrayList.get(i).getCoupon()).apply();
                                        break;
                                    }
                                }

                                // A single banner gets no dots and no automatic sliding.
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

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private SharedPreferences streakPreferences;

    /**
     * After a purchase, every upgrade, renewal and ad surface is hidden and the running countdown
     * is cancelled. The stored end date and banner data are removed with commit(), so a later read
     * does not bring them back.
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
     * The broadcast can arrive after the view is destroyed, so the binding is checked before use.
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
     * The option is marked complete even when the fragment is detached. The box is rebuilt only
     * while the fragment is added.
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
     * A purchase made through a link triggers a fresh read of the user's info.
     */
    private final BroadcastReceiver purchaseReceiverFromCRMLink = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("Hello payment22Learn", "hello");
            apiCallForUserInfo();
        }
    };
    /**
     * Reloads the enrolled courses whenever this broadcast arrives.
     */
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("expp", "recievercalled");
            apiCallForEnrolledCourses();
        }
    };


    private CountDownTimer countDownTimer2;
    /**
     * Moves to the next banner position and wraps back to 0 after the last one. It reposts itself
     * every 6 seconds, but only while a layout manager is attached.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();

            if (linearLayoutManager != null) {
                int prevPosition = linearLayoutManager.W1();
                if (prevPosition < bannerAdArrayList.size() - 1) {
                    smoothScroller.p(prevPosition + 1);
                } else {
                    smoothScroller.p(0);
                }
                linearLayoutManager.startSmoothScroll(smoothScroller);
                handler.postDelayed(mRunnable, 6 * 1000L);
            }
        }
    };

    private int contentCount;

    private long timeRemainingSeconds;

    private CountDownTimer countDownTimer;


    private ArrayList<BannerAd> bannerAdArrayList;
    List<?> sliderItems;
    BannerAdPagerAdapter learnBannerAdapter;
    private boolean isSubscribed;
    /**
     * Advances the pager by one page and wraps to the first page after the last one. It does not
     * reschedule itself.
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
     * Draws one dot per banner, all inactive, then marks currentPage as active. currentPage must
     * lie between 0 and size - 1 whenever the list is not empty.
     */
    private void addBottomDots(int currentPage) {
        if (isAdded()) {
            TextView[] dots = new TextView[bannerAdArrayList.size()];
            int colorsActive = R.color.pure_black_only;
            int colorsInactive = R.color.transparent_black_50;


            // Old dots are removed first, so calling this again does not pile up extra dots.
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

            // With no banners there is no dot to highlight, so the array is not indexed.
            if (dots.length > 0)
                dots[currentPage].setTextColor(ContextCompat.getColor(getActivity(), colorsActive));
        }
    }

    private Gson gson;
    private HashMap<String, Integer> bannerAdClickCount;

    private boolean recommendedContentViewed;
    private boolean streakCardViewed;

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

}
