/*
 * Inflates R.layout.valmerix_money and holds its views as typed fields for LearnFragmentBinding.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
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
import androidx.cardview.widget.CardView;
import android.widget.TextView;

public final class ValmerixMoneyBinding {
  @NonNull
  public final LinearLayout llValmerixMoney;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvEmoney;

  @NonNull
  public final TextView tvEmoney;

  @NonNull
  public final TextView tvEmoneyText;

  private ValmerixMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llValmerixMoney,
      @NonNull CardView cvEmoney,
      @NonNull TextView tvEmoney,
      @NonNull TextView tvEmoneyText) {
    this.rootView = rootView;
    this.llValmerixMoney = llValmerixMoney;
    this.cvEmoney = cvEmoney;
    this.tvEmoney = tvEmoney;
    this.tvEmoneyText = tvEmoneyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValmerixMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValmerixMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.valmerix_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValmerixMoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llValmerixMoney;
      LinearLayout llValmerixMoney = (LinearLayout) rootView.findViewById(id);
      if (llValmerixMoney == null) {
        break missingId;
      }

      id = R.id.cvEmoney;
      CardView cvEmoney = (CardView) rootView.findViewById(id);
      if (cvEmoney == null) {
        break missingId;
      }

      id = R.id.tvEmoney;
      TextView tvEmoney = (TextView) rootView.findViewById(id);
      if (tvEmoney == null) {
        break missingId;
      }

      id = R.id.tvEmoneyText;
      TextView tvEmoneyText = (TextView) rootView.findViewById(id);
      if (tvEmoneyText == null) {
        break missingId;
      }
      return new ValmerixMoneyBinding((LinearLayout) rootView, llValmerixMoney, cvEmoney, tvEmoney, tvEmoneyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
