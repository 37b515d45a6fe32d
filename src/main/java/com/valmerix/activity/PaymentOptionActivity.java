/*
 * Shows the ways to pay for a plan or bundle described by the launching intent, creates the order
 * on the app's server through the gateway the user picks, and hands the outcome back to the
 * caller. Taps on the method lists go, by row name in the main list and by position in the
 * sub-list, to Razorpay checkout, a PayU flow, the Paytm SDK or a PayPal currency dialog whose
 * chosen currency yields a URL opened through BrowserUtils. The PayU paths for Google Pay, PhonePe
 * and wallets keep paymentParams, payuHashes, payuConfig and payuResponse in fields because they
 * run as a chain of asynchronous steps: payment-related details, then value-added services, then
 * PaymentsActivity. Paytm and Razorpay outcomes are confirmed with the server before setResult,
 * while results of activities started with request code 101 are passed straight through. Result
 * intents carry some mix of the transaction id, the chosen method name and the gift details, and
 * the activity finishes right after each setResult.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.PaymentOptionBinding;
import com.valmerix.datamodels.Currency;
import com.valmerix.datamodels.NewPaymentData;
import com.valmerix.datamodels.PaymentDataRazorPay;
import com.valmerix.datamodels.RazorPayPaymentCompleteResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.BrowserUtils;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.payu.gpay.GPay;
import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.payu.payuui.Activity.PaymentsActivity;
import com.payu.phonepe.PhonePe;
import com.payu.phonepe.callbacks.PayUPhonePeCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultWithDataListener;
import com.truecaller.android.sdk.TruecallerSDK;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Implements PayU's payment-related-details and value-added-service listeners and Razorpay's
 * result-with-data listener, so the PayU tasks built with this instance and the checkout opened
 * from it call back into this activity and read its fields.
 */
public class PaymentOptionActivity extends BaseActivity implements com.payu.india.Interfaces.PaymentRelatedDetailsListener, com.payu.india.Interfaces.ValueAddedServiceApiListener, PaymentResultWithDataListener {

    /**
     * Used as the log tag for a failure to open Razorpay checkout.
     */
    private static final String LOG_TAG = PaymentOptionActivity.class.getSimpleName();

    /**
     * The adapter is built on this same list object, so addAll on paymentDetailsList followed by
     * notifyDataSetChanged is enough to show new wallet rows; the list is filled from PayU's cash
     * cards only while it is still empty.
     */
    private PaymentDetailsAdapter paymentDetailsAdapter;
    private ArrayList<PaymentDetails> paymentDetailsList;

    /**
     * These four PayU fields are written together in startPayUBizPayment only for the Google Pay,
     * PhonePe and wallet options (3, 4 and 5) and read by the later asynchronous steps and by
     * startCashPayment; the card, netbanking and UPI options pass the same objects as intent
     * extras and leave the fields unchanged.
     */
    private PaymentParams paymentParams;
    private PayuHashes payuHashes;
    private PayuConfig payuConfig;
    /**
     * Null until onPaymentRelatedDetailsResponse stores the details;
     * onValueAddedServiceApiResponse acts only when it is set, and startCashPayment falls back to
     * an empty bank code without it.
     */
    private PayuResponse payuResponse;
    /**
     * Created in onCreate; stays null if construction throws, and onResume touches it only when it
     * is non-null.
     */
    private WebView webView;
    /**
     * The main method list, the sub-list shown after "Wallets & More", and the wallet list filled
     * from PayU; onBackPressed uses their visibility to decide which level to step back from.
     */
    private ListView walletsList;
    private ListView paymentOptionsList;
    private ListView moreOptionsList;

    /**
     * Static, so its value is shared by every instance and outlives this activity; the static
     * PaymentMethodAdapter reads it to draw the up or down arrow on the "More" row, the "More" row
     * toggles it, and a wallet tap clears it.
     */
    private static boolean moreExpanded = false;

    private UserSession sessionManager;

    /**
     * Plan code from the extras; it picks the analytics labels, the price breakdown in the PayPal
     * dialog, and is sent to the server as PurchasedType with every order.
     */
    private int purchaseType;
    private String courseId, catId, catName, inviteCode;
    private String countryCodeIso;
    private String currencyType;
    private String currencySymbol;
    /**
     * actualAmount is the undiscounted price and finalAmount the amount to pay; the PayPal dialog
     * strikes through actualAmount and derives the discount percentage from the two.
     */
    private double actualAmount, finalAmount;
    /** The paywall's price has the user's e-money taken off: the order asks for the same (UseEmoney). */
    private boolean applyEmoney;

    /**
     * Two instances of the same adapter: one over the main names (possibly without PayPal) and one
     * over the fixed sub-list names.
     */
    private PaymentMethodAdapter methodsAdapter, moreMethodsAdapter;
    /**
     * Each is -1 when nothing is selected; the method and sub-list indexes are positions in their
     * lists and decide which PayU intent flow onValueAddedServiceApiResponse starts.
     */
    private int selectedMethodIndex = -1, selectedMoreIndex = -1, selectedWalletIndex = -1;
    private int bundleId;
    private String bundleTitle, bundleImage;
    private AppEventsLogger facebookLogger;
    /**
     * One field shared by the currency dialog and the Google Pay and PhonePe error dialogs, so
     * only the latest one is dismissed by CurrencyAdapter or onDestroy.
     */
    private AlertDialog dialog;
    /**
     * Default shared preferences; written only when a Paytm transaction is cancelled with the back
     * button.
     */
    private SharedPreferences preferences;
    /**
     * These exact strings act as keys: the main click switch compares them and
     * PaymentMethodAdapter chooses icons by them, so a rename must change all three places;
     * positions 1 and 2 are also read as Google Pay and PhonePe in onValueAddedServiceApiResponse.
     */
    private final String[] paymentMethodNames = {"Debit/Credit Card", "Google Pay", "PhonePe", "UPI", "Paytm", "Wallets & More", "PayPal/International Cards", "Other Payment Options"};
    /**
     * Handled by position 0 to 3 in the sub-list listener; "More" gets an expand arrow instead of
     * an icon.
     */
    private final String[] moreMethodNames = {"Google Pay", "PhonePe", "NetBanking", "More"};
    /**
     * Set by whichever order call succeeds: PayU's txnid, Paytm's order id, or Razorpay's
     * transaction id when that is non-empty; returned as "txnId" and sent with cancellation and
     * Razorpay completion calls.
     */
    private String transactionId;
    /**
     * Only forwarded to PayUBaseActivity as an extra.
     */
    private String subscriptionValidDate;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * giftPhone starts as "" but is overwritten by the extra, which may be null; result-building
     * code tests all three with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String giftName, giftEmail, giftPhone = "";
    /**
     * Sets the country code "US" or "IN" sent with PayPal and Razorpay orders, shows the
     * international choice panel, and keeps the PayPal card hidden when wallets expand.
     */
    private boolean isInternational = false;
    /**
     * Passed to PaymentsActivity as extras; gPayAvailable is set by the Google Pay availability
     * callback.
     */
    private boolean phonePeAvailable = false;
    private boolean gPayAvailable = false;
    /**
     * For each guarded method its getter is compared with 8 and a match sends that method to
     * Razorpay; when the extra is absent this is null and every guarded method takes its PayU or
     * Paytm path.
     */
    private SubscriptionPaymentData.DefaultPaymentGateway defaultPaymentGateway;
    private PaymentOptionBinding binding;
    /**
     * Razorpay order id returned by the server, reused in the checkout options and in the failure
     * report from onPaymentError.
     */
    private String orderId = "";
    /**
     * Kept for CacheUtils messages inside listeners and for the alarm service lookup.
     */
    Activity activity;
    /**
     * Name of the last tapped main-list row, copied into failure and cancellation results as
     * "paymentOptionInString".
     */
    String selectedPaymentOption="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils2.applyTheme(this);
        super.onCreate(savedInstanceState);
        activity = this;
        try {
            // A WebView that cannot be built is ignored and leaves the field null.
            webView = new WebView(this);
        } catch (Exception ignored) {
        }

        binding = PaymentOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Preloads Razorpay checkout with the application context ahead of any checkout.open call.
        Checkout.preload(getApplicationContext());

