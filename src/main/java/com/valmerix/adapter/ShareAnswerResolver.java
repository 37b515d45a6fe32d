/*
 * Handles the server reply to a request for a shareable forum link. On success it dismisses the
 * progress dialog and builds share text from the question, cut to at most 100 characters, plus the
 * returned URL. It then logs an answer-share or question-share analytics event and opens the
 * system share chooser. On failure it shows an error dialog whose retry option goes through
 * RetryDialogCallback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class ShareAnswerResolver extends ResponseResolver<StatusMessage> {
    /**
     * Quoted in the share text. It must be non-null because success reads its length.
     */
    final String question;
    final boolean isAnswer;
    /**
     * The answer flag and position are kept so a retry can rebuild the same request.
     */
    final int position;
    final ForumAdapter forumAdapter;

    ShareAnswerResolver(ForumAdapter forumAdapter, Activity activity, boolean showProgress, boolean isCache, String disableApiName, String params, String question, boolean isAnswer, int position) {
        super(activity, showProgress, isCache, disableApiName, params);
        this.forumAdapter = forumAdapter;
        this.question = question;
        this.isAnswer = isAnswer;
        this.position = position;
    }

    @Override
    public void failure(APIError error) {
        ProgressDialogHelper.dismiss();
        // On failure the user can retry, which reissues the whole share request through
        // shareForumLink.
        ProgressDialogHelper.dismiss();
        CommonDialog2.getInstance(forumAdapter.activity)
                .show("Error",
                        error.getMessage(),
                        forumAdapter.activity.getString(R.string.retry),
                        forumAdapter.activity.getString(R.string.cancel), false, new RetryDialogCallback(this));
    }

    @Override
    public void success(StatusMessage statusMessage) {
        ProgressDialogHelper.dismiss();
        String url = statusMessage.getUrl();
        int length = 100;
        // Sets the end of the quote so substring stays in range. For example, a 250-character
        // question is cut to its first 100 characters, and a 40-character question is kept whole.
        int min = Math.min(question.length(), length);

        if (isAnswer) {
            forumAdapter.analytics.logEvent("Posting_Answer_Share_Click", null);
            String query = "Hey, check out this answer to the question \"" + question.substring(0, min) + "\" Do Upvote, if you like it! " + url;
            Intent shareIntent = new Intent();
            // ACTION_SEND with EXTRA_TEXT and type text/plain lets any app that accepts plain text
            // take the message. Wrapping it in createChooser shows the app picker on every share.
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", query);
            shareIntent.setType("text/plain");
            forumAdapter.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));

        } else {
            forumAdapter.analytics.logEvent("Posting_Question_Share_Click", null);
            String query = "Hey, I couldn't find the answer to this question \"" + question.substring(0, min)
                    + "\" , Please help out by answering this question on LearnSpace. " + url;
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", query);
            shareIntent.setType("text/plain");
            forumAdapter.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
        }
    }
}
