/*
 * Holds a typed reference to every view of the activity_subscription_payment layout, so callers
 * never search the view tree themselves. Creation starts at either inflate overload, which
 * inflates the layout and hands its root to bind, or at bind directly with a view that was
 * inflated elsewhere. bind looks up every required id beneath that root. It wraps six included
 * sub-layouts in their own binding classes and passes everything to the private constructor, which
 * stores each reference in a final field. The first id that cannot be found stops the lookups, and
 * bind throws a NullPointerException naming that id instead of returning a partial object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Final class with a private constructor, so the static inflate and bind methods are the only way
 * to get an instance. Every public field is final and set once at construction, so an instance
 * always reflects the single view tree it was bound to.
 */
public final class SubscriptionPaymentBinding {
  /**
   * The layout root, typed as RelativeLayout because bind casts the view it was given to that
   * class. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view bind looks up. If it is absent, no later id is searched, and its id is the one
   * named in the exception.
   */
  @NonNull
  public final Button btnOk;

  /**
   * Typed as CardView, so the layout must declare a CardView or a subclass at this id. A view of
   * another class would fail the cast when assigned in bind rather than take the missing-view
   * path.
   */
  @NonNull
  public final CardView cvContinuePayment;

  @NonNull
  public final CardView cvProceedToPay;

  @NonNull
  public final CardView cvRetry;

  @NonNull
  public final CardView cvViewAll;

  @NonNull
  public final CardView cvViewMore1;

  @NonNull
  public final CardView cvViewMore2;

  /**
   * Declared as the app's own NonScrollExpandableListView type, so the layout must use that class
   * or a subclass at elvFrequentQuestions.
   */
  @NonNull
  public final NonScrollExpandableListView elvFrequentQuestions;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Typed as the library's RoundedImageView, unlike ivPlaceholder, which is a plain ImageView. The
   * two image fields therefore cannot share a layout widget class freely.
   */
  @NonNull
  public final RoundedImageView ivItemImage;

  @NonNull
  public final RoundedImageView ivPackageImage;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llApplyReferral;

  @NonNull
  public final LinearLayout llApplyReferral2;

  @NonNull
  public final LinearLayout llAvailablePackage;

  @NonNull
  public final LinearLayout llBundleDetails;

  @NonNull
  public final LinearLayout llCategoryCourses;

  @NonNull
  public final LinearLayout llContactUs;

  /**
   * Despite the prefix, this is a RelativeLayout, as are llCoupon2, llWallet and llWallet3.
   * Changing the widget class in the layout means changing the field, constructor parameter and
   * lookup type together.
   */
  @NonNull
  public final RelativeLayout llCoupon;

  @NonNull
  public final RelativeLayout llCoupon2;

  @NonNull
  public final LinearLayout llFAQ;

  @NonNull
  public final LinearLayout llIncludedCourses;

  @NonNull
  public final LinearLayout llNumbers;

  @NonNull
  public final LinearLayout llOtherOptions;

  /**
   * Holds a binding object, not a View. bind finds the include root by R.id.llPackageDetail and
   * wraps it with PackageDetailBinding.bind, and that root view itself is not kept in any field
   * here.
   */
  @NonNull
  public final PackageDetailBinding packageDetail;

  /**
   * pricingPlan and pricingPlan2 are separate PricingPlanBinding instances of the same class. They
   * are built from two different include roots, R.id.llPricingPlan and R.id.llPricingPlan2, so
   * changes through one do not touch the other.
   */
  @NonNull
  public final PricingPlanBinding pricingPlan;

  @NonNull
  public final PricingPlanBinding pricingPlan2;

  /**
   * Binding for the include found at R.id.llQuickPaymentOption. The field name drops the ll prefix
   * that the id carries.
   */
  @NonNull
  public final QuickPaymentOptionBinding quickPaymentOption;

  @NonNull
  public final LinearLayout llReasons;

  @NonNull
  public final LinearLayout llReferralProcess;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShare2;

  @NonNull
  public final LinearLayout llSinglePackage;

  @NonNull
  public final LinearLayout llSuccessMessage;

  @NonNull
  public final LinearLayout llSuccessMessage2;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final RelativeLayout llWallet;

  @NonNull
  public final RelativeLayout llWallet3;

  @NonNull
  public final LinearLayout llWalletApplied;

  @NonNull
  public final LinearLayout llWhatYouGet;

  @NonNull
  public final LinearLayout llWhyCourse;

  @NonNull
  public final LinearLayout llWhyPackage;

  /**
   * The NestedScrollView found at R.id.mScroll. Its id and field share the same name, unlike the
   * progress wheels.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Binding wrapped around the view at R.id.paymentFailure. The matching paymentSuccess field
   * holds a PackageSuccessBinding, so the two outcome panels use differently named binding
   * classes.
   */
  @NonNull
  public final PaymentFailureBinding paymentFailure;

  @NonNull
  public final PackageSuccessBinding paymentSuccess;

