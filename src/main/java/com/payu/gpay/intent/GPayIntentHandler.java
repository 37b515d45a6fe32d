package com.payu.gpay.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.payu.gpay.PaymentResponse;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GPayIntentHandler implements PayuNetworkAsyncTaskInterface {

    /**
     * The activity is kept only while it is alive, so activityRef stays null for a finishing or
     * destroyed one. Analytics is still built whenever the activity is non-null.
     */
    public GPayIntentHandler(Activity activity, String paymentParams) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activityRef = new WeakReference<>(activity);
        }
        this.txnParams = paymentParams;
        if (activity != null) {
            analytics = (PayUAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);
        }
    }

    /**
     * Weak so the handler does not keep the activity alive; it can be null or cleared, which is
     * why each use checks get().
     */
    private WeakReference<Activity> activityRef;
    private String txnParams;
    /**
     * Null when the constructor got no activity; verifyTransaction creates it in that case, so the
     * VERIFY branch can log.
     */
    private PayUAnalytics analytics;

    /**
     * Replaces the stored activity without the constructor's liveness check. A non-empty
     * intentURIData takes priority over the separate merchant fields. Malformed JSON is only
     * printed, and a null payload does nothing.
     */
    public void startPayment(String data, String paymentParams, Activity activity) {
        activityRef = new WeakReference<>(activity);

        Intent intent = new Intent();

        StringBuilder stringBuilder = new StringBuilder();

        // Pins the intent to a single app package, so only that app can resolve the URI.
        intent.setPackage("com.google.android.apps.nbu.paisa.user");


        if (data != null) {
            try {

                JSONObject jsonObject = new JSONObject(data);

                if (hasIntentUri(jsonObject)) {

                    launchUpiIntent(intent, stringBuilder.append("upi://pay?" + jsonObject.getString("intentURIData")));


                } else {
                    // All four keys are required; if any is missing, nothing is launched and no
                    // callback fires.
                    if (jsonObject.has("merchantVpa") && jsonObject.has("merchantName") && jsonObject.has("amount") && jsonObject.has("referenceId")) {
                        GPayLogger.logDebug("JSON: " + jsonObject.toString());

                        stringBuilder.append("upi://pay?pa=");
                        stringBuilder.append(jsonObject.getString("merchantVpa"));
                        stringBuilder.append("&pn=");
                        stringBuilder.append(jsonObject.optString("merchantName"));
                        stringBuilder.append("&am=");
                        stringBuilder.append(jsonObject.optString("amount"));
                        stringBuilder.append("&tr=");
                        stringBuilder.append(jsonObject.optString("referenceId"));



                        HashMap<String, String> transactionDetails = GPayUtils.parseQueryString(paymentParams);
                        // Without a txnid in paymentParams the URI is dropped silently, so a
                        // launch needs both inputs.
                        if(transactionDetails.containsKey("txnid")) {
                            GPayLogger.logDebug("Transaction Id: " + transactionDetails.get("txnid"));
                            String txnId = transactionDetails.get("txnid");
                            stringBuilder.append("&tid=" + txnId);
                            stringBuilder.append("&tn=");
                            stringBuilder.append(jsonObject.optString("merchantName") + " Order Id  " + txnId);

                            GPayLogger.logDebug("Path >> " + stringBuilder);

                            launchUpiIntent(intent, stringBuilder);
                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * optString gives an empty string for an absent key, so this is true only when intentURIData
     * holds at least one character; a null object gives false.
     */
    public boolean hasIntentUri(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optString("intentURIData").length() > 0;
    }

    /**
     * If the activity is alive but no installed app resolves the intent, nothing happens. The
     * error callback with code 103 fires only when the activity reference is missing or cleared.
     */
    private void launchUpiIntent(Intent intent, StringBuilder stringBuilder) {
        intent.setData(Uri.parse(String.valueOf(stringBuilder)));

        if (activityRef != null && activityRef.get() != null) {

            if (intent.resolveActivity(activityRef.get().getPackageManager()) != null) {
                activityRef.get().startActivityForResult(intent, 103);
            }

        } else {

            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(103, "Unable to find Gpay UPI App.");
            }

        }
    }

    private String verifyPostData;

    /**
     * Does nothing unless the activity is alive, and action must be non-null. Matching ignores
     * case: cancel maps to cancelTxn, fail maps to failTxn, and anything else maps to finish. For
     * example, fail, timeout and INTENT give
     * action=failTxn&failureReason=timeout&gpay_paymentType=INTENT. The progress dialog shown here
     * is dismissed when the VERIFY reply arrives.
     */
    public void verifyTransaction(String action, String failureReason, Activity activity, PaymentResponse paymentResponse, String paymentType) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activityRef = new WeakReference<>(activity);
            if (analytics == null) {
                analytics = (PayUAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);
            }

            if (activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                GPayUtils.showProgressDialog(activityRef.get(), GPayConfig.SINGLETON.getPayUCustomDialogView());
            }

            if (action.equalsIgnoreCase("cancel")) {
                action = "cancelTxn";
            } else if(action.equalsIgnoreCase("fail")) {
                action = "failTxn";
            } else {
                action = "finish";
            }

            verifyPostData = "action=" + action + "&failureReason=" + failureReason + "&gpay_paymentType=" + paymentType;

            PayUNetworkAsyncTaskData networkAsyncTaskData = new PayUNetworkAsyncTaskData();
            networkAsyncTaskData.setHttpMethod("POST");
            networkAsyncTaskData.setPostData(String.valueOf(verifyPostData));
            networkAsyncTaskData.setHttpMethod("POST");
            GPayLogger.logDebug("Class Name: " + GPayIntentHandler.class.getCanonicalName() + "Verify Url " + paymentResponse.getAmount());
            GPayLogger.logDebug("Class Name: " + GPayIntentHandler.class.getCanonicalName() + "Verify Postdata " + verifyPostData);
            // The request URL is the value of paymentResponse.getAmount(), so paymentResponse must
            // be non-null.
            networkAsyncTaskData.setUrl(paymentResponse.getAmount());
            // The VERIFY tag routes the reply to the matching case below, and the thread-pool
            // executor lets the task run alongside other AsyncTasks.
            PayUNetworkAsyncTask asyncTask = new PayUNetworkAsyncTask(this, "VERIFY");
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, networkAsyncTaskData);

        }
    }

    @Override
    public void onPayuNetworkAsyncTaskResponse(String result, String verificationType) {
        switch (verificationType) {
            case "updateGpayStatus":
                GPayLogger.logDebug(result);
                break;

            case "VERIFY":
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                    GPayUtils.dismissProgressDialog(activityRef.get());
                }
                if (!TextUtils.isEmpty(result)) {
                    // The decoded reply is passed to the callback as payuResponse, with a null
                    // merchantResponse.
                    String decodedResponse = GPayUtils.base64Decode(result);
                    if (decodedResponse != null) {
                        GPayLogger.logDebug(decodedResponse);
                    }

                    String responseStatus = GPayUtils.parseResultStatus(decodedResponse);
                    // Only failure, in any case, counts as a failed payment; any other status,
                    // such as pending, takes the success branch.
                    if (responseStatus.equalsIgnoreCase("failure")) {

                        GPayLogger.logDebug("Status Failure " + "PaymentHandler gpaysdk ");
                        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                            // The key and txnid are read from txnParams for each event.
                            analytics.log(GPayUtils.buildEventJson(activityRef.get().getApplicationContext(), "trxn_status_gpay_sdk", "failure_transaction", GPayUtils.parseQueryString(txnParams).get("key"), GPayUtils.parseQueryString(txnParams).get("txnid")));
                        }

                        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                            GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(decodedResponse, null);
                        }
                    } else {
                        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                            analytics.log(GPayUtils.buildEventJson(activityRef.get().getApplicationContext(), "trxn_status_gpay_sdk", "success_transaction", GPayUtils.parseQueryString(txnParams).get("key"), GPayUtils.parseQueryString(txnParams).get("txnid")));
                        }


                        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                            GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentSuccess(decodedResponse, null);
                        }
                    }
                } else {
                    // An empty or null reply is reported as a failure with both responses null.
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        analytics.log(GPayUtils.buildEventJson(activityRef.get().getApplicationContext(), "trxn_status_gpay_sdk", "failure_transaction", GPayUtils.parseQueryString(txnParams).get("key"), GPayUtils.parseQueryString(txnParams).get("txnid")));
                    }

                    GPayLogger.logDebug("Status Failure " + "else " + "PaymentHandler gpaysdk ");

                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(null, null);
                    }
                }
                // The activity is finished after every VERIFY reply, whatever the outcome.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                    activityRef.get().finish();
                }
                break;

        }
    }

    /**
     * Posts txnStatus=updateGpayStatus&GPayMessage=<status> to the same getAmount() URL. It checks
     * no activity and shows no dialog.
     */
    public void sendStatusUpdate(String status, PaymentResponse paymentResponse) {
        String upiUpdateStatusPostData = "txnStatus=updateGpayStatus&GPayMessage=" + status;

        PayUNetworkAsyncTaskData networkAsyncTaskData = new PayUNetworkAsyncTaskData();
        networkAsyncTaskData.setHttpMethod("POST");
        networkAsyncTaskData.setPostData(upiUpdateStatusPostData);
        networkAsyncTaskData.setUrl(paymentResponse.getAmount());
        PayUNetworkAsyncTask asyncTask = new PayUNetworkAsyncTask(this, "updateGpayStatus");
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, networkAsyncTaskData);
    }


}
