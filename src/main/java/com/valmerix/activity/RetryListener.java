/*
 * Repeats the start-quiz request with the identifiers saved in StartQuizCallback when the user
 * taps try again after a network failure.
 */
package com.valmerix.activity;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final StartQuizCallback callback;

    RetryListener(StartQuizCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.startQuiz(callback.quizId, callback.quizGuid, callback.courseId);
    }
}
