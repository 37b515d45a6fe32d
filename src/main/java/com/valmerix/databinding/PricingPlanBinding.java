/*
 * Inflates R.layout.pricing_plan for SubscriptionPaymentBinding. The callers use only its root, so
 * bind looks nothing up and only casts the root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class PricingPlanBinding {
  @NonNull
  private final LinearLayout rootView;

  private PricingPlanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pricing_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingPlanBinding bind(@NonNull View rootView) {
    // The callers use only the root, so there is nothing to look up and no missing ID to report.
    return new PricingPlanBinding((LinearLayout) rootView);
  }
}
