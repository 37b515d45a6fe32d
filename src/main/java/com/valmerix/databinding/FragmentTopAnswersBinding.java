/*
 * Inflates R.layout.fragment_top_answers and holds its views as typed fields for
 * TopAnswersFragment. The included layout under placeholder is wrapped in its own binding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FragmentTopAnswersBinding {
  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTopAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadMoreProgress, @NonNull PlaceholderBinding placeholder,
      @NonNull RecyclerView rvFeed, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadMoreProgress = loadMoreProgress;
    this.placeholder = placeholder;
    this.rvFeed = rvFeed;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_top_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loadMoreProgress;
      ProgressBar loadMoreProgress = (ProgressBar) rootView.findViewById(id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rvFeed;
      RecyclerView rvFeed = (RecyclerView) rootView.findViewById(id);
      if (rvFeed == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTopAnswersBinding((LinearLayout) rootView, loadMoreProgress,
          binding_placeholder, rvFeed, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
