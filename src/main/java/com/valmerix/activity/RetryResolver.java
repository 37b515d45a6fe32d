/*
 * Handles the reply to a test-status update for a TestActivity, keeping the time and index needed
 * to resend it. Success needs no action. On failure it resends through RetryRunnable and then
 * falls back to a one-button dialog, using the same retryCount field as the submission flow.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RetryResolver extends ResponseResolver<StatusMessage> {
    final TestActivity activity;
    final long time;
final int index;

    RetryResolver(TestActivity testActivity, Activity activity, String apiName, String requestParams, long time, int index) {
        super(activity, apiName, requestParams);
        this.activity = testActivity;
        this.time = time;
        this.index = index;
    }

    @Override
    public void success(StatusMessage statusMessage) {    }

    @Override
    public void failure(APIError error) {
        // Retries automatically before asking the user
        if (activity.retryCount < 2) {
            activity.runOnUiThread(new RetryRunnable(this));
        } else if (activity.retryCount == 2) {
            // Reset to 1, so pressing Retry allows one automatic resend (raising it to 2) before
            // the dialog shows again.
            activity.retryCount = 1;
            CommonDialog.getInstance(activity).showDialog("Error", error.getMessage(),
                    activity.getString(R.string.retry), false, new RetryDialogCallback(this));
        }
    }
}
