/*
 * Lets a signed-in user set a new password. On submit the two filtered fields are read and
 * trimmed, and validatePasswords checks them in a fixed order, showing one dialog for the first
 * rule broken. Only when every check passes is the new password sent through RestClient with the
 * stored token. On status 200 the cached UserData is marked as having a password and saved back
 * through UserSession, a local "password_set" broadcast is sent, and the activity finishes with
 * RESULT_OK. The back button and the submit button share the activity's single onClick, which
 * tells them apart by view id.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordField;
    private EditText confirmPasswordField;
    private UserSession sessionManager;
    /**
     * Loaded from UserSession in onCreate; it supplies the request token and is updated and saved
     * again after a successful call.
     */
    private UserData userData;

    /**
     * The checks run in order and stop at the first failure, each showing a dialog with only an
     * okay button: empty password, password under six characters, empty confirmation, confirmation
     * under six, then mismatch. For example, "abc12" fails the length rule before the confirmation
     * is looked at, while "abc123" against "ABC123" fails because the comparison respects case.
     */
    private boolean validatePasswords(String password, String confirmPassword) {
        if (password.isEmpty()) {
            CommonDialog.getInstance(this)
                    .showDialog(null, getString(R.string.please_enter_new_password), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() { }
                    });
            return false;
        }
        // Six characters are the minimum after trimming, which matches the message about needing
        // more than five characters.
        if (password.length() < 6) {
            CommonDialog.getInstance(this)
                    .showDialog(null, getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() { }
                    });
            return false;
        }
        if (confirmPassword.isEmpty()) {
            CommonDialog.getInstance(this)
                    .showDialog(null, getString(R.string.please_re_enter_new_password), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() { }
                    });
            return false;
        }
        if (confirmPassword.length() < 6) {
            CommonDialog.getInstance(this)
                    .showDialog(null, getString(R.string.must_be_greater_than_5_character), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() { }
                    });
            return false;
        }
        if (!password.equals(confirmPassword)) {
            CommonDialog.getInstance(this)
                    .showDialog(null, getString(R.string.password_mismatch), getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() { }
                    });
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnSetPassword: {
                // Both values are trimmed, so surrounding spaces never count toward the length
                // checks and are never sent.
                String password = passwordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();

                if (validatePasswords(password, confirmPassword)) {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token",userData.getToken())
                            .add("apiKey","YOUR_API_KEY")
                            .add("newPassword",password)
                            .build();
                    RestClient.getNewApiInterface().addPassword(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this,"Add_Password",commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            // The server's message is shown for every successful response whatever
                            // its status, but only status 200 changes any state.
                            Toast.makeText(SetPasswordActivity.this, statusMessage.getMessage(), Toast.LENGTH_LONG).show();
                            if (statusMessage.getStatus() == 200){
                                userData.setPasswordSet(true);
                                // The session is saved before the broadcast goes out, so it
                                // already holds the updated flag when "password_set" is sent.
                                sessionManager.saveUserData(userData);
                                Intent intent = new Intent("password_set");
                                LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(intent);

                                // RESULT_OK tells a caller that started this screen for a result
                                // that the password was set; leaving through the back button sets
                                // no result.
                                setResult(RESULT_OK);
                                SetPasswordActivity.this.finish();
                            }
                        }

                        @Override
                        public void failure(APIError error) { }
                    });
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_set_password);

        sessionManager = new UserSession(this);
        // Must be loaded here, because onClick reads its token when the user submits.
        userData=sessionManager.getUserData();

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.set_password);
        findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        Button submitBtn = findViewById(R.id.btnSetPassword);

        passwordField = findViewById(R.id.etPassword);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);

        // setFilters replaces any filters from the layout, so both fields run typed text only
        // through AppUtils.symbolFilter before it reaches validation.
        passwordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        confirmPasswordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        passwordField.setTypeface(Typeface.DEFAULT);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        ivBackButton.setVisibility(View.VISIBLE);
        // Both clickable views go to this activity's onClick, which switches on their ids.
        ivBackButton.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }
}
