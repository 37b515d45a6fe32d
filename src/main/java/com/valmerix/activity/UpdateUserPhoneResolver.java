/*
 * Handles the server's reply to the phone update sent by PhoneInputActivity.updatePhone. On status
 * 200 it logs a verification event, stores the country code and phone in the session's user data
 * with the mobile marked verified, and finishes the activity with the number as its result. Any
 * other status shows an error dialog whose retry button sends the same update again.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class UpdateUserPhoneResolver extends ResponseResolver<StatusMessage> {

    final String countryCode, phone;
    final PhoneInputActivity phoneActivity;

    UpdateUserPhoneResolver(PhoneInputActivity phoneInputActivity, Activity context, boolean showProgress, boolean cancelable, String apiName, String params, String countryCode, String phone) {
        super(context, showProgress, cancelable, apiName, params);
        this.phoneActivity = phoneInputActivity;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // The status inside the reply decides the branch; any value other than 200 shows the retry
        // dialog.
        if (statusMessage.getStatus() == 200) {
            phoneActivity.analytics.logEvent("Phone_Number_screen_verified", null);
            UserData userData = phoneActivity.session.getUserData();
            userData.setIsdCode(countryCode);
            userData.setPhone(phone);
            userData.setMobileVerified(true);
            // User data is saved before the result is set and the activity finishes.
            phoneActivity.session.saveUserData(userData);
            Intent intent = new Intent();
            intent.setData(Uri.parse(countryCode + "-" + phone));
            phoneActivity.setResult(Activity.RESULT_OK, intent);
            phoneActivity.finish();
        } else {
            CommonDialog2.getInstance(phoneActivity).showDialog(phoneActivity.getString(R.string.error), statusMessage.getMessage(), phoneActivity.getString(R.string.retry), phoneActivity.getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onPositiveClick() {
                    // Retry runs on the UI thread and reuses the stored phone and country code, so
                    // updatePhone creates a new resolver for the repeated request.
                    phoneActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            phoneActivity.updatePhone(phone, countryCode);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
