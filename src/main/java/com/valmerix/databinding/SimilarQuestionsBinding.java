/*
 * Inflates R.layout.similar_questions and holds its views as typed fields for QuestionsTabFragment.
 * The included layout under placeholder is wrapped in its own binding. inflate builds the tree and
 * passes it to bind; bind looks up each view by ID and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

public final class SimilarQuestionsBinding {
  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private SimilarQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout loadingShimmer, @NonNull PlaceholderBinding placeholder,
      @NonNull TextView quoteText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.loadingShimmer = loadingShimmer;
    this.placeholder = placeholder;
    this.quoteText = quoteText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.similar_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarQuestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loadingShimmer;
      ShimmerFrameLayout loadingShimmer = (ShimmerFrameLayout) rootView.findViewById(id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.quoteText;
      TextView quoteText = (TextView) rootView.findViewById(id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new SimilarQuestionsBinding((LinearLayout) rootView, loadingShimmer,
          binding_placeholder, quoteText, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
