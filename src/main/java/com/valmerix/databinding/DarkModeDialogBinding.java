/*
 * Inflates R.layout.dark_mode_dialog and holds its views as typed fields for HomeActivity. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DarkModeDialogBinding {
  @NonNull
  public final RadioButton rbFollowSystem;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioGroup rgDarkMode;

  @NonNull
  private final LinearLayout rootView;

  private DarkModeDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbFollowSystem,
      @NonNull RadioButton rbNo, @NonNull RadioButton rbYes, @NonNull RadioGroup rgDarkMode) {
    this.rootView = rootView;
    this.rbFollowSystem = rbFollowSystem;
    this.rbNo = rbNo;
    this.rbYes = rbYes;
    this.rgDarkMode = rgDarkMode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dark_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkModeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rbFollowSystem;
      RadioButton rbFollowSystem = (RadioButton) rootView.findViewById(id);
      if (rbFollowSystem == null) {
        break missingId;
      }

      id = R.id.rbNo;
      RadioButton rbNo = (RadioButton) rootView.findViewById(id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton rbYes = (RadioButton) rootView.findViewById(id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.rgDarkMode;
      RadioGroup rgDarkMode = (RadioGroup) rootView.findViewById(id);
      if (rgDarkMode == null) {
        break missingId;
      }

      return new DarkModeDialogBinding((LinearLayout) rootView, rbFollowSystem, rbNo, rbYes,
          rgDarkMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
