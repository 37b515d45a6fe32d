/*
 * Wraps one inflated item layout whose root is a CardView. It holds typed, final references to the
 * item's image, stat rows and text views, so callers need not look them up again. inflate builds
 * the view tree from R.layout.item_view_top_classes and passes it to bind. bind finds every
 * required child by id and throws on the first one absent. The constructor only stores what bind
 * found, so each instance stays fixed to one root and its children.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewTopClassesBinding {
  /**
   * Kept private and reached through getRoot, so the root reference is read-only while the child
   * references are public final.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llCourseStats;

  @NonNull
  public final LinearLayout llDocuments;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final LinearLayout llVideos;

  @NonNull
  public final TextView tvDocumentCount;

  @NonNull
  public final TextView tvLabelDocuments;

  @NonNull
  public final TextView tvLabelTests;

  @NonNull
  public final TextView tvLabelVideos;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTestCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under rootView.
   */
  private ItemViewTopClassesBinding(@NonNull CardView rootView, @NonNull RoundedImageView ivImage,
      @NonNull LinearLayout llCourseStats, @NonNull LinearLayout llDocuments,
      @NonNull LinearLayout llTests, @NonNull LinearLayout llVideos,
      @NonNull TextView tvDocumentCount, @NonNull TextView tvLabelDocuments,
      @NonNull TextView tvLabelTests, @NonNull TextView tvLabelVideos, @NonNull TextView tvPrice,
      @NonNull TextView tvTestCount, @NonNull TextView tvTitle, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCourseStats = llCourseStats;
    this.llDocuments = llDocuments;
    this.llTests = llTests;
    this.llVideos = llVideos;
    this.tvDocumentCount = tvDocumentCount;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelTests = tvLabelTests;
    this.tvLabelVideos = tvLabelVideos;
    this.tvPrice = tvPrice;
    this.tvTestCount = tvTestCount;
    this.tvTitle = tvTitle;
    this.tvVideoCount = tvVideoCount;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTopClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout params, but the inflater
    // then returns the layout's own root rather than the parent, which bind needs for its CardView
    // cast. Attaching is done by hand afterwards, and when attachToParent is true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_view_top_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTopClassesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before the lookup, so after a break id holds the first id whose view
    // was not found. For example, if every view up to tvLabelVideos exists but tvPrice does not,
    // the break leaves id equal to R.id.tvPrice and the message names that entry.
    missingId: {
      id = R.id.ivImage;
      RoundedImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llCourseStats;
      LinearLayout llCourseStats = rootView.findViewById(id);
      if (llCourseStats == null) {
        break missingId;
      }

      id = R.id.llDocuments;
      LinearLayout llDocuments = rootView.findViewById(id);
      if (llDocuments == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.llVideos;
      LinearLayout llVideos = rootView.findViewById(id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      TextView tvDocumentCount = rootView.findViewById(id);
      if (tvDocumentCount == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      TextView tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      TextView tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLabelVideos;
      TextView tvLabelVideos = rootView.findViewById(id);
      if (tvLabelVideos == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      TextView tvTestCount = rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView tvVideoCount = rootView.findViewById(id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // The root is cast to CardView, so a tree whose root is any other type throws
      // ClassCastException even when every child was found.
      return new ItemViewTopClassesBinding((CardView) rootView, ivImage, llCourseStats, llDocuments,
          llTests, llVideos, tvDocumentCount, tvLabelDocuments, tvLabelTests, tvLabelVideos, tvPrice,
          tvTestCount, tvTitle, tvVideoCount);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
