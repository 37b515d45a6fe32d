package com.payu.upisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.payu.payuanalytics.analytics.LocalAnalyticsServer;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PayU UPI: an intent payment opens the UPI payment screen, which first initiates the payment with
 * the gateway (this machine's address); no gateway answers, so the screen reports the merchant info
 * missing and closes with nothing paid. A command asked before any payment has nowhere to go and
 * is dropped quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class UpiTest {

    @Test
    public void intentPaymentEndsUnpaidWhenTheGatewayDoesNotInitiateIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalAnalyticsServer.analytics(app);
        ComponentActivity merchant = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        StringBuilder told = new StringBuilder();
        PayUUPICallback callback = new PayUUPICallback() {
            @Override public void onPaymentSuccess(String payuResult, String merchantResponse) { told.append("paid;"); }
            @Override public void onPaymentFailure(String payuResult, String merchantResponse) { told.append("failed;"); }
            @Override public void onUpiErrorReceived(int errorCode, String errorMessage) { told.append(errorCode).append(':').append(errorMessage).append(';'); }
        };
        UpiConfig config = new UpiConfig();
        config.setMerchantKey("mk1");
        config.setPostUrl("http://127.0.0.1:8099/_payment");
        config.setPayuPostData("key=mk1&txnid=txn-upi-1&amount=10.00&productinfo=Course&bankcode=INTENT");

        Upi.getInstance().makePayment(callback, merchant, config);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentResponseUpiSdkActivity.class.getName(), started.getComponent().getClassName());
        PaymentResponseUpiSdkActivity screen = Robolectric.buildActivity(PaymentResponseUpiSdkActivity.class, started).setup().get();
        assertEquals("txn-upi-1", screen.upiConfig.getTransactionID());
        for (int i = 0; i < 500 && told.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1002:MERCHANT_INFO_NOT_PRESENT;", told.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCommandBeforeAnyPaymentIsTakenWithoutACrash() {
        ComponentActivity merchant = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        UpiSdkHolder.SINGLETON.config = null;
        PayUUPICallback callback = new PayUUPICallback();

        Upi.getInstance().getCommandResponse(merchant, "key=mk1&command=verify_payment&var1=txn-upi-1", callback);

        assertEquals(callback, UpiSdkHolder.SINGLETON.callback);
    }

    @Test
    public void googlePayIsCheckedThroughTheGPayModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalAnalyticsServer.analytics(app);
        Bundle meta = new Bundle();
        meta.putString("payu_web_service_url", "http://127.0.0.1:8099");
        meta.putString("payu_post_url", "http://127.0.0.1:8099");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ComponentActivity merchant = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        StringBuilder told = new StringBuilder();

        Upi.getInstance().checkForPaymentAvailability(merchant, PaymentOption.TEZ, new PayUUPICallback() {
            @Override public void isPaymentOptionAvailable(boolean isAvailable, PaymentOption paymentOption) {
                super.isPaymentOptionAvailable(isAvailable, paymentOption);
                told.append(paymentOption).append(':').append(isAvailable);
            }
        }, "hash-1", "mk1", "mk1:user1");

        for (int i = 0; i < 500 && told.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the GPay module asked the gateway (this machine), which doesn't offer it
        assertEquals("TEZ:false", told.toString());
        assertEquals("http://127.0.0.1:8099/merchant/postservice.php?form=2", com.payu.gpay.utils.GPayConfig.SINGLETON.getWebServiceUrl());
    }
}
