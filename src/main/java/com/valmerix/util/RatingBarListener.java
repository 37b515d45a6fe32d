/*
 * Receives star-score changes from the feedback sheet and holds the analytics, preferences,
 * activity and binding that the later runnables read. Each change logs the score and posts its own
 * ScoreSubmitRunnable 500 ms later. No earlier post is cancelled, so every change is handled in
 * turn.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.valmerix.databinding.BottomSheetFeedbackBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

class RatingBarListener implements CustomRatingBar.OnScoreChangedListener {
    final FirebaseAnalytics analytics;
    final SharedPreferences preferences;
    final Activity activity;
    final BottomSheetFeedbackBinding binding;

    RatingBarListener(FirebaseAnalytics analytics, SharedPreferences preferences, Activity activity, BottomSheetFeedbackBinding binding) {
        this.analytics = analytics;
        this.preferences = preferences;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onScoreChanged(float score) {
        DebugLog.log("feedback", "score__" + score);
        new Handler().postDelayed(new ScoreSubmitRunnable(this, score), 500);
    }
}
