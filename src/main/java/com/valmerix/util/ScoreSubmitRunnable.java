/*
 * Handles a star score after its delay. It logs the score and stores it as learn_page_rating, and
 * a nonzero value stops the every-7th-launch prompt. A 5-star score adds to learn_5_star_rating
 * (two of them stop the every-10th prompt), requests an in-app review, sends empty feedback and
 * closes the sheet. A lower score reveals the feedback box and focuses it 250 ms later.
 */
package com.valmerix.util;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

class ScoreSubmitRunnable
        implements Runnable {
    final RatingBarListener listener;
    final float score;

    ScoreSubmitRunnable(RatingBarListener listener, float score) {
        this.listener = listener;
        this.score = score;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("Rating", String.valueOf(score));
        listener.analytics.logEvent("Feedback_Popup_Rating_Given", bundle);
        listener.preferences.edit().putFloat("learn_page_rating", score).apply();
        if (score == 5) {
            listener.preferences.edit().putInt("learn_5_star_rating", listener.preferences.getInt("learn_5_star_rating", 0) + 1).apply();
            AppUtils2.requestInAppReview(listener.activity, listener.preferences, (int) score);
            AppUtils2.sendAppFeedback(listener.activity, UserSession.getInstance(listener.activity).getToken(), "", (int) score);
            AppRater.dialog.dismiss();
        } else {
            listener.binding.ratingLayout.setVisibility(View.GONE);
            listener.binding.feedbackLayout.setVisibility(View.VISIBLE);
        }
        if (score < 5)
            new Handler().postDelayed(new KeyboardShowRunnable(this), 250);
    }
}
