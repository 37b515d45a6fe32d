/*
 * Inflates R.layout.fragment_search_test and holds its views as typed fields for
 * SearchTestFragment. The included layout under placeholder is wrapped in its own binding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

public final class FragmentSearchTestBinding {
  @NonNull
  public final LinearLayout coursesLayout;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvTests;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSearchTestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coursesLayout, @NonNull ShimmerFrameLayout loadingView,
      @NonNull PlaceholderBinding placeholder, @NonNull RecyclerView rvCourses,
      @NonNull RecyclerView rvTests, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coursesLayout = coursesLayout;
    this.loadingView = loadingView;
    this.placeholder = placeholder;
    this.rvCourses = rvCourses;
    this.rvTests = rvTests;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.coursesLayout;
      LinearLayout coursesLayout = (LinearLayout) rootView.findViewById(id);
      if (coursesLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rvTests;
      RecyclerView rvTests = (RecyclerView) rootView.findViewById(id);
      if (rvTests == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentSearchTestBinding((LinearLayout) rootView, coursesLayout, loadingView,
          binding_placeholder, rvCourses, rvTests, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
