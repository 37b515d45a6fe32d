package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.asynctask.DeviceDataWorker;
import com.valmerix.callback.CategoryChangeListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.databinding.SwitchAppDialogBinding;
import com.valmerix.databinding.StudyReminderDialogBinding;
import com.valmerix.databinding.InviteCodeDialogBinding;
import com.valmerix.databinding.DialogMessageBinding;
import com.valmerix.databinding.ActivityHomeBinding;
import com.valmerix.databinding.ClassInviteDialogBinding;
import com.valmerix.databinding.ClassJoinDialogBinding;
import com.valmerix.databinding.DialogNeedHelpDrawerBinding;
import com.valmerix.databinding.DarkModeDialogBinding;
import com.valmerix.databinding.PartnerIntroDialogBinding;
import com.valmerix.datamodels.ClassInforFromLinkModel;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.MiscellaneousLinks;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.fragment.PartnerCoursesFragment;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.service.EditProfileReminder;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppRater;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.Encoder;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements View.OnClickListener so a single onClick dispatches almost every tap by view id, and
 * CategoryChangeListener so a new category name can be pushed into the title and drawer labels.
 */
@SuppressLint({"ApplySharedPref"})
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, CategoryChangeListener {

    // Time in milliseconds of the previous back press. It is static, so it is shared by every
    // instance. onBackPressed finishes the activity when the next plain press comes within 2000 ms
    // of this value.
    private static long lastBackPressTime;
    // Assigned in init from the binding. These fields are public so that code outside the activity
    // can reach the main container, app bar, title and tab bar without going through the binding.
    public RelativeLayout mainLayout;
    public AppBarLayout appBarLayout;
    public boolean isCreated;
    public TextView titleView;
    public TabLayout bottomNavigation;
    // Mirror of the persisted "homeOnResumeCalledCount". onResume increments it on each resume,
    // and a value above 3 shows the second full-screen banner once.
    public int onResumeCount;
    // Kept so that unregisterNetworkCallback can remove this exact instance in onDestroy. It stays
    // null when the network-state permission is missing, and then nothing is unregistered.
    private ConnectivityManager.NetworkCallback networkCallback;
    private FirebaseAnalytics analytics;
    private SharedPreferences prefs;
    private BottomSheetDialog bottomSheetDialog;
    private UserData userData;
    private UserSession userSession;
    // levelPrefs is the "user_level" file, which holds the level, content, test and correct-answer
    // counters plus the level-popup throttling keys. streakPrefs is "pref_streak_cache", which
    // holds the streak date and duration in seconds.
    private SharedPreferences levelPrefs, streakPrefs;
    // showInfinityPopup comes from an intent extra and defaults to true. isSubscribed and
    // isAdDisabled come from the stored user data and are later flipped by purchase callbacks.
    // isAccountPremium comes from the session and gates the purchases and messages entries.
    private boolean showInfinityPopup, isSubscribed, isAdDisabled, isAccountPremium;
    // catId and catName are read from the default preferences with "0" as the fallback. The code
    // treats "0" the same as an empty category throughout.
    private String categoryDisplayName, catId, catName, inviteToken, valmeRixLink, lastTabName;
    private AppUpdateManager appUpdateManager;
    private ActivityHomeBinding binding;
    // bundleId carries the bundle of a failed purchase into the payment screen and is reset to 0
    // once that banner is tapped. initialTabIndex is the requested start page, clamped in
    // setupViewPager.
    private int userLevel, bundleId, initialTabIndex;
    private String sourceUrl;
    private boolean partnerCoursesAvailable;
    // hasPartnerTab tells whether the fourth page is the partner fragment. setupTabs reads it to
    // choose between the partner icon tab and the added upgrade tab.
    private boolean isScheduleCallbackRequest, scrollToRequested, hasPartnerTab, isDrawerBackPending;
    private boolean isFromLeaveActivity;
    // Limits scheduleProfileReminder to opening the exact-alarm settings screen once per activity
    // instance, so each onResume does not reopen it.
    private boolean exactAlarmSettingsOpened;
    // Kept so that setupViewPager can remove the previous listener before adding a new one.
    // Rebuilding the pager therefore does not stack duplicate page listeners.
    private ViewPager.OnPageChangeListener pageChangeListener;
    private LocalBroadcastManager localBroadcastManager;
    // activeDialog is one slot shared by most dialogs. A new dialog overwrites the reference, and
    // onDestroy dismisses whichever dialog is held last. offlineDialog is kept apart so
    // connectivity changes can dismiss it without touching other dialogs.
    private AlertDialog activeDialog, offlineDialog;
    // infinityTimer drives the countdown text on the top ad. infinityTimeRemaining holds the
    // seconds left and is written to preferences in onPause so the countdown resumes later.
    private CountDownTimer infinityTimer;
    // launchCount is read from the "apprater" preferences. The banner, ad, back-sheet and
    // invite-reminder schedules all take it modulo 3, 6, 8, 9 or 20, or match exact values.
    private long infinityTimeRemaining, launchCount;
    // Set once the user taps or closes the top or bottom ad. After that, the page listener no
    // longer brings that ad back for the life of this instance.
    private boolean infinityAdHidden, bottomAdHidden;
    // Holds the current class invite, join or error dialog. The click handlers read this field at
    // click time, so they always dismiss whichever of these dialogs was stored last.
    private Dialog dialog;
    // Optional handler that can take over the back-press dialog. It also receives the link fetched
    // by fetchMiscellaneousLinks.
    private BackDialogHandler backDialogHandler;

    // Only resets the flag and the drawer label. The other subscriber-only drawer items stay as
    // they are until refreshHeaderUi runs again.
    private final BroadcastReceiver subscriptionExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = false;
            binding.navDrawer.tvUpgrade.setText(R.string.upgrade);
        }
    };
    // Uses a US-locale 12-hour pattern that includes the time. scheduleProfileReminder both writes
    // and parses "alarm_date" with it, so the stored string must keep this exact pattern.
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    // Marks the in-memory user data as having a password. Null user data is skipped.
    private final BroadcastReceiver passwordSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userData != null)
                userData.setPasswordSet(true);
        }
    };

    // Starts periodic device-data reporting once the device check allows use. The 15-minute period
    // is the shortest interval WorkManager accepts for periodic work.
    private void scheduleDeviceDataWork() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // Work runs only while a network is connected. A failed run retries with linear backoff
        // starting at 10 seconds.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DeviceDataWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build();

        // REPLACE under a fixed unique name means each allowed device check swaps in a new request
        // instead of adding another. Both wipe paths cancel the work by the same name.
        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork("save_device_data_15min", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    // Schedules four one-time feature notifications at 14:00 on days 1, 3, 5 and 11 from today,
    // delivered as broadcasts to MyNotificationPublisher. A preference flag makes this happen once
    // per install of that flag.
    private void scheduleGroupNotifications() {
        try {
            // Once the flag is set, later launches skip the whole schedule.
            if (prefs.getBoolean("class_group_notifications_set", false))
                return;

            Intent contentIntent = new Intent(this, HomeActivity.class);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Builds today at 14:00:00.000. Every alarm then adds whole days, so the first one
            // fires tomorrow at 14:00 whatever the current hour.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            // The home-screen intent travels inside the broadcast under "intent", next to the
            // title and text extras the publisher reads.
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "Feature Update: StudyApp Groups");
            broadcastIntent.putExtra("text", "Now you can make your personal group of friends on StudyApp. Add your friends now and let the competitions begin!");
            // Each of the four alarms uses a different request code, so their PendingIntents stay
            // separate. FLAG_UPDATE_CURRENT refreshes the extras when the same code is reused.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 66546, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // On Android 12 and later, exact alarms need the user's permission. Without it, only
            // this first alarm is skipped and the system settings screen is opened instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am != null && am.canScheduleExactAlarms()) {
                    // Cancelling before setExact replaces any earlier alarm with this
                    // PendingIntent instead of leaving a stale one behind.
                    am.cancel(broadcast);
                    am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
                } else
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
            } else
                if (am != null) {
                am.cancel(broadcast);
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }


            broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "StudyApp Groups are here!");
            broadcastIntent.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on StudyApp now and learn like never before!");
            broadcast = PendingIntent.getBroadcast(this, 33131, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (am != null) {
                am.cancel(broadcast);
                // Same 14:00 base time, three days ahead.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS * 3, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }

            //Notification Feature Update
            broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "Feature Update: StudyApp Groups");
            broadcastIntent.putExtra("text", "Now you can make your personal group of friends on StudyApp. Add your friends now and let the competitions begin!");
            broadcast = PendingIntent.getBroadcast(this, 66548, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (am != null) {
                am.cancel(broadcast);
                // Five days ahead.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS * 5, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }


            broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "StudyApp Groups are here!");
            broadcastIntent.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on StudyApp now and learn like never before!");
            broadcast = PendingIntent.getBroadcast(this, 66549, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (am != null) {
                am.cancel(broadcast);
                // Eleven days ahead.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS * 11, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }
            // The flag is written only after all four alarms are set. An exception anywhere jumps
            // to the empty catch and leaves it unset, so the whole schedule is tried again on the
            // next launch.
            prefs.edit().putBoolean("class_group_notifications_set", true).apply();
        } catch (Exception e) {
        }
    }

    // Runs the offer countdown on the top ad, but only while that ad is visible and ads are not
    // disabled. It is called from onResume and from the delayed runnable in init that reveals the
    // ad.
    private void startInfinityTimer() {
        if (binding.homeScreenLayout.topAd.getRoot().getVisibility() == View.VISIBLE && !isAdDisabled) {
            // The preference stores seconds, so the value is multiplied to get milliseconds. A
            // missing key gives 0.
            long infinityTimeLong = prefs.getLong("infinity_time_long", 0L) * 1000;//milis
            String infinityTimeDate = "";

            // initialize timer test case
            if (infinityTimeLong > (60 * 60 * 1000 * 48) || infinityTimeLong == 0) {

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.add(Calendar.DATE, 2);
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                infinityTimeDate = formatter.format(cal.getTime());
                infinityTimeRemaining = 2 * 24 * 60 * 60;//48 hours in seconds
                // Two separate apply calls store the remaining seconds and the date string the
                // window was computed from.
                prefs.edit().putLong("infinity_time_long", infinityTimeRemaining).apply();
                prefs.edit().putString("infinity_time_date", infinityTimeDate).apply();
            }

            // Re-read after a possible reset. For example, a stored 3600 seconds becomes a
            // 3,600,000 ms countdown, which is one hour.
            infinityTimeLong = prefs.getLong("infinity_time_long", 0) * 1000;//milis
            binding.homeScreenLayout.topAd.tvTimer.setVisibility(View.VISIBLE);
            analytics.logEvent("LearnTab_top_banner_price_timer_visible", null);
            // Cancels any earlier timer, so two timers never write to the same TextView.
            if (infinityTimer != null) infinityTimer.cancel();
            DebugLog.log("infinity_timer", infinityTimeDate + "started" + infinityTimeRemaining);
            // Ticks every second. The total duration is the remaining time loaded above, not a
            // fixed 48 hours.
            infinityTimer = new CountDownTimer(infinityTimeLong, 1000) {

                @Override
                public void onFinish() {
                    // When the countdown ends, the timer text is hidden and the remaining time is
                    // zeroed. onPause then skips saving, because it only stores non-zero values.
                    binding.homeScreenLayout.topAd.tvTimer.setVisibility(View.GONE);
                    infinityTimeRemaining = 0;
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Kept in seconds to match the preference unit. onPause saves it.
                    infinityTimeRemaining = millisUntilFinished / 1000;

                    // Splits the milliseconds into hours, the minutes within the hour and the
                    // seconds within the minute. For example, 3,725,000 ms gives 1 h, 62−60 = 2 m
                    // and 3725−3720 = 5 s, shown as "01h 02m 05s". Hours are not capped at 24.
                    String txtInfinityTime = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    binding.homeScreenLayout.topAd.tvTimer.setText(txtInfinityTime);
                }
            }.start();
        }
    }

    // Refreshes the header, streak icon, wallet line and subscription labels from the current
    // fields. Callers ensure userData is non-null with a positive id before calling it.
    private void refreshHeaderUi() {
        if (!TextUtils.isEmpty(userData.getName())) {
            // Only the first word of a multi-word name is used. The literal "Name" in the string
            // resource is then replaced by that word.
            String name = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
            binding.homeScreenLayout.bottomAd.tvAdText.setText(getString(R.string.why_wait_long).replace("Name", name));
        }

        // A category of "0" counts as no category. A disabled title ignores taps, which would
        // otherwise open the drawer through onClick.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            DebugLog.log("catNAmeHome", catName);
            categoryDisplayName = getCategoryDisplayName(catName);
            binding.homeScreenLayout.tvTitle.setText(categoryDisplayName);
            binding.homeScreenLayout.tvTitle.setEnabled(true);

        } else
            binding.homeScreenLayout.tvTitle.setEnabled(false);

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            // Only the hour is zeroed. The value is used just to format today's and yesterday's
            // date strings.
            Date today = new Date(cal.getTimeInMillis());
            // Yesterday is taken as 24 hours before today.
            Date yesterday = new Date(today.getTime() - (1000 * 60 * 60 * 24));

            String strYesterday = com.valmerix.constant.AppConstants.DATE_FORMAT.format(yesterday);
            String strToday = com.valmerix.constant.AppConstants.DATE_FORMAT.format(today);
            // The streak provider is queried by appending the date string to its content URI.
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, strToday);
            String[] projection = new String[]{"date", "streak_count"};

            int streakCount = 0;
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // Column 1 is "streak_count", following the projection order.
            if (cursor != null && cursor.moveToFirst()) {
                streakCount = cursor.getInt(1);
                cursor.close();
            } else {
                if (cursor != null)
                    cursor.close();
                uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, strYesterday);
                cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    streakCount = cursor.getInt(1);
                    cursor.close();
                } else if (cursor != null)
                    cursor.close();
            }
            // Any non-zero count shows the red flame. A count of zero shows the black icon.
            if (streakCount != 0)
                binding.homeScreenLayout.ivStreak.setImageResource(R.drawable.ic_flame_red_24dp);
            else
                binding.homeScreenLayout.ivStreak.setImageResource(R.drawable.ic_fire_black_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The wallet balance is stored as a string. An empty value, "0" or an active subscription
        // hides the line.
        String em = prefs.getString("total_emoney", "");
        if (!TextUtils.isEmpty(em) && !em.equalsIgnoreCase("0") && !isSubscribed) {
            // Tapping the wallet line opens the payment screen with apply_emoney set to true and
            // the line's own text as ad_text.
            binding.navDrawer.walletAmount.setText(String.format("StudyApp Money: ₹%s", em));
            binding.navDrawer.walletAmount.setVisibility(View.VISIBLE);
            binding.navDrawer.walletAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.logInfinityScreenView(HomeActivity.this, "Sidebar Total EMoney");

                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "StudyApp Money SideBar");
                    bundle.putString("ad_text", binding.navDrawer.walletAmount.getText().toString());
                    bundle.putBoolean("apply_emoney", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else
            binding.navDrawer.walletAmount.setVisibility(View.GONE);

        // Subscribers lose the pricing entry and get the member label. The share entry switches to
        // the refer-and-earn text.
        if (isSubscribed) {
            binding.navDrawer.checkPricingLayout.setVisibility(View.GONE);
            binding.navDrawer.tvUpgrade.setText(R.string.infinity_member);
            binding.navDrawer.shareApp.setText(R.string.refer_app_and_earn);
        } else {
            binding.navDrawer.checkPricingLayout.setVisibility(View.VISIBLE);
            binding.navDrawer.tvUpgrade.setText(R.string.upgrade);
            binding.navDrawer.shareApp.setText(R.string.share_app);
        }
    }

    // Schedules two streak-reminder broadcasts at 13:00, one and two days ahead. Each launch
    // cancels and resets them, so opening the home screen before the alarm time pushes both alarms
    // forward by a day.
    private void scheduleStreakNotifications() {
        try {
            // Returns early without a category, because the notification texts embed catName.
            if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0"))
                return;

            Intent contentIntent = new Intent(this, StreakDetailActivityNew.class);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "Got 10 minutes?");
            broadcastIntent.putExtra("text", "Practice for " + catName + " today and take your streak forward!");
            // Request codes 473 and 474 keep the two reminders separate. The tap target here is
            // the streak detail screen, not home.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 473, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Same Android 12 exact-alarm permission check as the group notifications. It applies
            // only to the first alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am != null && am.canScheduleExactAlarms()) {
                    am.cancel(broadcast);
                    am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
                } else
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
            } else if (am != null) {
                am.cancel(broadcast);
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }


            broadcastIntent = new Intent(this, MyNotificationPublisher.class);
            broadcastIntent.putExtra("intent", contentIntent);
            broadcastIntent.putExtra("title", "Don’t break your learning streak!");
            broadcastIntent.putExtra("text", "Continue your preparation for " + catName + " today and carry forward your streak");
            broadcast = PendingIntent.getBroadcast(this, 474, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (am != null) {
                am.cancel(broadcast);
                // The second reminder fires two days ahead, at the same 13:00 base time.
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (2 * DateUtils.DAY_IN_MILLIS), broadcast);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
            }
        } catch (Exception e) {

        }
    }

    // Dresses the tabs created from the pager and adds the upgrade tab when needed. It must run
    // after setupViewPager, because getTabAt(0..2) assumes the pager already produced at least
    // three tabs.
    private void setupTabs() {
        // setupWithViewPager removes the existing tabs and recreates one per adapter page. This is
        // why a rebuild also drops an upgrade tab added earlier.
        binding.homeScreenLayout.tabLayout.setupWithViewPager(binding.homeScreenLayout.viewPager);

        // Home tab
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        TextView textView = customView.findViewById(R.id.tab);
        textView.setText(R.string.home);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_selector, 0, 0);
        // Only the inner TextView is used as the custom view for the first three tabs. The icon
        // comes from the drawable selector set on the text.
        binding.homeScreenLayout.tabLayout.getTabAt(0).setCustomView(textView);

        // Feed tab
        customView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        textView = customView.findViewById(R.id.tab);
        textView.setText(R.string.discuss);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.feed_icon_selector, 0, 0);
        binding.homeScreenLayout.tabLayout.getTabAt(1).setCustomView(textView);

        // Profile tab
        customView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        textView = customView.findViewById(R.id.tab);
        textView.setText(R.string.profile);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profile_icon_selector, 0, 0);
        binding.homeScreenLayout.tabLayout.getTabAt(2).setCustomView(textView);

        // Partners/Premium tab
        if (hasPartnerTab) {
            View premiumView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            TextView premiumTextView = premiumView.findViewById(R.id.tab);
            premiumTextView.setText(R.string.partners);

            ImageView ivTabIcon = premiumView.findViewById(R.id.ivTabIcon);
            ivTabIcon.setImageResource(R.drawable.partner_icon_selector);
            ivTabIcon.setVisibility(View.VISIBLE);
            if(binding.homeScreenLayout.tabLayout.getTabCount() == 4)
                binding.homeScreenLayout.tabLayout.getTabAt(3).setCustomView(premiumView);

        } else if (!isSubscribed) {
            // Add premium tab only if user is not subscribed
            binding.homeScreenLayout.tabLayout.addTab(binding.homeScreenLayout.tabLayout.newTab());

            View premiumView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            TextView premiumTextView = premiumView.findViewById(R.id.tab);
            premiumTextView.setText(R.string.infinity);
            premiumTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.infinity_icon_selector, 0, 0);

            premiumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("InfinityTab_Click", null);
                    openSubscriptionPayment("home screen", "Infinity tab");
                }
            });
            binding.homeScreenLayout.tabLayout.getTabAt(3).setCustomView(premiumTextView);
        }

        // Selecting position 3 forwards to the custom view's click handler. For the upgrade tab,
        // that opens the payment screen.
        binding.homeScreenLayout.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && tab.getPosition() == 3) {
                    customView.performClick();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again scrolls that page back to its top.
                int position = tab.getPosition();
                CourseTabsAdapter adapter = (CourseTabsAdapter)binding.homeScreenLayout.viewPager.getAdapter();
                // Guards against the upgrade tab, which sits at position 3 but has no page, so it
                // is outside the adapter's count.
                if(adapter == null || position >= adapter.getCount())
                    return;

                switch (position) {
                    case 0:
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        // These casts depend on the page order fixed in setupViewPager: Learn,
                        // Discuss, Profile, then Partner.
                        NestedScrollView mScroll = ((LearnFragment) adapter.getItem(position)).mScroll;
                        if (mScroll != null)
                            mScroll.smoothScrollTo(0, 0);
                        break;
                    case 1:
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        TopAnswersFragment topAnswersFragment = ((TopAnswersFragment) adapter.getItem(position));
                        if (topAnswersFragment.swipeRefresh != null) {
                            topAnswersFragment.swipeRefresh.scrollTo(0, 0);
                        }
                        RecyclerView recyclerView = topAnswersFragment.recyclerView;
                        if (recyclerView != null && recyclerView.getLayoutManager() != null)
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
                        break;
                    case 2:
                        binding.homeScreenLayout.tvTitle.setVisibility(View.GONE);
                        ProfileFragment profileFragment = ((ProfileFragment) adapter.getItem(position));
                        if (profileFragment.appBarLayout != null)
                            profileFragment.appBarLayout.setExpanded(true);
                        // The profile page is expanded and reloaded on reselect, not just
                        // scrolled.
                        profileFragment.refreshProfile();
                        break;
                    case 3:
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        if (position < adapter.getCount()) {
                            PartnerCoursesFragment fragment = ((PartnerCoursesFragment) adapter.getItem(position));
                            if (fragment.scrollView != null)
                                fragment.scrollView.smoothScrollTo(0, 0);
                        }
                        break;
                }
            }
        });
    }

    // Builds the pager pages and the page-change listener that drives the header and the ads. It
    // is called from init, after the partner-courses response, on the offline retry and on its
    // failure path.
    private void setupViewPager() {
        // A single bundle is shared by all three core fragments. It carries the user id as a
        // string, the subscription flag and an optional scrollTo.
        Bundle bundle = new Bundle();
        bundle.putString("data", String.valueOf(userSession.getUserId()));
        bundle.putBoolean("isSubscribed", isSubscribed);
        if (scrollToRequested)
            bundle.putBoolean("scrollTo", true);
        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(LearnFragment.getInstance(bundle), getString(R.string.learn));
        adapter.addFragment(TopAnswersFragment.newInstance(bundle), getString(R.string.discuss));
        adapter.addFragment(ProfileFragment.newInstance(bundle), getString(R.string.profile));

        // The partner page is added only when courses are available. hasPartnerTab records the
        // choice, and setupTabs uses it.
        if (partnerCoursesAvailable && !hasPartnerTab) {
            DebugLog.log("PartnerTab", "PartnerTab");
            hasPartnerTab = true;
            adapter.addFragment(new PartnerCoursesFragment(), getString(R.string.partners));
        } else {
            DebugLog.log("PartnerTabNO", "PartnerTabNO");
            hasPartnerTab = false;
            adapter.removeFragment(3);
        }

        binding.homeScreenLayout.viewPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side alive, so all four pages stay created
        // while the user switches tabs.
        binding.homeScreenLayout.viewPager.setOffscreenPageLimit(3);
        // The old listener is detached first, because this method can run several times on the
        // same ViewPager.
        if (pageChangeListener != null)
            binding.homeScreenLayout.viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page sets its own title, search, discuss and notification icons.
                // lastTabName is passed to the screen-view logger as the previous tab and then
                // updated.
                switch (position) {
                    case 0:
                        AppUtils2.trackGoogleAnalyticsScreen(HomeActivity.this, "Home: Learn");

                        AppUtils2.logLearnScreenView(HomeActivity.this, lastTabName);
                        lastTabName = "Learn Tab";
                        binding.homeScreenLayout.tvTitle.setText(categoryDisplayName);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.ivSearch.setVisibility(View.VISIBLE);
                        ((View) binding.homeScreenLayout.ivDiscuss.getParent()).setVisibility(View.GONE);
                        binding.homeScreenLayout.rlNotification.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        AppUtils2.trackGoogleAnalyticsScreen(HomeActivity.this, "Home: Discuss");

                        // Without a category, the Discuss page shows its own name and stores it as
                        // the display name for later titles.
                        if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
                            binding.homeScreenLayout.tvTitle.setText(R.string.discuss);
                            categoryDisplayName = getString(R.string.discuss);
                        }
                        AppUtils2.logDiscussScreenView(HomeActivity.this, lastTabName);
                        lastTabName = "Discuss Tab";
                        binding.homeScreenLayout.tvTitle.setText(categoryDisplayName);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.ivSearch.setVisibility(View.VISIBLE);
                        ((View) binding.homeScreenLayout.ivDiscuss.getParent()).setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.rlNotification.setVisibility(View.GONE);
                        break;

                    case 2:
                        AppUtils2.trackGoogleAnalyticsScreen(HomeActivity.this, "MyProfile: " + userSession.getProfileName());

                        AppUtils2.logMyProfileScreenView(HomeActivity.this, lastTabName);
                        lastTabName = "Profile Tab";
                        if (userData != null)
                            binding.homeScreenLayout.tvTitle.setText(userData.getName());
                        binding.homeScreenLayout.tvTitle.setVisibility(View.GONE);
                        binding.homeScreenLayout.ivSearch.setVisibility(View.VISIBLE);
                        ((View) binding.homeScreenLayout.ivDiscuss.getParent()).setVisibility(View.GONE);
                        binding.homeScreenLayout.rlNotification.setVisibility(View.GONE);
                        break;

                    case 3:
                        // The partner intro shows only until "partner_tab_opened" is stored, which
                        // showPartnerTabIntro does after its first attempt.
                        if (!prefs.getBoolean("partner_tab_opened", false))
                            showPartnerTabIntro();
                        AppUtils2.logPartnerScreenView(HomeActivity.this);
                        binding.homeScreenLayout.tvTitle.setText(R.string.partner_courses);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.ivSearch.setVisibility(View.VISIBLE);
                        ((View) binding.homeScreenLayout.ivDiscuss.getParent()).setVisibility(View.GONE);
                        binding.homeScreenLayout.rlNotification.setVisibility(View.VISIBLE);
                        break;
                }
                // The partner page hides both ads. Otherwise, the top ad can show on launch counts
                // divisible by 9, and the bottom ad on counts divisible by 6 but not 20. For
                // example, 18 shows the top ad, 12 the bottom one and 60 neither.
                if (position == 3) {
                    binding.homeScreenLayout.topAd.getRoot().setVisibility(View.GONE);
                    binding.homeScreenLayout.bottomAd.getRoot().setVisibility(View.GONE);
                } else if (launchCount % 9 == 0 && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0") && !infinityAdHidden) {
                    // getShortCategoryName also overwrites categoryDisplayName.
                    // getCategoryDisplayName has to run after it so the field ends up holding the
                    // full title again.
                    String shortName = getShortCategoryName(catName);
                    categoryDisplayName = getCategoryDisplayName(catName);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The short name replaces "Category" in the resource text. Names
                            // longer than 7 characters come back with a leading newline.
                            binding.homeScreenLayout.topAd.tvAdText.setText(getString(R.string.all_you_need).replace("Category", shortName));
                            binding.homeScreenLayout.topAd.getRoot().setVisibility(View.VISIBLE);
                            binding.homeScreenLayout.topAd.getRoot().startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_slide_up));
                        }
                    }, 1500);
                } else if (launchCount % 6 == 0 && !isAdDisabled && binding.homeScreenLayout.failureLayout.getRoot().getVisibility() == View.GONE && !bottomAdHidden && (launchCount % 20 != 0)) {
                    binding.homeScreenLayout.bottomAd.getRoot().setVisibility(View.VISIBLE);
                }
            }
        };
        binding.homeScreenLayout.viewPager.addOnPageChangeListener(pageChangeListener);

        // An out-of-range start tab falls back to Learn. For example, tab_index 3 with three pages
        // gives 3 > 2, so page 0 is used.
        binding.homeScreenLayout.viewPager.setCurrentItem(initialTabIndex > adapter.getCount() - 1 ? 0 : initialTabIndex);

        // Sets the header's default state for the Learn page: notifications shown, discuss hidden.
        binding.homeScreenLayout.rlNotification.setVisibility(View.VISIBLE);
        ((View) binding.homeScreenLayout.ivDiscuss.getParent()).setVisibility(View.GONE);
        AppUtils2.logLearnScreenView(this, "HomeActivity");

        // Without a category, the title shows the Learn label, which is also stored as the display
        // name.
        if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
            binding.homeScreenLayout.tvTitle.setText(R.string.learn);
            binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
            categoryDisplayName = getString(R.string.learn);
        }
    }

    // Shown after a successful join request. The message comes from the server, and the button
    // opens the group leaderboard screen with the class id, invite link and name.
    private void showJoinGroupDialog(ClassInforFromLinkModel model, String msg) {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        ClassInviteDialogBinding b = ClassInviteDialogBinding.inflate(getLayoutInflater());
        RelativeLayout rlContainer = b.getRoot();
        dialog.setContentView(rlContainer);
        b.tvGroupName.setText(model.getName());
        b.tvMessage.setText(msg);
        // A transparent window background lets the layout's own rounded card show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        b.tvOpenGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, LeaderBoardGroupActivity.class);
                intent.putExtra("classId", model.getClassId());
                intent.putExtra("classInviteLink", model.getInviteLink());
                intent.putExtra("ClassGroupName", model.getName());
                intent.putExtra("is_from_home_to_leaderboard", true);
                startActivityForResult(intent, 55);
            }
        });

        // Shows only while the activity is alive. Showing a dialog on a finishing activity throws
        // a window token error.
        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies the install-referrer code silently. The only visible result is a success dialog when
    // the server returns 200 with a message. Failures are ignored and leave "referral_applied"
    // false, so init tries again on the next launch.
    private void applyCoupon(String coupon) {
        // Two device identifiers go with the request: the platform ANDROID_ID and the advertiser
        // id cached in preferences, which is empty when missing.
        String android = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidId = prefs.getString("AndroidAdvertiserId", "");

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("couponCode", coupon)
                .add("advertisementId", androidId)
                .add("androidId", android)
                .add("instanceId", "")
                .build();
        RestClient.getNewApiInterface()
                .applyUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // Only a 200 with a non-empty message counts as applied. Only then is the
                        // drawer entry hidden and the flag stored.
                        if (statusMessage.getStatus() == 200 && !TextUtils.isEmpty(statusMessage.getMessage())) {
                            binding.navDrawer.applyInviteCode.setVisibility(View.GONE);
                            prefs.edit().putBoolean("referral_applied", true).apply();
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this)
                                    .setTitle(statusMessage.getStatus() == 200 ? getString(R.string.success_) : null)
                                    .setIcon(statusMessage.getStatus() == 200 ? R.drawable.ic_check_green : 0)
                                    .setMessage(statusMessage.getMessage()).setCancelable(false)
                                    .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            activeDialog = builder.create();
                            try {
                                if (!isFinishing() && !isDestroyed())
                                    activeDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Not cancelable, so only the accept button closes it. Its message is the server text.
    private void showJoinErrorDialog(String msg) {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        DialogMessageBinding b = DialogMessageBinding.inflate(getLayoutInflater());
        RelativeLayout rlContainer = b.getRoot();
        dialog.setContentView(rlContainer);
        b.tvTitle.setText(R.string.snap);
        b.tvHeader.setText(msg);
        b.tvAccept.setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles a code typed into the invite dialog. Unlike applyCoupon, it shows any non-empty
    // server message, whatever the status.
    private void applyCouponAndNotify(String coupon) {
        String android = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidId = prefs.getString("AndroidAdvertiserId", "");

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("couponCode", coupon)
                .add("advertisementId", androidId)
                .add("androidId", android)
                .add("instanceId", "")
                .build();
        RestClient.getNewApiInterface()
                .applyUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this)
                                    .setTitle(statusMessage.getStatus() == 200 ? getString(R.string.success_) : null)
                                    .setIcon(statusMessage.getStatus() == 200 ? R.drawable.ic_check_green : 0)
                                    .setMessage(statusMessage.getMessage()).setCancelable(false)
                                    .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // The open invite-code dialog is dismissed before the result dialog
                            // takes over the shared activeDialog slot.
                            if (activeDialog != null)
                                activeDialog.dismiss();
                            activeDialog = builder.create();
                            try {
                                if (!isFinishing() && !isDestroyed())
                                    activeDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only status 200 marks the referral as applied and hides the drawer
                        // entry. Any other status leaves the entry available for another try.
                        if (statusMessage.getStatus() == 200) {
                            prefs.edit().putBoolean("referral_applied", true).apply();
                            binding.navDrawer.applyInviteCode.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Shows the first full-screen upgrade banner and sets "fullBAnnerOneViewed". The next
    // qualifying launch in init then shows the second banner instead.
    private void showFullscreenBanner() {
        prefs.edit().putBoolean("fullBAnnerOneViewed", true).apply();
        binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.VISIBLE);
        analytics.logEvent("AfterSplash_Fullscreen_banner_ad_visible", null);
        binding.homeScreenLayout.fullBanner.rlBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.GONE);
            }
        });

        binding.homeScreenLayout.fullBanner.tvTitle.setText(String.format("Unlock all Docs, videos and Tests for your perfect score in %s", catName));

        // The monthly price is a stored string. It falls back to "36" when the key is missing.
        String cost = prefs.getString("per_month_cost", "36");
        binding.homeScreenLayout.fullBanner.tvPrice.setText(String.format("Plans starting from @%s/month", cost));

        binding.homeScreenLayout.fullBanner.btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner title text is passed as ad_text, so the payment screen receives the
                // exact wording that was shown.
                openSubscriptionPayment("Home Screen Fullscreen banner", binding.homeScreenLayout.fullBanner.tvTitle.getText().toString().trim());
                binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.GONE);
                analytics.logEvent("AfterSplash_Fullscr_banner_ad_click", null);
            }
        });

        binding.homeScreenLayout.fullBanner.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.GONE);
            }
        });
    }

    // Fetches level details, shows the level-up dialog on an increase, stores the counters and
    // updates the Profile page's level text.
    private void fetchUserLevel() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("UserId", userSession.getUserId())
                .build();

        RestClient.getNewApiInterface()
                .getUserLevelDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<LevelDetails>(this, "UserLevelDetails", commonParams.toString()) {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void success(LevelDetails levelDetails) {
                        if (levelDetails.getNewLevel() != null) {
                            int newLevel = levelDetails.getNewLevel().getLevel();
                            // The previous level comes from levelPrefs. It falls back to the
                            // session's user data, and stays −1 when neither exists, which
                            // suppresses the dialog.
                            int previousLevel = levelPrefs.getInt("user_level", -1);
                            if (previousLevel == -1 && userSession.getUserData() != null)
                                previousLevel = userSession.getUserData().getLevelNew();
                            // Only a rise shows the dialog. For example, a previous level of 4 and
                            // a new level of 6 shows "jumped up by 2 levels", while an equal or
                            // lower level shows nothing.
                            if (previousLevel > -1 && newLevel > previousLevel) {
                                showLevelUpDialog(newLevel, previousLevel);
                            }
                            // commit writes synchronously. The "correct_answers" value stored here
                            // is what the level-up exit sheet in onBackPressed reads.
                            levelPrefs.edit().putInt("content", levelDetails.getConRead()).commit();
                            levelPrefs.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                            levelPrefs.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                            levelPrefs.edit().putInt("user_level", newLevel).commit();
                            CourseTabsAdapter adapter = (CourseTabsAdapter)binding.homeScreenLayout.viewPager.getAdapter();
                            if (adapter != null) {
                                // Page index 2 must be the ProfileFragment, per the page order in
                                // setupViewPager. The TextView can be null before that fragment's
                                // view exists.
                                TextView tvLevel = ((ProfileFragment) adapter.getItem(2)).tvLevel;
                                if (tvLevel != null)
                                    tvLevel.setText(String.valueOf(newLevel));
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Shows the second full-screen banner and clears "fullBAnnerOneViewed", so the two banners
    // alternate on qualifying launches. onResume also calls it once per session flag.
    private void showFullscreenBanner2() {

        prefs.edit().putBoolean("fullBAnnerOneViewed", false).apply();
        binding.homeScreenLayout.fullBanner2.rlBanner.setVisibility(View.VISIBLE);
        analytics.logEvent("AfterSplash_Fullscreen_banner2_ad_visibl", null);
        binding.homeScreenLayout.fullBanner2.rlBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.homeScreenLayout.fullBanner2.rlBanner.setVisibility(View.GONE);
            }
        });

        binding.homeScreenLayout.fullBanner2.tvTitle.setText(String.format("Learn, Practice, Test & Analyze for %s", catName));

        binding.homeScreenLayout.fullBanner2.tvSubtitle.setText(String.format("4000+ Docs, Videos and Tests for your %s exam preparation at one place with StudyApp Infinity.", catName));

        binding.homeScreenLayout.fullBanner2.btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscriptionPayment("Home Screen Fullscreen banner", binding.homeScreenLayout.fullBanner2.tvTitle.getText().toString().trim());
                binding.homeScreenLayout.fullBanner2.rlBanner.setVisibility(View.GONE);
                analytics.logEvent("AfterSplash_Fullscr_banner2_ad_click", null);
            }
        });
        binding.homeScreenLayout.fullBanner2.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.homeScreenLayout.fullBanner2.rlBanner.setVisibility(View.GONE);
            }
        });
    }

    // Fetches external links. The switch-app link is cached only when non-empty, so an older value
    // survives an empty response. The other link is stored as received and pushed to
    // backDialogHandler when one is set.
    private void fetchMiscellaneousLinks() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getMiscellaneousLinks(commonParams.getMap())
                .enqueue(new ResponseResolver<MiscellaneousLinks>(this, "MiscellaneousLinks", commonParams.toString()) {
                    @Override
                    public void success(MiscellaneousLinks model) {
                        if (model != null) {
                            if (!TextUtils.isEmpty(model.getSwitchToValmeRixLink())) {
                                prefs.edit().putString("valmerixAppLink", model.getSwitchToValmeRixLink()).apply();
                                valmeRixLink = model.getSwitchToValmeRixLink();
                            }
                            prefs.edit().putString("telegramLink", model.getTelegramLink()).apply();

                            if (backDialogHandler != null) {
                                backDialogHandler.setTelegramLink(model.getTelegramLink());
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Shows the invite details fetched by token. Status 400 switches to an error layout whose
    // single button only dismisses. Otherwise the joining message is shown with the group name in
    // bold and a join button.
    private void showClassInviteDialog(ClassInforFromLinkModel model) {
        dialog = new Dialog(this);
        ClassJoinDialogBinding b = ClassJoinDialogBinding.inflate(getLayoutInflater());
        RelativeLayout rlContainer = b.getRoot();
        dialog.setContentView(rlContainer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (model.getStatus() == 400) {
            dialog.setCancelable(false);
            b.ivError.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cancel button's space, so the layout does not
            // shift in the error state.
            b.tvCancel.setVisibility(View.INVISIBLE);
            b.tvTitle.setText(R.string.snap);
            b.tvJoin.setText(getString(R.string.ok));
            b.tvMessage.setText(AppUtils2.toSpanned(model.getMessage()));
            b.tvJoin.setOnClickListener(this::onJoinErrorDismissClick);
        } else {
            dialog.setCancelable(false);
            b.tvTitle.setText(R.string.join_group);
            // The text is built as HTML and converted by AppUtils2.toSpanned, so the name renders
            // bold on its own line.
            b.tvMessage.setText(AppUtils2.toSpanned(model.getJoiningMessage() + " \n<font><b> \n" + model.getName() + "</b></font>"));
            b.tvJoin.setOnClickListener(v -> onJoinGroupClick(model, v));
        }

        b.tvCancel.setOnClickListener(v -> onDialogCancelClick(v));

        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Asks whether partner courses exist. When coming from the leave screen, it shows a loader and
    // builds the pager from the response. Otherwise the pager is already built from the cached
    // flag, and this call only refreshes that flag for the next launch.
    private void fetchTopClasses() {
        if (isFromLeaveActivity) {
            binding.homeScreenLayout.loadingLayout.rlLoading.setVisibility(View.VISIBLE);
            binding.homeScreenLayout.loadingLayout.tvLoadingText.setText(AppUtils2.nextQuote(this));
            binding.homeScreenLayout.loadingLayout.loaderView.playAnimation();
            binding.homeScreenLayout.loadingLayout.loaderView.setVisibility(View.VISIBLE);
            binding.homeScreenLayout.loadingLayout.llContent.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .build();

        RestClient.getNewApiInterface(15)
                .getTopClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, "TopClasses", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> data) {
                        if (isFromLeaveActivity) {
                            // A non-empty course list is what turns the partner page on.
                            partnerCoursesAvailable = data.size() != 0;
                            setupViewPager();
                            setupTabs();

                            binding.homeScreenLayout.loadingLayout.loaderView.cancelAnimation();
                            binding.homeScreenLayout.loadingLayout.loaderView.setVisibility(View.GONE);
                            binding.homeScreenLayout.loadingLayout.rlLoading.setVisibility(View.GONE);
                        }
                        // The cached flag is written on every success, whichever path made the
                        // call.
                        prefs.edit().putBoolean("partner_courses_available", data.size() != 0).apply();
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the pager is built anyway and the loader is removed, so the
                        // screen never stays stuck on the loading layout.
                        DebugLog.log("PartnerTabNOFail", "PartnerTabNOFail");
                        hasPartnerTab = true;
                        setupViewPager();
                        setupTabs();
                        binding.homeScreenLayout.loadingLayout.loaderView.cancelAnimation();
                        binding.homeScreenLayout.loadingLayout.loaderView.setVisibility(View.GONE);
                        binding.homeScreenLayout.loadingLayout.rlLoading.setVisibility(View.GONE);
                    }
                });
    }

    // Builds and maybe shows the level-up dialog. Preferences limit it to two showings per
    // calendar day, and it stays hidden while the first full-screen banner is visible.
    private void showLevelUpDialog(int newLevel, int oldLevel)
    {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_level_upgraded, null);
        TextView tvNewLevel = dialogView.findViewById(R.id.tvNewLevel);
        TextView tvCongrats = dialogView.findViewById(R.id.tvCongrats);
        TextView tvContinueLevel = dialogView.findViewById(R.id.tvContinueLevel);
        TextView tvShareLevel = dialogView.findViewById(R.id.tvShareLevel);
        TextView tvLevel = dialogView.findViewById(R.id.tvLevel);

        // "#.#" keeps at most one decimal. For example, 1500 becomes "1.5K", 1000 becomes "1K" and
        // 2,500,000 becomes "2.5M".
        DecimalFormat df = new DecimalFormat("#.#");
        df.setDecimalSeparatorAlwaysShown(false);

        if (newLevel > 999 && newLevel < 999999)
            tvNewLevel.setText(df.format(newLevel / 1000.0) + "K");
        else if (newLevel > 999999)
            tvNewLevel.setText(df.format(newLevel / 1000000.0) + "M");
        else
            tvNewLevel.setText(String.valueOf(newLevel));

        // Chooses singular or plural. A jump of 1 reads "level", anything more reads "levels".
        int levelChange = newLevel - oldLevel;
        if (levelChange == 1)
            tvCongrats.setText("You've jumped up by " + levelChange + " level.");
        else
            tvCongrats.setText("You've jumped up by " + levelChange + " levels.");

        tvLevel.setText("Level " + newLevel);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        tvShareLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("Act_level_popup_share", null);
                AppUtils2.shareInviteLink(HomeActivity.this);
                alertDialog.dismiss();
            }
        });

        tvContinueLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("Act_level_popup_continue", null);
                alertDialog.dismiss();
            }
        });

        // The stored date defaults to today, so the first ever popup counts as the same day.
        int countLevelPopup = levelPrefs.getInt("level_popup_count", 0);
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        String strToday = dateFormat.format(cal.getTime());
        String strDateLevelPopup = levelPrefs.getString("level_popup_date", strToday);
        boolean show = false;
        try {
            Date date1 = dateFormat.parse(strDateLevelPopup);
            Date date2 = dateFormat.parse(strToday);
            long diff = date2.getTime() - date1.getTime();
            // Same day: a count of 0 or 1 shows and then increments, and a count of 2 stops
            // further showings. A date at least a day old resets the count to 0 and shows.
            if (diff < DateUtils.DAY_IN_MILLIS) {
                show = true;
                if (diff == 0)
                    levelPrefs.edit().putString("level_popup_date", strToday).commit();
                if (countLevelPopup > 1) show = false;
            } else {
                countLevelPopup = 0;
                show = true;
                levelPrefs.edit().putString("level_popup_date", strToday).putInt("level_popup_count", 0).commit();
            }

            if (!isFinishing() && !isDestroyed()) {
                // The dialog is skipped while the first full-screen banner covers the screen.
                // Skipping it does not increment the count.
                if (show && binding.homeScreenLayout.fullBanner.rlBanner.getVisibility() == View.GONE) {
                    analytics.logEvent("Act_level_popup_view", null);
                    alertDialog.show();
                    levelPrefs.edit().putInt("level_popup_count", countLevelPopup + 1).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Refreshes the stored user data from the server. If the account is subscribed, it applies the
    // same state change as contentPurchasedReceiver and rebuilds the tabs, which removes the
    // upgrade tab.
    private void fetchUserInfo() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userSession.getUserId())
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getUserInfo(commonParams.getMap())
                .enqueue(new ResponseResolver<UserData>(this, "GetUserInfo", commonParams.toString()) {
                    @Override
                    public void success(UserData data) {
                        if (data != null) {

                            DebugLog.log("Hello payment33", "hello");
                            userSession.saveUserData(data);
                            // The premium flag is taken again after saveUserData, so it reflects
                            // the new data.
                            isAccountPremium = userSession.hasPremiumAccount();
                            if (data.isSubscribed()) {
                                isSubscribed = true;
                                isAdDisabled = true;
                                UserData userData = userSession.getUserData();
                                isAccountPremium = userSession.hasPremiumAccount();
                                userData.setSubscribed(true);

                                userSession.saveUserData(userData);
                                binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.GONE);
                                binding.navDrawer.walletAmount.setVisibility(View.GONE);
                                binding.navDrawer.checkPricingLayout.setVisibility(View.GONE);
                                binding.navDrawer.shareApp.setText(R.string.share_app);
                                binding.navDrawer.tvUpgrade.setText(R.string.infinity_member);

                                binding.navDrawer.myPurchases.setVisibility(View.VISIBLE);
                                // setupTabs now sees isSubscribed as true and does not add the
                                // upgrade tab again.
                                setupTabs();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // One-time intro for the partner page. The "partner_tab_opened" flag is stored after the show
    // attempt, even when the activity was finishing and nothing was shown.
    private void showPartnerTabIntro() {
        PartnerIntroDialogBinding b = PartnerIntroDialogBinding.inflate(getLayoutInflater());
        activeDialog = new AlertDialog.Builder(this)
                .setView(b.getRoot())
                .setCancelable(false)
                .create();
        if (activeDialog.getWindow() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            // The transparent inset drawable adds a 20-pixel margin around the custom layout in
            // place of the default dialog background.
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
            activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
        b.tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeDialog != null)
                    activeDialog.dismiss();
            }
        });
        try {
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("pt_tab_intro_popup", null);
                activeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.edit().putBoolean("partner_tab_opened", true).apply();
    }

    // Reports device details to the server and acts on the verdict. It runs from onResume, and
    // only for subscribers.
    private void checkDeviceAllowed() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives an empty carrier name instead of a crash.
        String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        String connectionMode = AppUtils2.getConnectionType(this);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("androidId", prefs.getString("AndroidAdvertiserId", ""))
                .add("androidVersion", Build.VERSION.RELEASE)
                .add("appVersion", "3.4.9_iitjamphysics")
                .add("carrierName", carrierName)
                .add("connectionMode", connectionMode)
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .add("sourceUrl", sourceUrl)
                .build();
        DebugLog.log("AndroidAdvertiserId", "" + prefs.getString("AndroidAdvertiserId", ""));
        DebugLog.logInfo(HomeActivity.class.getSimpleName(), "Check device use parameters");
        RestClient.getNewApiInterface()
                .checkDeviceUseAllowed(commonParams.getMap())
                .enqueue(new ResponseResolver<DeviceLimit>(this, "CheckDeviceUseAllowed", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // A failed check clears the restriction flag, so a network error never
                        // leaves the device marked as restricted.
                        prefs.edit().putBoolean("infinity_device_restricted", false).apply();
                    }

                    @Override
                    public void success(DeviceLimit deviceLimit) {
                        // An allowed device hides the restriction layout and starts periodic
                        // device reporting.
                        if (deviceLimit.isIsAllowed()) {
                            binding.homeScreenLayout.deviceRestrictedLayout.setVisibility(View.GONE);
                            scheduleDeviceDataWork();
                            prefs.edit().putBoolean("infinity_device_restricted", false).apply();
                        } else {
                            analytics.logEvent("App_device_restriction_triggered", null);
                            AppRater.dismissDialog();
                            try {
                                Date today = new Date(System.currentTimeMillis());
                                String strToday = com.valmerix.constant.AppConstants.DATE_FORMAT.format(today);
                                // The streak is saved before anything is cleared, because
                                // streakPrefs and the streak table are wiped further down.
                                Date streakDateT = com.valmerix.constant.AppConstants.DATE_FORMAT.parse(streakPrefs.getString("streak_date", strToday));
                                AppUtils2.saveStreakData3(HomeActivity.this, streakDateT);

                                NotificationManager manager = (NotificationManager) HomeActivity.this.getSystemService(NOTIFICATION_SERVICE);
                                if (manager != null)
                                    manager.cancelAll();
                                if (AccessToken.getCurrentAccessToken() != null)
                                    LoginManager.getInstance().logOut();
                                cancelProfileReminder();
                                AppUtils2.cancelUserAlarms(HomeActivity.this);
                                AppUtils2.cancelCourseNotifications(HomeActivity.this);
                                AppUtils.clearCookies(HomeActivity.this);
                                // The session is cleared only after its token was used above.
                                // Stored session data is also cleared here, which logoutUser does
                                // not do.
                                userSession.clearSession();
                                userSession.clearStoredData();
                                streakPrefs.edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("phonenumber", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("profile_alarm", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("personal_chat_alarm", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("user_level", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("message_sent_pref", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("test_attempt_pref", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("question_view_pref", Context.MODE_PRIVATE).edit().clear().apply();
                                HomeActivity.this.getSharedPreferences("doc_video_view_pref", Context.MODE_PRIVATE).edit().clear().apply();
                                prefs.edit().remove("dynamic_test_count").apply();
                                prefs.edit().remove("infinity_time_long").apply();
                                prefs.edit().putBoolean("new_account", false).apply();
                                prefs.edit().remove("failed_status").apply();
                                prefs.edit().remove("recommended_tests").apply();
                                prefs.edit().remove("infinity_back_pressed").apply();
                                prefs.edit().remove("skip_test_instructions").apply();
                                prefs.edit().remove("catId").apply();
                                prefs.edit().remove("dynamic_test_alert").apply();
                                prefs.edit().remove("catName").apply();
                                prefs.edit().remove("initial_course_notification").apply();
                                prefs.edit().remove("banner_data").apply();
                                prefs.edit().remove("total_emoney").apply();
                                prefs.edit().remove("progress_date").apply();
                                prefs.edit().remove("user_activation_read_doc").apply();
                                prefs.edit().remove("user_activation_attempt_test").apply();
                                prefs.edit().remove("user_activation_watch_video").apply();
                                prefs.edit().remove("user_activation_dynamic_test").apply();
                                prefs.edit().remove("user_activation_explore_course").apply();
                                prefs.edit().remove("user_activation_complete").apply();
                                prefs.edit().remove("pref_has_opened_edit_profile").apply();
                                prefs.edit().remove("one_tap_cancel_count").apply();
                                prefs.edit().remove("learningTime").apply();
                                prefs.edit().remove("CorrectAnswer").apply();
                                // Marks the device as restricted so other code can react to it
                                // after this screen closes.
                                prefs.edit().putBoolean("infinity_device_restricted", true).apply();
                                levelPrefs.edit().clear().apply();
                                AppUtils2.clearPreferences(HomeActivity.this);

                                // Deletes the offline feed, timeline, course, streak and
                                // discussion tables through their content providers.
                                HomeActivity.this.getContentResolver().delete(ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI, null, null);
                                HomeActivity.this.getContentResolver().delete(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, null, null);
                                HomeActivity.this.getContentResolver().delete(ActivityFeedContract.TimelineDocVideoContract.CONTENT_URI, null, null);
                                HomeActivity.this.getContentResolver().delete(CourseContract.CourseEntry.CONTENT_URI, null, null);
                                HomeActivity.this.getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, null, null);
                                HomeActivity.this.getContentResolver().delete(ContentPageContract.DiscussOfflineContract.CONTENT_URI, null, null);
                                FirebaseMessaging.getInstance().deleteToken();

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("logout", true);
                                // The server's verdict is passed to the slider screen as JSON,
                                // along with a logout flag.
                                bundle.putString("device_limit", new Gson().toJson(deviceLimit));
                                Intent intent = new Intent(HomeActivity.this, SliderActivity.class);
                                intent.putExtras(bundle);
                                HomeActivity.this.startActivity(intent);
                                HomeActivity.this.finish();
                                // The periodic device-data work is cancelled by its unique name
                                // after the activity is finished.
                                WorkManager.getInstance(HomeActivity.this).cancelUniqueWork("save_device_data_15min");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // Shows the level-up dialog when another screen reports a new level. A level of 0 or a missing
    // extra is ignored.
    private final BroadcastReceiver levelUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("level")) {
                int newLevel = intent.getIntExtra("level", 0);
                if (newLevel != 0) {
                    userLevel = newLevel;
                    // Uses the same previous-level lookup as fetchUserLevel: preferences first,
                    // then the session's user data.
                    int previousUserLevel = levelPrefs.getInt("user_level", -1);
                    if (previousUserLevel == -1 && userSession.getUserData() != null)
                        previousUserLevel = userSession.getUserData().getLevelNew();

                    if (previousUserLevel > -1 && userLevel > previousUserLevel)
                        showLevelUpDialog(userLevel, previousUserLevel);
                }
            }
        }
    };
    // Switches the screen to subscriber mode in memory and in the session, then rebuilds the tabs
    // so the upgrade tab disappears.
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = true;
            isAdDisabled = true;
            userData = userSession.getUserData();
            isAccountPremium = userSession.hasPremiumAccount();
            userData.setSubscribed(true);

            userSession.saveUserData(userData);
            binding.homeScreenLayout.fullBanner.rlBanner.setVisibility(View.GONE);
            binding.navDrawer.walletAmount.setVisibility(View.GONE);
            binding.navDrawer.checkPricingLayout.setVisibility(View.GONE);
            binding.navDrawer.shareApp.setText(R.string.share_app);
            binding.navDrawer.tvUpgrade.setText(R.string.infinity_member);

            binding.navDrawer.myPurchases.setVisibility(View.VISIBLE);

            setupTabs();
        }
    };
    // A partner purchase only refreshes the premium flag and shows the purchases entry. It does
    // not change the subscription state.
    private final BroadcastReceiver partnerCoursePurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isAccountPremium = userSession.hasPremiumAccount();
            binding.navDrawer.myPurchases.setVisibility(View.VISIBLE);
        }
    };
    // Registered in onResume. Instead of trusting the broadcast, it re-fetches user info so the
    // server decides the subscription state.
    private final BroadcastReceiver purchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log("Hello payment22", "hello");
            fetchUserInfo();
            binding.navDrawer.myPurchases.setVisibility(View.VISIBLE);
        }
    };
    // Reloads user data and redraws the header when the profile changes. It then moves to the
    // Profile page unless the sender passed switchTab set to false.
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userData = userSession.getUserData();
            if (userData != null && userData.getUserId() > 0) {
                userLevel = userData.getLevelNew();
                refreshHeaderUi();
            }
            boolean switchTab = intent.getBooleanExtra("switchTab", true);
            if (switchTab)
                binding.homeScreenLayout.viewPager.setCurrentItem(2);
        }
    };

    // Receives the app's own connectivity broadcasts from buildConnectivityIntent. The
    // "noConnectivity" extra holds true when a network became available, which closes the offline
    // dialog with a toast, and false when it was lost, which opens the dialog.
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("noConnectivity")) {
                if (intent.getBooleanExtra("noConnectivity", true)) {
                    if (offlineDialog != null && offlineDialog.isShowing()) {
                        offlineDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "Back Online", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    @SuppressLint("InflateParams")
                    View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_offline, null);
                    TextView tvPositive = view.findViewById(R.id.tvPositive);
                    TextView tvNegative = view.findViewById(R.id.tvNegative);
                    // Any earlier offline dialog is dismissed, so repeated loss events never stack
                    // dialogs.
                    if (offlineDialog != null)
                        offlineDialog.dismiss();
                    offlineDialog = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle("You're offline!")
                            .setMessage("View your downloads without internet")
                            .setCancelable(true)
                            .setView(view)
                            .create();
                    tvPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            offlineDialog.dismiss();
                            startActivity(new Intent(HomeActivity.this, OfflineContentActivity.class));
                        }
                    });
                    tvNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the adapter before setupViewPager makes the pager rebuild
                            // its pages from scratch on retry.
                            binding.homeScreenLayout.viewPager.setAdapter(null);
                            setupViewPager();
                            setupTabs();
                            offlineDialog.dismiss();
                        }
                    });
                    try {
                        if (!isFinishing() && !isDestroyed())
                            offlineDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    // Held in a field so onDestroy can unregister the same listener instance that onCreate
    // registered.
    private final InstallStateUpdatedListener installStateListener = this::onInstallStateChanged;

    // Lets another component take over the back dialog. onBackPressed consults it after the drawer
    // and tab checks.
    public void setBackDialogHandler(BackDialogHandler backDialogHandler) {
        this.backDialogHandler = backDialogHandler;
    }

    // Cancels the profile reminder. The request code 0 and the EditProfileReminder intent must
    // match scheduleProfileReminder for the cancel to hit the same alarm.
    private void cancelProfileReminder() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, EditProfileReminder.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (manager != null)
            manager.cancel(pendingIntent);
    }

    // While the profile is incomplete, keeps a reminder set four days after the first recorded
    // date. Once the profile is complete, it cancels the reminder.
    private void scheduleProfileReminder() {
        if (userData != null && userData.getUserId() > 0) {
            // An empty about, city, designation or institution, or a default avatar image, counts
            // as incomplete.
            if (TextUtils.isEmpty(userData.getAbout()) || TextUtils.isEmpty(userData.getCity())
                    || TextUtils.isEmpty(userData.getDesignation()) || TextUtils.isEmpty(userData.getInstitution())
                    || userData.getSImage().contains("mdefault") || userData.getSImage().contains("fdefault")) {

                // This local prefs is the "profile_alarm" file and hides the default-preferences
                // field inside this block.
                SharedPreferences prefs = getSharedPreferences("profile_alarm", Context.MODE_PRIVATE);
                boolean doNotShow = prefs.getBoolean("profile_alarm_dont_show_again", false);
                if (doNotShow)//one time
                    return;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String strToday = dateFormat.format(calendar.getTime());
                String strDate = prefs.getString("alarm_date", strToday);
                // The date is written only when it equals today, which happens on the first run.
                // Later runs keep the original date, so the reminder time does not drift.
                if (strDate.equalsIgnoreCase(strToday))
                    prefs.edit().putString("alarm_date", strToday).apply();
                Date date = null;
                try {
                    date = dateFormat.parse(strDate);
                    // The alarm fires four days after the stored date. A date more than four days
                    // old gives a past time, and AlarmManager fires past alarms right away.
                    calendar.setTimeInMillis(date.getTime());
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, EditProfileReminder.class), PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (am != null && am.canScheduleExactAlarms()) {
                            am.cancel(pendingIntent);
                            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (DateUtils.DAY_IN_MILLIS * 4), pendingIntent);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
                        } else if (!exactAlarmSettingsOpened) {
                            exactAlarmSettingsOpened = true;
                            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                        }
                    } else if (am != null) {
                        am.cancel(pendingIntent);
                        am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (DateUtils.DAY_IN_MILLIS * 4), pendingIntent);//RTC_WAKEUP will wakeup your device regarding the device is on or not.
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                cancelProfileReminder();
        }
    }

    // Colors and sets fonts on the buttons of the current activeDialog. AlertDialog buttons exist
    // only after show, so it must be called after showing, as showFeedbackDialog does.
    private void styleDialogButtons() {
        Button btnNegative = activeDialog.getButton(Dialog.BUTTON_NEGATIVE);
        Button btnPositive = activeDialog.getButton(Dialog.BUTTON_POSITIVE);

        if (btnNegative != null) {
            btnNegative.setTextColor(ContextCompat.getColor(this, R.color.gray));
            btnNegative.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
        }
        if (btnPositive != null) {
            btnPositive.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            btnPositive.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
        }
    }

    // Builds the broadcast that connectivityReceiver listens for. The argument is stored under
    // "noConnectivity", so true means a network is available.
    private Intent buildConnectivityIntent(boolean hasConnection) {
        Intent intent = new Intent();
        intent.setAction("com.valmerix.CONNECTIVITY_CHANGE");
        intent.putExtra("noConnectivity", hasConnection);
        return intent;
    }

    // Shows the unread notification badge. Counts from 1 to 9 are shown as digits, and anything
    // above 9 as "9+".
    private void fetchNotificationCount() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getNotificationCount(params.getMap())
                .enqueue(new ResponseResolver<Integer>(this, "GetNotificationCount", userSession.getToken() + " " + "YOUR_API_KEY") {
                    @Override
                    public void success(Integer count) {
                        if (count > 0) {
                            binding.homeScreenLayout.tvNotificationCount.setVisibility(View.VISIBLE);
                            // A positive count also clears "read_all_notifications".
                            prefs.edit().putBoolean("read_all_notifications", false).apply();
                            if (count <= 9)
                                binding.homeScreenLayout.tvNotificationCount.setText(String.valueOf(count));
                            else
                                binding.homeScreenLayout.tvNotificationCount.setText("9+");
                        } else {
                            // With no unread items, the badge is hidden once notifications were
                            // viewed or on the first launches. Otherwise the badge text becomes
                            // "1".
                            if (prefs.getBoolean("notification_viewed", false) || launchCount <= 1)
                                binding.homeScreenLayout.tvNotificationCount.setVisibility(View.GONE);
                            else
                                binding.homeScreenLayout.tvNotificationCount.setText(String.valueOf(1));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Status 11 is the Play Core install status for a finished download, which is when the restart
    // snackbar is offered.
    private void onInstallStateChanged(InstallState installState) {
        if (installState.installStatus() == 11)
            showUpdateSnackbar();
    }

    private void onUpdateRestartClick(View v) {
        // Installs the downloaded update, which restarts the app.
        appUpdateManager.completeUpdate();
    }

    private void onJoinErrorDismissClick(View v) {
        dialog.dismiss();
    }

    // Sends the join request first and then closes the invite dialog. The response later opens a
    // new dialog in the same field.
    private void onJoinGroupClick(ClassInforFromLinkModel model, View v) {
        joinClassGroup2(model);
        dialog.dismiss();
    }

    private void onDialogCancelClick(View v) {
        dialog.dismiss();
    }

    // Clears the session, preferences, alarms, provider tables and the messaging token, then
    // restarts at the splash screen. Everything runs in one try block, so an exception stops the
    // wipe wherever it happens.
    @SuppressLint("ApplySharedPref")
    private void logoutUser() {
        try {
            Date today = new Date(System.currentTimeMillis());
            String strToday = com.valmerix.constant.AppConstants.DATE_FORMAT.format(today);
            String streakDate = streakPrefs.getString("streak_date", strToday);
            Date streakDateT = com.valmerix.constant.AppConstants.DATE_FORMAT.parse(streakDate);
            // The streak is saved before streakPrefs is cleared further down.
            AppUtils2.saveStreakData3(this, streakDateT);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancelAll();
            // A Facebook sign-in is ended only when a current access token exists.
            if (AccessToken.getCurrentAccessToken() != null)
                LoginManager.getInstance().logOut();
            cancelProfileReminder();
            AppUtils2.cancelUserAlarms(this);
            AppUtils2.cancelCourseNotifications(this);
            AppUtils.clearCookies(this);
            userSession.clearSession();
            streakPrefs.edit().clear().apply();
            getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("phonenumber", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("profile_alarm", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("personal_chat_alarm", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("user_level", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("message_sent_pref", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("test_attempt_pref", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("question_view_pref", Context.MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("doc_video_view_pref", Context.MODE_PRIVATE).edit().clear().apply();
            prefs.edit().remove("dynamic_test_count").apply();
            prefs.edit().remove("infinity_time_long").apply();
            prefs.edit().remove("infinity_tIMER_show").apply();

            prefs.edit().putBoolean("new_account", false).apply();
            prefs.edit().remove("failed_status").apply();
            prefs.edit().remove("recommended_tests").apply();
            prefs.edit().remove("infinity_back_pressed").apply();
            prefs.edit().remove("skip_test_instructions").apply();
            prefs.edit().remove("catId").apply();
            prefs.edit().remove("dynamic_test_alert").apply();
            prefs.edit().remove("catName").apply();
            prefs.edit().remove("initial_course_notification").apply();
            prefs.edit().remove("banner_data").apply();
            prefs.edit().remove("total_emoney").apply();
            prefs.edit().remove("progress_date").apply();
            prefs.edit().remove("user_activation_read_doc").apply();
            prefs.edit().remove("user_activation_attempt_test").apply();
            prefs.edit().remove("user_activation_watch_video").apply();
            prefs.edit().remove("user_activation_dynamic_test").apply();
            prefs.edit().remove("user_activation_explore_course").apply();
            prefs.edit().remove("user_activation_complete").apply();
            prefs.edit().remove("pref_has_opened_edit_profile").apply();
            prefs.edit().remove("one_tap_cancel_count").apply();
            prefs.edit().remove("learningTime").apply();
            prefs.edit().remove("CorrectAnswer").apply();
            levelPrefs.edit().clear().apply();
            AppUtils2.clearPreferences(HomeActivity.this);

            getContentResolver().delete(ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI, null, null);
            getContentResolver().delete(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, null, null);
            getContentResolver().delete(ActivityFeedContract.TimelineDocVideoContract.CONTENT_URI, null, null);
            getContentResolver().delete(CourseContract.CourseEntry.CONTENT_URI, null, null);
            getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, null, null);
            getContentResolver().delete(ContentPageContract.DiscussOfflineContract.CONTENT_URI, null, null);
            FirebaseMessaging.getInstance().deleteToken();
            analytics.logEvent("Splash_Screen_View", null);
            // The splash screen receives "logout" set to true. finish runs afterwards so this
            // screen leaves the back stack.
            startActivity(new Intent(HomeActivity.this, SplashActivity.class).putExtra("logout", true));

            finish();
            WorkManager.getInstance(HomeActivity.this).cancelUniqueWork("save_device_data_15min");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the payment screen with the source and ad text used for tracking. The category is read
    // from preferences rather than the fields, and bundleId is the failed-purchase bundle or 0.
    private void openSubscriptionPayment(String source, String adText) {
        AppUtils2.logInfinityScreenView(this, source);
        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", source);
        bundle.putString("ad_text", adText);
        bundle.putInt("bundleId", bundleId);
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Tells the user a feature needs the main app. The positive button launches that package, or
    // opens its store or fallback link.
    private void showSwitchAppDialog() {
        CommonDialog2.getInstance(this).showDialog(null, "This feature is now available only on the main StudyApp app. Please switch to the original StudyApp app to access.", "Switch App", "Cancel", true, new CommonDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                try {
                    // If the package cannot be launched, the exception path opens the cached
                    // switch link, or the store page when none is cached.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager packageManager = getPackageManager();
                        if (!TextUtils.isEmpty(valmeRixLink))
                            intent.setData(Uri.parse(valmeRixLink));
                        else
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix")); //Just In Case
                        // The view intent is started only when some app can handle it. Otherwise a
                        // toast is shown.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    // Help menu with FAQ, report, privacy policy and, for non-subscribers only, a callback
    // request.
    private void showHelpDialog() {
        DialogNeedHelpDrawerBinding b = DialogNeedHelpDrawerBinding.inflate(getLayoutInflater());
        activeDialog = new AlertDialog.Builder(this)
                .setView(b.getRoot()).setCancelable(true)
                .create();

        if (isSubscribed) {
            b.tvScheduleCall.setVisibility(View.GONE);
        } else {
            b.tvScheduleCall.setVisibility(View.VISIBLE);
        }


        b.tvFaqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
            }
        });

        b.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
                // The report option closes this dialog and opens the feedback dialog, which then
                // takes over the activeDialog slot.
                showFeedbackDialog();
            }
        });
        b.tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                PackageManager packageManager = getPackageManager();
                String link = "https://studyapp.example/privacypolicy";
                intent.setData(Uri.parse(link));
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
            }
        });

        b.tvScheduleCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("ScheduleCall_NeedHelp", null);

                activeDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, ScheduleCallBackActivity.class));
            }
        });

        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
                // The inset background is applied after show, once the window is ready.
                if (activeDialog.getWindow() != null) {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                    activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // The snackbar stays until acted on, because the downloaded update waits for the restart tap.
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                binding.getRoot(),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", this::onUpdateRestartClick);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        snackbar.show();
    }

    // Turns system network changes into the app's own connectivity broadcast. It needs the
    // network-state permission; without it, no callback is registered.
    private void registerNetworkCallback() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // A default NetworkRequest matches any network, so onAvailable and onLost fire for
                // every network that comes or goes.
                NetworkRequest request = new NetworkRequest.Builder().build();
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        sendBroadcast(buildConnectivityIntent(true));
                    }

                    @Override
                    public void onLost(Network network) {
                        sendBroadcast(buildConnectivityIntent(false));
                    }

                };

                cm.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    // Registers six local-broadcast receivers. onDestroy unregisters the same six, so adding one
    // here needs a matching line there.
    private void registerReceivers() {
        localBroadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        localBroadcastManager.registerReceiver(partnerCoursePurchasedReceiver, new IntentFilter("partner_course_purchased"));
        localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(levelUpdatedReceiver, new IntentFilter("level_updated"));
        localBroadcastManager.registerReceiver(passwordSetReceiver, new IntentFilter("password_set"));
        localBroadcastManager.registerReceiver(subscriptionExpiredReceiver, new IntentFilter("subscription_expired"));
    }

    // Wires the UI once onCreate has loaded the fields. A missing or invalid user gets an error
    // dialog whose only button logs out. Otherwise it builds the header, pager, listeners and
    // promotions, and schedules reminders.
    private void init() {
        mainLayout = binding.homeScreenLayout.mainContainer;
        appBarLayout = binding.homeScreenLayout.appBar;
        titleView = binding.homeScreenLayout.tvTitle;
        bottomNavigation = binding.homeScreenLayout.tabLayout;

        binding.navDrawer.switchToValmerix.setVisibility(View.VISIBLE);

        if (userData == null || userData.getUserId() <= 0)
            CommonDialog.getInstance(this).showDialog("Error", getString(R.string.something_went_wrong), getString(R.string.retry), false, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                    logoutUser();
                }
            });
        else {
            refreshHeaderUi();
            fetchNotificationCount();
            // The leave-screen path waits for the partner response before building the pager. The
            // normal path builds from the cached flag right away and refreshes it 2 seconds later.
            if (isFromLeaveActivity)
                fetchTopClasses();
            else {
                partnerCoursesAvailable = prefs.getBoolean("partner_courses_available", false);
                setupViewPager();
                setupTabs();
                new Handler().postDelayed(this::fetchTopClasses, 2000);
            }

            binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    // An offset of 1 means the drawer is fully open, so the swipe event is logged
                    // only then.
                    if (slideOffset == 1)
                        analytics.logEvent("SideBar_SideBar_Swipe", null);
                }
            });

            binding.homeScreenLayout.ivNavButton.setVisibility(View.VISIBLE);
            binding.homeScreenLayout.ivNavButton.setOnClickListener(this);
            binding.homeScreenLayout.rlNotification.setOnClickListener(this);
            binding.homeScreenLayout.ivSearch.setOnClickListener(this);
            binding.homeScreenLayout.ivHeaderAction.setOnClickListener(this);
            binding.navDrawer.header.setOnClickListener(this);
            binding.navDrawer.myProfile.setOnClickListener(this);
            binding.navDrawer.shareApp.setOnClickListener(this);
            binding.navDrawer.tvMyAnalysis.setOnClickListener(this);
            binding.navDrawer.navigationView.findViewById(R.id.tvEbooks).setOnClickListener(this);
            binding.navDrawer.studyReminder.setOnClickListener(this);
            binding.navDrawer.needHelp.setOnClickListener(this);
            binding.navDrawer.applyInviteCode.setOnClickListener(this);
            binding.navDrawer.more.setOnClickListener(this);
            binding.navDrawer.checkPricingLayout.setOnClickListener(this);
            binding.homeScreenLayout.fab.setOnClickListener(this);
            binding.homeScreenLayout.bottomAd.tvAdText.setOnClickListener(this);
            binding.homeScreenLayout.topAd.getRoot().setOnClickListener(this);
            binding.homeScreenLayout.bottomAd.getRoot().setOnClickListener(this);
            binding.homeScreenLayout.topAd.ivHideDialog2.setOnClickListener(this);
            binding.homeScreenLayout.bottomAd.ivHideDialog3.setOnClickListener(this);
            binding.homeScreenLayout.bottomAd.tvAction.setOnClickListener(this);
            binding.homeScreenLayout.failureLayout.getRoot().setOnClickListener(this);
            binding.homeScreenLayout.ivStreak.setOnClickListener(this);
            binding.homeScreenLayout.ivDiscuss.setOnClickListener(this);
            binding.navDrawer.switchToValmerix.setOnClickListener(this);
            binding.navDrawer.studyActivity.setOnClickListener(this);
            binding.navDrawer.darkMode.setOnClickListener(this);
            binding.navDrawer.joinLeave.setOnClickListener(this);
            binding.homeScreenLayout.tvTitle.setOnClickListener(this);
            binding.navDrawer.joinNewCourses.setOnClickListener(this);
            binding.navDrawer.myPurchases.setOnClickListener(this);
            binding.navDrawer.unAttemptedTest.setOnClickListener(this);
            binding.navDrawer.editProfileScreen.setOnClickListener(this);
            binding.navDrawer.shareUniqueId.setOnClickListener(this);
            binding.navDrawer.messages.setOnClickListener(this);

            // A stored failed purchase shows a "complete your purchase" banner. It restores the
            // bundle id and loads the bundle image with a placeholder.
            if (prefs.getBoolean("failed_status", false)) {
                binding.homeScreenLayout.failureLayout.getRoot().setVisibility(View.VISIBLE);
                bundleId = prefs.getInt("failed_bundle_id", 0);
                binding.homeScreenLayout.failureLayout.tvMessage.setText(getString(R.string.complete_your_purchase));
                binding.homeScreenLayout.failureLayout.tvSubtitle.setVisibility(View.GONE);
                String imageUrl = prefs.getString("failed_bundle_image", "");
                if (!TextUtils.isEmpty(imageUrl))
                    com.bumptech.glide.Glide.with(this).load(imageUrl).placeholder(R.mipmap.ic_infinity_newer).into(binding.homeScreenLayout.failureLayout.ivBundle);
            } else
                binding.homeScreenLayout.failureLayout.getRoot().setVisibility(View.GONE);

            boolean homeFullBannerViewed = prefs.getBoolean("fullBAnnerOneViewed", false);
            // Full-screen banners show on launch 3 and every multiple of 8, for example 8, 16, 24
            // and 32. This branch takes priority over the top and bottom ads.
            if ((launchCount == 3 || launchCount % 8 == 0) && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                // A multiple of 20 such as 40 still enters this branch but shows nothing, and the
                // ad branches below are not tried.
                if (launchCount % 20 != 0) {
                    if (homeFullBannerViewed)
                        showFullscreenBanner2();
                    else
                        showFullscreenBanner();
                }
            } else if (launchCount % 9 == 0 && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                String shortName = getShortCategoryName(catName);
                categoryDisplayName = getCategoryDisplayName(catName);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.homeScreenLayout.topAd.tvAdText.setText(getString(R.string.all_you_need).replace("Category", shortName));
                        binding.homeScreenLayout.topAd.getRoot().setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.topAd.getRoot().startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_slide_up));
                        analytics.logEvent("LearnTab_top_banner_activity_ad_visible", null);
                        startInfinityTimer();
                    }
                }, 1500);

                // A 50 ms vibration follows one second after the top ad slides in, if the vibrate
                // permission is granted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Vibrate briefly if the permission is granted
                        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (v != null)
                                v.vibrate(50);
                        }
                    }
                }, 2500);

                startInfinityTimer();
            } else if (launchCount % 6 == 0 && !isAdDisabled && binding.homeScreenLayout.failureLayout.getRoot().getVisibility() == View.GONE && (launchCount % 20 != 0)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.homeScreenLayout.bottomAd.getRoot().setVisibility(View.VISIBLE);
                        binding.homeScreenLayout.bottomAd.getRoot().startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_slide_up));
                    }
                }, 1500);
                analytics.logEvent("LearnTab_bottom_floating_activity_visibl", null);
            }

            // Until a referral is applied, the invite-code entry stays visible. A cached install
            // referrer that is not a URL is tried as a coupon code.
            if (!prefs.getBoolean("referral_applied", false)) {
                binding.navDrawer.applyInviteCode.setVisibility(View.VISIBLE);
                String installReferrer = prefs.getString("install_referrer", "");
                if (!TextUtils.isEmpty(installReferrer) && !URLUtil.isValidUrl(installReferrer))
                    applyCoupon(installReferrer);
            } else
                binding.navDrawer.applyInviteCode.setVisibility(View.GONE);

            // Non-subscribers may get an invite notification on specific launch counts.
            if (!isSubscribed)
                scheduleInviteReminders(launchCount);

            // Logs how the user arrived, then clears "home_method", so each entry is logged only
            // once.
            switch (prefs.getString("home_method", "")) {
                case "google":
                    analytics.logEvent("Learn_view_From_Google", null);
                    break;

                case "signup":
                    analytics.logEvent("Learn_view_From_SignUp", null);
                    break;

                case "login":
                    analytics.logEvent("Learn_view_From_Login", null);
                    break;

                case "facebook":
                    analytics.logEvent("Learn_view_From_Facebook", null);
                    break;
            }
            prefs.edit().putString("home_method", "").apply();
            if (!TextUtils.isEmpty(catName)) {
                // A category containing "Class" switches the drawer labels to class wording.
                // Anything else uses exam wording.
                if (catName.contains("Class") || catName.contains("class")) {
                    binding.navDrawer.joinLeave.setText(R.string.change_your_class);
                    binding.navDrawer.tvMyAnalysis.setText(R.string.myreport_card);
                } else {
                    binding.navDrawer.joinLeave.setText(R.string.change_your_exam);
                    binding.navDrawer.tvMyAnalysis.setText(R.string.my_analysis);
                }
            } else {
                binding.navDrawer.joinLeave.setText(R.string.change_your_exam_class);
                binding.navDrawer.tvMyAnalysis.setText(R.string.my_analysis);
            }

            // Both are scheduled on every init. The group schedule returns early once its flag is
            // set.
            scheduleStreakNotifications();
            scheduleGroupNotifications();
        }
    }

    // Returns the branded title for a category and also stores it in categoryDisplayName. Matching
    // ignores case. For example, "Civil Engineering (CE)" gives the app-name prefix plus " Civil",
    // and an unknown category gives the prefix, a space and the category unchanged.
    public String getCategoryDisplayName(String category) {
        if (category.equalsIgnoreCase("Computer science engineering (CSE)")) {
            categoryDisplayName = getString(R.string.valmerix) + " CSE";
        } else if (category.equalsIgnoreCase("Biotechnology Engineering (BT)")) {
            categoryDisplayName = getString(R.string.valmerix) + " Biotech";
        } else if (category.equalsIgnoreCase("Electrical Engineering (EE)")) {
            categoryDisplayName = getString(R.string.valmerix) + " EE";
        } else if (category.equalsIgnoreCase("Civil Engineering (CE)")) {
            categoryDisplayName = getString(R.string.valmerix) + " Civil";
        } else if (category.equalsIgnoreCase("Mechanical Engineering")) {
            categoryDisplayName = getString(R.string.valmerix) + "  Mechanical";
        } else if (category.equalsIgnoreCase("Chemical Engineering")) {
            categoryDisplayName = getString(R.string.valmerix) + " Chemical";
        } else if (category.equalsIgnoreCase("Electronics and Communication Engineering (ECE)")) {
            categoryDisplayName = getString(R.string.valmerix) + " ECE ";
        } else {
            categoryDisplayName = getString(R.string.valmerix) + " " + category;
        }
        return categoryDisplayName;
    }

    // Returns a short category label for the ad text and overwrites categoryDisplayName with it.
    // Labels longer than 7 characters get a leading newline; for example, "Chemical Engineering"
    // becomes "\nChemical", while "CSE" stays as it is.
    public String getShortCategoryName(String category) {
        if (category.equalsIgnoreCase("Computer science engineering (CSE)")) {
            categoryDisplayName = "CSE";
        } else if (category.equalsIgnoreCase("Biotechnology Engineering (BT)")) {
            categoryDisplayName = "Biotech";
        } else if (category.equalsIgnoreCase("Electrical Engineering (EE)")) {
            categoryDisplayName = "EE";
        } else if (category.equalsIgnoreCase("Civil Engineering (CE)")) {
            categoryDisplayName = "Civil";
        } else if (category.equalsIgnoreCase("Mechanical Engineering")) {
            categoryDisplayName = "Mechanical";
        } else if (category.equalsIgnoreCase("Chemical Engineering")) {
            categoryDisplayName = "Chemical";
        } else if (category.equalsIgnoreCase("Electronics and Communication Engineering (ECE)")) {
            categoryDisplayName = "ECE ";
        } else {
            categoryDisplayName = category;
        }
        if (categoryDisplayName.length() > 7)
            categoryDisplayName = "\n" + categoryDisplayName;
        return categoryDisplayName;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper wraps the base context before any resources load, so strings follow the
        // app's chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3554 is the result of the in-app update flow. Result 1 is the update-failed result.
        // Request 100 is handed to the Truecaller SDK.
        if (requestCode == 3554) {
            switch (resultCode) {
                case RESULT_OK:
                    Toast.makeText(this, "Downloading update...", Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (requestCode == 100)
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }

    // Back presses go through a chain: restricted device, open drawer, non-Learn page, pending
    // drawer close, custom handler, streak sheet, level-up sheet, then double-press to exit. The
    // first matching case wins.
    @Override
    public void onBackPressed() {
        // The streak duration is stored in seconds and converted to minutes here.
        long totalMinutes = streakPrefs.getLong("streak_duration", 0) / 60L;
        String strDate = streakPrefs.getString("streak_date", "");
        boolean showShortcutMessage = true;
        Date today = new Date(System.currentTimeMillis());
        if (!TextUtils.isEmpty(strDate)) {
            try {
                Date streakDate = com.valmerix.constant.AppConstants.DATE_FORMAT.parse(strDate);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTimeInMillis(streakDate.getTime());

                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(today.getTime());
                // Compares calendar day, month and year. A streak date other than today counts as
                // zero minutes today.
                if (cal2.get(Calendar.DAY_OF_MONTH) != cal1.get(Calendar.DAY_OF_MONTH)
                        || cal2.get(Calendar.MONTH) != cal1.get(Calendar.MONTH)
                        || cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)) {
                    showShortcutMessage = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!showShortcutMessage)
            totalMinutes = 0;

        // While the restriction layout is visible, back uses the default behaviour.
        if (binding.homeScreenLayout.deviceRestrictedLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if ((binding.drawerLayout.isDrawerOpen(GravityCompat.START))) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            isDrawerBackPending = true;
        } else if (binding.homeScreenLayout.viewPager.getCurrentItem() != 0) {
            // Any page other than Learn goes back to Learn first.
            binding.homeScreenLayout.viewPager.setCurrentItem(0);
        } else if (isDrawerBackPending) {
            finish();
        } else if (backDialogHandler != null && backDialogHandler.shouldOpenBackDialog()) {
            backDialogHandler.openBackDialog();
        } else if (totalMinutes < 10 && launchCount % 3 != 0) {
            int minutesLeft = (int) (10 - totalMinutes);
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_streaks, null);
            TextView tvContinue = view.findViewById(R.id.tvContinue);
            TextView tvQuit = view.findViewById(R.id.tvQuit);
            TextView tvTimeRemaining = view.findViewById(R.id.tvTimeRemaining);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // Progress is a percentage of a 10-minute goal: minutes × 100 / 10.
            progressBar.setProgress((int) (totalMinutes * 100 / 10));
            tvTimeRemaining.setText(minutesLeft + " MINUTES TO GO");
            tvMessage.setText("Study for " + minutesLeft + " more minutes to complete today's streak!");
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("Act_streaks_Exitpop_continue", null);
                    bottomSheetDialog.dismiss();
                }
            });
            tvQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("Act_streaks_Exitpop_quit", null);
                    bottomSheetDialog.dismiss();
                    finish();
                }
            });
            bottomSheetDialog.setContentView(view);
            // The sheet ignores the back key but can still be dismissed by a tap outside.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                if (!isFinishing() && !isDestroyed()) {
                    analytics.logEvent("Act_streaks_Exitpop_view", null);
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (launchCount % 3 == 0 && totalMinutes >= 10) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_correct_questions, null);
            TextView tvContinue = view.findViewById(R.id.tvContinue);
            TextView tvQuit = view.findViewById(R.id.tvQuit);
            TextView tvQuestionsLeft = view.findViewById(R.id.tvQuestionsLeft);
            int correctAnswers = levelPrefs.getInt("correct_answers", 0);
            // Correct answers count toward the next multiple of 10. For example, 23 gives 10 − 3 =
            // 7 more, and 30 gives 10.
            tvQuestionsLeft.setText("Give " + (10 - correctAnswers % 10) + " more Correct Answers in Tests to Level Up!");
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivity.this, RecommendedTestActivity.class));
                    analytics.logEvent("Act_levelup_Exitpop_continue", null);
                    bottomSheetDialog.dismiss();
                }
            });
            tvQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("Act_levelup_Exitpop_quit", null);
                    bottomSheetDialog.dismiss();
                    finish();
                }
            });
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                if (!isFinishing() && !isDestroyed()) {
                    analytics.logEvent("Act_levelup_Exitpop_view", null);
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (lastBackPressTime + 2000 > System.currentTimeMillis()) //2 sec
        {
            finish();
        } else
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();

        isDrawerBackPending = false;
        // Stamped on every press, including presses that opened a sheet, so the double-press
        // window always starts from the latest press.
        lastBackPressTime = System.currentTimeMillis();
    }

    // Central tap handler keyed on view id. Cases that set event are logged as drawer options, and
    // the drawer closes after every tap except "More".
    @Override
    public void onClick(View v) {
        String event = "";
        switch (v.getId()) {
            case R.id.fab:
                try {
                    String encrypted = Encoder.encrypt("5550123456");
                    DebugLog.logInfo(HomeActivity.class.getSimpleName(), "encrypted " + encrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The top ad opens the payment screen and hides itself one second later. The logged
            // event tells whether the countdown was showing at the time.
            case R.id.infinity2:
                openSubscriptionPayment("Learn Tab Top Ad", binding.homeScreenLayout.topAd.tvAdText.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infinityAdHidden = true;
                        binding.homeScreenLayout.topAd.getRoot().setVisibility(View.GONE);
                    }
                }, 1000);
                if (binding.homeScreenLayout.topAd.tvTimer.getVisibility() == View.VISIBLE)
                    analytics.logEvent("LearnTab_top_banner_price_timer_click", null);
                else
                    analytics.logEvent("LearnTab_top_banner_activity_ad_click", null);
                break;
            case R.id.ivHideDialog2:
                infinityAdHidden = true;
                binding.homeScreenLayout.topAd.getRoot().setVisibility(View.GONE);
                break;
            case R.id.ivDiscuss:
                startActivity(new Intent(this, DiscussActivity.class));
                break;
            // The bottom ad's root, text and action all lead to the payment screen with the ad
            // text. The ad is then marked hidden for this instance.
            case R.id.infinity3:
            case R.id.linearLayoutAd3:
            case R.id.tvAdText:
                openSubscriptionPayment("Home Screen Bottom Ad", binding.homeScreenLayout.bottomAd.tvAdText.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.homeScreenLayout.bottomAd.getRoot().setVisibility(View.GONE);
                    }
                }, 1000);
                bottomAdHidden = true;
                analytics.logEvent("LearnTab_bottom_floating_activity_click", null);
                break;
            case R.id.ivHideDialog3:
                bottomAdHidden = true;
                binding.homeScreenLayout.bottomAd.getRoot().setVisibility(View.GONE);
                break;
            case R.id.ivNavButton:
            case R.id.tvTitle:
                analytics.logEvent("SideBar_Button_Click", null);
                binding.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.ivStreak:
                // Only the analytics label depends on the current page. The streak detail screen
                // opens either way.
                if (binding.homeScreenLayout.viewPager.getCurrentItem() == 1) {
                    analytics.logEvent("Discuss_titlebar_streaks", null);
                } else {
                    analytics.logEvent("MyProfile_titlebar_streaks", null);
                }
                startActivity(new Intent(HomeActivity.this, StreakDetailActivityNew.class));
                break;
            case R.id.ivSearch:
                // The current page is sent as the search source. The partner page has no label and
                // sends an empty string.
                int pos = binding.homeScreenLayout.viewPager.getCurrentItem();
                String source;
                switch (pos) {
                    case 0:
                        source = "Learn Tab";
                        break;
                    case 1:
                        source = "Discuss Tab";
                        break;
                    case 2:
                        source = "My Profile Tab";
                        break;
                    default:
                        source = "";
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", source);
                Bundle bundleData = new Bundle();
                bundleData.putBoolean("default_selection", false);
                bundleData.putBoolean("show_all_courses", true);
                bundleData.putBoolean("show_category_courses", true);
                analytics.logEvent("Search_Icon_Click", bundle);
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtras(bundleData)
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                break;
            case R.id.rlNotification:
                if (binding.homeScreenLayout.viewPager.getCurrentItem() == 0) {
                    analytics.logEvent("LearnScr_notification_icon_click", null);
                } else {
                    analytics.logEvent("Discuss_Notification_Click", null);
                }
                startActivity(new Intent(this, NotificationActivity.class));
                // The badge is hidden as soon as the notification screen is opened.
                binding.homeScreenLayout.tvNotificationCount.setVisibility(View.GONE);
                break;
            case R.id.llHeader:
                // Subscribers and premium accounts go to their purchases. Others go to the payment
                // screen, with e-money applied only when a non-zero balance is cached.
                if (isSubscribed || isAccountPremium) {
                    event = isSubscribed ? "infinity member" : "";
                    startActivity(new Intent(this, MyPurchasesActivity.class));
                } else {
                    event = "Upgrade";

                    String em = prefs.getString("total_emoney", "");
                    String catId = prefs.getString("catId", "0");
                    String catName = prefs.getString("catName", "0");

                    if (!TextUtils.isEmpty(em) && !em.equalsIgnoreCase("0")) {
                        AppUtils2.logInfinityScreenView(this, "Sidebar Total EMoney");

                        Bundle bundleDataPayment = new Bundle();
                        bundleDataPayment.putString("catId", catId);
                        bundleDataPayment.putString("catName", catName);
                        bundleDataPayment.putString("courseId", "0");
                        bundleDataPayment.putString("source", "StudyApp Money SideBar");
                        bundleDataPayment.putString("ad_text", binding.navDrawer.walletAmount.getText().toString());
                        bundleDataPayment.putBoolean("apply_emoney", true);
                        Intent intent2 = new Intent(this, SubscriptionPaymentActivity.class);
                        intent2.putExtras(bundleDataPayment);
                        startActivity(intent2);
                    } else {
                        AppUtils2.logInfinityScreenView(this, "Sidebar Total EMoney");

                        Bundle bundleDataPayment = new Bundle();
                        bundleDataPayment.putString("catId", catId);
                        bundleDataPayment.putString("catName", catName);
                        bundleDataPayment.putString("source", "StudyApp Money SideBar");
                        bundleDataPayment.putBoolean("apply_emoney", false);
                        bundleDataPayment.putString("courseId", "0");
                        Intent intent2 = new Intent(this, SubscriptionPaymentActivity.class);
                        intent2.putExtras(bundleDataPayment);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.rlCheckPricing:
                event = "Pricing Plans";
                openSubscriptionPayment("SideBar Check Pricing", "StudyApp Pricing");
                break;
            case R.id.tvMore:
                // "More" expands the extra drawer items in place and keeps the drawer open.
                binding.navDrawer.llMore.setVisibility(View.VISIBLE);
                binding.navDrawer.more.setVisibility(View.GONE);
                event = "More";
                break;
            case R.id.tvMyPurchases:
                event = "My Purchases";
                startActivity(new Intent(this, MyPurchasesActivity.class));
                break;

            case R.id.tvJoinLeave:
                event = "Change your Exam/Class";
                startActivity(new Intent(this, ChangeAddRemoveClassActivity.class));
                break;
            case R.id.tvStudyActivity:
                event = "Study Activity";
                startActivity(new Intent(this, StudyActivity.class));
                break;
            case R.id.tvUnAttemptedTest:
                event = "My Unattempted Tests";
                startActivity(new Intent(this, UnAttemptedTestActivity.class));
                break;
            case R.id.tvMyAnalysis:
                event = "My Analysis";
                startActivity(new Intent(this, CourseAnalysisActivity.class).putExtra("courseId", "0"));
                break;
            case R.id.tvEbooks:
                startActivity(new Intent(this, EbooksMainActivity.class));
                break;
            case R.id.tvMyProfile:
                analytics.logEvent("Sidebar_myProfile_click", null);
                binding.homeScreenLayout.viewPager.setCurrentItem(2);
                event = "My Profile";
                break;
            case R.id.tvEditProfileScreen:
                startActivity(new Intent(this, EditProfileActivity.class));
                event = "My Edit Profile";
                break;
            case R.id.tvMessages:
                // Messages work only in the main app. Premium accounts open the chat list, and
                // others are sent to the payment screen with a messaging loader text.
                if (AppUtils.isMainApp()) {
                    if (isAccountPremium) {
                        startActivity(new Intent(this, DiscussActivity.class));
                    } else {
                        AppUtils2.logInfinityScreenView(this, "Sidebar Messages");
                        String catId = prefs.getString("catId", "0");
                        String catName = prefs.getString("catName", "0");

                        Bundle bundleDataPayment = new Bundle();
                        bundleDataPayment.putString("catId", catId);
                        bundleDataPayment.putString("catName", catName);
                        bundleDataPayment.putString("courseId", "0");
                        bundleDataPayment.putString("source", "Sidebar Messages");
                        bundleDataPayment.putString("ad_text", "Messages");
                        bundleDataPayment.putBoolean("isInfinity", true);
                        bundleDataPayment.putBoolean("loader_icon_Invisible", true);
                        bundleDataPayment.putString("loader", "Messaging \nFeature of StudyApp Infinity Package");
                        Intent intent2 = new Intent(this, SubscriptionPaymentActivity.class);
                        intent2.putExtras(bundleDataPayment);
                        startActivity(intent2);
                    }
                } else {
                    showSwitchAppDialog();
                }
                event = "My Messages";
                break;
            case R.id.tvNeedHelp:
                event = "Need Help";
                showHelpDialog();
                break;
            case R.id.tvShareApp:
                event = "Share App and Earn";
                AppUtils2.shareInviteLink(this);
                break;

            case R.id.tvSwitchToValmerix:
                // Uses the same launch-or-store fallback as showSwitchAppDialog.
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    PackageManager packageManager = getPackageManager();
                    if (!TextUtils.isEmpty(valmeRixLink))
                        intent.setData(Uri.parse(valmeRixLink));
                    else
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix")); //Just In Case
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                event = "Switch to SA";
                break;

            case R.id.tvShareUniqueId:
                DebugLog.log("AndroidAdvertiserId", "" + prefs.getString("AndroidAdvertiserId", ""));
                // Shares the cached advertiser id as plain text through a chooser, only when some
                // app can receive it.
                String aniId = prefs.getString("AndroidAdvertiserId", "");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Advertiser Id: " + aniId);
                intent.setType("text/plain");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "Share using"));
                }
                break;

            case R.id.tvInfinity:
                openSubscriptionPayment("Side Bar Top Text", getString(R.string.valmerix_infinity_member));
                break;

            case R.id.tvJoinNewCourses:
                analytics.logEvent("ExploreCourses_view", null);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("default_selection", false);
                bundle1.putBoolean("show_all_courses", true);
                bundle1.putBoolean("show_category_courses", true);
                startActivity(new Intent(this, JoinNewCourseActivity.class).putExtras(bundle1));
                event = "Explore Courses";
                break;

            case R.id.failureLayout:
                // The banner's bundle id is passed to the payment screen first, and only then are
                // the failure flag and bundleId cleared.
                openSubscriptionPayment("Home Screen Failure Popup", binding.homeScreenLayout.failureLayout.tvMessage.getText().toString());
                binding.homeScreenLayout.failureLayout.getRoot().setVisibility(View.GONE);
                prefs.edit().putBoolean("failed_status", false).apply();
                bundleId = 0;
                break;
            case R.id.tvApplyInviteCode:
                if (AppUtils.isMainApp()) {
                    InviteCodeDialogBinding b = InviteCodeDialogBinding.inflate(getLayoutInflater());
                    // An empty code is ignored. The input dialog stays open until the server's
                    // reply replaces it in applyCouponAndNotify.
                    b.tvApply.setOnClickListener(view -> {
                        String inputCode = b.etInviteCode.getText().toString().trim();
                        if (!TextUtils.isEmpty(inputCode))
                            applyCouponAndNotify(inputCode);
                    });
                    b.tvCancel.setOnClickListener(view -> activeDialog.dismiss());

                    activeDialog = new AlertDialog.Builder(this)
                            .setView(b.getRoot()).create();
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            activeDialog.show();
                            if (activeDialog.getWindow() != null) {
                                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                                InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                                activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showSwitchAppDialog();
                }
                event = "Apply Invite Coupon";
                break;

            case R.id.tvDarkMode:
                DarkModeDialogBinding b = DarkModeDialogBinding.inflate(getLayoutInflater());

                // The stored mode checks the matching radio button. An unknown value leaves none
                // checked.
                String mode = AppUtils2.getDarkMode(this);
                switch (mode) {
                    case "dark_mode_system":
                        b.rbFollowSystem.setChecked(true);
                        break;

                    case "dark_mode_no":
                        b.rbNo.setChecked(true);
                        break;

                    case "dark_mode_yes":
                        b.rbYes.setChecked(true);
                        break;

                    default:
                        break;
                }
                // A choice is saved, applied through AppCompatDelegate and then closes the dialog.
                b.rgDarkMode.setOnCheckedChangeListener((group, checkedId) -> {
                    switch (checkedId) {
                        case R.id.rbNo:
                            analytics.logEvent("App_dark_mode_off", null);
                            AppUtils2.setDarkMode(this, "dark_mode_no");
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            break;

                        case R.id.rbYes:
                            analytics.logEvent("App_dark_mode_on", null);
                            AppUtils2.setDarkMode(this, "dark_mode_yes");
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            break;

                        case R.id.rbFollowSystem:
                            analytics.logEvent("App_dark_mode_system", null);
                            AppUtils2.setDarkMode(this, "dark_mode_system");
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            break;

                        default:
                            break;
                    }
                    activeDialog.dismiss();
                });

                activeDialog = new AlertDialog.Builder(this)
                        .setView(b.getRoot()).create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        activeDialog.show();
                        if (activeDialog.getWindow() != null) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                            activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
                        }
                        analytics.logEvent("App_dark_mode_view", null);
                    }
                } catch (Exception e) {
                }
                event = "Night Mode";
                break;

            case R.id.tvStudyReminder:
                // The picked hour and minute live in AtomicIntegers because the lambdas below
                // capture them and the time picker sets them later. Both start at 0.
                final AtomicInteger hour = new AtomicInteger();
                final AtomicInteger minute = new AtomicInteger();
                StudyReminderDialogBinding studyB = StudyReminderDialogBinding.inflate(getLayoutInflater());

                int alarmTime = prefs.getInt("study_reminder_alarm_time", 0);
                int timeHour;
                int timeMinute;
                // The stored time is encoded as hour × 100 + minute. For example, 1830 decodes to
                // 18 and 30. A value of 0 means no stored time, so the current time is used and
                // the picker prompt is shown.
                if (alarmTime != 0) {
                    timeHour = alarmTime / 100;
                    timeMinute = alarmTime % 100;
                } else {
                    Calendar c = Calendar.getInstance();
                    timeHour = c.get(Calendar.HOUR_OF_DAY);
                    timeMinute = c.get(Calendar.MINUTE);
                    studyB.llTimeInfo.setVisibility(View.GONE);
                    studyB.tvSetReminder.setVisibility(View.GONE);
                    studyB.tvPickTime.setVisibility(View.VISIBLE);
                }

                String amPm, hourS, minS;
                // Converts to 12-hour display. For example, 9 gives "09 AM", 12 gives "12 PM", 13
                // gives "01 PM" and 0 gives "00 AM".
                if (timeHour < 12) {
                    hourS = String.valueOf(timeHour < 10 ? "0" + timeHour : timeHour);
                    amPm = "AM";
                } else if (timeHour == 12) {
                    hourS = String.valueOf(timeHour);
                    amPm = "PM";
                } else {
                    int displayHour = timeHour - 12;
                    hourS = String.valueOf(displayHour < 10 ? "0" + displayHour : displayHour);
                    amPm = "PM";
                }
                minS = String.valueOf(timeMinute < 10 ? "0" + timeMinute : timeMinute);
                studyB.tvHour.setText(hourS);
                studyB.tvMinute.setText(minS);
                studyB.tvAmPm.setText(amPm);

                // Every time field opens the same picker by clicking the hour field.
                studyB.tvHour.setOnClickListener(view -> showTimePicker(hour, minute, studyB, timeHour, timeMinute, view));
                studyB.tvMinute.setOnClickListener(view -> studyB.tvHour.performClick());
                studyB.tvAmPm.setOnClickListener(view -> studyB.tvHour.performClick());
                studyB.tvPickTime.setOnClickListener(view -> studyB.tvHour.performClick());

                studyB.tvSetReminder.setOnClickListener(view -> saveStudyReminder(hour, minute, view));
                studyB.tvDisable.setOnClickListener(view -> disableStudyReminder(view));
                boolean isStudyReminderAlarmSet = prefs.getBoolean("study_reminder_alarm_set", false);
                // With an alarm already set, the dialog offers disable instead of set, until a new
                // time is picked.
                if (isStudyReminderAlarmSet) {
                    studyB.tvSetReminder.setVisibility(View.GONE);
                    studyB.tvDisable.setVisibility(View.VISIBLE);
                }

                activeDialog = new AlertDialog.Builder(this)
                        .setView(studyB.getRoot())
                        .setCancelable(true)
                        .create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        activeDialog.show();
                        if (activeDialog.getWindow() != null) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                            activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
                        }
                    }
                } catch (Exception e) {
                }

                event = "Study Reminder";
                break;
        }

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) && !event.equalsIgnoreCase("more")) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (!TextUtils.isEmpty(event)) {
            Bundle b2 = new Bundle();
            b2.putString("Option_Name", event);
            analytics.logEvent("SideBar_Option_Click", b2);
        }
    }

    // Sets a daily repeating alarm for DailyStudyReminder at the picked time today. The time is
    // stored as hour × 100 + minute.
    private void saveStudyReminder(AtomicInteger hour, AtomicInteger minute, View v) {
        analytics.logEvent("App_reminder_set_btn", null);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour.get());
        c.set(Calendar.MINUTE, minute.get());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(this, DailyStudyReminder.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 89764, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);//Create a PendingIntent to be triggered when the alarm goes off
        if (alarmManager != null) {
            alarmManager.cancel(pIntent);
            // setRepeating starts at today's picked time and repeats every 24 hours. commit writes
            // the flag and time synchronously.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), DateUtils.DAY_IN_MILLIS, pIntent);

            prefs.edit().putBoolean("study_reminder_alarm_set", true).commit();

            // For example, 7:05 is stored as 705, and the dialog later decodes it as 705 / 100 = 7
            // and 705 % 100 = 5.
            int timeValue = hour.get() * 100 + minute.get();
            prefs.edit().putInt("study_reminder_alarm_time", timeValue).commit();

            Toast.makeText(this, "Study Reminder will ring at the specified time every day", Toast.LENGTH_LONG).show();
        }
        activeDialog.dismiss();
    }

    // Cancels the daily alarm and resets the stored flag and time, so the dialog opens in its
    // "pick a time" state next time.
    private void disableStudyReminder(View v) {
        analytics.logEvent("App_reminder_disable_btn", null);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Same intent as the one scheduled in saveStudyReminder, so the alarm is actually cancelled
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 89764, new Intent(this, DailyStudyReminder.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.cancel(pIntent);

            prefs.edit().putBoolean("study_reminder_alarm_set", false).commit();

            prefs.edit().putInt("study_reminder_alarm_time", 0).commit();

            Toast.makeText(this, "Study Reminder disabled!", Toast.LENGTH_LONG).show();
        }
        activeDialog.dismiss();
    }

    // Opens a 12-hour TimePickerDialog seeded with the shown time. On confirm it stores the
    // 24-hour values, updates the labels and swaps in the set button.
    private void showTimePicker(AtomicInteger hour, AtomicInteger minute, StudyReminderDialogBinding studyB, int timeHour, int timeMinute, View v) {
        TimePickerDialog.OnTimeSetListener timePickerListener =
                (view, hourOfDay, minutes) -> {
                    // The 24-hour values are saved before the display conversion below, so
                    // saveStudyReminder gets for example 15, not 3.
                    hour.set(hourOfDay);
                    minute.set(minutes);

                    String hourS, minuteS, amPm;
                    if (hourOfDay < 12) {
                        hourS = String.valueOf(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay);
                        amPm = "AM";
                    } else {
                        if (hourOfDay == 12)
                            hourS = String.valueOf(hourOfDay);
                        else {
                            hourOfDay -= 12;
                            hourS = String.valueOf(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay);
                        }
                        amPm = "PM";
                    }
                    minuteS = String.valueOf(minutes < 10 ? "0" + minutes : minutes);
                    studyB.tvHour.setText(hourS);
                    studyB.tvMinute.setText(minuteS);
                    studyB.tvAmPm.setText(amPm);
                    studyB.tvDisable.setVisibility(View.GONE);
                    studyB.tvSetReminder.setVisibility(View.VISIBLE);
                    studyB.llTimeInfo.setVisibility(View.VISIBLE);
                    studyB.tvPickTime.setVisibility(View.GONE);
                };
        // false selects 12-hour mode in the picker, to match the AM/PM labels.
        TimePickerDialog timePicker = new TimePickerDialog(this, timePickerListener, timeHour, timeMinute, false);
        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before inflating, so the layout is created with the chosen theme.
        AppUtils2.applyAppTheme(this);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The LocalBroadcastManager must exist before registerReceivers and before onDestroy's
        // unregister calls.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerNetworkCallback();

        levelPrefs = getSharedPreferences("user_level", Context.MODE_PRIVATE); //Level Pref
        SharedPreferences sharedPreferences = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        streakPrefs = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        // Category fields are loaded before init, which reads them to pick titles, banners and
        // labels.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        analytics = FirebaseAnalytics.getInstance(this);
        userSession = new UserSession(this);
        userData = userSession.getUserData();
        isSubscribed = userData != null && userData.isSubscribed();
        isAdDisabled = userData != null && userData.isAdDisabled();
        isAccountPremium = userSession.hasPremiumAccount();
        isCreated = true;
        AppUtils2.createNotificationChannel(this);

        // Intent extras set the start page, scroll request, popup permission, callback request,
        // leave-screen path, source URL and class invite token.
        scrollToRequested = getIntent().getBooleanExtra("scrollTo", false);
        showInfinityPopup = getIntent().getBooleanExtra("showInfinityPopup", true);
        isScheduleCallbackRequest = getIntent().getBooleanExtra("isScheduleCallbackRequest", false);
        initialTabIndex = getIntent().getIntExtra("tab_index", 0);
        isFromLeaveActivity = getIntent().getBooleanExtra("isFromLeaveActivity", false);
        if (getIntent().getStringExtra("sourceUrl") != null)
            sourceUrl = getIntent().getStringExtra("sourceUrl");
        if (getIntent().getExtras() != null)
            inviteToken = getIntent().getExtras().getString("token", "");

        if (isScheduleCallbackRequest)
            startActivity(new Intent(this, ScheduleCallBackActivity.class));

        // The links request waits 2 seconds, so the first rating prompt below runs before any link
        // is loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchMiscellaneousLinks();
            }
        }, 2000);

        // valmeRixLink is assigned only by the links request posted 2 seconds later, so it has no
        // value from this run yet.
        AppRater.promptRating(this, valmeRixLink);
        if (userData != null)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userData.getUserId()));

        // launchCount must be read before init, which uses it for every banner and ad decision.
        launchCount = sharedPreferences.getLong("launch_count", 0);

        init();
        AppUtils2.showUpdateDialog(this);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Registered here and unregistered in onDestroy, so download progress is seen only while
        // this activity exists.
        appUpdateManager.registerListener(installStateListener);

        AppUtils2.checkInAppUpdate(this, binding.getRoot());
        registerReceivers();

        // Posted so the level request starts after onCreate finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fetchUserLevel();
            }
        });

        // A class invite token in the intent triggers an invite lookup after onCreate.
        if (!TextUtils.isEmpty(inviteToken)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    fetchClassInfoByToken();
                }
            });
        }


        // When this is not the main app and the main app is installed, a non-cancelable prompt
        // offers to switch. The switch button reuses the drawer item's click.
        if (!AppUtils.isMainApp() && AppUtils2.isPackageInstalled(this, "com.valmerix")) {
            SwitchAppDialogBinding b = SwitchAppDialogBinding.inflate(getLayoutInflater());
            b.tvSwitch.setOnClickListener(v -> {
                binding.navDrawer.switchToValmerix.performClick();
                activeDialog.dismiss();
            });

            b.tvCancel.setOnClickListener(v -> {
                activeDialog.dismiss();
            });

            activeDialog = new AlertDialog.Builder(this)
                    .setView(b.getRoot())
                    .setCancelable(false)
                    .create();
            try {
                if (!isDestroyed() && !isFinishing()) {
                    activeDialog.show();
                    if (activeDialog.getWindow() != null) {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                        activeDialog.getWindow().setBackgroundDrawable(insetDrawable);
                    }
                }
            } catch (Exception e) {
            }
        }

        if (isAccountPremium)
            binding.navDrawer.myPurchases.setVisibility(View.VISIBLE);
        else
            binding.navDrawer.myPurchases.setVisibility(View.GONE);

        // The version text is a fixed string, not read from the package info.
        binding.navDrawer.version.setText("V " + "3.4.9_iitjamphysics");
    }

    // Looks up the class behind the invite token. On success it switches to the Discuss page, logs
    // that view and shows the invite dialog.
    private void fetchClassInfoByToken() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("inviteToken", inviteToken)
                .build();
        RestClient.getNewApiInterface()
                .getClassInfoByToken(commonParams.getMap())
                .enqueue(new ResponseResolver<ClassInforFromLinkModel>(this, "Class_GetClassInfoByToken", commonParams.toString()) {
                    @Override
                    public void success(ClassInforFromLinkModel model) {
                        binding.homeScreenLayout.viewPager.setCurrentItem(1);
                        binding.homeScreenLayout.tvTitle.setText(R.string.discuss);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        categoryDisplayName = getString(R.string.discuss);
                        AppUtils2.logDiscussScreenView(HomeActivity.this, lastTabName);
                        lastTabName = "Discuss Tab";
                        showClassInviteDialog(model);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Collects a problem description and sends it with device details. An empty description sends
    // nothing, and AlertDialog's positive button closes the dialog either way.
    private void showFeedbackDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        final EditText input = dialog.findViewById(R.id.etUserInput);
        LinearLayout llTitle = dialog.findViewById(R.id.llTitle);
        llTitle.setVisibility(View.VISIBLE);
        input.setHint("Please describe your problem");

        activeDialog = new AlertDialog.Builder(this)
                .setTitle("").setView(dialog)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (!input.getText().toString().trim().isEmpty()) {
                            analytics.logEvent("Feedback_Popup_Submit", null);
                            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                            String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
                            String connectionMode = AppUtils2.getConnectionType(HomeActivity.this);
                            // The device summary string combines model, maker, brand, app version,
                            // Android release, carrier and connection type.
                            String deviceInfo = "Model: " + (Build.MODEL)
                                    + " Manufacturer: " + (Build.MANUFACTURER)
                                    + " Brand: " + (Build.BRAND)
                                    + " App Version: " + "3.4.9_iitjamphysics"
                                    + " Android Version: " + Build.VERSION.RELEASE
                                    + " CarrierName: " + carrierName
                                    + " Mode: " + connectionMode;

                            CommonParams params = new CommonParams.Builder()
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("token", UserSession.getInstance(HomeActivity.this).getToken())
                                    .add("message", input.getText().toString().trim())
                                    .add("rating", 1)
                                    .add("deviceInfo", deviceInfo)
                                    .add("appVersion", 349)
                                    .build();

                            RestClient.getNewApiInterface()
                                    .sendFeedback(params.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, true, true, "AddFeedback", params.toString()) {
                                        @Override
                                        public void success(StatusMessage data) {
                                            dialogInterface.dismiss();
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create();

        try {
            if (!isFinishing() && !isDestroyed()) {
                activeDialog.show();
                // Styling runs after show, because the dialog's buttons exist only once it is
                // shown.
                styleDialogButtons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Joins the class using the inviteToken field from the launching intent. Status 400 shows the
    // error dialog, and any other status shows the success dialog with the server message.
    private void joinClassGroup2(ClassInforFromLinkModel model) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("inviteToken", inviteToken)
                .build();

        RestClient.getNewApiInterface()
                .joinClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, "Class_JoinClass", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        if (data.getStatus() == 400)
                            showJoinErrorDialog(data.getMessage());
                        else
                            showJoinGroupDialog(model, data.getMessage());
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Does nothing when the permission check prevented registration and the callback is null.
    private void unregisterNetworkCallback() {
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null)
                cm.unregisterNetworkCallback(networkCallback);
        }
    }

    // Dismisses every dialog this activity may hold, so none outlives its window, then releases
    // the SDKs, listeners and receivers registered in onCreate.
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        if (offlineDialog != null) {
            offlineDialog.dismiss();
        }

        TruecallerSDK.clear();
        AppRater.dismissDialog();
        unregisterNetworkCallback();

        // Unregister previously registered install state listener
        appUpdateManager.unregisterListener(installStateListener);
        localBroadcastManager.unregisterReceiver(profileUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(partnerCoursePurchasedReceiver);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(subscriptionExpiredReceiver);
        localBroadcastManager.unregisterReceiver(levelUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(passwordSetReceiver);

        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        CommonDialog2.getInstance(this).dismiss();
        CommonDialog.getInstance(this).dismiss();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent without "tab_index" returns to the Learn page.
        int tabIdx = intent.getIntExtra("tab_index", 0);
        binding.homeScreenLayout.viewPager.setCurrentItem(tabIdx);
        // An optional "profile_tab_index" also selects an inner tab of the Profile page, expands
        // its header and reloads it.
        if (intent.hasExtra("profile_tab_index")) {
            ProfileFragment fragment = (ProfileFragment) ((CourseTabsAdapter)binding.homeScreenLayout.viewPager.getAdapter()).getItem(2);
            if (fragment.viewPager != null)
                fragment.viewPager.setCurrentItem(intent.getIntExtra("profile_tab_index", 0));

            if (fragment.appBarLayout != null)
                fragment.appBarLayout.setExpanded(true);
            fragment.refreshProfile();
        }
    }

    // Unregisters the receivers registered in onResume, and saves and stops the offer countdown so
    // it can resume from the same point.
    @SuppressLint("ApplySharedPref")
    @Override
    protected void onPause() {
        super.onPause();

        // Wrapped in a try, because unregistering a receiver that is not registered throws.
        try {
            unregisterReceiver(purchasedReceiver);
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (infinityTimer != null) {
            DebugLog.log("infinity_time_Homer", "onpause" + infinityTimeRemaining);
            // Only a non-zero remainder is saved. The stored date is the pause time, formatted
            // with the field's pattern.
            if (infinityTimeRemaining != 0) {
                Date today = new Date(System.currentTimeMillis());
                String strToday = dateFormat.format(today);
                prefs.edit().putLong("infinity_time_long", infinityTimeRemaining).commit();
                prefs.edit().putString("infinity_time_date", strToday).commit();
                infinityTimer.cancel();
            }
        }
    }

    // Refreshes the reminder, category, resume counter and receivers every time the screen returns
    // to the foreground, and repeats the device check for subscribers.
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log("android id", "" + prefs.getString("AndroidAdvertiserId", ""));
        scheduleProfileReminder();

        // A category chosen while this screen was in the background is picked up from preferences,
        // but only if none was known.
        if (catName.equalsIgnoreCase("0"))
            catName = prefs.getString("catName", "0");
        // The counter starts at −1 when missing, so the first resume stores 0. The fifth resume
        // reaches 4, which is above 3, and shows the second banner once while the session flag is
        // unset.
        onResumeCount = prefs.getInt("homeOnResumeCalledCount", -1);
        prefs.edit().putInt("homeOnResumeCalledCount", ++onResumeCount).apply();

        if (!prefs.getBoolean("fullBAnnerOneViewed_in_a_session", false) && onResumeCount > 3) {
            prefs.edit().putBoolean("fullBAnnerOneViewed_in_a_session", true).apply();
            prefs.edit().putInt("homeOnResumeCalledCount", 0).apply();
            showFullscreenBanner2();
        }
        // Register receiver for subscription payment
        registerReceiver(purchasedReceiver, new IntentFilter("purchased_broadcast"));

        // Listens for the broadcasts built by buildConnectivityIntent. It pairs with the
        // unregister in onPause.
        registerReceiver(connectivityReceiver, new IntentFilter("com.valmerix.CONNECTIVITY_CHANGE"));

        // Checking if device had no connectivity
        if (!AppUtils2.isNetworkConnected(this))
            sendBroadcast(buildConnectivityIntent(false));

        // Restarts the countdown from the remainder saved in onPause, if the top ad is visible.
        startInfinityTimer();

        if (isSubscribed)
            checkDeviceAllowed();
    }


    // Restarts by finishing and starting the same intent with fade animations, instead of the
    // platform's in-place recreation.
    @Override
    public void recreate() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.face_out);
        startActivity(getIntent());
        overridePendingTransition(R.anim.fade_in, R.anim.face_out);
    }

    // Applies a category chosen elsewhere. An empty value or "0" keeps the previous display name
    // while the title is still shown and enabled.
    @Override
    public void onCategoryChanged(String catName) {
        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
        this.catName = catName;
        if (!TextUtils.isEmpty(catName) && !this.catName.equalsIgnoreCase("0"))
            categoryDisplayName = getCategoryDisplayName(this.catName);
        binding.homeScreenLayout.tvTitle.setText(categoryDisplayName);
        binding.homeScreenLayout.tvTitle.setEnabled(true);
        if (!TextUtils.isEmpty(this.catName)) {
            if (this.catName.contains("Class") || this.catName.contains("class")) {
                binding.navDrawer.joinLeave.setText("Change/Add Class");
            } else {
                binding.navDrawer.joinLeave.setText("Change/Add Exam");
            }
        } else
            binding.navDrawer.joinLeave.setText(R.string.change_your_exam_class);
    }

    // On specific launch counts, sends one invite notification right away as a broadcast to
    // MyNotificationPublisher; nothing is scheduled. Counts 22 and 75 need a category, because the
    // title names it.
    private void scheduleInviteReminders(long launchCount) {
        Intent contentIntent = new Intent(this, HomeActivity.class);

        Intent broadcastIntent = new Intent(this, MyNotificationPublisher.class);
        broadcastIntent.putExtra("intent", contentIntent);
        // The extras ask for the home screen to scroll and clear its task when the notification is
        // opened.
        broadcastIntent.putExtra("scrollTo", true);
        broadcastIntent.putExtra("clearTask", true);
        if (launchCount == 11 || launchCount == 55) {
            broadcastIntent.putExtra("title", "Invite 5 Friends & Get INR 250");
            broadcastIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on StudyApp Infinity!");
            sendBroadcast(broadcastIntent);
        } else if (launchCount == 22 || launchCount == 75) {
            String catName = prefs.getString("catName", "0");
            if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0"))
                return;
            broadcastIntent.putExtra("title", "Invite Friends Preparing for " + catName);
            broadcastIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on StudyApp Infinity!");
            sendBroadcast(broadcastIntent);
        } else if (launchCount == 33 || launchCount == 95) {
            broadcastIntent.putExtra("title", "Get Friends to Follow You");
            broadcastIntent.putExtra("text", "Invite your Friends to Study, Compete & Discuss together + Get StudyApp Money for each friend who joins from your invite!");
            sendBroadcast(broadcastIntent);
        } else if (launchCount == 46 || launchCount == 105) {
            broadcastIntent.putExtra("title", "Study Together, Grow Together!");
            broadcastIntent.putExtra("text", "Invite your Good Friends to study together with you on StudyApp and make high scores together + Get Bonus StudyApp Money when any of your friend joins!");
            sendBroadcast(broadcastIntent);
        }
    }

    // Implemented elsewhere and set through setBackDialogHandler. shouldOpenBackDialog decides
    // whether openBackDialog replaces the default exit sheets, and setTelegramLink receives the
    // link fetched in fetchMiscellaneousLinks.
    public interface BackDialogHandler {
        void openBackDialog();

        void setTelegramLink(String telegramLink);

        boolean shouldOpenBackDialog();
    }
}
