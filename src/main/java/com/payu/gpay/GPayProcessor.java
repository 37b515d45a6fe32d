/*
 * Runs a wallet payment through two server requests and an on-device readiness check, sharing the
 * activity, post data, merchant key and flags in fields between them. checkPaymentAvailability
 * posts an eligibility request, and its "check_payment_option" reply reports initialisation
 * success or failure to the callback held in GPayConfig.SINGLETON. makePayment stores its inputs
 * and, if the wallet app is installed, asks the payments client whether UPI and/or card in-app
 * payment is ready. Each answer sets a flag and calls dispatchPaymentFlow, which picks a
 * PaymentFlow for startPayment once every flag it needs has been set. The "make_payment" reply
 * then opens GPayResponseActivity or reports an error, while the collect route opens that activity
 * directly.
 */
package com.payu.gpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/**
 * Both network requests report back through onPayuNetworkAsyncTaskResponse, told apart by the type
 * string given when each task is created.
 */
public class GPayProcessor implements PayuNetworkAsyncTaskInterface {
    /**
     * Created in makePayment; fallbackToIntent and the readiness listener log through it, so both
     * depend on makePayment having run first.
     */
    private PayUAnalytics analytics;
    /**
     * Set only in makePayment when the wallet app is installed, which is the only path that calls
     * checkInAppSupport.
     */
    private com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient paymentApi;
    private Activity activity;
    /**
     * Post data with platform info appended by makePayment; startPayment stores its own argument
     * here again, which on the dispatch paths is this same value.
     */
    private String postData;
    /**
     * startPayment replaces this with the "key" value parsed from the outgoing data, so later
     * extras and analytics use that key.
     */
    private String merchantKey;
    // -1: not checked yet, 0: in-app flow not supported, 1: in-app flow supported
    private int cardInAppFlow = -1;
    /**
     * Nothing here sets the flags back to -1, so on a reused instance they keep the previous
     * readiness answer until a new check completes.
     */
    private int upiInAppFlow = -1;
    /**
     * Holds the last readiness answer; each completion listener overwrites it before copying it
     * into its own flag.
     */
    private boolean isReady;