        // Registers this activity with the PayU SDK; startGPayPayment and startPhonePePayment
        // register it again before their availability checks.
        com.payu.india.Payu.Payu.setInstance(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PayScr_view", null);
        facebookLogger = AppEventsLogger.newLogger(this);
        paymentDetailsList = new ArrayList<>();
        sessionManager = new UserSession(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.select_a_payment_method);
        CardView payPalCard = findViewById(R.id.cvPayPal), indianCard = findViewById(R.id.cvIndian);
        LinearLayout internationalLayout = findViewById(R.id.llInternational), userLayout = findViewById(R.id.llUser);
        userLayout.setGravity(Gravity.CENTER);

        // Without extras every field keeps its default (null strings, zero amounts, purchaseType
        // 0); with extras each key falls back to the field's current value or the given default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            purchaseType = extras.getInt("purchaseType", purchaseType);
            courseId = extras.getString("courseId", courseId);
            catId = extras.getString("catId", catId);
            catName = extras.getString("catName", catName);
            inviteCode = extras.getString("inviteCode", inviteCode);
            actualAmount = extras.getDouble("actualAmount", actualAmount);
            finalAmount = extras.getDouble("finalAmount", finalAmount);
            applyEmoney = extras.getBoolean("apply_emoney", false);
            countryCodeIso = extras.getString("countryCodeIso", "");
            currencyType = extras.getString("currencyType", "inr");
            currencySymbol = extras.getString("currencySymbol", "\u20B9");

            subscriptionValidDate = extras.getString("subscriptionValidDate", "");
            giftName = extras.getString("GiftName");
            giftEmail = extras.getString("GiftEmail");
            giftPhone = extras.getString("GiftPhn");
            bundleId = extras.getInt("bundleId", 0);
            bundleTitle = extras.getString("bundleTitle", "");
            bundleImage = extras.getString("bundleImage", "");
            // Null when the extra is missing, which every gateway check below tolerates.
            defaultPaymentGateway = extras.getParcelable("defaultPaymentGateway");
        }

        // Lowercased first, so "GMAT" and "gmat" log the same event; a category name not listed
        // logs "PayScr_View", separate from the Firebase "PayScr_view" event above.
        switch (catName.toLowerCase()) {
            case "gmat":
                facebookLogger.logEvent("PayScr_GMAT");
                break;
            case "clat":
                facebookLogger.logEvent("PayScr_CLAT");
                break;
            case "cat":
                facebookLogger.logEvent("PayScr_CAT");
                break;
            case "jee":
                facebookLogger.logEvent("PayScr_JEE");
                break;
            case "neet":
                facebookLogger.logEvent("PayScr_NEET");
                break;
            case "upsc":
                facebookLogger.logEvent("PayScr_UPSC");
                break;
            case "commerce":
                facebookLogger.logEvent("PayScr_Commerce");
                break;
            case "humanities":
                facebookLogger.logEvent("PayScr_Humanities");
                break;
            case "class 1":
                facebookLogger.logEvent("PayScr_C1");
                break;
            case "class 2":
                facebookLogger.logEvent("PayScr_C2");
                break;
            case "class 3":
                facebookLogger.logEvent("PayScr_C3");
                break;
            case "class 4":
                facebookLogger.logEvent("PayScr_C4");
                break;
            case "class 5":
                facebookLogger.logEvent("PayScr_C5");
                break;
            case "class 6":
                facebookLogger.logEvent("PayScr_C6");
                break;
            case "class 7":
                facebookLogger.logEvent("PayScr_C7");
                break;
            case "class 8":
                facebookLogger.logEvent("PayScr_C8");
                break;
            case "class 9":
                facebookLogger.logEvent("PayScr_C9");
                break;
            case "class 10":
                facebookLogger.logEvent("PayScr_C10");
                break;
            case "computer science engineering (cse)":
                facebookLogger.logEvent("PayScr_GATE_CSE");
                break;
            case "electrical engineering (ee)":
                facebookLogger.logEvent("PayScr_GATE_EEE");
                break;
            case "electronics and communication engineering (ece)":
                facebookLogger.logEvent("PayScr_GATE_Elec");
                break;
            case "mechanical engineering":
                facebookLogger.logEvent("PayScr_GATE_Mech");
                break;
            case "civil engineering (ce)":
                facebookLogger.logEvent("PayScr_GATE_Civil");
                break;
            case "mathematics":
                facebookLogger.logEvent("PayScr_JAM_Maths");
                break;
            case "physics":
                facebookLogger.logEvent("PayScr_JAM_Phy");
                break;
            case "chemistry":
                facebookLogger.logEvent("PayScr_JAM_Chem");
                break;
            default:
                facebookLogger.logEvent("PayScr_View");
                break;
        }

        // The wallet list starts empty; its height is computed again in
        // onPaymentRelatedDetailsResponse once rows have been added.
        walletsList = findViewById(R.id.lvWallets);
        paymentDetailsAdapter = new PaymentDetailsAdapter(paymentDetailsList);
        walletsList.setAdapter(paymentDetailsAdapter);
        AppUtils.setListViewHeight(walletsList);
        // A wallet tap marks the row, records its index and at once starts the cash payment for
        // that row, then clears moreExpanded so the "More" row shows a collapsed arrow next time
        // it is drawn.
        walletsList.setOnItemClickListener((parent, view, position, id) -> {
            paymentDetailsAdapter.setSelectedPosition(position);
            paymentDetailsAdapter.notifyDataSetChanged();
            selectedWalletIndex = position;
            startCashPayment(position);
            moreExpanded = false;
        });

        // Logs add-to-cart with finalAmount as the value and the literal currency "INR"; plans 3
        // and 5 and any unlisted code log nothing.
        switch (purchaseType) {
            case 1:
                trackAddToCart("Valmerix Infinity", "", "Monthly", "INR", finalAmount);
                break;
            case 2:
                trackAddToCart("Valmerix Infinity", "", "Annual", "INR", finalAmount);
                break;
            case 3:
            case 5:
                break;
            case 4:
                trackAddToCart("Valmerix Infinity", "", "Biennial", "INR", finalAmount);
                break;
            case 7:
                trackAddToCart("Valmerix Infinity", "", "Year3 ", "INR", finalAmount);
                break;
            case 8:
                trackAddToCart("Valmerix Infinity", "", "Year4 ", "INR", finalAmount);
                break;
            case 9:
                trackAddToCart("Valmerix Infinity", "", "Year5 ", "INR", finalAmount);
                break;
        }

        // Short display name of the default zone without daylight time, compared as plain text
        // below.
        String currentTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        paymentOptionsList = findViewById(R.id.lvPaymentOptions);
        // A mutable copy, so the PayPal row can be removed without touching the field array.
        ArrayList<String> paymentMethodNamesList = new ArrayList<>(Arrays.asList(paymentMethodNames));

        String isdCode = "";
        // A country code other than IN marks the user international and skips the ISD check;
        // otherwise a stored ISD code other than "91" does, so with an empty country code and ISD
        // "1" isInternational becomes true.
        if (!TextUtils.isEmpty(countryCodeIso) && !countryCodeIso.equalsIgnoreCase("IN")) {
            isInternational = true;
        } else if (sessionManager.getUserData() != null) {
            if (!TextUtils.isEmpty(sessionManager.getUserData().getIsdCode())) {
                isdCode = sessionManager.getUserData().getIsdCode();
                if (!isdCode.equalsIgnoreCase("91")) {
                    isInternational = true;
                }
            }
        }
        // Example: zone text "GMT+05:30" and ISD "91" drop the PayPal row, leaving seven rows;
        // isdCode is only filled on the ISD path, so a non-empty country code never removes it.
        if (currentTimeZone.equalsIgnoreCase("GMT+05:30") && isdCode.equals("91")) {
            paymentMethodNamesList.remove("PayPal/International Cards");
        }

