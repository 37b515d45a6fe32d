/*
 * Wraps the marked-for-review screen layout, exposing a card, a swipe-refresh container, a list, a
 * shimmer placeholder, two TextViews and a nested ToolbarBinding. inflate loads the layout
 * detached and optionally adds it to parent, then bind resolves the seven children in a fixed
 * order. The first ID that findViewById cannot resolve ends the lookup and becomes a
 * NullPointerException naming that ID, so a returned object never has a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class MarkedForReviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView testNameCard;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView customList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Stores the result of ToolbarBinding.bind on the toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final TextView quotesText;

  @NonNull
  public final TextView testNameText;

  private MarkedForReviewBinding(@NonNull RelativeLayout rootView, @NonNull CardView testNameCard,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView customList,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ToolbarBinding toolbarBinding,
      @NonNull TextView quotesText, @NonNull TextView testNameText) {
    this.rootView = rootView;
    this.testNameCard = testNameCard;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.customList = customList;
    this.shimmerLayout = shimmerLayout;
    this.toolbarBinding = toolbarBinding;
    this.quotesText = quotesText;
    this.testNameText = testNameText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkedForReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkedForReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of parent, which
    // bind needs; a true flag requires a non-null parent since addView is called on it.
    View root = inflater.inflate(R.layout.activity_marked_for_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkedForReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvTestName;
      CardView testNameCard = rootView.findViewById(id);
      if (testNameCard == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rvCustomList;
      RecyclerView customList = rootView.findViewById(id);
      if (customList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and null-checked before ToolbarBinding.bind, so
      // bind never receives null.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.tvQuotes;
      TextView quotesText = rootView.findViewById(id);
      if (quotesText == null) {
        break missingId;
      }

      id = R.id.tvTestName;
      TextView testNameText = rootView.findViewById(id);
      if (testNameText == null) {
        break missingId;
      }

      return new MarkedForReviewBinding((RelativeLayout) rootView, testNameCard, swipeRefreshLayout,
          customList, shimmerLayout, toolbarBinding, quotesText, testNameText);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/tvQuotes when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
