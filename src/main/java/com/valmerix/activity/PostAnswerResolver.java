/*
 * Handles the server reply to posting an answer from QuestionActivity and works directly on that
 * activity's fields. An accepted answer clears the input, schedules a refresh, clicks the cancel
 * button and reloads the questions. A blocked or 406 reply that carries an existing answer id
 * opens an alert whose buttons go to OkClickListener and DismissClickListener. Any other refusal
 * shows a warning dialog.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class PostAnswerResolver extends ResponseResolver<StatusMessage> {
    final QuestionActivity activity;

    PostAnswerResolver(QuestionActivity questionActivity, Activity hostActivity, boolean showProgress, boolean cancelable, String apiName, String requestParams) {
        super(hostActivity, showProgress, cancelable, apiName, requestParams);
        this.activity = questionActivity;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // An answer counts as accepted only when it is both not blocked and not status 406.
        if (!statusMessage.isBlocked() && statusMessage.getStatus() != 406) {
            activity.answerInput.setText("");

            // scheduleRefresh is passed true exactly when the forum post list holds one entry.
            activity.scheduleRefresh(activity.forumPosts.size() == 1);
            activity.cancelButton.performClick();
            activity.refreshQuestions();
        } else if (statusMessage.getAlreadyAnsweredId() > 0) {
            // This branch is reached only for a blocked or 406 reply with an already-answered id
            // above zero. An id of zero or below falls through to the plain warning instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.ic_valmerix_50dp)
                    .setTitle(R.string.valmerix)
                    .setMessage(statusMessage.getMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.okay_sure, new OkClickListener(this, statusMessage))
                    .setNegativeButton(R.string.edit_answer, new DismissClickListener(this));
            // The dialog is stored on the activity before the lifecycle check, so the reference is
            // replaced even when the dialog is not shown.
            activity.alertDialog = builder.create();
            // Showing a dialog for a finishing or destroyed activity would fail, so show and the
            // button styling are skipped in that case.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.alertDialog.show();
                // AlertDialog creates its buttons during show(), so the negative button is looked
                // up only after showing, and a null result is tolerated.
                Button negativeButton = activity.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                }
            }

        } else {
            CommonDialog.getInstance(activity)
                    .showDialog(activity.getString(R.string.warning), statusMessage.getMessage(), activity.getString(R.string.okay), false, new EmptyDialogCallback(this));
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
