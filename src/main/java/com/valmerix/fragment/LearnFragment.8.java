package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.ContentRecyclerAdapter;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.databinding.PaymentOptionsBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.ExpiryStatus;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.sortByDate;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, HomeActivity.HomeFragmentListener, Serializable {
    private static final String TAG = HomeActivity.class.getSimpleName();
    private View tryValmeRix;
    private View recommend_scale;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Test> recommendedTest;
    private int testCount, contentCount;
    private ArrayList<Test> popularTest;
    private ArrayList<Content> popularContent;
    private ArrayList<Course> enrolledCourses;
    private CourseListAdapter3 enrolledCourseAdapter;
    private int recommendRating;
    private String catId, partnerCatId, partnerBundleId;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private ContentRecyclerAdapter mContentRecyclerAdapter;
    private com.valmerix.adapter.WeakTopicAdapter weakTopicAdapter;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private UserSession userCacheManager;
    private SharedPreferences defaultPreferences, weakTopicPreferences;
    private UserData mUserdata;
    private Gson gson;
    private CourseCategoryAdapter courseCategoryAdapter;
    private CategoryChangeListener onCategoryChangeListener;
    private FirebaseAnalytics firebaseAnalytics;
    private String telegramLink;
    private long launch_count;
    private Context mContext;
    private LearnFragmentBinding binding;
    private AlertDialog alertDialog;
    DateFormat dateFormat_MMM_dd_yyyy;
    private Calendar calenderPlanExpire;

    private void showShareDialog() {
        PaymentOptionsBinding paymentBinding = PaymentOptionsBinding.inflate(getLayoutInflater());
        paymentBinding.shareOptionOne.setOnClickListener(v -> onShareDialogOption1(v));
        paymentBinding.shareOptionTwo.setOnClickListener(v -> onShareDialogOption2(v));
        paymentBinding.shareOptionThree.setOnClickListener(v -> onShareDialogOption3(v));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        alertDialog = builder.setView(paymentBinding.getRoot()).setCancelable(true).create();
        try {
            // The dialog is shown only while the activity is alive. Otherwise the method returns
            // before styling the window.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
            } else {
                return;
            }

            if (alertDialog != null && alertDialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                // The transparent background is inset 20 px on every side, so the inflated layout
                // supplies the visible card with a margin.
                InsetDrawable inset = new InsetDrawable(back, 20);
                alertDialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e){}
    }

    private void showWeakTopics() {
        String date = weakTopicPreferences.getString("date_weak_topic", "");
        // With no stored date, nothing happens here: no fetch, and the layout's visibility stays
        // as it is.
        if (!TextUtils.isEmpty(date)) {
            // The stored date must use this pattern and US month names. A parse failure is caught
            // and changes nothing on screen.
            DateFormat dateFormat_MMM_dd_yyyy = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try {
                long dateTime = dateFormat_MMM_dd_yyyy.parse(date).getTime();
                long currentTime = System.currentTimeMillis();

                // Cached weak topics are reused for one day
                if (currentTime - dateTime > 86400000L) {
                    apiCallForWeakTopics();
                } else {
                    Gson gson = new Gson();
                    // Gson writes an empty list as "[]", so a missing list key parses to an empty
                    // list and hides the layout instead of yielding null.
                    String emptyList = gson.toJson(new ArrayList<WeakTopic>());
                    ArrayList<WeakTopic> list = gson.fromJson(weakTopicPreferences.getString("list_weak_topic", emptyList), new com.google.gson.reflect.TypeToken<ArrayList<WeakTopic>>(){}.getType());

                    if (list != null && list.size() != 0) {
                        weakTopicArrayList.clear();
                        weakTopicArrayList.addAll(list);
                        weakTopicAdapter.k();
                        binding.weakTopicsLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.weakTopicsLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Swaps the section at index 2 to index 3 on every other call
    private void switchCorrectQuestionsPosition() {
        if (getActivity() == null)
            return;

        // The flag is stored in preferences, so the alternation continues across launches. When
        // the flag is unset, this call only sets it.
        if(!AppUtils2.getBooleanPreference(getActivity(), "isCorrectQuestionChangePosition"))
            AppUtils2.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", true);
        else {
            AppUtils2.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", false);
            // Removing index 2 shifts the later children down, so re-adding at 3 swaps the
            // children at 2 and 3: A B C D E becomes A B D C E. The container needs at least four
            // children.
            View view = binding.sectionsContainer.getChildAt(2);
            binding.sectionsContainer.removeViewAt(2);
            binding.sectionsContainer.addView(view, 3);
        }
    }

    /**
     * Picks one expiry state for the banner and records the partner bundle and category ids. The
     * ids stay "" unless the chosen bundle is not infinite.
     */
    void expiryBanner() {
        partnerCatId = "";
        partnerBundleId = "";
        DebugLog.log("pur", catId + "userusedbundle" + mUserdata.getUserUsedBundles().toArray().toString());
        if (mUserdata.getUserUsedBundles() != null) {
            // After this sort, "first bundle" in the loops below and in
            // isCurrentCatIdHasSubscription means first in sortByDate order.
            Collections.sort(mUserdata.getUserUsedBundles(), new sortByDate());
        }
        String expiryDate = isCurrentCatIdHasSubscription();
        ExpiryStatus expiryStatus = new ExpiryStatus();
        if (expiryDate == null) {
            // No subscription for the current category: use the first bundle with a banner status
            for (ActiveSubscription usedBundle : mUserdata.getUserUsedBundles()) {
                expiryStatus = shouldShowBanner(usedBundle.getEndDate());
                // Bundles whose end date gives no status are skipped. If every bundle is skipped,
                // the banner's visibility is left unchanged.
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
                    binding.expiryBannerLayout.getRoot().setVisibility(View.GONE);
                }
                DebugLog.log("catid", usedBundle.getCatId() + "userusedbundle date" + usedBundle.getEndDate());
                // Only the first bundle with a status decides the banner, whichever branch it
                // hits.
                return;
            }
        } else {
            expiryStatus = shouldShowBanner(expiryDate);
            if(expiryStatus!=null){
                if(expiryStatus.isIn21Days)
                    showExpiryTimerBanner(expiryStatus.timeDiff);
                else if(expiryStatus.isIn60Days)
                    showExpiredBanner();
                else {
                    // The current category's plan is outside both windows, so the first other
                    // bundle with a status can still show a banner.
                    binding.expiryBannerLayout.getRoot().setVisibility(View.GONE);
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
                            binding.expiryBannerLayout.getRoot().setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
            else{
                binding.expiryBannerLayout.getRoot().setVisibility(View.GONE);
            }

        }
    }

    /**
     * True while the end date plus 60 days is still now or later. A null end date gives false.
     */
    boolean is6DaysFromExpired(String endDate) {
        if (endDate != null) {
            try {
                // Parsing uses the shared field format and calendar, so both must be set before
                // this is called.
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
     * Returns the end date of the first bundle whose category id matches catId, ignoring case.
     * Returns null when no bundle matches.
     */
    String isCurrentCatIdHasSubscription() {
        for (ActiveSubscription usedBundle : mUserdata.getUserUsedBundles()) {
            if (String.valueOf(usedBundle.getCatId()).equalsIgnoreCase(catId)) {
                return usedBundle.getEndDate();
            }
        }
        return null;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
        DebugLog.log("learnFragment", "onattach__" + defaultPreferences);
        try {
            // A host that does not implement CategoryChangeListener leaves the listener null. The
            // ClassCastException is swallowed.
            onCategoryChangeListener = (CategoryChangeListener) mContext;
        } catch (Exception e) {}
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reset first so an unknown button id yields 0, which falls into the comment branch.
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

        // Ratings of 7 or more are sent at once with empty feedback. Lower ratings open the
        // comment box, and are sent with its text on submit.
        if (recommendRating >= 7) {
            apiCallForRecommendationRating(recommendRating, "");
            if (recommendRating >= 8) {
                int rating_count = defaultPreferences.getInt("rating_count", 0);
                // The rating dialog is offered only while the stored rating_count is below 2 and
                // the rating is 8 or more.
                if (rating_count < 2) {
                    AppUtils2.requestInAppReview((Activity) mContext, defaultPreferences, recommendRating);
                }
            }

            Handler handler = new Handler();
            // Runs onRatingPopupDelayed 500 ms after the rating is sent.
            handler.postDelayed(() -> onRatingPopupDelayed(), 500);
        } else {
            binding.recommendScaleLayout.ratingOptionsLayout.setVisibility(View.GONE);
            binding.recommendScaleLayout.commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Clicks arriving while the fragment has no activity are ignored, since most cases need it
        // for intents.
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
                // Both share buttons use one counter, so the first five taps across them show the
                // referral demo. From the sixth tap on, sharing starts directly.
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
            case R.id.cvShareWithFriends: {
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                // The check for 1 is already covered by the odd test. Odd launch counts open the
                // share options, and even ones open the referral demo.
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            }
            case R.id.cvViewAll1: {
                // The "all" category opens the recommended courses. Any other category opens that
                // category's course list.
                if (enrolledCourseAdapter.getSelectedCategory().equalsIgnoreCase("all")) {
                    firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                    gson = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("recommended_course", gson.toJson(recommendedCourses));
                    Intent intent = new Intent(getActivity(), RecommendedCourseActivity.class).putExtras(bundle);
                    startActivity(intent);
                } else {
                    int selectedCategoryPosition = courseCategoryAdapter.selectedPosition;
                    Bundle bundle = new Bundle();
                    // If the selected position is past the list, the activity still starts, but
                    // without category extras.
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
                // Enables the fourth item only when the list has at least four.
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
            case R.id.cvViewMore1: {
                // Index 7 must exist, so at least eight enrolled courses are required.
                enrolledCourses.get(7).setRowEnabled(true);
                binding.viewMoreCourses.setVisibility(View.GONE);
                binding.viewAllCourses.setVisibility(View.VISIBLE);
                // Makes every enrolled course visible before the adapter is told to refresh.
                enrolledCourseAdapter.setVisibleItemCount(enrolledCourses.size());
                enrolledCourseAdapter.k();
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;
            }
            case R.id.cvViewMore3: {
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.viewMoreContent.setVisibility(View.GONE);
                binding.viewAllContent.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.k();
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
            case R.id.tvRefer: {
                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                        .W(new ResponseResolver<StatusMessage>(getActivity(), true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage referData) {
                                // The response can arrive after the fragment is detached.
                                // startActivity would then throw, so the result is dropped.
                                if (!isAdded()) return;
                                // An empty message means no referral code came back, so a toast is
                                // shown instead of the share sheet.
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
            case R.id.tvApplyCoupon: {
                String couponCode = binding.couponLayout.etCouponCode.getText().toString();
                // An empty code sends no request and shows no message.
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
                            .W(new ResponseResolver<StatusMessage>(getActivity(), true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Ignores responses that arrive after the fragment is
                                    // detached.
                                    if (isAdded()) {
                                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                            CommonDialog.getInstance(getActivity()).showDialog(null, statusMessage.getMessage(), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                @Override
                                                public void onOkClick() {}
                                            });
                                        }
                                        // Only status 200 hides the coupon card and stores
                                        // referral_applied. Any non-empty message is shown
                                        // whatever the status.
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
                if (AppUtils2.isNetworkConnected(mContext)){
                    apiCallForRecentlyViewed();
                    apiCallForEnrolledCourses();
                    apiCallForRecommendations();
                    apiCallForRecommendedChapters();
                    // Level details are refetched only when either count is still -1.
                    if (!(contentCount != -1 && testCount != -1))
                        apiCallForLevelDetails();
                    showWeakTopics();
                    fetchDailyData();
                    loadBannerAdDataFromCache();
                }
                else{
                    // Without a network, the notice shows for 2000 ms and no request is made.
                    binding.noInternetLayout.tvNoInternet.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            binding.noInternetLayout.tvNoInternet.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                break;
            }
            case R.id.tvCommentSubmit:
                // Trimmed feedback is sent together with the rating chosen earlier. The panel
                // hides and the toast shows before the request is made.
                String feedback = binding.recommendScaleLayout.etComment.getText().toString().trim();
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, feedback);
                break;
            case R.id.tvGo:
                openRequiredUserActivationPopup(getNextFalsePref());
                break;
            case R.id.tvStartStreak:
                binding.startStreakLayout.startStreakCard.setVisibility(View.GONE);
                alternateStreakCorrectQuestion(true);
                break;
            case R.id.rlStreakActivation:
                DebugLog.log(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click",null);
                startActivity(new Intent(getActivity(), StreakDetailActivityNew.class));
                break;
            case R.id.cvTelegram: {
                firebaseAnalytics.logEvent("LearnScr_telegram", null);
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                    // A link no app can open shows a toast. A null link throws inside the try and
                    // is ignored.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("learnFragment", "oncreate__" + defaultPreferences);
        registerAllReceivers();
    }
}
