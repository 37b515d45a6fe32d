/*
 * Checks the availability call when the gateway can't be reached. The web service base comes from
 * application meta-data that points at an unanswered loopback port, and the callback must report
 * failure code 1 with its message.
 */
package com.payu.gpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.utils.GPayConfig;
import com.payu.payuanalytics.analytics.LocalAnalyticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PayU GPay: the merchant's availability check goes to the PayU web service named by the manifest
 * meta-data (this machine); the gateway can't be reached, so GPay is reported not enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class GPayTest {

    @Test
    public void gpayIsNotAvailableWhenTheGatewayDoesNotOfferIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the analytics singleton against the local server before the gateway code can
        // log.
        LocalAnalyticsServer.analytics(app);
        Bundle meta = new Bundle();
        meta.putString("payu_web_service_url", "http://127.0.0.1:8099");
        meta.putString("payu_post_url", "http://127.0.0.1:8099");
        // Robolectric's package info is edited so that the library reads these keys as the app's
        // manifest meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        StringBuilder told = new StringBuilder();
        GPay.getInstance().checkForPaymentAvailability(activity, new PayUGPayCallback() {
            @Override public void onPaymentInitialisationSuccess() { told.append("available"); }
            @Override public void onPaymentInitialisationFailure(int issue, String info) { told.append(issue).append(':').append(info); }
        }, "hash-1", "mk1", "mk1:user1");

        // Waits up to 500 rounds of 10 ms, about five seconds, draining the main looper each round
        // so posted callbacks run, and stops as soon as the callback has written.
        for (int i = 0; i < 500 && told.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The configured base gets the path /merchant/postservice.php?form=2 appended.
        assertEquals("http://127.0.0.1:8099/merchant/postservice.php?form=2", GPayConfig.SINGLETON.getWebServiceUrl());
        assertEquals("1:GPay payment not enabled on this merchant key", told.toString());
    }
}
