/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's bridge to the PayU GPay
 * module): the module's own bridge com.payu.gpay.GPayWrapper is built by reflection with an
 * InvocationHandler, which hands the module's events (PayUGPayCallbackInterface) on to the UPI
 * callback; the availability check and makePayment(Activity, String, View) go through it. See
 * PaymentWrapper.
 */
package com.payu.upisdk.wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.util.UpiLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;

public class GPayWrapper extends PaymentWrapper {
    @Override
    PaymentOption paymentOption() {
        return PaymentOption.TEZ;
    }

    @Override
    public void initWrapped() {
        InvocationHandler events = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GPay events";
            PayUUPICallback cb = callback != null ? callback : UpiSdkHolder.SINGLETON.callback;
            if (cb == null)
                return null;
            switch (method.getName()) {
                case "onPaymentInitialisationSuccess": cb.isPaymentOptionAvailable(true, paymentOption()); break;
                case "onPaymentInitialisationFailure": cb.isPaymentOptionAvailable(false, paymentOption()); break;
                case "onPaymentSuccess": cb.onPaymentSuccess((String) args[0], (String) args[1]); break;
                case "onPaymentFailure": cb.onPaymentFailure((String) args[0], (String) args[1]); break;
                case "onPaymentTerminate": cb.onPaymentTerminate(); break;
                case "onBackButton": cb.onBackButton((AlertDialog.Builder) args[0]); break;
                case "onBackApprove": cb.onBackApprove(); break;
                case "onBackDismiss": cb.onBackDismiss(); break;
                case "onGpayErrorReceived": cb.onUpiErrorReceived((Integer) args[0], (String) args[1]); break;
            }
            return null;
        };
        try {
            wrappedInstance = Class.forName("com.payu.gpay.GPayWrapper").getConstructor(InvocationHandler.class).newInstance(events);
        } catch (Exception e) {
            UpiLogger.log("Class name " + getClass().getCanonicalName() + " Exception " + e.getMessage());
        }
    }

    @Override
    public void checkAvailability(Activity activity, String hashes, String key, String merchantKey) {
        activityRef = new WeakReference<>(activity);
        if (wrappedInstance == null)
            initWrapped();
        try {
            wrappedInstance.getClass().getMethod("checkForPaymentAvailability", Context.class, String.class, String.class, String.class)
                    .invoke(wrappedInstance, activity, hashes, key, merchantKey);
        } catch (Exception e) {
            UpiLogger.log("Class name " + getClass().getCanonicalName() + " Exception " + e.getMessage());
            super.checkAvailability(activity, hashes, key, merchantKey);
        }
    }
}
