package com.valmerix.activity;

import static com.valmerix.activity.PaymentCheckoutTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.service.FailureStatusReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a backed-out payment leaves behind: the retry strip on Home and the pending-payment reminder. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFailureTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void signInWithAFailedPayment() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestApp.freshServer();
        TestApp.signIn(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // what PaymentOptionActivity saves when the user backs out of a package's payment
        prefs.edit().putBoolean("failed_status", true).putInt("failed_bundle_id", 301)
                .putString("failed_bundle_title", "IIT JAM Physics Complete Package")
                .putString("catId", "12").putString("catName", "IIT JAM Physics").apply();
    }

    @Test
    public void homesRetryStripReopensThePaywallForTheFailedPackage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View strip = home.findViewById(R.id.failureLayout);
        waitFor(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, strip.getVisibility());
        com.valmerix.Tap.on(strip);

        Intent intent = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (SubscriptionPaymentActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
                intent = next;
        }
        assertNotNull(intent);
        assertEquals(301, intent.getIntExtra("bundleId", 0));
        assertEquals("Home Screen Failure Popup", intent.getStringExtra("source"));
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(prefs.getBoolean("failed_status", true));

        // the paywall it opens shows the package's plans from the stand-in
        SubscriptionPaymentActivity paywall = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        waitFor(() -> ((android.widget.TextView) paywall.findViewById(R.id.tvPayNow)).length() > 0);
        assertEquals("IIT JAM Physics Complete Package", ((android.widget.TextView) paywall.findViewById(R.id.tvPackageTitle)).getText().toString());
        assertEquals("\u20B91999", ((android.widget.TextView) paywall.findViewById(R.id.tvPayNow)).getText().toString());
        // and the package's own courses
        androidx.recyclerview.widget.RecyclerView courses = paywall.findViewById(R.id.rvIncludedCourses);
        waitFor(() -> courses.getAdapter() != null);
        assertEquals(2, courses.getAdapter().getItemCount());
    }

    @Test
    public void thePendingPaymentReminderNotifiesAndItsTapOpensThePaywall() {
        // the broadcast the alarm of PaymentOptionActivity.scheduleFailureAlarm delivers an hour later
        Intent alarm = new Intent(context, FailureStatusReceiver.class)
                .putExtra("bundleTitle", "IIT JAM Physics Complete Package").putExtra("bundleId", 301);
        new FailureStatusReceiver().onReceive(context, alarm);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your payment is pending", shadowOf(notification).getContentTitle().toString());
        assertEquals("Time is of the essence. Complete payment for IIT JAM Physics Complete Package now and start studying!",
                shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SubscriptionPaymentActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(301, tap.getIntExtra("bundleId", 0));
        assertEquals("12", tap.getStringExtra("catId"));
        assertEquals("Failed Payment Notification", tap.getStringExtra("source"));
    }
}
