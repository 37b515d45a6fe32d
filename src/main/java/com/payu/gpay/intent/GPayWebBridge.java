/*
 * Receives payment results from a web page through methods exposed to JavaScript and turns them
 * into one callback on GPayConfig.SINGLETON before finishing the activity. The page first reports
 * the PayU outcome through onPayuSuccess or onPayuFailure, which record isSuccess and
 * responseData, log analytics and start a 100-second timer. A later onSuccess or onFailure stores
 * resultMessage and finishes at once, cancelling the timer. If neither arrives, the timer finishes
 * with whatever was recorded. onCancel skips the callback and returns a cancelled activity result
 * instead.
 */
package com.payu.gpay.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.payu.gpay.R;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;

public class GPayWebBridge {

    private CountDownTimer timer;
    private Activity activity;
    private String resultMessage;
    private String responseData;
    private PayUAnalytics analytics;
    /**
     * Decides which callback finishWithResult fires; because it starts false, finishing before any
     * PayU result reports failure.
     */
    private Boolean isSuccess = false;

    public GPayWebBridge(Activity activity, PayUAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }

    private void startTimeout() {
        // 100000 ms in total with 1000 ms ticks; ticks do nothing and only onFinish matters.
        timer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                // The activity is checked both before posting and inside the Runnable because it
                // can finish in between; after onCancel or an earlier finish, the timeout does
                // nothing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                finishWithResult();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * A null or blank status is skipped and any exception is caught, so a logging error does not
     * interrupt the payment flow.
     */
    private void logTransaction(String event, String status) {
        try {

            if (status != null && !status.trim().equalsIgnoreCase("")) {
                if (activity != null && !activity.isFinishing()&& !activity.isDestroyed()) {
                    analytics.log(GPayUtils.buildEventJson(activity.getApplicationContext(), event, status.toLowerCase(), null, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer is cancelled first so the timeout does not deliver the result again. The callback
     * and finish run on the UI thread because JavaScript interface calls arrive on a background
     * thread.
     */
    private void finishWithResult() {

        if (timer != null) {
            timer.cancel();
        }

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // The outcome follows isSuccess, not which method triggered this, e.g.
                        // onPayuSuccess followed by onFailure still fires onPaymentSuccess.
                        if (isSuccess) {
                            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentSuccess(responseData, resultMessage);
                            }
                        } else {
                            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(responseData, resultMessage);
                            }
                        }

                    }
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }

                }
            });
        }
    }


    /**
     * Called from JavaScript with the result message; stores it and
     * finishes the activity with the payment result.
     *
     * @param message result message from the web page
     */
    @JavascriptInterface
    public void onSuccess(final String message) {
        // The message becomes merchantResponse; responseData stays null if no PayU result came
        // first.
        GPayLogger.logDebug("Javascript onSuccess " + message);
        resultMessage = message;
        finishWithResult();
    }

    @JavascriptInterface
    public void onPayuSuccess(final String message) {
        GPayLogger.logDebug("Javascript onPayuSuccess " + message);
        isSuccess = true;
        logTransaction("trxn_status_gpay_sdk", "success_transaction");
        responseData = message;
        GPayLogger.logDebug("onPayUSucess " + message);
        startTimeout();
    }

    @JavascriptInterface
    public void onPayuFailure(final String message) {
        GPayLogger.logDebug("Javascript onPayuFailure Result " + message);
        // With a null activity, nothing is recorded and earlier values remain, but the timer still
        // starts.
        if (activity != null) {
            logTransaction("trxn_status_gpay_sdk", "failure_transaction");
            isSuccess = false;
            responseData = message;
        }
        startTimeout();
    }


    /**
     * Called from JavaScript with the result message; stores it and
     * finishes the activity with the payment result.
     *
     * @param message result message from the web page
     */
    @JavascriptInterface
    public void onFailure(final String message) {
        GPayLogger.logDebug("Javascript onFailure " + "Result " + message);
        resultMessage = message;
        finishWithResult();

    }

    /**
     * Called from JavaScript on cancel without a message.
     */
    @JavascriptInterface
    public void onCancel() {
        GPayLogger.logDebug("Javascript onCancel ");

        onCancel("");
    }

    /**
     * Called from JavaScript on cancel; returns the message as a cancelled
     * activity result and finishes the activity.
     *
     * @param message result message from the web page
     */
    @JavascriptInterface
    public void onCancel(final String message) {
        GPayLogger.logDebug("Javascript onCancel " + message);

        // No callback is invoked on cancel; the message travels only in the result Intent extra,
        // keyed by the payu_network_result string resource.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed())
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    Intent intent = new Intent();
                    intent.putExtra(activity.getString(R.string.payu_network_result), message);
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                }
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }

            }
        });
    }

    @JavascriptInterface
    public void onSuccess() {
        GPayLogger.logDebug("Javascript onSuccess ");
        // Delegates with an empty message, so resultMessage becomes empty.
        onSuccess("");
    }
}
