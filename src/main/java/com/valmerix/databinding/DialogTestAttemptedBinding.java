/*
 * Inflates R.layout.dialog_test_attempted and holds its views as typed fields for
 * StartQuizCallback. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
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

public final class DialogTestAttemptedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttemptAgain;

  @NonNull
  public final TextView tvViewResult;

  private DialogTestAttemptedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAttemptAgain, @NonNull TextView tvViewResult) {
    this.rootView = rootView;
    this.tvAttemptAgain = tvAttemptAgain;
    this.tvViewResult = tvViewResult;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestAttemptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestAttemptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_test_attempted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestAttemptedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvAttemptAgain;
      TextView tvAttemptAgain = (TextView) rootView.findViewById(id);
      if (tvAttemptAgain == null) {
        break missingId;
      }

      id = R.id.tvViewResult;
      TextView tvViewResult = (TextView) rootView.findViewById(id);
      if (tvViewResult == null) {
        break missingId;
      }

      return new DialogTestAttemptedBinding((LinearLayout) rootView, tvAttemptAgain, tvViewResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
