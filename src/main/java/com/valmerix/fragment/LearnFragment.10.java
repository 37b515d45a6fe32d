package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ExpiryStatus;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {
    DateFormat dateFormat_MMM_dd_yyyy;

    private String catName, catId;
    com.valmerix.adapter.BannerAdPagerAdapter learnBannerAdapter;

    private BottomSheetDialog bottomSheetDialog;
    private Context mContext;
    private SharedPreferences defaultPreferences;
    private UserSession userCacheManager;
    public NestedScrollView mScroll;
    private LearnFragmentBinding binding;
    private CourseListAdapter3 enrolledCourseAdapter;
    private CountDownTimer countDownTimer, countDownTimerExpiryBanner;
    private UserData mUserdata;
    private AlertDialog alertDialog;
    private CountDownTimer countDownTimer2;
    private int black, white, colorPrimary;
    private long timeRemainingSeconds;
    private ArrayList<BannerAd> bannerAdArrayList;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private String telegramLink;
    private Handler handler;
    private boolean activationComplete;
    private int contentCount;
    private int testCount;
    private View view1, view2, view3, view4;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Registered on the activity in onResume rather than through LocalBroadcastManager. It reloads
     * user info after a "purchased_broadcast".
     */
    private final BroadcastReceiver purchaseReceiverFromCRMLink = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("Hello payment22Learn", "hello");
            apiCallForUserInfo();
        }
    };

    /**
     * Reloads the enrolled courses whenever the local broadcast arrives. It is unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("expp", "recievercalled");
            apiCallForEnrolledCourses();
        }
    };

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

        // onDestroy runs before onDetach clears mContext, so the context is still set here for
        // unregistering the local receivers.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. Code that uses mContext checks it for null first.
        mContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("infinity_timer", "onpause" + timeRemainingSeconds);
        // This receiver is registered in onResume and unregistered here, and the two must stay
        // paired. Unregistering a receiver that is not registered throws IllegalArgumentException.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(purchaseReceiverFromCRMLink);
        }
        // Stores the seconds left so setCountDownTimer in onResume can carry on from them.
        if (defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            sdf.format(date);
            defaultPreferences.edit().putLong("infinity_time_long", timeRemainingSeconds).apply();
        }
        // Stops all timers so none keeps ticking while the fragment is not visible.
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
        // Matches the postDelayed of mRunnable in onResume so no slide runs while paused.
        handler.removeCallbacks(mRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().registerReceiver(purchaseReceiverFromCRMLink, new IntentFilter("purchased_broadcast"));
        }
        // Reloads user data and the stored category every time the fragment resumes. Both category
        // values default to "0" when nothing is stored.
        if (defaultPreferences != null && mContext != null) {
            DebugLog.log("000", userCacheManager.getUserId() + "");
            mUserdata = userCacheManager.getUserData();
            catId = defaultPreferences.getString("catId", "0");
            catName = defaultPreferences.getString("catName", "0");
            if (mUserdata.getUserUsedBundles() != null) {
                expiryBanner();
            }
        }

        fetchDailyData();

        if (defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            setCountDownTimer();
        }
        if (getActivity() != null) {
            ((HomeActivity)getActivity()).titleView.setVisibility(View.VISIBLE);
        }
        // Falls back to "36" when no price is stored, giving "Premium Plans starting at
        // ₹36/month".
        String per_month_cost = defaultPreferences.getString("per_month_cost", "36");

        binding.llPerMonthBanner.tvPerMonth.setText(String.format("Premium Plans starting at ₹%s/month",per_month_cost) );

        int my_course_list_click_count = defaultPreferences.getInt("my_course_list_click_count", 0);
        // Refreshes the enrolled course list only when the stored click count is 1 or 2.
        if (my_course_list_click_count == 1 || my_course_list_click_count == 2) {
            if (enrolledCourseAdapter != null) {
                enrolledCourseAdapter.notifyDataSetChanged();
            }
        }
        mScroll.scrollTo(0, 0);
        // Automatic sliding only makes sense with more than one banner. It starts 6 s after
        // resume.
        if(bannerAdArrayList!=null && bannerAdArrayList.size()>1)
        {
            handler.postDelayed(mRunnable,6000);
        }
    }

   

    /**
     * Builds the exit bottom sheet listing the activation steps, with completed ones checked and
     * the next open step offered on the Go button. It does nothing when the fragment is not
     * attached to an activity.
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
            // Steps still open. Example: 5 prefs with 3 done gives "You are just 2 Steps away…";
            // exactly 1 left gives the singular "1 Step".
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
            String prefNext = getNextFalsePref();
            String moduleId1 = "";
            // Turns the next open pref key into the module label used for analytics and for
            // quitting. An empty or unknown key leaves the label empty.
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

            // The lambdas below need an effectively final copy, because moduleId1 is reassigned in
            // the switch.
            String moduleId = moduleId1;
            if (!TextUtils.isEmpty(prefNext)) {
                // prefNext must also be the name of a string resource. getIdentifier returns 0
                // when it is not, and getString(0) then throws Resources.NotFoundException.
                tvGo.setText(getString(getResources().getIdentifier(prefNext, "string", getActivity().getPackageName())));
                tvGo.setOnClickListener(v -> onNextActivationTaskClick(moduleId, prefNext, v));
            } else {
                tvGo.setText(R.string.complete_activation);
                tvGo.setOnClickListener(v -> onCompleteActivationClick(v));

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
            // Numbers the shown slots 1, 2, 3 and so on without gaps, skipping slots that stay
            // hidden.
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

            // Resets every slot to the open ring in black so only the slot picked below stands
            // out.
            for (TextView tv : taskViewList) {
                tv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                tv.setTextColor(black);
            }

            // The first truePrefsCount slots become check marks with primary-coloured dividers,
            // and the next slot is filled blue as the current step. Example: 2 gives checks on
            // slots 1 and 2, dividers 1 and 2 coloured, and slot 3 highlighted.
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
            // Each completed key is moved to index 0 in turn, so completed steps end up in reverse
            // map order. Example: keys A, B, C with A and C done give A, B, C after A and then C,
            // A, B.
            for (String prefKey : keys) {
                if (defaultPreferences.getBoolean(prefKey, false)) {
                    sorted_keys.remove(prefKey);
                    sorted_keys.add(0, prefKey);
                }
            }
            // Slot i gets the i-th sorted key, so the map may hold at most five keys, one per task
            // view. Slot i links to divider i-1, which joins it to the previous slot; the first
            // slot has none.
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
            tvContinue.setOnClickListener(v -> onContinueActivationClick(v));
            tvQuit.setOnClickListener(v -> onQuitActivationClick(moduleId, v));
            bottomSheetDialog.setContentView(parentView);
            // The order of these two calls matters. setCanceledOnTouchOutside(true) makes the
            // dialog cancelable again, so a touch outside still closes it.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                // Shows only while the activity is alive, because showing a dialog on a finishing
                // or destroyed activity throws. Any exception from showing is dropped.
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
     * A null or empty link hides the Telegram card, and any other value shows it.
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


    void setupBanners() {
        binding.vpBanner.setAdapter(learnBannerAdapter);
        binding.vpBanner.setScrollDurationFactor(12);
        binding.vpBanner.setClipToPadding(false);
        // The 60 px side padding with clipToPadding off leaves the edges of the neighbouring
        // banners visible.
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

        // Removing first keeps at most one slide callback pending when setupBanners runs again.
        handler.removeCallbacks(sliderRunnable);
        handler.postDelayed(sliderRunnable, 6000);
        binding.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0.0) {
                    DebugLog.log("pager", "offset=" + positionOffset + " bannerlist" + bannerAdArrayList.size());
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Restarts the 6 s auto-slide on every page change, so a manual swipe gets a full
                // delay before the next automatic move.
                handler.removeCallbacks(sliderRunnable);
                handler.postDelayed(sliderRunnable, 6000);
                // Guards against page indexes outside the banner list before building dots or
                // reading the banner.
                if (i > -1 && i < bannerAdArrayList.size())
                    addBottomDots(i);
                if (i > -1 && i < bannerAdArrayList.size()) {
                    BannerAd obj = bannerAdArrayList.get(i);
                    DebugLog.log("pager", "banner date =" + obj.getExpires());
                    if (TextUtils.isEmpty(obj.getExpires())) {
                        binding.tvTimer2.setVisibility(View.INVISIBLE);
                        return;
                    }
                    try {
                        Date date = AppConstants.DATE_FORMAT.parse(obj.getExpires());
                        long expiryDate = date.getTime();
                        long currentTime = System.currentTimeMillis();
                        long timeLeft = expiryDate - currentTime;
                        if (currentTime < expiryDate) {
                            DebugLog.log("pager", expiryDate + "expiry=" + obj.getExpires());
                            // 24*60*60*1000*2 = 172,800,000 ms, which is two days and still within
                            // int range. Only expiries closer than that start the banner
                            // countdown.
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
                DebugLog.log("pager", "onpageselected=" + i + "  offst=" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Matches full names case-insensitively and returns any other name unchanged. A null name
     * throws.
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

    @Override
    public boolean shouldOpenBackDialog() {
        int truePrefsCount = getNumberOfTruePrefs();
        // Opens only when there are at least two activation steps, activation is not complete,
        // both counts are non-negative, and the user has fewer than 8 content items or fewer than
        // 2 tests. Example: content 8 and tests 1 opens it; content 8 and tests 2 does not.
        return activationPrefsMap.size() > 1 && truePrefsCount <= (activationPrefsMap.size()) && !activationComplete && contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
    }

    /**
     * Returns null unless the date is past and is6DaysFromExpired agrees, or is less than 21 whole
     * days ahead. A null or unparseable date also gives null. timeDiff stays 0 for past dates.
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
                    // 24*60*60*1000 = 86,400,000 ms still fits in an int. The division truncates,
                    // so 20.9 days counts as 20 and passes, while 21.5 days counts as 21 and
                    // fails.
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
     * Shows the renew card with its enroll button and hides the correct-questions view.
     */
    void showExpiredBanner() {
        binding.renew.getRoot().setVisibility(View.VISIBLE);
        binding.renew.btnEnroll.setVisibility(View.VISIBLE);
        binding.renew.correctQuestions.setVisibility(View.GONE);
    }




}
