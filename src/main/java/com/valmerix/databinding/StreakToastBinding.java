/*
 * Inflates R.layout.streak_toast and holds its views as typed fields for AppUtils2,
 * QuizResultFragment. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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

public final class StreakToastBinding {
  @NonNull
  public final TextView headingText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView ivStreakIcon;

  @NonNull
  public final TextView pointsText;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvLevelText;

  private StreakToastBinding(@NonNull LinearLayout rootView, @NonNull TextView headingText,
      @NonNull ImageView iconImage, @NonNull ImageView ivStreakIcon, @NonNull TextView pointsText,
      @NonNull TextView tvHeading, @NonNull TextView tvLevelText) {
    this.rootView = rootView;
    this.headingText = headingText;
    this.iconImage = iconImage;
    this.ivStreakIcon = ivStreakIcon;
    this.pointsText = pointsText;
    this.tvHeading = tvHeading;
    this.tvLevelText = tvLevelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreakToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreakToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.streak_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreakToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headingText;
      TextView headingText = (TextView) rootView.findViewById(id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ivStreakIcon;
      ImageView ivStreakIcon = (ImageView) rootView.findViewById(id);
      if (ivStreakIcon == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextView pointsText = (TextView) rootView.findViewById(id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = (TextView) rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLevelText;
      TextView tvLevelText = (TextView) rootView.findViewById(id);
      if (tvLevelText == null) {
        break missingId;
      }

      return new StreakToastBinding((LinearLayout) rootView, headingText, iconImage, ivStreakIcon,
          pointsText, tvHeading, tvLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
