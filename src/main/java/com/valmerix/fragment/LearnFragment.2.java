package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.adapter.RecentlyViewedContentAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Learn tab. Each apiCall method fires one request, and its callbacks update the binding, adapter
 * lists and preferences.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private LearnFragmentBinding binding;
    /**
     * Cycles between 1 and 2 to allow one retry of an empty enrolled-course response.
     */
    private int enrolledCallCount = 1, contentCount, testCount;
    private UserSession userCacheManager;
    private FeedAdapter featuredContentAdapter;
    private RecentlyViewedContentAdapter recentlyViewedContentAdapter;
    private CourseListAdapter3 enrolledCourseAdapter;
    private CategoryAdapter courseCategoryAdapter;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Content> recentlyViewedArrayList, popularContent;
    private ArrayList<Test> popularTest;
    private ArrayList<Feed> featuredContent;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private String catName, catId;
    private CategoryChangeListener onCategoryChangeListener;
    private SharedPreferences levelPreferences, notificationPreferences, defaultPreferences;
    /**
     * -1 until apiCallForLevelDetails succeeds.
     */
    private int correctQuestions=-1;
    private FirebaseAnalytics firebaseAnalytics;
    private CountDownTimer countDownTimerExpiryBanner;
    private Context mContext;
    private UserData mUserdata;

    private Gson gson;

    /**
     * Loads enrolled courses. It picks the category with the most enrolled courses, refreshes
     * category chips and banners, and decides how many courses to show.
     */
    private void apiCallForEnrolledCourses() {
        // The loading placeholder is shown only while no courses are loaded. A refresh with
        // courses on screen keeps them visible.
        if (enrolledCourses.size() == 0) {
            binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
            binding.placeholder.tvPlaceholderMessage.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingView.e();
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
                .W(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", commonParams.toString()) {
                    private void openJoinCourses(View view) {
                        Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
                        intent.putExtra("show_all_courses", false);
                        intent.putExtra("default_selection", false);
                        // CLEAR_TASK together with NEW_TASK finishes the whole current task, so
                        // the new activity becomes its root. The no-courses path further down does
                        // not clear the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.loadingView.f();
                        binding.placeholder.loadingView.setVisibility(View.GONE);

                        // Courses already on screen stay visible after a failed refresh. The
                        // placeholder appears only when there is nothing to show.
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
                        HashMap<String, Integer> map = new HashMap<>();
                        HashMap<String, Integer> map2 = new HashMap<>();
                        DebugLog.log("pur","enrolled called");
                        // The response can arrive after the fragment is detached, when
                        // getActivity() is null. In that case nothing is updated, including the
                        // refresh spinner.
                        if (isAdded()) {
                            if (dictionary != null) {
                                ArrayList<Course> courses = dictionary.getPurchasedCourses();
                                // The cache is written before the emptiness check, so a null or
                                // empty list is stored too.
                                insertIntoDB("enrolled_courses", gson.toJson(courses));
                                if (courses != null && courses.size() != 0) {
                                    checkAndDownloadCourses(courses);
                                    // contentCount and testCount are set only by
                                    // apiCallForLevelDetails and stay 0 until that response lands.
                                    // The preference flag limits this notification to while the
                                    // flag is still false.
                                    if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
                                        // The second course is optional; with a single course,
                                        // null is passed.
                                        forceOpenCourseNotification(getActivity(), courses.get(0), courses.size() > 1 ? courses.get(1) : null);
                                        defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
                                    }
                                    for (Course course : courses) {
                                        // Courses missing a category name or id are not counted
                                        // toward any category.
                                        if (!TextUtils.isEmpty(course.getCatName()) && !TextUtils.isEmpty(course.getCatId())) {
                                            Integer val = map.get(course.getCatNameId()) == null ? 0 : map.get(course.getCatNameId());
                                            map.put(course.getCatNameId(), val + 1);
                                            Integer val2 = map2.get(course.getCatName()) == null ? 0 : map2.get(course.getCatName());
                                            map2.put(course.getCatName(), val2 + 1);
                                        }
                                    }
                                    categories.clear();
                                    categories.addAll(dictionary.getUserCategoriesOfInterest());
                                    // "All Courses" goes in at index 0 only when there are at
                                    // least two real categories. With one or none, the category
                                    // strip is hidden.
                                    if (categories.size() > 1) {
                                        CourseDictionary.UserCategoriesOfInterest obj = new CourseDictionary.UserCategoriesOfInterest();
                                        obj.setName("All Courses");
                                        categories.add(0, obj);
                                        courseCategoryAdapter.notifyDataSetChanged();
                                        binding.rvCourseCategories.setVisibility(View.VISIBLE);
                                    } else
                                        binding.rvCourseCategories.setVisibility(View.GONE);

                                    // category with the most enrolled courses; keys are "name+id"
                                    Map.Entry<String, Integer> maxCat = null;
                                    for (Map.Entry<String, Integer> currCategory : map.entrySet()) {
                                        // A strict greater-than keeps the first entry seen on a
                                        // tie. HashMap iteration order is unspecified, so which
                                        // tied category wins is not fixed.
                                        if (maxCat == null || currCategory.getValue().compareTo(maxCat.getValue()) > 0) {
                                            maxCat = currCategory;
                                        }
                                    }
                                    String cateName = "", cateId = "";
                                    if (maxCat != null && maxCat.getKey() != null) {
                                        // The key is split on a literal plus sign, because split
                                        // takes a regex. For example, "Physics+12" gives cateName
                                        // "Physics" and cateId "12".
                                        String keys[] = maxCat.getKey().split("\\+");
                                        cateName = keys[0];
                                        cateId = keys[1];
                                    }
                                    // A name or id of "0" counts as no category, and the current
                                    // catName and catId are kept. catName and catId must be
                                    // non-null here because equalsIgnoreCase is called on them.
                                    if ((!TextUtils.isEmpty(cateName) && !cateName.equalsIgnoreCase("0")) && (!TextUtils.isEmpty(cateId) && !cateId.equalsIgnoreCase("0"))) {
                                        // Listeners, the banner and the Get Started text are only
                                        // updated when the leading category differs, compared
                                        // case-insensitively.
                                        if (!catName.equalsIgnoreCase(cateName) || !catId.equalsIgnoreCase(cateId)) {
                                            catName = cateName;
                                            if (catId != cateId) {
                                                catId = cateId;
                                                DebugLog.log("catid", catId + "");
                                                if (defaultPreferences != null && mContext != null) {
                                                    // The running expiry countdown is cancelled before
                                                    // expiryBanner may start a new one.
                                                    if (countDownTimerExpiryBanner != null)
                                                        countDownTimerExpiryBanner.cancel();
                                                    if (mUserdata.getUserUsedBundles() != null)
                                                        expiryBanner();
                                                }
                                            }
                                            if (onCategoryChangeListener != null)
                                                onCategoryChangeListener.onCategoryChanged(catName);
                                            binding.userActivation.tvGetStarted.setText("Get Started for " + catName);
                                            setUpCategoryNameFunctions(catName);
                                        }
                                    }
                                    enrolledCourses.clear();
                                    enrolledCourses.addAll(courses);
                                    // Fewer than 3 enrolled courses shows the prompt to join more.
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
                                    // Up to 7 courses are all passed to the adapter. Beyond that,
                                    // the adapter gets a count of 8 and the label counts from the
                                    // 8th course on. For example, 12 courses give a count of 8 and
                                    // "View 5 more".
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
                                    // Tapping the view-all card in code runs its click handler
                                    // whenever the adapter filter is anything other than "all".
                                    if (!enrolledCourseAdapter.getFilter().equalsIgnoreCase("all")) {
                                        binding.cvViewAll1.performClick();
                                    }
                                } else {
                                    binding.llEnrolledCourses.setVisibility(View.GONE);
                                    // An empty course list is retried once: the count goes from 1
                                    // to 2 after the retry is issued. A second empty response
                                    // opens course joining and resets the count to 1, so the cycle
                                    // can repeat on a later refresh.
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
                            // Spinner and placeholder are cleared on every attached response,
                            // including a null dictionary.
                            binding.swipeRefreshLayout.setRefreshing(false);
                            binding.placeholder.loadingView.f();
                            binding.placeholder.loadingView.setVisibility(View.GONE);
                            binding.placeholder.llPlaceholder.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Loads featured feed items, hiding the section when none have a title.
     */
    private void apiCallForFeaturedContent() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserStaticContent(commonParams.getMap())
                .W(new ResponseResolver<HomeFeedResponse>(getActivity(), "Get_UserStaticContent_CatId", commonParams.toString()) {
                    @Override
                    public void success(HomeFeedResponse homeFeedResponse) {
                        // Entries with neither a title nor a question title are removed before the
                        // list is shown.
                        Iterator<Feed> itr = homeFeedResponse.getFeedList().iterator();
                        while (itr.hasNext()){
                            Feed f = itr.next();
                            if(TextUtils.isEmpty(f.getTitle()) && TextUtils.isEmpty(f.getQTitle()))
                                itr.remove();
                        }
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
     * Stores the last streak day through the content provider and shows the streak label when the
     * streak ran through yesterday.
     */
    private void apiCallForLastStreakData() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getLastStreakData(commonParams.getMap())
                .W(new ResponseResolver<DailyStreakData>(getActivity(), "LastStreakdata", commonParams.toString()) {
                    @Override
                    public void success(DailyStreakData data) {
                        if (isAdded()) {
                            String durationstr = data.getReadTime();
                            String streakcountstr = data.getStreakcount();
                            String totalLearningDaysStr = data.getTotallearningdays();

                            // After this guard the strings are non-empty, so only the literal "0"
                            // takes the zero branch in the parses below.
                            if (TextUtils.isEmpty(data.getDate()) || TextUtils.isEmpty(durationstr) || TextUtils.isEmpty(streakcountstr) || TextUtils.isEmpty(totalLearningDaysStr))
                                return;
                            long duration = (TextUtils.isEmpty(durationstr) || durationstr.equalsIgnoreCase("0")) ? 0 : Long.parseLong(durationstr);
                            int streakCount = (TextUtils.isEmpty(streakcountstr) || streakcountstr.equalsIgnoreCase("0")) ? 0 : Integer.parseInt(streakcountstr);
                            int totalLearningDays = (TextUtils.isEmpty(totalLearningDaysStr) || totalLearningDaysStr.equalsIgnoreCase("0")) ? 0 : Integer.parseInt(totalLearningDaysStr);
                            try {
                                Date date = AppConstants.API_DATE_FORMAT.parse(data.getDate());
                                String string = AppConstants.STREAK_DATE_FORMAT.format(date);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                // The row id is the day of the year (1 to 366), so there is one
                                // row per calendar day. The same day in a later year reuses the
                                // id.
                                int currdate = calendar.get(Calendar.DAY_OF_YEAR);
                                ContentValues values = new ContentValues();
                                values.put("_id", currdate);
                                values.put("date", string);
                                values.put("duration", duration);
                                values.put("streak_count", streakCount);
                                // The longest streak is always stored as 0 from this response.
                                values.put("longest_streak", 0);
                                values.put("total_learning_days", totalLearningDays);
                                Uri uri = getActivity() == null ? null : getActivity().getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, values);
                                if (uri != null)
                                    DebugLog.logDebug(TAG, "Uri: " + uri);
                                // Yesterday is now minus 24 hours, formatted like the API date.
                                // For example, 09:00 on one day maps to the previous calendar day.
                                Date yest = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
                                String yesterday = AppConstants.API_DATE_FORMAT.format(yest);
                                // The streak label is shown only for a non-zero count whose last
                                // date is exactly yesterday. Otherwise these views are left
                                // unchanged.
                                if (streakCount != 0 && yesterday.equals(data.getDate())) {
                                    binding.tvStreakText.setText(String.format("%s Day Streak", streakcountstr));
                                    binding.tvStreakText.setVisibility(View.VISIBLE);
                                    binding.streakActivation.clStreakActivation.setVisibility(View.GONE);
                                    binding.streakProgress.cvStreakProgress.setVisibility(View.GONE);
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
     * Loads read and attempted counts into preferences and fields.
     */
    private void apiCallForLevelDetails() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .add("UserId", userCacheManager.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap())
                .W(new ResponseResolver<LevelDetails>(getActivity(), "UserLevelDetails", commonParams.toString()) {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void success(LevelDetails levelDetails) {
                        // Each commit is a synchronous write on its own editor. The counts are
                        // both persisted and kept in fields for the first-course check.
                        levelPreferences.edit().putInt("content", levelDetails.getConRead()).commit();
                        levelPreferences.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                        if (levelDetails.getNewLevel() != null)
                            levelPreferences.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                        contentCount = levelDetails.getConRead();
                        testCount = levelDetails.getTestAttempted();
                        // This stays -1 until this response arrives.
                        correctQuestions = levelDetails.getTotalCorrectQuestions();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Stores the deduplicated offline notifications and schedules the first one as an alarm.
     */
    private void apiCallForOfflineNotifications() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0")
                .build();
        RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap())
                .W(new ResponseResolver<OfflineNotificationObject>(getActivity(), "GetNotification_offline", commonParams.toString()) {
                    @Override
                    public void success(OfflineNotificationObject obj) {
                        // The pattern uses a 12-hour clock with AM/PM. Locale.US makes the AM/PM
                        // markers parse in English whatever the device language.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        if (isAdded() && obj.getOfflineNotifications().size() != 0) {
                            // The LinkedHashSet drops duplicates (by OfflineNotification equality)
                            // and keeps first-occurrence order. The size check above guarantees at
                            // least one item remains for get(0).
                            LinkedHashSet<OfflineNotification> mitems = new LinkedHashSet<>(obj.getOfflineNotifications());
                            obj.getOfflineNotifications().clear();
                            obj.setOfflineNotifications(new ArrayList<>(mitems));
                            String data = gson.toJson(obj.getOfflineNotifications());
                            notificationPreferences.edit().putString("offline_data", data).apply();
                            try {
                                OfflineNotification offlineNotification = obj.getOfflineNotifications().get(0);
                                // Index 1 is stored because item 0 is scheduled right here.
                                defaultPreferences.edit().putInt("next_notification_index", 1).apply();
                                Intent notificationIntent = new Intent(getActivity(), OfflineNotificationPublisher.class);
                                notificationIntent.putExtra("link", offlineNotification.getLinks());
                                notificationIntent.putExtra("desc", offlineNotification.getDescription());
                                notificationIntent.putExtra("title", offlineNotification.getTitle());
                                notificationIntent.putExtra("image", offlineNotification.getImg());
                                notificationIntent.putExtra("type", offlineNotification.getType());
                                notificationIntent.putExtra("name", offlineNotification.getNotificationTypeName());
                                Date t = dateFormat.parse(offlineNotification.getTime());
                                // A fixed request code of 600 with the same intent target resolves
                                // to the same PendingIntent. Cancelling it first means only the
                                // newest alarm stays pending. ONE_SHOT lets it fire once.
                                PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(), 600, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                AlarmManager manager = getActivity() == null ? null : (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                                if (manager != null) {
                                    manager.cancel(broadcast);
                                    if (t != null)
                                        manager.set(AlarmManager.RTC_WAKEUP, t.getTime(), broadcast);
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
     * Replaces the popular content and test lists with the server's recommendations.
     */
    private void apiCallForOldRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap())
                .W(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        if (isAdded()) {
                            // Both lists are cleared even when the response has none, so earlier
                            // recommendations do not linger.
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

    /**
     * Loads recently viewed content, caches it and shows or hides its section.
     */
    private void apiCallForRecentlyViewed() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface().getRecentlyViewedContent(commonParams.getMap())
                .W(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // A failure hides the section only if nothing was loaded before.
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(ArrayList<Content> content) {
                        if (isAdded()) {
                            if (content != null && content.size() != 0) {
                                // Only a non-empty list is cached; an empty response hides the
                                // section without touching the cache.
                                insertIntoDB("recently_viewed", gson.toJson(content));
                                recentlyViewedArrayList.clear();
                                recentlyViewedArrayList.addAll(content);
                                // An empty Content is appended after the real items, so the
                                // adapter gets one more entry than the server returned.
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
}
