/*
 * Inflates R.layout.item_view_section_result and holds its views as typed fields for
 * SectionAdapter. inflate builds the tree and passes it to bind; bind looks up each view by ID and
 * throws a NullPointerException naming the first ID it cannot find.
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

/**
 * Instances exist only after every one of the eight TextView lookups in bind succeeds, so each
 * public field is non-null and fixed for the life of the object.
 */
public final class ItemViewSectionResultBinding {
  /**
   * Kept private and read through getRoot; typed as LinearLayout because bind casts the root it is
   * given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView fields are public and final, so callers set text on them directly but cannot swap
   * in another view.
   */
  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvIncorrect;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final TextView tvTimeTaken;

  @NonNull
  public final TextView tvUnattempted;

  /**
   * Private, so bind is the only way to build one; it stores the arguments without further checks.
   */
  private ItemViewSectionResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccuracy,
      @NonNull TextView tvCorrect, @NonNull TextView tvIncorrect, @NonNull TextView tvPercentage,
      @NonNull TextView tvScore, @NonNull TextView tvSectionName, @NonNull TextView tvTimeTaken,
      @NonNull TextView tvUnattempted) {
    this.rootView = rootView;
    this.tvAccuracy = tvAccuracy;
    this.tvCorrect = tvCorrect;
    this.tvIncorrect = tvIncorrect;
    this.tvPercentage = tvPercentage;
    this.tvScore = tvScore;
    this.tvSectionName = tvSectionName;
    this.tvTimeTaken = tvTimeTaken;
    this.tvUnattempted = tvUnattempted;
  }

  /**
   * Returns the same root object that was given to bind, which is the view a caller adds to a
   * container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent
    // and the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_section_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemViewSectionResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this fixed order, so if tvScore and tvUnattempted were both absent the
      // message would name tvScore, the earlier check.
      id = R.id.tvAccuracy;
      TextView tvAccuracy = (TextView) rootView.findViewById(id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      TextView tvCorrect = (TextView) rootView.findViewById(id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tvIncorrect;
      TextView tvIncorrect = (TextView) rootView.findViewById(id);
      if (tvIncorrect == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = (TextView) rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = (TextView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = (TextView) rootView.findViewById(id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      TextView tvTimeTaken = (TextView) rootView.findViewById(id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvUnattempted;
      TextView tvUnattempted = (TextView) rootView.findViewById(id);
      if (tvUnattempted == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups; a root that is not a LinearLayout
      // fails with ClassCastException instead.
      return new ItemViewSectionResultBinding((LinearLayout) rootView, tvAccuracy, tvCorrect,
          tvIncorrect, tvPercentage, tvScore, tvSectionName, tvTimeTaken, tvUnattempted);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvScore produces a
    // message ending in id/tvScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
