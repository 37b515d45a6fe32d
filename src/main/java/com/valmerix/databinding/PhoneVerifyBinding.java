/*
 * Inflates R.layout.phone_verify and holds its views as typed fields for PhoneVerifyActivity.
 * inflate builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;
import com.valmerix.R;

/**
 * Gives callers typed references to eleven views of the phone_verify layout and its LinearLayout
 * root, among them an EditText and a CountryCodePicker from the com.hbb20 library. Either inflate
 * overload builds the tree unattached, adds it to the parent only when asked, then passes the root
 * to bind; bind can also wrap a tree built elsewhere. bind resolves the IDs one by one and aborts
 * at the first absent one, so an instance exists only when every view is present with the expected
 * type. Three fields have names that differ from their IDs, which matters when reading the failure
 * message.
 */
public final class PhoneVerifyBinding {
  @NonNull
  public final ImageView bundleIconImage;

  @NonNull
  public final TextView bundleTitleText;

  @NonNull
  public final TextView continueButton;

  /**
   * bind casts the found view to this library class, so the layout must hold a CountryCodePicker
   * or a subclass under countryCodePicker.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  private PhoneVerifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView bundleIconImage,
      @NonNull TextView bundleTitleText, @NonNull TextView continueButton,
      @NonNull CountryCodePicker countryCodePicker, @NonNull TextView descriptionText,
      @NonNull TextView doneButton, @NonNull TextView headerText, @NonNull EditText phoneInput,
      @NonNull TextView skipButton, @NonNull ImageView statusImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.bundleIconImage = bundleIconImage;
    this.bundleTitleText = bundleTitleText;
    this.continueButton = continueButton;
    this.countryCodePicker = countryCodePicker;
    this.descriptionText = descriptionText;
    this.doneButton = doneButton;
    this.headerText = headerText;
    this.phoneInput = phoneInput;
    this.skipButton = skipButton;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the freshly inflated root whether or not it was attached, so the returned binding
    // is the same either way.
    return bind(root);
  }

  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a tree missing all of the IDs, for example one from another layout, is
      // reported as missing bundleIconImage.
      id = R.id.bundleIconImage;
      ImageView bundleIconImage = (ImageView) rootView.findViewById(id);
      if (bundleIconImage == null) {
        break missingId;
      }

      id = R.id.bundleTitleText;
      TextView bundleTitleText = (TextView) rootView.findViewById(id);
      if (bundleTitleText == null) {
        break missingId;
      }

      // The field is continueButton but the ID is tvContinue, so a failure here names tvContinue;
      // renaming the field leaves the lookup unchanged.
      id = R.id.tvContinue;
      TextView continueButton = (TextView) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = (CountryCodePicker) rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // doneButton is looked up under cvDone and cast to TextView, so the view with that ID must
      // be a TextView or a subclass such as Button.
      id = R.id.cvDone;
      TextView doneButton = (TextView) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      // Cast to EditText; a plain TextView under phoneInput throws ClassCastException here rather
      // than reaching the missing-ID path.
      EditText phoneInput = (EditText) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      // Same split as continueButton: the field skipButton reads the tvSkip ID, and that ID is
      // what the error reports.
      id = R.id.tvSkip;
      TextView skipButton = (TextView) rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = (ImageView) rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Arguments bind by position and seven of them are TextView, so swapping two of those
      // compiles yet stores views in the wrong fields; keep this list in the constructor's order.
      return new PhoneVerifyBinding((LinearLayout) rootView, bundleIconImage, bundleTitleText,
          continueButton, countryCodePicker, descriptionText, doneButton, headerText, phoneInput,
          skipButton, statusImage, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
