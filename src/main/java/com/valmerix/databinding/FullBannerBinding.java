/*
 * Inflates R.layout.full_banner and holds its views as typed fields for HomeLayoutBinding (the
 * fullBanner and fullBanner2 includes). The root is rlBanner itself, since an include id replaces
 * the root id. bind looks up each view by ID and throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class FullBannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView btnUpgrade;

  private FullBannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBanner, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvPrice, @NonNull TextView btnUpgrade) {
    this.rootView = rootView;
    this.rlBanner = rlBanner;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvPrice = tvPrice;
    this.btnUpgrade = btnUpgrade;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout rlBanner = (RelativeLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      TextView btnUpgrade = (TextView) rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }
      return new FullBannerBinding((RelativeLayout) rootView, rlBanner, ivClose, tvTitle, tvSubtitle, tvPrice, btnUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
