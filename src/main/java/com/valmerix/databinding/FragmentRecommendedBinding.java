/*
 * Inflates R.layout.fragment_recommended and holds its views as typed fields for
 * RecommendedFragment. The included layouts under adAltInclude, adInclude are wrapped in their own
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FragmentRecommendedBinding {
  @NonNull
  public final InfinityAdAltBinding adAltInclude;

  @NonNull
  public final InfinityAdBinding adInclude;

  @NonNull
  public final View emptyHint;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout recommendedLayout;

  @NonNull
  public final RecyclerView recommendedRecycler;

  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View savedVideoDocs;

  /**
   * The same object as the private root; no separate view is looked up for it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout trendingLayout;

  @NonNull
  public final RecyclerView trendingRecycler;

  @NonNull
  public final View viewedVideoDocs;

  private FragmentRecommendedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull InfinityAdAltBinding adAltInclude, @NonNull InfinityAdBinding adInclude,
      @NonNull View emptyHint, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout recommendedLayout, @NonNull RecyclerView recommendedRecycler,
      @NonNull View savedVideoDocs, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout trendingLayout, @NonNull RecyclerView trendingRecycler,
      @NonNull View viewedVideoDocs) {
    this.rootView = rootView;
    this.adAltInclude = adAltInclude;
    this.adInclude = adInclude;
    this.emptyHint = emptyHint;
    this.emptyView = emptyView;
    this.recommendedLayout = recommendedLayout;
    this.recommendedRecycler = recommendedRecycler;
    this.savedVideoDocs = savedVideoDocs;
    this.swipeRefresh = swipeRefresh;
    this.trendingLayout = trendingLayout;
    this.trendingRecycler = trendingRecycler;
    this.viewedVideoDocs = viewedVideoDocs;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adAltInclude;
      View adAltInclude = rootView.findViewById(id);
      if (adAltInclude == null) {
        break missingId;
      }
      InfinityAdAltBinding binding_adAltInclude = InfinityAdAltBinding.bind(adAltInclude);

      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      InfinityAdBinding binding_adInclude = InfinityAdBinding.bind(adInclude);

      id = R.id.emptyHint;
      View emptyHint = rootView.findViewById(id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recommendedLayout;
      LinearLayout recommendedLayout = (LinearLayout) rootView.findViewById(id);
      if (recommendedLayout == null) {
        break missingId;
      }

      id = R.id.recommendedRecycler;
      RecyclerView recommendedRecycler = (RecyclerView) rootView.findViewById(id);
      if (recommendedRecycler == null) {
        break missingId;
      }

      id = R.id.savedVideoDocs;
      View savedVideoDocs = rootView.findViewById(id);
      if (savedVideoDocs == null) {
        break missingId;
      }

      // The root is cast without a lookup, so it serves as swipeRefresh too.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.trendingLayout;
      LinearLayout trendingLayout = (LinearLayout) rootView.findViewById(id);
      if (trendingLayout == null) {
        break missingId;
      }

      id = R.id.trendingRecycler;
      RecyclerView trendingRecycler = (RecyclerView) rootView.findViewById(id);
      if (trendingRecycler == null) {
        break missingId;
      }

      id = R.id.viewedVideoDocs;
      View viewedVideoDocs = rootView.findViewById(id);
      if (viewedVideoDocs == null) {
        break missingId;
      }

      return new FragmentRecommendedBinding((SwipeRefreshLayout) rootView, binding_adAltInclude,
          binding_adInclude, emptyHint, emptyView, recommendedLayout, recommendedRecycler,
          savedVideoDocs, swipeRefresh, trendingLayout, trendingRecycler, viewedVideoDocs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
