/*
 * Inflates R.layout.offer_layout and holds its views as typed fields for LearnFragmentBinding (the
 * offerLayout include). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find. btnOffer is the coupon strip's apply button, the view with ID
 * tvApplyCoupon that LearnFragment.onClick handles.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class OfferLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOffer;

  private OfferLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOffer) {
    this.rootView = rootView;
    this.btnOffer = btnOffer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvApplyCoupon;
      TextView btnOffer = (TextView) rootView.findViewById(id);
      if (btnOffer == null) {
        break missingId;
      }
      return new OfferLayoutBinding((LinearLayout) rootView, btnOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
