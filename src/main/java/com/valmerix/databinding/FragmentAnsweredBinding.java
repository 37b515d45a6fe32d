/*
 * Binds the fragment_my_answer layout, rooted at a RelativeLayout, to a FloatingActionButton, a
 * RecyclerView, a SwipeRefreshLayout and a nested LayoutNoDataBinding. bind finds the three direct
 * views by ID, then finds the view with ID nodataView and hands it to LayoutNoDataBinding.bind.
 * The included layout's own required views are therefore resolved as part of building this
 * binding.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentAnsweredBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Typed as a nested binding rather than a View; note that the field name differs in case from
   * the ID it is bound from, nodataView.
   */
  @NonNull
  public final LayoutNoDataBinding noDataView;

  private FragmentAnsweredBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull LayoutNoDataBinding noDataView) {
    this.rootView = rootView;
    this.fab = fab;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.noDataView = noDataView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnsweredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnsweredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnsweredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.nodataView;
      // Looked up as a plain View, so any class is accepted here. The null check covers only the
      // included root; anything missing inside it is left to LayoutNoDataBinding.bind, whose
      // exceptions propagate out of this method uncaught.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_noDataView = LayoutNoDataBinding.bind(noDataView);

      return new FragmentAnsweredBinding((RelativeLayout) rootView, fab, mRecyclerView,
          mSwipeRefreshLayout, binding_noDataView);
    }
    // Names only the IDs checked in this method, since the nested bind runs after the block's last
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
