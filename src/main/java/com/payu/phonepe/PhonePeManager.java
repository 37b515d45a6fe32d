/*
 * Drives a two-stage payment flow for a host activity. init stores the merchant callback in
 * PhonePeConfig.SINGLETON, resolves the endpoints and posts a payment-options query; the JSON
 * reply decides whether the initialisation success or failure callback fires. startPayment
 * prepares the form-encoded post data, initialises the intent SDK and asks it whether the app flow
 * can be shown. The answer arrives through onShouldShowResult. It either launches
 * PayUPhonePeActivity directly or sends a make_payment request, whose reply is parsed into a
 * PhonePeRequest for that activity. Network replies return through onPayuNetworkAsyncTaskResponse,
 * routed by tag.
 */
package com.payu.phonepe;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.phonepe.callbacks.PayUPhonePeCallback;
import com.payu.phonepe.callbacks.ShowPhonePeListener;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class PhonePeManager implements PayuNetworkAsyncTaskInterface ,ShowPhonePeListener{

    private View view;
    private PayUPhonePeCallback callback;
    /**
     * postData is rewritten across the flow. startPayment adds sdk_platform, then startPaymentFlow
     * either swaps PPINTENT for PHONEPE or appends txn_s2s_flow=2. key and txnId are later taken
     * from it and used by the analytics events in handleMakePaymentResponse.
     */
    private String postData, txnId, key, hash, var1;
    /**
     * Copied into each PhonePeRequest built by parseRequest; stays true until startPayment sets
     * it.
     */
    private boolean showProgress = true;
    private WeakReference<Activity> activityRef;
    private PayUAnalytics analytics;
    private PhonePeRequest paymentRequest;

    /**
     * Runs after the make_payment reply, once the progress dialog is dismissed. A parsed request
     * launches the activity in mode 1 with both the request and the post data. A null parse logs a
     * failure event and reports onPaymentOptionFailure through the callback held in the config
     * singleton, not the callback field.
     */
    private void handleMakePaymentResponse(String output) {
        PhonePeRequest request = parseRequest(output);
        if (request != null) {
            analytics.log(PhonePeUtils.buildAnalyticsEvent(activityRef.get(),
                    "phonepe_make_payment_response", "success", key, txnId));
            Intent intent = new Intent(activityRef.get(), PayUPhonePeActivity.class);
            intent.putExtra("paymentRequest", request);
            intent.putExtra("postdata", postData);
            intent.putExtra("payment_type", 1);
            activityRef.get().startActivity(intent);
        } else {
            analytics.log(PhonePeUtils.buildAnalyticsEvent(activityRef.get(),
                    "phonepe_make_payment_response", "failure", key, txnId));
            PhonePeConfig.SINGLETON.getCallback().onPaymentOptionFailure(null, null);
        }
    }

    /**
     * Only the presence of ibiboCodes.cashcard.PPINTENT counts and reports success with true. Any
     * other reply, including null or malformed JSON, reports failure code 1.
     */
    private void handleCheckPaymentOption(String output) {
        PayULogger.log(" PPintent response check "+ output);
        boolean ppIntent = hasPhonePeIntent(output);
        if (ppIntent) {
            PhonePeConfig.SINGLETON.getCallback().onPaymentOptionInitialisationSuccess(ppIntent);
        } else {
         PhonePeConfig.SINGLETON.getCallback().onPaymentOptionInitialisationFailure(
                  1,
                  "merchant_key_not_register_for_phonepe"
          );
      }

    }

    /**
     * A null callback throws before any state is stored. The activity is held weakly, so later
     * activityRef.get() calls depend on it still being alive.
     */
    void init(Activity activity ,PayUPhonePeCallback cb , String hash , String key ,String var1) {
        if(cb == null) {
            PayULogger.log("Callback " + cb);
            throw new IllegalStateException("PayUPhonePeCallback must not be null");
        }
        PhonePeConfig.SINGLETON.setCallback(cb);
        this.key =key;
        this.hash =hash;
        this.var1 =var1;
        activityRef = new WeakReference<>(activity);
        PhonePeUtils.configureEndpoints(activityRef.get());
        fetchPaymentOptions();
    }

    /**
     * Returns null for null, blank or unparseable input. Only the fields present in the response
     * are copied, and the request's flag carries the showProgress value from startPayment.
     */
    public PhonePeRequest parseRequest(String postData) {
        if (postData != null && postData.trim().length() > 0) {
            try {
                org.json.JSONObject paymentResponse = new org.json.JSONObject(postData);
                // Cleared on each call so an earlier reply's request cannot leak through. Without
                // encodedData the object stays null, and the next setter, or setFlag at the
                // latest, throws NullPointerException. The catch turns that into null, so a reply
                // lacking encodedData never yields a request.
                paymentRequest = null;
                if (paymentResponse.has("encodedData")) {
                    paymentRequest = new PhonePeRequest();
                    paymentRequest.setEncodedData(paymentResponse.getString("encodedData"));
                }
                if (paymentResponse.has("checksum")) {
                    paymentRequest.setChecksum(paymentResponse.getString("checksum"));
                }
                if (paymentResponse.has("callbackUrl")) {
                    paymentRequest.setCallbackUrl(paymentResponse.getString("callbackUrl"));
                }
                if (paymentResponse.has("returnUrl")) {
                    paymentRequest.setReturnUrl(paymentResponse.getString("returnUrl"));
                }
                paymentRequest.setFlag(showProgress);
                return paymentRequest;
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onPayuNetworkAsyncTaskResponse(String output, String tag) {
        // make_payment dismisses the dialog shown by startPaymentFlow before handling;
        // check_payment_option never showed one. Unknown tags are ignored.
        switch (tag) {
            case "make_payment":
                PhonePeUtils.dismissProgressDialog(activityRef.get());
                handleMakePaymentResponse(output);
                break;

            case "check_payment_option":
                handleCheckPaymentOption(output);
                break;

            default:
        }
    }
    /**
     * getJSONObject throws when either level is not an object, and the catch turns that into
     * false; the PPINTENT value itself is never inspected.
     */
    private boolean hasPhonePeIntent(String output) {
        if (output != null && output.length() > 0) {
            try {
                org.json.JSONObject paymentOptionsResponse = new org.json.JSONObject(output);
                if (paymentOptionsResponse.has("ibiboCodes")) {
                    org.json.JSONObject transactionOffer = paymentOptionsResponse.getJSONObject("ibiboCodes");
                    if (transactionOffer.has("cashcard")) {
                        org.json.JSONObject cashcard = transactionOffer.getJSONObject("cashcard");
                        if (cashcard.has("PPINTENT")) {
                            return true;
                        }
                    }
                }
            } catch (JSONException ignore) {
            }
        }
        return false;
    }

    @Override
    public void onShouldShowResult(boolean shouldShow) {
        // 1 when PhonePe can be shown, 2 otherwise
        if(shouldShow) {
            startPaymentFlow(1);
        }else
            startPaymentFlow(2);
    }
    /**
     * Must run after activityRef and the endpoints are set, because it reads the web service URL
     * from the config. THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead
     * of queueing on the serial executor.
     */
    private void fetchPaymentOptions() {
        analytics = (PayUAnalytics) new AnalyticsFactory(activityRef.get()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);
        PhonePeConfig config = PhonePeConfig.SINGLETON;
        config.setCallback(config.getCallback());

        PayUNetworkAsyncTaskData postTaskData = new PayUNetworkAsyncTaskData();
        postTaskData.setHttpMethod("POST");
        postTaskData.setUrl(config.getWebServiceUrl());
        postTaskData.setPostData(buildPaymentDetailsData(key,hash,var1));

        PayUNetworkAsyncTask networkAsyncTask = new PayUNetworkAsyncTask(this, "check_payment_option");
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postTaskData);
    }


    /**
     * Only var1 is URL encoded. For example, key k1, hash h and var1 v give
     * command=payment_related_details_for_mobile_sdk&key=k1&hash=h&var1=v.
     */
    private String buildPaymentDetailsData(String key, String hash, String var1) {
        String command = "command=payment_related_details_for_mobile_sdk";
        String postValue = "&key=" + key;
        postValue += "&hash=" + hash;
        postValue += "&var1=" + android.net.Uri.encode(var1);
        return command + postValue;
    }

    /**
     * The callback passed here is only checked later, in startPaymentFlow. PhonePe.init runs
     * before the availability check; if shouldShow throws PhonePeInitException, the check reports
     * false and the flow takes mode 2.
     */
    void startPayment( PayUPhonePeCallback cb , Activity activity ,String paymentData , boolean showProgress , View view) {
        analytics = (PayUAnalytics) new AnalyticsFactory(activity).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

        activityRef = new WeakReference<>(activity);
        this.showProgress = showProgress;
        PhonePeUtils phonePeUtils = new PhonePeUtils();
        // The rebuilt string follows HashMap iteration order, not the merchant's parameter order.
        this.postData = phonePeUtils.addSdkPlatformInfo(paymentData);
        this.view = view;
        this.callback =cb;
        com.phonepe.intent.sdk.api.PhonePe.init(activityRef.get());
        PhonePeUtils.configureEndpoints(activityRef.get());
        PhonePeUtils.checkPhonePeAvailability(activityRef, this);

    }

    /**
     * Mode 2 hands the post data straight to the activity; any other code posts it to the payment
     * URL first. key and txnid read here replace the key given to init.
     */
    private void startPaymentFlow(int code) {
        if(callback == null) {
            throw new IllegalStateException("PayUPhonePeCallback must not be null");
        }
        key =PhonePeUtils.parseQueryString(postData).get("key");
        txnId =  PhonePeUtils.parseQueryString(postData).get("txnid");
        PhonePeUtils.logDeviceDetails(key, activityRef.get(), postData);
        analytics = (PayUAnalytics) new AnalyticsFactory(activityRef.get()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

        PhonePeConfig config = PhonePeConfig.SINGLETON;
        config.setCallback(this.callback);
        config.setView(view);
        if (code == 2) {
            // Replaces every occurrence anywhere in the string, keys and values alike; for example
            // x=PPINTENT becomes x=PHONEPE.
            postData = postData.replace("PPINTENT", "PHONEPE");
            Intent intent = new Intent(activityRef.get(), PayUPhonePeActivity.class);
            intent.putExtra("payment_type", 2);
            intent.putExtra("postdata", postData);
            activityRef.get().startActivity(intent);
        } else {
            PayUNetworkAsyncTaskData postTaskData = new PayUNetworkAsyncTaskData();
            postTaskData.setUrl(config.getPostUrl());
            postTaskData.setHttpMethod("POST");
            // Appended after the sdk_platform rewrite, so it is the last parameter of the body
            // sent with tag make_payment.
            postData = postData.concat("&txn_s2s_flow=2");
            postTaskData.setPostData(postData);
            // getView() returns the view stored just above; a null view makes the dialog use its
            // default settings.
            PhonePeUtils.showProgressDialog(activityRef.get(), config.getView());
            PayUNetworkAsyncTask networkAsyncTask = new PayUNetworkAsyncTask(this, "make_payment");
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postTaskData);
        }
    }
}
