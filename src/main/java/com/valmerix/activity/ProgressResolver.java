/*
 * Handles the server reply to a test submission for a TestActivity, keeping the time and index
 * needed to resend it. On success it records elapsed seconds and closes the test. It then opens
 * the result screen when the quiz identifiers are present, broadcasts the attempt and notifies the
 * activity. On failure it resends through ProgressRunnable on the UI thread, then asks the user
 * through ErrorDialogListener, both sharing the activity's retryCount.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

class ProgressResolver extends ResponseResolver<StatusMessage> {
    final TestActivity activity;
    final long time;
    final int index;

    ProgressResolver(TestActivity testActivity, Activity activity, String apiName, String requestParams, long time, int index) {
        super(activity, apiName, requestParams);
        this.activity = testActivity;
        this.time = time;
        this.index = index;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // Elapsed whole seconds by integer division, e.g. 95,400 ms gives 95.
        activity.timeTaken = (System.currentTimeMillis() - activity.startTime) / 1000;
        ProgressDialogHelper.dismiss();
        activity.finish();
        // If any of these four is null or empty, no result screen is opened and only a toast is
        // shown.
        if (TextUtils.isEmpty(activity.courseId) || TextUtils.isEmpty(activity.quizId) || TextUtils.isEmpty(activity.quizGuid) || TextUtils.isEmpty(activity.quizName)) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", activity.courseId);
            bundle.putString("subCourseId", activity.subCourseId);
            bundle.putString("quizId", activity.quizId);
            bundle.putString("quizGuid", activity.quizGuid);
            bundle.putString("quizName", activity.quizName);
            bundle.putBoolean("showPopup", true);
            bundle.putBoolean("isIncorrect", activity.isIncorrect);

            // A position of -1 skips the content list and position, so they are sent only when a
            // position is set.
            if (activity.contentPosition != -1) {
                Gson gson = new Gson();
                bundle.putString("docsVideosList", gson.toJson(activity.docsVideosList));
                bundle.putInt("position", activity.contentPosition);
            }
            Intent intent = new Intent(activity, TestResultActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        
        // Sent in both branches, so listeners learn of the attempt even when no result screen
        // opens.
        Intent intent = new Intent("test_attempted");
        intent.putExtra("AttemptedTestID", activity.quizId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        
        activity.onTestSubmitted();
    }

    @Override
    public void failure(APIError error) {
        // The counter is shared with ProgressRunnable. From 0, the first two failures each trigger
        // an automatic resubmit. The third, at 2, shows the dialog and resets the counter to 1, so
        // Retry earns one more automatic try before the dialog returns.
        if (activity.retryCount < 2) {
            activity.runOnUiThread(new ProgressRunnable(this));
        } else if (activity.retryCount == 2) {
            activity.retryCount = 1;
            ProgressDialogHelper.dismiss();
            CommonDialog2.getInstance(activity).showDialog("Error", error.getMessage(),
                    activity.getString(R.string.retry), activity.getString(R.string.cancel),
                    false, new ErrorDialogListener(this));
        }
    }
}
