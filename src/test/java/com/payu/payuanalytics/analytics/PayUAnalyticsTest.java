/*
 * Checks the analytics pipeline against LocalAnalyticsServer. A logged event is written to the
 * buffer file and posted as a form body whose data is the whole file, and the file is removed once
 * the server answers with success. The device analytics made by AnalyticsFactory logs each
 * transaction id only once. The factory throws when asked for the CLEVERTAP type without
 * credentials.
 */
package com.payu.payuanalytics.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * PayU analytics: an event goes to the buffer file, the buffer is posted to the analytics server,
 * and the server's {"status":true} drops the file. Plus the factory's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUAnalyticsTest {

    @Test
    public void eventIsBufferedInItsFilePostedAndTheFileDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PayUAnalytics analytics = LocalAnalyticsServer.analytics(app);
        String event = new JSONObject().put("txnid", "txn-analytics-1").put("event_key", "opened").toString();

        analytics.log(event);

        // POSTS may still hold bodies from earlier tests, so it is polled until a body contains
        // this txnid, all under one 20-second deadline; a null poll means the deadline has passed.
        String[] post = null;
        long end = System.currentTimeMillis() + 20000;
        while (post == null || !post[0].contains("txn-analytics-1")) {
            post = LocalAnalyticsServer.POSTS.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (post == null) fail("no post reached the analytics server");
        }
        // the form body carries the whole buffer file (other tests' events may share it)
        assertNotNull(post[1]);
        // post[1] is the file as it stood when the post came in, so the body must be exactly the
        // form prefix followed by that text.
        assertEquals("command=EventAnalytics&data=" + post[1], post[0]);
        JSONArray buffered = new JSONArray(post[1]);
        boolean found = false;
        for (int i = 0; i < buffered.length(); i++) {
            found |= "txn-analytics-1".equals(buffered.getJSONObject(i).optString("txnid"));
        }
        assertTrue(found);

        File buffer = LocalAnalyticsServer.bufferFile(analytics.getContext());
        // The file may be deleted only after the response, so this waits up to 200 rounds of 50
        // ms, ten seconds in all.
        for (int i = 0; i < 200 && buffer.exists(); i++) Thread.sleep(50);
        assertFalse("the delivered buffer is dropped", buffer.exists());
    }

    @Test
    public void deviceAnalyticsLogsEachTransactionOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalAnalyticsServer.analytics(app);
        PayUDeviceAnalytics device = (PayUDeviceAnalytics) new AnalyticsFactory(app)
                .getAnalyticsClass(AnalyticsType.PAYU_DEVICE_ANALYTICS);
        String first = new JSONObject().put("txnid", "txn-device-1").toString();
        // the singleton keeps the context of the test that created it first, and log stores the id there
        Context own = device.getContext();

        // shouldLog accepts an id it has not seen; after log the same id is refused, while a
        // different id still passes.
        assertTrue(device.shouldLog(own, first));
        device.log(first);
        assertFalse(device.shouldLog(own, first));
        assertTrue(device.shouldLog(own, new JSONObject().put("txnid", "txn-device-2").toString()));
    }

    @Test
    public void clevertapNeedsAccountIdAndPasscode() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // Without an account id and passcode the factory throws a RuntimeException with
            // exactly this message.
            new AnalyticsFactory(app).getAnalyticsClass(AnalyticsType.CLEVERTAP);
            fail("CleverTap analytics without credentials");
        } catch (RuntimeException e) {
            assertEquals("Account id and passcode is required for CleverTap", e.getMessage());
        }
    }
}
