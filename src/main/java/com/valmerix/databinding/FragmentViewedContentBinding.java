/*
 * Inflates R.layout.fragment_viewed_content and holds its views as typed fields for
 * ViewedContentFragment. The included layouts under content, emptyState are wrapped in their own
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

public final class FragmentViewedContentBinding {
  @NonNull
  public final PlaceholderViewBinding content;

  @NonNull
  public final LayoutNoDataBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentViewedContentBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceholderViewBinding content, @NonNull LayoutNoDataBinding emptyState,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_viewed_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewedContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      PlaceholderViewBinding binding_content = PlaceholderViewBinding.bind(content);

      id = R.id.emptyState;
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_emptyState = LayoutNoDataBinding.bind(emptyState);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentViewedContentBinding((LinearLayout) rootView, binding_content,
          binding_emptyState, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
