/*
 * Inflates R.layout.item_category and holds its views as typed fields for JoinNewCourseActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ItemCategoryBinding {
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCategory,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.llCategory = llCategory;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llCategory;
      LinearLayout llCategory = (LinearLayout) rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = (TextView) rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemCategoryBinding((LinearLayout) rootView, llCategory, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
