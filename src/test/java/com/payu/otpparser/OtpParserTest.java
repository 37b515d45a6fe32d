/*
 * Drives the OTP parser through its paths. With RECEIVE_SMS granted, an SMS_RECEIVED broadcast
 * carrying a PDU yields the OTP once and an analytics event that reaches the local server. Without
 * it, the consent screen's activity result yields the OTP or a denial. A denied permission request
 * is not made again.
 */
package com.payu.otpparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.payu.payuanalytics.analytics.LocalAnalyticsServer;
import com.valmerix.Tap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

/**
 * PayU OTP parser: the OTP is picked out of the SMS that Android delivers (the SMS_RECEIVED
 * broadcast when RECEIVE_SMS is held, the consent screen's result otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class OtpParserTest {

    /** SMS-DELIVER PDU (3gpp, GSM 7-bit) from +9876543210: "Your PayU OTP is 482913. Do not share it." */
    private static final String PDU = "00040A91896745230100006221123135000029D9775D0E8286F355D093"
            + "0A05A5E7201A4E968BCD5C20E21BE47ED3417374585E06A5E92E";

    /**
     * Each callback is recorded in order, so one string comparison checks both which callbacks
     * fired and how often.
     */
    private final StringBuilder told = new StringBuilder();
    private final OtpCallback callback = new OtpCallback() {
        @Override public void onOtpReceived(String otp) { told.append("otp:").append(otp).append(';'); }
        @Override public void onUserDenied() { told.append("denied;"); }
    };
    private Application app;
    private ActivityController<ComponentActivity> controller;

    /**
     * Each test gets a freshly set-up activity, and the analytics singleton exists first so that
     * parser events go to the local server.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalAnalyticsServer.analytics(app);
        controller = Robolectric.buildActivity(ComponentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // the activity's end releases the parser (OtpParser.getInstance binds the next activity)
        controller.destroy();
    }

    @Test
    public void otpIsPickedOutOfAnIncomingSms() throws Exception {
        Tap.assertRequested(Manifest.permission.RECEIVE_SMS);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.BROADCAST_SMS);
        Bundle payment = new Bundle();
        payment.putString("merchant_key", "mk1");
        payment.putString("txnid", "txn-otp-1");
        // The txnid in this bundle is what the analytics event must carry below.
        OtpParser.getInstance(controller.get()).startListening(callback, payment);

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds an array of raw PDU byte arrays, and format names the 3gpp
        // encoding, as the platform's SMS intents do.
        sms.putExtra("pdus", new Object[]{pdu()});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // The same SMS arrives a second time; it must not produce a second callback.
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        // told once: the receiver goes after the first OTP
        assertEquals("otp:482913;", told.toString());
        // Other events may be posted first, so posts are drained, waiting up to 20 seconds for
        // each, until one mentions otp_fetched_receiver.
        String[] post;
        do {
            post = LocalAnalyticsServer.POSTS.poll(20, TimeUnit.SECONDS);
            if (post == null) fail("the OTP event did not reach analytics");
        } while (!post[0].contains("otp_fetched_receiver"));
        assertTrue(post[0].contains("txn-otp-1"));
    }

    @Test
    public void consentScreenResultGivesTheOtpOrTheDenial() {
        OtpParser parser = OtpParser.getInstance(controller.get());
        parser.startListening(callback);   // no RECEIVE_SMS: the SMS User Consent flow

        // The message holds both a six-digit and a ten-digit number, and only 482913 may come out
        // as the OTP.
        Intent consent = new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "482913 is your OTP for order 1234567890");
        // Both results use request code 101: RESULT_OK with the message gives the OTP, and
        // RESULT_CANCELED gives the denial.
        parser.onActivityResult(101, Activity.RESULT_OK, consent);
        parser.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals("otp:482913;denied;", told.toString());
    }

    @Test
    public void deniedSmsPermissionIsNotAskedForAgain() {
        // the app's manifest asks for RECEIVE_SMS, the user has not granted it yet
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.RECEIVE_SMS};
        // The manifest lists RECEIVE_SMS and it is not granted, so startListening asks the
        // activity for it.
        ComponentActivity activity = controller.get();
        OtpParser parser = OtpParser.getInstance(activity);
        parser.startListening(callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECEIVE_SMS, asked.requestedPermissions[0]);

        // Answering that request with PERMISSION_DENIED reports a denial to the callback.
        parser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", told.toString());

        parser.startListening(callback);   // "don't ask again": the consent flow instead of a new request
        // The last recorded request is still the same object, so the second startListening made no
        // new request.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Turns the hex string into exactly PDU.length()/2 bytes. BigInteger.toByteArray may add a
     * leading sign byte or drop leading zero bytes, so the copy takes the array's last bytes and
     * right-aligns them. For example, hex 0001 gives [01], which lands at index 1 of a two-byte
     * array: [00, 01].
     */
    private static byte[] pdu() {
        byte[] b = new BigInteger(PDU, 16).toByteArray();
        byte[] out = new byte[PDU.length() / 2];
        System.arraycopy(b, Math.max(0, b.length - out.length), out, Math.max(0, out.length - b.length), Math.min(b.length, out.length));
        return out;
    }
}
