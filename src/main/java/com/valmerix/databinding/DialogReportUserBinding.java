/*
 * Binds the dialog_report_user layout to an EditText, two TextViews and its root LinearLayout.
 * bind looks up etUserInput, tvCancel and tvReport in that order and throws NullPointerException
 * naming the first ID it does not find. rootLayout needs no lookup, because it is the root itself.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogReportUserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUserInput;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReport;

  private DialogReportUserBinding(@NonNull LinearLayout rootView, @NonNull EditText etUserInput,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvCancel, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.etUserInput = etUserInput;
    this.rootLayout = rootLayout;
    this.tvCancel = tvCancel;
    this.tvReport = tvReport;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the returned binding always wraps the
    // layout's root, never parent.
    View root = inflater.inflate(R.layout.dialog_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etUserInput;
      EditText etUserInput = rootView.findViewById(id);
      if (etUserInput == null) {
        break missingId;
      }

      // rootLayout is the root view itself, not a found child, so it and getRoot() return the same
      // object and this step cannot fail on absence. A root that is not a LinearLayout throws
      // ClassCastException here, before tvCancel is looked up.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      return new DialogReportUserBinding((LinearLayout) rootView, etUserInput, rootLayout, tvCancel,
          tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
