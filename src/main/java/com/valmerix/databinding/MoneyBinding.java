/*
 * Inflates R.layout.money for FragmentAnalysisNewBinding (AnalysisFragment reads its views
 * through binding.llMoney). bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import androidx.cardview.widget.CardView;
import android.widget.TextView;

public final class MoneyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvEmoney;

  @NonNull
  public final TextView tvEmoneyAmount;

  private MoneyBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvEmoney,
      @NonNull TextView tvEmoneyAmount) {
    this.rootView = rootView;
    this.cvEmoney = cvEmoney;
    this.tvEmoneyAmount = tvEmoneyAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvEmoney;
      CardView cvEmoney = (CardView) rootView.findViewById(id);
      if (cvEmoney == null) {
        break missingId;
      }

      id = R.id.tvEmoneyAmount;
      TextView tvEmoneyAmount = (TextView) rootView.findViewById(id);
      if (tvEmoneyAmount == null) {
        break missingId;
      }
      return new MoneyBinding((LinearLayout) rootView, cvEmoney, tvEmoneyAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
