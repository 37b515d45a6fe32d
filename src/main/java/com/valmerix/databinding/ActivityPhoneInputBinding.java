/*
 * Gives direct field access to the views of the activity_phone_input screen: a country code
 * picker, a phone EditText, a done card, two linear sections and two labels. inflate builds the
 * hierarchy and passes its root to bind. bind searches for each child by id in order and
 * constructs the holder only when every one is present. Otherwise it throws NullPointerException
 * with the resource name of the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.hbb20.CountryCodePicker;

public final class ActivityPhoneInputBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under this id must be a CountryCodePicker, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final CardView cvDone;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final LinearLayout llPhoneSuccess;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final TextView tvHeader;

  private ActivityPhoneInputBinding(@NonNull RelativeLayout rootView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull CardView cvDone,
      @NonNull EditText etPhone, @NonNull LinearLayout llPhoneInput,
      @NonNull LinearLayout llPhoneSuccess, @NonNull TextView tvContinue,
      @NonNull TextView tvSubHeader,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.cvDone = cvDone;
    this.etPhone = etPhone;
    this.llPhoneInput = llPhoneInput;
    this.llPhoneSuccess = llPhoneSuccess;
    this.tvContinue = tvContinue;
    this.tvSubHeader = tvSubHeader;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so nothing is attached and no
    // parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Setting id before each search is what lets the error path know which lookup failed. Moving
      // a lookup ahead of its id assignment would report the previous view.
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.cvDone;
      CardView cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llPhoneInput;
      LinearLayout llPhoneInput = rootView.findViewById(id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.llPhoneSuccess;
      LinearLayout llPhoneSuccess = rootView.findViewById(id);
      if (llPhoneSuccess == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }
      // The RelativeLayout cast is applied to the root only after all seven children are found.
      // Any other root type throws ClassCastException here.
      return new ActivityPhoneInputBinding((RelativeLayout) rootView, countryCodePicker, cvDone,
          etPhone, llPhoneInput, llPhoneSuccess, tvContinue, tvSubHeader, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
