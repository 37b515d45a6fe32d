/*
 * Handles the server reply to a profile update and works directly on EditProfileActivity's fields.
 * Failure re-enables the update button. A reply with a positive user id and a non-empty token is
 * stored in the session, refreshes the views and broadcasts "profile_updated". Then it either
 * plays a colour-swap animation or writes the new value inline, and posts DelayedFinishRunnable.
 * Any other reply shows an alert whose OK restores the button. After either outcome, pending
 * update and action flags are cleared and their work is run.
 */
package com.valmerix.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * activity is the screen whose views are changed; the separate Activity argument goes only to the
 * superclass. animate chooses the animated path, and updatedText is what the inline path displays.
 */
class ProfileUpdateResolver extends ResponseResolver<UserData> {
    final EditProfileActivity activity;
    final boolean animate;
    final String updatedText;

    ProfileUpdateResolver(final EditProfileActivity editProfileActivity, final Activity activity, final boolean showProgress, final boolean handleError, final String apiName, final String requestParams, final boolean animate, final String updatedText) {
        super(activity, showProgress, handleError, apiName, requestParams);
        this.activity = editProfileActivity;
        this.animate = animate;
        this.updatedText = updatedText;
    }

    @Override
    public void failure(final APIError apiError) {
        this.activity.updateButton.setText(R.string.update);
        this.activity.updateButton.setEnabled(true);
    }

    @Override
    public void success(final UserData userData) {
        // The reply counts as valid only when it is non-null, has a user id above zero and has a
        // non-empty token.
        if (userData != null && userData.getUserId() > 0L && !TextUtils.isEmpty(userData.getToken())) {
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofObject(this.activity.updateButton, "textColor", new ArgbEvaluator(), -1, -16638662).setDuration(200L), ObjectAnimator.ofObject(this.activity.updateButton, "backgroundColor", new ArgbEvaluator(), -16638662, -1).setDuration(200L));
            this.activity.userSession.setUserData(userData);
            this.activity.updateProfileViews();
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("profile_updated"));
            if (this.animate) {
                set.addListener(new SuccessAnimatorListener(this));
                set.start();
            }
            else {
                this.activity.fieldValueText.setText(this.updatedText);
                // Hiding the container closes the inline edit field.
                this.activity.binding.editField.container.setVisibility(View.GONE);
            }
            // Posted on both valid paths, but DelayedFinishRunnable acts only when animate is
            // true, so the inline path leaves the screen open.
            new Handler().postDelayed(new DelayedFinishRunnable(this), 500L);
        }
        else {
            CommonDialog.getInstance(this.activity).showAlert(this.activity.getString(R.string.warning), this.activity.getString(R.string.error_credentials), this.activity.getString(R.string.ok), false, new ResetButtonCallback(this));
        }
        // Checked after both valid and invalid replies. Each flag is cleared before its method
        // runs, so each reply triggers the queued work once.
        if (this.activity.pendingUpdate) {
            this.activity.pendingUpdate = false;
            this.activity.runPendingUpdate();
        }
        if (this.activity.pendingAction) {
            this.activity.pendingAction = false;
            this.activity.runPendingAction();
        }
    }
}
