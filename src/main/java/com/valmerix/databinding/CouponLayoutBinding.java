/*
 * Inflates R.layout.coupon_layout and holds its views as typed fields for LearnFragmentBinding (the
 * couponLayout include, the coupon strip). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class CouponLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView couponCard;

  @NonNull
  public final EditText etCouponCode;

  private CouponLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView couponCard, @NonNull EditText etCouponCode) {
    this.rootView = rootView;
    this.couponCard = couponCard;
    this.etCouponCode = etCouponCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.couponCard;
      CardView couponCard = (CardView) rootView.findViewById(id);
      if (couponCard == null) {
        break missingId;
      }

      id = R.id.etCouponCode;
      EditText etCouponCode = (EditText) rootView.findViewById(id);
      if (etCouponCode == null) {
        break missingId;
      }
      return new CouponLayoutBinding((LinearLayout) rootView, couponCard, etCouponCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
