/*
 * Inflates R.layout.item_featured and holds its views as typed fields for FeedAdapter2. inflate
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
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class ItemFeaturedBinding {
  @NonNull
  public final LinearLayout llFeatured;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFeatured;

  @NonNull
  public final TextView tvFeaturedMore;

  @NonNull
  public final TextView tvFeaturedTitle;

  private ItemFeaturedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFeatured,
      @NonNull RecyclerView rvFeatured, @NonNull TextView tvFeaturedMore,
      @NonNull TextView tvFeaturedTitle) {
    this.rootView = rootView;
    this.llFeatured = llFeatured;
    this.rvFeatured = rvFeatured;
    this.tvFeaturedMore = tvFeaturedMore;
    this.tvFeaturedTitle = tvFeaturedTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llFeatured;
      LinearLayout llFeatured = (LinearLayout) rootView.findViewById(id);
      if (llFeatured == null) {
        break missingId;
      }

      id = R.id.rvFeatured;
      RecyclerView rvFeatured = (RecyclerView) rootView.findViewById(id);
      if (rvFeatured == null) {
        break missingId;
      }

      id = R.id.tvFeaturedMore;
      TextView tvFeaturedMore = (TextView) rootView.findViewById(id);
      if (tvFeaturedMore == null) {
        break missingId;
      }

      id = R.id.tvFeaturedTitle;
      TextView tvFeaturedTitle = (TextView) rootView.findViewById(id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      return new ItemFeaturedBinding((LinearLayout) rootView, llFeatured, rvFeatured,
          tvFeaturedMore, tvFeaturedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
