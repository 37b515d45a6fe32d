/*
 * Inflates R.layout.activity_forgot_password and holds its views as typed fields for
 * ForgotPasswordActivity. inflate builds the tree and passes it to bind; bind looks up each view by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;
import com.valmerix.R;

public final class ActivityForgotPasswordBinding {
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend,
      @NonNull CountryCodePicker countryCodePicker, @NonNull EditText etEmail,
      @NonNull EditText etPhone, @NonNull ProgressBar progressBar, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.countryCodePicker = countryCodePicker;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.progressBar = progressBar;
    this.tvBack = tvBack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = (TextView) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = (CountryCodePicker) rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((LinearLayout) rootView, btnSend, countryCodePicker,
          etEmail, etPhone, progressBar, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
