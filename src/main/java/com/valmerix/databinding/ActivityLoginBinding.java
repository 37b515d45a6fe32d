/*
 * Inflates R.layout.activity_login and holds its views as typed fields for LoginActivity. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

/**
 * Several field names differ from the layout IDs they are read from: facebookButtonCard comes from
 * cvFacebookButton, loginButton from btnLogin, forgotPasswordText from tvForgotPassword and
 * showPasswordIcon from ivShow. Callers use the field names, while errors report the ID names.
 */
public final class ActivityLoginBinding {
  @NonNull
  public final EditText emailField;

  @NonNull
  public final CardView facebookButtonCard;

  @NonNull
  public final TextView facebookButtonText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final CardView googleButtonCard;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginWithOtpText;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object bind received, returned by getRoot. All the public fields are views found
   * beneath it, or the root itself if it carries one of their IDs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView showPasswordIcon;

  @NonNull
  public final TextView signUpText;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailField,
      @NonNull CardView facebookButtonCard, @NonNull TextView facebookButtonText,
      @NonNull TextView forgotPasswordText, @NonNull CardView googleButtonCard,
      @NonNull TextView loginButton, @NonNull TextView loginWithOtpText,
      @NonNull EditText passwordField, @NonNull ProgressBar progressBar,
      @NonNull ImageView showPasswordIcon, @NonNull TextView signUpText) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.facebookButtonCard = facebookButtonCard;
    this.facebookButtonText = facebookButtonText;
    this.forgotPasswordText = forgotPasswordText;
    this.googleButtonCard = googleButtonCard;
    this.loginButton = loginButton;
    this.loginWithOtpText = loginWithOtpText;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.showPasswordIcon = showPasswordIcon;
    this.signUpText = signUpText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without parent-derived layout parameters
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // The inflater was told not to attach, so it returned the root. Adding it here attaches it
    // exactly once and still gives bind the root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // A break from any check below jumps past the return to the error path, carrying the current
    // id.
    missingId: {
      // Setting id before each lookup keeps it pointing at the view whose null check fails.
      id = R.id.emailField;
      EditText emailField = (EditText) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      // The cvFacebookButton ID fills the facebookButtonCard field. If it is missing, the error
      // names cvFacebookButton, not the field.
      id = R.id.cvFacebookButton;
      CardView facebookButtonCard = (CardView) rootView.findViewById(id);
      if (facebookButtonCard == null) {
        break missingId;
      }

      id = R.id.facebookButtonText;
      TextView facebookButtonText = (TextView) rootView.findViewById(id);
      if (facebookButtonText == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView forgotPasswordText = (TextView) rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.cvGoogleButton;
      CardView googleButtonCard = (CardView) rootView.findViewById(id);
      if (googleButtonCard == null) {
        break missingId;
      }

      // The cast is to TextView, so the layout may declare a TextView or any subclass of it, such
      // as Button, under btnLogin.
      id = R.id.btnLogin;
      TextView loginButton = (TextView) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.tvLoginWithOTP;
      TextView loginWithOtpText = (TextView) rootView.findViewById(id);
      if (loginWithOtpText == null) {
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

      // The ivShow ID fills showPasswordIcon, and it must be an ImageView or a subclass for the
      // cast to succeed.
      id = R.id.ivShow;
      ImageView showPasswordIcon = (ImageView) rootView.findViewById(id);
      if (showPasswordIcon == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView signUpText = (TextView) rootView.findViewById(id);
      if (signUpText == null) {
        break missingId;
      }

      // Reached only when all eleven IDs are found. The root is then cast to LinearLayout, which
      // throws ClassCastException if the layout root is another class.
      return new ActivityLoginBinding((LinearLayout) rootView, emailField, facebookButtonCard,
          facebookButtonText, forgotPasswordText, googleButtonCard, loginButton, loginWithOtpText,
          passwordField, progressBar, showPasswordIcon, signUpText);
    }
    // For example, if cvGoogleButton is the first absent view, the four earlier checks pass and
    // the message ends in id/cvGoogleButton, the ID name rather than googleButtonCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
