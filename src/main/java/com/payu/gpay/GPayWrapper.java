/*
 * Lets a caller receive payment events through a plain InvocationHandler. The constructor wraps
 * the handler in a dynamic proxy of PayUGPayCallbackInterface, and an internal PayUGPayCallback
 * forwards each event to that proxy. The handler therefore sees every event as a Method plus
 * arguments. Both public methods get the GPay singleton and hand it the internal callback.
 */
package com.payu.gpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.callbacks.PayUGPayCallbackInterface;
import com.payu.gpay.utils.GPayConfig;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class GPayWrapper {
    private GPay gPay;
    private PayUGPayCallbackInterface callbackInterface;

    /**
     * Every call on callbackInterface goes to invocationHandler.invoke, with the interface Method
     * and its arguments.
     */
    public GPayWrapper(InvocationHandler invocationHandler) {

        callbackInterface = (PayUGPayCallbackInterface) Proxy.newProxyInstance(PayUGPayCallbackInterface.class.getClassLoader(),
                new Class[]{PayUGPayCallbackInterface.class},
                invocationHandler
        );
    }

    /**
     * Most overrides run the superclass method before forwarding, while the two initialisation
     * events only log and forward.
     */
    private PayUGPayCallback callback = new PayUGPayCallback() {

        @Override
        public void onGpayErrorReceived(int errorCode, String errorMessage) {
            super.onGpayErrorReceived(errorCode, errorMessage);
            callbackInterface.onGpayErrorReceived(errorCode, errorMessage);
        }

        @Override
        public void onPaymentInitialisationFailure(int errorCode, String errorMessage) {
            GPayLogger.logDebug(" GPay onPaymentInitialisationFailure");
            callbackInterface.onPaymentInitialisationFailure(errorCode, errorMessage);
        }

        @Override
        public void onPaymentInitialisationSuccess() {
            GPayLogger.logDebug(" GPay onPaymentInitialisationSuccess");
            callbackInterface.onPaymentInitialisationSuccess();
        }

        @Override
        public void onPaymentFailure(String paymentId, String responseMessage) {
            super.onPaymentFailure(paymentId, responseMessage);
            callbackInterface.onPaymentFailure(paymentId, responseMessage);
       }

        @Override
        public void onPaymentTerminate() {
            super.onPaymentTerminate();
            callbackInterface.onPaymentTerminate();
        }

        @Override
        public void onPaymentSuccess(String payuId, String paymentId) {
            super.onPaymentSuccess(payuId, paymentId);
            callbackInterface.onPaymentSuccess(payuId, paymentId);
        }


        @Override
        public void onBackApprove() {
            super.onBackApprove();
            callbackInterface.onBackApprove();
        }

        @Override
        public void onBackDismiss() {
            super.onBackDismiss();
            callbackInterface.onBackDismiss();
        }

        @Override
        public void onBackButton(AlertDialog.Builder builder) {
            super.onBackButton(builder);
            callbackInterface.onBackButton(builder);
        }
    };

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public void checkForPaymentAvailability(Context context,String paymentOptionHash, String merchantKey, String user_credentials) {
        gPay = GPay.getInstance();
        GPayLogger.logDebug("In tezwrapper checkTezEligibility context "+context.getPackageName());
        GPayLogger.logDebug("paymentOptionHash "+paymentOptionHash+"       merchantKey "+merchantKey+"       user_credentials "+user_credentials);
        // The callback is stored in the shared config before the availability check starts, so the
        // reply handler can find it.
        GPayConfig.SINGLETON.setPayUGPayCallback(callback);
        gPay.checkForPaymentAvailability((Activity)context,callback, paymentOptionHash , merchantKey  , user_credentials);
    }

    public void makePayment(Activity activity, String postdata, View customview) {
        GPayLogger.logDebug("MakePAyment Tezwrapper "+postdata);
        gPay = GPay.getInstance();
        // The merchant key is taken from the "key" field of postdata and passed in alongside the
        // raw data.
        gPay.makePayment(activity, postdata, callback, GPayUtils.parseQueryString(postdata).get("key"),customview);
    }
}
