/*
 * Stand-in for the Truecaller SDK's TruecallerSDK (com.truecaller.android.sdk.TruecallerSDK). The
 * Truecaller app can't be had here; it counts as installed, with the user in the settings
 * (standin.StandInSettings, standin.truecaller.*), when a phone number is set. getUserProfile then
 * opens the stand-in of the app's consent screen (standin.TruecallerAppActivity) for result under
 * request code 100; the screen forwards that result to onActivityResultObtained, which hands the
 * callback the shared profile (or error USER_DENIED when the user backed out). Without Truecaller
 * the callback is told that the user needs verifying another way.
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import standin.StandInSettings;
import standin.TruecallerAppActivity;

public class TruecallerSDK {

    public static final int SHARE_PROFILE_REQUEST_CODE = 100;

    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) throw new RuntimeException("Please call init() on TruecallerSDK first");
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    /** True when the Truecaller app (with a signed-in user) is on the device. */
    public boolean isUsable() {
        return !TextUtils.isEmpty(StandInSettings.get("standin.truecaller.phoneNumber"));
    }

    public void getUserProfile(Activity activity) {
        if (!isUsable()) {
            scope.callback.onVerificationRequired(null);
            return;
        }
        activity.startActivityForResult(new Intent(activity, TruecallerAppActivity.class), SHARE_PROFILE_REQUEST_CODE);
    }

    /** True when the result was the profile request's and went to the callback. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != SHARE_PROFILE_REQUEST_CODE) return false;
        TrueProfile profile = data == null ? null : data.getParcelableExtra(TruecallerAppActivity.EXTRA_PROFILE);
        if (resultCode == Activity.RESULT_OK && profile != null) {
            scope.callback.onSuccessProfileShared(profile);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        } else {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_INTERNAL));
        }
        return true;
    }
}
