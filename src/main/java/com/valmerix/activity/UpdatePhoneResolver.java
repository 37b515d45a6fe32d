/*
 * Handles the reply to updateUserPhone for PhoneVerifyActivity. Status 200 saves the country code
 * and number into the session's user data, marks the mobile as verified, and finishes the activity
 * with the number as result data. Any other status shows the server message with a retry option,
 * which DialogListenerImpl turns into another updatePhone call with the same values.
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

class UpdatePhoneResolver extends ResponseResolver<StatusMessage> {
    final PhoneVerifyActivity activity;
    /**
     * These are kept so the success path can store exactly what was sent and the retry path can
     * resend it unchanged.
     */
    final String countryCode;
    final String phone;

    UpdatePhoneResolver(PhoneVerifyActivity phoneVerifyActivity, Activity hostActivity, boolean showProgress, boolean cancelable, String apiName, String requestParams, String countryCode, String phone) {
        super(hostActivity, showProgress, cancelable, apiName, requestParams);
        this.activity = phoneVerifyActivity;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // Only status 200 counts as success. Every other status goes to the retry dialog.
        if (statusMessage.getStatus() == 200) {
            activity.analytics.logEvent("Phone_Number_screen_verified", null);
            UserData userData = activity.session.getUserData();
            // The country code and number are stored separately in the user data but joined as
            // "code-number" in the result URI, matching the format of the Done button.
            userData.setIsdCode(countryCode);
            userData.setPhone(phone);
            userData.setMobileVerified(true);
            // The edited user data is written back through the session before the result is set
            // and the activity finishes.
            activity.session.setUserData(userData);
            Intent returnIntent = new Intent();
            returnIntent.setData(Uri.parse(countryCode + "-" + phone));
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        } else {
            CommonDialog2.getInstance(activity)
                    .showDialog(activity.getString(R.string.error), statusMessage.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new DialogListenerImpl(this));
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
