/*
 * Inflates the fragment_class_attempted_test layout and holds its SwipeRefreshLayout, its
 * RecyclerView and a nested PlaceholderBinding. inflate hands the new tree to bind. bind looks up
 * the three required views, binds the placeholder subtree through PlaceholderBinding.bind, and
 * throws a NullPointerException naming the first missing ID.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class ClassAttemptedTestBinding {
  @NonNull
  public final RecyclerView attemptedTestRecycler;

  /**
   * This is found under R.id.mSwipeRefreshLayout, an ID that does not match the field name.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is built from the subtree under R.id.placeholder by PlaceholderBinding.bind, which runs
   * before rvAttemptedTest is checked.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  private final RelativeLayout rootView;

  private ClassAttemptedTestBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull PlaceholderBinding placeholder,
      @NonNull RecyclerView attemptedTestRecycler) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.placeholder = placeholder;
    this.attemptedTestRecycler = attemptedTestRecycler;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttemptedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttemptedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_class_attempted_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttemptedTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // This is called only after the null check above, so it always receives a non-null view. An
      // exception thrown inside it reaches the caller before the recycler is looked up.
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rvAttemptedTest;
      // This is found under R.id.rvAttemptedTest, and the cast requires a RecyclerView there.
      RecyclerView attemptedTestRecycler = (RecyclerView) rootView.findViewById(id);
      if (attemptedTestRecycler == null) {
        break missingId;
      }

      return new ClassAttemptedTestBinding((RelativeLayout) rootView, refreshLayout,
          binding_placeholder, attemptedTestRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
