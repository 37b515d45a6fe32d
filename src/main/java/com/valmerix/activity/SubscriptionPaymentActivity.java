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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.BlanketCoursesAdapter;
import com.valmerix.adapter.BundleCoursesAdapter;
import com.valmerix.adapter.CouponAdapter;
import com.valmerix.adapter.PackageListAdapter;
import com.valmerix.adapter.ReasonsAdapter;
import com.valmerix.adapter.ViewMorePlansAdapter;
import com.valmerix.databinding.InviteCodeDialogBinding;
import com.valmerix.databinding.LayoutPaymentFailureDialogBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.datamodels.Reason;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paywall's state in fields that a few methods share. The screen loads
 * SubscriptionPaymentData once, caches it, and fills each section from it. showSubscriptionData
 * then picks a default plan through selectPlan. selectPlan turns the cached data, the e-money
 * toggle and any applied coupon into actualAmount, finalAmount and subscriptionValidDate, and
 * showAmounts prints them. The coupon box, a link's invite code and coupon rows all go through
 * loadPlans. An accepted code reaches applyCoupon, which stores it and reprices the current plan.
 * proceedToPayment packs the fields for PaymentOptionActivity, and onActivityResult picks the
 * success, failure or restored view from the returned code.
 */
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
    /**
     * Drops trailing zeros and keeps at most two decimals: 1199.0 prints as "1199" and 1199.5 as
     * "1199.5".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("0.##");

    /**
     * These defaults stay when neither the preferences nor the extras carry a value, so "0" is
     * then sent as catId and courseId.
     */
    private String catId = "0";
    private String catName = "";
    private String courseId = "0";
    private String source = "";
    private String adText = "";
    private String loaderText = "";
    private String inviteCode = "";
    /**
     * 0 means no study package: showCourses then shows the category's blanket packages instead of
     * one package's courses.
     */
    private int bundleId;
    private boolean isInfinity;
    /**
     * The wallet link flips this and calls selectPlan again. What reaches PaymentOptionActivity is
     * not this flag but whether the wallet-applied row ended up visible.
     */
    private boolean applyEmoney;
    /**
     * Only hides the progress wheel while loading; the shimmer still runs.
     */
    private boolean loaderIconInvisible;

    /**
     * Stays null until the first successful load. selectPlan reads it without a check, so
     * applyCoupon and removeCoupon reprice only when it is set, and callSupport and
     * proceedToPayment return early without it.
     */
    private SubscriptionPaymentData subscriptionPaymentData;
    /**
     * selectPlan overwrites this. It is kept so that toggling the wallet or applying or removing a
     * coupon reprices the plan the user already has.
     */
    private int purchaseType = PLAN_YEARLY;
    /**
     * The price before the offer. showAmounts shows the difference to finalAmount as the saving.
     */
    private double actualAmount;
    /**
     * The price to pay: the plan's amount, replaced by the e-money price or the coupon price in
     * selectPlan.
     */
    private double finalAmount;
    /**
     * The plan's end-date text, shown by showAmounts and passed on to PaymentOptionActivity.
     */
    private String subscriptionValidDate = "";
    /** The coupon code the server took, and the plans it priced with it (null while none is applied). */
    private String appliedCode;
    private List<ViewMorePlansModel.Plans> couponPlans;
    private UserSession userSession;
    /**
     * Only one dialog is open at a time: showDialog dismisses this before it stores the next one.
     */
    private AlertDialog activeDialog;
    /**
     * Cancelled before a new timer starts and in onDestroy, so no old timer keeps writing to
     * tvTimer.
     */
    private CountDownTimer offerTimer;

    /**
     * The gift recipient comes back in PaymentOptionActivity's result extras and is sent again by
     * the next proceedToPayment. A retry after a failure therefore keeps the gift details.
     */
    private String giftName;
    private String giftEmail;
    private String giftPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscriptionPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userSession = new UserSession(this);

        // Callers without a category (notifications, deep links) fall back to the one the user
        // chose, which PackageListAdapter reads from the same preferences.
        catId = preferences.getString("catId", catId);
        // The preference value becomes the default for the extra below, so an intent without
        // catName keeps the saved name.
        catName = preferences.getString("catName", catName);
        // Each extra is read with the current value as its default. A key that is missing leaves
        // the preference value or the field default in place.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            catId = extras.getString("catId", catId);
            catName = extras.getString("catName", catName);
            courseId = extras.getString("courseId", courseId);
            source = extras.getString("source", source);
            // "ad_text" wins. Without it "Ad_Text" is read, and without either adText stays "".
            adText = extras.getString("ad_text", extras.getString("Ad_Text", adText));
            loaderText = extras.getString("loader", loaderText);
            inviteCode = extras.getString("inviteCode", inviteCode);
            bundleId = extras.getInt("bundleId", 0);
            isInfinity = extras.getBoolean("isInfinity", false);
            applyEmoney = extras.getBoolean("apply_emoney", false);
            loaderIconInvisible = extras.getBoolean("loader_icon_Invisible", false);
        }

        binding.tvCategory.setText(catName);
        // Both pay buttons and the failure view's retry open the payment options with the plan as
        // it is now priced.
        binding.cvProceedToPay.setOnClickListener(v -> proceedToPayment());
        binding.cvContinuePayment.setOnClickListener(v -> proceedToPayment());
        // The retry button repeats the whole load, including the loading state it resets.
        binding.cvRetry.setOnClickListener(v -> loadSubscriptionData());
        binding.tvRemoveCoupon.setOnClickListener(v -> removeCoupon());
        binding.paymentFailure.btnRetry.setOnClickListener(v -> proceedToPayment());
        binding.paymentSuccess.continueButton.setOnClickListener(v -> finishPaid());
        binding.tvCall.setOnClickListener(v -> callSupport());
        // Asks for the plans priced with the current invite code and lists them. With showList
        // true, loadPlans does not apply the code even when the server accepts it.
        binding.cvViewMore1.setOnClickListener(v -> loadPlans(inviteCode, true));
        binding.llApplyReferral.setOnClickListener(v -> showCouponDialog());
        // Flips the e-money choice and prices the current plan again. selectPlan decides whether
        // the e-money price can actually be used.
        binding.tvApplyWallet.setOnClickListener(v -> {
            applyEmoney = !applyEmoney;
            selectPlan(purchaseType);
        });

        loadSubscriptionData();
    }

    /**
     * Shows the loader (with the caller's "loader" text) and asks for the plans of catId and
     * bundleId; a failed request gives way to the placeholder with a retry.
     */
    private void loadSubscriptionData() {
        // Resets to the loading state: content, pay bar, placeholder and retry are hidden, and
        // only the shimmer and the wheel show.
        binding.rlPlaceholder.setVisibility(View.GONE);
        binding.cvRetry.setVisibility(View.GONE);
        binding.mScroll.setVisibility(View.GONE);
        binding.rlProceedToPay.setVisibility(View.GONE);
        binding.shimmerFrameLayout.setVisibility(View.VISIBLE);
        binding.shimmerFrameLayout.startShimmer();
        binding.progressWheel.setVisibility(loaderIconInvisible ? View.GONE : View.VISIBLE);
        // tvPlaceholder is reused: here it gets the caller's loader text, and showLoadFailure
        // overwrites it with the error text.
        if (!TextUtils.isEmpty(loaderText))
            binding.tvPlaceholder.setText(loaderText);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .add("bundleId", bundleId)
                .build();
        // Both callbacks check isFinishing, so a reply that comes after the user has left does not
        // touch the binding.
        RestClient.getNewApiInterface().getSubscriptionPaymentData(commonParams.getMap())
                .enqueue(new ResponseResolver<SubscriptionPaymentData>(this, false, false, "GetSubscriptionPaymentData", commonParams.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData data) {
                        if (isFinishing())
                            return;
                        // A successful call with no body is handled like a failed one and shows
                        // the placeholder with retry.
                        if (data != null)
                            showSubscriptionData(data);
                        else
                            showLoadFailure();
                    }

                    @Override
                    public void failure(APIError error) {
                        if (!isFinishing())
                            showLoadFailure();
                    }
                });
    }

    /**
     * Replaces the loading state with the error placeholder; its retry button calls
     * loadSubscriptionData again.
     */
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
        // Cached for selectPlan, currencySymbol, callSupport and proceedToPayment, which all read
        // it later.
        subscriptionPaymentData = data;
        binding.shimmerFrameLayout.stopShimmer();
        binding.shimmerFrameLayout.setVisibility(View.GONE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.rlPlaceholder.setVisibility(View.GONE);
        binding.mScroll.setVisibility(View.VISIBLE);
        binding.rlProceedToPay.setVisibility(View.VISIBLE);

        // The server's category name wins over the extra or preference value; an empty one keeps
        // what was already set.
        if (!TextUtils.isEmpty(data.getCatName()))
            catName = data.getCatName();
        binding.tvCategory.setText(catName);
        if (!TextUtils.isEmpty(adText))
            binding.tvUnlockMessage.setText(adText);
        if (!TextUtils.isEmpty(data.getOfferMessage()))
            binding.tvNewMessage.setText(data.getOfferMessage());

        // For a user who already has a subscription, the server's end-date text is shown as the
        // extend message.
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

        // The list of packages appears only when the server sent at least one.
        if (data.getBundleList() != null && !data.getBundleList().isEmpty()) {
            binding.llAvailablePackage.setVisibility(View.VISIBLE);
            binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(this));
            binding.rvStudyPackages.setAdapter(new PackageListAdapter(this, data.getBundleList(), false));
        } else {
            binding.llAvailablePackage.setVisibility(View.GONE);
        }

        // The joined-in-the-last-hour count is shown only when it is above zero.
        if (data.getJoinedInLastOneHour() > 0) {
            binding.tvUserJoined.setVisibility(View.VISIBLE);
            binding.tvUserJoined.setText(String.valueOf(data.getJoinedInLastOneHour()));
        } else {
            binding.tvUserJoined.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReferralCode()))
            binding.tvReferralMessage.setText(data.getReferralCode());
        // The contact row and the call link depend on the same number, and callSupport checks it
        // again before dialling.
        binding.llContactUs.setVisibility(TextUtils.isEmpty(data.getContactNumber()) ? View.GONE : View.VISIBLE);
        binding.tvNumbers.setText(data.getContactNumber());

        // The timer, reasons and courses each read only the data passed in, so a reload rebuilds
        // them from the new answer.
        startOfferTimer(data);
        showReasons(data);
        showCourses(data);
        // The test is on the string, so only an empty value or exactly "0" hides the wallet row.
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equals("0")) {
            binding.llWallet.setVisibility(View.VISIBLE);
            binding.tvApplyWallet.setText(currencySymbol() + data.getTotalEmoney());
        } else {
            binding.llWallet.setVisibility(View.GONE);
        }

        // A link's invite code is the coupon the order will be priced with: the plans show its price.
        if (!TextUtils.isEmpty(inviteCode) && appliedCode == null)
            loadPlans(inviteCode, false);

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
        // A reload can call this again, and cancelling first keeps two timers from writing to the
        // same text.
        if (offerTimer != null)
            offerTimer.cancel();
        // The timer row stays hidden when the server turns the timer off or no time is left.
        if (!data.isShowTimer() || data.getRemainingSeconds() <= 0) {
            binding.llTimer.setVisibility(View.GONE);
            return;
        }
        binding.llTimer.setVisibility(View.VISIBLE);
        offerTimer = new CountDownTimer((long) (data.getRemainingSeconds() * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Hours are not wrapped into days: 3725 seconds shows "01:02:05", and 90000
                // seconds shows "25:00:00".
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
        // Needs subscriptionPaymentData to be loaded, since it is read without a null check.
        SubscriptionPaymentData data = subscriptionPaymentData;
        purchaseType = planType;
        String emoneyPrice;
        String usedEmoney;
        // Any value other than monthly or biennial falls through to the annual prices.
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

        // The e-money price replaces the plan amount only when it parses as a number. For example,
        // 999 with an e-money price of "899" gives 899 and shows the used e-money. A string that
        // does not parse keeps 999 and hides the wallet row.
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

        // With a coupon the server's price of this plan stands; the e-money is not added to it.
        ViewMorePlansModel.Plans couponPlan = couponPlan(planType);
        // Hiding the wallet row here also makes proceedToPayment send apply_emoney as false,
        // because it reads that row's visibility.
        if (couponPlan != null) {
            finalAmount = couponPlan.getPrice();
            binding.llWalletApplied.setVisibility(View.GONE);
        }
        // The coupon-off text is cleared unless a coupon plan with a discount is in use.
        binding.tvCouponOff.setText(couponPlan == null || couponPlan.getCouponDiscount() == null ? "" : currencySymbol() + amountFormat.format(couponPlan.getCouponDiscount()));
        showAmounts();
    }

    /**
     * Worked case: actualAmount 1499 and finalAmount 999 show 999 to pay and a saving of 500. When
     * finalAmount is not below actualAmount, the saving is hidden.
     */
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

    /**
     * The server's symbol is used when it sent one; otherwise the built-in fallback symbol is
     * returned.
     */
    private String currencySymbol() {
        if (subscriptionPaymentData != null && !TextUtils.isEmpty(subscriptionPaymentData.getShowCurrencySymbol()))
            return subscriptionPaymentData.getShowCurrencySymbol();
        return "\u20B9";
    }

    /**
     * A coupon price counts only while a code is applied and the server's plans are stored. It is
     * the first plan whose type matches and whose price is set, so a plan without a price keeps
     * the normal pricing.
     */
    private ViewMorePlansModel.Plans couponPlan(int planType) {
        if (appliedCode == null || couponPlans == null)
            return null;
        for (ViewMorePlansModel.Plans plan : couponPlans) {
            if (plan.getPlantype() != null && plan.getPlantype() == planType && plan.getPrice() != null)
                return plan;
        }
        return null;
    }

    /**
     * Asks the server for this category's (or package's) plans, priced with the code when one is
     * given. With showList the plans open in the "view more plans" list; with a code the answer
     * says whether the server took it: a taken code becomes the applied coupon, an unknown one gets
     * the invalid-code message.
     */
    private void loadPlans(String code, boolean showList) {
        // The code may be empty, as when "view more" runs without an invite code; then the plans
        // come back at their normal prices.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .add("bundleId", bundleId)
                .add("ReferralCode", code)
                .build();
        RestClient.getNewApiInterface().getSubscriptionPlans(commonParams.getMap())
                .enqueue(new ResponseResolver<ViewMorePlansModel>(this, true, true, "GetSubscriptionPlans", commonParams.toString()) {
                    @Override
                    public void success(ViewMorePlansModel model) {
                        if (model == null || isFinishing())
                            return;
                        // A non-empty code must come back marked as applied. Otherwise only the
                        // invalid-code message shows, and with showList the list still opens after
                        // it.
                        if (!TextUtils.isEmpty(code) && !Boolean.TRUE.equals(model.getIsCodeApplied())) {
                            showMessage(getString(R.string.invalid_coupon_code));
                        } else if (!TextUtils.isEmpty(code) && !showList) {
                            couponPlans = model.getPlansList();
                            applyCoupon(model.getAppliedReferralCode());
                        }
                        if (showList && model.getPlansList() != null)
                            showPlansList(model.getPlansList());
                    }

                    // A failed request changes nothing: the current pricing and any applied coupon
                    // stay as they are.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showPlansList(List<ViewMorePlansModel.Plans> plans) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tapped row switches the plan only if the adapter marks it selected. The bounds check
        // guards positions that no longer exist in the list.
        ViewMorePlansAdapter adapter = new ViewMorePlansAdapter(this, plans, currencySymbol(), (view, position) -> {
            if (position >= 0 && position < plans.size() && plans.get(position).isPlanSelected())
                selectPlan(plans.get(position).getPlantype());
        });
        recyclerView.setAdapter(adapter);
        adapter.setItemCount(plans.size());
        // The list opens through showDialog, so it replaces any dialog already open.
        showDialog(new AlertDialog.Builder(this).setView(recyclerView)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss()));
    }

    /**
     * One list serves three places: the coupon dialog's adapter, its click listener and
     * applyCoupon's description lookup. It is refilled each time the dialog opens.
     */
    private final ArrayList<Coupon> coupons = new ArrayList<>();

    /** The coupon box: a code typed in, or one of the category's coupons from the server. */
    private void showCouponDialog() {
        InviteCodeDialogBinding dialogBinding = InviteCodeDialogBinding.inflate(getLayoutInflater());
        RecyclerView couponList = new RecyclerView(this);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and CouponItemClickListener work on the same list, and row taps end in
        // SubscriptionPaymentItemHandler.onListItemClick.
        couponList.setAdapter(new CouponAdapter(this, coupons, new CouponItemClickListener(new SubscriptionPaymentItemHandler(), coupons)));
        ((android.view.ViewGroup) dialogBinding.getRoot()).addView(couponList);
        // A typed code goes the same way as a tapped coupon; an empty box is ignored.
        dialogBinding.tvApply.setOnClickListener(v -> {
            String code = dialogBinding.etInviteCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code))
                loadPlans(code, false);
        });
        // activeDialog is this dialog by the time any tap can happen, because showDialog below
        // stores it first.
        dialogBinding.tvCancel.setOnClickListener(v -> activeDialog.dismiss());
        showDialog(new AlertDialog.Builder(this).setView(dialogBinding.getRoot()));

        // The coupons are fetched after the dialog is shown and fill the list in when the answer
        // arrives.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .build();
        RestClient.getNewApiInterface().getCouponList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Coupon>>(this, "GetCouponList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Coupon> list) {
                        // Clearing first keeps a reopened dialog from listing the same coupons
                        // twice.
                        coupons.clear();
                        if (list != null)
                            coupons.addAll(list);
                        if (couponList.getAdapter() != null)
                            couponList.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showMessage(String message) {
        // Because it goes through showDialog, this message also closes the coupon dialog that is
        // still open.
        showDialog(new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss()));
    }

    /**
     * The dialog is always created and stored, but it is shown only while the activity is neither
     * finishing nor destroyed.
     */
    private void showDialog(AlertDialog.Builder builder) {
        if (activeDialog != null)
            activeDialog.dismiss();
        activeDialog = builder.create();
        if (!isFinishing() && !isDestroyed())
            activeDialog.show();
    }

    /** The reasons to buy: one row a "what will you get" line. */
    private void showReasons(SubscriptionPaymentData data) {
        ArrayList<Reason> reasons = new ArrayList<>();
        if (data.getWhatYouGet() != null) {
            for (String statement : data.getWhatYouGet())
                reasons.add(new Reason(R.drawable.ic_check_green, statement));
        }
        // Every line from the server becomes one row with the green check icon; with no lines the
        // section is hidden.
        binding.llReasons.setVisibility(reasons.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvReasons.setLayoutManager(new LinearLayoutManager(this));
        binding.rvReasons.setAdapter(new ReasonsAdapter(this, reasons));
    }

    /**
     * A package shows its own courses; a category plan with blanket packages shows one chip a
     * package, and the chosen chip's courses.
     */
    private void showCourses(SubscriptionPaymentData data) {
        // Both sections start hidden, and each appears only when its course request succeeds.
        binding.llIncludedCourses.setVisibility(View.GONE);
        binding.llCategoryCourses.setVisibility(View.GONE);
        // With a package, only that package's courses show and no chips are built.
        if (data.isHasBundle() && bundleId != 0) {
            loadPackageCourses(bundleId, binding.rvIncludedCourses, binding.llIncludedCourses);
        } else if (data.isIshasBlanketBundle() && data.getBundleWiseCoursesList() != null && !data.getBundleWiseCoursesList().isEmpty()) {
            List<SubscriptionPaymentData.BundleWiseCourses> packages = data.getBundleWiseCoursesList();
            binding.rvCourseFilters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // The one-element array lets the click lambda reach the adapter it is passed to.
            BlanketCoursesAdapter[] filters = new BlanketCoursesAdapter[1];
            filters[0] = new BlanketCoursesAdapter(packages, 0, (view, position) -> {
                filters[0].setSelectedPosition(position);
                filters[0].notifyDataSetChanged();
                loadPackageCourses(packages.get(position).getBundleId(), binding.rvCategoryCourses, binding.llCategoryCourses);
            });
            binding.rvCourseFilters.setAdapter(filters[0]);
            // The first package's courses load at once, matching the chip selected at position 0.
            loadPackageCourses(packages.get(0).getBundleId(), binding.rvCategoryCourses, binding.llCategoryCourses);
        }
    }

    /**
     * The same request fills either section, depending on the list and section views passed in. A
     * failed call leaves that section hidden.
     */
    private void loadPackageCourses(int packageId, RecyclerView list, View section) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("bundleId", packageId)
                .build();
        RestClient.getNewApiInterface().getPackageDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<PackageDetails>(this, "GetPackageDetails", commonParams.toString()) {
                    @Override
                    public void success(PackageDetails details) {
                        if (details == null || isFinishing())
                            return;
                        section.setVisibility(View.VISIBLE);
                        list.setLayoutManager(new LinearLayoutManager(SubscriptionPaymentActivity.this));
                        list.setAdapter(new BundleCoursesAdapter(SubscriptionPaymentActivity.this, details.getCoursesDetails()));
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Shows a coupon the server took as applied and sends its code on as the invite code; the
     * plans' prices are the server's, and it prices the order again when the payment starts.
     */
    private void applyCoupon(String code) {
        // Replacing inviteCode means proceedToPayment sends the applied code, and the server
        // prices the order with it.
        appliedCode = code;
        inviteCode = code;
        // Closes the coupon dialog or the plans list that led to this code.
        if (activeDialog != null)
            activeDialog.dismiss();
        binding.rlCoupon.setVisibility(View.VISIBLE);
        binding.tvCouponApplied.setText(code);
        binding.tvCouponDetail.setText("");
        // The description is matched from the loaded coupons, ignoring case. It stays empty when
        // the code is not among them, for example a typed code.
        for (Coupon coupon : coupons) {
            if (code.equalsIgnoreCase(coupon.getCouponCode()))
                binding.tvCouponDetail.setText(coupon.getCouponDescription());
        }
        binding.tvRemoveCoupon.setVisibility(View.VISIBLE);
        // Prices the plan the user already chose again, now with the coupon.
        if (subscriptionPaymentData != null)
            selectPlan(purchaseType);
    }

    /**
     * Clearing all three makes couponPlan return null and sends an empty invite code, so this also
     * drops an invite code that came with a link.
     */
    private void removeCoupon() {
        appliedCode = null;
        couponPlans = null;
        inviteCode = "";
        binding.rlCoupon.setVisibility(View.GONE);
        binding.tvCouponApplied.setText("");
        binding.tvCouponOff.setText("");
        binding.tvRemoveCoupon.setVisibility(View.GONE);
        if (subscriptionPaymentData != null)
            selectPlan(purchaseType);
    }

    /**
     * Only opens the dialler with the number filled in; the user still has to place the call.
     */
    private void callSupport() {
        if (subscriptionPaymentData == null || TextUtils.isEmpty(subscriptionPaymentData.getContactNumber()))
            return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + subscriptionPaymentData.getContactNumber())));
    }

    /** Hands the chosen plan to PaymentOptionActivity with the extras it reads. */
    private void proceedToPayment() {
        // Does nothing until the plans have loaded, because every amount comes from that data.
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
        // True only when the e-money price was used and no coupon overrode it.
        bundle.putBoolean("apply_emoney", binding.llWalletApplied.getVisibility() == View.VISIBLE);
        // Without a currency type from the server, "inr" is sent.
        bundle.putString("currencyType", TextUtils.isEmpty(subscriptionPaymentData.getShowCurrencyType()) ? "inr" : subscriptionPaymentData.getShowCurrencyType());
        bundle.putString("currencySymbol", currencySymbol());
        bundle.putString("subscriptionValidDate", subscriptionValidDate);
        bundle.putInt("bundleId", bundleId);
        bundle.putString("bundleTitle", subscriptionPaymentData.getBundleTitle());
        bundle.putString("bundleImage", subscriptionPaymentData.getBundleIconPath());
        bundle.putParcelable("defaultPaymentGateway", subscriptionPaymentData.getDefaultPaymentGateway());
        // Gift keys are sent only once they are set, normally from an earlier payment attempt's
        // result.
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
        // Only PaymentOptionActivity's answers are handled here.
        if (requestCode != PAYMENT_OPTION_REQUEST)
            return;
        String txnId = data == null ? null : data.getStringExtra("txnId");
        // Gift details are kept from any result, including a cancel, so the next attempt sends
        // them again.
        if (data != null) {
            if (data.hasExtra("GiftName"))
                giftName = data.getStringExtra("GiftName");
            if (data.hasExtra("GiftEmail"))
                giftEmail = data.getStringExtra("GiftEmail");
            if (data.hasExtra("GiftPhn"))
                giftPhone = data.getStringExtra("GiftPhn");
        }
        // The result is set right away, so the caller gets RESULT_OK even if the user leaves with
        // back instead of the continue button.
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
            // Refreshes the session's user and then tells other screens about the purchase.
            refreshUser();
        } else if (resultCode == RESULT_PAYMENT_FAILED || (resultCode == RESULT_CANCELED && !TextUtils.isEmpty(txnId))) {
            binding.mScroll.setVisibility(View.GONE);
            binding.rlProceedToPay.setVisibility(View.GONE);
            binding.paymentFailure.getRoot().setVisibility(View.VISIBLE);
            binding.paymentFailure.tvFailureTitle.setText(R.string.transaction_failed);
            binding.paymentFailure.tvFailureAmount.setText(currencySymbol() + amountFormat.format(finalAmount));
            binding.paymentFailure.tvFailureTxnId.setText(txnId == null ? "" : txnId);
            showFailureDialog();
        } else if (resultCode == RESULT_BACKED_OUT || resultCode == RESULT_CANCELED) {
            binding.paymentFailure.getRoot().setVisibility(View.GONE);
            binding.mScroll.setVisibility(subscriptionPaymentData == null ? View.GONE : View.VISIBLE);
            binding.rlProceedToPay.setVisibility(subscriptionPaymentData == null ? View.GONE : View.VISIBLE);
        }
    }

    /** After a failed payment: try Google Pay, PhonePe or another method, or call us. */
    private void showFailureDialog() {
        // All three options run the same retry: close the dialog and open PaymentOptionActivity
        // again with the current plan.
        LayoutPaymentFailureDialogBinding dialogBinding = LayoutPaymentFailureDialogBinding.inflate(getLayoutInflater());
        View.OnClickListener retry = v -> {
            activeDialog.dismiss();
            proceedToPayment();
        };
        dialogBinding.cvGpayFailure.setOnClickListener(retry);
        dialogBinding.cvPhonePeFailure.setOnClickListener(retry);
        dialogBinding.cvOtherOptionFailure.setOnClickListener(retry);
        dialogBinding.tvContactUs.setOnClickListener(v -> callSupport());
        showDialog(new AlertDialog.Builder(this).setView(dialogBinding.getRoot()));
    }

    /** The server has recorded the purchase: the session takes the user's new subscriptions. */
    private void refreshUser() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userSession.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserInfo(commonParams.getMap())
                .enqueue(new ResponseResolver<UserData>(this, "GetUserInfo", commonParams.toString()) {
                    @Override
                    public void success(UserData data) {
                        // An empty answer keeps the stored user, but the broadcast is still sent.
                        // A failed request sends nothing.
                        if (data != null)
                            userSession.saveUserData(data);
                        // The screens that locked the bought content open it now.
                        LocalBroadcastManager.getInstance(SubscriptionPaymentActivity.this).sendBroadcast(new Intent("content_purchased"));
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * The continue button on the success part; the result was already set in onActivityResult.
     */
    private void finishPaid() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and closes any open dialog before the window goes away.
        if (offerTimer != null)
            offerTimer.cancel();
        if (activeDialog != null)
            activeDialog.dismiss();
        super.onDestroy();
    }

    /**
     * A row of a help-option list: the clicked row is checked and its text kept in labels[0];
     * the free-text box is shown only for the last row (the "other" answer).
     */
    public void handleRowClick(ArrayList items, ListView listView, EditText editText, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, String[] labels, AdapterView parent, View view, int position, long id) {
        // The tapped row is checked and its text kept in labels[0]. With four items, only position
        // 3 shows the edit box; any other position hides it.
        listView.setItemChecked(position, true);
        if (labels != null && labels.length > 0)
            labels[0] = String.valueOf(items.get(position));
        editText.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /** Takes the coupon rows' apply taps (through CouponItemClickListener). */
    public final class SubscriptionPaymentItemHandler {
        /**
         * Only Coupon items react. Their code goes through loadPlans like a typed code, so the
         * server must accept it before it is applied.
         */
        public void onListItemClick(ArrayList items, View view, int position) {
            Object item = items.get(position);
            if (item instanceof Coupon)
                loadPlans(((Coupon) item).getCouponCode(), false);
        }
    }
}
