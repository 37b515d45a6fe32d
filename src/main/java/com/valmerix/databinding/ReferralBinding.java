/*
 * Inflates R.layout.referral and holds its views as typed fields for LearnFragmentBinding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.valmerix.R;

public final class ReferralBinding {
  @NonNull
  public final TextView referralButton;

  @NonNull
  public final ImageView referralIcon;

  @NonNull
  public final TextView referralSubtitle;

  @NonNull
  public final TextView referralTitle;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareCode;

  private ReferralBinding(@NonNull LinearLayout rootView, @NonNull TextView referralButton,
      @NonNull ImageView referralIcon, @NonNull TextView referralSubtitle,
      @NonNull TextView referralTitle, @NonNull TextView tvShareCode) {
    this.rootView = rootView;
    this.referralButton = referralButton;
    this.referralIcon = referralIcon;
    this.referralSubtitle = referralSubtitle;
    this.referralTitle = referralTitle;
    this.tvShareCode = tvShareCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.referralButton;
      TextView referralButton = (TextView) rootView.findViewById(id);
      if (referralButton == null) {
        break missingId;
      }

      id = R.id.referralIcon;
      ImageView referralIcon = (ImageView) rootView.findViewById(id);
      if (referralIcon == null) {
        break missingId;
      }

      id = R.id.referralSubtitle;
      TextView referralSubtitle = (TextView) rootView.findViewById(id);
      if (referralSubtitle == null) {
        break missingId;
      }

      id = R.id.referralTitle;
      TextView referralTitle = (TextView) rootView.findViewById(id);
      if (referralTitle == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView tvShareCode = (TextView) rootView.findViewById(id);
      if (tvShareCode == null) {
        break missingId;
      }

      return new ReferralBinding((LinearLayout) rootView, referralButton, referralIcon,
          referralSubtitle, referralTitle, tvShareCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
