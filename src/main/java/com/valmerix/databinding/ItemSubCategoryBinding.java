/*
 * Inflates R.layout.item_sub_category and holds its views as typed fields for
 * JoinNewCourseActivity. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ItemSubCategoryBinding {
  @NonNull
  public final LinearLayout llSubCategory;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubCategory;

  private ItemSubCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubCategory, @NonNull TextView tvSubCategory) {
    this.rootView = rootView;
    this.llSubCategory = llSubCategory;
    this.tvSubCategory = tvSubCategory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llSubCategory;
      LinearLayout llSubCategory = (LinearLayout) rootView.findViewById(id);
      if (llSubCategory == null) {
        break missingId;
      }

      id = R.id.tvSubCategory;
      TextView tvSubCategory = (TextView) rootView.findViewById(id);
      if (tvSubCategory == null) {
        break missingId;
      }

      return new ItemSubCategoryBinding((LinearLayout) rootView, llSubCategory, tvSubCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
