/*
 * The app's blocking "please wait" dialog: a spinner with an optional message that the user cannot
 * close. One dialog at a time: showing again on the same screen only changes the message, showing
 * on another screen replaces it. dismiss (and its other names) closes it; screens call it when
 * their request answers and from BaseActivity when they go away.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressDialogHelper {

    private static ProgressDialog progressDialog;
    private static Activity owner;

    private ProgressDialogHelper() {
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing() && owner == activity) {
            progressDialog.setMessage(message);
            return;
        }
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        owner = activity;
        progressDialog.show();
    }

    public static void showWithMessage(Activity activity, String message) {
        show(activity, message);
    }

    public static void showProgress(Activity activity, String message) {
        show(activity, message);
    }

    /**
     * Changes the text of the dialog on screen; nothing happens when none is showing.
     */
    public static void updateMessage(String message) {
        if (isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // The dialog's window left with its screen.
            }
        }
        progressDialog = null;
        owner = null;
    }

    public static void hide() {
        dismiss();
    }

    public static void hideProgress() {
        dismiss();
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissProgress() {
        dismiss();
    }
}
