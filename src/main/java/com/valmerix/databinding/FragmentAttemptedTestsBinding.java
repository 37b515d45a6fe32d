/*
 * Inflates R.layout.fragment_attempted_tests and holds its views as typed fields for
 * AttemptedTestsFragment. The included layouts under emptyLayout, footerLayout, placeholder are
 * wrapped in their own binding. inflate builds the tree and passes it to bind; bind looks up each
 * view by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Holds the views of one fragment_attempted_tests tree, including three nested bindings for
 * included layouts. Only bind creates instances, so every field has been found and checked
 * non-null.
 */
public final class FragmentAttemptedTestsBinding {
  @NonNull
  public final RecyclerView attemptedTestRecycler;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding for the include with ID emptyLayout. Its inner views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutNoDataBinding emptyLayout;

  @NonNull
  public final ItemFeedFooterBinding footerLayout;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The view that bind received, cast to LinearLayout. It is the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The parameter order must match the call in bind. Five of the arguments are LinearLayout, so
   * swapping two of them would compile and bind the wrong views.
   */
  private FragmentAttemptedTestsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attemptedTestRecycler, @NonNull LinearLayout contentLayout,
      @NonNull LayoutNoDataBinding emptyLayout, @NonNull ItemFeedFooterBinding footerLayout,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llRank, @NonNull LinearLayout llScore,
      @NonNull NestedScrollView nestedScrollView, @NonNull PlaceholderBinding placeholder,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.attemptedTestRecycler = attemptedTestRecycler;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.footerLayout = footerLayout;
    this.llDate = llDate;
    this.llRank = llRank;
    this.llScore = llScore;
    this.nestedScrollView = nestedScrollView;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttemptedTestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the caller attaches getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttemptedTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attempted_tests, parent, false);
    // Attaching separately keeps the value passed to bind as the inflated root. Inflating with
    // attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttemptedTestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which ID the exception names. With both contentLayout and
      // llScore absent, contentLayout is reported, because it is checked second and llScore
      // seventh.
      id = R.id.attemptedTestRecycler;
      RecyclerView attemptedTestRecycler = (RecyclerView) rootView.findViewById(id);
      if (attemptedTestRecycler == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      // Included layouts are found as a plain View and then wrapped. Only their presence is
      // checked here; their inner views are looked up by the nested bind.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before footerLayout and the later IDs are checked. Any
      // failure inside it therefore surfaces ahead of a missing outer view such as llDate.
      LayoutNoDataBinding binding_emptyLayout = LayoutNoDataBinding.bind(emptyLayout);

      id = R.id.footerLayout;
      View footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }
      ItemFeedFooterBinding binding_footerLayout = ItemFeedFooterBinding.bind(footerLayout);

      id = R.id.llDate;
      LinearLayout llDate = (LinearLayout) rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llRank;
      LinearLayout llRank = (LinearLayout) rootView.findViewById(id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = (LinearLayout) rootView.findViewById(id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // placeholder is wrapped only after the nested bindings for emptyLayout and footerLayout
      // have already been built.
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new FragmentAttemptedTestsBinding((LinearLayout) rootView, attemptedTestRecycler,
          contentLayout, binding_emptyLayout, binding_footerLayout, llDate, llRank, llScore,
          nestedScrollView, binding_placeholder, refreshLayout);
    }
    // This line is reached only through a break, with id still holding the first missing ID. The
    // resource name of that ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
