/*
 * Confirms one chosen category and enrolls the user in its courses. Setup reads the category from
 * the intent extras, schedules a fallback AutoEnrollReceiver alarm three minutes ahead and binds
 * the summary screen. Proceed calls enrollCourses, which shows a progress overlay with timed
 * messages from handler-posted runnables while the request runs. On success both alarms are
 * cancelled, the courses are refreshed, and one second later HomeActivity starts and any saved
 * deep link is replayed. A failure is retried once automatically, then a retry dialog appears.
 * onDestroy disposes the request and clears both handlers.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.databinding.ActivityJoinNewCourse2Binding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class JoinNewCourseActivity2 extends BaseActivity {

    private ActivityJoinNewCourse2Binding binding;
    private String categoryId, categoryName, clickedLink;
    private UserSession sessionManager;
    private Handler uiHandler;
    /**
     * A separate handler holds only the slow-progress notice, alongside uiHandler, which runs the
     * message chain and the delayed navigation.
     */
    private Handler timeoutHandler;
    /**
     * The message chain: setupAccountRunnable posts creatingProfileRunnable, which posts
     * addingCoursesRunnable, each 2000 ms after the one before.
     */
    private Runnable setupAccountRunnable;
    private Runnable creatingProfileRunnable;
    private Runnable addingCoursesRunnable;
    private Runnable slowProgressRunnable;
    private Disposable enrollDisposable;
    /**
     * Counts attempts in the current round. It starts at 1, onError retries while it is below 2
     * and shows the dialog once it equals 2, and the dialog's retry resets it to 1.
     */
    private int retryCount = 1;
    private SharedPreferences preferences;
    private boolean fromLeaveActivity;
    private FirebaseAnalytics analytics;
    /**
     * Package-visible. Set from the intent in init and used by bindCategoryView to pick the
     * category icon.
     */
    String mainCategoryName;

    @Override
    public void onBackPressed() {
        // Logs the exit before the default back handling runs.
        analytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the request's callbacks from running against a destroyed activity.
        // Clearing both handlers drops any pending message changes and the delayed move to
        // HomeActivity.
        if (enrollDisposable != null)
            enrollDisposable.dispose();
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before init and bindCategoryView, because both the runnables built in init and
        // the view binding use it. init must run first, since bindCategoryView reads the category
        // values that init sets.
        binding = ActivityJoinNewCourse2Binding.inflate(getLayoutInflater());
        sessionManager = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        AppUtils2.setStatusBarStyle(this);
        setContentView(binding.getRoot());

        init();
        bindCategoryView();
    }

    /**
     * Each call restarts the overlay, the message chain and the slow notice, then sends the token
     * and category id to the enroll endpoint. The work runs on the io scheduler and the results
     * arrive on the main thread.
     */
    private void enrollCourses(String message) {
        binding.layoutProgress.progressContainer.setVisibility(View.VISIBLE);
        binding.layoutProgress.tvProgressMessage.setText(message);

        binding.layoutProgress.progressAnimation.playAnimation();
        binding.layoutProgress.progressAnimation.setVisibility(View.VISIBLE);
        // The retry layout stays hidden while a request is in flight.
        binding.layoutProgress.retryLayout.setVisibility(View.GONE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", categoryId).build();

        // Timeline of one attempt: "Setting up account..." at 2 s, "Creating Your Profile.." at 4
        // s, "Adding your Courses." at 6 s and the slow notice at 12 s, unless a result removes
        // them first.
        uiHandler.postDelayed(setupAccountRunnable, 2000);
        timeoutHandler.postDelayed(slowProgressRunnable, 12000);

        RestClient.getNewApiInterfaceWithRxJava().enrollCategoryCourses(commonParams.getMap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StatusMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose the request.
                        enrollDisposable = d;
                    }

                    @Override
                    public void onNext(StatusMessage response) {
                        // Uses the same receiver class and request code 786 as init, so this
                        // PendingIntent matches the scheduled fallback alarm and cancel removes
                        // it. PendingIntent matching ignores extras, so this intent needs none.
                        Intent myIntent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null)
                            alarmManager.cancel(pendingIntent);

                        // Also cancels any alarm held under request code 687 for
                        // MyNotificationPublisher.
                        Intent notIntent = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, notIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (alarmManager != null)
                            alarmManager.cancel(pendingIntent1);

                        // Stops the timed messages so they cannot overwrite the overlay after
                        // success.
                        uiHandler.removeCallbacks(setupAccountRunnable);
                        uiHandler.removeCallbacks(creatingProfileRunnable);
                        uiHandler.removeCallbacks(addingCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowProgressRunnable);

                        // Starts a RefreshCoursesTask before the delayed navigation below.
                        new RefreshCoursesTask(JoinNewCourseActivity2.this).execute();

                        // One second later the overlay closes, the rows at the enrolled_courses
                        // path of the offline content URI are deleted, and HomeActivity starts in
                        // a cleared task.
                        uiHandler.postDelayed(() -> {
                            binding.layoutProgress.progressAnimation.cancelAnimation();
                            binding.layoutProgress.progressContainer.setVisibility(View.GONE);
                            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, "enrolled_courses");
                            getContentResolver().delete(uri, null, null);
                            finish();

                            Intent intent = new Intent(JoinNewCourseActivity2.this, HomeActivity.class);
                            intent.putExtra("showInfinityPopup", false);
                            // Passes on the flag this screen received, so HomeActivity knows where
                            // the flow began.
                            intent.putExtra("isFromLeaveActivity", fromLeaveActivity);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            // A saved link is opened after HomeActivity is started, then removed
                            // from preferences so it is handled only once.
                            if (!TextUtils.isEmpty(clickedLink)) {
                                AppUtils2.handleDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity2.this, "Explore Course");
                                preferences.edit().remove("clicked_link").apply();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The timed messages are also cleared on error, before the retry logic
                        // decides what to show.
                        uiHandler.removeCallbacks(setupAccountRunnable);
                        uiHandler.removeCallbacks(creatingProfileRunnable);
                        uiHandler.removeCallbacks(addingCoursesRunnable);
                        timeoutHandler.removeCallbacks(slowProgressRunnable);

                        // The first failure (retryCount 1) raises the count to 2 and calls
                        // enrollCourses again with a longer-wait message. The second failure
                        // (retryCount 2) hides the overlay and shows the dialog.
                        if (retryCount < 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryCount++;
                                    enrollCourses("This is taking a bit longer, please wait...");
                                }
                            });
                        } else if (retryCount == 2) {
                            binding.layoutProgress.progressAnimation.cancelAnimation();
                            binding.layoutProgress.progressContainer.setVisibility(View.GONE);
                            CommonDialog2.getInstance(JoinNewCourseActivity2.this).showDialog("Error", e.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                                @Override
                                public void onPositiveClick() {
                                    JoinNewCourseActivity2.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Resetting the count to 1 gives the user's retry one
                                            // more automatic attempt before the dialog appears
                                            // again.
                                            retryCount = 1;
                                            enrollCourses("Setting up your courses...");
                                        }
                                    });
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handler for the overlay's retry button, wired in bindCategoryView. Unlike the dialog, it
     * leaves retryCount as it is.
     */
    private void onRetryClicked(View view) {
        String message = "Setting up your courses...";
        enrollCourses(message);
    }

    /**
     * Fills the summary screen from categoryName and mainCategoryName, and wires the toolbar back
     * button, the overlay retry button and Proceed.
     */
    void bindCategoryView() {
        binding.tvCategoryName.setText(categoryName);
        // Known main-category names, compared without regard to case, choose an icon. An unknown
        // name hides the icon, and an empty name shows the class 1–12 icon.
        if (!TextUtils.isEmpty(mainCategoryName)) {
            if (mainCategoryName.equalsIgnoreCase("Entrance Exams"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_all_exams);
            else if (mainCategoryName.equalsIgnoreCase("Class 5 - Class 12") || mainCategoryName.equalsIgnoreCase("Class 1 - Class 12"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_1to12_without_text);
            else if (mainCategoryName.equalsIgnoreCase("Graduation"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_graduation_48dp);
            else if (mainCategoryName.equalsIgnoreCase("Finance and Business"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_finance_48dp);
            else if (mainCategoryName.equalsIgnoreCase("Foreign Languages"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_foreign_languages_48dp);
            else if (mainCategoryName.equalsIgnoreCase("Programming"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_programming_48dp);
            else if (mainCategoryName.equalsIgnoreCase("Skill Development"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_skill_development_48dp);
            else if (mainCategoryName.equalsIgnoreCase("Learn Other Topics"))
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_miscellaneous_70dp);
            else
                binding.ivCategoryIcon.setVisibility(View.GONE);
        } else {
            binding.ivCategoryIcon.setVisibility(View.VISIBLE);
            binding.ivCategoryIcon.setImageResource(R.drawable.ic_1to12_without_text);
        }
        binding.tvSelectionMessage.setText(String.format("You have selected %s\n\nClick on the 'Proceed' button below to confirm", categoryName));
        ((View) binding.toolbar.ivBack.getParent()).setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        // The toolbar back button logs its own event and finishes, separately from the system back
        // event in onBackPressed.
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChooseCatLast_back_btn", null);
                finish();
            }
        });
        binding.layoutProgress.btnRetry.setOnClickListener(this::onRetryClicked);
        binding.toolbar.toolbarExtraView.setVisibility(View.GONE);

        // Proceed logs the category name to both analytics loggers before enrollment starts.
        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("CatName", categoryName);
                analytics.logEvent("ChooseCatLast_proceed_btn", bundle);
                AppEventsLogger.newLogger(JoinNewCourseActivity2.this).logEvent("Category Selected", bundle);
                String message = "Setting up your courses...";
                enrollCourses(message);
            }
        });
    }

    /**
     * Reads the saved link and the intent extras. getExtras() is used without a check, so this
     * screen must be started with extras.
     */
    void init() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = preferences.getString("clicked_link", "");

        categoryId = getIntent().getExtras().getString("catId", "");
        categoryName = getIntent().getExtras().getString("catName", "");
        fromLeaveActivity = getIntent().getExtras().getBoolean("isFromLeaveActivity", false);
        mainCategoryName = getIntent().getExtras().getString("mainCatName", "");
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread because init is called from onCreate.
        uiHandler = new Handler();
        timeoutHandler = new Handler();
        setupAccountRunnable = new Runnable() {
            @Override
            public void run() {
                binding.layoutProgress.tvProgressMessage.setText("Setting up account...");
                uiHandler.postDelayed(creatingProfileRunnable, 2000);
            }
        };
        creatingProfileRunnable = new Runnable() {
            @Override
            public void run() {
                binding.layoutProgress.tvProgressMessage.setText("Creating Your Profile..");
                uiHandler.postDelayed(addingCoursesRunnable, 2000);
            }
        };
        addingCoursesRunnable = new Runnable() {
            @Override
            public void run() {
                binding.layoutProgress.tvProgressMessage.setText("Adding your Courses.");
            }
        };
        slowProgressRunnable = new Runnable() {
            @Override
            public void run() {
                binding.layoutProgress.tvProgressMessage.setText("Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };
        // Schedules AutoEnrollReceiver three minutes ahead, with the category and token as extras.
        // The success path of enrollCourses cancels this alarm.
        Intent myIntent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
        myIntent.putExtra("catName", categoryName);
        myIntent.putExtra("catId", categoryId);
        myIntent.putExtra("token", sessionManager.getToken());
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            PendingIntent pendingIntent;

            // FLAG_IMMUTABLE is added only from API 23 onward, where the constant exists.
            if (currentapiVersion >= Build.VERSION_CODES.M)
                pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // 3 * 60 * 1000 = 180000 ms past the current wall-clock time.
            long after3min = 3 * 60 * 1000;
            // From API 31 onward, the exact alarm is set only when canScheduleExactAlarms allows
            // it. Otherwise the system settings screen for that permission is opened and no alarm
            // is set.
            if (currentapiVersion >= Build.VERSION_CODES.S) {
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    // Cancelling first removes any earlier alarm for the same PendingIntent before
                    // the new one is set.
                    alarmManager.cancel(pendingIntent);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + after3min), pendingIntent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    startActivity(intent);
                }
            } else {
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + after3min), pendingIntent);
                }
            }
        } catch (Exception e) {
        }

    }
}
