/*
 * Inflates R.layout.activity_leave_category and holds its views as typed fields for
 * LeaveCategoryActivity. inflate builds the tree and passes it to bind; bind looks up each view by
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

public final class ActivityLeaveCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeaveHeading;

  @NonNull
  public final TextView tvProceed;

  private ActivityLeaveCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLeaveHeading, @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.tvLeaveHeading = tvLeaveHeading;
    this.tvProceed = tvProceed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leave_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvLeaveHeading;
      TextView tvLeaveHeading = (TextView) rootView.findViewById(id);
      if (tvLeaveHeading == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      TextView tvProceed = (TextView) rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      return new ActivityLeaveCategoryBinding((LinearLayout) rootView, tvLeaveHeading, tvProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
