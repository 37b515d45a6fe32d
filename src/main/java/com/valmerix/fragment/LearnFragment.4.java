package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.RecentlyViewedContentAdapter;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Learn tab screen: loads the user's courses, recent content and recommendations, logs section
 * views, and runs the activation checklist shown from the back dialog.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

    private LearnFragmentBinding binding;
    private AlertDialog alertDialog;
    /**
     * Each "viewed" flag makes its analytics event fire at most once for this fragment instance.
     */
    private boolean scroll25;
    private boolean scroll50;
    private boolean scroll100;
    private boolean recentlyViewed;
    private boolean streakCardViewed;
    private boolean streakTextViewed;
    private boolean emoneyViewed;
    private boolean otherOptionsViewed;
    private boolean referralViewed;
    private boolean weakTopicsViewed;
    private boolean recommendedChapter;
    private boolean waterMarkView;
    private boolean enrolledCoursesViewed;

    private View referral;
    private View recommend_scale;
    private BottomSheetDialog bottomSheetDialog;
    private View view4;

    public NestedScrollView mScroll;
    private SharedPreferences defaultPreferences;

    private ArrayList<Content> recentlyViewedArrayList;
    private RecentlyViewedContentAdapter recentlyViewedContentAdapter;

    private ArrayList<Test> recommendedTest;

    private ArrayList<Course> enrolledCourses;
    private CourseListAdapter3 enrolledCourseAdapter;

    private CourseCategoryAdapter courseCategoryAdapter;

    private int white, black, grayLighter, colorPrimary;
    /**
     * -1 in either count means level details have not been loaded yet; see refreshLearnData.
     */
    private int testCount;
    private int contentCount;
    private boolean activationComplete;
    private FirebaseAnalytics firebaseAnalytics;
    private UserSession userCacheManager;
    private UserData mUserdata;
    private String catId, catName;
    private String partnerBundleId;
    private String partnerCatId;
    /**
     * Key order is the order of the activation steps, which getNextFalsePref depends on.
     */
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private String valmerixAppLink;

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
        // Request codes 3464 and 3536 differ so the two course alarms stay separate; reusing one
        // code would let the second replace the first. FLAG_UPDATE_CURRENT swaps in the newest
        // course extras on the existing PendingIntent, and FLAG_IMMUTABLE is required from API 31
        // on.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 3464, publisherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 31, exact alarms need the user's permission. Without it, the user is sent to
        // the system settings screen and the ten-minute alarm is not set on this call.
        if (Build.VERSION.SDK_INT >= 31) {
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                // Cancelling first clears any pending alarm for this PendingIntent, so only one
                // ten-minute alarm is ever queued.
                alarmManager.cancel(broadcast);
                // 600000 ms is 10 minutes from now, in wall-clock time, and it wakes the device.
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
                // 3600000 ms is one hour, so the second course arrives 50 minutes after the first.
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
     * Walks the steps in insertion order and returns the first one not yet done in preferences, or
     * "" once every step is done. It reads preferences, not the map's values.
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
     * Counts completed steps from preferences, so a step counts once it is saved there, whatever
     * the map holds.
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
            // An existing row for this list name is updated; otherwise a new row is inserted at
            // the table URI. Without an activity, nothing is written.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.close();
                getActivity().getContentResolver().update(uri, values, null, null);
            } else if (getActivity() != null) {
                getActivity().getContentResolver().insert(contentUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAlternateStreakQuestionClick(View view) {
        // Below four tests, which includes the unknown value -1, the user gets recommended tests;
        // otherwise unattempted ones.
        if (testCount < 4) {
            startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
        } else {
            startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
        }
    }

    private void hideRecommendScale() {
        recommend_scale.setVisibility(View.GONE);
    }

    private void refreshLearnData() {
        mUserdata = userCacheManager.getUserData();
        apiCallForRecentlyViewed();
        // The category filter is reset to the first tab and "all" before enrolled courses reload,
        // so the new list is not shown under a stale filter.
        courseCategoryAdapter.setSelectedPosition(0);
        enrolledCourseAdapter.setExamFilter("all");
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForRecommendedChapters();
        // Level details are fetched only while a count is still unknown (-1).
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }
        mScroll.scrollTo(0, 0);
        showWeakTopics();
        fetchDailyData();
        loadBannerAdDataFromCache();
    }

    private void onRenewAdClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
        AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        // With a partner category, its bundle id is sent as an int; a value that will not parse is
        // skipped, but the partner category is still sent.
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
        // Course id "0" marks a category-level purchase, not one for a single course.
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text", binding.renewReminderLayout.tvRenewText.getText().toString());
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
        bundle.putString("ad_text", binding.emoneyLayout.tvEmoneyText.getText().toString());
        // Opens payment with the user's ValmeRix money applied, using the text currently on the card
        // as the ad text.
        bundle.putBoolean("apply_emoney", true);
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Logs scroll depth and the first time each section becomes visible.
    private void onLearnScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Percent of the content height scrolled past the top. Because of the else-if chain, at
        // most one depth event is logged per callback, and 100 fires only at exactly 100.0.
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
        Rect rect = new Rect();
        // getLocalVisibleRect overwrites rect with each view's own visible area, so only the
        // boolean results matter below.
        binding.nestedScrollView.getHitRect(rect);
        // Each section event fires the first time any part of it is on screen.
        if (binding.llRecentlyViewed.getLocalVisibleRect(rect) && !recentlyViewed) {
            recentlyViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", null);
        }
        if (binding.watermarkFooter.getRoot().getLocalVisibleRect(rect) && !waterMarkView) {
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
        if (binding.tvStreaks.getLocalVisibleRect(rect) && !streakTextViewed) {
            streakTextViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streaks_view", null);
        }
        if (binding.streakProgressLayout.cvStreakProgress.getLocalVisibleRect(rect) && !streakCardViewed) {
            streakCardViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streak_progress_view", null);
        }
        if (binding.llOtherOptions.getLocalVisibleRect(rect) && !otherOptionsViewed) {
            otherOptionsViewed = true;
            firebaseAnalytics.logEvent("LearnScr_other_options_view", null);
        }
        if (binding.emoneyLayout.cvEmoney.getLocalVisibleRect(rect) && !emoneyViewed) {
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

    private void onEnrolledCourseClick(View view, int position) {
        // Guards against stale positions once the list has been replaced.
        if (position > -1 && position < enrolledCourses.size()) {
            Course course = enrolledCourses.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);
            ForumNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    private void onRecentlyViewedClick(View view, int position) {
        // Clicks that arrive after the fragment is detached are ignored.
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

    private void onJoinMoreCoursesClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle));
    }

    private void onEnrolledCoursesLoaded(ArrayList<Course> list) {
        // A null or empty result leaves the previous list and its visibility as they were.
        if (list != null && list.size() != 0) {
            enrolledCourses.clear();
            enrolledCourses.addAll(list);
            int size = enrolledCourses.size();
            // At most seven courses are shown, plus a disabled eighth row
            int visibleCount = 8;
            // Fewer than three courses also shows the join-more prompt above the list.
            if (size < 3) {
                visibleCount = enrolledCourses.size();
                binding.llFewCourses.setVisibility(View.VISIBLE);
                binding.ivFewCourses.setImageResource(R.drawable.ic_course_cleaning);
                binding.tvFewCourses.setText(R.string.less_courses);
                binding.btnJoinMoreCourses.setText(R.string.join_more_courses);
                binding.btnJoinMoreCourses.setOnClickListener(view -> onJoinMoreCoursesClick(view));
            } else if (enrolledCourses.size() <= 7) {
                visibleCount = enrolledCourses.size();
                binding.llViewMoreCourses.setVisibility(View.GONE);
                binding.llViewLessCourses.setVisibility(View.GONE);
            } else {
                int moreCount = enrolledCourses.size() - 7;
                binding.llViewMoreCourses.setVisibility(View.VISIBLE);
                binding.tvViewMoreCourses.setText("View " + moreCount + " more");
                enrolledCourses.get(7).setRowEnabled(false);
                binding.llViewLessCourses.setVisibility(View.GONE);
            }
            enrolledCourseAdapter.setVisibleCount(visibleCount);
            enrolledCourseAdapter.notifyDataSetChanged();
            binding.llEnrolledCourses.setVisibility(View.VISIBLE);
        }
        apiCallForEnrolledCourses();
    }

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

    private void onSwitchToValmerixClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);
        PackageManager packageManager = getActivity().getPackageManager();
        if (packageManager == null) {
            return;
        }
        try {
            // When the package has no launch intent the call fails, and the catch falls back to
            // opening a store or app link.
            startActivity(packageManager.getLaunchIntentForPackage("com.valmerix"));
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(valmerixAppLink)) {
                intent.setData(Uri.parse(valmerixAppLink));
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
            }
            // Checking for a handler first avoids a crash when nothing can open the link; a toast
            // is shown then.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void scrollToReferral() {
        // The referral view's top is relative to its container, so the container's top is added to
        // get the offset inside the scroll content.
        int top = binding.llReferralContainer.getTop() + referral.getTop();
        binding.nestedScrollView.scrollTo(0, top);
        // Opens the invite flow right after the scroll.
        binding.referralLayout.btnInvite.performClick();
    }

    private void onBackDialogOptionClick(String type, String prefKey, View v) {

        // The bottom sheet is closed before the activation popup opens, so the two are never shown
        // together.
        bottomSheetDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(prefKey);
    }

    private void onActivationDoneClick(View view) {
        bottomSheetDialog.dismiss();
        binding.userActivation.llActivationComplete.setVisibility(View.VISIBLE);
        activationComplete = true;
        // Saved so the completed state survives restarts; the field only covers this instance.
        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    private void onBackDialogContinueClick(String prefKey, View view) {
        bottomSheetDialog.dismiss();
        String type;
        // Unknown keys log an empty type but still open the popup for that key.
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
        // White text marks the step that is already selected, so a second tap on it opens that
        // step's popup.
        if (stepView.getCurrentTextColor() == white) {
            bottomSheetDialog.dismiss();
            openRequiredUserActivationPopup(prefKey);
        } else {
            // Every step is reset to the unselected ring before the tapped one is highlighted.
            for (TextView step : stepViews) {
                step.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                step.setTextColor(black);
            }
            stepView.setBackgroundResource(R.drawable.ic_circle_blue);
            stepView.setTextColor(white);
            actionButton.setOnClickListener(v -> onBackDialogContinueClick(prefKey, v));
        }
        // Strokes from the one before this step onward are greyed. Example: stepPosition 2 greys
        // strokes at index 1 and after.
        if (stepPosition != 0) {
            for (int i = stepPosition - 1; i < strokeViews.size(); i++) {
                strokeViews.get(i).setBackgroundColor(grayLighter);
            }
        }
        if (stepStroke != null) {
            // The step's stroke is coloured only when exactly this many steps are complete and the
            // step is not the first.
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

    private void onQuitClick(String type, View view) {
        // Only logs and finishes while attached, because getActivity() is needed for finish.
        if (isAdded() && getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle);
            // Dismissing first keeps the sheet from outliving the finishing activity.
            if (bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
            getActivity().finish();
        }
    }

    private void onActivationDocumentClick(ArrayList<Content> list, View view, int position) {
        if (isAdded()) {
            alertDialog.dismiss();
            // The step is recorded both in the map and in preferences before the box is rebuilt,
            // so the box reflects it before the user leaves.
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

    private void onActivationTestClick(View view, int position) {
        // The position is checked against the test list before any state changes.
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
     * Marks the video step done, refreshes the activation box, then opens the chosen video.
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

    private void onActivationCourseClick(View view, int position) {
        alertDialog.dismiss();
        // Marks the course step done, then opens the enrolled course at this position.
        activationPrefsMap.put("user_activation_explore_course", Boolean.TRUE);
        defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
        setUpUserActivationBox();
        Course course = enrolledCourses.get(position);
        ForumNavigator.openCourse(getActivity(), course.getCourseId());
    }
}
