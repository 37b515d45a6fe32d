/*
 * Decides on each call whether to show a star-rating and feedback bottom sheet or an update-app
 * sheet, using launch and prompt counters kept in the "apprater" SharedPreferences. A star score
 * goes to RatingBarListener, then to ScoreSubmitRunnable after 500 ms, and for scores under 5 to
 * KeyboardShowRunnable after another 250 ms. These classes share the same preferences, the same
 * feedback binding and the static dialog field, which ScoreSubmitRunnable closes after a 5-star
 * score. The preference keys written here and in ScoreSubmitRunnable together decide whether later
 * calls prompt again.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.databinding.BottomSheetFeedbackBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AppRater {
    /**
     * Static so that dismissDialog and ScoreSubmitRunnable can reach the sheet. Each branch of
     * promptRating that builds a sheet overwrites it, so it refers only to the sheet built most
     * recently.
     */
    static BottomSheetDialog dialog;
    /**
     * Set asynchronously by requestReviewInfo's completion callback: the task result on success,
     * null on failure. Until that callback runs, it keeps its previous value.
     */
    private static ReviewInfo reviewInfo;
    private static ReviewManager reviewManager;

    /**
     * Each call counts as one launch. A blank url makes the update button open the store listing
     * built in the click handler.
     */
    public static void promptRating(final Activity activity, final String url) {
        // Started first and not awaited. The review request completes in the background while the
        // rest of this method runs.
        requestReviewInfo(activity);
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // A missing key reads as 0, so the first call stores 1.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        editor.apply();

        // From launch 7 onward, every call also advances dialog_rating_count. Launch 7 stores 1,
        // and launch 16 stores 10.
        if (launch_count >= 7) {
            int count = prefs.getInt("dialog_rating_count", 0) + 1;
            prefs.edit().putInt("dialog_rating_count", count).apply();
        }

        analytics.logEvent("Feedback_Popup_Open", null);
        DebugLog.log("feedback", prefs.getInt("dialog_rating_count", 0) + "__" + prefs.getInt("rating_count", 0));

        // The feedback sheet is due when the launch count is a multiple of 7 and no rating is
        // stored, or when the prompt count is a multiple of 10 and fewer than two 5-star scores
        // are stored. The default of 1 means calls before launch 7, when the key is unset, fail
        // the second test. For example, launch 7 prompts if nothing was rated, and launch 16
        // prompts if fewer than two 5-star scores exist.
        if ((launch_count % 7 == 0 && prefs.getFloat("learn_page_rating", 0) == 0) ||
                (prefs.getInt("dialog_rating_count", 1) % 10 == 0 && prefs.getInt("learn_5_star_rating", 0) < 2)) {
            BottomSheetFeedbackBinding binding = BottomSheetFeedbackBinding.inflate(activity.getLayoutInflater());
            dialog = new BottomSheetDialog(activity);

            // The sheet opens on the star row with zero stars. ScoreSubmitRunnable later reveals
            // the feedback layout and the submit handler reveals the thanks layout.
            binding.ratingLayout.setVisibility(View.VISIBLE);
            binding.initialHiddenLayout.setVisibility(View.GONE);
            binding.ratingBar.setScore(0);

            // The listener only delays the work. The score is stored and the layout switched in
            // ScoreSubmitRunnable.
            binding.ratingBar.setOnScoreChanged(new RatingBarListener(analytics, prefs, activity, binding));

            binding.closeButton.setOnClickListener(v -> dialog.dismiss());

            binding.feedbackEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Submit is enabled while the box holds at least one character, whitespace
                    // included.
                    binding.submitButton.setEnabled(editable.length() > 0);
                }
            });

            // Hides the keyboard and the input area. For non-blank text, it shows the thanks view,
            // sends the trimmed text with the star score truncated to an int, and closes the sheet
            // 2000 ms later if the field is still set.
            binding.submitButton.setOnClickListener(view -> {
                AppUtils2.hideKeyboard(activity, binding.feedbackEditText);
                binding.feedbackLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(binding.feedbackEditText.getText().toString().trim())) {
                    binding.submittedLayout.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.GONE);
                    analytics.logEvent("Feedback_Popup_Submit", null);
                    AppUtils2.sendAppFeedback(activity, UserSession.getInstance(activity).getToken(), binding.feedbackEditText.getText().toString().trim(), (int) binding.ratingBar.getScore());
                    new Handler().postDelayed(() -> {
                        if (dialog != null) dialog.dismiss();
                    }, 2000);
                }
            });

            dialog.setContentView(binding.getRoot());
            // Back presses and outside taps do not close the sheet. It closes through the close
            // button, the submit delay, a 5-star score or dismissDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    // Posting with zero delay runs the lookup after the current show work has
                    // returned. The bottom-sheet frame is then found and forced fully expanded
                    // instead of its default state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                            final FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                            if (bottomSheet != null) {
                                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }
                    }, 0);
                }
            });
            try {
                // Show is skipped for a finishing or destroyed activity, and any exception from
                // show is swallowed so a failed show does not reach the caller.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
            }

        } else if (launch_count % 15 == 0) {
            // Reached when the feedback sheet is not due and the launch count is a multiple of 15.
            // For example, at launch 15 the check 15 % 7 = 1 fails and the prompt count is 9, so
            // this update sheet shows.
            View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_update_app, null);

            TextView tvCancel = dialogLayout.findViewById(R.id.tvCancel);
            TextView tvUpdate = dialogLayout.findViewById(R.id.tvUpdate);

            // Stored in the shared static field, so dismissDialog closes this sheet too.
            dialog = new BottomSheetDialog(activity);
            dialog.setContentView(dialogLayout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            try {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
            }

            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the given url, or the store listing when the url is blank. If an app
                    // handles the intent, the current activity is finished. Otherwise a toast
                    // appears and the sheet stays open.
                    final Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    final PackageManager packageManager = activity.getPackageManager();
                    if (!TextUtils.isEmpty(url))
                        webIntent.setData(Uri.parse(url));
                    else
                        webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                    if (webIntent.resolveActivity(packageManager) != null) {
                        activity.startActivity(webIntent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
            });

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Closes whichever sheet promptRating built last, and does nothing if none was built.
     */
    public static void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Creates a new ReviewManager on every call, replacing the previous one, and overwrites
     * reviewInfo when the request completes.
     */
    private static void requestReviewInfo(final Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(final Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                } else {
                    reviewInfo = null;
                }
            }
        });
    }

}
