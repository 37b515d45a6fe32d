/*
 * Handles the view-result option in the already-attempted popup. It opens TestResultActivity for
 * the quiz and finishes this screen, or shows an error toast when the response lacks the fields it
 * needs.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.StartQuiz;
import com.google.gson.Gson;

class ViewResultListener implements View.OnClickListener {
    final StartQuizCallback callback;
    final StartQuiz quiz;

    ViewResultListener(StartQuizCallback callback, StartQuiz quiz) {
        this.callback = callback;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        callback.activity.analytics.logEvent("TestScr_practice_popup_view_result", null);
        // All four fields must be present: a non-empty course id, guid and title, and a non-zero
        // id. A response with id 0, for example, only gets the toast.
        if (!TextUtils.isEmpty(quiz.getCourseId()) && quiz.getId() != 0 && !TextUtils.isEmpty(quiz.getGuid()) && !TextUtils.isEmpty(quiz.getTitle())) {
            Bundle bundle = new Bundle();

            bundle.putString("courseId", quiz.getCourseId());
            bundle.putString("subCourseId", (TextUtils.isEmpty(callback.activity.subCourseId) || callback.activity.subCourseId.equalsIgnoreCase("0")) ? quiz.getSubCourseId() : callback.activity.subCourseId);
            // The result screen gets the id from the response, turned into a string, rather than
            // the quizId from the intent.
            bundle.putString("quizId", String.valueOf(quiz.getId()));
            bundle.putString("quizGuid", quiz.getGuid());
            bundle.putString("quizName", quiz.getTitle());
            bundle.putBoolean("isInfinity", callback.activity.isInfinity);
            // Position and content list are passed on only when the instruction screen received a
            // position, as in openTest.
            if(callback.activity.position != -1) {
                bundle.putInt("position", callback.activity.position);
                bundle.putString("docsVideosList", new Gson().toJson(callback.activity.contentPages));
            }
            Intent intent = new Intent(callback.activity, TestResultActivity.class);
            intent.putExtras(bundle);
            callback.activity.startActivity(intent);
            callback.activity.finish();
        } else {
            Toast.makeText(callback.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
