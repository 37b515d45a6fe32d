/*
 * Entry point of the UPI SDK: a lazily created singleton whose methods check whether a payment
 * option can be used, post a server command, and start a payment. The methods store the caller's
 * callback in UpiSdkHolder.SINGLETON, and makePayment also stores the config there.
 * getCommandResponse only posts when that stored config holds a web service URL. Options such as
 * SAMSUNGPAY, PHONEPE and TEZ go through wrapper classes, with the PHONEPE and TEZ modules invoked
 * by reflection. Intent and collect payments are handed to PaymentResponseUpiSdkActivity.
 */
package com.payu.upisdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkActivity;
import com.payu.upisdk.upiintent.UpiIntentController;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;
import com.payu.upisdk.wrapper.GPayWrapper;
import com.payu.upisdk.wrapper.PaymentWrapper;
import com.payu.upisdk.wrapper.PhonePeWrapper;
import com.payu.upisdk.wrapper.SamsungPayWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state of its own; the shared payment state lives in UpiSdkHolder.SINGLETON,
 * and the only fields here are static.
 */
public class Upi {

    /**
     * This field is the main instance of this class
     */
    public static volatile Upi            instance;



    /**
     * Sent as cb_version_name in the device analytics and passed to the PHONEPE and TEZ modules
     * through putVersion; nothing in this class assigns it, so those carry whatever the caller
     * set, or null.
     */
    public static String cbVersion;

    public static boolean isRecreating;


    /**
     * Double-checked locking: the unsynchronized read returns an existing instance cheaply, and
     * the second null check inside the lock stops two threads that both saw null from each
     * creating one; volatile on instance makes the fully built object visible to other threads.
     */
    public static Upi getInstance(){
        if(instance != null) {
            return instance;
        } else {
            synchronized (Upi.class) {
                if(instance == null){
                    instance = new Upi();
                }
                return  instance;
            }
        }
    }