        methodsAdapter = new PaymentMethodAdapter(this, paymentMethodNamesList);
        paymentOptionsList.setAdapter(methodsAdapter);
        AppUtils.setListViewHeight(paymentOptionsList);
        // The handler switches on the tapped name rather than the position because removing the
        // PayPal row can shift positions.
        paymentOptionsList.setOnItemClickListener((parent, view, position, id) -> {
            UserData userData = sessionManager.getUserData();
            methodsAdapter.setSelectedPosition(position);
            methodsAdapter.notifyDataSetChanged();
            selectedMethodIndex = position;
            selectedPaymentOption = paymentMethodNamesList.get(position);
            DebugLog.log("PaymentOptionInString112244", "" + selectedPaymentOption);
            switch (selectedPaymentOption) {
                case "Debit/Credit Card":
                    firebaseAnalytics.logEvent("PayScr_DebitCredit", null);
                    // For cards the gateway is checked first: only the Razorpay path needs a
                    // verified mobile, while PayU card payment (option 0) starts without one.
                    if (defaultPaymentGateway != null && defaultPaymentGateway.getCard().equals(8)) {
                        if (userData != null && userData.isMobileVerified()) {
                            startRazorPayPayment("card");
                        } else
                            CacheUtils.showMessage(activity, "Phone number is required to proceed with the selected payment option.");
                    } else
                        startPayUBizPayment(0);
                    break;
                // UPI, Google Pay, PhonePe and Paytm all need a verified mobile before either
                // gateway is tried.
                case "UPI":
                    firebaseAnalytics.logEvent("PayScr_UPI", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getUpi().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPayUBizPayment(2);
                    } else
                        CacheUtils.showMessage(activity, "Phone number is required to proceed with the selected payment option.");
                    break;
                // With code 8 Google Pay opens Razorpay prefilled with "upi"; otherwise PayU
                // option 3 leads to startGPayPayment.
                case "Google Pay":
                    firebaseAnalytics.logEvent("PayScr_Gpay", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getgPay().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPayUBizPayment(3);
                    } else
                        CacheUtils.showMessage(activity, "Please enter phone number associated with Google Pay to proceed to next step");
                    break;
                case "PhonePe":
                    firebaseAnalytics.logEvent("PayScr_PhonePe", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getPhonePay_up().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPayUBizPayment(4);
                    } else
                        CacheUtils.showMessage(activity, "Please enter phone number associated with PhonePe to proceed to next step");
                    break;
                // Paytm falls back to the Paytm SDK flow rather than PayU when Razorpay is not
                // selected.
                case "Paytm":
                    firebaseAnalytics.logEvent("PayScr_Paytm", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getPaytm().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPaytmPayment();
                    } else
                        CacheUtils.showMessage(activity,
                                "Please enter phone number associated with Paytm to proceed to next step");
                    break;
                // With Razorpay the full checkout opens without a prefilled method; otherwise the
                // main list is swapped for the sub-list, which onBackPressed swaps back.
                // moreOptionsList is assigned later in onCreate, before any tap can arrive.
                case "Wallets & More":
                    firebaseAnalytics.logEvent("PayScr_Others", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getOthers().equals(8))
                            startRazorPayPayment("");
                        else {
                            paymentOptionsList.setVisibility(View.GONE);
                            moreOptionsList.setVisibility(View.VISIBLE);
                        }
                    } else
                        CacheUtils.showMessage(activity, "Phone number is required to proceed with the selected payment option.");
                    break;
                // Needs no verified mobile; asks the server to convert finalAmount and lets the
                // user pick a currency.
                case "PayPal/International Cards":
                    firebaseAnalytics.logEvent("PayScr_paypal", null);
                    fetchConvertedAmount(finalAmount);
                    break;
                // Always Razorpay with no prefilled method, whatever the gateway codes say.
                case "Other Payment Options":
                    firebaseAnalytics.logEvent("PayScr_otherpay_razorpay", null);
                    if (userData != null && userData.isMobileVerified())
                        startRazorPayPayment("");
                    else
                        CacheUtils.showMessage(activity, "Phone number is required to proceed with the selected payment option.");
                    break;
                default:
                    break;
            }
            // Runs after the routing above for every tap, including taps stopped for a missing
            // mobile; only plans 1, 2 and 4 log a checkout event.
            switch (purchaseType) {
                case 1:
                    trackInitiateCheckout("ValmeRix Infinity", "", "Monthly", 1, false, "INR", finalAmount);
                    break;
                case 4:
                    trackInitiateCheckout("ValmeRix Infinity", "", "Biennial", 1, false, "INR", finalAmount);
                    break;
                case 2:
                    trackInitiateCheckout("ValmeRix Infinity", "", "Annual", 1, false, "INR", finalAmount);
                    break;
                case 3:
                case 5:
                    break;
            }
        });
        moreOptionsList = findViewById(R.id.lvPaymentOptions2);
        ArrayList<String> moreMethodList = new ArrayList<>(Arrays.asList(moreMethodNames));
        moreMethodsAdapter = new PaymentMethodAdapter(this, moreMethodList);
        moreOptionsList.setAdapter(moreMethodsAdapter);
        AppUtils.setListViewHeight(moreOptionsList);
        // The sub-list is handled by position, matching the fixed order of moreMethodNames.
        moreOptionsList.setOnItemClickListener((parent, view, position, id) -> {
            UserData userData = sessionManager.getUserData();
            moreMethodsAdapter.setSelectedPosition(position);
            moreMethodsAdapter.notifyDataSetChanged();
            selectedMoreIndex = position;
            switch (position) {
                case 0:
                    firebaseAnalytics.logEvent("PayScr_Others_Gpay", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getgPay().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPayUBizPayment(3);
                    } else
                        CacheUtils.showMessage(activity, "Please enter phone number associated with Google Pay to proceed to next step");
                    break;
                case 1:
                    firebaseAnalytics.logEvent("PayScr_Others_PhonePe", null);
                    if (userData != null && userData.isMobileVerified()) {
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getPhonePay_up().equals(8))
                            startRazorPayPayment("upi");
                        else
                            startPayUBizPayment(4);
                    } else
                        CacheUtils.showMessage(activity, "Please enter phone number associated with PhonePe to proceed to next step");
                    break;
                // NetBanking mirrors the card rule: verification is required only on the Razorpay
                // path, and PayU netbanking is option 1.
                case 2:
                    firebaseAnalytics.logEvent("PayScr_NetBanking", null);
                    if (defaultPaymentGateway != null && defaultPaymentGateway.getNetBanking().equals(8)) {
                        if (userData != null && userData.isMobileVerified())
                            startRazorPayPayment("netbanking");
                        else
                            CacheUtils.showMessage(activity, "Phone number is required to proceed with the selected payment option.");
                    } else
                        startPayUBizPayment(1);
                    break;
                // Toggles the wallet panel; the first tap expands it and loads the wallets, the
                // next collapses it.
                case 3:
                    firebaseAnalytics.logEvent("PayScr_Others_more", null);
                    // Trace: flag false and wallets hidden, so the flag becomes true, wallets and
                    // (for domestic users) the PayPal card show, and PayU option 5 fetches wallet
                    // rows; if the wallets were already visible only the flag flips.
                    if (!moreExpanded) {
                        moreExpanded = true;
                        if (walletsList.getVisibility() != View.VISIBLE) {
                            walletsList.setVisibility(View.VISIBLE);
                            if (!isInternational)
                                binding.cvPayPal.setVisibility(View.VISIBLE);
                            startPayUBizPayment(5);
                        }
                    } else {
                        // Collapsing hides both the wallets and the PayPal card.
                        moreExpanded = false;
                        if (walletsList.getVisibility() == View.VISIBLE) {
                            walletsList.setVisibility(View.GONE);
                            binding.cvPayPal.setVisibility(View.GONE);
                        }
                    }
                    break;

            }
        });
        // International users first see a panel offering PayPal or the Indian methods.
        if (isInternational) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            // Pushes the PayPal card down a fifth of the screen height less 48dp; a 2000px screen
            // where 48dp gives 144px yields (2000 - 144) * 0.2 = 371.2, cast to 371.
            int marginTop = (int) ((height - AppUtils.dpToPx(this, 48)) * 0.2);
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = AppUtils.dpToPx(this, 8);
            Params.setMargins(margin, marginTop, margin, margin);
            payPalCard.setLayoutParams(Params);
            internationalLayout.setVisibility(View.VISIBLE);

            payPalCard.setOnClickListener(view -> fetchConvertedAmount(finalAmount));
            // Choosing the Indian option only hides the panel, leaving the normal method lists.
            indianCard.setOnClickListener(view -> {
                internationalLayout.setVisibility(View.GONE);
            });
        }

        // The PayPal card shown in the wallet panel starts the same currency dialog.
        binding.cvPayPal.setOnClickListener(view -> {
            binding.tvPaypal.setSelected(true);
            firebaseAnalytics.logEvent("PayScr_Others_paypal", null);
            fetchConvertedAmount(finalAmount);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            try {
                Class.forName("android.webkit.WebView")
                        .getMethod("onResume")
                        .invoke(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every call site passes finalAmount; the server returns that amount in several currencies,
     * and a null or empty list, or a failed call, shows nothing.
     */
    private void fetchConvertedAmount(double amount) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("currencyType", currencyType)
                .add("amount", amount)
                .build();
        RestClient.getNewApiInterface().getConvertionAmount(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Currency>>(this, true, true, "GetConvertionAmount", commonParams.toString()) {
            @Override
            public void success(ArrayList<Currency> currencies) {
                if (currencies != null && currencies.size() != 0) {
                    // INR entries are removed through the iterator so the list can shrink during
                    // the loop; a list holding only INR still opens the dialog, with no currencies
                    // in it.
                    Iterator<Currency> iterator = currencies.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getCurrencyShortName().equalsIgnoreCase("inr"))
                            iterator.remove();
                    }
                    // Formats with at most one decimal digit and no trailing zero, so 20.0 shows
                    // as "20" and 12.34 as "12.3".
                    DecimalFormat precision = new DecimalFormat("#.#");
                    View dialogView = View.inflate(PaymentOptionActivity.this, R.layout.dialog_payment_option, null);
                    RecyclerView currencyList = dialogView.findViewById(R.id.rvPaymentOptions);
                    CurrencyAdapter adapter = new CurrencyAdapter(currencies);
                    currencyList.setLayoutManager(new GridLayoutManager(PaymentOptionActivity.this, 2));
                    currencyList.setAdapter(adapter);

                    TextView actualAmountTextView = dialogView.findViewById(R.id.tvActualAmount);
                    TextView actualAmountLabelTextView = dialogView.findViewById(R.id.tvActualAmountLabel);
                    TextView orderTotalTextView = dialogView.findViewById(R.id.tvOrderTotal);
                    TextView promotionTextView = dialogView.findViewById(R.id.tvPromotion);
                    TextView promotionLabelTextView = dialogView.findViewById(R.id.tvPromotionLabel);

                    // Only plans 1, 2, 4, 7, 8 and 9 fill the price breakdown; other plans show
                    // just the label and the order total.
                    switch (purchaseType) {
                        case 1:
                            // With no list price the plan shows the paid amount unstruck and hides
                            // the promotion row, which also keeps actualAmount out of a division.
                            if (actualAmount == 0) {
                                actualAmountTextView.setText(String.format("%s%s", currencySymbol, precision.format(amount)));
                                promotionTextView.setText("0%");
                                promotionTextView.setVisibility(View.GONE);
                                promotionLabelTextView.setVisibility(View.GONE);
                            } else {
                                String htmlString = String.format("%s%s", currencySymbol, precision.format(actualAmount));
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(htmlString);
                                spannableString.setSpan(new StrikethroughSpan(), 0, htmlString.length(), 0);
                                actualAmountTextView.setText(spannableString);
                                // Example: actualAmount 1000 and amount 800 give (1000 - 800) /
                                // 1000 * 100 = 20, shown as "20%"; a discount of exactly 0 hides
                                // the promotion row.
                                double discount = (actualAmount - amount) / actualAmount * 100;
                                if (discount != 0)
                                    promotionTextView.setText(String.format("%s%%", precision.format(discount)));
                                else {
                                    promotionTextView.setVisibility(View.GONE);
                                    promotionLabelTextView.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 2:
                        case 4:
                            // These plans always show the struck list price and the percentage, so
                            // equal prices show "0%".
                            String htmlString = String.format("%s%s", currencySymbol, precision.format(actualAmount));
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(htmlString);
                            spannableString.setSpan(new StrikethroughSpan(), 0, htmlString.length(), 0);
                            actualAmountTextView.setText(spannableString);
                            promotionTextView.setText(String.format("%s%%", precision.format((actualAmount - amount) / actualAmount * 100)));
                            break;
                    }
                    actualAmountLabelTextView.setText(R.string.valmerix_infinity_colon);
                    orderTotalTextView.setText(String.format("%s%s", currencySymbol, precision.format(amount)));

                    // Stored in the field so a currency tap and onDestroy can dismiss it.
                    dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                            .setTitle("Select your payment method")
                            .setView(dialogView)
                            .setCancelable(true)
                            .create();

                    // show dialog in try-catch to avoid crash in case activity is not visible
                    try {
                        if (!PaymentOptionActivity.this.isFinishing() && !PaymentOptionActivity.this.isDestroyed())
                            dialog.show();
                    } catch (Exception e) {
                    }


                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Creates the PayPal order in the chosen currency and opens the returned URL; an empty URL
     * does nothing, and the activity stays open with no result set.
     */
    private void startPayPalPayment(String currencyShortName) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("UseEmoney", applyEmoney)
                .add("ReferralCode", inviteCode)
                .add("currencyType", currencyShortName)
                .add("counteryCode", isInternational ? "US" : "IN")
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface().paySubscriptionWithPayPal(commonParams.getMap()).enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
            @Override
            public void success(PaymentData paymentData) {
                if (!TextUtils.isEmpty(paymentData.getUrl()))
                    BrowserUtils.openUrl(PaymentOptionActivity.this, paymentData.getUrl());
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Maps the option code to the PaymentThrough label sent to the server; a code outside 0 to 5
     * sends an empty label.
     */
    private void startPayUBizPayment(int paymentOption) {
        String payThrough = "";
        switch (paymentOption) {
            case 0:
                payThrough = "Credit/Debit card";
                break;
            case 1:
                payThrough = "Netbanking";
                break;
            case 2:
                payThrough = "UPI";
                break;
            case 3:
                payThrough = "Google Pay";
                break;
            case 4:
                payThrough = "PhonePe";
                break;
            case 5:
                payThrough = "Wallets";
                break;
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("UseEmoney", applyEmoney)
                .add("ReferralCode", inviteCode)
                .add("PaymentThrough", payThrough)
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface().paySubscriptionWithPayUBiz(commonParams.getMap()).enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
            @Override
            public void success(PaymentData paymentData) {
                // Continues only when the server returns an amount that is non-empty and not
                // exactly "0"; any other response, or a failed call, ends silently.
                if (paymentData != null && !TextUtils.isEmpty(paymentData.getAmount()) && !paymentData.getAmount().equals("0")) {
                    PaymentParams paymentParams = new PaymentParams();
                    paymentParams.setKey(paymentData.getKey());
                    paymentParams.setAmount(paymentData.getAmount());
                    paymentParams.setProductInfo(paymentData.getProductinfo());
                    // Takes the first space-separated word, so a two-word name gives just its
                    // first word.
                    paymentParams.setFirstName(paymentData.getName().split(" ")[0]);
                    // Removes every run of plus signs from the email, so a local part like a+b
                    // becomes ab.
                    paymentParams.setEmail(paymentData.getEmail().replaceAll("[+]+", ""));
                    paymentParams.setTxnId(paymentData.getTxnid());
                    paymentParams.setPhone(paymentData.getPhone());
                    paymentParams.setSurl(paymentData.getSurl());
                    paymentParams.setFurl(paymentData.getFurl());
                    paymentParams.setUdf1(paymentData.getUdf1());
                    paymentParams.setUdf2(paymentData.getUdf2());
                    paymentParams.setUdf3(paymentData.getUdf3());
                    paymentParams.setUdf4(paymentData.getUdf4());
                    paymentParams.setUdf5(paymentData.getUdf5());
                    transactionId = paymentData.getTxnid();
                    // The payment hash is built locally from the parameters and the salt the
                    // server returned, then set on the parameters.
                    PayuHashes payuHashes = AppUtils2.buildPayuHashes(paymentParams, paymentData.getSalt());
                    paymentParams.setHash(payuHashes.getPaymentHash());

                    PayuConfig config = new PayuConfig();
                    config.setEnvironment(0);
                    // Google Pay, PhonePe and wallets continue asynchronously and so need the PayU
                    // objects in fields; the remaining options hand everything to
                    // PayUBaseActivity.
                    if (paymentOption == 3) {
                        payuConfig = config;
                        PaymentOptionActivity.this.payuHashes = payuHashes;
                        PaymentOptionActivity.this.paymentParams = paymentParams;
                        startGPayPayment();
                    } else if (paymentOption == 4) {
                        payuConfig = config;
                        PaymentOptionActivity.this.payuHashes = payuHashes;
                        PaymentOptionActivity.this.paymentParams = paymentParams;
                        startPhonePePayment();
                    } else if (paymentOption == 5) {
                        payuConfig = config;
                        PaymentOptionActivity.this.payuHashes = payuHashes;
                        PaymentOptionActivity.this.paymentParams = paymentParams;
                        startPayuMerchantPayment();
                    } else {
                        // Started with request code 101, so onActivityResult passes its result on
                        // to the caller.
                        Intent intent = new Intent(PaymentOptionActivity.this, PayUBaseActivity.class);
                        intent.putExtra("payment_option", paymentOption);
                        intent.putExtra("purchase_type", purchaseType);
                        intent.putExtra("actual_amount", actualAmount);
                        intent.putExtra("payuConfig", config);
                        intent.putExtra("payment_params", paymentParams);
                        intent.putExtra("payu_hashes", payuHashes);
                        intent.putExtra("subscriptionValidDate", subscriptionValidDate);
                        startActivityForResult(intent, 101);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Creates a Paytm order on the server and starts the Paytm SDK transaction with the returned
     * token.
     */
    private void startPaytmPayment() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("UseEmoney", applyEmoney)
                .add("ReferralCode", inviteCode)
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface().paytmSdkPayment(commonParams.getMap()).enqueue(new ResponseResolver<NewPaymentData>(this, true, true, "Subscription_PayTmSDK", commonParams.toString()) {
            @Override
            public void success(NewPaymentData newPaymentData) {

                // The Paytm order id doubles as the transaction id returned to the caller.
                transactionId = newPaymentData.getOrderId();
                // Arguments are the order id, merchant id, the transaction token nested in the
                // response body, the amount and the callback URL, all from the server.
                PaytmOrder order = new PaytmOrder(newPaymentData.getOrderId(),
                        newPaymentData.getMid(), newPaymentData.getPaytmResponse().getBody().getTxnToken(),
                        newPaymentData.getTxnAmount(), newPaymentData.getCallbackUrl());
                TransactionManager pG = new TransactionManager(order, new PaytmPaymentTransactionCallback() {

                    @Override
                    public void networkNotAvailable() {
                        Toast.makeText(PaymentOptionActivity.this, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void someUIErrorOccurred(String errorMessage) {
                        Toast.makeText(PaymentOptionActivity.this, "UI Error " + errorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        // A null response bundle is ignored, leaving the activity open.
                        if (inResponse != null) {
                            verifyPaytmResponse(inResponse);
                        }
                    }

                    @Override
                    public void clientAuthenticationFailed(String message) {
                        CommonDialog.getInstance(PaymentOptionActivity.this).showDialog(getString(R.string.error), message,
                                getString(R.string.okay), false, () -> {
                                });
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        // The message is shown, and a response bundle, when present, is still
                        // verified with the server.
                        Toast.makeText(PaymentOptionActivity.this, inErrorMessage, Toast.LENGTH_LONG).show();
                        if (inResponse != null)
                            verifyPaytmResponse(inResponse);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        notifyPaymentCancelled();
                        preferences.edit().putBoolean("failed_status", true).apply();
                        preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
                        preferences.edit().putString("failed_bundle_image", bundleImage).apply();
                        preferences.edit().putInt("failed_bundle_id", bundleId).apply();
                        scheduleFailureAlarm();
                    }

                    @Override
                    public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl) {
                        Toast.makeText(PaymentOptionActivity.this, "Unable to load webpage " + inErrorMessage, Toast.LENGTH_LONG).show();
                    }

                });
                // Lets the SDK hand the payment to the Paytm app; request code 101 routes any
                // returned result through onActivityResult.
                pG.setAppInvokeEnabled(true);
                pG.startTransaction(PaymentOptionActivity.this, 101);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Forwards the Paytm response fields to the server for checking; any key missing from the
     * bundle is sent as an empty string.
     */
    private void verifyPaytmResponse(Bundle inResponse) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("BANKNAME", inResponse.get("BANKNAME") == null ? "" : inResponse.get("BANKNAME"))
                .add("BANKTXNID", inResponse.get("BANKTXNID") == null ? "" : inResponse.get("BANKTXNID"))
                .add("CHECKSUMHASH", inResponse.get("CHECKSUMHASH") == null ? "" : inResponse.get("CHECKSUMHASH"))
                .add("CURRENCY", inResponse.get("CURRENCY") == null ? "" : inResponse.get("CURRENCY"))
                .add("GATEWAYNAME", inResponse.get("GATEWAYNAME") == null ? "" : inResponse.get("GATEWAYNAME"))
                .add("MID", inResponse.get("MID") == null ? "" : inResponse.get("MID"))
                .add("ORDERID", inResponse.get("ORDERID") == null ? "" : inResponse.get("ORDERID"))
                .add("PAYMENTMODE", inResponse.get("PAYMENTMODE") == null ? "" : inResponse.get("PAYMENTMODE"))
                .add("RESPCODE", inResponse.get("RESPCODE") == null ? "" : inResponse.get("RESPCODE"))
                .add("RESPMSG", inResponse.get("RESPMSG") == null ? "" : inResponse.get("RESPMSG"))
                .add("STATUS", inResponse.get("STATUS") == null ? "" : inResponse.get("STATUS"))
                .add("TXNAMOUNT", inResponse.get("TXNAMOUNT") == null ? "" : inResponse.get("TXNAMOUNT"))
                .add("TXNDATE", inResponse.get("TXNDATE") == null ? "" : inResponse.get("TXNDATE"))
                .add("TXNID", inResponse.get("TXNID") == null ? "" : inResponse.get("TXNID"))
                .build();
        RestClient.getNewApiInterface().subscriptionResponseFromPayTmSDK(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SubscriptionResponseFromPayTm", commonParams.toString()) {
            @Override
            public void success(StatusMessage status) {
                // A null body or failed call leaves the activity open; otherwise status 200
                // returns RESULT_OK with the transaction id and any other status returns result
                // code 3 with the method name and gift details.
                if (status != null) {
                    Intent intent = new Intent();
                    intent.putExtra("txnId", transactionId);
                    if (status.getStatus() == 200) {
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        if (!TextUtils.isEmpty(selectedPaymentOption)) {
                            DebugLog.log("PaymentOptionInString11223311", "" + selectedPaymentOption);
                            intent.putExtra("paymentOptionInString", selectedPaymentOption);
                        }
                        if (!TextUtils.isEmpty(giftEmail))
                            intent.putExtra("GiftEmail", giftEmail);
                        if (!TextUtils.isEmpty(giftName))
                            intent.putExtra("GiftName", giftName);
                        if (!TextUtils.isEmpty(giftPhone))
                            intent.putExtra("GiftPhn", giftPhone);
                        setResult(3, intent);
                    }
                    finish();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Reports the cancelled transaction id to the server without a loader; the response and any
     * failure are ignored.
     */
    private void notifyPaymentCancelled() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("OrderId", transactionId)
                .add("Message", "Transaction Cancelled")
                .build();
        RestClient.getNewApiInterface().paymentCancelledByUser(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "CancelledPaymentByUser", commonParams.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Builds the signed request for PayU's payment_related_details_for_mobile_sdk command and runs
     * it; the result arrives in onPaymentRelatedDetailsResponse. Nothing happens while payuConfig
     * is null.
     */
    private void startPayuMerchantPayment() {
        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());

            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            // Falls back to "default" when no user credentials were set on the parameters.
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

            PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
            // A non-zero code means the post data could not be built; its message is shown and any
            // progress dialog dismissed.
            if (postData.getCode() == 0) {
                payuConfig.setData(postData.getResult());
                ProgressDialogHelper.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
                ProgressDialogHelper.dismiss();
            }
        }
    }

    /**
     * Checks Google Pay availability and, separately, fetches PayU payment details; both steps are
     * started here without waiting for each other.
     */
    private void startGPayPayment() {
        //init SDK
        com.payu.india.Payu.Payu.setInstance(this);
        String userCred = paymentParams.getKey();

        PayUGPayCallback payUGPayCallback = new PayUGPayCallback() {
            @Override
            public void onPaymentInitialisationSuccess() {
                // Read later as an extra by startGPayUpiPayment, so it reflects this callback only
                // if the callback has arrived by then.
                gPayAvailable = true;
            }

            @Override
            public void onPaymentInitialisationFailure(int errorCode, String errorMessage) {
                // An initialisation failure shows its code and message; pressing OKAY cancels the
                // payment back to the caller with the method name and gift details.
                dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                        .setTitle("Error Code: " + errorCode)
                        .setMessage(errorMessage)
                        .setPositiveButton("OKAY", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            if (!TextUtils.isEmpty(selectedPaymentOption)) {
                                DebugLog.log("PaymentOptionInString11223311", "" + selectedPaymentOption);
                                intent.putExtra("paymentOptionInString", selectedPaymentOption);
                            }
                            if (!TextUtils.isEmpty(giftEmail))
                                intent.putExtra("GiftEmail", giftEmail);
                            if (!TextUtils.isEmpty(giftName))
                                intent.putExtra("GiftName", giftName);
                            if (!TextUtils.isEmpty(giftPhone))
                                intent.putExtra("GiftPhn", giftPhone);
                            setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                        })
                        .create();

                if (!PaymentOptionActivity.this.isFinishing() && !PaymentOptionActivity.this.isDestroyed())
                    dialog.show();
            }
        };
        // The availability check receives the payment-related-details hash under the name salt and
        // the merchant key as userCred.
        String salt = payuHashes.getPaymentRelatedDetailsForMobileSdkHash();
        GPay.getInstance().checkForPaymentAvailability(this, payUGPayCallback, salt, userCred, "default");

        // Same details request as startPayuMerchantPayment, leading to the value-added-service
        // step and then the Google Pay payment.
        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

            PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

            if (postData.getCode() == 0) {
                // ok we got the post params, let make the api call to payu to fetch the payment related details
                payuConfig.setData(postData.getResult());
                ProgressDialogHelper.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);

            } else {
                Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
                ProgressDialogHelper.dismiss();
            }

        }
    }

    private void startPhonePePayment() {
        //init SDK
        com.payu.india.Payu.Payu.setInstance(this);
        String userCred = paymentParams.getKey();

        // Same two-step start as startGPayPayment but for PhonePe; phonePeAvailable is set only
        // when the SDK reports the app present.
        PayUPhonePeCallback payUPhonePeCallback = new PayUPhonePeCallback() {
            @Override
            public void onPaymentOptionInitialisationSuccess(boolean phonePeIsAvailable) {
                if (phonePeIsAvailable) {
                    phonePeAvailable = true;
                }
            }

            @Override
            public void onPaymentOptionInitialisationFailure(int errorCode, String errorMessage) {
                // error code 2 is not shown to the user
                if (errorCode == 2) {
                    return;
                }
                // Any other failure code gets the same cancel-and-finish dialog as the Google Pay
                // path.
                dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                        .setTitle("Error Code: " + errorCode)
                        .setMessage(errorMessage)
                        .setPositiveButton("OKAY", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            if (!TextUtils.isEmpty(selectedPaymentOption)) {
                                DebugLog.log("PaymentOptionInString11223311", "" + selectedPaymentOption);
                                intent.putExtra("paymentOptionInString", selectedPaymentOption);
                            }
                            if (!TextUtils.isEmpty(giftEmail))
                                intent.putExtra("GiftEmail", giftEmail);
                            if (!TextUtils.isEmpty(giftName))
                                intent.putExtra("GiftName", giftName);
                            if (!TextUtils.isEmpty(giftPhone))
                                intent.putExtra("GiftPhn", giftPhone);
                            setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                        })
                        .create();

                if (!PaymentOptionActivity.this.isFinishing() && !PaymentOptionActivity.this.isDestroyed())
                    dialog.show();
            }
        };
        String salt = payuHashes.getPaymentRelatedDetailsForMobileSdkHash();
        PhonePe.getInstance().checkForPaymentAvailability(this, payUPhonePeCallback, salt, userCred, "default");


        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());

            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

            PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

            if (postData.getCode() == 0) {
                // ok we got the post params, let make the api call to payu to fetch the payment related details
                payuConfig.setData(postData.getResult());
                ProgressDialogHelper.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);

            } else {
                Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
                ProgressDialogHelper.dismiss();
            }

        }
    }

    /**
     * Decides from the stored payuResponse field and the selected indexes, not from the argument;
     * PhonePe is checked before Google Pay, and the wallet path (sub-list index 3 with main index
     * 5) matches neither and waits for a wallet tap.
     */
    @Override
    public void onValueAddedServiceApiResponse(PayuResponse payuResponse) {
        if (this.payuResponse != null) {
            if (selectedMoreIndex == 1 || selectedMethodIndex == 2)
                startPhonePeIntentPayment();
            else if (selectedMoreIndex == 0 || selectedMethodIndex == 1)
                startGPayUpiPayment();
        }
    }

    /**
     * Builds Google Pay post data from the stored parameters and opens PaymentsActivity with
     * request code 101.
     */
    private void startGPayUpiPayment() {
        ProgressDialogHelper.dismiss();
        //set the hash generated from merchant server
        if (payuHashes != null) {
            paymentParams.setHash(payuHashes.getPaymentHash());
        }
        phonePeAvailable = true;
        PostData postData = null;
        try {
            // "TEZ" is the payment type passed to the PayU helper on this Google Pay path;
            // exceptions are printed and leave postData null.
            com.payu.paymentparamhelper.PaymentPostParams postPaymentMethod = new com.payu.paymentparamhelper.PaymentPostParams(paymentParams, "TEZ");
            postData = postPaymentMethod.getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When post data cannot be built, payuConfig keeps the data from the previous PayU step
        // and PaymentsActivity is still started.
        if (postData != null && postData.getCode() == 0) {
            // ok its a valid case
            payuConfig.setData(postData.getResult());
        }

        Intent intent = new Intent(this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("isStandAloneGpayAvailable", gPayAvailable);
        intent.putExtra("isPaymentByGPay", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Same as startGPayUpiPayment but with the "PPINTENT" payment type and the PhonePe extras.
     */
    private void startPhonePeIntentPayment() {
        ProgressDialogHelper.dismiss();
        //set the hash generated from merchant server
        if (payuHashes != null) {
            paymentParams.setHash(payuHashes.getPaymentHash());
        }
        phonePeAvailable = true;
        PostData postData = null;
        try {
            com.payu.paymentparamhelper.PaymentPostParams postPaymentMethod = new com.payu.paymentparamhelper.PaymentPostParams(paymentParams, "PPINTENT");
            postData = postPaymentMethod.getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (postData != null && postData.getCode() == 0) {
            // ok its a valid case
            payuConfig.setData(postData.getResult());
        }

        Intent intent = new Intent(this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("isStandAlonePhonePeAvailable", phonePeAvailable);
        intent.putExtra("isPaymentByPhonePe", true);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onDestroy() {
        // Also closes any progress dialog still shown by the PayU steps.
        super.onDestroy();

        // dismiss dialog before leaving activity to avoid window leak
        if (dialog != null)
            dialog.dismiss();

        ProgressDialogHelper.dismiss();
    }

    /**
     * Code 101 covers PayU, PaymentsActivity and Paytm; its result is passed on unchanged after
     * extras are added, and the activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // 0 is RESULT_CANCELED; a cancel carries the method name and gift details but no
            // transaction id.
            if (resultCode == 0) {
                if (data == null)
                    data = new Intent();
                if (!TextUtils.isEmpty(selectedPaymentOption)) {
                    data.putExtra("paymentOptionInString", selectedPaymentOption);
                }
                if (!TextUtils.isEmpty(giftEmail))
                    data.putExtra("GiftEmail", giftEmail);
                if (!TextUtils.isEmpty(giftName))
                    data.putExtra("GiftName", giftName);
                if (!TextUtils.isEmpty(giftPhone))
                    data.putExtra("GiftPhn", giftPhone);
            } else {
                // Any other result code also carries the transaction id.
                if (data == null)
                    data = new Intent();
                if (!TextUtils.isEmpty(selectedPaymentOption)) {
                    data.putExtra("paymentOptionInString", selectedPaymentOption);
                }
                if (!TextUtils.isEmpty(giftEmail))
                    data.putExtra("GiftEmail", giftEmail);
                if (!TextUtils.isEmpty(giftName))
                    data.putExtra("GiftName", giftName);
                if (!TextUtils.isEmpty(giftPhone))
                    data.putExtra("GiftPhn", giftPhone);
                data.putExtra("txnId", transactionId);
            }
            setResult(resultCode, data);
            finish();
        } else if (requestCode == 102) {
            // Adds the bundle id and gift details to the returned data and passes the result on.
            data.putExtra("bundleId", bundleId);
            if (!TextUtils.isEmpty(giftEmail))
                data.putExtra("GiftEmail", giftEmail);
            if (!TextUtils.isEmpty(giftName))
                data.putExtra("GiftName", giftName);
            if (!TextUtils.isEmpty(giftPhone))
                data.putExtra("GiftPhn", giftPhone);
            setResult(resultCode, data);
            finish();
        } else if (requestCode == 100)
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }

    /**
     * Steps back one level: collapse wallets, else return from the sub-list to the main list, else
     * leave with result code 500.
     */
    @Override
    public void onBackPressed() {
        if (walletsList.getVisibility() == View.VISIBLE) {
            // Replays a tap on the "More" row (position 3) so its listener's collapse logic runs,
            // which also logs its analytics event.
            moreOptionsList.performItemClick(moreMethodsAdapter.getView(3, null, null), 3, moreMethodsAdapter.getItemId(3));
            selectedWalletIndex = -1;
            paymentDetailsAdapter.setSelectedPosition(-1);
            paymentDetailsAdapter.notifyDataSetChanged();
        } else if (moreOptionsList.getVisibility() == View.VISIBLE) {
            paymentOptionsList.setVisibility(View.VISIBLE);
            moreOptionsList.setVisibility(View.GONE);
            selectedMoreIndex = -1;
            moreMethodsAdapter.setSelectedPosition(-1);
            moreMethodsAdapter.notifyDataSetChanged();
        } else {
            setResult(500);
            finish();
        }
    }

    /**
     * Fills the wallet list from the cash cards, then requests PayU's value-added services, whose
     * response starts the payment.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        ProgressDialogHelper.dismiss();
        this.payuResponse = payuResponse;
        // Filling only while the list is empty keeps a repeated details response from adding
        // duplicate rows.
        if (paymentDetailsList.size() == 0 && this.payuResponse.getCashCard() != null) {
            ArrayList<PaymentDetails> data = this.payuResponse.getCashCard();
            for (Iterator<PaymentDetails> iterator = data.iterator(); iterator.hasNext(); ) {
                PaymentDetails detail = iterator.next();
                // Both PhonePe entries are removed from the wallet choices, leaving PhonePe to its
                // own menu rows.
                if (detail.getBankName().equalsIgnoreCase("PhonePe Intent"))
                    iterator.remove();
                else if (detail.getBankName().equalsIgnoreCase("PhonePe/BHIM UPI"))
                    iterator.remove();
            }
            paymentDetailsList.addAll(data);
            paymentDetailsAdapter.notifyDataSetChanged();
            AppUtils.setListViewHeight(walletsList);
        }

        // The vas_for_mobile_sdk request is signed with its own hash and "default" for all three
        // variables.
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(paymentParams.getKey());

        merchantWebService.setCommand("vas_for_mobile_sdk");
        merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());
        merchantWebService.setVar1("default");
        merchantWebService.setVar2("default");
        merchantWebService.setVar3("default");

        PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
        // A non-zero code only shows the message; no value-added-service task runs and no payment
        // starts.
        if (postData != null && postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new com.payu.india.Tasks.ValueAddedServiceTask(this).execute(payuConfig);
        } else if (postData != null)
            Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
    }

    /**
     * Static, so it keeps its own Activity reference for inflation and reads moreExpanded through
     * the class.
     */
    private static class PaymentMethodAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<String> methodNames;
        private int selectedPosition = -1;

        PaymentMethodAdapter(Activity activity, ArrayList<String> methodNames) {
            this.activity = activity;
            this.methodNames = methodNames;
        }

        @Override
        public int getCount() {
            // A null name list counts as empty.
            return methodNames == null ? 0 : methodNames.size();
        }

        @Override
        public String getItem(int i) {
            return methodNames.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * -1 leaves every radio button unchecked; callers call notifyDataSetChanged afterwards to
         * redraw.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when one is passed in.
            if (view == null)
                view = LayoutInflater.from(activity).inflate(R.layout.item_view_payment_option, viewGroup, false);
            RadioButton mRadioButton = view.findViewById(R.id.rbOption);
            TextView option = view.findViewById(R.id.tvOption);
            String methodName = methodNames.get(position);
            option.setText(methodName);
            int icon = 0;
            // Exact names are tested before the substring tests, so "Google Pay" and names
            // containing UPI or Wallets match only if no earlier test did; an unmatched name gets
            // no icon.
            if (methodName.equalsIgnoreCase("Debit/Credit Card"))
                icon = R.drawable.ic_debit_card;
            else if (methodName.equalsIgnoreCase("NetBanking") || methodName.equalsIgnoreCase("Other Payment Options"))
                icon = R.drawable.ic_netbanking;
            else if (methodName.equalsIgnoreCase("PayPal/International Cards"))
                icon = R.drawable.ic_paypal;
            else if (methodName.equalsIgnoreCase("Paytm"))
                icon = R.drawable.ic_paytm;
            else if (methodName.equalsIgnoreCase("PhonePe"))
                icon = R.drawable.ic_phonepe;
            else if (methodName.contains("Google Pay"))
                icon = R.drawable.ic_gpay_new_small;
            else if (methodName.contains("UPI"))
                icon = R.drawable.ic_upi;
            else if (methodName.contains("Wallets"))
                icon = R.drawable.ic_wallet;
            // The "More" row shows only an up or down arrow chosen by moreExpanded; other rows
            // show their icon and a next arrow.
            if (methodName.equals("More")) {
                if (!PaymentOptionActivity.moreExpanded)
                    option.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_grey, 0);
                else
                    option.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_11dp_grey, 0);
            } else
                option.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, R.drawable.ic_arrow_next_grey, 0);
            mRadioButton.setChecked(position == selectedPosition);
            return view;
        }
    }

    /**
     * Inner class so it can inflate rows from the activity; shows each PayU cash card's bank name
     * with a radio button.
     */
    private class PaymentDetailsAdapter extends BaseAdapter {

        private final ArrayList<PaymentDetails> paymentDetails;
        private int selectedPosition = -1;

        PaymentDetailsAdapter(ArrayList<PaymentDetails> paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        @Override
        public int getCount() {
            return paymentDetails == null ? 0 : paymentDetails.size();
        }

        @Override
        public PaymentDetails getItem(int i) {
            return paymentDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null)
                view = LayoutInflater.from(PaymentOptionActivity.this).inflate(R.layout.item_view_radio, viewGroup, false);
            RadioButton mRadioButton = view.findViewById(R.id.rbOption);
            TextView option = view.findViewById(R.id.tvOption);
            option.setText(paymentDetails.get(position).getBankName());
            mRadioButton.setChecked(position == selectedPosition);
            return view;
        }
    }

    /**
     * Shows the converted amounts in a two-column grid; a tap starts the PayPal order in that
     * currency.
     */
    private class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

        private final ArrayList<Currency> currencies;

        CurrencyAdapter(ArrayList<Currency> currencies) {
            this.currencies = currencies;
        }

        @NonNull
        @Override
        public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PaymentOptionActivity.this).inflate(R.layout.item_view_currency, parent, false);
            return new CurrencyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
            Currency currency = currencies.get(position);
            // Amount then short code, for example "12.5 USD".
            holder.shortName.setText(String.format("%s %s", currency.getAmount(), currency.getCurrencyShortName()));
            holder.fullName.setText(currency.getCurrencyFullName());
            // Dismisses the shared dialog field, which at this point holds the currency dialog,
            // before creating the order.
            holder.cardView.setOnClickListener(v -> {
                holder.radioButton.setChecked(true);
                dialog.dismiss();
                startPayPalPayment(currency.getCurrencyShortName());
            });
        }

        @Override
        public int getItemCount() {
            return currencies == null ? 0 : currencies.size();
        }

        class CurrencyViewHolder extends RecyclerView.ViewHolder {

            private CardView cardView;
            private RadioButton radioButton;
            private TextView shortName, fullName;

            CurrencyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cvOption);
                radioButton = itemView.findViewById(R.id.rbOption);
                shortName = itemView.findViewById(R.id.tvShortName);
                fullName = itemView.findViewById(R.id.tvFullName);
            }
        }
    }

    /**
     * Schedules a FailureStatusReceiver broadcast one hour from now with the bundle title and id.
     */
    private void scheduleFailureAlarm() {
        Calendar calendar = Calendar.getInstance();
        // 60 * 60 * 1000 = 3,600,000 ms, one hour after the current time.
        long time = System.currentTimeMillis() + 60 * 60 * 1000;
        calendar.setTimeInMillis(time);
        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleTitle", bundleTitle);
        intent.putExtra("bundleId", bundleId);
        // The fixed request code and an equal intent make every call resolve to the same
        // PendingIntent, with FLAG_UPDATE_CURRENT replacing its extras; FLAG_IMMUTABLE satisfies
        // the mutability flag newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first leaves at most one pending alarm; set may be delivered later than
            // the exact time.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Pays with the tapped wallet through PaymentsActivity using the PayU objects stored by the
     * wallet option (5).
     */
    private void startCashPayment(int position) {
        if (payuHashes != null) {
            paymentParams.setHash(payuHashes.getPaymentHash());
        }
        // The hash is restored even for -1, which then starts nothing.
        if (position == -1)
            return;
        String bankCode = "";
        if (payuResponse != null) {
            ArrayList<PaymentDetails> paymentModesOptions = payuResponse.getCashCard();
            // Position is used as an index into getCashCard(); a null list or null entry gives an
            // empty bank code.
            bankCode = paymentModesOptions == null || paymentModesOptions.get(position) == null ? "" : paymentModesOptions.get(position).getBankCode();
        }
        paymentParams.setBankCode(bankCode);
        PostData postData = null;
        try {
            // "CASH" selects the wallet payment type in the PayU helper; exceptions leave postData
            // null and payuConfig unchanged.
            com.payu.paymentparamhelper.PaymentPostParams postPaymentMethod = new com.payu.paymentparamhelper.PaymentPostParams(paymentParams, "CASH");
            postData = postPaymentMethod.getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (postData != null && postData.getCode() == 0)
            payuConfig.setData(postData.getResult());

        Intent intent = new Intent(this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("isStandAlonePhonePeAvailable", phonePeAvailable);
        intent.putExtra("isPaymentByPhonePe", false);
        startActivityForResult(intent, 101);
    }

    /**
     * Logs a Facebook add-to-cart event with the given content fields and valueToSum as the event
     * value.
     */
    public void trackAddToCart(String content_name, String content_id, String content_type, String currency, double valueToSum) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content_name);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_id);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content_type);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, valueToSum,
                params);
    }

    /**
     * Logs a Facebook initiated-checkout event; paymentInfoAvailable becomes the SDK's yes or no
     * constant.
     */
    public void trackInitiateCheckout(final String content, final String content_id, final String content_type, final int numItems, final boolean paymentInfoAvailable, final String currency, final double value) {
        final Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_id);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content_type);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        params.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? AppEventsConstants.EVENT_PARAM_VALUE_YES : AppEventsConstants.EVENT_PARAM_VALUE_NO);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, value, params);
    }

    //This is razor pay api
    private void startRazorPayPayment(String prefillMethod) {
        // Same order fields as the PayPal call, but in the passed currencyType and with the
        // prefill method applied on the client.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("UseEmoney", applyEmoney)
                .add("ReferralCode", inviteCode)
                .add("currencyType", currencyType)
                .add("counteryCode", isInternational ? "US" : "IN")
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();

        RestClient.getNewApiInterface().paySubscriptionWithRazorPay(commonParams.getMap()).enqueue(new ResponseResolver<PaymentDataRazorPay>(this, true, true, "Subscription_RazorPay", commonParams.toString()) {
            @Override
            public void success(PaymentDataRazorPay paymentDataRazorPay) {
                // Opens checkout only for a non-empty amount other than "0"; otherwise a short
                // toast is shown.
                if (paymentDataRazorPay != null && !TextUtils.isEmpty(paymentDataRazorPay.getAmount()) && !paymentDataRazorPay.getAmount().equals("0")) {

                    //set transaction id from field in api
                    if (!TextUtils.isEmpty(paymentDataRazorPay.getTransactionId()))
                        transactionId = paymentDataRazorPay.getTransactionId();
                    // Keeps the previous transaction id when the response has none.
                    DebugLog.log("txnId", "" + transactionId);

                    if (!TextUtils.isEmpty(paymentDataRazorPay.getOrderId())) {
                        orderId = paymentDataRazorPay.getOrderId();
                    }

                    // Each missing field becomes an empty string, so the options never hold null.
                    String razorPayKey = !TextUtils.isEmpty(paymentDataRazorPay.getRazorpayKey()) ? paymentDataRazorPay.getRazorpayKey() : "";
                    String decription = !TextUtils.isEmpty(paymentDataRazorPay.getDescription()) ? paymentDataRazorPay.getDescription() : "";
                    String name = !TextUtils.isEmpty(paymentDataRazorPay.getName()) ? paymentDataRazorPay.getName() : "";
                    String sitelogo = !TextUtils.isEmpty(paymentDataRazorPay.getSitelogo()) ? paymentDataRazorPay.getSitelogo() : "";
                    String amount = !TextUtils.isEmpty(paymentDataRazorPay.getAmount()) ? paymentDataRazorPay.getAmount() : "";
                    String email = !TextUtils.isEmpty(paymentDataRazorPay.getEmail()) ? paymentDataRazorPay.getEmail() : "";
                    String contactnumber = !TextUtils.isEmpty(paymentDataRazorPay.getContactNumber()) ? paymentDataRazorPay.getContactNumber() : "";
                    String currency = !TextUtils.isEmpty(paymentDataRazorPay.getCurrency()) ? paymentDataRazorPay.getCurrency() : "";

                    DebugLog.log("orderIdApi", paymentDataRazorPay.getOrderId());

                    final Checkout checkout = new Checkout();
                    checkout.setKeyID(razorPayKey);
                    try {
                        JSONObject options = new JSONObject();
                        options.put("name", name);
                        options.put("description", decription);
                        options.put("image", sitelogo);
                        options.put("order_id", orderId);
                        // Dotted keys are placed as flat keys on one object, beside the nested
                        // "modal" and "retry" objects.
                        options.put("theme.color", "#153252");
                        options.put("currency", currency);
                        options.put("amount", amount);
                        options.put("prefill.email", email);
                        options.put("prefill.contact", contactnumber);
                        // "card", "upi" or "netbanking" preselects that method; an empty string is
                        // passed for the full checkout.
                        options.put("prefill.method", prefillMethod);
                        final JSONObject modal = new JSONObject();
                        modal.put("handleback", true);
                        options.put("modal", modal);

                        final JSONObject sencondnestedJSONObject = new JSONObject();
                        // Retry is disabled; max_count is sent along with it.
                        sencondnestedJSONObject.put("enabled", false);
                        sencondnestedJSONObject.put("max_count", 4);
                        options.put("retry", sencondnestedJSONObject);

                        // The outcome arrives in onPaymentSuccess or onPaymentError; an exception
                        // while building or opening is only logged.
                        checkout.open(PaymentOptionActivity.this, options);
                    } catch (Exception e) {
                        DebugLog.log(LOG_TAG, "Error in starting Razorpay Checkout" + e);
                    }


                } else
                    Toast.makeText(PaymentOptionActivity.this, "data is null", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }


    @Override
    public void onPaymentSuccess(String razorpayPaymentId, com.razorpay.PaymentData paymentData) {
        try {
            completeRazorPayPayment(paymentData.getPaymentId(), paymentData.getOrderId(), paymentData.getSignature(), true);
            DebugLog.log("paymentId", paymentData.getPaymentId());
            DebugLog.log("signature", paymentData.getSignature());
            // Clears Razorpay's stored user data after the completion call has been queued.
            Checkout.clearUserData(this);
        } catch (Exception e) {
            DebugLog.log("OnPaymentSuccess", "Exception in onPaymentError" + e);
        }
    }

    @Override
    public void onPaymentError(int cde, String msg, com.razorpay.PaymentData paymentData) {
        Intent data = new Intent();
        if (!TextUtils.isEmpty(selectedPaymentOption)) {
            DebugLog.log("PaymentOptionInString112233", "" + selectedPaymentOption);
            data.putExtra("paymentOptionInString", selectedPaymentOption);
            // Gift details are attached only when a main-list option name was recorded.
            if (!TextUtils.isEmpty(giftEmail))
                data.putExtra("GiftEmail", giftEmail);
            if (!TextUtils.isEmpty(giftName))
                data.putExtra("GiftName", giftName);
            if (!TextUtils.isEmpty(giftPhone))
                data.putExtra("GiftPhn", giftPhone);
        }
        setResult(3, data);
        finish();
        try {
            completeRazorPayPayment("", orderId, "", false);
            DebugLog.log("paymentIdFaili", String.valueOf(msg));
            DebugLog.log("code i", String.valueOf(cde));
            Checkout.clearUserData(this);
        } catch (Exception e) {
            DebugLog.log("OnPaymentError", "Exception in onPaymentError" + e);
        }
    }

    /**
     * Confirms a Razorpay payment with the server along with the current transaction id;
     * isLoaderRequired controls the loader.
     */
    private void completeRazorPayPayment(String paymentId, String orderId, String signature, boolean isLoaderRequired) {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("paymentId", paymentId)
                .add("orderId", orderId)
                .add("signature", signature)
                .add("transactionId", transactionId)
                .build();
        RestClient.getNewApiInterface().razorPayCompletePaymentApi(commonParams.getMap()).enqueue(new ResponseResolver<RazorPayPaymentCompleteResponse>(this, isLoaderRequired, true, "Subscription_RazorPay_Complete", commonParams.toString()) {
            @Override
            public void success(RazorPayPaymentCompleteResponse razorPayPaymentCompleteResponse) {
                if (razorPayPaymentCompleteResponse != null) {
                    Intent intent = new Intent();
                    intent.putExtra("txnId", transactionId);
                    // Only status 200 sets RESULT_OK with the transaction id and finishes; any
                    // other status, a null body or a failed call sets no result here.
                    if (razorPayPaymentCompleteResponse.getPaymentStatus() == 200) {
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

}
