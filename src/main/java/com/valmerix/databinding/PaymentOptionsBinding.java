/*
 * Inflates R.layout.payment_options and holds its views as typed fields for LearnFragment. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class PaymentOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View shareOptionOne;

  @NonNull
  public final View shareOptionThree;

  @NonNull
  public final View shareOptionTwo;

  private PaymentOptionsBinding(@NonNull LinearLayout rootView, @NonNull View shareOptionOne,
      @NonNull View shareOptionThree, @NonNull View shareOptionTwo) {
    this.rootView = rootView;
    this.shareOptionOne = shareOptionOne;
    this.shareOptionThree = shareOptionThree;
    this.shareOptionTwo = shareOptionTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.shareOptionOne;
      View shareOptionOne = rootView.findViewById(id);
      if (shareOptionOne == null) {
        break missingId;
      }

      id = R.id.shareOptionThree;
      View shareOptionThree = rootView.findViewById(id);
      if (shareOptionThree == null) {
        break missingId;
      }

      id = R.id.shareOptionTwo;
      View shareOptionTwo = rootView.findViewById(id);
      if (shareOptionTwo == null) {
        break missingId;
      }

      return new PaymentOptionsBinding((LinearLayout) rootView, shareOptionOne, shareOptionThree,
          shareOptionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
