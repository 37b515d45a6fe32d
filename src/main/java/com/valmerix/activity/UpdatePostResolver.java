/*
 * Handles the updateForumPost reply for an edit made through UpdatePostClickListener. Status 406
 * shows a warning whose OK closes the edit dialog through DialogDismissCallback. Any other status
 * reloads the questions, first scheduling a refresh unless skipRefresh is set.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class UpdatePostResolver extends ResponseResolver<StatusMessage> {
    final UpdatePostClickListener clickListener;
    /**
     * This is the edit dialog from the original click. Only the 406 path closes it.
     */
    final DialogInterface dialog;

    UpdatePostResolver(UpdatePostClickListener clickListener, Activity activity, String apiName, String requestParams, DialogInterface dialogInterface) {
        super(activity, apiName, requestParams);
        this.clickListener = clickListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        if (statusMessage.getStatus() == 406) {
            CommonDialog.getInstance(clickListener.activity)
                    .showDialog("Warning!", statusMessage.getMessage(), "OK", false, new DialogDismissCallback(this));
        } else {
            if (!clickListener.skipRefresh) {
                // scheduleRefresh gets true when exactly one forum post is loaded, the same test
                // PostAnswerResolver uses after posting an answer.
                clickListener.activity.scheduleRefresh(clickListener.activity.forumPosts.size() == 1);
            }
            clickListener.activity.refreshQuestions();
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
