/*
 * Inflates R.layout.incorrect_dialog and holds its views as typed fields for QuizResultFragment.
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

public final class IncorrectDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttemptIncorrect;

  @NonNull
  public final TextView tvViewSolutions;

  private IncorrectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAttemptIncorrect, @NonNull TextView tvViewSolutions) {
    this.rootView = rootView;
    this.tvAttemptIncorrect = tvAttemptIncorrect;
    this.tvViewSolutions = tvViewSolutions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncorrectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncorrectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.incorrect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncorrectDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvAttemptIncorrect;
      TextView tvAttemptIncorrect = (TextView) rootView.findViewById(id);
      if (tvAttemptIncorrect == null) {
        break missingId;
      }

      id = R.id.tvViewSolutions;
      TextView tvViewSolutions = (TextView) rootView.findViewById(id);
      if (tvViewSolutions == null) {
        break missingId;
      }

      return new IncorrectDialogBinding((LinearLayout) rootView, tvAttemptIncorrect,
          tvViewSolutions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
