/*
 * Inflates R.layout.search_course and holds its views as typed fields for SearchCourseActivity,
 * SearchStudyAcivity. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/**
 * Holds twelve public views plus the private root, all final and fixed once bind returns. A newly
 * inflated tree needs its own binding.
 */
public final class SearchCourseBinding {
  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout emptyResultsView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout hintView;

  /**
   * A plain RelativeLayout, not a nested binding, so the views inside it are not exposed here and
   * must be looked up from this view directly.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final RecyclerView resultsRecycler;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final LinearLayout searchHintView;

  /**
   * The order must match the call in bind. Besides the root, five parameters are LinearLayout and
   * two each are TextView and RecyclerView, so swapping hintView with searchHintView, or
   * recyclerView with resultsRecycler, compiles and binds the wrong view.
   */
  private SearchCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout emptyResultsView, @NonNull EditText etSearch,
      @NonNull LinearLayout hintView, @NonNull RelativeLayout loadingLayout,
      @NonNull LinearLayout noResultsView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout resultsLayout,
      @NonNull RecyclerView resultsRecycler, @NonNull TextView searchButton,
      @NonNull LinearLayout searchHintView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyResultsView = emptyResultsView;
    this.etSearch = etSearch;
    this.hintView = hintView;
    this.loadingLayout = loadingLayout;
    this.noResultsView = noResultsView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.resultsLayout = resultsLayout;
    this.resultsRecycler = resultsRecycler;
    this.searchButton = searchButton;
    this.searchHintView = searchHintView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_course, parent, false);
    // Attaching comes before bind, so if a lookup later fails, parent already contains this root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // There are twelve lookups in this order, and each assigns id first, so after a break id names
    // the view that came back null. With both etSearch and searchButton missing, the third check
    // breaks and etSearch is the one reported.
    missingId: {
      id = R.id.backButton;
      TextView backButton = (TextView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyResultsView;
      LinearLayout emptyResultsView = (LinearLayout) rootView.findViewById(id);
      if (emptyResultsView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The cast also checks the widget type. A view under R.id.etSearch that is not an EditText
      // throws ClassCastException here instead of taking the missing-ID path.
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.hintView;
      LinearLayout hintView = (LinearLayout) rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // RecommendedTestsBinding passes a view with this same ID to PlaceholderBinding. Here the
      // view must be a RelativeLayout, or the cast throws ClassCastException.
      RelativeLayout loadingLayout = (RelativeLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.noResultsView;
      LinearLayout noResultsView = (LinearLayout) rootView.findViewById(id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resultsLayout;
      LinearLayout resultsLayout = (LinearLayout) rootView.findViewById(id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.resultsRecycler;
      RecyclerView resultsRecycler = (RecyclerView) rootView.findViewById(id);
      if (resultsRecycler == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = (TextView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchHintView;
      LinearLayout searchHintView = (LinearLayout) rootView.findViewById(id);
      if (searchHintView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve lookups succeed. A root of another
      // class fails here with ClassCastException.
      return new SearchCourseBinding((LinearLayout) rootView, backButton, emptyResultsView,
          etSearch, hintView, loadingLayout, noResultsView, progressBar, recyclerView,
          resultsLayout, resultsRecycler, searchButton, searchHintView);
    }
    // getResourceName throws Resources.NotFoundException if rootView's resources do not know the
    // ID. In that case that exception is thrown instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
