/*
 * Turns the share-link reply into a share through AppUtils2.shareScreenshot, with text built from
 * the question and the returned URL. The afterAnswer flag chooses between the "my answer" and the
 * "couldn't find the answer" message, and between their analytics events. An empty URL shows a
 * generic error, and a failed request offers a retry through RetryShareCallback, which calls
 * shareQuestion again.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils2;

class ShareLinkResolver extends ResponseResolver<StatusMessage> {
    final QuestionActivity activity;
    final boolean afterAnswer;

    ShareLinkResolver(QuestionActivity questionActivity, Activity hostActivity, boolean showProgress, boolean cancelable, String apiName, String requestParams, boolean afterAnswer) {
        super(hostActivity, showProgress, cancelable, apiName, requestParams);
        this.activity = questionActivity;
        this.afterAnswer = afterAnswer;
    }

    @Override
    public void failure(APIError error) {
        // The progress dialog is dismissed before the retry dialog so the two never overlap, and
        // success does the same.
        ProgressDialogHelper.dismiss();
        CommonDialog2.getInstance(this.activity)
                .showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false, new RetryShareCallback(this));
    }

    @Override
    public void success(StatusMessage statusMessage) {
        ProgressDialogHelper.dismiss();
        // A null or empty URL is treated as an error even though the request itself succeeded.
        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
            String url = statusMessage.getUrl();
            // The question is stripped of HTML and cut to at most 100 characters. For example, a
            // 250-character question gives its first 100 characters, while a 40-character one is
            // kept whole, because min is then 40.
            String stripHtmlTags = AppUtils2.stripHtmlTags(this.activity.questionText);
            int min = Math.min(stripHtmlTags.length(), 100);
            if (this.afterAnswer) {
                this.activity.analytics.logEvent("Posting_Answer_Share_Click", null);
                AppUtils2.shareScreenshot(this.activity, "Hey, check out my answer to this question \"" + stripHtmlTags.substring(0, min) + "\" Do Upvote, if you like it! " + url);
                // Returning here keeps the unanswered share text and its event from also running.
                return;
            }
            this.activity.analytics.logEvent("Question_Screen_Share_Click", null);
            AppUtils2.shareScreenshot(this.activity, "Hey, I couldn't find the answer to this question \"" + stripHtmlTags.substring(0, min) + "\" , Please help out by answering this question on StudyNest. " + url);
            return;
        }
        // Reached only when the URL is empty. Its OK callback takes no further action.
        CommonDialog.getInstance(this.activity)
                .showDialog(null, this.activity.getString(R.string.something_went_wrong), "OK", false, new SomethingWrongCallback(this));
    }

}
