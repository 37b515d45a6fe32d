/*
 * Handles the start-quiz response for TestInstructionsActivity and decides what the screen does
 * next. A practice test skips the instructions: it opens the subscription screen or TestActivity,
 * then finishes. A test that was already attempted shows its details without the start button,
 * opens a popup offering a retake or the result, and broadcasts the quiz id locally. Any other
 * test shows its details with the start button. On failure it offers a retry and keeps the
 * original identifiers so that RetryListener can repeat the same request.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.databinding.DialogTestAttemptedBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils2;

class StartQuizCallback extends ResponseResolver<StartQuiz> {
    final TestInstructionsActivity activity;
    final String quizId, quizGuid, courseId;

    /**
     * The activity and the context are passed separately: the superclass receives the context,
     * while all field reads and writes go through the activity.
     */
    StartQuizCallback(TestInstructionsActivity activity, Activity context, String apiName, String params, String quizId, String quizGuid, String courseId) {
        super(context, apiName, params);
        this.activity = activity;
        this.quizId = quizId;
        this.quizGuid = quizGuid;
        this.courseId = courseId;
    }

    @Override
    public void failure(APIError error) {
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        // A network failure shows the no-internet panel, whose try-again text sends the request
        // again. Any other error shows its message and turns btnOk into a retry button.
        if (error.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.tryAgainText.setOnClickListener(new RetryListener(this));
        } else {
            activity.placeholderText.setText(error.getMessage());
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.okButton.setText(R.string.retry);
            activity.okButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(StartQuiz quiz) {
        // Stored before branching so that openTest, startOneTimeAttempt and the popup listeners
        // all see this response.
        activity.quiz = quiz;
        activity.isInfinity = quiz.isInfinity();
        activity.bundleId = quiz.getCurrentBundleId();
        if (quiz.isPractice()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);

            if (!quiz.isAccessible() && quiz.isPurchasable()) {
                AppUtils2.logInfinityScreenView(activity, "Test Instructions Screen paid test");
                Bundle bundle = new Bundle();
                bundle.putString("courseId", quiz.getCourseId());
                bundle.putString("catId", activity.catId);
                bundle.putString("catName", activity.catName);
                // The source given in the intent is passed on; without one the screen is labelled
                // "Paid Test".
                bundle.putString("source", (!TextUtils.isEmpty(activity.source)) ? activity.source : "Paid Test");
                bundle.putString("id", "qid=" + quiz.getId());
                bundle.putInt("bundleId", activity.bundleId);
                bundle.putBoolean("isInfinity", activity.isInfinity);
                Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 200);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("sourceType", activity.sourceType);
                bundle.putString("sourceId", activity.sourceId);
                bundle.putString("quizGuid", quiz.getGuid());
                bundle.putString("courseId", quiz.getCourseId());
                bundle.putString("subCourseId", (TextUtils.isEmpty(activity.subCourseId) || activity.subCourseId.equalsIgnoreCase("0")) ? quiz.getSubCourseId() : activity.subCourseId);
                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            // Both practice branches end here, so the instruction screen is never shown for a
            // practice test.
            activity.finish();
        } else if (quiz.isSecondAttempt()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            activity.startQuizLayout.setVisibility(View.GONE);
            activity.showQuizDetails(quiz);
            DialogTestAttemptedBinding binding = DialogTestAttemptedBinding.inflate(activity.getLayoutInflater());

            // Subscribed users see the attempt-again text with all its compound drawables cleared.
            if(activity.userSession.isSubscribed()) {
                binding.tvAttemptAgain.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            binding.tvAttemptAgain.setOnClickListener(new AttemptAgainListener(this, quiz));
            binding.tvViewResult.setOnClickListener(new ViewResultListener(this, quiz));

            // The popup can be cancelled, and cancelling it finishes the activity through
            // CancelListener.
            activity.dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(true).create();
            activity.dialog.setOnCancelListener(new CancelListener(this));
            // The popup is shown only while the activity is alive, because showing a dialog on a
            // finishing or destroyed activity fails. The view event is logged only when the popup
            // is actually shown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.analytics.logEvent("TestScr_practice_popup_view", null);
                activity.dialog.show();
            }
            // The broadcast goes out whether or not the popup was shown. It carries the quizId
            // this callback was built with, which is empty when the launch gave only a guid.
            Intent intent = new Intent("test_attempted");
            intent.putExtra("AttemptedTestID", quizId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            activity.startQuizLayout.setVisibility(View.VISIBLE);
            activity.showQuizDetails(quiz);
        }
    }
}
