/*
 * Wraps the report-question dialog layout, whose root is a ScrollView, exposing an EditText for
 * user input, a button row and two TextViews. bind looks up etUserInput, llButtonLayout, tvCancel
 * and tvReport in that order and builds the object only if all four exist. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class ReportQuizQuestionDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText userInputEdit;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView reportText;

  private ReportQuizQuestionDialogBinding(@NonNull ScrollView rootView,
      @NonNull EditText userInputEdit, @NonNull LinearLayout buttonLayout,
      @NonNull TextView cancelText, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.userInputEdit = userInputEdit;
    this.buttonLayout = buttonLayout;
    this.cancelText = cancelText;
    this.reportText = reportText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportQuizQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportQuizQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned View is its own root; parent, if given, only
    // supplies layout params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.dialog_report_quiz_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportQuizQuestionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id still set to the failing lookup, skipping the
    // constructor; e.g. a missing tvCancel stops before tvReport is searched.
    missingId: {
      id = R.id.etUserInput;
      EditText userInputEdit = rootView.findViewById(id);
      if (userInputEdit == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView reportText = rootView.findViewById(id);
      if (reportText == null) {
        break missingId;
      }

      // The root must be a ScrollView or the cast throws ClassCastException.
      return new ReportQuizQuestionDialogBinding((ScrollView) rootView, userInputEdit, buttonLayout,
          cancelText, reportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