  /**
   * Found through R.id.progress_wheel, and progressWheelSmall through R.id.progress_wheel_small.
   * Renaming either layout id means editing those lookups, because the field names do not follow
   * the ids.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ProgressWheel progressWheelSmall;

  @NonNull
  public final RelativeLayout rlCoupon;

  @NonNull
  public final RelativeLayout rlCoupon2;

  @NonNull
  public final RelativeLayout rlInfinityDetail;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final RelativeLayout rlProceedToPay;

  @NonNull
  public final RecyclerView rvCategoryCourses;

  @NonNull
  public final RecyclerView rvCourseFilters;

  @NonNull
  public final RecyclerView rvIncludedCourses;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final RecyclerView rvReferral;

  @NonNull
  public final RecyclerView rvStudyPackages;

  @NonNull
  public final RecyclerView rvWhyCourse;

  @NonNull
  public final RecyclerView rvWhyPackage;

  /**
   * Typed as the shimmer library's ShimmerFrameLayout, so the layout must place that class at
   * R.id.shimmerFrameLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView tvAdditionalSaving;

  @NonNull
  public final TextView tvAdditionalSaving2;

  @NonNull
  public final TextView tvAlsoIncluded;

  @NonNull
  public final TextView tvApplyReferral;

  @NonNull
  public final TextView tvApplyReferral2;

  @NonNull
  public final TextView tvApplyWallet;

  @NonNull
  public final TextView tvApplyWallet3;

  @NonNull
  public final TextView tvAskToPay;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvContinuePayment;

  @NonNull
  public final TextView tvCouponApplied;

  @NonNull
  public final TextView tvCouponApplied2;

  @NonNull
  public final TextView tvCouponDetail;

  @NonNull
  public final TextView tvCouponDetail2;

  @NonNull
  public final TextView tvCouponOff;

  @NonNull
  public final TextView tvCouponOff2;

  @NonNull
  public final TextView tvExtendMessage;

  @NonNull
  public final TextView tvGiftToSomeone;

  @NonNull
  public final TextView tvIncludeCourses;

  @NonNull
  public final TextView tvInfinityMessage;

  @NonNull
  public final TextView tvInfinityMessage2;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvNewMessage;

  @NonNull
  public final TextView tvNumbers;

  @NonNull
  public final TextView tvPackageCourseLabel;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvPayNowText;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPlanExpireTimer;

  @NonNull
  public final TextView tvPricingPlan;

  @NonNull
  public final TextView tvProceedToPayment;

  @NonNull
  public final TextView tvRefer;

  @NonNull
  public final TextView tvReferralMessage;

  @NonNull
  public final TextView tvRemoveCoupon;

  @NonNull
  public final TextView tvRemoveCoupon2;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvShare1;

  @NonNull
  public final TextView tvShare3;

  @NonNull
  public final TextView tvShareWithFriends;

  @NonNull
  public final TextView tvTellFriends;

  @NonNull
  public final TextView tvTellFriends1;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTotalSaving;

  @NonNull
  public final TextView tvTotalSaving2;

  @NonNull
  public final TextView tvUnlockMessage;

  @NonNull
  public final TextView tvUnlockMessage2;

  @NonNull
  public final TextView tvUserJoined;

  @NonNull
  public final TextView tvValidMessage;

  @NonNull
  public final TextView tvValidMessage2;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final TextView tvViewMore1;

  @NonNull
  public final TextView tvViewMore2;

  @NonNull
  public final TextView tvWalletOff;

  @NonNull
  public final TextView tvWalletOff3;

  @NonNull
  public final TextView tvWhatsApp;

  @NonNull
  public final TextView tvWhatsApp1;

  @NonNull
  public final TextView tvWhatsApp3;

  @NonNull
  public final TextView tvWhyPackage;

  /**
   * The separators and view2 are typed as plain View, so any widget class at these ids passes.
   * Only their presence is checked.
   */
  @NonNull
  public final View vSeparator;

  @NonNull
  public final View vSeparator2;

  @NonNull
  public final View vSeparatorBottom;

