/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's intent-flow controller):
 * drives a UPI intent payment for the payment screen. It shows the progress view while the
 * gateway's "initiate" call runs, reads the answer into a PaymentResponse (fields under their own
 * names; anything unreadable gives null, which the screen reports as error 1002), launches the
 * chosen UPI app with the upi:// link for a result (request 101), and ends the payment with a
 * status. The gateway's status call can't be had, so an ended payment is reported to the merchant
 * callback as it stands: a status other than success is a failure. A "command_request" answer goes
 * to the callback's onCommandResponse.
 */
package com.payu.upisdk.upiintent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiinterface.UpiResponseListener;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UpiIntentController implements PayuNetworkAsyncTaskInterface {
    public Activity activity;
    public String command;
    public String postData;
    public PayUProgressDialog progressDialog;
    private String intentData;

    public UpiIntentController(Activity activity) {
        this.activity = activity;
    }

    public UpiIntentController(Activity activity, String postData) {
        this.activity = activity;
        this.postData = postData;
    }

    public UpiIntentController(Activity activity, String postData, String intentData) {
        this.activity = activity;
        this.postData = postData;
        this.intentData = intentData;
    }

    /** Shows the progress view (the merchant's own, else the default) while the payment is initiated. */
    public void prepare() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        View view = UpiSdkHolder.SINGLETON.progressDialogCustomView;
        progressDialog = new PayUProgressDialog(activity, view);
        if (view == null)
            progressDialog.setPayUDialogSettings(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onPayuNetworkAsyncTaskResponse(String output, String tag) {
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + " " + tag + " response " + output);
        if ("initiate".equals(tag)) {
            dismissProgress();
            if (activity instanceof UpiResponseListener && !activity.isFinishing() && !activity.isDestroyed()) {
                PaymentResponse response = parseResponse(output);
                if (response != null)
                    intentData = response.intentData;
                ((UpiResponseListener) activity).onPaymentResponse(response);
            }
        } else if ("command_request".equals(tag)) {
            PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
            if (callback != null)
                callback.onCommandResponse(output, command);
        }
    }

    /** Opens the UPI app of the package with the payment's upi:// link. */
    public void launchApp(String packageName) {
        if (activity == null)
            return;
        if (intentData == null) {
            sendStatus("failure", "No UPI link in the gateway's answer");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentData));
        intent.setPackage(packageName);
        activity.startActivityForResult(intent, 101);
    }

    /** Ends the payment with the status and reason and closes the payment screen. */
    public void sendStatus(String status, String reason) {
        dismissProgress();
        PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
        String txnId = UpiUtils.parsePostData(postData).get("txnid");
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("reason", reason);
            result.put("txnid", txnId);
        } catch (JSONException ignored) {
        }
        if (callback != null) {
            if ("success".equalsIgnoreCase(status))
                callback.onPaymentSuccess(result.toString(), null);
            else
                callback.onPaymentFailure(result.toString(), null);
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
            activity.finish();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    private static PaymentResponse parseResponse(String output) {
        if (output == null)
            return null;
        try {
            JSONObject json = new JSONObject(output);
            PaymentResponse response = new PaymentResponse();
            response.referenceId = json.optString("referenceId", null);
            response.messageDigest = json.optString("messageDigest", null);
            response.pushServiceUrl = json.optString("pushServiceUrl", null);
            response.intentData = json.optString("intentData", null);
            response.errorCode = json.optInt("errorCode", 0);
            response.errCd = json.optString("errCd", null);
            JSONArray apps = json.optJSONArray("installedAppInfo");
            if (apps != null) {
                response.installedAppInfo = new ArrayList<>();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    InstalledAppInfo info = new InstalledAppInfo(app.optString("appName", null), app.optString("packageName", null));
                    info.serverData = app.optString("serverData", null);
                    response.installedAppInfo.add(info);
                }
            }
            SocketPaymentResponse socket = new SocketPaymentResponse();
            socket.setReferenceId(response.referenceId);
            socket.setPushServiceUrl(response.pushServiceUrl);
            socket.setUpiPushDisabled(json.optString("upiPushDisabled", null));
            socket.setUpiServicePollInterval(json.optString("upiServicePollInterval", null));
            socket.setSdkUpiPushExpiry(json.optString("sdkUpiPushExpiry", null));
            socket.setSdkUpiVerificationInterval(json.optString("sdkUpiVerificationInterval", null));
            response.socketResponse = socket;
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
