package com.payu.phonepe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.payu.payuanalytics.analytics.LocalAnalyticsServer;
import com.payu.phonepe.callbacks.PayUPhonePeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PayU PhonePe: the availability check asks the PayU web service named by the manifest meta-data
 * (this machine); the gateway can't be reached, so PhonePe is reported not registered for the key.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePeTest {

    @Test
    public void phonePeIsUnavailableWhenTheGatewayDoesNotOfferIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalAnalyticsServer.analytics(app);
        Bundle meta = new Bundle();
        meta.putString("payu_web_service_url", "http://127.0.0.1:8099");
        meta.putString("payu_post_url", "http://127.0.0.1:8099");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        StringBuilder told = new StringBuilder();
        PhonePe.getInstance().checkForPaymentAvailability(activity, new PayUPhonePeCallback() {
            @Override public void onPaymentOptionInitialisationSuccess(boolean result) { told.append("available"); }
            @Override public void onPaymentOptionInitialisationFailure(int errorCode, String description) { told.append(errorCode).append(':').append(description); }
        }, "hash-1", "mk1", "mk1:user1");

        for (int i = 0; i < 500 && told.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://127.0.0.1:8099/merchant/postservice.php?form=2", PhonePeConfig.SINGLETON.getWebServiceUrl());
        assertEquals("1:merchant_key_not_register_for_phonepe", told.toString());
    }
}
