/*
 * Binds the featured-content item layout: a rounded icon image, a title text and the root
 * RelativeLayout. Only the three-argument inflate is offered, so callers always state the parent
 * and whether to attach. bind can also wrap a view that was inflated elsewhere.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FeaturedContentItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView iconImage;

  /**
   * This is the same object as the private root, exposed under its own name so callers can reach
   * it without getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  private FeaturedContentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView iconImage, @NonNull RelativeLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_featured_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      RoundedImageView iconImage = (RoundedImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The root doubles as the container, so no lookup is done and id is not changed. A root that
      // is not a RelativeLayout throws ClassCastException at this cast rather than producing the
      // missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FeaturedContentItemBinding((RelativeLayout) rootView, iconImage, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
