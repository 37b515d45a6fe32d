package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils2;

/**
 * Handles the follow/unfollow response. A non-empty, non-numeric body is treated as an error
 * message.
 */
class FollowResponseResolver extends ResponseResolver<String> {
    final ForumAnswerMenuListener answerListener;

    FollowResponseResolver(ForumAnswerMenuListener answerListener, Activity activity, boolean showProgress, boolean isCache, String disableApiName, String params) {
        super(activity, showProgress, isCache, disableApiName, params);
        this.answerListener = answerListener;
    }

    @Override
    public void success(String responseBody) {
        // In this branch the message is shown as a warning and the post's follow flag is left
        // unchanged.
        if (!TextUtils.isEmpty(responseBody) && !AppUtils2.isNumeric(responseBody)) {
            CommonDialog.getInstance(answerListener.clickListener.forumAdapter.activity)
                    .show(answerListener.clickListener.forumAdapter.activity.getString(R.string.warning), responseBody,
                            answerListener.clickListener.forumAdapter.activity.getString(R.string.okay), false, new NoOpDialogCallback(this));
        } else {
            // An empty or numeric body counts as success, so the flag becomes the opposite of the
            // state when the menu opened.
            answerListener.clickListener.post.setIsFollow(!answerListener.follow);
        }
    }

    /**
     * Failures are ignored, leaving the follow flag as it was.
     */
    @Override
    public void failure(APIError error) {
    }
}
