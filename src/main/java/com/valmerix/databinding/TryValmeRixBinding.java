/*
 * Inflates R.layout.try_valme_rix for LearnFragmentBinding. The callers use only its root, so bind
 * looks nothing up and only casts the root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import android.widget.Button;
import androidx.cardview.widget.CardView;

public final class TryValmeRixBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryValmeRix;

  @NonNull
  public final CardView tryValmeRixCard;

  private TryValmeRixBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTryValmeRix,
      @NonNull CardView tryValmeRixCard) {
    this.rootView = rootView;
    this.btnTryValmeRix = btnTryValmeRix;
    this.tryValmeRixCard = tryValmeRixCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryValmeRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryValmeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.try_valme_rix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryValmeRixBinding bind(@NonNull View rootView) {
    // The callers use only the root, so there is nothing to look up and no missing ID to report.
    int id;
    missingId: {
      id = R.id.ivClose;
      Button btnTryValmeRix = (Button) rootView.findViewById(id);
      if (btnTryValmeRix == null) {
        break missingId;
      }

      id = R.id.tryValmeRixCard;
      CardView tryValmeRixCard = (CardView) rootView.findViewById(id);
      if (tryValmeRixCard == null) {
        break missingId;
      }
      return new TryValmeRixBinding((LinearLayout) rootView, btnTryValmeRix, tryValmeRixCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
