/*
 * Gathers the views of the fragment_partner layout, whose root is a swipe-refresh container, into
 * one holder: a card, an image, several linear sections, a nested scroll view, four recycler
 * lists, labels and an included watermark block. inflate builds the hierarchy and delegates to
 * bind, which resolves each child by id in a fixed order and stops at the first one absent. The
 * included watermark is found as a plain view and then wrapped by WatermarkBinding.bind, so that
 * method's checks run inside this one. The returned object only holds references and keeps no
 * other state.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class PartnerFragmentBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; it is the same object as
   * swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView cvViewMore1;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout llBannerAd;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llPackages;

  @NonNull
  public final LinearLayout llTopCourses;

  @NonNull
  public final LinearLayout llTopEducators;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * This view is not looked up by id. bind casts the root itself, so this field and getRoot()
   * refer to one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvBannerAd;

  @NonNull
  public final RecyclerView rvStudyPackages;

  @NonNull
  public final RecyclerView rvTopCourses;

  @NonNull
  public final RecyclerView rvTopEducators;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvEbooks;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPackageLabel;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final TextView tvTopCoursesLabel;

  @NonNull
  public final TextView tvViewAll4;

  @NonNull
  public final TextView tvViewMore1;

  /**
   * This holds a wrapper built from the included watermark view, not the view itself; that
   * wrapper's container and getRoot() both return the included root.
   */
  @NonNull
  public final WatermarkBinding watermark;

  /**
   * The constructor is private, so instances come only from bind, where every argument has been
   * found. Argument order must match the call in bind exactly: many parameters share a type, and
   * swapping two of them would still compile.
   */
  private PartnerFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView cvViewMore1, @NonNull ImageView ivIconImage,
      @NonNull LinearLayout layoutDots, @NonNull LinearLayout llBannerAd,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llPackages,
      @NonNull LinearLayout llTopCourses, @NonNull LinearLayout llTopEducators,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView rvBannerAd, @NonNull RecyclerView rvStudyPackages,
      @NonNull RecyclerView rvTopCourses, @NonNull RecyclerView rvTopEducators,
      @NonNull TextView tvCouponCode, @NonNull TextView tvEbooks, @NonNull TextView tvHeader,
      @NonNull TextView tvPackageLabel, @NonNull TextView tvSubHeader,
      @NonNull TextView tvTopCoursesLabel, @NonNull TextView tvViewAll4,
      @NonNull TextView tvViewMore1, @NonNull WatermarkBinding watermark) {
    this.rootView = rootView;
    this.cvViewMore1 = cvViewMore1;
    this.ivIconImage = ivIconImage;
    this.layoutDots = layoutDots;
    this.llBannerAd = llBannerAd;
    this.llContainer = llContainer;
    this.llPackages = llPackages;
    this.llTopCourses = llTopCourses;
    this.llTopEducators = llTopEducators;
    this.mScroll = mScroll;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvBannerAd = rvBannerAd;
    this.rvStudyPackages = rvStudyPackages;
    this.rvTopCourses = rvTopCourses;
    this.rvTopEducators = rvTopEducators;
    this.tvCouponCode = tvCouponCode;
    this.tvEbooks = tvEbooks;
    this.tvHeader = tvHeader;
    this.tvPackageLabel = tvPackageLabel;
    this.tvSubHeader = tvSubHeader;
    this.tvTopCoursesLabel = tvTopCoursesLabel;
    this.tvViewAll4 = tvViewAll4;
    this.tvViewMore1 = tvViewMore1;
    this.watermark = watermark;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a parent: no parent layout parameters are applied and nothing is attached.
   */
  @NonNull
  public static PartnerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartnerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. The inflater never
    // attaches, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these ids, not only one from inflate. The root must
   * be a SwipeRefreshLayout, or the cast partway through the lookups throws ClassCastException.
   */
  @NonNull
  public static PartnerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores the id before searching. When a lookup fails and the block is left, id
      // names exactly that view for the error message.
      id = R.id.cvViewMore1;
      CardView cvViewMore1 = rootView.findViewById(id);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = rootView.findViewById(id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.llBannerAd;
      LinearLayout llBannerAd = rootView.findViewById(id);
      if (llBannerAd == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llPackages;
      LinearLayout llPackages = rootView.findViewById(id);
      if (llPackages == null) {
        break missingId;
      }

      id = R.id.llTopCourses;
      LinearLayout llTopCourses = rootView.findViewById(id);
      if (llTopCourses == null) {
        break missingId;
      }

      id = R.id.llTopEducators;
      LinearLayout llTopEducators = rootView.findViewById(id);
      if (llTopEducators == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // No null check or id change is needed here, because the root is cast rather than searched;
      // the cast either succeeds or throws.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rvBannerAd;
      RecyclerView rvBannerAd = rootView.findViewById(id);
      if (rvBannerAd == null) {
        break missingId;
      }

      id = R.id.rvStudyPackages;
      RecyclerView rvStudyPackages = rootView.findViewById(id);
      if (rvStudyPackages == null) {
        break missingId;
      }

      id = R.id.rvTopCourses;
      RecyclerView rvTopCourses = rootView.findViewById(id);
      if (rvTopCourses == null) {
        break missingId;
      }

      id = R.id.rvTopEducators;
      RecyclerView rvTopEducators = rootView.findViewById(id);
      if (rvTopEducators == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = rootView.findViewById(id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvEbooks;
      TextView tvEbooks = rootView.findViewById(id);
      if (tvEbooks == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPackageLabel;
      TextView tvPackageLabel = rootView.findViewById(id);
      if (tvPackageLabel == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.tvTopCoursesLabel;
      TextView tvTopCoursesLabel = rootView.findViewById(id);
      if (tvTopCoursesLabel == null) {
        break missingId;
      }

      id = R.id.tvViewAll4;
      TextView tvViewAll4 = rootView.findViewById(id);
      if (tvViewAll4 == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      TextView tvViewMore1 = rootView.findViewById(id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      id = R.id.watermark;
      // The watermark is looked up as a plain View because the included layout is wrapped
      // separately. A null here reports the include's id, while problems inside it surface from
      // WatermarkBinding.bind.
      View watermark = rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }
      // WatermarkBinding.bind casts this view to LinearLayout, so the included root must be of
      // that type.
      WatermarkBinding binding_watermark = WatermarkBinding.bind(watermark);

      return new PartnerFragmentBinding((SwipeRefreshLayout) rootView, cvViewMore1, ivIconImage,
          layoutDots, llBannerAd, llContainer, llPackages, llTopCourses, llTopEducators, mScroll,
          swipeRefreshLayout, rvBannerAd, rvStudyPackages, rvTopCourses, rvTopEducators,
          tvCouponCode, tvEbooks, tvHeader, tvPackageLabel, tvSubHeader, tvTopCoursesLabel,
          tvViewAll4, tvViewMore1, binding_watermark);
    }
    // Reached only through a break. For example, if rvTopCourses is absent, all earlier views were
    // found, id equals R.id.rvTopCourses, the message carries its resource name, and later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
