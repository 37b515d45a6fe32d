/*
 * The app's one-button message dialog: an optional title, a message and one button whose tap
 * closes the dialog and then runs the caller's DialogCallback. The boolean each show takes says
 * whether back or a tap outside may close the dialog (then the callback does not run).
 * One instance serves the screen that asked for it last; showing again replaces the dialog on
 * screen, and dismiss (the screens call it from onDestroy) closes whatever is still showing.
 * The callers name the same calls differently (getInstance/create/with/from, show/showDialog/
 * showAlert/...); they all lead to show.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class CommonDialog {

    private static CommonDialog instance;

    private final Context context;
    private AlertDialog dialog;

    /**
     * The button's action. It runs after the dialog has closed.
     */
    public interface DialogCallback {
        void onOkClick();
    }

    private CommonDialog(Context context) {
        this.context = context;
    }

    public static CommonDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CommonDialog(context);
        }
        return instance;
    }

    public static CommonDialog create(Context context) {
        return getInstance(context);
    }

    public static CommonDialog with(Context context) {
        return getInstance(context);
    }

    public static CommonDialog from(Context context) {
        return getInstance(context);
    }

    public void show(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        showStyledAlert(title, message, buttonText, cancelable, callback, false);
    }

    public void showDialog(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        show(title, message, buttonText, cancelable, callback);
    }

    public void showAlert(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        show(title, message, buttonText, cancelable, callback);
    }

    public void showAlertDialog(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        show(title, message, buttonText, cancelable, callback);
    }

    public void showWithCallback(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        show(title, message, buttonText, cancelable, callback);
    }

    /**
     * darkMode picks the dark dialog theme instead of the light one.
     */
    public void showStyledAlert(String title, String message, String buttonText, boolean cancelable, final DialogCallback callback, boolean darkMode) {
        // A screen that is going away gets no new window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, darkMode
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(buttonText, (d, which) -> {
            d.dismiss();
            if (callback != null) {
                callback.onOkClick();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismissDialog() {
        dismiss();
    }
}
