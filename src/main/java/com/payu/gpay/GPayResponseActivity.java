/*
 * Runs one wallet payment attempt and reports its outcome through the callback held in
 * GPayConfig.SINGLETON. onCreate reads the post data, merchant key and merchant JSON from the
 * intent extras, builds a PaymentResponse, and uses the "paymentway" extra to pick a route: an app
 * intent, the embedded in-app payments client, or a collect page posted into a hidden WebView.
 * Results from the first two routes arrive in onActivityResult. There the status goes to
 * GPayIntentHandler for verification, or, for UPI with push enabled, to a socket whose listener
 * callbacks on this activity end the flow. Later callbacks and back handling rely on the payment
 * type set in GPayConfig and on the isWebFlowActive flag.
 */
package com.payu.gpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.apps.nbu.paisa.inapp.client.api.WalletUtils;
import com.payu.gpay.intent.GPayIntentHandler;
import com.payu.gpay.intent.GPayWebBridge;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;

import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class GPayResponseActivity extends Activity implements PayUSocketEventListener {
    /**
     * URL-encoded form body from the "postdata" extra; its "txnid" parameter supplies txnId and
     * the order id in the transaction note, and the collect route posts it unchanged to the
     * WebView.
     */
    private String postData;
    /**
     * Built once in onCreate from the "_payment_response" extra; stays null when that extra is
     * absent, unparsable or missing merchant fields, and most later methods read from it.
     */
    private PaymentResponse paymentResponse;
    private PayUAnalytics analytics;
    private WebView webView;
    private GPayIntentHandler intentHandler;
    /**
     * Set only by startEmbeddedPayment; its loadPaymentData result returns through
     * onActivityResult under request code 101.
     */
    private com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient paisaClient;
    private String merchantKey;
    private String txnId;
    private String paymentWay;
    /**
     * Separate from the socket settings nested in paymentResponse; startSocketVerification creates
     * it fresh each time and fills it from those settings plus the reference and transaction ids.
     */
    private SocketPaymentResponse socketResponse;
    /**
     * True only once a collect page has been posted into the WebView; onBackPressed then asks for
     * confirmation instead of failing at once.
     */
    private boolean isWebFlowActive;
    /**
     * Kept so onDestroy can dismiss a cancel dialog that is still showing.
     */
    private AlertDialog dialog;
    /**
     * Each flag is 1 when the embedded flow should offer that method; both come from extras only
     * for the "embedded" route and otherwise stay 0.
     */
    private int isCardInAppFlow;
    private int isUpiInAppFlow;

    /**
     * Returns null, after reporting error 3 to the callback, when any of returnUrl, merchantVpa or
     * referenceId is empty; optString yields an empty string for a missing key, so absent keys are
     * caught the same way.
     */
    private PaymentResponse buildPaymentResponse(JSONObject cbEntry) {
        PaymentResponse paymentResponse = null;
        GPayLogger.logDebug("Json  " + cbEntry);
        if (TextUtils.isEmpty(cbEntry.optString("returnUrl")) || TextUtils.isEmpty(cbEntry.optString("merchantVpa")) ||TextUtils.isEmpty(cbEntry.optString("referenceId"))) {
            if (GPayConfig.SINGLETON.getPayUGPayCallback()!=null){
                GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,"Merchant Info Not present.");
            }
        }else{
        // The setters hold different fields than their names suggest, and the request builders
        // read them back the same way: paymentId holds merchantName, status holds merchantVpa,
        // payuId holds referenceId, amount holds returnUrl, postData holds the amount, udf holds
        // mcc, and txnId holds the card network list.
        paymentResponse = new PaymentResponse();
        paymentResponse.setPaymentId(cbEntry.optString("merchantName"));
        paymentResponse.setStatus(cbEntry.optString("merchantVpa"));
        paymentResponse.setPayuId(cbEntry.optString("referenceId"));
        paymentResponse.setAmount(cbEntry.optString("returnUrl"));
        paymentResponse.setPostData(cbEntry.optString("amount"));
        // The order id comes from the activity's post data rather than the JSON, so postData must
        // be set before this runs, as onCreate does.
        paymentResponse.setResponseMessage(GPayUtils.parseQueryString(postData).get("txnid"));
        paymentResponse.setPaymentMode(cbEntry.optString("vpaRegex"));
        paymentResponse.setUdf(cbEntry.optString("mcc"));
        paymentResponse.setSuccess(cbEntry.optBoolean("cardSupported"));
        paymentResponse.setTxnId(cbEntry.optString("allowedCardNetworks"));

        // These socket settings are stored as strings and read later by verifyUpiStatus and
        // updateSocketResponse.
        SocketPaymentResponse socketResponse=new SocketPaymentResponse();
        socketResponse.setUpiPushDisabled(cbEntry.optString("upiPushDisabled"));
        socketResponse.setPushServiceUrl(cbEntry.optString("pushServiceUrl"));
        socketResponse.setUpiServicePollInterval(cbEntry.optString("upiServicePollInterval"));
        socketResponse.setSdkUpiPushExpiry(cbEntry.optString("sdkUpiPushExpiry"));
            socketResponse.setSdkUpiVerificationInterval(cbEntry.optString("sdkUpiVerificationInterval"));
        paymentResponse.setSocketResponse(socketResponse);

        }
        return paymentResponse;
    }

    /**
     * Produces the request JSON for the embedded client; with a null response it reports error 2,
     * finishes the activity and returns an empty object.
     */
    private JSONObject buildPaymentDataRequest(PaymentResponse paymentResponse) {
        JSONObject request = new JSONObject();
        if (paymentResponse != null) {
            try {
                JSONArray allowedPaymentMethods = new JSONArray();
                GPayLogger.logDebug("Current FLow " + GPayConfig.SINGLETON.getCurrentPaymentType());
                // The methods list can end up empty when neither flag is 1, and the request is
                // still built and sent.
                if (isUpiInAppFlow == 1) {
                    allowedPaymentMethods.put(buildPaymentMethod("UPI"));
                }
                // Card is offered only when the card flag is 1 and GPayUtils.isPaymentSuccessful
                // accepts the response; the response's success flag was loaded from cardSupported.
                if (isCardInAppFlow == 1 && GPayUtils.isPaymentSuccessful(paymentResponse)) {
                    allowedPaymentMethods.put(buildPaymentMethod("CARD"));
                }

                JSONObject transactionInfo = new JSONObject();
                transactionInfo.put("totalPriceStatus", "FINAL");
                // getPostData holds the merchant JSON "amount", so the price is sent as that
                // string.
                transactionInfo.put("totalPrice", paymentResponse.getPostData());
                transactionInfo.put("currencyCode", "INR");
                if(paymentResponse.getPaymentId()!=null){
                    // Example: merchantName "Shop" and txnid "T1" give the note "Shop Order Id
                    // T1".
                    transactionInfo.put("transactionNote",paymentResponse.getPaymentId()+" Order Id "+paymentResponse.getResponseMessage());
                }

                request.put("apiVersion", 2);
                request.put("apiVersionMinor", 0);
                request.put("allowedPaymentMethods", allowedPaymentMethods);
                request.put("transactionInfo", transactionInfo);
            } catch (JSONException e) {
                if (GPayConfig.SINGLETON.getPayUGPayCallback()!=null){
                    GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,"Please check input data.");
                }
                e.printStackTrace();
            }

        } else {
            // Reached only when buildPaymentResponse returned null.
            GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,"Payment Response Getting Null...");
            finish();
        }
        return request;
    }

    /**
     * Builds one entry of allowedPaymentMethods from the fields loaded into paymentResponse; any
     * JSON error yields null, which is then put into the methods array as is.
     */
    private JSONObject buildPaymentMethod(String paymentMethod) {
        JSONObject method = new JSONObject();
        try {
            method.put("type", paymentMethod);
            JSONObject parameters = new JSONObject();
            JSONObject tokenSpecification = new JSONObject();
            if (paymentMethod.equals("UPI")) {
                tokenSpecification.put("type", "DIRECT");
                parameters.put("payeeVpa", paymentResponse.getStatus());
                parameters.put("payeeName", paymentResponse.getPaymentId());
                parameters.put("referenceUrl", paymentResponse.getAmount());
                parameters.put("mcc", paymentResponse.getUdf());
                parameters.put("transactionReferenceId", paymentResponse.getPayuId());
                // txnId is the id parsed from the post data, while transactionReferenceId carries
                // the merchant JSON referenceId.
                parameters.put("transactionId",txnId);
            } else if (paymentMethod.equals("CARD")) {
                tokenSpecification.put("type", "PAYMENT_GATEWAY");
                JSONObject otherParam = new JSONObject();
                otherParam.put("gateway", "payuindia");
                otherParam.put("gatewayMerchantId", merchantKey);
                // The gateway transaction id is the merchant JSON referenceId, held in payuId.
                otherParam.put("gatewayTransactionId", paymentResponse.getPayuId());
                tokenSpecification.put("parameters", otherParam);
                JSONArray allowedCardNetworks = new JSONArray();
                // The network list comes from the "allowedCardNetworks" JSON string that
                // buildPaymentResponse stored in txnId.
                ArrayList<String> txnIds = GPayUtils.splitToList(paymentResponse.getTxnId());
                // "CC" replaces the whole list with VISA and MASTERCARD; otherwise each entry is
                // copied and only "MAST" is renamed, so ["MAST","VISA"] becomes
                // ["MASTERCARD","VISA"].
                if (txnIds.contains("CC")) {
                    allowedCardNetworks.put("VISA");
                    allowedCardNetworks.put("MASTERCARD");
                } else {
                    for (int i = 0; i < txnIds.size(); i++) {
                        if (txnIds.get(i).equals("MAST")) {
                            allowedCardNetworks.put("MASTERCARD");
                        } else {
                            allowedCardNetworks.put(txnIds.get(i));
                        }
                    }
                }
                parameters.put("allowedCardNetworks", allowedCardNetworks);
            }
            method.put("parameters", parameters);
            method.put("tokenizationSpecification", tokenSpecification);
            return method;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs the collect route: the WebView is configured and hidden, a progress dialog is shown
     * that onPageFinished dismisses, and the form is posted to the configured URL.
     */
    private void postPaymentData() {
        GPayLogger.logDebug("oncreate class name:" + this.getClass().getCanonicalName());
        configureWebView();
        if (!isFinishing() && !isDestroyed()) {
            GPayUtils.showProgressDialog(GPayResponseActivity.this, GPayConfig.SINGLETON.getPayUCustomDialogView());
        }
        GPayLogger.logDebug("Postdata:-------------> " + postData);
        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "gpay_payment_option", "gpay_collect", merchantKey, txnId));
        postToWebView(GPayConfig.SINGLETON.getPostUrl(), postData);
    }

    /**
     * Clears isWebFlowActive so back press reports failure directly; a NoSuchAlgorithmException
     * from the client falls back to the intent route with the same bundle.
     */
    private void startEmbeddedPayment(Bundle bundle) {
        isWebFlowActive = false;
        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "gpay_payment_option", "gpay_inapp", merchantKey, txnId));
        // Reads the paymentResponse field, so onCreate must have built it before this route
        // starts, which its branch condition ensures.
        String request = buildPaymentRequestJson();
        GPayLogger.logDebug("Response GPay Embedded flow" + request);
        try {
            paisaClient = com.google.android.apps.nbu.paisa.inapp.client.api.Wallet.getPaymentsClient();
            paisaClient.loadPaymentData(GPayResponseActivity.this, request, 101);
        } catch (NoSuchAlgorithmException e) {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "gpay_payment_option", "embed_fail_intent_fallback", merchantKey, GPayUtils.parseQueryString(postData).get("txnid")));
            startIntentPayment(bundle);
        }
    }

    /**
     * Push verification is used only when upiPushDisabled is exactly "0"; null, "1" or any other
     * value falls back to HTTP verification. The second argument is passed through as the last
     * argument of verifyTransaction, for example "UPI" or "INTENT".
     */
    private void verifyUpiStatus(String status, String tenVersion) {

        if ((paymentResponse.getSocketResponse().getUpiPushDisabled() != null) && (paymentResponse.getSocketResponse().getUpiPushDisabled().equals("0"))) {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "upi_socket", "push_enabled", merchantKey, txnId));
            startSocketVerification();
        } else {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "long_polling_from", "verify_using_http", merchantKey, txnId));
            if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                intentHandler.verifyTransaction(status, null, GPayResponseActivity.this, paymentResponse, tenVersion);
            }
        }
    }

    /**
     * Shows the cancel confirmation only while the activity is alive and a callback is registered;
     * the callback receives the builder before create, so the host app can adjust it. Without a
     * callback, back press in the web flow does nothing.
     */
    private void showCancelDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button is OK and the negative one is cancel.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The cancel post runs on its own thread, so finish can follow immediately.
                    sendCancelRequest();
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onBackApprove();
                    }
                    analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "cancel_back_button", merchantKey, txnId));
                    if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                        GPayResponseActivity.this.finish();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                    if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GPayConfig.SINGLETON.getPayUGPayCallback().onBackDismiss();
                    }
                }
            }
        };

        AlertDialog.Builder builder = null;
        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
            builder = GPayUtils.createAlertDialog(GPayResponseActivity.this, dialogClickListener, getString(R.string.payu_gpay_ok),
                    getString(R.string.payu_gpay_cancel), null,
                    getString(R.string.payu_gpay_do_you_really_want_to_cancel_the_transaction));
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null){
                GPayConfig.SINGLETON.getPayUGPayCallback().onBackButton(builder);
                dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Requires both the "_payment_response" extra and postData; it passes the raw JSON string from
     * the extras to the intent handler, not the parsed response.
     */
    private void startIntentPayment(Bundle bundle) {
        isWebFlowActive = false;
        if (bundle.get("_payment_response") != null && postData != null) {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "gpay_payment_option", "gpay_intent", merchantKey, txnId));
            if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                intentHandler.startPayment(getIntent().getExtras().getString("_payment_response"), postData, GPayResponseActivity.this);
            }
        }
    }

    /**
     * intentHandler stays null when the activity is already finishing; every later use is also
     * guarded by the same liveness check.
     */
    private void initIntentHandler(String postData) {
        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
            intentHandler = new GPayIntentHandler(GPayResponseActivity.this, postData);
        }
    }

    /**
     * Setting isWebFlowActive here ties back-button confirmation to a page actually being posted;
     * nothing happens when the layout has no WebView.
     */
    private void postToWebView(String url, String postData) {
        if (webView != null) {
            isWebFlowActive = true;
            webView.setVisibility(View.VISIBLE);
            webView.postUrl(url, postData.getBytes());
        }
    }

    /**
     * Must run after socketResponse is created and after paymentResponse carries its nested socket
     * settings, as startSocketVerification ensures.
     */
    private void updateSocketResponse() {
        socketResponse.setReferenceId(paymentResponse.getPayuId());
        socketResponse.setTxnId(txnId);
        socketResponse.setUpiPushDisabled(paymentResponse.getSocketResponse().getUpiPushDisabled());
        socketResponse.setUpiServicePollInterval(paymentResponse.getSocketResponse().getUpiServicePollInterval());
        socketResponse.setSdkUpiPushExpiry(paymentResponse.getSocketResponse().getSdkUpiPushExpiry());
        socketResponse.setSdkUpiVerificationInterval(paymentResponse.getSocketResponse().getSdkUpiVerificationInterval());
        socketResponse.setPushServiceUrl(paymentResponse.getSocketResponse().getPushServiceUrl());
    }

    /**
     * Case-insensitive, so "SUCCESS" and "Success" also send the update; any other status sends
     * nothing here.
     */
    private void sendStatusIfSuccess(String status) {
        if ("success".equalsIgnoreCase(status)) {
            intentHandler.sendStatusUpdate(status, paymentResponse);
        }
    }

    private String buildPaymentRequestJson() {
        return String.valueOf(buildPaymentDataRequest(paymentResponse));
    }

    /**
     * Has to run before setContentView in onCreate, because a theme set later does not apply to
     * views that have already been inflated.
     */
    private void applyCollectTheme() {
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().get("paymentway") != null
                && getIntent().getExtras().getString("paymentway").equals("collect")) {
            setTheme(R.style.gpay_opaque_screen);
        }
    }

    private void startSocketVerification() {
        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "verify_type", "socket", merchantKey, txnId));
        socketResponse = new SocketPaymentResponse();
        updateSocketResponse();
        // The activity is both context and listener; once the socket is ready, SocketHandler calls
        // onSocketCreated, which starts the events.
        SocketHandler.getInstance().createSocket(socketResponse, this, this);
    }

    /**
     * Enables JavaScript and exposes GPayWebBridge to page scripts under the name "PayU"; the view
     * stays hidden until postToWebView shows it.
     */
    private void configureWebView() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new GPayWebBridge(this, analytics), "PayU");
            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                        // Dismisses the progress dialog that postPaymentData showed before
                        // posting.
                        GPayUtils.dismissProgressDialog(GPayResponseActivity.this);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }
            });
        }
    }

    // 101: embedded (in-app) flow result, 103: intent flow result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Embedded results are handled only while the current type is IN_APP, which onCreate sets
        // just before starting that route.
        if (requestCode == 101) {
            if (GPayConfig.SINGLETON.getCurrentPaymentType() == PaymentFlow.IN_APP) {
                switch (resultCode) {
                    case RESULT_OK:
                        String paymentDataJson = WalletUtils.getPaymentDataFromIntent(data);
                        GPayLogger.logDebug("Payment Data " + paymentDataJson);
                        try {
                            JSONObject paymentJsonObj = new JSONObject(paymentDataJson);
                            // The status is nested three levels deep: tokenizationData.token is a
                            // JSON string whose signedMessage is another JSON string, and
                            // paymentMethodDetails.status is read from that.
                            String paymentMode = paymentJsonObj.optJSONObject("paymentMethodData").getString("type");
                            String paymentDetails = paymentJsonObj.optJSONObject("paymentMethodData").optJSONObject("tokenizationData").optString("token");
                            JSONObject paymentDetailsObj = new JSONObject(paymentDetails);
                            String signedMessage = paymentDetailsObj.optString("signedMessage");
                            paymentDetailsObj = new JSONObject(signedMessage);
                            GPayLogger.logDebug("Status>>>>> " + paymentDetailsObj.optJSONObject("paymentMethodDetails").optString("status"));

                            // A successful status is reported to the handler before verification
                            // starts, so the update goes out in both the UPI and card branches.
                            sendStatusIfSuccess(paymentDetailsObj.optJSONObject("paymentMethodDetails").optString("status"));

                            // UPI may switch to socket verification; other modes such as CARD go
                            // straight to HTTP verification with the mode name passed along.
                            if (paymentMode.equalsIgnoreCase("UPI")) {
                                analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", paymentDataJson, merchantKey, txnId));
                                verifyUpiStatus(paymentDetailsObj.optJSONObject("paymentMethodDetails").optString("status"), paymentMode);
                            } else {
                                if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                                    intentHandler.verifyTransaction(paymentDetailsObj.optJSONObject("paymentMethodDetails").optString("status"), null, GPayResponseActivity.this, paymentResponse, paymentMode);
                                }
                            }
                        } catch (JSONException e) {
                            // Any parse failure is reported as error 3, and no verification
                            // starts.
                            if (GPayConfig.SINGLETON.getPayUGPayCallback()!=null){
                                GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,"Getting incorrect response from Google.");
                            }
                            e.printStackTrace();
                        }

                        break;
                    case RESULT_CANCELED:
                        GPayLogger.logDebug("Payment Data Cancelled <> ");
                        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "cancel", merchantKey, txnId));
                        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                            intentHandler.verifyTransaction("cancel", "cancelled", GPayResponseActivity.this, paymentResponse, null);
                        }
                        break;
                    case RESULT_FIRST_USER:
                        Bundle bundle = data.getExtras();
                        if (bundle != null)
                            for (String key : bundle.keySet()) {
                                Log.v("PAYU", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                            }
                        // When no "errorCode" extra is present the default 8 is used;
                        // getErrorReason(8) falls to the default and yields "internal_error".
                        int paymentError = data.getIntExtra("errorCode", 8);

                        String finalStatus = "fail";
                        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "failure", merchantKey, txnId));
                        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                            String errorReason = getErrorReason(paymentError);
                            intentHandler.verifyTransaction(finalStatus, errorReason, GPayResponseActivity.this, paymentResponse, null);
                        }
                        break;

                }
            }
        } else if (requestCode == 103) {
            // A missing result intent or a non-OK result code counts as a cancel; with RESULT_OK,
            // any "Status" other than "success" (case-insensitive), including a missing one,
            // counts as failure.
            if (resultCode == RESULT_OK && data != null) {
                if ("success".equalsIgnoreCase(data.getStringExtra("Status"))) {
                    analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "success", merchantKey, txnId));
                    verifyUpiStatus("success", "INTENT");
                    GPayLogger.logDebug("Is UpiDisabled ... " + paymentResponse.getSocketResponse().getUpiPushDisabled());
                    GPayLogger.logDebug("Success return");
                } else {
                    GPayLogger.logDebug("Failure return");
                    analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "failure", merchantKey, txnId));
                    verifyUpiStatus("failure", "INTENT");
                }
            } else {
                GPayLogger.logDebug("Cancel return");
                analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", "cancel", merchantKey, txnId));
                if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                    intentHandler.verifyTransaction("cancel", "cancelled", GPayResponseActivity.this, paymentResponse, null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Outside the web flow, back press reports failure with null data and finishes, but only
        // when a callback is registered; otherwise the press is ignored and the activity stays
        // open.
        if (isWebFlowActive) {
            showCancelDialog();
        } else {
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(null, null);
                if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                    GPayResponseActivity.this.finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applying the theme before setContentView lets the collect route get its opaque screen.
        applyCollectTheme();
        setContentView(R.layout.activity_tez_response);
        webView = findViewById(R.id.wvCollect);
        analytics = ((PayUAnalytics) new AnalyticsFactory(getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS));
        // Registers with SocketHandler early so that it receives the pause and destroy
        // notifications sent by onPause and onDestroy.
        SocketHandler.getInstance().onActivityCreated(this, this);
        Bundle bundle;

        if (getIntent() != null && getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            postData = bundle.getString("postdata");
            // txnId depends on postData, so the "postdata" extra is expected even though it is
            // read without a check.
            txnId = GPayUtils.parseQueryString(postData).get("txnid");
            initIntentHandler(postData);
            merchantKey = bundle.getString("merchantKey");

            if (bundle.get("_payment_response") != null) {
                try {
                    paymentResponse = buildPaymentResponse(new JSONObject(bundle.getString("_payment_response")));
                } catch (JSONException e) {
                    if (GPayConfig.SINGLETON.getPayUGPayCallback()!=null){
                        GPayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,"Please check input data.");
                    }
                    e.printStackTrace();
                }
            }

            // Intent and embedded routes need a built paymentResponse; "collect" (any case) passes
            // without one, because it only posts postData. The switch below compares exactly, so
            // only the lowercase values start a route, and other values start none.
            if ((bundle.get("paymentway") != null && paymentResponse != null)
                    || (bundle.getString("paymentway") != null && "collect".equalsIgnoreCase(bundle.getString("paymentway")))) {
                paymentWay = bundle.getString("paymentway");
                GPayLogger.logDebug("Payment Way final " + paymentWay);
                switch (paymentWay) {

                    case "intent":
                        // The payment type is recorded before starting, because onActivityResult
                        // and the request builder read it later.
                        GPayConfig.SINGLETON.setCurrentPaymentType(PaymentFlow.INTENT);
                        startIntentPayment(bundle);
                        break;
                    case "embedded":
                        // getInt returns 0 for a missing key, which turns the corresponding method
                        // off in buildPaymentDataRequest.
                        isCardInAppFlow=bundle.getInt("isCardInAppFlow");
                        isUpiInAppFlow=bundle.getInt("isUpiInAppFlow");
                        GPayConfig.SINGLETON.setCurrentPaymentType(PaymentFlow.IN_APP);
                        startEmbeddedPayment(bundle);
                        break;
                    case "collect":
                        postPaymentData();
                        break;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GPayLogger.logDebug("Gpay Activity Destroy");
        // Tells SocketHandler that this listener is going away before the callback is told the
        // payment has ended.
        SocketHandler.getInstance().onActivityDestroyed(this);
        if (dialog != null)
            dialog.dismiss();
        if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
            // Fired on every destroy, including after success or failure has already been
            // reported.
            GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentTerminate();
        }
        // The progress dialog is a shared static field in GPayUtils, so it is cleared here to drop
        // its reference to this activity.
        if (GPayUtils.progressDialog != null && GPayUtils.progressDialog.isShowing())
            GPayUtils.progressDialog.dismiss();
        GPayUtils.progressDialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocketHandler.getInstance().onActivityPaused(this);
    }

    @Override
    public void onSocketCreated() {
        // Starts the socket events for this merchant and transaction once SocketHandler reports
        // the socket ready.
        SocketHandler.getInstance().startSocketEvents(merchantKey, txnId, this, GPayConfig.SINGLETON.getPayUCustomDialogView());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts to the payment page in the background
     * when the user cancels the web flow with the back button.
     */
    protected void sendCancelRequest() {
        // The network call runs off the main thread, since Android does not allow network access
        // there; failures are only logged.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    GPayUtils httpHelper = new GPayUtils();
                    // Sends the stored cookies for the gateway host with the post.
                    connection = httpHelper.openPostConnection("https://secure.gateway.example/paytxn", null, -1, new GPayUtils().getCookies(GPayResponseActivity.this.getApplicationContext(), "https://secure.gateway.example"));
                    if (connection.getResponseCode() == 200)
                        GPayLogger.logDebug("BackButtonClick - Successful post to Paytxn");
                    else
                        GPayLogger.logDebug("BackButtonClick - UnSuccessful post to Paytxn");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether or not the post succeeded.
                    if (connection != null)
                        connection.disconnect();
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    @Override
    public void errorReceived(int errorCode, String message) {
        GPayLogger.logDebug("Error Received " + message);
        // Code 1003 sends the transaction to HTTP verification as "success"; every other code is
        // reported to the callback as a failure with the given message, and the activity stays
        // open.
        if (errorCode == 1003) {
            if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
                intentHandler.verifyTransaction("success", "success", GPayResponseActivity.this, paymentResponse, null);
            }
        } else {
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(message, null);
            }
        }

    }

    @Override
    public void getSocketResult(String result, String payuResponse, String merchantResponse, boolean isFailed) {
        // Only an exact "success" counts as a success; any other merchant response, including
        // "SUCCESS", is reported as a failure, and the activity finishes in both cases.
        if (merchantResponse.equals("success")) {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "trxn_status_gpay_sdk", "success_transaction", merchantKey, txnId));
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentSuccess(payuResponse, null);
            }
        } else {
            analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "trxn_status_gpay_sdk", "failure_transaction", merchantKey, txnId));
            if (GPayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(payuResponse, null);
            }
        }
        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
            finish();
        }
    }

    @Override
    public void transactionCancelled() {
        if (!GPayResponseActivity.this.isFinishing() && !GPayResponseActivity.this.isDestroyed()) {
            // A socket-side cancel is verified as "cancel" with no reason, unlike the result-code
            // cancels, which pass "cancelled".
            intentHandler.verifyTransaction("cancel", null, GPayResponseActivity.this, paymentResponse, null);
        }
    }

    /**
     * Maps the client's error code to a reason string and logs it before returning: 10 gives
     * "developer_error", 405 and 412 both give "unsupported_api_version", 409 gives
     * "buyer_account_error", and anything else gives "internal_error".
     */
    String getErrorReason(int errorCode) {
        String ret = null;
        switch (errorCode) {
            case 10:
                ret = "developer_error";
                break;
            case 405:
                ret = "unsupported_api_version";
                break;
            case 412:
                ret = "unsupported_api_version";
                break;
            case 409:
                ret = "buyer_account_error";
                break;
            default:
                ret = "internal_error";
        }
        analytics.log(GPayUtils.buildEventJson(getApplicationContext(), "tez_payment_app_response", ret, merchantKey, txnId));
        return ret;
    }
}
