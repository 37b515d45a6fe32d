/*
 * Inflates R.layout.sign_up and holds its views as typed fields for NewSignUpActivity. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

/**
 * Holds the sign_up views that bind has already found, so each public field is final and non-null
 * for the life of the object; a caller that wants a new view tree must inflate or bind again.
 */
public final class SignUpBinding {
  /**
   * Filled from R.id.btnSignUp, so this field's name does not match its layout ID; it is typed as
   * a TextView, not a Button.
   */
  @NonNull
  public final TextView createAccountButton;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText firstNameField;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final EditText lastNameField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The layout root itself, cast to LinearLayout in bind; if sign_up's root were any other type,
   * the cast would throw ClassCastException instead of the missing-ID error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.ivShow, the second field whose name differs from its layout ID.
   */
  @NonNull
  public final ImageView showPasswordIcon;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsText;

  /**
   * Private, so the only way to build one is through bind, which passes every view only after all
   * of them were found.
   */
  private SignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView createAccountButton,
      @NonNull EditText emailField, @NonNull EditText firstNameField,
      @NonNull RadioGroup genderGroup, @NonNull EditText lastNameField,
      @NonNull EditText passwordField, @NonNull ProgressBar progressBar,
      @NonNull ImageView showPasswordIcon, @NonNull CheckBox termsCheckBox,
      @NonNull TextView termsText) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.genderGroup = genderGroup;
    this.lastNameField = lastNameField;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.showPasswordIcon = showPasswordIcon;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The same object that was passed to bind, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller gets a detached tree and must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sign_up, parent, false);
    // Attaching here, rather than passing attachToParent to LayoutInflater, keeps the inflated
    // root as the value passed to bind; LayoutInflater would return the parent when asked to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws with the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookup order decides which ID the error names: if both emailField and termsText are
    // missing, the block breaks at emailField and termsText is never searched.
    missingId: {
      id = R.id.btnSignUp;
      TextView createAccountButton = (TextView) rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = (EditText) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      EditText firstNameField = (EditText) rootView.findViewById(id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.genderGroup;
      RadioGroup genderGroup = (RadioGroup) rootView.findViewById(id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      EditText lastNameField = (EditText) rootView.findViewById(id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = (EditText) rootView.findViewById(id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivShow;
      ImageView showPasswordIcon = (ImageView) rootView.findViewById(id);
      if (showPasswordIcon == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      CheckBox termsCheckBox = (CheckBox) rootView.findViewById(id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = (TextView) rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      return new SignUpBinding((LinearLayout) rootView, createAccountButton, emailField,
          firstNameField, genderGroup, lastNameField, passwordField, progressBar, showPasswordIcon,
          termsCheckBox, termsText);
    }
    // getResourceName returns the full "package:id/name" form, so a missing termsText gives a
    // message ending in "id/termsText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
