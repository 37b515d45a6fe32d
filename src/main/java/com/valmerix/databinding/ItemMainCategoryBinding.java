/*
 * Inflates R.layout.item_main_category and holds its views as typed fields for
 * JoinNewCourseActivity. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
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
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class ItemMainCategoryBinding {
  @NonNull
  public final CardView cvCategory;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategorySubtitle;

  @NonNull
  public final TextView tvCategoryTitle;

  private ItemMainCategoryBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCategory,
      @NonNull ImageView ivCategoryIcon, @NonNull LinearLayout llCategory,
      @NonNull TextView tvCategorySubtitle, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.cvCategory = cvCategory;
    this.ivCategoryIcon = ivCategoryIcon;
    this.llCategory = llCategory;
    this.tvCategorySubtitle = tvCategorySubtitle;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvCategory;
      CardView cvCategory = (CardView) rootView.findViewById(id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = (ImageView) rootView.findViewById(id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.llCategory;
      LinearLayout llCategory = (LinearLayout) rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tvCategorySubtitle;
      TextView tvCategorySubtitle = (TextView) rootView.findViewById(id);
      if (tvCategorySubtitle == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = (TextView) rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      return new ItemMainCategoryBinding((LinearLayout) rootView, cvCategory, ivCategoryIcon,
          llCategory, tvCategorySubtitle, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
