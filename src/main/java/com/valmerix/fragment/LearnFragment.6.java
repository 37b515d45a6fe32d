package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.DebugLog;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        HomeActivity.BackDialogHandler, Serializable {

    private boolean isSubscribed;
    private SharedPreferences defaultPreferences;
    private Context mContext;
    private CountDownTimer countDownTimer, countDownTimer2;
    private long timeRemainingSeconds;
    private boolean isAdDisabled;
    private LearnFragmentBinding binding;
    private SharedPreferences notificationPreferences;
    private FirebaseAnalytics firebaseAnalytics;
    private String catId;
    private View infinity;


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
        intent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, 170);
        // Request code 170 and FLAG_UPDATE_CURRENT make each call reuse one PendingIntent and
        // refresh its extras. The cancel below then drops any alarm already set, so only one
        // reminder stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 170, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is always 1 to 7, so this branch always runs. The calendar moves ahead
        // 604,800,000 ms (7 days, which fits in an int) before being pinned to Sunday of that
        // week.
        if (calendar.get(Calendar.DAY_OF_WEEK) >= 1)
            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 31, setExact throws SecurityException unless exact alarms are allowed. So the
        // permission is checked first.
        if (Build.VERSION.SDK_INT >= 31) {
            if (am != null && am.canScheduleExactAlarms()) {
                am.cancel(pendingIntent);
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                // Without the permission, no alarm is set on this call. The user is only sent to
                // the settings screen.
                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
            }
        } else if (am != null) {
            am.cancel(pendingIntent);
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    private void sendSubscriptionExpiredBroadcast() {
        if (mContext == null) return;
        Intent intent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void setCountDownTimer() {
        // The stored value is in seconds and is converted to milliseconds here. A value of 0 or
        // above 2 days resets it to 172,800 s.
        long savedSeconds = defaultPreferences.getLong("infinity_time_long", 0);
        long reminingFromSaved = savedSeconds * 1000;
        defaultPreferences.getString("infinity_time_date", "");
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000, which fits in an int, so this product does not
        // overflow.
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
        // Read again so the timer uses the value just written when the reset branch ran.
        savedSeconds = defaultPreferences.getLong("infinity_time_long", 0);
        reminingFromSaved = savedSeconds * 1000;
        defaultPreferences.getString("infinity_time_date", "");

        if (isSubscribed || reminingFromSaved <= 0) {
            binding.infinity.offerTimerText.setVisibility(View.GONE);
            return;
        }
        binding.infinity.offerTimerText.setVisibility(View.VISIBLE);
        // Cancels any earlier timer, so two timers never write to the same text view.
        if (countDownTimer != null) countDownTimer.cancel();
        DebugLog.log("infinity_timer", reminingFromSaved + "started" + timeRemainingSeconds);
        countDownTimer = new CountDownTimer(reminingFromSaved, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemainingSeconds = (millisUntilFinished / 1000);
                // Hours are not wrapped at 24. For example, 3,725,000 ms gives "01h 02m 05s", and
                // a full two days shows "48h 00m 00s".
                @SuppressLint("DefaultLocale") String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                binding.infinity.offerTimerText.setText(text);
                // Both layouts get the same text, so whichever banner variant is visible shows the
                // live countdown.
                binding.infinityOld.offerTimerText.setText(text);
            }

            @Override
            public void onFinish() {
                // timeRemainingSeconds is reset only in memory. The preference keeps its last
                // written value.
                DebugLog.log("infinity_timer", "finish" + timeRemainingSeconds);
                binding.infinity.offerTimerText.setVisibility(View.GONE);
                timeRemainingSeconds = 0;
            }
        }.start();
    }

    private void setCountDownTimerForBanner(long time) {
        DebugLog.log("pager", "timer_" + time);
        if (countDownTimer2 != null)
            countDownTimer2.cancel();
        // time is in milliseconds. Each call cancels and replaces the previous banner timer.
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
                // INVISIBLE keeps the timer's space in the layout, so the banner does not shift
                // when the timer ends.
                binding.tvTimer2.setVisibility(View.INVISIBLE);
            }
        }.start();
        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    private void setUpCategoryNameFunctions(String categoryName) {
        // commit() writes synchronously, so later reads of catId and catName see the new values.
        // ApplySharedPref is suppressed on the class for this reason.
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", categoryName).commit();
        String categoryIdNotification = notificationPreferences.getString("category_of_interest", "");
        // Offline notifications are fetched again when the category changed or nothing is cached
        // yet. An empty catId with cached data skips the fetch.
        if ((!TextUtils.isEmpty(catId) && !catId.equals(categoryIdNotification)) || TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))) {
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }
        setUpInfinityBanner(categoryName, catId);
        long pressBack = defaultPreferences.getLong("infinity_back_pressed", 0);
        // Visit notifications are set only for non-subscribers who have never pressed back on the
        // offer. The flag then keeps them from being set twice.
        if (pressBack == 0 && !isSubscribed) {
            if (!defaultPreferences.getBoolean("infinity_notifications_set", false))
                setVisitInfinityNotifications(categoryName);
        }
        switch (categoryName) {
            case "JEE", "NEET", "CLAT", "IIT JAM" -> {
                // Move the third "what to do" entry to the second position for these categories
                View view = binding.llWhatToDo.whatToDoList.getChildAt(2);
                binding.llWhatToDo.whatToDoList.removeViewAt(2);
                binding.llWhatToDo.whatToDoList.addView(view, 1);
            }
            default -> {
            }
        }
    }

    private void setUpInfinityBanner(String categoryName, String categoryId) {
        if (!isAdDisabled) {
            binding.llPerMonthBanner.getRoot().setVisibility(View.VISIBLE);
            binding.vContinueWhereULeft.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sideMargin = AppUtils.dpToPxSystem(8);
            rLayoutParams.setMargins(sideMargin, AppUtils.dpToPxSystem(10), sideMargin, AppUtils.dpToPxSystem(5));
            // Start/end margins are set as well as left/right, so right-to-left layouts get the
            // same 8dp sides.
            rLayoutParams.setMarginEnd(sideMargin);
            rLayoutParams.setMarginStart(sideMargin);
            binding.infinity.cardView.setLayoutParams(rLayoutParams);

            if (!TextUtils.isEmpty(categoryName)) {
                int index = defaultPreferences.getInt("message_index", 0);
                // message_index 2 or 5 shows the older banner layout. Every other index, including
                // the default 0, shows the newer one.
                if (index == 2 || index == 5) {
                    binding.infinityOld.getRoot().setVisibility(View.VISIBLE);
                    binding.infinity.getRoot().setVisibility(View.GONE);
                    AppUtils2.showAdMessage(getActivity(), binding.infinityOld.cardView, binding.infinityOld.linearLayout, binding.infinityOld.titleText, binding.infinityOld.subtitleText, binding.infinityOld.iconA, binding.infinityOld.iconB, binding.infinityOld.iconC, binding.infinityOld.timerText, categoryName);

                    Bundle args = new Bundle();
                    // The title is read after showAdMessage, so the event logs the text that was
                    // actually shown.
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
                binding.infinity.getRoot().setVisibility(View.VISIBLE);
                binding.infinityOld.getRoot().setVisibility(View.GONE);
                binding.infinity.titleText.setText(R.string.all_that_you_need_to_study);
                binding.infinity.subtitleText.setText(R.string.all_tests_all_videos_all_notes);
            }
            // Listeners are set on both cards, whichever is visible, and each opens its own
            // target.
            binding.infinity.cardView.setOnClickListener(v -> openInfinityAd(categoryId, categoryName, v));
            binding.infinityOld.cardView.setOnClickListener(v -> openInfinityAltAd(categoryId, categoryName, v));
            binding.cvValmeRixPricing.setOnClickListener(v -> openPricing(categoryId, categoryName, v));
            binding.llPerMonthBanner.actionButton.setOnClickListener(v -> openPerMonthBanner(categoryId, categoryName, v));
        } else {
            binding.llPerMonthBanner.getRoot().setVisibility(View.GONE);
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }
        // The referral block is updated even when ads are disabled.
        AppUtils2.showReferralAd(getActivity(), binding.referral.referralTitle, binding.referral.referralSubtitle, binding.referral.referralButton, binding.referral.referralIcon, isSubscribed);
    }

}
