/*
 * Binds the people-search screen, whose root is a SwipeRefreshLayout holding a ListView, a shimmer
 * layout, a quotes text and an included placeholder. bind finds each child in order. For the
 * placeholder, it finds the included view, hands it to PlaceholderBinding.bind and stores that
 * nested binding rather than the raw view. inflate reads the layout and then defers to bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SearchPeopleBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ListView peopleList;

  /**
   * This is the root itself under a second name, so it and getRoot return the same instance.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding rather than a View; its own fields give access to the placeholder's children.
   */
  @NonNull
  public final PlaceholderBinding placeHolder;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView quotes;

  private SearchPeopleBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ListView peopleList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull PlaceholderBinding placeHolder,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView quotes) {
    this.rootView = rootView;
    this.peopleList = peopleList;
    this.refreshLayout = refreshLayout;
    this.placeHolder = placeHolder;
    this.shimmerLayout = shimmerLayout;
    this.quotes = quotes;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPeopleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lvPeople;
      ListView peopleList = (ListView) rootView.findViewById(id);
      if (peopleList == null) {
        break missingId;
      }

      // No lookup is needed because the root is the refresh layout. This cast fails with
      // ClassCastException for any other root type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      // Kept as a plain View because only PlaceholderBinding needs its concrete type. A null
      // result breaks out with R.id.placeholder still in id.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // Called only once the view is known to be non-null. Anything PlaceholderBinding.bind throws
      // propagates out of this method before the shimmer and quotes lookups run.
      PlaceholderBinding placeHolderBinding = PlaceholderBinding.bind(placeholder);

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvQuotes;
      TextView quotes = (TextView) rootView.findViewById(id);
      if (quotes == null) {
        break missingId;
      }

      return new SearchPeopleBinding((SwipeRefreshLayout) rootView, peopleList, refreshLayout,
          placeHolderBinding, shimmerLayout, quotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
