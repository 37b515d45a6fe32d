/*
 * Inflates R.layout.activity_group_chat and holds its views as typed fields for GroupChatActivity.
 * The included layouts under bottomAd, bottomAd2, failurePopup, toolbar are wrapped in their own
 * binding. inflate builds the tree and passes it to bind; bind looks up each view by ID and throws
 * a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ActivityGroupChatBinding {
  @NonNull
  public final InfinityBannerBinding bottomAd;

  @NonNull
  public final InfinityBannerBinding bottomAd2;

  @NonNull
  public final PackageDetailBinding failurePopup;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull InfinityBannerBinding bottomAd, @NonNull InfinityBannerBinding bottomAd2,
      @NonNull PackageDetailBinding failurePopup, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomAd = bottomAd;
    this.bottomAd2 = bottomAd2;
    this.failurePopup = failurePopup;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomAd;
      View bottomAd = rootView.findViewById(id);
      if (bottomAd == null) {
        break missingId;
      }
      InfinityBannerBinding binding_bottomAd = InfinityBannerBinding.bind(bottomAd);

      id = R.id.bottomAd2;
      View bottomAd2 = rootView.findViewById(id);
      if (bottomAd2 == null) {
        break missingId;
      }
      InfinityBannerBinding binding_bottomAd2 = InfinityBannerBinding.bind(bottomAd2);

      id = R.id.failurePopup;
      View failurePopup = rootView.findViewById(id);
      if (failurePopup == null) {
        break missingId;
      }
      PackageDetailBinding binding_failurePopup = PackageDetailBinding.bind(failurePopup);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityGroupChatBinding((LinearLayout) rootView, binding_bottomAd,
          binding_bottomAd2, binding_failurePopup, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
