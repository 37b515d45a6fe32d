/*
 * Adapts Upi to callers that supply a java.lang.reflect.InvocationHandler instead of a
 * PayUUPICallback. The constructor wraps that handler in a dynamic proxy of
 * PayUUPICallbackInterface. The inner callback is what gets passed to Upi and stored in
 * UpiSdkHolder, and it forwards each event to the proxy, so the events land in the handler's
 * invoke. The other methods turn plain strings or a Bundle into a PaymentOption or UpiConfig and
 * call the shared Upi instance.
 */
package com.payu.upisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.callbacks.PayUUPICallbackInterface;
import com.payu.upisdk.upi.IValidityCheck;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class UpiWrapper {

    /**
     * Every call on this proxy goes to the handler given to the constructor, together with the
     * interface method and its arguments.
     */
    public final PayUUPICallbackInterface            callbackInterface           ;

    public final Upi                                 upi                         ;

    /**
     * Each event is logged or passed to the base class and then forwarded to callbackInterface.
     * The PaymentOption form of isPaymentOptionAvailable, which is the one
     * Upi.checkForPaymentAvailability calls, is turned into the String form using getPaymentName.
     */
    public final PayUUPICallback                     callback                    = new PayUUPICallback() {
        @Override
        public void isPaymentOptionAvailable(boolean isPaymentOptionAvailable, String paymentType) {
            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "isPaymentOptionAvailable upisdk/upiwrapper isAvailable " + isPaymentOptionAvailable
                    + "  PaymentType " + paymentType);
            callbackInterface.isPaymentOptionAvailable(isPaymentOptionAvailable, paymentType);
        }

        @Override
        public void isPaymentOptionAvailable(boolean isPaymentOptionAvailable, PaymentOption paymentOption) {
            super.isPaymentOptionAvailable(isPaymentOptionAvailable, paymentOption);
            callbackInterface.isPaymentOptionAvailable(isPaymentOptionAvailable, paymentOption.getPaymentName());
        }

        @Override
        public void onBackApprove() {
            super.onBackApprove();
            callbackInterface.onBackApprove();
        }

        @Override
        public void onBackButton(AlertDialog.Builder builder) {
            super.onBackButton(builder);
            callbackInterface.onBackButton(builder);
        }

        @Override
        public void onBackDismiss() {
            super.onBackDismiss();
            callbackInterface.onBackDismiss();
        }

        @Override
        public void onPaymentFailure(String payuResult, String merchantResponse) {
            super.onPaymentFailure(payuResult, merchantResponse);
            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "onPaymentFailure  upisdk/upiwrapper payuResult " + payuResult + "  merchamtResponse  " + merchantResponse);
            callbackInterface.onPaymentFailure(payuResult, merchantResponse);
        }

        @Override
        public void onPaymentSuccess(String payuResult, String merchantResponse) {
            super.onPaymentSuccess(payuResult, merchantResponse);
            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "onPaymentSuccess  upisdk/upiwrapper payuResult " + payuResult + "  merchamtResponse  " + merchantResponse);
            callbackInterface.onPaymentSuccess(payuResult, merchantResponse);
        }

        @Override
        public void onPaymentTerminate() {
            super.onPaymentTerminate();
            callbackInterface.onPaymentTerminate();
        }

        @Override
        public void onUpiErrorReceived(int errorCode, String errorMessage) {
            super.onUpiErrorReceived(errorCode, errorMessage);

            callbackInterface.onUpiErrorReceived(errorCode, errorMessage);
        }

        @Override
        public void onVpaEntered(String vpa, IValidityCheck validityCheck) {
            // VPA entries bypass the base class and go straight to the proxy together with the
            // IValidityCheck.
            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "onVpaEntered upisdk/Upiwrapper vpa " + vpa);
            callbackInterface.onVpaEntered(vpa, validityCheck);
        }
    };


    public UpiWrapper(InvocationHandler invocationHandler){
        callbackInterface = (PayUUPICallbackInterface) Proxy.newProxyInstance(PayUUPICallbackInterface.class.getClassLoader(), new Class[]{PayUUPICallbackInterface.class}, invocationHandler);
        upi = Upi.getInstance();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. paymentType is
     * matched case-sensitively against INTENT, SAMPAY, TEZ, upi and PPINTENT. Any other string,
     * including "intent", reaches no Upi call and produces no callback.
     */
    public void checkForPaymentAvailability(Context context, String hashes, String merchantKey, String paymentType, String key) {
        Activity activity = (Activity) context;

        UpiLogger.log("Class Name: " + upi.getClass().getCanonicalName() + "CheckPayment payment Type " + paymentType);
        // The weak reference is read back at once, so attachActivity receives the activity itself.
        UpiUtils.attachActivity(new WeakReference<>(activity).get());
        // Set here too because Upi only stores the callback when key is non-null.
        UpiSdkHolder.SINGLETON.callback = callback;

        PaymentOption paymentOption;
        switch (paymentType) {
            case "INTENT":
                paymentOption = PaymentOption.UPI_INTENT;
                break;
            case "SAMPAY":
                paymentOption = PaymentOption.SAMSUNGPAY;
                break;
            case "TEZ":
                paymentOption = PaymentOption.TEZ;
                break;
            case "upi":
                paymentOption = PaymentOption.UPI_COLLECT;
                break;
            case "PPINTENT":
                paymentOption = PaymentOption.PHONEPE;
                break;
            default:
                paymentOption = null;
                break;
        }

        if (paymentOption != null) {
            upi.checkForPaymentAvailability(activity, paymentOption, callback, hashes, key, merchantKey);
        }

    }

    /**
     *  this method initiates the payment
     * @param context
     * @param responseTimeout
     * @param paymentType
     * @param postUrl
     * @param progressDialogCustomView
     */
    public void makePayment(Activity context, String postData, Boolean phonePeUserCacheEnabled, String paymentType, Integer responseTimeout,
                            Integer gmsProviderUpdatedStatus, View progressDialogCustomView, String postUrl) {

        // Packs the arguments into a new UpiConfig, taking the transaction ID from txnid and the
        // merchant key from key in postData; e.g. "key=k1&txnid=t9" gives merchant key k1 and
        // transaction ID t9. The payment type set here is overwritten by the bankcode in
        // Upi.makePayment.
        UpiConfig upiConfig = new UpiConfig();
        upiConfig.setMerchantResponseTimeout(responseTimeout);
        upiConfig.setPayuPostData(postData);
        upiConfig.setPaymentType(paymentType);
        upiConfig.setPostUrl(postUrl);
        upiConfig.setGmsProviderUpdatedStatus(gmsProviderUpdatedStatus);
        upiConfig.setPhonePeUserCacheEnabled(phonePeUserCacheEnabled);
        upiConfig.setTransactionID(UpiUtils.parsePostData(postData).get("txnid"));
        upiConfig.setMerchantKey(UpiUtils.parsePostData(postData).get("key"));
        upiConfig.setProgressDialogCustomView(progressDialogCustomView);

        upi.makePayment(callback, context, upiConfig);
    }

    //method to validate vpa's
    public void verifyVpa(String vpa) {
        // Does nothing until UpiSdkHolder holds an IValidityCheck; otherwise the vpa is passed on
        // as given.
        IValidityCheck validityCheck = null;
        if((validityCheck = UpiSdkHolder.SINGLETON.validityCheck) != null){
            validityCheck.verifyVpa(vpa);
        }
    }

    /**
     * Builds the payment configuration from the bundle and starts the payment.
     */
    public void makePayment(Activity context, View progressDialogCustomView, Bundle bundle) {
        UpiConfig upiConfig = new UpiConfig();
        // Missing Bundle keys read as 0, false or null. A timeout of 0 or less leaves the config's
        // timeout untouched, while gmsProviderUpdatedStatus and disableIntentSeamlessFailure are
        // set to 0 when absent.
        if(bundle.getInt("merchantResponseTimeout")>0) {
            upiConfig.setMerchantResponseTimeout(bundle.getInt("merchantResponseTimeout"));
        }
        upiConfig.setPayuPostData(bundle.getString("payuPostData"));
        upiConfig.setPaymentType(bundle.getString("paymentType"));
        upiConfig.setPostUrl(bundle.getString("postURL"));
        upiConfig.setGmsProviderUpdatedStatus(bundle.getInt("gmsProviderUpdatedStatus"));
        upiConfig.setPhonePeUserCacheEnabled(bundle.getBoolean("isPhonePeUserCacheEnabled"));
        upiConfig.setTransactionID(UpiUtils.parsePostData(bundle.getString("payuPostData")).get("txnid"));
        upiConfig.setMerchantKey(UpiUtils.parsePostData(bundle.getString("payuPostData")).get("key"));

        upiConfig.setProgressDialogCustomView(progressDialogCustomView);
        upiConfig.setDisableIntentSeamlessFailure(bundle.getInt("disableIntentSeamlessFailure"));
        upiConfig.setPackageNameForSpecificApp(bundle.getString("packageNameForSpecificApp"));

        // Unlike the other overload, this one also stores the view in the holder before starting;
        // Upi.makePayment stores it again on the intent and collect path.
        UpiSdkHolder.SINGLETON.progressDialogCustomView = progressDialogCustomView;
        upi.makePayment(callback, context, upiConfig);
    }
}