    /**
     * Reports through the callback whether paymentOption can be used. A null key ends with error
     * 1022. UPI_INTENT and UPI_COLLECT are reported available at once with no device check.
     * SAMSUNGPAY, PHONEPE and TEZ first need UpiUtils.isModuleInstalled to pass and then leave the
     * answer to the wrapper's checkAvailability. Any other option falls to the default branch and
     * gets no callback at all.
     */
    public void checkForPaymentAvailability(Activity activity, PaymentOption paymentOption, PayUUPICallback payUUPICallback, String hashes, String key, String merchantKey) {
        AnalyticsFactory        analyticsFactory        = new AnalyticsFactory(activity.getApplicationContext());
        PayUAnalytics           payuAnalytics           = (PayUAnalytics)analyticsFactory.getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

        UpiUtils.attachActivity(activity);

        if(key!= null) {

            // The callback is stored in the holder only on the non-null key path; the null key
            // error at the end goes straight to the parameter.
            UpiSdkHolder.SINGLETON.callback = payUUPICallback;

            switch (paymentOption) {
                case UPI_INTENT:
                    payUUPICallback.isPaymentOptionAvailable(true, paymentOption);
                    break;

                case UPI_COLLECT:
                    payUUPICallback.isPaymentOptionAvailable(true, paymentOption);
                    break;

                case SAMSUNGPAY:
                    if(UpiUtils.isModuleInstalled(paymentOption)){
                        PaymentWrapper samsungPayWrapper = null;
                        // paymentOption is already SAMSUNGPAY in this case, so only the SAMSUNGPAY
                        // inner branch can run.
                        switch (paymentOption) {
                            case TEZ:
                                samsungPayWrapper = new GPayWrapper();
                                break;
                            case SAMSUNGPAY:
                                // An existing holder wrapper is reused and then stored back, so
                                // makePayment's sampay branch, which reads the same holder field,
                                // works on the instance that ran this availability check.
                                samsungPayWrapper = UpiSdkHolder.SINGLETON.wrapper == null ? new SamsungPayWrapper() : UpiSdkHolder.SINGLETON.wrapper;
                                break;
                            case PHONEPE:
                                samsungPayWrapper = new PhonePeWrapper();
                                break;
                            default:
                                break;
                        }

                        UpiSdkHolder.SINGLETON.wrapper =(SamsungPayWrapper) samsungPayWrapper;

                        samsungPayWrapper.checkAvailability(activity, hashes, key, merchantKey);
                    }else{
                        // The error is skipped for a finishing or destroyed activity, but the
                        // unavailable result below is reported in either case, so the caller still
                        // gets an answer.
                        if((!activity.isFinishing()) && (!activity.isDestroyed())) {

                            payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_samsung_module_is_not_imported));
                       }
                        payUUPICallback.isPaymentOptionAvailable(false, paymentOption);
                    }
                    break;

                case PHONEPE:
                    if(UpiUtils.isModuleInstalled(paymentOption)){
                        PaymentWrapper phonePeWrapper = null;
                        // Only the PHONEPE inner branch can match here, since the outer case has
                        // fixed paymentOption.
                        switch (paymentOption) {
                            case TEZ:
                                phonePeWrapper = new GPayWrapper();
                                break;
                            case SAMSUNGPAY:
                                phonePeWrapper = UpiSdkHolder.SINGLETON.wrapper == null ? new SamsungPayWrapper() : UpiSdkHolder.SINGLETON.wrapper;
                                break;
                            case PHONEPE:
                                phonePeWrapper = new PhonePeWrapper();
                                break;
                            default:
                                break;
                        }
                        // A new PhonePeWrapper is made on every call and is not kept in the
                        // holder, unlike the SAMSUNGPAY wrapper.
                        phonePeWrapper.checkAvailability(activity, hashes, key, merchantKey);
                    }else{
                        if((!activity.isFinishing()) && (!activity.isDestroyed())) {

                            payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_phonepe_module_is_not_imported));

                       }
                        payUUPICallback.isPaymentOptionAvailable(false, paymentOption);
                    }
                    break;

                case TEZ:
                    if(UpiUtils.isModuleInstalled(paymentOption)){
                        PaymentWrapper gpayWrapper = null;
                        // Only the TEZ inner branch can match here; the GPayWrapper made for it is
                        // likewise not kept in the holder.
                        switch (paymentOption) {
                            case TEZ:
                                gpayWrapper = new GPayWrapper();
                                break;
                            case SAMSUNGPAY:
                                gpayWrapper = UpiSdkHolder.SINGLETON.wrapper == null ? new SamsungPayWrapper() : UpiSdkHolder.SINGLETON.wrapper;
                                break;
                            case PHONEPE:
                                gpayWrapper = new PhonePeWrapper();
                                break;
                            default:
                                break;
                        }
                        gpayWrapper.checkAvailability(activity, hashes, key, merchantKey);
                    }else{
                        if((!activity.isFinishing()) && (!activity.isDestroyed())) {

                            payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_gpay_module_is_not_imported));

                      }
                        payUUPICallback.isPaymentOptionAvailable(false, paymentOption);
                    }
                    break;

                default:
                    break;
            }

        }else {
            payUUPICallback.onUpiErrorReceived(1022, activity.getString(R.string.please_provide_merchant_key_in_manifest));
        }
    }


    /**
     * Posts postDataInput to the configured web service on a background thread, with the response
     * handed to the UpiIntentController under the tag "command_request". A null postDataInput
     * throws. A missing, finishing or destroyed activity, or a holder config without a web service
     * URL, makes the call return without sending anything or calling back.
     */
    public void getCommandResponse(Activity activity, String postDataInput, PayUUPICallback payUUPICallback) {
        UpiIntentController upiIntentController = new UpiIntentController(activity);

        if (postDataInput == null) {
            throw new IllegalStateException("Postdata must not be null");
        }

        if(((upiIntentController.activity!= null)) && (!upiIntentController.activity.isFinishing() && (!upiIntentController.activity.isDestroyed()))){

            UpiSdkHolder.SINGLETON.callback = payUUPICallback;

            UpiUtils.attachActivity(upiIntentController.activity);

            PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();

            payUNetworkAsyncTaskData.setHttpMethod("POST");
            payUNetworkAsyncTaskData.setPostData(postDataInput);

            // The command value, when present and non-empty in the form-encoded post data, is
            // copied onto the controller; for example "command=check&var1=x" sets command to
            // "check".
            if(!TextUtils.isEmpty(UpiUtils.parsePostData(postDataInput).get("command"))) {
                upiIntentController.command = UpiUtils.parsePostData(postDataInput).get("command");
            }

            UpiLogger.log("Class Name: " + UpiIntentController.class.getCanonicalName() + "Command Postdata " + postDataInput);

            if ((UpiSdkHolder.SINGLETON.config != null) && (UpiSdkHolder.SINGLETON.config.getWebServiceUrl() != null)) {
                UpiLogger.log("Class Name: " + UpiIntentController.class.getCanonicalName() + "Command Url " + UpiSdkHolder.SINGLETON.config.getWebServiceUrl());

                payUNetworkAsyncTaskData.setUrl(UpiSdkHolder.SINGLETON.config.getWebServiceUrl());
                PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(upiIntentController, "command_request");
                // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                payUNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);
            }
        }
    }


    /**
     * Starts a payment described by upiConfig. The post data first gets this SDK's sdk_platform
     * entry, and the config and callback are stored in the holder. The bankcode then picks the
     * path. INTENT, INTTPV, upi, UPITPV and TEZTPV (in any case) go to
     * PaymentResponseUpiSdkActivity. Every other code is treated as a wallet option and, except
     * TEZ, must already be in availablePaymentTypes. A null callback or config throws; a null
     * merchant key reports 1022.
     */
    public void makePayment(final PayUUPICallback payUUPICallback, Activity activity, UpiConfig upiConfig) {
        AnalyticsFactory        analyticsFactory        = new AnalyticsFactory(activity.getApplicationContext());
        PayUAnalytics           payuAnalytics           = (PayUAnalytics)analyticsFactory.getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

        if (payUUPICallback == null) {
            throw new IllegalStateException("PayUUPICallback must not be null");
        }

        if (upiConfig == null) {
            throw new IllegalStateException("Merchant info is null");
        }

        if (upiConfig.getMerchantKey() != null) {
            String sdk_platform = "";
            String modified_post_data = "";
            // Appends this SDK's entry to any sdk_platform JSON array already in the post data.
            // For example, sdk_platform=[{"name":"x"}] becomes a two-object array whose second
            // object is {"platform":"android","name":"upisdk","version":"1.5.3"}. With no
            // sdk_platform key, the array holds only the new object.
            HashMap<String, String> postdata_table = UpiUtils.parsePostData(upiConfig.getPayuPostData());

            if (postdata_table.containsKey("sdk_platform")) {
                sdk_platform = postdata_table.get("sdk_platform");
            }

            try {

                JSONArray  array;
                if (!TextUtils.isEmpty(sdk_platform)) {
                    array = new JSONArray(sdk_platform);
                } else {
                    array = new JSONArray();
                }

                JSONObject object = new JSONObject();
                object.put("platform", "android");

                object.put("name", "upisdk");
                object.put("version", "1.5.3");

                array.put(object);

                postdata_table.put("sdk_platform", array.toString());

                StringBuilder post_data_builder = new StringBuilder();
                // The pairs are rebuilt from a HashMap, so their order may differ from the input.
                // The trailing & is dropped by cutting at the last &; e.g. {key=k, txnid=t} gives
                // "key=k&txnid=t&" and then "key=k&txnid=t".
                for (String key : postdata_table.keySet()) {
                    post_data_builder.append(key).append("=").append(postdata_table.get(key)).append("&");
                }

                modified_post_data = post_data_builder.toString().substring(0, post_data_builder.lastIndexOf("&"));

            } catch (JSONException e) {
                StringBuilder post_data_builder = new StringBuilder();
                for (String key : postdata_table.keySet()) {
                    post_data_builder.append(key).append("=").append(postdata_table.get(key)).append("&");
                }
                modified_post_data = post_data_builder.toString().substring(0, post_data_builder.lastIndexOf("&"));

            }

            upiConfig.setPayuPostData(modified_post_data);

            // Stored before the paths split, so getCommandResponse, which reads the holder's
            // config for its URL, sees this payment's settings.
            UpiSdkHolder.SINGLETON.config = upiConfig;
            UpiSdkHolder.SINGLETON.callback = payUUPICallback;

            // The type comes from the bankcode field of the rewritten post data and replaces any
            // type the caller set on the config.
            upiConfig.setPaymentType(UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("bankcode"));

            if (!upiConfig.getPaymentType().equalsIgnoreCase("INTENT")
                    && !upiConfig.getPaymentType().equalsIgnoreCase("INTTPV")
                    && !upiConfig.getPaymentType().equalsIgnoreCase("upi")
                    && !upiConfig.getPaymentType().equalsIgnoreCase("UPITPV")
                    && !upiConfig.getPaymentType().equalsIgnoreCase("TEZTPV")) {

                // TEZ is exempt from this check. Any other wallet code must already be in
                // availablePaymentTypes (a case-sensitive lookup); otherwise a toast and error
                // 1021 end the call before any wallet starts.
                if (!upiConfig.getPaymentType().equalsIgnoreCase("TEZ")
                        && !UpiSdkHolder.SINGLETON.availablePaymentTypes.contains(upiConfig.getPaymentType())) {
                    Toast.makeText(activity, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType(), Toast.LENGTH_SHORT).show();
                    payUUPICallback.onUpiErrorReceived(1021, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType());
                    return;
                }

                PaymentOption paymentOption;

                // The match is on the lowercased code, so PPINTENT and ppintent both select the
                // PHONEPE branch. An unknown code leaves paymentOption null, so nothing is
                // launched or logged.
                switch (upiConfig.getPaymentType().toLowerCase()) {
                    case "ppintent":
                        PaymentOption phonePePaymentOption = PaymentOption.PHONEPE;
                        UpiLogger.log("Class Name: " + UpiIntentController.class.getCanonicalName() + "Payment Started for PhonePe >>> " + phonePePaymentOption.getPackageName());
                        // The wrapper is set up field by field, and then the module's own
                        // makePayment is found and called by reflection with the signature
                        // (Activity, String, Boolean, View). A missing class or method, or an
                        // exception inside the call, is only logged and printed and never reaches
                        // the callback.
                        final PhonePeWrapper phonePeWrapper = new PhonePeWrapper();

                        if ((!activity.isFinishing()) && (!activity.isDestroyed())) {
                            try{

                                if(payUUPICallback != null){
                                    phonePeWrapper.callback = payUUPICallback;
                                }

                                if (phonePeWrapper.wrappedInstance == null) {
                                    phonePeWrapper.initWrapped();
                                }

                                phonePeWrapper.activityRef = new WeakReference<>(activity);
                                phonePeWrapper.utils = new UpiUtils();
                                phonePeWrapper.upiConfig = upiConfig;
                                phonePeWrapper.analytics = (PayUAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

                                UpiLogger.log("Class Name: " + phonePeWrapper.getClass().getCanonicalName() + " Postdata " + upiConfig.getPayuPostData());

                                phonePeWrapper.utils.putVersion("com.payu.phonepe.PhonePe", cbVersion, "cb_version_name");

                                phonePeWrapper.utils.putVersion("com.payu.phonepe.PhonePe", "1.5.3", "upi_sdk_version");


                                phonePeWrapper.wrappedInstance.getClass().getMethod("makePayment", Activity.class, String.class, Boolean.class, View.class).invoke(
                                        phonePeWrapper.wrappedInstance, activity, upiConfig.getPayuPostData(),upiConfig.isPhonePeUserCacheEnabled(),upiConfig.getProgressDialogCustomView());
                            } catch (Exception e) {
                                UpiLogger.log("Class name " + PhonePeWrapper.class.getCanonicalName() + " Exception " + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                        paymentOption = phonePePaymentOption;
                        break;

                    case "sampay":
                        PaymentOption samsungPayOption = PaymentOption.SAMSUNGPAY;
                        if ((!activity.isFinishing()) && (!activity.isDestroyed())) {
                            // Reuses the wrapper left in the holder by checkForPaymentAvailability
                            // when there is one, otherwise a fresh SamsungPayWrapper.
                            SamsungPayWrapper samsungPayWrapper = UpiSdkHolder.SINGLETON.wrapper == null ? new SamsungPayWrapper() : UpiSdkHolder.SINGLETON.wrapper;
                            samsungPayWrapper.makePayment(activity, null);
                        }
                        paymentOption = samsungPayOption;
                        break;

                    case "tez":
                        PaymentOption gPayPaymentOption = PaymentOption.TEZ;
                        UpiLogger.log("Class Name: " + UpiIntentController.class.getCanonicalName() + "Payment Started for TEZ >>> " + gPayPaymentOption.getPackageName());
                        // Unlike ppintent, this branch checks the module again and reports 1025
                        // when it is absent. The reflective call uses (Activity, String, View),
                        // with no cache flag.
                        if(UpiUtils.isModuleInstalled(gPayPaymentOption)) {
                            final GPayWrapper gPayWrapper = new GPayWrapper();

                            if ((!activity.isFinishing()) && (!activity.isDestroyed())) {
                                try {
                                    if (payUUPICallback != null) {
                                        gPayWrapper.callback = payUUPICallback;
                                    }

                                    if (gPayWrapper.wrappedInstance == null) {
                                        gPayWrapper.initWrapped();
                                    }

                                    gPayWrapper.activityRef = new WeakReference<>(activity);
                                    gPayWrapper.utils = new UpiUtils();
                                    gPayWrapper.upiConfig = upiConfig;
                                    gPayWrapper.analytics = (PayUAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS);

                                    UpiLogger.log("Class Name: " + gPayWrapper.getClass().getCanonicalName() + " Postdata " + upiConfig.getPayuPostData());

                                    gPayWrapper.utils.putVersion("com.payu.gpay.GPay", cbVersion, "cb_version_name");

                                    gPayWrapper.utils.putVersion("com.payu.gpay.GPay", "1.5.3", "upi_sdk_version");


                                    gPayWrapper.wrappedInstance.getClass().getMethod("makePayment", Activity.class, String.class, View.class).invoke(
                                            gPayWrapper.wrappedInstance, activity, upiConfig.getPayuPostData(), upiConfig.getProgressDialogCustomView());
                                } catch (Exception e) {
                                    UpiLogger.log("Class name " + GPayWrapper.class.getCanonicalName() + " Exception " + e.getMessage());
                                    e.printStackTrace();
                                }

                            }
                        }else{
                            if((payUUPICallback!= null)){
                                payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_gpay_module_is_not_imported));
                            }
                        }
                        paymentOption = gPayPaymentOption;
                        break;

                    default:
                        paymentOption = null;
                        break;

                }

                // A launch event is logged only for a live activity and an option with an
                // analytics key. A key "ABC" would give "abc" and "abc_launched" as the first two
                // values, plus the merchant key and transaction ID.
                if (!activity.isDestroyed() && !activity.isFinishing() && paymentOption != null && paymentOption.getAnalyticsKey() != null) {

                    payuAnalytics.log(UpiUtils.buildAnalyticsPayload(activity.getApplicationContext(), paymentOption.getAnalyticsKey().toLowerCase(),
                            paymentOption.getAnalyticsKey().toLowerCase() + "_launched", upiConfig.getMerchantKey(),
                            upiConfig.getTransactionID()));
                }
            } else {

                //checking the app that might invoke the intent
                if ((upiConfig.getPaymentType().equalsIgnoreCase("INTENT") || upiConfig.getPaymentType().equalsIgnoreCase("INTTPV"))
                        && !TextUtils.isEmpty(upiConfig.getPackageNameForSpecificApp())) {
                    // Applies only to INTENT and INTTPV with a target package set. To pass, the
                    // package must be installed and accepted by UpiUtils.isUpiEnabled. Otherwise
                    // the lookup is repeated to choose the error: 1004 when the package is not
                    // installed, or 1005 when it is installed without UPI. The payment stops in
                    // both cases.
                    boolean isAppInstalled = false;
                    try {
                        activity.getPackageManager().getPackageInfo(upiConfig.getPackageNameForSpecificApp(), PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // app is not installed
                    }

                    if (!(isAppInstalled && UpiUtils.isUpiEnabled(upiConfig.getPackageNameForSpecificApp(), activity))) {

                        boolean isInstalled = false;
                        try {
                            activity.getPackageManager().getPackageInfo(upiConfig.getPackageNameForSpecificApp(), PackageManager.GET_ACTIVITIES);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // app is not installed
                        }

                        if (!isInstalled) {
                            payUUPICallback.onUpiErrorReceived(1004, "Invoking App not Installed: " + upiConfig.getPackageNameForSpecificApp());
                            return;
                        }

                        if (!UpiUtils.isUpiEnabled(upiConfig.getPackageNameForSpecificApp(), activity))
                            payUUPICallback.onUpiErrorReceived(1005, "UPI is not enabled on application: " + upiConfig.getPackageNameForSpecificApp());

                        return;

                    }
                }

                UpiSdkHolder.SINGLETON.callback = payUUPICallback;
                UpiSdkHolder.SINGLETON.progressDialogCustomView = upiConfig.getProgressDialogCustomView();
                String merchantKey = upiConfig.getMerchantKey();

                if ((!activity.isFinishing()) && (!activity.isDestroyed())) {
                    UpiUtils.attachActivity(activity);

                    String payuPostData = upiConfig.getPayuPostData();
                    // Device details go to the device analytics channel before the payment screen
                    // opens; resolution is the screen's densityDpi, for example "440", not a pixel
                    // size.
                    JSONObject deviceDetails = new JSONObject();
                    try {
                        deviceDetails.put("txnid", UpiUtils.parsePostData(payuPostData).get("txnid"));
                        deviceDetails.put("merchant_key", merchantKey);
                        deviceDetails.put("os_version", "" + Build.VERSION.SDK_INT);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        deviceDetails.put("resolution", "" + displayMetrics.densityDpi);
                        deviceDetails.put("device_manufacturer", Build.MANUFACTURER);
                        deviceDetails.put("device_model", Build.MODEL);
                        deviceDetails.put("network_info", UpiUtils.getNetworkInfo(activity.getApplicationContext()));
                        deviceDetails.put("upi_sdk_version", "1.5.3");
                        deviceDetails.put("cb_version_name", cbVersion);
                        deviceDetails.put("package_name", activity.getPackageName());
                        deviceDetails.put("network_strength", UpiUtils.getNetworkStrength(activity));
                        ((PayUDeviceAnalytics) new AnalyticsFactory(activity.getApplicationContext())
                                .getAnalyticsClass(AnalyticsType.PAYU_DEVICE_ANALYTICS)).log(deviceDetails.toString());
                    } catch (JSONException e) {
                        // device analytics are skipped when the payload cannot be built
                    }

                    try {
                        Intent intent = new Intent(activity, PaymentResponseUpiSdkActivity.class);
                        // The transaction ID is read from the final post data and set before the
                        // config is added to the intent, so the started activity receives it
                        // inside upiConfig. A failure to start is printed and not reported to the
                        // callback.
                        upiConfig.setTransactionID(UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("txnid"));
                        intent.putExtra("upiConfig", upiConfig);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A null merchant key ends here with 1022, and nothing is stored in the holder.
            payUUPICallback.onUpiErrorReceived(1022, activity.getString(R.string.please_provide_merchant_key_in_manifest));
        }
    }

}
