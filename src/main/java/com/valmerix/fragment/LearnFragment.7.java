package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Test;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

@SuppressLint({"ApplySharedPref", "ClickableViewAccessibility"})
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {
    private SharedPreferences defaultPreferences, streakPreferences, levelPreferences;
    private LearnFragmentBinding binding;
    // -1 marks correctQuestions as not yet read from levelPreferences; the first use loads
    // "correct_answers".
    private int correctQuestions = -1, contentCount, testCount;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean showDynamicTest = false, activationComplete;
    // A LinkedHashMap keeps insertion order, and that order is the step order. Putting an existing
    // key keeps its place, while a removed key that is put again goes to the end.
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private View view1, view2, view3, view4;
    private ArrayList<Content> activationContent;
    private ArrayList<Test> recommendedTest;
    private String firstName = "";
    private AlertDialog alertDialog;
    private int black, white, colorPrimary;

    private void setUpUserActivationBox() {
        // A negative count means the data is not ready. The method leaves the views untouched
        // until both counts are at least 0 and the fragment is attached.
        if (!isAdded() || getActivity() == null || contentCount <= -1 || testCount <= -1)
            return;

        // The stored duration is divided by 60 before being compared with 10 below. For example, a
        // stored 540 gives 9, which takes the streak branch.
        long streakTime = streakPreferences.getLong("streak_duration", 0L) / 60;

        int step = getNumberOfTruePrefs();
        // The activation box is shown only while it is not complete and the user has fewer than 8
        // contents or fewer than 2 tests. If either limit is reached, the else branch runs.
        if (step <= activationPrefsMap.size() && !activationComplete && (contentCount < 8 || testCount < 2)) {
            int docCount = 0, videoCount = 0;

            if (activationContent.size() != 0) {
                for (Content content : activationContent) {
                    // Only these four type codes are counted; other types add to neither count.
                    // getType() is dereferenced without a null check.
                    if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")) {
                        docCount++;
                    } else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")) {
                        videoCount++;
                    }
                }
                // A step only counts toward the total when at least 3 items of its kind exist.
                // Otherwise it is removed so the headline and circles do not count it.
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
            // The explore-course step is put on every pass, so the map always holds at least one
            // entry after this line.
            activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

            // Size 1 means only the explore-course step is left. The activation box is then hidden
            // and the streak or level-up hint is shown instead, just as in the outer else branch.
            if (activationPrefsMap.size() == 1) { //Read Doc, Watch Video, Attempt test and Dynamic Test not needed
                if (streakTime < 10) {
                    alternateStreakCorrectQuestion(true);
                    binding.correctQuestions.container.setVisibility(View.GONE);
                    binding.userActivation.container.setVisibility(View.GONE);
                } else {
                    alternateStreakCorrectQuestion(false);
                    binding.userActivation.container.setVisibility(View.GONE);
                    switchCorrectQuestionsPosition();

                    if (binding.streakProgress.progressLayout.getVisibility() == View.VISIBLE) {
                        binding.correctQuestions.container.setVisibility(View.GONE);
                    } else {
                        binding.correctQuestions.container.setVisibility(View.VISIBLE);
                    }
                    if (correctQuestions == -1) {
                        correctQuestions = levelPreferences.getInt("correct_answers", 0);
                    }
                    // The field is overwritten with the remainder, so later calls start from 0 to
                    // 9. For example, 23 correct answers gives 3, shown as "Give 7 more", and 20
                    // gives 0, shown as "Give 10 more".
                    correctQuestions = correctQuestions % 10;
                    String remaining = String.valueOf(10 - correctQuestions);
                    binding.correctQuestions.label.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
                    binding.correctQuestions.container.setOnClickListener(v2 -> onLevelUpHintClick(v2));
                }
                return;
            }

            // This flag flips on every call. Every second call moves the first banner child to
            // position 3, so the banner order alternates between visits.
            boolean changePosition = AppUtils2.getBooleanPreference(getActivity(), "isActivationChangePosition");
            if (!changePosition) {
                AppUtils2.saveBooleanPreference(getActivity(), "isActivationChangePosition", true);
            } else {
                AppUtils2.saveBooleanPreference(getActivity(), "isActivationChangePosition", false);
                View v = binding.llBanner.getChildAt(0);
                binding.llBanner.removeViewAt(0);
                // addView with index 3 throws IndexOutOfBoundsException unless llBanner still has
                // at least 3 children after the removal, so the banner needs at least 4 children.
                binding.llBanner.addView(v, 3);
            }
            binding.userActivation.container.setVisibility(View.VISIBLE);
            alternateStreakCorrectQuestion(false);

            String nextStepPref = getNextFalsePref();

            // An empty key means every step is done, so the complete-activation action replaces
            // the next step.
            if (!TextUtils.isEmpty(nextStepPref)) {
                // The pref key doubles as a string resource name. If no string of that name
                // exists, the id is 0 and getString(0) below throws Resources.NotFoundException.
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
                binding.userActivation.actionText.setOnClickListener(v2 -> onNextActivationStepClick(nextStepPref, v2));
            } else { //Show Complete Activation button
                binding.userActivation.actionText.setText(R.string.complete_activation);
                binding.userActivation.icon.setImageResource(R.drawable.ic_valmerix_50dp);
                binding.userActivation.actionText.setOnClickListener(v2 -> onCompleteActivationClick(v2));
            }

            // Falls through on purpose: each size shows its own step and every step before it
            switch (activationPrefsMap.size()) {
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
            // Numbers go only to slots whose circle or done icon is visible, so hidden slots do
            // not leave gaps. This runs before the step switch below, so done icons still visible
            // from an earlier call count too.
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

            ArrayList<TextView> viewList = new ArrayList<>();
            viewList.add(binding.userActivation.stepNumber1);
            viewList.add(binding.userActivation.stepNumber2);
            viewList.add(binding.userActivation.stepNumber3);
            viewList.add(binding.userActivation.stepNumber4);
            viewList.add(binding.userActivation.stepNumber5);
            // Every circle is reset to the ring style before the current step is filled in.
            // Without the reset, a highlight from a previous call would remain.
            for (TextView tv : viewList) {
                tv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                tv.setTextColor(black);
            }

            // diff is the number of steps still open. For example, 5 steps with 2 done gives 3 and
            // the "3 steps left!" headline.
            int diff = activationPrefsMap.size() - step;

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
                    // view2 is visible only when there are at least 3 steps, so the third done
                    // icon appears only if that step exists.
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
                    // view3 is visible only when there are at least 4 steps, so the fourth done
                    // icon appears only if that step exists.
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
                    // view4 is visible only when all 5 steps exist.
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
            // Each completed key is inserted at index 0, so completed steps come out in reverse
            // map order. For example, keys [A, B, C] with A and C done become [C, A, B].
            ArrayList<String> newKey = new ArrayList<>(activationPrefsMap.keySet());
            for (String s : key) {
                if (defaultPreferences.getBoolean(s, false)) {
                    newKey.remove(s);
                    newKey.add(0, s);
                }
            }

            // Position i pairs a key with circle i and connector i-1; the first circle has no
            // connector. The map never holds more than 5 keys, which matches the 5 circles.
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
            // This is the same fallback as the single-step case above, except that it logs a view
            // event and uses the after-activation click handler.
            if (streakTime < 10) {
                firebaseAnalytics.logEvent("Act_streaks_view", null);
                alternateStreakCorrectQuestion(true);
                binding.correctQuestions.container.setVisibility(View.GONE);
                binding.userActivation.container.setVisibility(View.GONE);
            } else {
                alternateStreakCorrectQuestion(false);
                binding.userActivation.container.setVisibility(View.GONE);
                switchCorrectQuestionsPosition();

                if (binding.streakProgress.progressLayout.getVisibility() == View.VISIBLE) {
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
                binding.correctQuestions.container.setOnClickListener(v -> onLevelUpHintClickAfterActivation(v));
            }
        }
    }

    // Queues five promotional notifications at 1, 2, 3, 5 and 7 days ahead. Nothing is queued for
    // an empty course name, "0", or a detached fragment, and any exception is only printed.
    private void setVisitInfinityNotifications(String courseName) {
        try {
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
                // Request codes 373 to 377 keep the five PendingIntents distinct.
                // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same code.
                PendingIntent contentIntent1 = PendingIntent.getBroadcast(getActivity(), 373, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The day is moved first and the clock time set after, so the alarm fires at 14:00
                // local time on the next calendar day. For example, a call on Monday at 20:00
                // fires on Tuesday at 14:00.
                calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 3600 * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, 14);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // On Android 12 and later, exact alarms need the user's permission. Without it,
                // the system settings screen for granting it is opened instead of scheduling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                        // Cancelling first clears an alarm left by a previous call, so a repeated
                        // call does not stack alarms.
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
                // This is written only after all five alarms were processed without an exception.
                defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the referral dialog and shows it only while the host activity is alive. The result is
    // kept in alertDialog.
    private void showReferralDemoDialog() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);

        TextView share1 = v.findViewById(R.id.tvValmeRixShare);
        share1.setOnClickListener(v1 -> onInAppShareClick(v1));

        TextView share2 = v.findViewById(R.id.tvWhatsAppShare);
        share2.setOnClickListener(v1 -> onWhatsAppShareClick(v1));

        ImageView hide = v.findViewById(R.id.ivHideReferral);
        hide.setOnClickListener(v1 -> onHideReferralClick(v1));

        alertDialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setCancelable(false)
                .create();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                alertDialog.show();
                firebaseAnalytics.logEvent("Share_popup1_view", null);
                // The window background is set after show(). The transparent InsetDrawable leaves
                // a 20 px margin around the layout.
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
}
