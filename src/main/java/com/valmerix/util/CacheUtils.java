/*
 * Shows a verification dialog from an Activity: showMessage builds it, and every other public
 * method passes its arguments straight to showMessage, so all of them produce the same dialog.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.activity.PhoneInputActivity;

/**
 * The prompt shown when an action needs a verified mobile number (posting, following, reporting,
 * some payment options): the caller's message, or a general one when it passes "", with a
 * button that opens the phone number screen.
 */
public class CacheUtils {
    /**
     * Shown when the caller's message is null or empty.
     */
    static final String DEFAULT_MESSAGE = "Please verify your mobile number to continue.";

    public static void showMessage(final Activity activity, String message) {
        // A dialog needs a live window, so a null or finishing Activity gets nothing and no error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Verify mobile number")
                .setMessage(TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message)
                .setPositiveButton("Verify", (dialog, which) -> {
                    // Verify closes the dialog, then opens PhoneInputActivity on top of the
                    // caller; Cancel and a back press only close it.
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, PhoneInputActivity.class));
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    /**
     * This method and the eight below are aliases: none adds behaviour beyond showMessage, so
     * changing showMessage changes all of them.
     */
    public static void requestMobileVerification(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showPhoneVerification(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void promptLogin(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void handleUnverifiedUser(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void openMobileVerification(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showMobileVerificationDialog(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showVerifyMobileDialog(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showMobileVerification(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showVerifyDialog(Activity activity, String message) {
        showMessage(activity, message);
    }
}
