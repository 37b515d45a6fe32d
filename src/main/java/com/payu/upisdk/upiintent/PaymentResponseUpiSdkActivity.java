package com.payu.upisdk.upiintent;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PackageListDialogFragment;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.R;
import com.payu.upisdk.Upi;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upi.PayUJsInterface;
import com.payu.upisdk.upiinterface.UpiResponseListener;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that runs a UPI payment through the collect or the intent flow.
 */
public class PaymentResponseUpiSdkActivity extends FragmentActivity implements UpiResponseListener,
        PayUSocketEventListener {

    /**
     * Static, so every instance shares it; set to the generic collect return URL or to the
     * server's pushServiceUrl before the chooser is shown.
     */
    public static String returnUrl;

    /**
     * Handles the intent flow's network calls, app launches and status reports; it is only created
     * in the intent branch of onCreate, so onAppSelected, closeTransaction and onActivityResult
     * expect that branch to have run.
     */
    public UpiIntentController upiIntentController;

    /**
     * Form-encoded body from UpiConfig, posted to the WebView in collect flows or handed to the
     * controller in intent flows.
     */
    public String postData;

    public ArrayList<InstalledAppInfo> installedApps;

    /**
     * Chooser order: server-matched apps first, each carrying the server's serverData, then the
     * remaining installed apps.
     */
    public ArrayList<InstalledAppInfo> matchedApps;

    public PayUAnalytics analytics;

    /**
     * Raw payment type from the config, compared case-insensitively to choose the flow.
     */
    public String paymentType;

    /**
     * Set from paymentType in onCreate; stays null for types the switch does not list, and every
     * analytics call that checks it is then skipped.
     */
    public PaymentOption paymentOption;

    public WebView webView;

    public UpiConfig upiConfig;

    /**
     * Server reply to the initiate step, saved in state so a recreated instance can rebuild the
     * controller from its intentData.
     */
    public PaymentResponse paymentResponse;

    /**
     * Created on demand by showProgressDialog and cleared after dismissal in onPageFinished, so
     * the next call builds a fresh dialog.
     */
    public PayUProgressDialog progressDialog;

    /**
     * Built from paymentResponse only when socket verification is chosen in onActivityResult.
     */
    public SocketPaymentResponse socketResponse;

    /**
     * Kept so onDestroy can dismiss a back-press dialog that is still open.
     */
    public AlertDialog backDialog;

    /**
     * Becomes true once the chooser is shown; after recreation it stops the app scan, initiate
     * call and chooser from running a second time.
     */
    public Boolean upiAppAlreadyOpened = false;

    /**
     * Source label sent with the next status; starts empty and is set to response_from_psp only
     * when the payment app returns a non-success status.
     */
    public String lastStatusSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras nothing is set up, not even the layout; every later step depends on the
        // UpiConfig extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            upiConfig = getIntent().getExtras().getParcelable("upiConfig");
            // Registers this instance with the SocketHandler singleton both as the activity and as
            // the event listener.
            SocketHandler.getInstance().onActivityCreated(this, this);

            // On recreation, values in the saved bundle replace those read from the launch extras.
            if (savedInstanceState != null) {
                if (savedInstanceState.get("is_upi_app_already_opened") != null) {
                    upiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
                }

                if (savedInstanceState.get("upiConfig") != null) {
                    upiConfig = savedInstanceState.getParcelable("upiConfig");
                }

                if (savedInstanceState.get("payment_response") != null) {
                    paymentResponse = savedInstanceState.getParcelable("payment_response");
                }
            }

            if (upiConfig != null) {
                postData = upiConfig.getPayuPostData();
                paymentType = upiConfig.getPaymentType();
                // Copies the globally registered progress view into the config so the socket code,
                // which reads it from upiConfig, uses the same view.
                upiConfig.setProgressDialogCustomView(UpiSdkHolder.SINGLETON.progressDialogCustomView);

                // The theme has to be set before setContentView to apply to the inflated views;
                // only the upi and upi_generic types get the opaque style.
                if ("upi".equalsIgnoreCase(paymentType)
                        || "upi_generic".equalsIgnoreCase(paymentType)) {
                    setTheme(R.style.upi_sdk_opaque_screen);
                }

                setContentView(R.layout.activity_payment_response);
                analytics = (PayUAnalytics) new AnalyticsFactory(getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);
                webView = findViewById(R.id.wvCollect);

                // paymentType must be non-null here, since it is lowered without a check.
                analytics.log(UpiUtils.getAnalyticsString(getApplicationContext(), "payment_option",
                        paymentType.toLowerCase(), upiConfig.getMerchantKey(), upiConfig.getTransactionID()));

                // Matching uses the lowered type, so for example "UPITPV" becomes "upitpv" and
                // selects UPI_COLLECT_TPV; any type not listed falls through with no flow started
                // and paymentOption left null.
                switch (paymentType.toLowerCase()) {
                    case "upi":
                    case "upitpv":
                    case "teztpv":
                        setupWebView();

                        if (paymentType.equalsIgnoreCase("upitpv")) {
                            paymentOption = PaymentOption.UPI_COLLECT_TPV;
                        } else if (paymentType.equalsIgnoreCase("teztpv")) {
                            paymentOption = PaymentOption.TEZ_TPV;
                        } else {
                            paymentOption = PaymentOption.UPI_COLLECT;
                        }

                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() +
                                "Payment Started for UpiCollect >>> " +
                                paymentOption.getPackageName());
                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName()
                                + "PostDataUpiSdk " + postData);
                        // The dialog is shown before the post so that it covers the page load;
                        // onPageFinished dismisses it.
                        showProgressDialog();
                        postToWebView(upiConfig.getPostUrl(), postData);
                        break;
                    case "intent":
                    case "inttpv":
                        if (paymentType.equalsIgnoreCase("inttpv")) {
                            paymentOption = PaymentOption.UPI_INTENT_TPV;
                        } else {
                            paymentOption = PaymentOption.UPI_INTENT;
                        }

                        if (!isFinishing() && !isDestroyed()) {

                            // After recreation with a saved response, the controller is rebuilt
                            // from the saved intentData; if the app was already opened, the block
                            // below is skipped and this is the controller that remains.
                            if (paymentResponse != null && paymentResponse.intentData != null) {
                                upiIntentController = new UpiIntentController(this, postData, paymentResponse.intentData);
                            }

                            // First run only: a new controller replaces any rebuilt one, the
                            // device apps are scanned, and the initiate request is sent.
                            if (!upiAppAlreadyOpened) {
                                upiIntentController = new UpiIntentController(this, postData);

                                installedApps = new ArrayList<>();

                                Intent sendIntent = new Intent();
                                sendIntent.setData(Uri.parse("upi://pay?"));

                                List<ResolveInfo> activities = getPackageManager().queryIntentActivities(
                                        sendIntent, PackageManager.MATCH_DEFAULT_ONLY);

                                for (ResolveInfo resolveInfo : activities) {
                                    try {
                                        UpiLogger.log("UPI Installed App....... " + resolveInfo.activityInfo.packageName);
                                        // A resolved package can be gone by the time of this
                                        // lookup; NameNotFoundException then skips only that app.
                                        PackageInfo app = getPackageManager().getPackageInfo
                                                (resolveInfo.activityInfo.packageName, 0);

                                        String appCode = app.packageName;
                                        String appName = (String) getPackageManager().getApplicationLabel(app.applicationInfo);

                                        InstalledAppInfo installedAppInfo = new InstalledAppInfo(appName, appCode);
                                        installedApps.add(installedAppInfo);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // prepare runs before the initiate request is built from the
                                // controller's postData.
                                upiIntentController.prepare();

                                // initiate the payment on the server before the UPI app list is shown
                                PayUNetworkAsyncTaskData networkData = new PayUNetworkAsyncTaskData();
                                networkData.setHttpMethod("POST");
                                // The flag is appended with "&" to the controller's postData, so
                                // it becomes one more form field on the same body.
                                networkData.setPostData(upiIntentController.postData.concat("&txn_s2s_flow=2"));
                                UpiSdkHolder sdkHolder = UpiSdkHolder.SINGLETON;
                                UpiConfig sdkConfig = sdkHolder.config;
                                // The URL comes from UpiSdkHolder.SINGLETON.config, not from this
                                // activity's upiConfig. When it is set, the initiate task runs on
                                // the shared thread pool with the controller as its listener and
                                // the label initiate, and break leaves the switch at once. When it
                                // is null, no request is sent and the SDK callback receives error
                                // 1022.
                                if (sdkConfig != null) {
                                    networkData.setUrl(sdkConfig.getPostUrl());
                                    new PayUNetworkAsyncTask(upiIntentController, "initiate")
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, networkData);
                                    break;
                                }
                                PayUUPICallback payUUPICallback = sdkHolder.callback;
                                if (payUUPICallback != null) {
                                    payUUPICallback.onUpiErrorReceived(1022,
                                            "UpiConfig must not be null! " + UpiIntentController.class.getSimpleName());
                                }
                            }
                        }
                        break;
                    case "upi_generic":
                        // Makes the next onDestroy of this class skip onPaymentTerminate and reset
                        // the flag.
                        Upi.isRecreating = true;
                        setupWebView();
                        showProgressDialog();
                        paymentOption = PaymentOption.UPI_COLLECT_GENERIC;
                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());

                        // Generic collect needs both the postdata_collect and the returnUrl
                        // extras; if either is missing, the WebView is set up but nothing is
                        // posted.
                        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("postdata_collect") != null && getIntent().getStringExtra("returnUrl") != null) {
                            // This local shadows the field, so the field keeps the config's post
                            // data.
                            String postData = getIntent().getExtras().getString("postdata_collect");
                            returnUrl = getIntent().getStringExtra("returnUrl");
                            postToWebView(returnUrl, postData);
                        }
                        break;
                }

                // Logs a "<key>_launched" event once a recognised option has been chosen.
                if (paymentOption != null && paymentOption.getAnalyticsKey() != null && analytics != null) {
                    analytics.log(UpiUtils.getAnalyticsString(getApplicationContext(),
                            paymentOption.getAnalyticsKey().toLowerCase(),
                            paymentOption.getAnalyticsKey().toLowerCase() + "_launched",
                            upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                }
            }
        }

    }

    /**
     * This method is used to initialize the webView for collect intents
     */
    public final void setupWebView() {
        // JavaScript is enabled and PayUJsInterface is exposed as "PayU" so scripts on the page
        // can call back into the SDK. analytics and upiConfig are captured now, so this must run
        // after both are set. The view stays hidden until postToWebView shows it.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new PayUJsInterface(this, analytics, upiConfig), "PayU");
            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // The dialog is dismissed only while it is showing and the activity is alive;
                    // clearing the field lets showProgressDialog build a new one later.
                    if (progressDialog != null && progressDialog.isShowing() &&
                            !isDestroyed() && !isFinishing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
    }

    /**
     * method is used to post data to the given url in the web view
     *
     * @param url      required
     * @param postData for url
     */
    public final void postToWebView(String url, String postData) {

        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "URL web " + url);
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Postdata web " + postData);

        if (webView != null) {
            // The window is stretched to fill the screen just before the page becomes visible.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            webView.setVisibility(View.VISIBLE);
            // Sends a POST with the body encoded in the platform default charset; postData must be
            // non-null.
            webView.postUrl(url, postData.getBytes());
        }
    }

    /**
     * method is used to show progress dialog(use to show default progress)
     */
    public final void showProgressDialog() {
        if (!isFinishing() && !isDestroyed()) {
            // An existing dialog is reused, so repeated calls do not stack dialogs.
            if (progressDialog == null) {
                progressDialog = new PayUProgressDialog(this, UpiSdkHolder.SINGLETON.progressDialogCustomView);
            }
            progressDialog.setCancelable(false);

            // The dialog is shown only when no custom progress view is registered; with a custom
            // view it is built and made non-cancelable but not shown here.
            if (UpiSdkHolder.SINGLETON.progressDialogCustomView == null && !isFinishing() && !isDestroyed()) {
                progressDialog.setPayUDialogSettings(this);
                progressDialog.show();
            }
        }
    }

    /**
     * method is used to report a missing merchant info error and close the screen
     */
    public final void showMerchantInfoError() {
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() +
                " Err 1002");
        PayUUPICallback payUUPICallback = UpiSdkHolder.SINGLETON.callback;

        // Reports error 1002 when a callback is registered, then closes the screen if it is still
        // alive.
        if (payUUPICallback != null) {
            payUUPICallback.onUpiErrorReceived(1002,
                    "MERCHANT_INFO_NOT_PRESENT");
        }

        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public void onPaymentResponse(PaymentResponse response) {

        // Stored before validation, so saved state holds even an incomplete response.
        paymentResponse = response;

        // A response is usable only when pushServiceUrl, messageDigest and referenceId are all
        // non-empty; otherwise it goes down the error paths.
        if (paymentResponse == null) {
            showMerchantInfoError();
        } else if (TextUtils.isEmpty(paymentResponse.pushServiceUrl) ||
                (TextUtils.isEmpty(paymentResponse.messageDigest)) ||
                (TextUtils.isEmpty(paymentResponse.referenceId))) {
            // With errorCode 0 and a non-empty errCd, errCd is Base64-decoded into the failure
            // message for onPaymentFailure. Malformed Base64 leaves errStr null and falls back to
            // the merchant-info error. A decoded message with no registered callback produces no
            // report.
            if (paymentResponse.errorCode == 0 && !TextUtils.isEmpty(paymentResponse.errCd)) {
                String errStr = null;
                try {
                    errStr = new String(Base64.decode(paymentResponse.errCd, Base64.DEFAULT));
                } catch (IllegalArgumentException ignore) {
                }
                PayUUPICallback payUUPICallback = UpiSdkHolder.SINGLETON.callback;

                if (errStr == null) {
                    showMerchantInfoError();
                } else if (payUUPICallback != null) {
                    payUUPICallback.onPaymentFailure(errStr, null);
                }

            } else {
                showMerchantInfoError();
            }
        } else {

            // The TEZ option opens one fixed package directly, with no chooser.
            if (paymentOption == PaymentOption.TEZ) {
                //Open Google Pay
                upiIntentController.launchApp("com.google.android.apps.nbu.paisa.user");
            } else if ((paymentOption == PaymentOption.UPI_INTENT || paymentOption == PaymentOption.UPI_INTENT_TPV) &&
                    !isFinishing() && !isDestroyed() && !upiAppAlreadyOpened) {

                // A package name in the config skips the chooser: its versionName is looked up for
                // analytics, stays empty when the package is not installed, and onAppSelected then
                // launches it.
                if (upiConfig.getPackageNameForSpecificApp() != null && upiConfig.getPackageNameForSpecificApp().length() > 0) {
                    String appCode = upiConfig.getPackageNameForSpecificApp();
                    String appVersion = "";
                    String packageName = upiConfig.getPackageNameForSpecificApp();
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                        UpiLogger.log("PackageName: " + packageName + " App version: " + packageInfo.versionName);
                        appVersion = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    onAppSelected(appCode, appVersion);
                } else {
                    returnUrl = paymentResponse.pushServiceUrl;

                    matchedApps = new ArrayList<InstalledAppInfo>();
                    if (response.installedAppInfo != null && response.installedAppInfo.size() > 0) {
                        // For each server app in server order, the installed app that
                        // InstalledAppInfo.equals matches takes its serverData and moves to
                        // matchedApps. For example, installed [A, B, C] and server list [C, A]
                        // give matchedApps [C, A, B]. Removing through the iterator avoids
                        // ConcurrentModificationException and stops an app from being added twice.
                        for (InstalledAppInfo serverApp : response.installedAppInfo) {
                            Iterator<InstalledAppInfo> iterInstalledApps = installedApps.iterator();
                            while (iterInstalledApps.hasNext()) {
                                InstalledAppInfo installedApp = iterInstalledApps.next();
                                if (installedApp.equals(serverApp)) {
                                    installedApp.serverData = serverApp.serverData;
                                    matchedApps.add(installedApp);
                                    iterInstalledApps.remove();
                                }
                            }
                        }
                    }
                    // The unmatched installed apps follow the matched ones.
                    if (matchedApps != null && installedApps != null) {
                        matchedApps.addAll(installedApps);
                    }

                    PackageListDialogFragment pl = new PackageListDialogFragment();
                    Bundle arguments = new Bundle();
                    arguments.putParcelableArrayList("list", matchedApps);
                    arguments.putParcelable("cb_config", upiConfig);
                    arguments.putParcelable("paymentResponse", paymentResponse);
                    pl.setArguments(arguments);
                    pl.setStyle(DialogFragment.STYLE_NORMAL, R.style.UpiSdkFullScreenDialogStyle);
                    // The fragment is retained so the chooser survives a configuration change.
                    pl.setRetainInstance(true);
                    pl.show(getSupportFragmentManager(), "packageList");
                    // Set after the chooser is shown, so a recreated instance does not scan,
                    // initiate or show the chooser again.
                    upiAppAlreadyOpened = true;
                }
            }
        }
    }

    @Override
    public void onAppSelected(String packageName, String packageVersion) {
        // Logs "<key>_payment_app" with a value of the form package_version, for example
        // "com.example_1.2", or "com.example_" when the version is empty.
        if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null &&
                analytics != null) {
            analytics.log(UpiUtils.getAnalyticsString(getApplicationContext(),
                    paymentOption.getAnalyticsKey().toLowerCase() + "_" + "payment_app",
                    packageName + "_" + packageVersion, upiConfig.getMerchantKey(),
                    upiConfig.getTransactionID()));
        }

        // The same launch path serves a chooser pick and a config-specified package.
        upiIntentController.launchApp(packageName);
    }

    @Override
    public void closeTransaction(boolean isTransactionCancelled, String reason) {

        // A cancellation sends a cancel status with the given reason and logs back_button_cancel
        // whatever the reason. Otherwise a failure status with a fixed no-apps message is sent.
        if (isTransactionCancelled) {

            if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null && analytics != null) {
                analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                        paymentOption.getAnalyticsKey().toLowerCase(),
                        "back_button_cancel",
                        upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
            }

            upiIntentController.sendStatus("cancel", reason);
        } else {

            if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null && analytics != null) {
                analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                        paymentOption.getAnalyticsKey().toLowerCase(),
                        "No Upi apps present and collect disabled.",
                        upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
            }

            upiIntentController.sendStatus("failure", "No Upi apps present and collect disabled.");
        }
    }

    @Override
    public void transactionCancelled() {
        // Routes a cancel from the payment app through the same cancel path with a fixed reason.
        closeTransaction(true, "Customer cancelled on PSP App");
    }

    @Override
    public void errorReceived(int errorCode, String message) {

        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Error Received " + message);
        // Code 1003 becomes a cancel status with the reason Technical Error, sent only when a
        // controller exists; every other code goes straight to the SDK callback.
        if (errorCode == 1003) {
            //If technical error occur
            if (upiIntentController != null) {
                upiIntentController.sendStatus("cancel", "Technical Error");
            }
        } else {
            PayUUPICallback payUUPICallback = UpiSdkHolder.SINGLETON.callback;

            if (payUUPICallback != null) {
                payUUPICallback.onUpiErrorReceived(errorCode, message);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName()
                        + "Upi callback class should not be null onPaymentSuccess");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are only passed to super.
        if (requestCode == 101) {
            UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Result code " + resultCode + " Dataa  " + data);
            UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Is UpiDisabled ... " + (paymentResponse != null && paymentResponse.socketResponse != null ? paymentResponse.socketResponse.getUpiPushDisabled() : null));

            if (resultCode == RESULT_OK && data != null) {

                String status = null;

                // The Status extra is read directly; otherwise the response string is parsed with
                // UpiUtils.parseResponse. If neither is present, status stays null.
                if (data.hasExtra("Status")) {
                    status = data.getStringExtra("Status");
                } else if (data.hasExtra("response")) {
                    HashMap<String, String> statusMap = UpiUtils.parseResponse(data.getStringExtra("response"));
                    status = statusMap.get("Status");
                }

                if (analytics != null && paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                    analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                            paymentOption.getAnalyticsKey().toLowerCase() + "_payment_app_response",
                            status, upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                }

                // A non-null status other than SUCCESS is sent as the final status with source
                // response_from_psp. A SUCCESS or missing status is not taken as final and goes to
                // server verification below.
                if (status != null && !status.equalsIgnoreCase("SUCCESS")) {
                    UpiLogger.log("Payment App response " + status);
                    lastStatusSource = "response_from_psp";
                    upiIntentController.sendStatus(status, lastStatusSource);
                } else {
                    // Captures whatever source an earlier result left, which is empty on the first
                    // pass.
                    String statusFailureSource = lastStatusSource;
                    analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                            "upi_socket",
                            "push_enabled",
                            upiConfig.getMerchantKey(), upiConfig.getTransactionID()));

                    // Only an upiPushDisabled value of exactly "0" selects socket verification;
                    // null or any other value sends a FAILURE status with the captured source,
                    // logged as verification over HTTP.
                    if (paymentResponse != null && paymentResponse.socketResponse != null && paymentResponse.socketResponse.getUpiPushDisabled() != null &&
                            paymentResponse.socketResponse.getUpiPushDisabled().equals("0")) {
                        analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                                "verify_type",
                                "socket",
                                upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                        //@Note if push notification is enabled then verify transacton through push notification
                        socketResponse = new SocketPaymentResponse();

                        // Copies the reference ID, transaction ID and push settings from the
                        // server response into the socket request.
                        if (paymentResponse != null) {
                            socketResponse.setReferenceId(paymentResponse.referenceId);

                            if (upiConfig != null && upiConfig.getTransactionID() != null) {
                                socketResponse.setTxnId(upiConfig.getTransactionID());
                            }

                            socketResponse.setUpiPushDisabled(paymentResponse.socketResponse.getUpiPushDisabled());
                            socketResponse.setUpiServicePollInterval(paymentResponse.socketResponse.getUpiServicePollInterval());
                            socketResponse.setSdkUpiPushExpiry(paymentResponse.socketResponse.getSdkUpiPushExpiry());
                            socketResponse.setSdkUpiVerificationInterval(paymentResponse.socketResponse.getSdkUpiVerificationInterval());
                            socketResponse.setPushServiceUrl(paymentResponse.socketResponse.getPushServiceUrl());
                        }

                        // The socket is opened only when the config provided a transaction ID;
                        // SocketHandler then calls onSocketCreated.
                        if (socketResponse != null && socketResponse.getTxnId() != null) {
                            SocketHandler.getInstance().createSocket(socketResponse, this, this);
                        }
                    } else {
                        //@Note if push notification is disabled then verify transacton through long polling
                        analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                                "long_polling_from",
                                "verify_using_http",
                                upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                        upiIntentController.sendStatus("FAILURE", statusFailureSource);

                    }

                    UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Return FAILURE");
                }
            } else {
                // A result other than RESULT_OK, or one with no data, counts as a customer cancel
                // on the payment app.
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Cancel return");
                upiIntentController.sendStatus("cancel", "Customer cancelled on PSP App");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells SocketHandler the screen is paused so it can react to the activity going to the
        // background.
        SocketHandler.getInstance().onActivityPaused(this);
    }

    @Override
    public void onBackPressed() {

        final CancelDialogListener cancelDialogListener = new CancelDialogListener(this);

        // super.onBackPressed is never called, so the screen closes only through the dialog's
        // listener. The dialog is created and shown only when a callback is registered, and that
        // callback may change the builder first.
        if (!isFinishing() && !isDestroyed()) {

            String message = this.getString(R.string.do_you_really_want_to_cancel_the_transaction);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.upi_sdk_dialog);

            if (message != null) {
                builder.setMessage(message);
            }

            builder.setPositiveButton("Ok", cancelDialogListener);
            builder.setNegativeButton("Cancel", cancelDialogListener);
            PayUUPICallback payUUPICallback = UpiSdkHolder.SINGLETON.callback;

            if (payUUPICallback != null) {
                payUUPICallback.onBackButton(builder);
                backDialog = builder.create();
                backDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "OnDestroy ");
        SocketHandler.getInstance().onActivityDestroyed(this);
        // Dismisses the controller's own progress dialog and drops the controller's reference to
        // this destroyed instance.
        if (upiIntentController != null) {
            if (upiIntentController.progressDialog != null && upiIntentController.progressDialog.isShowing()) {
                upiIntentController.progressDialog.dismiss();
                upiIntentController.progressDialog = null;
            }
            upiIntentController.activity = null;
        }

        if (backDialog != null) {
            backDialog.dismiss();
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }

        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Is recreating " + Upi.isRecreating);
        // Normal destruction reports onPaymentTerminate; a destruction flagged as recreation
        // reports nothing and clears the flag.
        if (!Upi.isRecreating) {
            if (UpiSdkHolder.SINGLETON.callback != null) {
                UpiSdkHolder.SINGLETON.callback.onPaymentTerminate();
            }
        } else {
            Upi.isRecreating = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values that onCreate and onRestoreInstanceState read back, under the
        // same keys.
        outState.putParcelable("upiConfig", upiConfig);
        outState.putParcelable("payment_response", paymentResponse);
        outState.putBoolean("is_upi_app_already_opened", upiAppAlreadyOpened);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it reassigns values onCreate has already read and does not
        // affect the flow choice.
        upiConfig = savedInstanceState.getParcelable("upiConfig");
        paymentResponse = savedInstanceState.getParcelable("payment_response");
        upiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
    }

    @Override
    public void onSocketCreated() {
        // Starts listening for this merchant key and transaction ID; upiConfig must be non-null by
        // the time the socket is created.
        SocketHandler.getInstance().startSocketEvents(upiConfig.getMerchantKey(), upiConfig.getTransactionID(), this, upiConfig.getProgressDialogCustomView());
    }

    @Override
    public void getSocketResult(String txnID, String result, String status, boolean shouldRetry) {
        // The status must equal "success" exactly, case-sensitive; any other value reports
        // onPaymentFailure with the same result string.
        if (status.equals("success")) {
            if (UpiSdkHolder.SINGLETON.callback != null) {
                analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                        "trxn_status_upi_sdk",
                        "success_transaction",
                        upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                UpiSdkHolder.SINGLETON.callback.onPaymentSuccess(result, null);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName()
                        + "Upi callback class should not be null onPaymentSuccess");
            }
        } else {
            if (UpiSdkHolder.SINGLETON.callback != null) {
                analytics.log(UpiUtils.getAnalyticsString(this.getApplicationContext(),
                        "trxn_status_upi_sdk",
                        "failure_transaction",
                        upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
                UpiSdkHolder.SINGLETON.callback.onPaymentFailure(result, null);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName()
                        + "Upi callback class should not be null onPaymentFailure");
            }
        }

        // The screen closes after either outcome, even when no callback was registered.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
