/*
 * Inflates R.layout.fragment_search and holds its views as typed fields for SearchFragment. The
 * included layouts under placeholder, shimmerLayout are wrapped in their own binding. inflate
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

/**
 * Holds references to sixteen required views plus the root; the constructor is private, so an
 * instance exists only after bind has found every one of them.
 */
public final class FragmentSearchBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCourses;

  @NonNull
  public final LinearLayout llForum;

  @NonNull
  public final LinearLayout llPeople;

  @NonNull
  public final LinearLayout llPeopleLoading;

  @NonNull
  public final LinearLayout llResults;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a PlaceholderBinding over the included placeholder view, not the view itself.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvForum;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final RecyclerView rvTests;

  /**
   * Holds a ShimmerBinding built from the included layout found under R.id.shimmerLayout; the
   * field is a binding object, not a View.
   */
  @NonNull
  public final ShimmerBinding shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow the field order after rootView, and bind must pass its arguments in exactly
   * this order; many neighbouring parameters share a type, so a swap such as rvForum for rvPeople
   * would still compile.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llCourses, @NonNull LinearLayout llForum,
      @NonNull LinearLayout llPeople, @NonNull LinearLayout llPeopleLoading,
      @NonNull LinearLayout llResults, @NonNull LinearLayout llTests,
      @NonNull NestedScrollView nestedScrollView, @NonNull PlaceholderBinding placeholder,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvCourses,
      @NonNull RecyclerView rvForum, @NonNull RecyclerView rvPeople, @NonNull RecyclerView rvTests,
      @NonNull ShimmerBinding shimmerLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llCourses = llCourses;
    this.llForum = llForum;
    this.llPeople = llPeople;
    this.llPeopleLoading = llPeopleLoading;
    this.llResults = llResults;
    this.llTests = llTests;
    this.nestedScrollView = nestedScrollView;
    this.placeholder = placeholder;
    this.rvContent = rvContent;
    this.rvCourses = rvCourses;
    this.rvForum = rvForum;
    this.rvPeople = rvPeople;
    this.rvTests = rvTests;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent to resolve its layout parameters
   * against and is returned detached.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching after inflation keeps the view passed to bind equal to the layout root; an
    // inflater that attaches returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The sixteen lookups run in this fixed order and stop at the first failure; if rvTests were
    // missing, the fourteen views found before it would be dropped and the message would name
    // rvTests alone.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llCourses;
      LinearLayout llCourses = (LinearLayout) rootView.findViewById(id);
      if (llCourses == null) {
        break missingId;
      }

      id = R.id.llForum;
      LinearLayout llForum = (LinearLayout) rootView.findViewById(id);
      if (llForum == null) {
        break missingId;
      }

      id = R.id.llPeople;
      LinearLayout llPeople = (LinearLayout) rootView.findViewById(id);
      if (llPeople == null) {
        break missingId;
      }

      id = R.id.llPeopleLoading;
      LinearLayout llPeopleLoading = (LinearLayout) rootView.findViewById(id);
      if (llPeopleLoading == null) {
        break missingId;
      }

      id = R.id.llResults;
      LinearLayout llResults = (LinearLayout) rootView.findViewById(id);
      if (llResults == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = (LinearLayout) rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // A view with this ID of any class other than NestedScrollView makes this cast throw
      // ClassCastException, not the missing-view error.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // The included placeholder is bound as soon as it is found, so an exception from
      // PlaceholderBinding.bind comes before the rvContent lookup.
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rvForum;
      RecyclerView rvForum = (RecyclerView) rootView.findViewById(id);
      if (rvForum == null) {
        break missingId;
      }

      id = R.id.rvPeople;
      RecyclerView rvPeople = (RecyclerView) rootView.findViewById(id);
      if (rvPeople == null) {
        break missingId;
      }

      id = R.id.rvTests;
      RecyclerView rvTests = (RecyclerView) rootView.findViewById(id);
      if (rvTests == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      View shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // As with placeholder, any exception from ShimmerBinding.bind stops binding before
      // swipeRefreshLayout is looked up.
      ShimmerBinding binding_shimmerLayout = ShimmerBinding.bind(shimmerLayout);

      id = R.id.swipeRefreshLayout;
      // findViewById searches the whole subtree, so this refresh layout may sit at any depth below
      // a root that is itself a LinearLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The arguments must match the constructor's order; the root cast to LinearLayout fails here
      // if the inflated root is of another class.
      return new FragmentSearchBinding((LinearLayout) rootView, llContent, llCourses, llForum,
          llPeople, llPeopleLoading, llResults, llTests, nestedScrollView, binding_placeholder,
          rvContent, rvCourses, rvForum, rvPeople, rvTests, binding_shimmerLayout,
          swipeRefreshLayout);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
