/*
 * The app's two-button question dialog: an optional title, a message, a positive and a negative
 * button. Either button closes the dialog and then tells the caller's ConfirmDialogListener which
 * one was tapped. The boolean each show takes says whether back or a tap outside may close the
 * dialog without an answer.
 * One instance serves the screen that asked for it last; showing again replaces the dialog on
 * screen, and dismiss (the screens call it from onDestroy) closes whatever is still showing.
 * The callers name the same calls differently (getInstance/create/with, show/showDialog/
 * showConfirmDialog); they all lead to show.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class CommonDialog2 {

    private static CommonDialog2 instance;

    private final Context context;
    private AlertDialog dialog;

    /**
     * The answer. Each method runs after the dialog has closed.
     */
    public interface ConfirmDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private CommonDialog2(Context context) {
        this.context = context;
    }

    public static CommonDialog2 getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CommonDialog2(context);
        }
        return instance;
    }

    public static CommonDialog2 create(Context context) {
        return getInstance(context);
    }

    public static CommonDialog2 with(Context context) {
        return getInstance(context);
    }

    public void show(String title, String message, String positiveText, String negativeText, boolean cancelable, final ConfirmDialogListener listener) {
        // A screen that is going away gets no new window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, (d, which) -> {
            d.dismiss();
            if (listener != null) {
                listener.onPositiveClick();
            }
        });
        builder.setNegativeButton(negativeText, (d, which) -> {
            d.dismiss();
            if (listener != null) {
                listener.onNegativeClick();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void showDialog(String title, String message, String positiveText, String negativeText, boolean cancelable, ConfirmDialogListener listener) {
        show(title, message, positiveText, negativeText, cancelable, listener);
    }

    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, boolean cancelable, ConfirmDialogListener listener) {
        show(title, message, positiveText, negativeText, cancelable, listener);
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
