/*
 * Lets a signed-in user change their password, or go to the forgot-password screen instead.
 * onCreate binds the three password fields, applies AppUtils.symbolFilter to each and routes all
 * three buttons to onClick. On submit, the trimmed inputs go through validatePasswords, which
 * stops at the first problem with an alert, before the change request is sent with the session
 * token. A successful reply shows the server's message and closes the screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only in onClick for the change button; the values are trimmed before validation and
     * sending.
     */
    private EditText oldPasswordField, newPasswordField, confirmPasswordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_change_password);

        TextView toolbarTitle = findViewById(R.id.tvTitle);
        // The title text is set but hidden and the toolbar is made transparent, so the toolbar
        // shows no title.
        toolbarTitle.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.change_password);
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        TextView sendEmailButton = findViewById(R.id.tvChangePasswordEmail);
        ImageView backButton = findViewById(R.id.ivBackButton);
        Button changePasswordButton = findViewById(R.id.btnChangePassword);
        oldPasswordField = findViewById(R.id.etOldPassword);
        newPasswordField = findViewById(R.id.etPassword);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);
        oldPasswordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        newPasswordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        confirmPasswordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});

        oldPasswordField.setTypeface(Typeface.DEFAULT);
        newPasswordField.setTypeface(Typeface.DEFAULT);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnChangePassword:
                // Trimmed first, so spaces around a password are dropped: "  abc12 " is checked
                // and sent as abc12, five characters, and fails the length check.
                String oldPassword = oldPasswordField.getText().toString().trim();
                String password = newPasswordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();
                if (validatePasswords(oldPassword, password, confirmPassword)) {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", UserSession.getInstance(this).getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("oldPassword", oldPassword)
                            .add("newPassword", password)
                            .build();
                    // Failure does nothing here; the screen stays open with the fields as typed.
                    RestClient.getNewApiInterface().changePassword(commonParams.getMap()).enqueue(new ResponseResolver<String>(this, true, true, "ChangePassword", commonParams.toString()) {
                        @Override
                        public void failure(APIError error) {
                        }


                        @Override
                        public void success(String message) {
                            Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return;
                }
                return;
            case R.id.tvChangePasswordEmail:
                UserSession session = new UserSession(this);
                // Falls back to an empty email when the session has no user, and this screen
                // finishes so that back returns past it.
                String email = session.getUser() != null ? session.getUser().getEmail() : "";
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("user_email", email);
                startActivity(intent);
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Checks in a fixed order and returns false at the first failure after showing its alert: old
     * empty, new empty, new under six characters, confirm empty, confirm under six, then mismatch.
     * It returns true only when all checks pass and new equals confirm. Example: old "x", new
     * "secret1", confirm "secret2" passes every length check and fails at the mismatch.
     */
    private boolean validatePasswords(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.isEmpty()) {
            // Each alert's OK callback is empty; the user edits the field and submits again.
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.please_enter_old_password), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        } else if (newPassword.isEmpty()) {
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.please_enter_new_password), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        } else if (newPassword.length() < 6) {
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        } else if (confirmPassword.isEmpty()) {
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.please_re_enter_new_password), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        } else if (confirmPassword.length() < 6) {
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        } else if (newPassword.equals(confirmPassword)) {
            return true;
        } else {
            CommonDialog.getInstance(this).showAlert(null, getString(R.string.password_mismatch), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                }
            });
            return false;
        }
    }
}
