/*
 * Inflates R.layout.login_otp and holds its views as typed fields for LoginOtpActivity. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class LoginOtpBinding {
  @NonNull
  public final TextView backText;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendButton;

  private LoginOtpBinding(@NonNull LinearLayout rootView, @NonNull TextView backText,
      @NonNull CountryCodePicker countryCodePicker, @NonNull EditText phoneEditText,
      @NonNull ProgressBar progressView, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.backText = backText;
    this.countryCodePicker = countryCodePicker;
    this.phoneEditText = phoneEditText;
    this.progressView = progressView;
    this.sendButton = sendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvBack;
      TextView backText = (TextView) rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = (CountryCodePicker) rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = (EditText) rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = (ProgressBar) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView sendButton = (TextView) rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      return new LoginOtpBinding((LinearLayout) rootView, backText, countryCodePicker,
          phoneEditText, progressView, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
