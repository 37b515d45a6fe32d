/*
 * Handles the retake option in the already-attempted popup. Subscribed users go through the
 * activity's one-time-attempt check. Everyone else is sent to the subscription screen with request
 * code 200, and the instruction screen finishes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.StartQuiz;
import com.valmerix.util.AppUtils2;

class AttemptAgainListener implements View.OnClickListener {
    final StartQuizCallback callback;
    final StartQuiz quiz;

    AttemptAgainListener(StartQuizCallback callback, StartQuiz quiz) {
        this.callback = callback;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // Subscribed users retake directly; others are sent to the subscription screen
        if(callback.activity.userSession.isSubscribed()) {
            // startOneTimeAttempt reads the activity's stored quiz, which StartQuizCallback set
            // before building this popup.
            callback.activity.startOneTimeAttempt();
        } else {
            AppUtils2.logInfinityScreenView(callback.activity, "Test Instructions attempt again");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("catId", callback.activity.catId);
            bundle.putString("catName", callback.activity.catName);
            bundle.putString("source", "Attempt Again");
            bundle.putString("id", "qid=" + quiz.getId());
            bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
            bundle.putBoolean("loader_icon_Invisible", true);
            bundle.putInt("bundleId", callback.activity.bundleId);
            bundle.putBoolean("isInfinity", callback.activity.isInfinity);
            Intent intent = new Intent(callback.activity, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            // Uses the same request code 200 that onActivityResult checks before reloading the
            // quiz.
            callback.activity.startActivityForResult(intent, 200);
            callback.activity.finish();
        }
    }
}
