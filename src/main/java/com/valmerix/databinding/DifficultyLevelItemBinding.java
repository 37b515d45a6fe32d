/*
 * Inflates the item_view_difficulty_level layout and exposes its root LinearLayout, a RadioGroup
 * and a RadioButton. Only the three-argument inflate exists, and it builds the tree and passes it
 * to bind. bind treats the root as difficultyLevelLayout and looks up the two child views. It
 * throws a NullPointerException naming the first missing ID.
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

public final class DifficultyLevelItemBinding {
  /**
   * This is the same object as the private root returned by getRoot.
   */
  @NonNull
  public final LinearLayout difficultyLevelLayout;

  @NonNull
  public final RadioButton rbDifficultyLevel;

  @NonNull
  public final RadioGroup rgLevel;

  @NonNull
  private final LinearLayout rootView;

  private DifficultyLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout difficultyLevelLayout, @NonNull RadioButton rbDifficultyLevel,
      @NonNull RadioGroup rgLevel) {
    this.rootView = rootView;
    this.difficultyLevelLayout = difficultyLevelLayout;
    this.rbDifficultyLevel = rbDifficultyLevel;
    this.rgLevel = rgLevel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DifficultyLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters, but attachment waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_difficulty_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DifficultyLevelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This is assigned before id is set, so a root that is not a LinearLayout throws
      // ClassCastException here, before any lookup.
      LinearLayout difficultyLevelLayout = (LinearLayout) rootView;

      id = R.id.rbDifficultyLevel;
      RadioButton rbDifficultyLevel = (RadioButton) rootView.findViewById(id);
      if (rbDifficultyLevel == null) {
        break missingId;
      }

      id = R.id.rgLevel;
      RadioGroup rgLevel = (RadioGroup) rootView.findViewById(id);
      if (rgLevel == null) {
        break missingId;
      }

      return new DifficultyLevelItemBinding((LinearLayout) rootView, difficultyLevelLayout,
          rbDifficultyLevel, rgLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
