/*
 * Inflates R.layout.package_detail and holds its views as typed fields for
 * ActivityGroupChatBinding, SubscriptionPaymentBinding. inflate builds the tree and passes it to
 * bind; bind looks up each view by ID and throws a NullPointerException naming the first ID it
 * cannot find.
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

public final class PackageDetailBinding {
  @NonNull
  public final ImageView ivBundleImage;

  @NonNull
  public final View retryFailure;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBundleTitle;

  private PackageDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBundleImage,
      @NonNull View retryFailure, @NonNull TextView tvBundleTitle) {
    this.rootView = rootView;
    this.ivBundleImage = ivBundleImage;
    this.retryFailure = retryFailure;
    this.tvBundleTitle = tvBundleTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBundleImage;
      ImageView ivBundleImage = (ImageView) rootView.findViewById(id);
      if (ivBundleImage == null) {
        break missingId;
      }

      id = R.id.retryFailure;
      View retryFailure = rootView.findViewById(id);
      if (retryFailure == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = (TextView) rootView.findViewById(id);
      if (tvBundleTitle == null) {
        break missingId;
      }

      return new PackageDetailBinding((LinearLayout) rootView, ivBundleImage, retryFailure,
          tvBundleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
