/*
 * Inflates R.layout.fragment_doc_vid and holds its views as typed fields for DocCoursesFragment,
 * VideoCoursesFragment. The included layout under emptyLayout is wrapped in its own binding.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

public final class FragmentDocVidBinding {
  @NonNull
  public final LayoutNoDataBinding emptyLayout;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvQuote;

  private FragmentDocVidBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutNoDataBinding emptyLayout, @NonNull ProgressBar loadMoreProgress,
      @NonNull RecyclerView rvChapters, @NonNull RecyclerView rvCourses,
      @NonNull ShimmerFrameLayout shimmer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvQuote) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.rvChapters = rvChapters;
    this.rvCourses = rvCourses;
    this.shimmer = shimmer;
    this.swipeRefresh = swipeRefresh;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocVidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocVidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doc_vid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocVidBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_emptyLayout = LayoutNoDataBinding.bind(emptyLayout);

      id = R.id.loadMoreProgress;
      ProgressBar loadMoreProgress = (ProgressBar) rootView.findViewById(id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.rvChapters;
      RecyclerView rvChapters = (RecyclerView) rootView.findViewById(id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      return new FragmentDocVidBinding((RelativeLayout) rootView, binding_emptyLayout,
          loadMoreProgress, rvChapters, rvCourses, shimmer, swipeRefresh, tvQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
