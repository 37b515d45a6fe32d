/*
 * Inflates R.layout.infinity_banner and holds its views as typed fields for ActivityCourseBinding,
 * ActivityGroupChatBinding, FragmentComparisonBinding, HomeLayoutBinding. bind also takes
 * infinity_banner3, the same banner for a screen's second one: each shows only the Hide that its
 * screen registers (ivHideDialog2 in infinity_banner, ivHideDialog3 in infinity_banner3), the
 * others stay gone. inflate builds the tree and passes it to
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

public final class InfinityBannerBinding {
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ImageView ivHideDialog2;

  @NonNull
  public final ImageView ivHideDialog3;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdText;

  @NonNull
  public final TextView tvOfferTimer;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvAction;

  public final TextView tvCompeteWith;

  private InfinityBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull ImageView ivHideDialog2, @NonNull ImageView ivHideDialog3,
      @NonNull TextView tvAdText, @NonNull TextView tvOfferTimer,
      @NonNull ImageView ivHide,
      @NonNull TextView tvTimer,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivHideDialog2 = ivHideDialog2;
    this.ivHideDialog3 = ivHideDialog3;
    this.tvAdText = tvAdText;
    this.tvOfferTimer = tvOfferTimer;
    this.ivHide = ivHide;
    this.tvTimer = tvTimer;
    this.tvAction = tvAction;
    this.tvCompeteWith = rootView.findViewById(R.id.tvCompeteWith);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinityBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.infinity_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinityBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = (LinearLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivHideDialog2;
      ImageView ivHideDialog2 = (ImageView) rootView.findViewById(id);
      if (ivHideDialog2 == null) {
        break missingId;
      }

      id = R.id.ivHideDialog3;
      ImageView ivHideDialog3 = (ImageView) rootView.findViewById(id);
      if (ivHideDialog3 == null) {
        break missingId;
      }

      id = R.id.tvAdText;
      TextView tvAdText = (TextView) rootView.findViewById(id);
      if (tvAdText == null) {
        break missingId;
      }

      id = R.id.tvOfferTimer;
      TextView tvOfferTimer = (TextView) rootView.findViewById(id);
      if (tvOfferTimer == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = (ImageView) rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }
      return new InfinityBannerBinding((LinearLayout) rootView, adContainer, ivHideDialog2,
          ivHideDialog3, tvAdText, tvOfferTimer, ivHide, tvTimer, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