  @NonNull
  public final View vSeparatorBottom2;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this. Parameter order mirrors the argument list built at the end of bind, and
   * because dozens of parameters share the TextView type, a swapped pair would still compile but
   * store each view in the wrong field.
   */
  private SubscriptionPaymentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull CardView cvContinuePayment, @NonNull CardView cvProceedToPay,
      @NonNull CardView cvRetry, @NonNull CardView cvViewAll, @NonNull CardView cvViewMore1,
      @NonNull CardView cvViewMore2, @NonNull NonScrollExpandableListView elvFrequentQuestions,
      @NonNull GridLayout gridLayout, @NonNull RoundedImageView ivItemImage,
      @NonNull RoundedImageView ivPackageImage, @NonNull ImageView ivPlaceholder,
      @NonNull LinearLayout llApplyReferral, @NonNull LinearLayout llApplyReferral2,
      @NonNull LinearLayout llAvailablePackage, @NonNull LinearLayout llBundleDetails,
      @NonNull LinearLayout llCategoryCourses, @NonNull LinearLayout llContactUs,
      @NonNull RelativeLayout llCoupon, @NonNull RelativeLayout llCoupon2,
      @NonNull LinearLayout llFAQ, @NonNull LinearLayout llIncludedCourses,
      @NonNull LinearLayout llNumbers, @NonNull LinearLayout llOtherOptions,
      @NonNull PackageDetailBinding packageDetail, @NonNull PricingPlanBinding pricingPlan,
      @NonNull PricingPlanBinding pricingPlan2, @NonNull QuickPaymentOptionBinding quickPaymentOption,
      @NonNull LinearLayout llReasons, @NonNull LinearLayout llReferralProcess,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShare2,
      @NonNull LinearLayout llSinglePackage, @NonNull LinearLayout llSuccessMessage,
      @NonNull LinearLayout llSuccessMessage2, @NonNull LinearLayout llTimer,
      @NonNull RelativeLayout llWallet, @NonNull RelativeLayout llWallet3,
      @NonNull LinearLayout llWalletApplied, @NonNull LinearLayout llWhatYouGet,
      @NonNull LinearLayout llWhyCourse, @NonNull LinearLayout llWhyPackage,
      @NonNull NestedScrollView mScroll, @NonNull PaymentFailureBinding paymentFailure,
      @NonNull PackageSuccessBinding paymentSuccess, @NonNull ProgressWheel progressWheel,
      @NonNull ProgressWheel progressWheelSmall, @NonNull RelativeLayout rlCoupon,
      @NonNull RelativeLayout rlCoupon2, @NonNull RelativeLayout rlInfinityDetail,
      @NonNull RelativeLayout rlPlaceholder, @NonNull RelativeLayout rlProceedToPay,
      @NonNull RecyclerView rvCategoryCourses, @NonNull RecyclerView rvCourseFilters,
      @NonNull RecyclerView rvIncludedCourses, @NonNull RecyclerView rvReasons,
      @NonNull RecyclerView rvReferral, @NonNull RecyclerView rvStudyPackages,
      @NonNull RecyclerView rvWhyCourse, @NonNull RecyclerView rvWhyPackage,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TextView tvAdditionalSaving,
      @NonNull TextView tvAdditionalSaving2, @NonNull TextView tvAlsoIncluded,
      @NonNull TextView tvApplyReferral, @NonNull TextView tvApplyReferral2,
      @NonNull TextView tvApplyWallet, @NonNull TextView tvApplyWallet3,
      @NonNull TextView tvAskToPay, @NonNull TextView tvCall, @NonNull TextView tvCategory,
      @NonNull TextView tvContactUs, @NonNull TextView tvContinuePayment,
      @NonNull TextView tvCouponApplied, @NonNull TextView tvCouponApplied2,
      @NonNull TextView tvCouponDetail, @NonNull TextView tvCouponDetail2,
      @NonNull TextView tvCouponOff, @NonNull TextView tvCouponOff2,
      @NonNull TextView tvExtendMessage, @NonNull TextView tvGiftToSomeone,
      @NonNull TextView tvIncludeCourses, @NonNull TextView tvInfinityMessage,
      @NonNull TextView tvInfinityMessage2, @NonNull TextView tvItemTitle, @NonNull TextView tvMail,
      @NonNull TextView tvNewMessage, @NonNull TextView tvNumbers,
      @NonNull TextView tvPackageCourseLabel, @NonNull TextView tvPackageTitle,
      @NonNull TextView tvPayNow, @NonNull TextView tvPayNowText, @NonNull TextView tvPlaceholder,
      @NonNull TextView tvPlanExpireTimer, @NonNull TextView tvPricingPlan,
      @NonNull TextView tvProceedToPayment, @NonNull TextView tvRefer,
      @NonNull TextView tvReferralMessage, @NonNull TextView tvRemoveCoupon,
      @NonNull TextView tvRemoveCoupon2, @NonNull TextView tvRetry, @NonNull TextView tvShare1,
      @NonNull TextView tvShare3, @NonNull TextView tvShareWithFriends,
      @NonNull TextView tvTellFriends, @NonNull TextView tvTellFriends1, @NonNull TextView tvTimer,
      @NonNull TextView tvTotalSaving, @NonNull TextView tvTotalSaving2,
      @NonNull TextView tvUnlockMessage, @NonNull TextView tvUnlockMessage2,
      @NonNull TextView tvUserJoined, @NonNull TextView tvValidMessage,
      @NonNull TextView tvValidMessage2, @NonNull TextView tvViewAll, @NonNull TextView tvViewMore1,
      @NonNull TextView tvViewMore2, @NonNull TextView tvWalletOff, @NonNull TextView tvWalletOff3,
      @NonNull TextView tvWhatsApp, @NonNull TextView tvWhatsApp1, @NonNull TextView tvWhatsApp3,
      @NonNull TextView tvWhyPackage, @NonNull View vSeparator, @NonNull View vSeparator2,
      @NonNull View vSeparatorBottom, @NonNull View vSeparatorBottom2, @NonNull View view2) {
    // Plain stores with no checks. The non-null guarantee on every field comes from bind, which
    // reaches this constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cvContinuePayment = cvContinuePayment;
    this.cvProceedToPay = cvProceedToPay;
    this.cvRetry = cvRetry;
    this.cvViewAll = cvViewAll;
    this.cvViewMore1 = cvViewMore1;
    this.cvViewMore2 = cvViewMore2;
    this.elvFrequentQuestions = elvFrequentQuestions;
    this.gridLayout = gridLayout;
    this.ivItemImage = ivItemImage;
    this.ivPackageImage = ivPackageImage;
    this.ivPlaceholder = ivPlaceholder;
    this.llApplyReferral = llApplyReferral;
    this.llApplyReferral2 = llApplyReferral2;
    this.llAvailablePackage = llAvailablePackage;
    this.llBundleDetails = llBundleDetails;
    this.llCategoryCourses = llCategoryCourses;
    this.llContactUs = llContactUs;
    this.llCoupon = llCoupon;
    this.llCoupon2 = llCoupon2;
    this.llFAQ = llFAQ;
    this.llIncludedCourses = llIncludedCourses;
    this.llNumbers = llNumbers;
    this.llOtherOptions = llOtherOptions;
    this.packageDetail = packageDetail;
    this.pricingPlan = pricingPlan;
    this.pricingPlan2 = pricingPlan2;
    this.quickPaymentOption = quickPaymentOption;
    this.llReasons = llReasons;
    this.llReferralProcess = llReferralProcess;
    this.llShare = llShare;
    this.llShare2 = llShare2;
    this.llSinglePackage = llSinglePackage;
    this.llSuccessMessage = llSuccessMessage;
    this.llSuccessMessage2 = llSuccessMessage2;
    this.llTimer = llTimer;
    this.llWallet = llWallet;
    this.llWallet3 = llWallet3;
    this.llWalletApplied = llWalletApplied;
    this.llWhatYouGet = llWhatYouGet;
    this.llWhyCourse = llWhyCourse;
    this.llWhyPackage = llWhyPackage;
    this.mScroll = mScroll;
    this.paymentFailure = paymentFailure;
    this.paymentSuccess = paymentSuccess;
    this.progressWheel = progressWheel;
    this.progressWheelSmall = progressWheelSmall;
    this.rlCoupon = rlCoupon;
    this.rlCoupon2 = rlCoupon2;
    this.rlInfinityDetail = rlInfinityDetail;
    this.rlPlaceholder = rlPlaceholder;
    this.rlProceedToPay = rlProceedToPay;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvCourseFilters = rvCourseFilters;
    this.rvIncludedCourses = rvIncludedCourses;
    this.rvReasons = rvReasons;
    this.rvReferral = rvReferral;
    this.rvStudyPackages = rvStudyPackages;
    this.rvWhyCourse = rvWhyCourse;
    this.rvWhyPackage = rvWhyPackage;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvAdditionalSaving = tvAdditionalSaving;
    this.tvAdditionalSaving2 = tvAdditionalSaving2;
    this.tvAlsoIncluded = tvAlsoIncluded;
    this.tvApplyReferral = tvApplyReferral;
    this.tvApplyReferral2 = tvApplyReferral2;
    this.tvApplyWallet = tvApplyWallet;
    this.tvApplyWallet3 = tvApplyWallet3;
    this.tvAskToPay = tvAskToPay;
    this.tvCall = tvCall;
    this.tvCategory = tvCategory;
    this.tvContactUs = tvContactUs;
    this.tvContinuePayment = tvContinuePayment;
    this.tvCouponApplied = tvCouponApplied;
    this.tvCouponApplied2 = tvCouponApplied2;
    this.tvCouponDetail = tvCouponDetail;
    this.tvCouponDetail2 = tvCouponDetail2;
    this.tvCouponOff = tvCouponOff;
    this.tvCouponOff2 = tvCouponOff2;
    this.tvExtendMessage = tvExtendMessage;
    this.tvGiftToSomeone = tvGiftToSomeone;
    this.tvIncludeCourses = tvIncludeCourses;
    this.tvInfinityMessage = tvInfinityMessage;
    this.tvInfinityMessage2 = tvInfinityMessage2;
    this.tvItemTitle = tvItemTitle;
    this.tvMail = tvMail;
    this.tvNewMessage = tvNewMessage;
    this.tvNumbers = tvNumbers;
    this.tvPackageCourseLabel = tvPackageCourseLabel;
    this.tvPackageTitle = tvPackageTitle;
    this.tvPayNow = tvPayNow;
    this.tvPayNowText = tvPayNowText;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPlanExpireTimer = tvPlanExpireTimer;
    this.tvPricingPlan = tvPricingPlan;
    this.tvProceedToPayment = tvProceedToPayment;
    this.tvRefer = tvRefer;
    this.tvReferralMessage = tvReferralMessage;
    this.tvRemoveCoupon = tvRemoveCoupon;
    this.tvRemoveCoupon2 = tvRemoveCoupon2;
    this.tvRetry = tvRetry;
    this.tvShare1 = tvShare1;
    this.tvShare3 = tvShare3;
    this.tvShareWithFriends = tvShareWithFriends;
    this.tvTellFriends = tvTellFriends;
    this.tvTellFriends1 = tvTellFriends1;
    this.tvTimer = tvTimer;
    this.tvTotalSaving = tvTotalSaving;
    this.tvTotalSaving2 = tvTotalSaving2;
    this.tvUnlockMessage = tvUnlockMessage;
    this.tvUnlockMessage2 = tvUnlockMessage2;
    this.tvUserJoined = tvUserJoined;
    this.tvValidMessage = tvValidMessage;
    this.tvValidMessage2 = tvValidMessage2;
    this.tvViewAll = tvViewAll;
    this.tvViewMore1 = tvViewMore1;
    this.tvViewMore2 = tvViewMore2;
    this.tvWalletOff = tvWalletOff;
    this.tvWalletOff3 = tvWalletOff3;
    this.tvWhatsApp = tvWhatsApp;
    this.tvWhatsApp1 = tvWhatsApp1;
    this.tvWhatsApp3 = tvWhatsApp3;
    this.tvWhyPackage = tvWhyPackage;
    this.vSeparator = vSeparator;
    this.vSeparator2 = vSeparator2;
    this.vSeparatorBottom = vSeparatorBottom;
    this.vSeparatorBottom2 = vSeparatorBottom2;
    this.view2 = view2;
  }

  /**
   * Returns the same object bind received, cast to RelativeLayout. No view is created or searched
   * here, so repeated calls return one instance.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the inflated root has no parent.
   * LayoutInflater ignores the root element's layout_ attributes when no parent is supplied.
   */
  @NonNull
  public static SubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. With false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static SubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. The inflater
    // would otherwise return the parent instead of the layout root, and bind must receive the
    // layout's own root to find its ids and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_subscription_payment, parent, false);
    if (attachToParent) {
      // The attach step done by hand. addView appends root as the last child of parent, using the
      // layout params the inflater generated from parent.
      parent.addView(root);
    }
    // The ids are resolved only after any attach, but findViewById searches from root downward, so
    // attaching does not change which views are found.
    return bind(root);
  }

  /**
   * Works on a view inflated anywhere, not only through inflate. The lookups search rootView and
   * its descendants, and the cast to RelativeLayout at the end happens only once every lookup has
   * succeeded.
   */
  @NonNull
  public static SubscriptionPaymentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // The labeled block replaces a chain of nested ifs. break missingId leaves it, skipping the
    // return and landing on the throw below. id is declared outside the block so it still holds
    // the failing id, and if cvContinuePayment were the first absent view, id would equal
    // R.id.cvContinuePayment at the break.
    missingId: {
      id = R.id.btnOk;
      // findViewById is generic, so the cast to Button happens at this assignment. A view of the
      // wrong class at this id throws ClassCastException here rather than reaching the null check.
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cvContinuePayment;
      CardView cvContinuePayment = rootView.findViewById(id);
      if (cvContinuePayment == null) {
        break missingId;
      }

      id = R.id.cvProceedToPay;
      CardView cvProceedToPay = rootView.findViewById(id);
      if (cvProceedToPay == null) {
        break missingId;
      }

      id = R.id.cvRetry;
      CardView cvRetry = rootView.findViewById(id);
      if (cvRetry == null) {
        break missingId;
      }

      id = R.id.cvViewAll;
      CardView cvViewAll = rootView.findViewById(id);
      if (cvViewAll == null) {
        break missingId;
      }

      id = R.id.cvViewMore1;
      CardView cvViewMore1 = rootView.findViewById(id);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = R.id.cvViewMore2;
      CardView cvViewMore2 = rootView.findViewById(id);
      if (cvViewMore2 == null) {
        break missingId;
      }

      id = R.id.elvFrequentQuestions;
      NonScrollExpandableListView elvFrequentQuestions = rootView.findViewById(id);
      if (elvFrequentQuestions == null) {
        break missingId;
      }

      // GridLayout here is the android.widget class from the imports, so a GridLayout from another
      // package at this id would fail the cast.
      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      RoundedImageView ivItemImage = rootView.findViewById(id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivPackageImage;
      RoundedImageView ivPackageImage = rootView.findViewById(id);
      if (ivPackageImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.llApplyReferral;
      LinearLayout llApplyReferral = rootView.findViewById(id);
      if (llApplyReferral == null) {
        break missingId;
      }

      id = R.id.llApplyReferral2;
      LinearLayout llApplyReferral2 = rootView.findViewById(id);
      if (llApplyReferral2 == null) {
        break missingId;
      }

      id = R.id.llAvailablePackage;
      LinearLayout llAvailablePackage = rootView.findViewById(id);
      if (llAvailablePackage == null) {
        break missingId;
      }

      id = R.id.llBundleDetails;
      LinearLayout llBundleDetails = rootView.findViewById(id);
      if (llBundleDetails == null) {
        break missingId;
      }

      id = R.id.llCategoryCourses;
      LinearLayout llCategoryCourses = rootView.findViewById(id);
      if (llCategoryCourses == null) {
        break missingId;
      }

      id = R.id.llContactUs;
      LinearLayout llContactUs = rootView.findViewById(id);
      if (llContactUs == null) {
        break missingId;
      }

      // Requested as a RelativeLayout despite the ll prefix. The layout must declare llCoupon on a
      // RelativeLayout or subclass, or the assignment throws ClassCastException instead of
      // reporting a missing view.
      id = R.id.llCoupon;
      RelativeLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.llCoupon2;
      RelativeLayout llCoupon2 = rootView.findViewById(id);
      if (llCoupon2 == null) {
        break missingId;
      }

      id = R.id.llFAQ;
      LinearLayout llFAQ = rootView.findViewById(id);
      if (llFAQ == null) {
        break missingId;
      }

      id = R.id.llIncludedCourses;
      LinearLayout llIncludedCourses = rootView.findViewById(id);
      if (llIncludedCourses == null) {
        break missingId;
      }

      id = R.id.llNumbers;
      LinearLayout llNumbers = rootView.findViewById(id);
      if (llNumbers == null) {
        break missingId;
      }

      id = R.id.llOtherOptions;
      LinearLayout llOtherOptions = rootView.findViewById(id);
      if (llOtherOptions == null) {
        break missingId;
      }

      // An included sub-layout is fetched as a plain View first. This block checks only that the
      // include root exists before handing it to the nested binding.
      id = R.id.llPackageDetail;
      View llPackageDetail = rootView.findViewById(id);
      if (llPackageDetail == null) {
        break missingId;
      }
      // The wrapper, not the raw view, is what reaches the constructor. llPackageDetail itself is
      // dropped once this line has run.
      PackageDetailBinding packageDetail = PackageDetailBinding.bind(llPackageDetail);

      id = R.id.llPricingPlan;
      View llPricingPlan = rootView.findViewById(id);
      if (llPricingPlan == null) {
        break missingId;
      }
      // The first of two PricingPlanBinding objects. Each gets its own include root, so the two
      // instances refer to distinct subtrees.
      PricingPlanBinding pricingPlan = PricingPlanBinding.bind(llPricingPlan);

      id = R.id.llPricingPlan2;
      View llPricingPlan2 = rootView.findViewById(id);
      if (llPricingPlan2 == null) {
        break missingId;
      }
      // The second PricingPlanBinding, built from R.id.llPricingPlan2 independently of the first.
      // A missing llPricingPlan2 is reported even when llPricingPlan was found.
      PricingPlanBinding pricingPlan2 = PricingPlanBinding.bind(llPricingPlan2);

      id = R.id.llQuickPaymentOption;
      View llQuickPaymentOption = rootView.findViewById(id);
      if (llQuickPaymentOption == null) {
        break missingId;
      }
      // Wraps the quick-payment include. Like the other nested binds, it runs before later ids are
      // searched, so it runs even if a later lookup then fails.
      QuickPaymentOptionBinding quickPaymentOption = QuickPaymentOptionBinding.bind(llQuickPaymentOption);

      id = R.id.llReasons;
      LinearLayout llReasons = rootView.findViewById(id);
      if (llReasons == null) {
        break missingId;
      }

      id = R.id.llReferralProcess;
      LinearLayout llReferralProcess = rootView.findViewById(id);
      if (llReferralProcess == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShare2;
      LinearLayout llShare2 = rootView.findViewById(id);
      if (llShare2 == null) {
        break missingId;
      }

      id = R.id.llSinglePackage;
      LinearLayout llSinglePackage = rootView.findViewById(id);
      if (llSinglePackage == null) {
        break missingId;
      }

      id = R.id.llSuccessMessage;
      LinearLayout llSuccessMessage = rootView.findViewById(id);
      if (llSuccessMessage == null) {
        break missingId;
      }

      id = R.id.llSuccessMessage2;
      LinearLayout llSuccessMessage2 = rootView.findViewById(id);
      if (llSuccessMessage2 == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = rootView.findViewById(id);
      if (llTimer == null) {
        break missingId;
      }

      // llWallet and llWallet3 are RelativeLayouts, matching their field types, despite the ll
      // prefix they share with the LinearLayout lookups around them.
      id = R.id.llWallet;
      RelativeLayout llWallet = rootView.findViewById(id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.llWallet3;
      RelativeLayout llWallet3 = rootView.findViewById(id);
      if (llWallet3 == null) {
        break missingId;
      }

      id = R.id.llWalletApplied;
      LinearLayout llWalletApplied = rootView.findViewById(id);
      if (llWalletApplied == null) {
        break missingId;
      }

      id = R.id.llWhatYouGet;
      LinearLayout llWhatYouGet = rootView.findViewById(id);
      if (llWhatYouGet == null) {
        break missingId;
      }

      id = R.id.llWhyCourse;
      LinearLayout llWhyCourse = rootView.findViewById(id);
      if (llWhyCourse == null) {
        break missingId;
      }

      id = R.id.llWhyPackage;
      LinearLayout llWhyPackage = rootView.findViewById(id);
      if (llWhyPackage == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // Another include root, looked up as a plain View. Its local keeps the name paymentFailure,
      // so the wrapper below needs the binding_ prefix to avoid a clash.
      id = R.id.paymentFailure;
      View paymentFailure = rootView.findViewById(id);
      if (paymentFailure == null) {
        break missingId;
      }
      // binding_paymentFailure is what the constructor receives for its paymentFailure parameter.
      PaymentFailureBinding binding_paymentFailure = PaymentFailureBinding.bind(paymentFailure);

      id = R.id.paymentSuccess;
      View paymentSuccess = rootView.findViewById(id);
      if (paymentSuccess == null) {
        break missingId;
      }
      // The success panel's wrapper is a PackageSuccessBinding, not a PaymentSuccess type, even
      // though the id is R.id.paymentSuccess.
      PackageSuccessBinding binding_paymentSuccess = PackageSuccessBinding.bind(paymentSuccess);

      // The id uses snake case while the field uses camel case. Renaming R.id.progress_wheel in
      // the layout requires changing this line, not the field.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.progress_wheel_small;
      ProgressWheel progressWheelSmall = rootView.findViewById(id);
      if (progressWheelSmall == null) {
        break missingId;
      }

      id = R.id.rlCoupon;
      RelativeLayout rlCoupon = rootView.findViewById(id);
      if (rlCoupon == null) {
        break missingId;
      }

      id = R.id.rlCoupon2;
      RelativeLayout rlCoupon2 = rootView.findViewById(id);
      if (rlCoupon2 == null) {
        break missingId;
      }

      id = R.id.rlInfinityDetail;
      RelativeLayout rlInfinityDetail = rootView.findViewById(id);
      if (rlInfinityDetail == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rlProceedToPay;
      RelativeLayout rlProceedToPay = rootView.findViewById(id);
      if (rlProceedToPay == null) {
        break missingId;
      }

      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvCourseFilters;
      RecyclerView rvCourseFilters = rootView.findViewById(id);
      if (rvCourseFilters == null) {
        break missingId;
      }

      id = R.id.rvIncludedCourses;
      RecyclerView rvIncludedCourses = rootView.findViewById(id);
      if (rvIncludedCourses == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView rvReasons = rootView.findViewById(id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.rvReferral;
      RecyclerView rvReferral = rootView.findViewById(id);
      if (rvReferral == null) {
        break missingId;
      }

      id = R.id.rvStudyPackages;
      RecyclerView rvStudyPackages = rootView.findViewById(id);
      if (rvStudyPackages == null) {
        break missingId;
      }

      id = R.id.rvWhyCourse;
      RecyclerView rvWhyCourse = rootView.findViewById(id);
      if (rvWhyCourse == null) {
        break missingId;
      }

      id = R.id.rvWhyPackage;
      RecyclerView rvWhyPackage = rootView.findViewById(id);
      if (rvWhyPackage == null) {
        break missingId;
      }

      // The shimmer container is required like every other view, so a layout variant without it
      // cannot be bound by this class.
      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // The TextView lookups follow in the same alphabetical order as the fields. That order
      // decides which id is reported when several are missing at once.
      id = R.id.tvAdditionalSaving;
      TextView tvAdditionalSaving = rootView.findViewById(id);
      if (tvAdditionalSaving == null) {
        break missingId;
      }

      id = R.id.tvAdditionalSaving2;
      TextView tvAdditionalSaving2 = rootView.findViewById(id);
      if (tvAdditionalSaving2 == null) {
        break missingId;
      }

      id = R.id.tvAlsoIncluded;
      TextView tvAlsoIncluded = rootView.findViewById(id);
      if (tvAlsoIncluded == null) {
        break missingId;
      }

      id = R.id.tvApplyReferral;
      TextView tvApplyReferral = rootView.findViewById(id);
      if (tvApplyReferral == null) {
        break missingId;
      }

      id = R.id.tvApplyReferral2;
      TextView tvApplyReferral2 = rootView.findViewById(id);
      if (tvApplyReferral2 == null) {
        break missingId;
      }

      id = R.id.tvApplyWallet;
      TextView tvApplyWallet = rootView.findViewById(id);
      if (tvApplyWallet == null) {
        break missingId;
      }

      id = R.id.tvApplyWallet3;
      TextView tvApplyWallet3 = rootView.findViewById(id);
      if (tvApplyWallet3 == null) {
        break missingId;
      }

      id = R.id.tvAskToPay;
      TextView tvAskToPay = rootView.findViewById(id);
      if (tvAskToPay == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvContinuePayment;
      TextView tvContinuePayment = rootView.findViewById(id);
      if (tvContinuePayment == null) {
        break missingId;
      }

      id = R.id.tvCouponApplied;
      TextView tvCouponApplied = rootView.findViewById(id);
      if (tvCouponApplied == null) {
        break missingId;
      }

      id = R.id.tvCouponApplied2;
      TextView tvCouponApplied2 = rootView.findViewById(id);
      if (tvCouponApplied2 == null) {
        break missingId;
      }

      id = R.id.tvCouponDetail;
      TextView tvCouponDetail = rootView.findViewById(id);
      if (tvCouponDetail == null) {
        break missingId;
      }

      id = R.id.tvCouponDetail2;
      TextView tvCouponDetail2 = rootView.findViewById(id);
      if (tvCouponDetail2 == null) {
        break missingId;
      }

      id = R.id.tvCouponOff;
      TextView tvCouponOff = rootView.findViewById(id);
      if (tvCouponOff == null) {
        break missingId;
      }

      id = R.id.tvCouponOff2;
      TextView tvCouponOff2 = rootView.findViewById(id);
      if (tvCouponOff2 == null) {
        break missingId;
      }

      id = R.id.tvExtendMessage;
      TextView tvExtendMessage = rootView.findViewById(id);
      if (tvExtendMessage == null) {
        break missingId;
      }

      id = R.id.tvGiftToSomeone;
      TextView tvGiftToSomeone = rootView.findViewById(id);
      if (tvGiftToSomeone == null) {
        break missingId;
      }

      id = R.id.tvIncludeCourses;
      TextView tvIncludeCourses = rootView.findViewById(id);
      if (tvIncludeCourses == null) {
        break missingId;
      }

      id = R.id.tvInfinityMessage;
      TextView tvInfinityMessage = rootView.findViewById(id);
      if (tvInfinityMessage == null) {
        break missingId;
      }

      id = R.id.tvInfinityMessage2;
      TextView tvInfinityMessage2 = rootView.findViewById(id);
      if (tvInfinityMessage2 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvMail;
      TextView tvMail = rootView.findViewById(id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvNewMessage;
      TextView tvNewMessage = rootView.findViewById(id);
      if (tvNewMessage == null) {
        break missingId;
      }

      id = R.id.tvNumbers;
      TextView tvNumbers = rootView.findViewById(id);
      if (tvNumbers == null) {
        break missingId;
      }

      id = R.id.tvPackageCourseLabel;
      TextView tvPackageCourseLabel = rootView.findViewById(id);
      if (tvPackageCourseLabel == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView tvPackageTitle = rootView.findViewById(id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = rootView.findViewById(id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvPayNowText;
      TextView tvPayNowText = rootView.findViewById(id);
      if (tvPayNowText == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPlanExpireTimer;
      TextView tvPlanExpireTimer = rootView.findViewById(id);
      if (tvPlanExpireTimer == null) {
        break missingId;
      }

      id = R.id.tvPricingPlan;
      TextView tvPricingPlan = rootView.findViewById(id);
      if (tvPricingPlan == null) {
        break missingId;
      }

      id = R.id.tvProceedToPayment;
      TextView tvProceedToPayment = rootView.findViewById(id);
      if (tvProceedToPayment == null) {
        break missingId;
      }

      id = R.id.tvRefer;
      TextView tvRefer = rootView.findViewById(id);
      if (tvRefer == null) {
        break missingId;
      }

      id = R.id.tvReferralMessage;
      TextView tvReferralMessage = rootView.findViewById(id);
      if (tvReferralMessage == null) {
        break missingId;
      }

      id = R.id.tvRemoveCoupon;
      TextView tvRemoveCoupon = rootView.findViewById(id);
      if (tvRemoveCoupon == null) {
        break missingId;
      }

      id = R.id.tvRemoveCoupon2;
      TextView tvRemoveCoupon2 = rootView.findViewById(id);
      if (tvRemoveCoupon2 == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvShare1;
      TextView tvShare1 = rootView.findViewById(id);
      if (tvShare1 == null) {
        break missingId;
      }

      id = R.id.tvShare3;
      TextView tvShare3 = rootView.findViewById(id);
      if (tvShare3 == null) {
        break missingId;
      }

      id = R.id.tvShareWithFriends;
      TextView tvShareWithFriends = rootView.findViewById(id);
      if (tvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.tvTellFriends;
      TextView tvTellFriends = rootView.findViewById(id);
      if (tvTellFriends == null) {
        break missingId;
      }

      id = R.id.tvTellFriends1;
      TextView tvTellFriends1 = rootView.findViewById(id);
      if (tvTellFriends1 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTotalSaving;
      TextView tvTotalSaving = rootView.findViewById(id);
      if (tvTotalSaving == null) {
        break missingId;
      }

      id = R.id.tvTotalSaving2;
      TextView tvTotalSaving2 = rootView.findViewById(id);
      if (tvTotalSaving2 == null) {
        break missingId;
      }

      id = R.id.tvUnlockMessage;
      TextView tvUnlockMessage = rootView.findViewById(id);
      if (tvUnlockMessage == null) {
        break missingId;
      }

      id = R.id.tvUnlockMessage2;
      TextView tvUnlockMessage2 = rootView.findViewById(id);
      if (tvUnlockMessage2 == null) {
        break missingId;
      }

      id = R.id.tvUserJoined;
      TextView tvUserJoined = rootView.findViewById(id);
      if (tvUserJoined == null) {
        break missingId;
      }

      id = R.id.tvValidMessage;
      TextView tvValidMessage = rootView.findViewById(id);
      if (tvValidMessage == null) {
        break missingId;
      }

      id = R.id.tvValidMessage2;
      TextView tvValidMessage2 = rootView.findViewById(id);
      if (tvValidMessage2 == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      TextView tvViewMore1 = rootView.findViewById(id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      id = R.id.tvViewMore2;
      TextView tvViewMore2 = rootView.findViewById(id);
      if (tvViewMore2 == null) {
        break missingId;
      }

      id = R.id.tvWalletOff;
      TextView tvWalletOff = rootView.findViewById(id);
      if (tvWalletOff == null) {
        break missingId;
      }

      id = R.id.tvWalletOff3;
      TextView tvWalletOff3 = rootView.findViewById(id);
      if (tvWalletOff3 == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = rootView.findViewById(id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp1;
      TextView tvWhatsApp1 = rootView.findViewById(id);
      if (tvWhatsApp1 == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp3;
      TextView tvWhatsApp3 = rootView.findViewById(id);
      if (tvWhatsApp3 == null) {
        break missingId;
      }

      id = R.id.tvWhyPackage;
      TextView tvWhyPackage = rootView.findViewById(id);
      if (tvWhyPackage == null) {
        break missingId;
      }

      // Typed as plain View, so any widget at vSeparator passes. The check is for presence only.
      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vSeparator2;
      View vSeparator2 = rootView.findViewById(id);
      if (vSeparator2 == null) {
        break missingId;
      }

      id = R.id.vSeparatorBottom;
      View vSeparatorBottom = rootView.findViewById(id);
      if (vSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.vSeparatorBottom2;
      View vSeparatorBottom2 = rootView.findViewById(id);
      if (vSeparatorBottom2 == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every id, including the six include
      // roots, was found.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked until here, so a root of another class fails with
      // ClassCastException only after all lookups pass. Arguments must keep the constructor's
      // parameter order exactly.
      return new SubscriptionPaymentBinding((RelativeLayout) rootView, btnOk, cvContinuePayment,
          cvProceedToPay, cvRetry, cvViewAll, cvViewMore1, cvViewMore2, elvFrequentQuestions,
          gridLayout, ivItemImage, ivPackageImage, ivPlaceholder, llApplyReferral, llApplyReferral2,
          llAvailablePackage, llBundleDetails, llCategoryCourses, llContactUs, llCoupon, llCoupon2,
          llFAQ, llIncludedCourses, llNumbers, llOtherOptions, packageDetail, pricingPlan,
          pricingPlan2, quickPaymentOption, llReasons, llReferralProcess, llShare, llShare2,
          llSinglePackage, llSuccessMessage, llSuccessMessage2, llTimer, llWallet, llWallet3,
          llWalletApplied, llWhatYouGet, llWhyCourse, llWhyPackage, mScroll, binding_paymentFailure,
          binding_paymentSuccess, progressWheel, progressWheelSmall, rlCoupon, rlCoupon2,
          rlInfinityDetail, rlPlaceholder, rlProceedToPay, rvCategoryCourses, rvCourseFilters,
          rvIncludedCourses, rvReasons, rvReferral, rvStudyPackages, rvWhyCourse, rvWhyPackage,
          shimmerFrameLayout, tvAdditionalSaving, tvAdditionalSaving2, tvAlsoIncluded,
          tvApplyReferral, tvApplyReferral2, tvApplyWallet, tvApplyWallet3, tvAskToPay, tvCall,
          tvCategory, tvContactUs, tvContinuePayment, tvCouponApplied, tvCouponApplied2,
          tvCouponDetail, tvCouponDetail2, tvCouponOff, tvCouponOff2, tvExtendMessage,
          tvGiftToSomeone, tvIncludeCourses, tvInfinityMessage, tvInfinityMessage2, tvItemTitle,
          tvMail, tvNewMessage, tvNumbers, tvPackageCourseLabel, tvPackageTitle, tvPayNow,
          tvPayNowText, tvPlaceholder, tvPlanExpireTimer, tvPricingPlan, tvProceedToPayment,
          tvRefer, tvReferralMessage, tvRemoveCoupon, tvRemoveCoupon2, tvRetry, tvShare1, tvShare3,
          tvShareWithFriends, tvTellFriends, tvTellFriends1, tvTimer, tvTotalSaving, tvTotalSaving2,
          tvUnlockMessage, tvUnlockMessage2, tvUserJoined, tvValidMessage, tvValidMessage2,
          tvViewAll, tvViewMore1, tvViewMore2, tvWalletOff, tvWalletOff3, tvWhatsApp, tvWhatsApp1,
          tvWhatsApp3, tvWhyPackage, vSeparator, vSeparator2, vSeparatorBottom, vSeparatorBottom2,
          view2);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // returns the package:type/entry form, so a missing tvTimer yields a name ending in
    // id/tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind. The message carries
    // the resource name, which points directly to the layout entry that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
