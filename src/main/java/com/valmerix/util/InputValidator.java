/*
 * Checks text fields on sign-in and profile screens. Each validate method runs its checks in order
 * and stops at the first failure. On a failure it shows a message dialog, moves the cursor to the
 * end of the field, focuses it and returns false. It returns true when every check passes. Some
 * failures also log analytics events when the host activity is a LoginActivity or an
 * EditProfileActivity.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class InputValidator {
    private final Activity activity;
    private final FirebaseAnalytics analytics;

    public InputValidator(Activity activity) {
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Returns false on every call, so callers can write return showError(...) to report failure in
     * one step.
     */
    private boolean showError(EditText field, String message) {
        CommonDialog.getInstance(activity).showDialog(null, message, activity.getString(R.string.okay), true, new CommonDialog.DialogCallback() {
            @Override
            public void onOkClick() {}
        });
        field.setSelection(field.getText().toString().length());
        field.setHovered(true);
        field.requestFocus();
        return false;
    }

    public boolean validateEmail(EditText emailField) {
        String email = emailField.getText().toString().trim();

        // Whitespace-only input counts as empty here and gets the empty-field message.
        if (isEmptyField(emailField)) {
            return showError(emailField, activity.getString(R.string.error_email_field_empty));
        }
        if (!TextUtils.isEmpty(email) && !email.matches(Patterns.EMAIL_ADDRESS.toString())) {
            // On the login screen, an invalid address opens a two-choice dialog instead. Its
            // positive button opens LoginOtpActivity for phone sign-in, and both buttons log the
            // same click event.
            if (activity instanceof LoginActivity) {
                analytics.logEvent("LoginScr_invalid_popup_view", null);
                CommonDialog2.getInstance(activity).showDialog(null,
                        activity.getString(R.string.error_invalid_email),
                        "Try with Phone Number",
                        "Try with another Email Id",
                        true, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {
                                analytics.logEvent("LoginScr_invalid_popup_click", null);
                            }

                            @Override
                            public void onPositiveClick() {
                                analytics.logEvent("LoginScr_invalid_popup_click", null);
                                activity.startActivity(new Intent(activity, LoginOtpActivity.class));
                            }
                        });
                emailField.setSelection(emailField.getText().toString().length());
                emailField.setHovered(true);
                emailField.requestFocus();
                return false;
            }
            return showError(emailField, activity.getString(R.string.error_invalid_email));
        }
        return true;
    }

    public boolean validateName(EditText nameField) {
        // Trims, folds runs of two or more spaces into one and runs of dots into one. The
        // capitalised result is written back into the field before any check, so the user sees the
        // cleaned text even when validation fails.
        String name = nameField.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");
        nameField.setText(AppUtils.capitalizeWords(name));

        if (isEmptyField(nameField)) {
            return showError(nameField, activity.getString(R.string.error_name_field_empty));
        }
        // Allows letters of any script, spaces, dots, apostrophes and hyphens, with 3 to 24
        // characters after cleanup. For example, "  jo   o'neil.. " becomes "jo o'neil.", which is
        // 10 characters, passes and shows as "Jo O'neil.".
        if (!TextUtils.isEmpty(name) && !name.matches("^[\\p{L} .'-]+$")) {
            return showError(nameField, activity.getString(R.string.error_name_special_number_character));
        }
        if (!TextUtils.isEmpty(name) && name.length() < 3) {
            return showError(nameField, activity.getString(R.string.error_name_two_character_long));
        }
        if (!TextUtils.isEmpty(name) && name.length() > 24) {
            return showError(nameField, activity.getString(R.string.error_name_twenty_four_character));
        }
        return true;
    }

    /**
     * Uses the same cleanup and character rules as validateName but caps the length at 12 and does
     * not write the text back. The isFirstName flag only chooses which empty-field message is
     * shown.
     */
    public boolean validateFirstOrLastName(EditText field, boolean isFirstName) {
        String name = field.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");

        if (isEmptyField(field)) {
            return showError(field, isFirstName ? activity.getString(R.string.error_first_name_field_empty) : activity.getString(R.string.error_last_name_field_empty));
        }
        if (!TextUtils.isEmpty(name) && !name.matches("^[\\p{L} .'-]+$")) {
            return showError(field, activity.getString(R.string.error_name_special_number_character));
        }
        if (!TextUtils.isEmpty(name) && name.length() < 3) {
            return showError(field, activity.getString(R.string.error_name_two_character_long));
        }
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            return showError(field, activity.getString(R.string.error_name_twelve_character));
        }
        return true;
    }

    /**
     * Measures the length after trimming. "  abc12 " counts as 5 characters and fails the
     * 6-character minimum.
     */
    public boolean validatePassword(EditText passwordField) {
        String password = passwordField.getText().toString().trim();

        if (isEmptyField(passwordField)) {
            if (activity instanceof LoginActivity) {
                analytics.logEvent("LoginScr_invalid_password_popup", null);
            }
            return showError(passwordField, activity.getString(R.string.error_password_field_empty));
        }
        if (!TextUtils.isEmpty(password) && password.length() < 6) {
            if (activity instanceof LoginActivity) {
                analytics.logEvent("LoginScr_invalid_password_popup", null);
            }
            return showError(passwordField, activity.getString(R.string.error_password_minimum_6_characters));
        }
        return true;
    }

    public boolean validatePhone(EditText phoneField) {
        String phone = phoneField.getText().toString().trim();

        if (isEmptyField(phoneField)) {
            return showError(phoneField, activity.getString(R.string.error_phone_number_field_empty));
        }
        // Checked against the Android Patterns.PHONE expression.
        if (!TextUtils.isEmpty(phone) && !phone.matches(Patterns.PHONE.toString())) {
            return showError(phoneField, activity.getString(R.string.error_invalid_phone_number));
        }
        return true;
    }

    /**
     * Empty input and input shorter than minLength after trimming both show the caller's message.
     * For example, with a minLength of 4, "abc" fails.
     */
    public boolean validateMinLength(EditText field, String errorMessage, int minLength) {
        String input = field.getText().toString().trim();
        if (TextUtils.isEmpty(input) || input.length() < minLength) {
            if (activity instanceof EditProfileActivity) {
                analytics.logEvent("MyProfile_Edit_Error_popup_view", null);
            }
            return showError(field, errorMessage);
        }
        return true;
    }

    public boolean isEmptyField(EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    public boolean validateNotEmpty(EditText field, String errorMessage) {
        if (field.getText().toString().trim().isEmpty()) {
            return showError(field, errorMessage);
        }
        return true;
    }
}