    @Override
    public void onPayuNetworkAsyncTaskResponse(final String response, String type) {
        switch (type) {
            case "check_payment_option":
                // The reply decides the callback: true gives onPaymentInitialisationSuccess, false
                // gives onPaymentInitialisationFailure with code 1.
                boolean IsResult = GPayUtils.isTezAvailable(response);
                GPayLogger.logDebug("Is Result "+IsResult);
                if (IsResult) {
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentInitialisationSuccess();

                    }
                } else {
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentInitialisationFailure(1, "GPay payment not enabled on this merchant key");
                    }
                }
                break;
            case "make_payment":
                // The request can finish after the activity has closed; in that case nothing is
                // launched and no callback fires.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                // Closes the progress dialog that startPayment opened before sending the request.
                GPayUtils.dismissProgressDialog(activity);
                try {
                    GPayLogger.logDebug("Response gpay makepayment " + response);
                    // Parsing here sends a reply that is not JSON to the catch block, which
                    // reports code 2; the parsed object also supplies "message" when postData is
                    // null.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    GPayLogger.logDebug("Post Data: " + postData);
                    Intent intent = new Intent(activity, GPayResponseActivity.class);

                    if (postData != null) {
                        intent.putExtra("_payment_response", response);
                        intent.putExtra("postdata", postData);
                        intent.putExtra("merchantKey", merchantKey);
                        intent.putExtra("isCardInAppFlow", cardInAppFlow);
                        intent.putExtra("isUpiInAppFlow", upiInAppFlow);
                        // Either in-app flag at 1 marks the payment "embedded"; for example, card
                        // 0 and UPI 0 (the fallbackToIntent route) gives "intent".
                        if(cardInAppFlow==1 || upiInAppFlow ==1){
                            intent.putExtra("paymentway", "embedded");
                        } else {
                            intent.putExtra("paymentway", "intent");
                        }
                        if (activity == null || activity.isDestroyed() || activity.isDestroyed()) {
                            break;
                        }
                        // A null message means extractErrorMessage accepted the reply, so the
                        // result screen opens; otherwise the message goes to onGpayErrorReceived
                        // with code 3.
                        String errorMessage = extractErrorMessage(response);
                        if (errorMessage == null) {
                            GPayLogger.logDebug("Error >>>>> null. ");
                            activity.startActivity(intent);
                        } else {
                            GPayLogger.logDebug("Error >>>>>  " + errorMessage);
                            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                                GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,errorMessage);
                            }
                        }
                    } else {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,jsonObject.optString("message"));
                    }

                } catch (final JSONException e) {
                    GPayLogger.logDebug("Exception "+e.getMessage());
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null)
                        GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,"Please check input data.");
                }
                break;
        }
    }
    /**
     * Builds the form body for the eligibility check; var1 carries the user credentials.
     */
    private String buildRequestBody(String merchantKey, String paymentOptionHash, String user_credentials) {
        // Only user_credentials is URL encoded, so an '&' or '=' inside the key or hash would
        // change the fields the server sees.
        return "command=" + "payment_related_details_for_mobile_sdk" + "&key=" + merchantKey + "&hash=" + paymentOptionHash + "&var1=" + Uri.encode(user_credentials);
    }

    /**
     * Chooses the route from the merchant's payment type and the readiness flags. It returns early
     * while a needed flag is still -1, so the listener can call it after each answer and only the
     * last answer acts. When the callback or postData is null on a ready path, control falls to
     * break and nothing starts.
     */
    private void dispatchPaymentFlow() {
        switch (GPayConfig.SINGLETON.getPaymentTypeForMerchant()) {
            case CARDS_ONLY:
                // Cards only: ready starts the CARD flow, while not ready ends with error code 3
                // and no fallback.
                if (cardInAppFlow != -1) {
                    if (cardInAppFlow == 1) {
                        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null && postData != null) {
                            startPayment(postData, PaymentFlow.CARD, GPayConfig.SINGLETON.getPayUGPayCallback());
                            return;
                        }
                    } else {
                        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null)
                            GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,"Gpay can't initiate card payments. Please check cards on Gpay cards.");
                        return;
                    }
                } else {
                    return;
                }
                break;

            // UPI only: ready starts IN_APP, and not ready goes on to fallbackToIntent.
            case UPI_ONLY:
                if (upiInAppFlow != -1) {
                    if (upiInAppFlow == 1) {
                        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null && postData != null) {
                            startPayment(postData, PaymentFlow.IN_APP, GPayConfig.SINGLETON.getPayUGPayCallback());

                            return;
                        }
                    } else {
                        fallbackToIntent();
                    }
                } else {
                    return;
                }
                break;

            // Waits until both flags are set, then prefers card over UPI; for example, card 0 and
            // UPI 1 gives IN_APP, and both 0 falls back.
            case CARDS_UPI_BOTH:
                if (upiInAppFlow == -1 || cardInAppFlow == -1) {
                    return;
                } else if (cardInAppFlow == 1) {
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null && postData != null) {
                        startPayment(postData, PaymentFlow.CARD, GPayConfig.SINGLETON.getPayUGPayCallback());
                        return;
                    }
                } else if (upiInAppFlow == 1) {
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null && postData != null) {
                        startPayment(postData, PaymentFlow.IN_APP, GPayConfig.SINGLETON.getPayUGPayCallback());

                        return;
                    }
                } else {
                    fallbackToIntent();
                }
                break;
        }
    }

    /**
     * Sends the make-payment request; the reply arrives in the "make_payment" branch above.
     */
    private void startPayment(String postData, PaymentFlow paymentFlow, PayUGPayCallback callback) {

        GPayLogger.logDebug("Version Cb " + GPay.cb_version_name);
        GPayLogger.logDebug("Version UPI Sdk " + GPay.upi_sdk_version);
        GPayConfig.SINGLETON.setPayUGPayCallback(callback);
        // The callback is stored first and then checked, so a null argument throws here after
        // clearing the stored one.
        if (GPayConfig.SINGLETON.getPayUGPayCallback() == null) {
            throw new IllegalStateException("PayUGPayCallback cannot be null");
        }
        // The post URL must already be set, which makePayment arranges by calling loadPaymentUrls
        // before any readiness check.
        if (GPayConfig.SINGLETON.getPostUrl() == null) {
            throw new IllegalStateException("PayU URL cannot be null");
        }
        this.postData = postData;
        // For example, PaymentFlow.CARD appends "&txn_s2s_flow=2&sdk_flow_type=GPAYCARDS" to the
        // stored data.
        String data = postData.concat("&txn_s2s_flow=2").concat("&sdk_flow_type=" + paymentFlow.getPaymentType());
        merchantKey = GPayUtils.parseQueryString(data).get("key");
        if (activity != null) {
            GPayUtils.logDeviceAnalytics(merchantKey, activity, GPayUtils.parseQueryString(data).get("txnid"));
        }
        PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
        payUNetworkAsyncTaskData.setUrl(GPayConfig.SINGLETON.getPostUrl());
        payUNetworkAsyncTaskData.setPostData(data);
        GPayLogger.logDebug("URL make payment " + GPayConfig.SINGLETON.getPostUrl());
        GPayLogger.logDebug("Request make payment " + data);
        payUNetworkAsyncTaskData.setHttpMethod("POST");
        // The dialog opens only while the activity is alive; the "make_payment" branch closes it.
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
            GPayUtils.showProgressDialog(activity, GPayConfig.SINGLETON.getPayUCustomDialogView());

        }
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        new PayUNetworkAsyncTask(this, "make_payment").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);
    }

    private boolean isGpayInstalled() {
        boolean isAppInstalled = false;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return isAppInstalled;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage("com.google.android.apps.nbu.paisa.user");
        intent.setData(Uri.parse("upi://pay?pa="));
        PackageManager packageManager = activity.getPackageManager();
        isAppInstalled = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
        return isAppInstalled;
    }

    // Falls back to the intent flow when GPay is installed, otherwise to the collect flow
    private void fallbackToIntent() {
        // The analytics event is logged only with a live activity, but the intent payment is
        // attempted regardless, provided a callback is set.
        if (isGpayInstalled()) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                analytics.log(GPayUtils.buildEventJson(activity, "gpay_payment_option", "embed_fail_intent_fallback", merchantKey, GPayUtils.parseQueryString(postData).get("txnid")));
            }
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                startPayment(postData, PaymentFlow.INTENT, GPayConfig.SINGLETON.getPayUGPayCallback());
            }
        } else {
            // Without the app, the collect screen opens only for a live activity; otherwise
            // nothing happens.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                analytics.log(GPayUtils.buildEventJson(activity, "gpay_payment_option", "intent_fail_collect_fallback", merchantKey, GPayUtils.parseQueryString(postData).get("txnid")));
                startCollectFlow(postData);
            }
        }
    }

    /**
     * Opens the result screen in "collect" mode; with null postData it still starts the activity,
     * just without extras.
     */
    private void startCollectFlow(String postData) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, GPayResponseActivity.class);
            if (postData != null) {
                intent.putExtra("postdata", postData);
                intent.putExtra("merchantKey", merchantKey);
                intent.putExtra("paymentway", "collect");
            }
            activity.startActivity(intent);
        }
    }


    /**
     * Asks the payments client asynchronously whether the given method is ready, and the listener
     * records the answer and dispatches. If the activity is gone, no request is made and the flag
     * stays -1, so dispatch never runs for it. If the readiness call throws
     * NoSuchAlgorithmException, the intent or collect fallback runs at once.
     */
    private void checkInAppSupport(final String type) {
        try {
            if(activity!=null && !activity.isDestroyed() && !activity.isFinishing()) {
                paymentApi.isReadyToPay(activity, buildEligibilityRequest(type)).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed task or a null result counts as not ready.
                        isReady = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
                        GPayLogger.logDebug("Is Ready:::> type " + type + "  >> " + isReady);
                        // Any type other than "UPI" updates the card flag.
                        if (type.equals("UPI")) {
                            if (isReady) {
                                upiInAppFlow = 1;
                            } else {
                                upiInAppFlow = 0;
                            }

                            analytics.log(GPayUtils.buildEventJson(activity, "upi_inapp_supported", upiInAppFlow + "", merchantKey, GPayUtils.parseQueryString(postData).get("txnid")));

                        } else {
                            if (isReady) {
                                cardInAppFlow = 1;
                            } else {
                                cardInAppFlow = 0;
                            }
                            analytics.log(GPayUtils.buildEventJson(activity, "card_inapp_supported", cardInAppFlow + "", merchantKey, GPayUtils.parseQueryString(postData).get("txnid")));
                        }
                        dispatchPaymentFlow();
                    }
                });
            }

        } catch (NoSuchAlgorithmException e) {
            fallbackToIntent();
        }
    }



    /**
     * Returns the readiness request as JSON, or null for a type other than "UPI" or "CARD" or on a
     * JSON error. For UPI it yields
     * {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"UPI"}]}, and CARD adds
     * parameters listing VISA and MASTERCARD.
     */
    public String buildEligibilityRequest(String type) {
        try {
            if (type == null || (!type.equals("UPI") && !type.equals("CARD"))) {
                GPayLogger.logDebug("Payment type is not defined...");
                return null;
            }
            org.json.JSONObject request = new org.json.JSONObject();
            request.put("apiVersion", 2);
            request.put("apiVersionMinor", 0);

            org.json.JSONObject paymentMethod = new org.json.JSONObject();
            paymentMethod.put("type", type);

            if (type.equals("CARD")) {
                org.json.JSONObject parameter = new org.json.JSONObject();
                org.json.JSONArray allowedCardNetworks = new org.json.JSONArray();
                allowedCardNetworks.put("VISA");
                allowedCardNetworks.put("MASTERCARD");
                parameter.put("allowedCardNetworks", allowedCardNetworks);
                paymentMethod.put("parameters", parameter);
            }

            org.json.JSONArray allowedPaymentMethods = new org.json.JSONArray();
            allowedPaymentMethods.put(paymentMethod);
            request.put("allowedPaymentMethods", allowedPaymentMethods);
            return request.toString();

        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Returns null only for an accepted reply, and otherwise returns a message to show. The error
     * shape is checked first, then "status" must be the integer 1. A missing or non-numeric
     * status, or a missing "msg", throws and yields the generic text. For example,
     * {"status":0,"msg":"x"} returns "x".
     */
    public String extractErrorMessage(String response) {
        if (response != null) {
            try {

                final org.json.JSONObject jsonObject = new org.json.JSONObject(response);

                // optString gives "" for a missing key, so an absent "result" matches as well as
                // an empty one or the text "null".
                if ((jsonObject.optString("result").equalsIgnoreCase("") || jsonObject.optString("result").equalsIgnoreCase("null"))
                        && jsonObject.has("error") && jsonObject.has("message")) {
                    return jsonObject.getString("message");
                }
                if (jsonObject.getInt("status") != 1) {
                    return jsonObject.getString("msg");
                }

            } catch (final JSONException e) {
                e.printStackTrace();
                return "Something went wrong while fetching merchant data from PayU.";
            }
            return null;
        } else {
            return "Payment Response is null.";
        }
    }

    /**
     * Requires a callback; it stores the activity and key in fields for the reply handler.
     * loadPaymentUrls runs before the web-service URL is read, and the reply is handled under
     * "check_payment_option".
     */
    void checkPaymentAvailability(Activity activity, PayUGPayCallback callback, String paymentOptionHash, String merchantKey, String user_credentials) {
        GPayLogger.logDebug("GPay checkForPaymentAvailability");
        if (callback == null) {
            throw new IllegalStateException("PayUGPayCallback cannot be null");
        } else {
            this.activity = activity;
            this.merchantKey = merchantKey;
            if(this.activity!=null && !activity.isDestroyed() && !this.activity.isDestroyed()) {
                GPayUtils.loadPaymentUrls(this.activity);
            }
            GPayConfig.SINGLETON.setPayUGPayCallback(callback);
            PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
            payUNetworkAsyncTaskData.setHttpMethod("POST");
            payUNetworkAsyncTaskData.setUrl(GPayConfig.SINGLETON.getWebServiceUrl());
            payUNetworkAsyncTaskData.setPostData(buildRequestBody(merchantKey, paymentOptionHash, user_credentials));
            new PayUNetworkAsyncTask(this, "check_payment_option").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);
        }
    }

    /**
     * Requires a callback and a non-null activity, since getApplicationContext is called on it
     * without a check. Without the wallet app it goes straight to the collect flow; otherwise
     * readiness checks run and dispatchPaymentFlow continues from their answers.
     */
    void makePayment(Activity activity, String postData, PayUGPayCallback callback, String merchantKey, View view) {
        if (callback == null) {
            throw new IllegalStateException("PayUGPayCallback cannot be null");
        } else {
            this.postData = new GPayUtils().appendPlatformInfo(postData);
            this.merchantKey = merchantKey;
            GPayConfig.SINGLETON.setPayUGPayCallback(callback);
            GPayConfig.SINGLETON.setPayUCustomDialogView(view);
            this.activity = activity;
            if(this.activity!=null && !activity.isFinishing()) {
                GPayUtils.loadPaymentUrls(this.activity);
            }
            analytics = (PayUAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);
            if(this.activity!=null && !activity.isFinishing() && !this.activity.isDestroyed()) {
                boolean gPayInstalled = GPayUtils.isGooglePayInstalled(this.activity);
                if (gPayInstalled) {
                    paymentApi = com.google.android.apps.nbu.paisa.inapp.client.api.Wallet.getPaymentsClient();
                    GPayLogger.logDebug("Request JSON:Card  " + buildEligibilityRequest("CARD"));
                    GPayLogger.logDebug("Request JSON:UPI  " + buildEligibilityRequest("UPI"));
                    GPayLogger.logDebug("reference Object:  " + this.activity);
                    GPayLogger.logDebug("Merchant Key:::::: :  " + merchantKey);
                    // CARDS_UPI_BOTH starts both checks, and dispatchPaymentFlow acts only after
                    // the second answer has arrived.
                    switch (GPayConfig.SINGLETON.getPaymentTypeForMerchant()) {
                        case UPI_ONLY:
                            checkInAppSupport("UPI");
                            break;
                        case CARDS_ONLY:
                            checkInAppSupport("CARD");
                            break;
                        case CARDS_UPI_BOTH:
                            checkInAppSupport("UPI");
                            checkInAppSupport("CARD");
                            break;
                    }
                } else {
                    startCollectFlow(this.postData);
                }
            }
        }
    }
}
