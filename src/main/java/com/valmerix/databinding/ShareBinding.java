/*
 * Inflates R.layout.share and holds its views as typed fields for FragmentQuizScoreBinding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ShareBinding {
  @NonNull
  public final LinearLayout llShareContainer;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final TextView tvShareValmeRix;

  @NonNull
  public final TextView tvShareWhatsApp;

  private ShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llShareContainer,
      @NonNull TextView tvShareText, @NonNull TextView tvShareValmeRix,
      @NonNull TextView tvShareWhatsApp) {
    this.rootView = rootView;
    this.llShareContainer = llShareContainer;
    this.tvShareText = tvShareText;
    this.tvShareValmeRix = tvShareValmeRix;
    this.tvShareWhatsApp = tvShareWhatsApp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llShareContainer;
      LinearLayout llShareContainer = (LinearLayout) rootView.findViewById(id);
      if (llShareContainer == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = (TextView) rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvShareValmeRix;
      TextView tvShareValmeRix = (TextView) rootView.findViewById(id);
      if (tvShareValmeRix == null) {
        break missingId;
      }

      id = R.id.tvShareWhatsApp;
      TextView tvShareWhatsApp = (TextView) rootView.findViewById(id);
      if (tvShareWhatsApp == null) {
        break missingId;
      }

      return new ShareBinding((LinearLayout) rootView, llShareContainer, tvShareText,
          tvShareValmeRix, tvShareWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
