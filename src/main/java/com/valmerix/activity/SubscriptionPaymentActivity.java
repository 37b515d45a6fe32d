/*
 * The paywall: the plans of a category or study package, with the e-money, coupon and contact
 * parts of SubscriptionPaymentBinding. It is started from locked content and tests, banners, the
 * drawer, notifications and deep links with catId, catName, courseId, bundleId, isInfinity, source,
 * ad_text and loader extras (most of them with request code 200). The chosen plan goes on to
 * PaymentOptionActivity; only a paid result from there (RESULT_OK) shows the success part and is
 * handed back to the caller as RESULT_OK. Nothing here grants a subscription by itself.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.PackageListAdapter;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.SubscriptionPaymentData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubscriptionPaymentActivity extends AppCompatActivity {

    /** Request code for PaymentOptionActivity. */
    public static final int PAYMENT_OPTION_REQUEST = 300;
    /** PaymentOptionActivity's result when the user backs out without choosing a method. */
    private static final int RESULT_BACKED_OUT = 500;
    /** PaymentOptionActivity's result for a payment the server reported as failed. */
    private static final int RESULT_PAYMENT_FAILED = 3;

    /** The purchase types PaymentOptionActivity knows: 1 monthly, 2 annual, 4 biennial. */
    private static final int PLAN_MONTHLY = 1;
    private static final int PLAN_YEARLY = 2;
    private static final int PLAN_BIYEARLY = 4;

    private SubscriptionPaymentBinding binding;
    private SharedPreferences preferences;
    private final DecimalFormat amountFormat = new DecimalFormat("0.##");

    private String catId = "0";
    private String catName = "";
    private String courseId = "0";
    private String source = "";
    private String adText = "";
    private String loaderText = "";
    private String inviteCode = "";
    private int bundleId;
    private boolean isInfinity;
    private boolean applyEmoney;
    private boolean loaderIconInvisible;

    private SubscriptionPaymentData subscriptionPaymentData;
    private int purchaseType = PLAN_YEARLY;
    private double actualAmount;
    private double finalAmount;
    private String subscriptionValidDate = "";
    private Coupon appliedCoupon;
    private CountDownTimer offerTimer;

    private String giftName;
    private String giftEmail;
    private String giftPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscriptionPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Callers without a category (notifications, deep links) fall back to the one the user
        // chose, which PackageListAdapter reads from the same preferences.
        catId = preferences.getString("catId", catId);
        catName = preferences.getString("catName", catName);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            catId = extras.getString("catId", catId);
            catName = extras.getString("catName", catName);
            courseId = extras.getString("courseId", courseId);
            source = extras.getString("source", source);
            adText = extras.getString("ad_text", extras.getString("Ad_Text", adText));
            loaderText = extras.getString("loader", loaderText);
            inviteCode = extras.getString("inviteCode", inviteCode);
            bundleId = extras.getInt("bundleId", 0);
            isInfinity = extras.getBoolean("isInfinity", false);
            applyEmoney = extras.getBoolean("apply_emoney", false);
            loaderIconInvisible = extras.getBoolean("loader_icon_Invisible", false);
        }

        binding.tvCategory.setText(catName);
        binding.cvProceedToPay.setOnClickListener(v -> proceedToPayment());
        binding.cvContinuePayment.setOnClickListener(v -> proceedToPayment());
        binding.cvRetry.setOnClickListener(v -> loadSubscriptionData());
        binding.tvRemoveCoupon.setOnClickListener(v -> removeCoupon());
        binding.paymentFailure.btnRetry.setOnClickListener(v -> proceedToPayment());
        binding.paymentSuccess.continueButton.setOnClickListener(v -> finishPaid());
        binding.tvCall.setOnClickListener(v -> callSupport());

        loadSubscriptionData();
    }

    /**
     * Shows the loader (with the caller's "loader" text) and asks for the plans of catId / courseId
     * / bundleId. ApiInterface has no request that returns SubscriptionPaymentData, so the loader
     * gives way to the placeholder with a retry; showSubscriptionData takes the answer once that
     * request exists.
     */
    private void loadSubscriptionData() {
        binding.rlPlaceholder.setVisibility(View.GONE);
        binding.cvRetry.setVisibility(View.GONE);
        binding.mScroll.setVisibility(View.GONE);
        binding.rlProceedToPay.setVisibility(View.GONE);
        binding.shimmerFrameLayout.setVisibility(View.VISIBLE);
        binding.shimmerFrameLayout.startShimmer();
        binding.progressWheel.setVisibility(loaderIconInvisible ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(loaderText))
            binding.tvPlaceholder.setText(loaderText);

        showLoadFailure();
    }

    private void showLoadFailure() {
        binding.shimmerFrameLayout.stopShimmer();
        binding.shimmerFrameLayout.setVisibility(View.GONE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.tvPlaceholder.setText(R.string.something_went_wrong);
        binding.cvRetry.setVisibility(View.VISIBLE);
        binding.tvRetry.setText(R.string.retry);
    }

    /** Fills the screen from the server's plans for this category or package. */
    void showSubscriptionData(SubscriptionPaymentData data) {
        subscriptionPaymentData = data;
        binding.shimmerFrameLayout.stopShimmer();
        binding.shimmerFrameLayout.setVisibility(View.GONE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.rlPlaceholder.setVisibility(View.GONE);
        binding.mScroll.setVisibility(View.VISIBLE);
        binding.rlProceedToPay.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(data.getCatName()))
            catName = data.getCatName();
        binding.tvCategory.setText(catName);
        if (!TextUtils.isEmpty(adText))
            binding.tvUnlockMessage.setText(adText);
        if (!TextUtils.isEmpty(data.getOfferMessage()))
            binding.tvNewMessage.setText(data.getOfferMessage());

        if (data.isAlreadySubscribed()) {
            binding.tvExtendMessage.setVisibility(View.VISIBLE);
            binding.tvExtendMessage.setText(data.getSubscriptionEndDate());
        } else {
            binding.tvExtendMessage.setVisibility(View.GONE);
        }

        if (data.isHasBundle() && !TextUtils.isEmpty(data.getBundleTitle())) {
            binding.llSinglePackage.setVisibility(View.VISIBLE);
            binding.tvPackageTitle.setText(data.getBundleTitle());
        } else {
            binding.llSinglePackage.setVisibility(View.GONE);
        }

        if (data.getBundleList() != null && !data.getBundleList().isEmpty()) {
            binding.llAvailablePackage.setVisibility(View.VISIBLE);
            binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(this));
            binding.rvStudyPackages.setAdapter(new PackageListAdapter(this, data.getBundleList(), false));
        } else {
            binding.llAvailablePackage.setVisibility(View.GONE);
        }

        if (data.getJoinedInLastOneHour() > 0) {
            binding.tvUserJoined.setVisibility(View.VISIBLE);
            binding.tvUserJoined.setText(String.valueOf(data.getJoinedInLastOneHour()));
        } else {
            binding.tvUserJoined.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReferralCode()))
            binding.tvReferralMessage.setText(data.getReferralCode());
        binding.llContactUs.setVisibility(TextUtils.isEmpty(data.getContactNumber()) ? View.GONE : View.VISIBLE);
        binding.tvNumbers.setText(data.getContactNumber());

        startOfferTimer(data);

        // The annual plan is offered first; a plan the server disabled is skipped.
        if (data.getYearlyDisabled() == 0)
            selectPlan(PLAN_YEARLY);
        else if (data.getBiyearlyDisabled() == 0)
            selectPlan(PLAN_BIYEARLY);
        else if (data.getMonthlyDisabled() == 0)
            selectPlan(PLAN_MONTHLY);
        else
            binding.rlProceedToPay.setVisibility(View.GONE);
    }

    private void startOfferTimer(SubscriptionPaymentData data) {
        if (offerTimer != null)
            offerTimer.cancel();
        if (!data.isShowTimer() || data.getRemainingSeconds() <= 0) {
            binding.llTimer.setVisibility(View.GONE);
            return;
        }
        binding.llTimer.setVisibility(View.VISIBLE);
        offerTimer = new CountDownTimer((long) (data.getRemainingSeconds() * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                binding.tvTimer.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                binding.llTimer.setVisibility(View.GONE);
            }
        };
        offerTimer.start();
    }

    /**
     * Takes the prices of one plan from the server's data: the showing amount is the price before
     * the offer, the amount the price to pay, lowered by e-money when the caller asked for it.
     */
    private void selectPlan(int planType) {
        SubscriptionPaymentData data = subscriptionPaymentData;
        purchaseType = planType;
        String emoneyPrice;
        String usedEmoney;
        switch (planType) {
            case PLAN_MONTHLY:
                actualAmount = data.getOneMonthShowingAmount();
                finalAmount = data.getOneMonthAmount();
                subscriptionValidDate = data.getMonthlyEndDate();
                emoneyPrice = data.getFinalMonthlyPriceAfterUseEmoney();
                usedEmoney = data.getUsedEmoneyMonthly();
                binding.tvPricingPlan.setText(data.getMonthlyMessage());
                break;
            case PLAN_BIYEARLY:
                actualAmount = data.getBiYearlySubscriptionShowingAmount();
                finalAmount = data.getBiYearlySubscriptionAmount();
                subscriptionValidDate = data.getBiYearlyEndDate();
                emoneyPrice = data.getFinalBiYearlyPriceAfterUseEmoney();
                usedEmoney = data.getUsedEmoneyBiYearly();
                binding.tvPricingPlan.setText(data.getBiyearlyMessage());
                break;
            default:
                actualAmount = data.getOneYearShowingAmount();
                finalAmount = data.getOneYearAmount();
                subscriptionValidDate = data.getYearlyEndDate();
                emoneyPrice = data.getFinalYearlyPriceAfterUseEmoney();
                usedEmoney = data.getUsedEmoneyYearly();
                binding.tvPricingPlan.setText(data.getYearlyMessage());
                break;
        }

        if (applyEmoney && !TextUtils.isEmpty(emoneyPrice)) {
            try {
                finalAmount = Double.parseDouble(emoneyPrice);
                binding.llWalletApplied.setVisibility(View.VISIBLE);
                binding.tvWalletOff.setText(currencySymbol() + usedEmoney);
            } catch (NumberFormatException e) {
                binding.llWalletApplied.setVisibility(View.GONE);
            }
        } else {
            binding.llWalletApplied.setVisibility(View.GONE);
        }

        if (appliedCoupon != null)
            finalAmount = Math.max(0, finalAmount - couponDiscount(appliedCoupon, finalAmount));
        showAmounts();
    }

    private void showAmounts() {
        binding.tvValidMessage.setText(subscriptionValidDate);
        binding.tvPayNow.setText(currencySymbol() + amountFormat.format(finalAmount));
        if (actualAmount > finalAmount) {
            binding.tvTotalSaving.setVisibility(View.VISIBLE);
            binding.tvTotalSaving.setText(currencySymbol() + amountFormat.format(actualAmount - finalAmount));
        } else {
            binding.tvTotalSaving.setVisibility(View.GONE);
        }
    }

    private String currencySymbol() {
        if (subscriptionPaymentData != null && !TextUtils.isEmpty(subscriptionPaymentData.getShowCurrencySymbol()))
            return subscriptionPaymentData.getShowCurrencySymbol();
        return "\u20B9";
    }

    private double couponDiscount(Coupon coupon, double amount) {
        return coupon.isIsDiscountPercentage() ? amount * coupon.getFixedDiscountAmount() / 100 : coupon.getFixedDiscountAmount();
    }

    /**
     * Shows a coupon as applied and sends its code on as the invite code; the discount shown here
     * is only the preview, the server prices the order again when the payment starts.
     */
    private void applyCoupon(Coupon coupon) {
        appliedCoupon = coupon;
        inviteCode = coupon.getCouponCode();
        binding.rlCoupon.setVisibility(View.VISIBLE);
        binding.tvCouponApplied.setText(coupon.getCouponCode());
        binding.tvCouponDetail.setText(coupon.getCouponDescription());
        binding.tvCouponOff.setText(coupon.isIsDiscountPercentage()
                ? amountFormat.format(coupon.getFixedDiscountAmount()) + "%"
                : currencySymbol() + amountFormat.format(coupon.getFixedDiscountAmount()));
        binding.tvRemoveCoupon.setVisibility(View.VISIBLE);
        if (subscriptionPaymentData != null)
            selectPlan(purchaseType);
    }

    private void removeCoupon() {
        appliedCoupon = null;
        inviteCode = "";
        binding.tvCouponApplied.setText("");
        binding.tvCouponOff.setText("");
        binding.tvRemoveCoupon.setVisibility(View.GONE);
        if (subscriptionPaymentData != null)
            selectPlan(purchaseType);
    }

    private void callSupport() {
        if (subscriptionPaymentData == null || TextUtils.isEmpty(subscriptionPaymentData.getContactNumber()))
            return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + subscriptionPaymentData.getContactNumber())));
    }

    /** Hands the chosen plan to PaymentOptionActivity with the extras it reads. */
    private void proceedToPayment() {
        if (subscriptionPaymentData == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("purchaseType", purchaseType);
        bundle.putString("courseId", courseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("inviteCode", inviteCode);
        bundle.putDouble("actualAmount", actualAmount);
        bundle.putDouble("finalAmount", finalAmount);
        bundle.putString("currencyType", TextUtils.isEmpty(subscriptionPaymentData.getShowCurrencyType()) ? "inr" : subscriptionPaymentData.getShowCurrencyType());
        bundle.putString("currencySymbol", currencySymbol());
        bundle.putString("subscriptionValidDate", subscriptionValidDate);
        bundle.putInt("bundleId", bundleId);
        bundle.putString("bundleTitle", subscriptionPaymentData.getBundleTitle());
        bundle.putString("bundleImage", subscriptionPaymentData.getBundleIconPath());
        bundle.putParcelable("defaultPaymentGateway", subscriptionPaymentData.getDefaultPaymentGateway());
        if (!TextUtils.isEmpty(giftName))
            bundle.putString("GiftName", giftName);
        if (!TextUtils.isEmpty(giftEmail))
            bundle.putString("GiftEmail", giftEmail);
        if (!TextUtils.isEmpty(giftPhone))
            bundle.putString("GiftPhn", giftPhone);
        Intent intent = new Intent(this, PaymentOptionActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, PAYMENT_OPTION_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYMENT_OPTION_REQUEST)
            return;
        String txnId = data == null ? null : data.getStringExtra("txnId");
        if (data != null) {
            if (data.hasExtra("GiftName"))
                giftName = data.getStringExtra("GiftName");
            if (data.hasExtra("GiftEmail"))
                giftEmail = data.getStringExtra("GiftEmail");
            if (data.hasExtra("GiftPhn"))
                giftPhone = data.getStringExtra("GiftPhn");
        }
        if (resultCode == RESULT_OK) {
            // Only PaymentOptionActivity's paid result (the server confirmed the transaction) gets here.
            binding.mScroll.setVisibility(View.GONE);
            binding.rlProceedToPay.setVisibility(View.GONE);
            binding.paymentFailure.getRoot().setVisibility(View.GONE);
            binding.paymentSuccess.getRoot().setVisibility(View.VISIBLE);
            binding.paymentSuccess.successTitleText.setText(R.string.transaction_success);
            binding.paymentSuccess.successAmountText.setText(currencySymbol() + amountFormat.format(finalAmount));
            binding.paymentSuccess.txnIdText.setText(txnId == null ? "" : txnId);
            setResult(RESULT_OK);
        } else if (resultCode == RESULT_PAYMENT_FAILED || (resultCode == RESULT_CANCELED && !TextUtils.isEmpty(txnId))) {
            binding.mScroll.setVisibility(View.GONE);
            binding.rlProceedToPay.setVisibility(View.GONE);
            binding.paymentFailure.getRoot().setVisibility(View.VISIBLE);
            binding.paymentFailure.tvFailureTitle.setText(R.string.transaction_failed);
            binding.paymentFailure.tvFailureAmount.setText(currencySymbol() + amountFormat.format(finalAmount));
            binding.paymentFailure.tvFailureTxnId.setText(txnId == null ? "" : txnId);
        } else if (resultCode == RESULT_BACKED_OUT || resultCode == RESULT_CANCELED) {
            binding.paymentFailure.getRoot().setVisibility(View.GONE);
            binding.mScroll.setVisibility(subscriptionPaymentData == null ? View.GONE : View.VISIBLE);
            binding.rlProceedToPay.setVisibility(subscriptionPaymentData == null ? View.GONE : View.VISIBLE);
        }
    }

    private void finishPaid() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (offerTimer != null)
            offerTimer.cancel();
        super.onDestroy();
    }

    /**
     * A row of a help-option list: the clicked row is checked and its text kept in labels[0];
     * the free-text box is shown only for the last row (the "other" answer).
     */
    public void handleRowClick(ArrayList items, ListView listView, EditText editText, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, String[] labels, AdapterView parent, View view, int position, long id) {
        listView.setItemChecked(position, true);
        if (labels != null && labels.length > 0)
            labels[0] = String.valueOf(items.get(position));
        editText.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /** Takes the coupon rows' apply taps (through CouponItemClickListener). */
    public final class SubscriptionPaymentItemHandler {
        public void onListItemClick(ArrayList items, View view, int position) {
            Object item = items.get(position);
            if (item instanceof Coupon)
                applyCoupon((Coupon) item);
        }
    }
}
