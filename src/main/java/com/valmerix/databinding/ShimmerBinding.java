/*
 * Inflates R.layout.shimmer and holds its views as typed fields for FragmentAnalysisNewBinding,
 * FragmentSearchBinding. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

public final class ShimmerBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  /**
   * The same object as the private root; no separate view is looked up for it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvQuote;

  private ShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView tvQuote) {
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
    this.shimmerLayout = shimmerLayout;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerContainer == null) {
        break missingId;
      }

      // The root is cast without a lookup, so it serves as shimmerLayout too.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      return new ShimmerBinding((ShimmerFrameLayout) rootView, shimmerContainer, shimmerLayout,
          tvQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
