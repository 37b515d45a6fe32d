/*
 * Inflates R.layout.activity_join_new_course2 and holds its views as typed fields for
 * JoinNewCourseActivity2. The included layouts under layoutProgress, toolbar are wrapped in their
 * own binding. inflate builds the tree and passes it to bind; bind looks up each view by ID and
 * throws a NullPointerException naming the first ID it cannot find.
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

public final class ActivityJoinNewCourse2Binding {
  @NonNull
  public final TextView btnProceed;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final PlaceholderBinding layoutProgress;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvSelectionMessage;

  private ActivityJoinNewCourse2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnProceed, @NonNull ImageView ivCategoryIcon,
      @NonNull PlaceholderBinding layoutProgress, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvCategoryName, @NonNull TextView tvSelectionMessage) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.ivCategoryIcon = ivCategoryIcon;
    this.layoutProgress = layoutProgress;
    this.toolbar = toolbar;
    this.tvCategoryName = tvCategoryName;
    this.tvSelectionMessage = tvSelectionMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinNewCourse2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinNewCourse2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_join_new_course2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinNewCourse2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnProceed;
      TextView btnProceed = (TextView) rootView.findViewById(id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = (ImageView) rootView.findViewById(id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      PlaceholderBinding binding_layoutProgress = PlaceholderBinding.bind(layoutProgress);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCategoryName;
      TextView tvCategoryName = (TextView) rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvSelectionMessage;
      TextView tvSelectionMessage = (TextView) rootView.findViewById(id);
      if (tvSelectionMessage == null) {
        break missingId;
      }

      return new ActivityJoinNewCourse2Binding((LinearLayout) rootView, btnProceed, ivCategoryIcon,
          binding_layoutProgress, binding_toolbar, tvCategoryName, tvSelectionMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
