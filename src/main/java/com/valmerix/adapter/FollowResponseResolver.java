/*
 * Handles the reply to the follow/unfollow request sent by FollowClickListener, working on the
 * same row through that listener's adapter, person and holder. A non-empty, non-numeric reply is
 * shown in a warning dialog and the button is left as it was. Any other reply toggles the button
 * based on its current text.
 * The second constructor serves ForumAnswerMenuListener (a forum answer's follow menu item); its
 * replies go to answerSuccess, which flips the post's follow flag instead.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils2;

class FollowResponseResolver extends ResponseResolver<String> {
    final FollowClickListener clickListener;
    final ForumAnswerMenuListener answerListener;

    FollowResponseResolver(FollowClickListener fcl, Activity mActivity, boolean showErrorToast, boolean showError, String apiName, String parameters) {
        super(mActivity, showErrorToast, showError, apiName, parameters);
        clickListener = fcl;
        this.answerListener = null;
    }

    FollowResponseResolver(ForumAnswerMenuListener answerListener, Activity activity, boolean showProgress, boolean isCache, String disableApiName, String params) {
        super(activity, showProgress, isCache, disableApiName, params);
        this.clickListener = null;
        this.answerListener = answerListener;
    }

    @Override
    public void success(String task) {
        if (answerListener != null) {
            answerSuccess(task);
            return;
        }
        // A non-numeric response is a message to show instead of toggling the state
        if(!TextUtils.isEmpty(task) && !AppUtils2.isNumeric(task)) {
            CommonDialog.getInstance((Activity) clickListener.adapter.context)
                    .showAlertDialog(clickListener.adapter.context.getString(R.string.warning),
                            task, clickListener.adapter.context.getString(R.string.okay), false, new FollowDialogCallback(this));
        } else if (!clickListener.holder.followButton.getText().toString().equalsIgnoreCase(clickListener.adapter.context.getString(R.string.follow))
                && !clickListener.holder.followButton.getText().toString().equalsIgnoreCase(clickListener.adapter.context.getString(R.string.follow_back))) {
            // Reached when the label is neither follow nor follow back, meaning the row showed
            // following. It reverts in red to follow back if the person follows the user, else to
            // follow.
            clickListener.holder.followButton.setTextColor(clickListener.adapter.context.getResources().getColor(R.color.red));
            if (clickListener.person.isFollowing()) {
                clickListener.holder.followButton.setText(R.string.follow_back);
            } else {
                clickListener.holder.followButton.setText(R.string.follow);
            }
        } else {
            // The label was follow or follow back, so the row now shows following in dark text.
            clickListener.holder.followButton.setTextColor(clickListener.adapter.context.getResources().getColor(R.color.almost_black));
            clickListener.holder.followButton.setText(R.string.following);
        }
    }

    /**
     * Failures are ignored, leaving the follow flag as it was.
     */
    @Override
    public void failure(APIError ber) {

    }

    /**
     * Handles the follow/unfollow response. A non-empty, non-numeric body is treated as an error
     * message.
     */
    private void answerSuccess(String responseBody) {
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

}
