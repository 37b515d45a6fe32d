/*
 * Binds the views of the layout_payment_failure_dialog layout: a relative-layout panel with three
 * card options, an icon, a container for payment methods and three text labels. inflate builds the
 * layout, optionally adds it to a parent, and hands the root to bind. bind resolves the eight
 * children in declaration order. It either returns a holder with all of them or throws
 * NullPointerException naming the first missing id. Nothing is cached between calls, so each bind
 * searches the tree anew.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class LayoutPaymentFailureDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGpayFailure;

  @NonNull
  public final CardView cvOtherOptionFailure;

  @NonNull
  public final CardView cvPhonePeFailure;

  @NonNull
  public final ImageView ivPhonePe;

  @NonNull
  public final LinearLayout llPaymentMethods;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvOtherPaymentOption;

  @NonNull
  public final TextView tvPhonePe;

  /**
   * The constructor is private, so every instance has passed bind's null checks. The three
   * CardView parameters and the three TextView parameters each share a type, so their order must
   * match the call in bind.
   */
  private LayoutPaymentFailureDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvGpayFailure, @NonNull CardView cvOtherOptionFailure,
      @NonNull CardView cvPhonePeFailure, @NonNull ImageView ivPhonePe,
      @NonNull LinearLayout llPaymentMethods, @NonNull TextView tvContactUs,
      @NonNull TextView tvOtherPaymentOption, @NonNull TextView tvPhonePe) {
    this.rootView = rootView;
    this.cvGpayFailure = cvGpayFailure;
    this.cvOtherOptionFailure = cvOtherOptionFailure;
    this.cvPhonePeFailure = cvPhonePeFailure;
    this.ivPhonePe = ivPhonePe;
    this.llPaymentMethods = llPaymentMethods;
    this.tvContactUs = tvContactUs;
    this.tvOtherPaymentOption = tvOtherPaymentOption;
    this.tvPhonePe = tvPhonePe;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentFailureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so no parent layout parameters are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the next lines add the root,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_failure_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentFailureDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. A layout lacking both
      // cvGpayFailure and tvPhonePe reports cvGpayFailure.
      id = R.id.cvGpayFailure;
      CardView cvGpayFailure = rootView.findViewById(id);
      if (cvGpayFailure == null) {
        break missingId;
      }

      id = R.id.cvOtherOptionFailure;
      CardView cvOtherOptionFailure = rootView.findViewById(id);
      if (cvOtherOptionFailure == null) {
        break missingId;
      }

      id = R.id.cvPhonePeFailure;
      CardView cvPhonePeFailure = rootView.findViewById(id);
      if (cvPhonePeFailure == null) {
        break missingId;
      }

      id = R.id.ivPhonePe;
      ImageView ivPhonePe = rootView.findViewById(id);
      if (ivPhonePe == null) {
        break missingId;
      }

      id = R.id.llPaymentMethods;
      LinearLayout llPaymentMethods = rootView.findViewById(id);
      if (llPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvOtherPaymentOption;
      TextView tvOtherPaymentOption = rootView.findViewById(id);
      if (tvOtherPaymentOption == null) {
        break missingId;
      }

      id = R.id.tvPhonePe;
      TextView tvPhonePe = rootView.findViewById(id);
      if (tvPhonePe == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed. A root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view exception.
      return new LayoutPaymentFailureDialogBinding((RelativeLayout) rootView, cvGpayFailure,
          cvOtherOptionFailure, cvPhonePeFailure, ivPhonePe, llPaymentMethods, tvContactUs,
          tvOtherPaymentOption, tvPhonePe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
