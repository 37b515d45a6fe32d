/*
 * Handles the reply to saving time spent on a content page. Success only logs the body, while
 * failure retries and tracks attempts in the activity's shared currentIndex counter.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DebugLog;

import java.io.IOException;

import okhttp3.ResponseBody;

class SaveTimeSpentResolver extends ResponseResolver<ResponseBody> {

    final long timeSpent;
    final ContentPageActivity activity;

    SaveTimeSpentResolver(ContentPageActivity contentPageActivity, Activity activity, String apiName, String request, long timeSpent) {
        super(activity, apiName, request);
        this.activity = contentPageActivity;
        this.timeSpent = timeSpent;
    }

    @Override
    public void failure(APIError error) {
        DebugLog.log("#streak", "contetpage_ tosaveTImespent_response" + error.getMessage());
        // Retry automatically a few times, then let the user retry from a dialog
        if (this.activity.currentIndex < 3) {
            this.activity.runOnUiThread(new RetryTimeSpentRunnable(this));
        } else if (this.activity.currentIndex == 3) {
            this.activity.currentIndex = 1;
            CommonDialog.getInstance(this.activity).showStyledAlert("Error", error.getMessage(), this.activity.getString(R.string.retry), true, new RetryTimeSpentDialogListener(this), this.activity.darkMode);
        }
    }

    @Override
    public void success(ResponseBody responseBody) {
        // string() reads the body and can throw IOException; that error is only printed.
        try {
            DebugLog.log("#streak", "contetpage_ tosaveTImespent_response" + responseBody.string());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
