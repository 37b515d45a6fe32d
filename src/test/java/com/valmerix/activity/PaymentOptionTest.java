/*
 * Drives PaymentOptionActivity one payment method at a time. The setup opens the paywall through
 * PaymentCheckoutTest.openPaywall, taps proceed, and builds PaymentOptionActivity from the intent
 * the paywall started, keeping that intent. Each test picks a row with choose, then inspects the
 * orders table of the ServerStandIn server, the next started activity, the latest dialog, or the
 * result PaymentOptionActivity set. returnToPaywall feeds that result back into the paywall, after
 * which its visible panels are checked. The gateway classes are in their unpaid state here, so
 * every checkout ends without payment.
 */
package com.valmerix.activity;

import static com.valmerix.activity.PaymentCheckoutTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.service.FailureStatusReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each payment method PaymentOptionActivity offers, from the paywall's "proceed", through its
 * gateway stand-in (or the bundled PayU SDK parts), to the app's own unpaid outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionTest {

    private Context context;
    private ServerStandIn server;
    /**
     * The paywall stays alive for the whole test so it can receive PaymentOptionActivity's result
     * at the end.
     */
    private SubscriptionPaymentActivity paywall;
    /**
     * Kept because receiveResult has to be given the same intent the paywall used to start
     * PaymentOptionActivity, and because some tests build a second PaymentOptionActivity from it.
     */
    private Intent optionsIntent;
    private PaymentOptionActivity options;

    @Before
    public void openPaymentOptions() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(context);
        paywall = PaymentCheckoutTest.openPaywall();
        Tap.on(paywall.findViewById(R.id.cvProceedToPay));
        // getNextStartedActivity removes the intent from the queue, so later peeks in the tests
        // only see what PaymentOptionActivity starts.
        optionsIntent = shadowOf(paywall).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), optionsIntent.getComponent().getClassName());
        options = Robolectric.buildActivity(PaymentOptionActivity.class, optionsIntent).setup().get();
    }

    /** Taps the method's row. */
    static void choose(ListView list, String method) {
        // Idling the main looper lets the ListView lay out its rows before they are looked up.
        // Adapter items are compared with equals against the label, and the child index is the
        // adapter position minus the first visible position, because a ListView only holds views
        // for rows on screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(method)) {
                Tap.on(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
        // Reached only when no adapter item equals the label.
        throw new AssertionError(method + " is not offered");
    }

    /** The order the stand-in opened last (an empty record before the first). */
    private JsonObject lastOrder() {
        // Returns an empty record while the orders table is empty, so has() checks in polling
        // lambdas, such as has("Message"), simply read false instead of failing on get(-1).
        int size = server.table("orders").size();
        return size == 0 ? new JsonObject() : server.table("orders").get(size - 1).getAsJsonObject();
    }

    /** The bundled SDK's error dialog (the progress dialog is an AlertDialog too). */
    private static android.app.AlertDialog errorDialog() throws InterruptedException {
        // The SDK's progress dialog is also an AlertDialog, so the title must also start with
        // "Error Code". String.valueOf turns a null title into "null" rather than throwing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle()).startsWith("Error Code"));
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Hands PaymentOptionActivity's result back to the paywall, as the system would. */
    private void returnToPaywall() {
        // The result is delivered only once PaymentOptionActivity has called finish, which is
        // checked first.
        assertTrue(options.isFinishing());
        shadowOf(paywall).receiveResult(optionsIntent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    @Test
    public void payUMethodsOpenPayUCheckoutWhichEndsCancelledAndThePaywallShowsThePlansAgain() throws Exception {
        ListView methods = options.findViewById(R.id.lvPaymentOptions);
        choose(methods, "Debit/Credit Card");
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(options).getNextStartedActivity();
        assertEquals(PayUBaseActivity.class.getName(), checkout.getComponent().getClassName());
        // the order the stand-in opened for the annual plan, and the hash the app built for it
        assertEquals("2999", lastOrder().get("amount").getAsString());
        // The transaction id the app put into the PayU payment params is the id of the order the
        // server opened.
        assertEquals("VMX1001", ((com.payu.paymentparamhelper.PaymentParams) checkout.getParcelableExtra("payment_params")).getTxnId());
        assertNotNull(((com.payu.india.Model.PayuHashes) checkout.getParcelableExtra("payu_hashes")).getPaymentHash());

        // With PayUBaseActivity.paid left false, building the checkout ends it at once with
        // RESULT_CANCELED.
        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, checkout).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payU).getResultCode());
        // Passes the cancelled result back into PaymentOptionActivity, which then finishes with
        // the chosen method's label in its own result.
        shadowOf(options).receiveResult(checkout, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        assertEquals("Debit/Credit Card", shadowOf(options).getResultIntent().getStringExtra("paymentOptionInString"));
        returnToPaywall();
        // A cancelled checkout shows the plans again, with neither the failure nor the success
        // panel.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.rlProceedToPay).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.paymentFailure).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.paymentSuccess).getVisibility());
    }

    @Test
    public void walletsAndMoreListsThePayUWalletsAndItsNetBankingGoesToPayUCheckout() throws Exception {
        choose(options.findViewById(R.id.lvPaymentOptions), "Wallets & More");
        // Choosing "Wallets & More" reveals a second list of methods under the first.
        ListView more = options.findViewById(R.id.lvPaymentOptions2);
        assertEquals(View.VISIBLE, more.getVisibility());
        // "More": PayU's wallet list (the gateway stand-in offers none) and the PayPal card
        choose(more, "More");
        // "More" first makes the server open an order, so the wallet list is checked only once
        // that order exists.
        waitFor(() -> server.table("orders").size() == 1);
        assertEquals(View.VISIBLE, options.findViewById(R.id.lvWallets).getVisibility());
        assertEquals(0, ((ListView) options.findViewById(R.id.lvWallets)).getAdapter().getCount());
        assertEquals(View.VISIBLE, options.findViewById(R.id.cvPayPal).getVisibility());
        choose(more, "NetBanking");
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(options).getNextStartedActivity();
        assertEquals(PayUBaseActivity.class.getName(), checkout.getComponent().getClassName());
        // NetBanking reaches the same PayU checkout, marked by the payment_option extra read back
        // here.
        assertEquals(1, checkout.getIntExtra("payment_option", -1));
    }

    @Test
    public void googlePayAndPhonePeAskTheBundledPayUSdksWhichFindThemUnavailable() throws Exception {
        choose(options.findViewById(R.id.lvPaymentOptions), "Google Pay");
        // The bundled SDK reports the app as unavailable through an error dialog, and its positive
        // button leads PaymentOptionActivity to finish.
        android.app.AlertDialog dialog = errorDialog();
        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(options::isFinishing);
        assertTrue(options.isFinishing());
        // An unavailable app counts as a cancelled payment, and the result still names the method.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(options).getResultCode());
        assertEquals("Google Pay", shadowOf(options).getResultIntent().getStringExtra("paymentOptionInString"));

        // Clears the Google Pay dialog, which would otherwise still be the latest dialog and
        // satisfy errorDialog() before PhonePe's appears.
        ShadowDialog.reset();
        // A second PaymentOptionActivity is built from the same intent because the first one has
        // already finished.
        PaymentOptionActivity again = Robolectric.buildActivity(PaymentOptionActivity.class, optionsIntent).setup().get();
        choose(again.findViewById(R.id.lvPaymentOptions), "PhonePe");
        android.app.AlertDialog phonePe = errorDialog();
        Tap.on(phonePe.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(again::isFinishing);
        assertEquals("PhonePe", shadowOf(again).getResultIntent().getStringExtra("paymentOptionInString"));
    }

    @Test
    public void backingOutOfPaytmCancelsTheOrderSetsTheRetryStripAndThePendingPaymentReminder() throws Exception {
        choose(options.findViewById(R.id.lvPaymentOptions), "Paytm");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Backing out makes the server mark the last order with a message, so the test polls for
        // that field.
        waitFor(() -> lastOrder().has("Message"));
        assertEquals("Transaction Cancelled", lastOrder().get("Message").getAsString());
        assertEquals("paytmSdkPayment", lastOrder().get("gateway").getAsString());
        // failed_status is what HomeActivity's retry strip reads.
        assertTrue(prefs.getBoolean("failed_status", false));
        // The default is -1, so 0 shows that the key was written, with the value 0.
        assertEquals(0, prefs.getInt("failed_bundle_id", -1));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) options.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The reminder is due one hour after the back-out: 60 * 60 * 1000 = 3,600,000 ms, checked
        // with a tolerance of 60,000 ms for the time the test itself takes.
        long inOneHour = System.currentTimeMillis() + 60 * 60 * 1000;
        assertTrue(Math.abs(alarm.triggerAtTime - inOneHour) < 60 * 1000);
        // The alarm's PendingIntent wraps a broadcast to FailureStatusReceiver, the one
        // PaymentFailureTest delivers by hand.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(FailureStatusReceiver.class.getName(), reminder.getComponent().getClassName());
    }

    @Test
    public void razorpayCheckoutEndsWithTheFailurePageAndTheOtherOptionsDialog() throws Exception {
        choose(options.findViewById(R.id.lvPaymentOptions), "Other Payment Options");
        waitFor(options::isFinishing);
        // 3 is neither RESULT_OK (-1) nor RESULT_CANCELED (0); it is the code the paywall turns
        // into its failure page.
        assertEquals(3, shadowOf(options).getResultCode());
        // The ternary yields an empty string while the last order has no status yet, so the poll
        // keeps going instead of throwing.
        waitFor(() -> "failed".equals(lastOrder().has("status") ? lastOrder().get("status").getAsString() : ""));
        assertEquals("paySubscriptionWithRazorPay", lastOrder().get("gateway").getAsString());
        // an unpaid checkout records nothing on the user
        for (com.google.gson.JsonElement user : server.table("users")) {
            // Only the record with userId 101 is checked; the failed checkout left it unsubscribed
            // with no active subscriptions.
            if (user.getAsJsonObject().get("userId").getAsLong() == 101) {
                assertFalse(user.getAsJsonObject().get("isSubscribed").getAsBoolean());
                assertEquals(0, user.getAsJsonObject().getAsJsonArray("activeSubscriptions").size());
            }
        }

        returnToPaywall();
        // The failure page shows the same 2999 that was attempted, prefixed with the rupee sign.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.paymentFailure).getVisibility());
        assertEquals(paywall.getString(R.string.transaction_failed), ((TextView) paywall.findViewById(R.id.tvFailureTitle)).getText().toString());
        assertEquals("\u20B92999", ((TextView) paywall.findViewById(R.id.tvFailureAmount)).getText().toString());
        // the failure dialog offers the methods again
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is an appcompat AlertDialog with a custom layout, so its option card is found
        // by id and tapped.
        Tap.on(dialog.findViewById(R.id.cvOtherOptionFailure));
        assertEquals(PaymentOptionActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPalOffersTheStandInsCurrencyAmountsAndOpensThePaymentPage() throws Exception {
        choose(options.findViewById(R.id.lvPaymentOptions), "PayPal/International Cards");
        // The currency picker appears only after a server round trip, so the test waits for the
        // AlertDialog titled "Select your payment method".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "Select your payment method".equals(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView currencies = dialog.findViewById(R.id.rvPaymentOptions);
        // INR is left out; the dollar amount is the stand-in's conversion of 2999
        assertEquals(2, currencies.getAdapter().getItemCount());
        // The picker's items are RecyclerView rows; findViewHolderForAdapterPosition(0) returns
        // the first, the USD entry, once it is laid out.
        View usd = currencies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("35.99 USD", ((TextView) usd.findViewById(R.id.tvShortName)).getText().toString());
        Tap.on(usd.findViewById(R.id.cvOption));
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent page = shadowOf(options).getNextStartedActivity();
        // PayPal is paid on a web page opened with ACTION_VIEW on the order's URL, not inside the
        // app.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("payment/paypal?order=VMX1001"));
        // Picking the currency is also what records the order's gateway on the server.
        assertEquals("paySubscriptionWithPayPal", lastOrder().get("gateway").getAsString());
    }
}
