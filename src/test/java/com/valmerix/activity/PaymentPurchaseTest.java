/*
 * Covers My Purchases and purchases that complete. Each gateway class exposes a static paid flag;
 * a test sets it before checkout so that gateway reports success, and the @After method clears all
 * three flags. The paid tests walk from the paywall through PaymentOptionActivity and the gateway,
 * then check the order on the ServerStandIn server, the paywall's success panel and the
 * subscription held by UserSession. openMyPurchases builds MyPurchasesActivity and waits a fixed
 * number of polls instead of waiting on a condition.
 */
package com.valmerix.activity;

import static com.valmerix.activity.PaymentCheckoutTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My purchases, and a purchase that a gateway stand-in, set paid by this test, completes. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPurchaseTest {

    private Context context;
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(context);
    }

    /**
     * The paid flags are static, so they keep their value from one test to the next unless reset
     * here.
     */
    @After
    public void unpaid() {
        Checkout.paid = false;
        PayUBaseActivity.paid = false;
        TransactionManager.paid = false;
    }

    /**
     * Nothing tells when both loads of the list are done, so the helper only waits.
     */
    private static MyPurchasesActivity openMyPurchases() throws InterruptedException {
        // the drawer's "My Purchases"
        MyPurchasesActivity purchases = Robolectric.buildActivity(MyPurchasesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPurchasesActivity.class)).setup().get();
        // the list from the session, then again after getUserInfo
        int[] polls = {0};
        // A one-element array is used because the lambda can only capture effectively final
        // locals. The condition turns true only on the 21st call, so waitFor keeps polling and
        // idling until then.
        waitFor(() -> ++polls[0] > 20);
        return purchases;
    }

    @Test
    public void myPurchasesIsEmptyBeforeAnyPurchase() throws Exception {
        MyPurchasesActivity purchases = openMyPurchases();
        // With no subscription yet, the list has no rows and the empty-state text is shown.
        assertEquals(0, ((RecyclerView) purchases.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, purchases.findViewById(R.id.tvNoPurchases).getVisibility());
    }

    @Test
    public void aPaidCheckoutIsRecordedUnlocksTheItemAndShowsInMyPurchases() throws Exception {
        // a chapter page with a priced item stays open while the plan is bought
        SubCourseActivity chapter = Robolectric.buildActivity(SubCourseActivity.class, new Intent(context, SubCourseActivity.class)
                .putExtra("courseId", "511").putExtra("baseCourseId", "501")).setup().get();
        // courseDetails is read directly from the activity and is set once the chapter has loaded.
        waitFor(() -> chapter.courseDetails != null);
        // A Supplier looks the row up again on each call, because the RecyclerView can rebind and
        // replace the view.
        java.util.function.Supplier<View> priced = () -> CourseScreensTest.row(chapter.findViewById(R.id.rvCourseContents), 2);
        // The chapter is complete at 8 rows; position 2 is the priced item, locked until a plan is
        // bought.
        waitFor(() -> ((RecyclerView) chapter.findViewById(R.id.rvCourseContents)).getAdapter().getItemCount() == 8);
        assertEquals(View.VISIBLE, priced.get().findViewById(R.id.tvUnlock).getVisibility());
        SubscriptionPaymentActivity paywall = PaymentCheckoutTest.openPaywall();
        Tap.on(paywall.findViewById(R.id.cvProceedToPay));
        Intent optionsIntent = shadowOf(paywall).getNextStartedActivity();
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class, optionsIntent).setup().get();

        // Set before choosing, so that Razorpay's Checkout reports the payment as paid.
        Checkout.paid = true;
        PaymentOptionTest.choose(options.findViewById(R.id.lvPaymentOptions), "Other Payment Options");
        waitFor(options::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        // On a fresh server this is the only order, so index 0 is the one just paid.
        assertEquals("paid", server.table("orders").get(0).getAsJsonObject().get("status").getAsString());

        // Hands RESULT_OK and the transaction data back, as the system would when
        // PaymentOptionActivity finishes.
        shadowOf(paywall).receiveResult(optionsIntent, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.paymentSuccess).getVisibility());
        assertEquals("VMX1001", ((TextView) paywall.findViewById(R.id.tvSuccessTxnId)).getText().toString());
        UserSession session = new UserSession(context);
        // The session learns of the subscription asynchronously, so the test polls it before
        // checking courses.
        waitFor(session::isSubscribed);
        assertTrue(AppUtils2.hasSubscriptionForCourse(session, "501"));
        // the Infinity plan of category 12 unlocks its other course too
        assertTrue(AppUtils2.hasSubscriptionForCourse(session, "502"));

        // the item that was locked opens its page on the screen it was bought from
        waitFor(() -> priced.get().findViewById(R.id.tvUnlock).getVisibility() == View.GONE);
        // The row unlocked without reopening the chapter page, and a tap now opens the content
        // instead of the paywall.
        Tap.on(priced.get().findViewById(R.id.mCardView));
        assertEquals(ContentPageActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());

        // Reopened after the purchase, so the list holds the new plan.
        MyPurchasesActivity purchases = openMyPurchases();
        RecyclerView rows = purchases.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Idling lays out the RecyclerView so that its first view holder exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View card = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) card.findViewById(R.id.tvPrice)).getText().toString().startsWith("Valid till "));
        // a running plan offers "Extend", which opens the paywall for its category
        Tap.on(card.findViewById(R.id.tvExtend));
        Intent extend = shadowOf(purchases).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), extend.getComponent().getClassName());
        assertEquals("12", extend.getStringExtra("catId"));
        // With a plan listed, the empty-state text must not be showing.
        assertNotEquals(View.VISIBLE, purchases.findViewById(R.id.tvNoPurchases).getVisibility());
        // which shows the running plan's end date
        SubscriptionPaymentActivity extendPaywall = Robolectric.buildActivity(SubscriptionPaymentActivity.class, extend).setup().get();
        TextView ends = extendPaywall.findViewById(R.id.tvExtendMessage);
        // The extend message appears only once the plans and the session have been compared, so it
        // is polled for.
        waitFor(() -> ends.getVisibility() == View.VISIBLE);
        assertTrue(ends.getText().toString().startsWith("Your plan runs till "));

        // once the plan has ended, the session (refreshed by My purchases) holds no plan and the paywall offers it again
        server.table("users").get(0).getAsJsonObject().getAsJsonArray("activeSubscriptions").forEach(p -> p.getAsJsonObject().addProperty("endDate", "2020-01-01 00:00:00"));
        // Reopening My Purchases refreshes the session from the server with the end dates that now
        // lie in the past.
        openMyPurchases();
        assertFalse(AppUtils2.hasSubscriptionForCourse(new UserSession(context), "501"));
        // The same extend intent now opens a paywall that offers the plan instead of the extend
        // message.
        SubscriptionPaymentActivity again = Robolectric.buildActivity(SubscriptionPaymentActivity.class, extend).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tvPayNow)).length() > 0);
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.tvExtendMessage).getVisibility());
    }

    @Test
    public void aPaidPayUCheckoutIsRecordedFromTheGatewaysPostToTheOrdersSuccessUrl() throws Exception {
        SubscriptionPaymentActivity paywall = PaymentCheckoutTest.openPaywall();
        Tap.on(paywall.findViewById(R.id.cvProceedToPay));
        Intent optionsIntent = shadowOf(paywall).getNextStartedActivity();
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class, optionsIntent).setup().get();
        // "UPI" is one of the methods that go to the PayU checkout.
        PaymentOptionTest.choose(options.findViewById(R.id.lvPaymentOptions), "UPI");
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(options).getNextStartedActivity();

        // With the flag set, building PayUBaseActivity posts to the order's success URL, so the
        // order is already paid when setup() returns.
        PayUBaseActivity.paid = true;
        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, checkout).setup().get();
        assertEquals("paid", server.table("orders").get(0).getAsJsonObject().get("status").getAsString());
        // The PayU result is fed to PaymentOptionActivity, which turns it into RESULT_OK for the
        // paywall.
        shadowOf(options).receiveResult(checkout, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        shadowOf(paywall).receiveResult(optionsIntent, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.paymentSuccess).getVisibility());
        // A fresh UserSession is created on each poll so each check reads the current stored
        // state.
        waitFor(() -> new UserSession(context).isSubscribed());
        assertTrue(AppUtils2.hasSubscriptionForCourse(new UserSession(context), "501"));
    }

    @Test
    public void aPaidPaytmTransactionIsVerifiedByTheServerAndRecorded() throws Exception {
        SubscriptionPaymentActivity paywall = PaymentCheckoutTest.openPaywall();
        Tap.on(paywall.findViewById(R.id.cvProceedToPay));
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class, shadowOf(paywall).getNextStartedActivity()).setup().get();

        // Set before choosing Paytm, so its TransactionManager reports success and the server then
        // verifies the transaction.
        TransactionManager.paid = true;
        PaymentOptionTest.choose(options.findViewById(R.id.lvPaymentOptions), "Paytm");
        waitFor(options::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        assertEquals("VMX1001", shadowOf(options).getResultIntent().getStringExtra("txnId"));
        assertEquals("paid", server.table("orders").get(0).getAsJsonObject().get("status").getAsString());
        // A verified Paytm payment leaves no failed_status behind; the default false would also
        // pass if the key were never written.
        assertFalse(androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("failed_status", false));
    }
}
