/*
 * Runs on the UI thread after OK is pressed on the already-answered alert. If the stored user data
 * exists and has a verified mobile, it clicks the question screen's cancel button and upvotes the
 * existing answer by its id. If the user data is missing or the number is unverified, it opens
 * phone verification instead.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;

class ProceedAfterVerifyRunnable implements Runnable {
    final OkClickListener dialogListener;

    ProceedAfterVerifyRunnable(OkClickListener okClickListener) {
        this.dialogListener = okClickListener;
    }

    @Override
    public void run() {

        UserData userData = this.dialogListener.resolver.activity.session.getUserData();
        if (userData != null && userData.isMobileVerified()) {
            this.dialogListener.resolver.activity.cancelButton.performClick();

            AppUtils2.upvoteForumPost2(this.dialogListener.resolver.activity,
                    String.valueOf(dialogListener.message.getAlreadyAnsweredId()));
        } else {
            CacheUtils.showPhoneVerification(this.dialogListener.resolver.activity, "");
        }
    }
}
