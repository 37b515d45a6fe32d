/*
 * Inflates R.layout.recommended_chapter_item and holds its views as typed fields for
 * RecommendedChaptersAdapter. inflate builds the tree and passes it to bind; bind looks up each
 * view by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

/**
 * Holds the root and eight child views of one inflated layout as final fields: an image, two
 * linear containers and five text views. The constructor is private, so every instance is built by
 * bind after all eight lookups succeed, either on a tree the caller passes in or on one built by
 * inflate. The fields never change after construction.
 */
public final class RecommendedChapterItemBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTests;

  /**
   * Exposed only through getRoot; bind casts the view it is given, so a root that is not a
   * LinearLayout fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final TextView tvTestCount;

  @NonNull
  public final TextView tvTestLabel;

  @NonNull
  public final TextView tvTitle;

  private RecommendedChapterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTests,
      @NonNull TextView tvContentCount, @NonNull TextView tvContentLabel,
      @NonNull TextView tvTestCount, @NonNull TextView tvTestLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llContent = llContent;
    this.llTests = llTests;
    this.tvContentCount = tvContentCount;
    this.tvContentLabel = tvContentLabel;
    this.tvTestCount = tvTestCount;
    this.tvTestLabel = tvTestLabel;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form never attaches, so the caller receives a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommended_chapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedChapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order ivImage, llContent, llTests, tvContentCount, tvContentLabel,
    // tvTestCount, tvTestLabel, tvTitle. Example: if only tvTestLabel is absent, six lookups
    // succeed, id is left at R.id.tvTestLabel, and tvTitle is never searched.
    missingId: {
      id = R.id.ivImage;
      // A view that has this ID but is of another class fails the cast with a ClassCastException,
      // not the missing-view exception.
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = (LinearLayout) rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = (TextView) rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvContentLabel;
      TextView tvContentLabel = (TextView) rootView.findViewById(id);
      if (tvContentLabel == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      TextView tvTestCount = (TextView) rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvTestLabel;
      TextView tvTestLabel = (TextView) rootView.findViewById(id);
      if (tvTestLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong type.
      return new RecommendedChapterItemBinding((LinearLayout) rootView, ivImage, llContent, llTests,
          tvContentCount, tvContentLabel, tvTestCount, tvTestLabel, tvTitle);
    }
    // Reached only by a break; id still holds the ID that failed, and getResourceName expands it
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
