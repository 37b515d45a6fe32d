/*
 * Inflates R.layout.change_add_remove_class and holds its views as typed fields for
 * ChangeAddRemoveClassActivity. The included layout under toolbar is wrapped in its own binding.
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
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class ChangeAddRemoveClassBinding {
  @NonNull
  public final CardView cvAddClass;

  @NonNull
  public final CardView cvChangeClass;

  @NonNull
  public final CardView cvExploreCourse;

  @NonNull
  public final CardView cvRemoveClass;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddClass;

  @NonNull
  public final TextView tvChangeClass;

  @NonNull
  public final TextView tvRemoveClass;

  private ChangeAddRemoveClassBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAddClass,
      @NonNull CardView cvChangeClass, @NonNull CardView cvExploreCourse,
      @NonNull CardView cvRemoveClass, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvAddClass, @NonNull TextView tvChangeClass,
      @NonNull TextView tvRemoveClass) {
    this.rootView = rootView;
    this.cvAddClass = cvAddClass;
    this.cvChangeClass = cvChangeClass;
    this.cvExploreCourse = cvExploreCourse;
    this.cvRemoveClass = cvRemoveClass;
    this.toolbar = toolbar;
    this.tvAddClass = tvAddClass;
    this.tvChangeClass = tvChangeClass;
    this.tvRemoveClass = tvRemoveClass;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.change_add_remove_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAddRemoveClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cvAddClass;
      CardView cvAddClass = (CardView) rootView.findViewById(id);
      if (cvAddClass == null) {
        break missingId;
      }

      id = R.id.cvChangeClass;
      CardView cvChangeClass = (CardView) rootView.findViewById(id);
      if (cvChangeClass == null) {
        break missingId;
      }

      id = R.id.cvExploreCourse;
      CardView cvExploreCourse = (CardView) rootView.findViewById(id);
      if (cvExploreCourse == null) {
        break missingId;
      }

      id = R.id.cvRemoveClass;
      CardView cvRemoveClass = (CardView) rootView.findViewById(id);
      if (cvRemoveClass == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAddClass;
      TextView tvAddClass = (TextView) rootView.findViewById(id);
      if (tvAddClass == null) {
        break missingId;
      }

      id = R.id.tvChangeClass;
      TextView tvChangeClass = (TextView) rootView.findViewById(id);
      if (tvChangeClass == null) {
        break missingId;
      }

      id = R.id.tvRemoveClass;
      TextView tvRemoveClass = (TextView) rootView.findViewById(id);
      if (tvRemoveClass == null) {
        break missingId;
      }

      return new ChangeAddRemoveClassBinding((LinearLayout) rootView, cvAddClass, cvChangeClass,
          cvExploreCourse, cvRemoveClass, binding_toolbar, tvAddClass, tvChangeClass,
          tvRemoveClass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
