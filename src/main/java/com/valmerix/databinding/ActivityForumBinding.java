/*
 * Inflates R.layout.activity_forum and holds its views as typed fields for ForumActivity1. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/**
 * Instances are created only by bind, through the private constructor, so every public field holds
 * a view that was found in the inflated tree. The class keeps no other state and never looks views
 * up again after binding.
 */
public final class ActivityForumBinding {
  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final ShimmerFrameLayout loader;

  @NonNull
  public final ProgressBar progressLoadMore;

  /**
   * Looked up by ID like the other fields. findViewById also checks the view it is called on, so
   * this can be the same object as rootView if the root itself carries this ID.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Kept private and exposed through getRoot. It is the exact View handed to bind, cast to
   * LinearLayout, while every other field is looked up by ID inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final RecyclerView rvSimilarQuestions;

  /**
   * Typed as a plain View, so bind stores whatever view class the layout declares for this ID
   * without any cast.
   */
  @NonNull
  public final View transOverlay;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Several parameters share a type (three TextViews, two RecyclerViews, two LinearLayouts).
   * Swapping two of them at the call in bind would still compile but would store the wrong view in
   * each field.
   */
  private ActivityForumBinding(@NonNull LinearLayout rootView, @NonNull EditText etQuestion,
      @NonNull ImageView ivDone, @NonNull LinearLayout layoutFilter,
      @NonNull ShimmerFrameLayout loader, @NonNull ProgressBar progressLoadMore,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvQuestions,
      @NonNull RecyclerView rvSimilarQuestions, @NonNull View transOverlay,
      @NonNull TextView tvFilter, @NonNull TextView tvQuote, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etQuestion = etQuestion;
    this.ivDone = ivDone;
    this.layoutFilter = layoutFilter;
    this.loader = loader;
    this.progressLoadMore = progressLoadMore;
    this.rootLayout = rootLayout;
    this.rvQuestions = rvQuestions;
    this.rvSimilarQuestions = rvSimilarQuestions;
    this.transOverlay = transOverlay;
    this.tvFilter = tvFilter;
    this.tvQuote = tvQuote;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout parameters from. The root's
    // layout_ attributes therefore take effect only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forum, parent, false);
    // Passing false to the inflater makes it return the layout root itself. Passing true would
    // return the parent instead, and bind would then search from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after any break, id still names the view
      // that was not found.
      id = R.id.etQuestion;
      EditText etQuestion = (EditText) rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = (ImageView) rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = (LinearLayout) rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.loader;
      ShimmerFrameLayout loader = (ShimmerFrameLayout) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progressLoadMore;
      ProgressBar progressLoadMore = (ProgressBar) rootView.findViewById(id);
      if (progressLoadMore == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = (LinearLayout) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = (RecyclerView) rootView.findViewById(id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.rvSimilarQuestions;
      RecyclerView rvSimilarQuestions = (RecyclerView) rootView.findViewById(id);
      if (rvSimilarQuestions == null) {
        break missingId;
      }

      id = R.id.transOverlay;
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast comes after every child check,
      // so a root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ActivityForumBinding((LinearLayout) rootView, etQuestion, ivDone, layoutFilter,
          loader, progressLoadMore, rootLayout, rvQuestions, rvSimilarQuestions, transOverlay,
          tvFilter, tvQuote, tvSubmit);
    }
    // getResourceName returns the package:type/entry form. For example, if only tvSubmit is
    // absent, the eleven earlier checks pass, id is R.id.tvSubmit, and the message ends in
    // id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never holds a binding with an unfilled field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
