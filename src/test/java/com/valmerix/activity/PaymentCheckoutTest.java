/*
 * Tests the paywall that a paid course item opens: the plans and prices the test server sends,
 * typed and listed coupons, e-money, the package's courses and reasons, the paywall data's parcel
 * round trip, a payment deep link carrying a coupon, and an install referrer code applied when
 * home opens. signIn gives every test a new server and a signed-in user, and keeps both in fields.
 * lockedCourseList, tapLockedItem and openPaywall work as a chain: build a one-row list on a bare
 * activity, tap its paid row, then build the paywall from the intent that tap started and wait for
 * its price. Expected prices follow from the server's plans, such as 2999 for the annual plan.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.server.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The paywall from a locked course item: the stand-in's plans, its coupons, e-money, package courses and the reasons. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCheckoutTest {

    private Context context;
    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(context);
    }

    /**
     * Polls up to 200 times, sleeping 30 ms and then running queued main-thread work each time, so
     * it gives up after roughly 6 s. It returns nothing, so callers assert the condition again
     * afterwards, and the final idle runs even when the condition was met at once.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A course screen's list with one paid document; its tap is what opens the paywall. */
    static RecyclerView lockedCourseList(Activity host) {
        // One paid document row: type 1, content type "p", price "99", not yet read.
        CourseContentList row = new Gson().fromJson("{\"conId\":\"9001\",\"type\":1,\"title\":\"Kinematics notes\","
                + "\"contentType\":\"p\",\"price\":\"99\",\"readStatus\":\"0\",\"duration\":\"\"}", CourseContentList.class);
        ArrayList<CourseContentList> rows = new ArrayList<>();
        rows.add(row);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets course "501", category "12" with its name, and the chapter name; the
        // paywall later shows this category name.
        list.setAdapter(new CourseContentAdapter(host, rows, "501", "501", "12", "IIT JAM Physics", "Kinematics", "Course Screen", 0, true));
        host.setContentView(list);
        // Exact measure and layout at 1080 by 1920 make the RecyclerView bind its row, so
        // findViewHolderForAdapterPosition(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the locked row and returns the intent it starts. */
    static Intent tapLockedItem(Activity host, RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // A visible unlock tag shows the row was bound as paid, so the tap below opens the paywall
        // and not the document.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tvUnlock).getVisibility());
        Tap.on(holder.itemView.findViewById(R.id.mCardView));
        // getNextStartedActivity takes the intent off the host's queue; it is null if the tap
        // started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    static SubscriptionPaymentActivity openPaywall() throws InterruptedException {
        // A bare Activity is enough as host, since the list only needs a context and a content
        // view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = tapLockedItem(host, lockedCourseList(host));
        assertEquals(SubscriptionPaymentActivity.class.getName(), intent.getComponent().getClassName());
        SubscriptionPaymentActivity paywall = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        TextView payNow = paywall.findViewById(R.id.tvPayNow);
        // The pay-now text stays empty until the plans have loaded, so the paywall is returned
        // only after that.
        waitFor(() -> payNow.getText().length() > 0);
        return paywall;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lockedItemOpensThePaywallWithTheStandInsPlans() throws Exception {
        SubscriptionPaymentActivity paywall = openPaywall();
        // the annual plan of category 12 comes first, with the saving on its showing price
        assertEquals("IIT JAM Physics", text(paywall, R.id.tvCategory));
        // The annual plan's 2999 is the price to pay, with 3000 shown as the saving.
        assertEquals("\u20B92999", text(paywall, R.id.tvPayNow));
        assertEquals("\u20B93000", text(paywall, R.id.tvTotalSaving));
        assertEquals("Save 50% on the annual plan this week", text(paywall, R.id.tvNewMessage));
        assertEquals(View.GONE, paywall.findViewById(R.id.rlPlaceholder).getVisibility());
        // the reasons list and the first blanket package's courses
        RecyclerView reasons = paywall.findViewById(R.id.rvReasons);
        // Three reasons, two courses in the first package and two course filters.
        assertEquals(3, reasons.getAdapter().getItemCount());
        RecyclerView packageCourses = paywall.findViewById(R.id.rvCategoryCourses);
        waitFor(() -> packageCourses.getAdapter() != null);
        assertEquals(2, packageCourses.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) paywall.findViewById(R.id.rvCourseFilters)).getAdapter().getItemCount());
    }

    @Test
    public void thePaywallsDataKeepsItsPackagesAndCoursesThroughAParcel() {
        SubscriptionPaymentData data = new Gson().fromJson("{\"CatId\":12,\"bundlecourses\":[{\"courseId\":\"501\"}],"
                + "\"CatCourseElasticList\":[{\"courseId\":\"502\"}],\"bundleList\":[{\"bundleId\":\"301\"}],\"subscriptionHistory\":{},"
                + "\"bundleWiseCoursesList\":[{\"bundleId\":301,\"bundleCourseIdList\":[501,502]}]}", SubscriptionPaymentData.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading must start from position 0, since writing left the position at the end of the
        // data.
        parcel.setDataPosition(0);
        SubscriptionPaymentData copy = SubscriptionPaymentData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("501", copy.getBundleCourses().get(0).getCourseId());
        assertEquals("502", copy.getCatCourseElasticList().get(0).getCourseId());
        assertEquals(1, copy.getBundleList().size());
        assertNotNull(copy.getSubscriptionHistory());
        // The bundle's course ids come back as integers, in the order they were written.
        assertEquals(Arrays.asList(501, 502), copy.getBundleWiseCoursesList().get(0).getBundleCourseIdList());
    }

    @Test
    public void aValidCouponLowersThePriceAndAnUnknownOneGetsTheInvalidCodeMessage() throws Exception {
        SubscriptionPaymentActivity paywall = openPaywall();

        Tap.on(paywall.findViewById(R.id.llApplyReferral));
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.etInviteCode)).setText("NOSUCHCODE");
        Tap.on(box.findViewById(R.id.tvApply));
        // Waits for a new AlertDialog other than the code box, which is the message the server's
        // refusal brings up.
        waitFor(() -> ShadowDialog.getLatestDialog() != box && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(paywall.getString(R.string.invalid_coupon_code), ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        // A refused coupon leaves the price at 2999.
        assertEquals("\u20B92999", text(paywall, R.id.tvPayNow));

        Tap.on(paywall.findViewById(R.id.llApplyReferral));
        AlertDialog box2 = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box2.findViewById(R.id.etInviteCode)).setText("jam20");
        Tap.on(box2.findViewById(R.id.tvApply));
        // The typed code is lowercase; it is shown as "JAM20" once the server has priced it.
        waitFor(() -> !text(paywall, R.id.tvPayNow).equals("\u20B92999"));
        // 20% off the annual 2999, priced by the stand-in
        assertEquals("JAM20", text(paywall, R.id.tvCouponApplied));
        // 20% of 2999 is 599.8, leaving 2999 - 599.8 = 2399.2 to pay.
        assertEquals("\u20B92399.2", text(paywall, R.id.tvPayNow));
        assertEquals("\u20B9599.8", text(paywall, R.id.tvCouponOff));

        // removed, then one of the category's coupons from the stand-in's list
        Tap.on(paywall.findViewById(R.id.tvRemoveCoupon));
        // Removing the coupon brings the price back to 2999 and hides the coupon row.
        assertEquals("\u20B92999", text(paywall, R.id.tvPayNow));
        assertEquals(View.GONE, paywall.findViewById(R.id.rlCoupon).getVisibility());
        Tap.on(paywall.findViewById(R.id.llApplyReferral));
        AlertDialog box3 = (AlertDialog) ShadowDialog.getLatestDialog();
        // The coupon list is the fourth child of the code field's parent, so this lookup depends
        // on that layout order.
        RecyclerView coupons = (RecyclerView) ((android.view.ViewGroup) box3.findViewById(R.id.etInviteCode).getParent()).getChildAt(3);
        // Both counts must reach 2: the adapter has the coupons and the list has laid out their
        // rows, so position 1 has a view holder.
        waitFor(() -> coupons.getAdapter().getItemCount() == 2 && coupons.getChildCount() == 2);
        View flat = coupons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("FLAT500", ((TextView) flat.findViewById(R.id.tvCouponCode)).getText().toString());
        Tap.on(flat.findViewById(R.id.tvApplyCoupon));
        // A flat 500 off 2999 gives 2499.
        waitFor(() -> text(paywall, R.id.tvPayNow).equals("\u20B92499"));
        assertEquals("\u20B92499", text(paywall, R.id.tvPayNow));
        assertEquals("\u20B9500 off the annual plan", text(paywall, R.id.tvCouponDetail));
    }

    @Test
    public void aPaymentLinkWithAnInviteCodeOpensThePaywallWithThatCouponApplied() throws Exception {
        // The deep link carries category 12, its encoded name and the invite code "FLAT500", which
        // the paywall applies as it opens.
        Intent intent = com.valmerix.util.AppUtils2.parseDeepLinkIntent(
                android.net.Uri.parse("https://valmerix.example/payment?catid=12&catname=IIT%20JAM%20Physics&invite=FLAT500"), context);
        SubscriptionPaymentActivity paywall = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        waitFor(() -> text(paywall, R.id.tvPayNow).equals("\u20B92499"));
        assertEquals("\u20B92499", text(paywall, R.id.tvPayNow));
        assertEquals("FLAT500", text(paywall, R.id.tvCouponApplied));
        assertEquals("\u20B9500", text(paywall, R.id.tvCouponOff));

        // the coupon names the annual plan only: the monthly plan keeps its price
        Tap.on(paywall.findViewById(R.id.cvViewMore1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView().findViewById(R.id.planLayout) != null);
        View monthly = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView().findViewById(R.id.planLayout);
        // The monthly plan in the plans dialog still shows 499, since the coupon applies to the
        // annual plan only.
        assertEquals("\u20B9499", ((TextView) ((View) monthly.getParent()).findViewById(R.id.tvPlanPrice)).getText().toString());
        Tap.on(monthly);
        assertEquals("\u20B9499", text(paywall, R.id.tvPayNow));
        // Choosing the monthly plan drops the coupon's saving to 0.
        assertEquals("\u20B90", text(paywall, R.id.tvCouponOff));
    }

    @Test
    public void viewMorePlansPicksAnotherPlanAndTheEMoneyLowersItsPrice() throws Exception {
        SubscriptionPaymentActivity paywall = openPaywall();
        Tap.on(paywall.findViewById(R.id.cvViewMore1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView().findViewById(R.id.planLayout) != null);
        AlertDialog plans = (AlertDialog) ShadowDialog.getLatestDialog();
        // The plan row's grandparent is the plans list, with three plans.
        RecyclerView list = (RecyclerView) ((View) plans.getWindow().getDecorView().findViewById(R.id.planLayout).getParent()).getParent();
        assertEquals(3, list.getAdapter().getItemCount());
        View monthly = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("\u20B9499", ((TextView) monthly.findViewById(R.id.tvPlanPrice)).getText().toString());
        Tap.on(monthly.findViewById(R.id.planLayout));
        assertEquals("\u20B9499", text(paywall, R.id.tvPayNow));

        // the user's 100 of e-money: the stand-in's price after it
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.llWallet).getVisibility());
        Tap.on(paywall.findViewById(R.id.tvApplyWallet));
        // 499 less the user's 100 of e-money gives 399.
        assertEquals("\u20B9399", text(paywall, R.id.tvPayNow));
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.llWalletApplied).getVisibility());
        // the order that the payment opens is for the amount shown
        Tap.on(paywall.findViewById(R.id.cvProceedToPay));
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class, shadowOf(paywall).getNextStartedActivity()).setup().get();
        PaymentOptionTest.choose(options.findViewById(R.id.lvPaymentOptions), "UPI");
        waitFor(() -> server.table("orders").size() > 0);
        // The first order the server records carries the shown 399 as its amount.
        assertEquals("399", server.table("orders").get(0).getAsJsonObject().get("amount").getAsString());
        // paid, the order spends the e-money that it used
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        // The static paid flag is set only while the payment screen is built, then cleared so
        // later tests don't see a paid payment.
        PayUBaseActivity.paid = true;
        Robolectric.buildActivity(PayUBaseActivity.class, shadowOf(options).getNextStartedActivity()).setup();
        PayUBaseActivity.paid = false;
        // After payment the user's e-money is 0, the 100 having gone to the order.
        assertEquals(0, AccountScreens.serverUser(101).get("totalEmoney").getAsInt());
    }

    @Test
    public void anInstallReferrerCodeIsAppliedAsTheInviteCouponWhenHomeOpens() throws Exception {
        // the Play Store's INSTALL_REFERRER broadcast with the inviter's code
        new com.valmerix.service.ValmeRixReceiver().onReceive(context,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "RAVI102"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home applies the code once it opens; the test waits for the "referral_applied"
        // preference to turn true.
        waitFor(() -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(home).getBoolean("referral_applied", false));
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(home).getBoolean("referral_applied", false));
        assertEquals(View.GONE, home.findViewById(R.id.tvApplyInviteCode).getVisibility());
        android.app.AlertDialog applied = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The invite code button is hidden and the latest dialog's message starts with "Invite
        // code applied".
        assertTrue(String.valueOf(shadowOf(applied).getMessage()).startsWith("Invite code applied"));
    }
}
