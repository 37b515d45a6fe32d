/*
 * Runs the sign-up screen. It collects first name, last name, email, password, gender and consent
 * to the terms, and recolours the create-account button as the form becomes valid. Submitting
 * either hands the form data to course selection or posts it to the sign-up API. On success it
 * saves the session and clears the task into the next screen. A parallel Google path launches the
 * sign-in intent, sends the account to the social-login endpoint with RxJava, and follows the same
 * routing. Default shared preferences carry the install referrer, a pending clicked link and
 * analytics flags between these steps. Pressing back shows an exit dialog instead of leaving.
 */
package com.valmerix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.databinding.SignUpBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.InputValidator;
import com.valmerix.util.LoginStateChecker;
import com.valmerix.util.UserSession;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One click handler serves the Google card, the login link, the create-account button and the
 * password eye icon, and dispatches by view id.
 */
public class NewSignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private FirebaseAnalytics analytics;
    /**
     * The main Google label and the copy inside the exit dialog, so progress text can reach
     * whichever one the user is looking at.
     */
    private TextView googleButtonText, dialogGoogleButtonText;
    private CardView googleButtonCard;
    private UserSession userSession;
    private InputValidator formValidator;
    private Vibrator vibrator;
    /**
     * The gender field is separate from the local of the same name built in the email sign-up. The
     * Google request sends this field. clickedLink is loaded once from preferences in onCreate.
     */
    private String gender = "", clickedLink, firstName = "";
    private Typeface latoTypeface;
    /**
     * Tracks whether the password is currently shown as plain text, flipped on each eye-icon tap.
     */
    private boolean passwordVisible;
    private CallbackManager callbackManager;
    private SharedPreferences prefs;
    private GoogleSignInClient googleSignInClient;
    private SignUpBinding binding;
    /**
     * Rebuilt on every back press. It is read by setGoogleButtonLabel and dismissed in onDestroy.
     */
    private AlertDialog exitDialog;
    /**
     * Ensures the "first field filled" analytics event fires at most once per activity instance,
     * however often the name is edited.
     */
    private boolean firstFieldFilledLogged;
    /**
     * Held so onDestroy can cancel an in-flight Google login and stop its callbacks touching views
     * that are gone.
     */
    private Disposable googleLoginDisposable;

    /**
     * Posts the form to the sign-up endpoint. It expects onClick to have validated every field and
     * checked a gender radio button first.
     */
    private void signUpWithEmail() {
        // Disabled to block duplicate submits while the request is in flight. Both the success and
        // failure callbacks enable it again.
        binding.createAccountButton.setEnabled(false);

        // Builds the registrationUrl text. With referrer "abc" and link "x" it gives "Referrer:
        // abc URL: x". With only a link it gives " URL: x", leading space included. With neither
        // it is empty.
        String referrer = prefs.getString("install_referrer", "");
        StringBuilder utm = new StringBuilder();
        if (!TextUtils.isEmpty(referrer)) {
            utm.append("Referrer: ");
            utm.append(referrer);
        }
        if (!TextUtils.isEmpty(clickedLink)) {
            utm.append(" URL: ");
            utm.append(clickedLink);
        }

        final String firstNameForAnalytics = binding.firstNameField.getText().toString().trim();
        final String emailForAnalytics = binding.emailField.getText().toString().trim();
        // Any checked id other than rbMale yields "F". That is only correct because onClick
        // refuses to submit with no gender selected.
        String gender = binding.genderGroup.getCheckedRadioButtonId() == R.id.rbMale ? "M" : "F";
        // FullName joins the trimmed first and last names with one space. The password is sent
        // untrimmed, exactly as typed.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", firstNameForAnalytics + " " + binding.lastNameField.getText().toString().trim())
                .add("Email", emailForAnalytics)
                .add("PhoneNumber", "")
                .add("Password", binding.passwordField.getText().toString())
                .add("Gender", gender)
                .add("AppVersion", 349)
                .add("registrationUrl", utm.toString())
                .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                .build();
        RestClient.getNewApiInterface().signUp(commonParams.getMap()).enqueue(new ResponseResolver<UserData>(this, true, false, "Signup", commonParams.toString()) {
            @Override
            public void success(final UserData data) {
                // Re-enabled before the response is inspected, so a rejected response below still
                // leaves the button usable.
                binding.createAccountButton.setEnabled(true);

                // Counts every successful HTTP response, including ones then rejected by the
                // id/token check below.
                int accountsCreated = prefs.getInt("accounts_created", 0);
                prefs.edit().putInt("accounts_created", accountsCreated + 1).apply();

                // A response without a positive user id and a non-empty token is treated as failed
                // sign-up. The warning dialog is shown and nothing is saved.
                if (data == null || data.getUserId() <= 0 || TextUtils.isEmpty(data.getToken())) {
                    CommonDialog.getInstance(NewSignUpActivity.this)
                            .show(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {
                                }
                            });
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uploads device information under the new token. It is posted to the UI
                        // thread rather than run inline.
                        AppUtils2.uploadDeviceInfo(NewSignUpActivity.this, data.getToken());
                    }
                });

                analytics.logEvent("SignUp_signup_successful", null);
                // Vibration is attempted only when the VIBRATE permission is held, so the call
                // cannot throw for lack of it.
                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    vibrator.vibrate(50);
                }
                // Resets the stored device-limit value to empty for the new account.
                prefs.edit().putString("infinity_device_limit", "").apply();
                AppUtils2.cancelLoginReminder(NewSignUpActivity.this);

                // The session is saved before navigating so the next screen can read the logged-in
                // user.
                UserSession.getInstance(NewSignUpActivity.this).saveUserData(data);

                // isShowCourses picks the destination. False sends the user to course selection
                // with the typed first name. True goes straight to the home screen.
                if (!data.isShowCourses()) {
                    final Intent i = new Intent(NewSignUpActivity.this, JoinNewCourseActivity.class);
                    i.putExtra("first_name", firstNameForAnalytics);
                    i.putExtra("is_first_time", true);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so back from the next
                    // screen cannot return to sign-up.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    final Intent i = new Intent(NewSignUpActivity.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                    // A link stored before sign-up is recorded with the new token and opened after
                    // home starts. Its preference key is then removed so a later launch does not
                    // replay it. The clickedLink field itself keeps its value.
                    if (!TextUtils.isEmpty(clickedLink)) {
                        Uri uri = Uri.parse(clickedLink);
                        AppUtils2.saveAppOpenLink2(NewSignUpActivity.this, clickedLink, data.getToken());
                        AppUtils2.handleDeepLink(uri, NewSignUpActivity.this, "");
                        prefs.edit().remove("clicked_link").apply();
                    }
                }
                finish();
            }

            @Override
            public void failure(APIError error) {
                // Status 402 offers to switch to the login screen with the entered email
                // prefilled. Any other failure just shows the server message.
                if (error.getStatusCode() == 402) {
                    CommonDialog2.getInstance(NewSignUpActivity.this)
                            .show(getString(R.string.error), error.getMessage(),
                                    getString(R.string.okay), getString(R.string.cancel), false,
                                    new CommonDialog2.ConfirmDialogListener() {
                                        @Override
                                        public void onNegativeClick() {
                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            startActivity(new Intent(NewSignUpActivity.this, LoginActivity.class)
                                                    .putExtra("email", emailForAnalytics));
                                            finish();
                                        }
                                    });
                } else {
                    CommonDialog.getInstance(NewSignUpActivity.this)
                            .show(getString(R.string.error), error.getMessage(), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {
                                }
                            });
                }
                // Runs after either dialog is shown, so the user can retry after any failure.
                binding.createAccountButton.setEnabled(true);
            }

        });
    }

    /**
     * Recomputes form validity after each edit, gender change or terms toggle. It only swaps the
     * button background (blue when valid, grey otherwise) and logs an event on every call. It
     * never enables or disables the button, so the real checks stay in onClick.
     */
    private void updateCreateAccountButton() {
        String email = binding.emailField.getText().toString().trim();
        String password = binding.passwordField.getText().toString().trim();
        // Names are trimmed, runs of spaces collapsed to one and runs of dots collapsed to one
        // before measuring. For example "  Jo..hn  " becomes "Jo.hn", length 5, which passes the 3
        // to 12 rule.
        String lastName = binding.lastNameField.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");
        String firstName = binding.firstNameField.getText().toString().trim().replaceAll("[ ]{2,}", " ").replaceAll("\\.+", ".");
        boolean isValid1 = !formValidator.isEmptyField(binding.emailField) && email.matches(Patterns.EMAIL_ADDRESS.toString());
        // The password length is measured after trimming, so "abc   " counts as 3 and fails the
        // minimum of 6.
        boolean isValid2 = !formValidator.isEmptyField(binding.passwordField) && password.length() >= 6;
        boolean isValid3 = !formValidator.isEmptyField(binding.firstNameField) && firstName.length() >= 3 && firstName.length() <= 12;
        boolean isValid4 = !formValidator.isEmptyField(binding.lastNameField) && lastName.length() >= 3 && lastName.length() <= 12;
        boolean isValid5 = binding.genderGroup.getCheckedRadioButtonId() != -1;
        boolean isValid6 = binding.termsCheckBox.isChecked();

        // Only the first name reaching validity triggers this one-time event.
        if(isValid3 && !firstFieldFilledLogged) {
            analytics.logEvent("SignupScr_first_filled", null);
            firstFieldFilledLogged = true;
        }
        if (isValid1 && isValid2 && isValid3 && isValid4 && isValid5 && isValid6) {
            binding.createAccountButton.setBackgroundResource(R.drawable.button_rounded_corner_google_blue_5dp);
            analytics.logEvent("SignupScr_create_ac_blue", null);
        } else {
            binding.createAccountButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
            analytics.logEvent("SignupScr_create_ac_grey", null);
        }
    }

    /**
     * Shows the progress dialog and starts the Google chooser with request code 810, the value
     * onActivityResult checks. The dialog is dismissed there on cancel or failure, or in the login
     * onError.
     */
    private void launchGoogleSignIn() {
        try {
            ProgressDialogHelper.show(this);
            startActivityForResult(googleSignInClient.getSignInIntent(), 810);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards against a null client, which is the case when Play Services were unavailable in
     * onCreate.
     */
    private void signOutGoogle() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
    }

    /**
     * Must run before super.onCreate and setContentView, because a window feature cannot be
     * requested once content exists.
     */
    private void setFullScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Parameters are unused. Picking a gender dismisses the keyboard and refreshes the button
     * colour.
     */
    private void onGenderChanged(RadioGroup radioGroup, int checkedId) {
        hideKeyboard();
        updateCreateAccountButton();
    }

    /**
     * Only checking the box is logged. Unchecking still refreshes the button colour.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            analytics.logEvent("SignupScr_tnc_agree", null);
        }
        updateCreateAccountButton();
    }

    /**
     * Writes to the exit dialog's Google label while that dialog is showing, and to the main label
     * otherwise.
     */
    private void setGoogleButtonLabel(String label) {
        if (dialogGoogleButtonText != null && exitDialog != null && exitDialog.isShowing()) {
            dialogGoogleButtonText.setText(label);
        } else {
            googleButtonText.setText(label);
        }
    }

    /**
     * Sends the Google account to the social-login endpoint and, on a valid response, saves the
     * session and routes like the email path. Any exception while building or subscribing is
     * caught and printed.
     */
    public void signUpWithGoogle(GoogleSignInAccount acct) {
        try {
            String email = acct.getEmail();
            String fname = acct.getGivenName();
            String lname = acct.getFamilyName();
            // photoUrl actually holds the account id and is sent as socialUserID. The real picture
            // address is imgUrl, which is empty when the account has no photo.
            String photoUrl = acct.getId();
            String imgUrl = (acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
            binding.progressBar.setVisibility(View.VISIBLE);
            setGoogleButtonLabel(getString(R.string.signin_up));
            // Pulses the main label's alpha between 0 and 1 every 500 ms, reversing with no end.
            // Only cancel() in onNext or onError stops it, and each of those then restores alpha
            // 1.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(googleButtonText, View.ALPHA, 0, 1);
            animator.setDuration(500);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();

            // Unlike the email path, only the install referrer is sent as registrationUrl. The
            // clicked link is not appended.
            String referrer = prefs.getString("install_referrer", "");
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", fname)
                    .add("last_name", lname)
                    .add("birthday_date", "")
                    .add("sex", gender)
                    .add("access_token", "")
                    .add("pic_big", imgUrl)
                    .add("socialUserID", photoUrl)
                    .add("userType", "g+")
                    .add("AppVersion", 349)
                    .add("registrationUrl", referrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .build();
            // The request runs on the io scheduler and results are delivered on the main thread,
            // so the callbacks below may touch views directly.
            RestClient.getNewApiInterfaceWithRxJava().socialLogin(commonParams.getMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<UserData>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    googleLoginDisposable = d;
                }

                @Override
                public void onNext(@NonNull final UserData data) {
                    binding.progressBar.setVisibility(View.GONE);
                    animator.cancel();
                    setGoogleButtonLabel("");
                    // An invalid id or empty token puts back the original label and full opacity,
                    // then shows the credentials warning without saving anything.
                    if (data.getUserId() <= 0 || TextUtils.isEmpty(data.getToken())) {
                        googleButtonText.setAlpha(1);
                        setGoogleButtonLabel(getString(R.string.sign_up_with_google));
                        CommonDialog.getInstance(NewSignUpActivity.this)
                                .show(getString(R.string.warning), getString(R.string.error_credentials),
                                        getString(R.string.ok), false,
                                        new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {
                                            }
                                        });
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.uploadDeviceInfo(NewSignUpActivity.this, data.getToken());
                        }
                    });
                    // isFirstTime of 1 marks a newly created account. Only then is the sign-up
                    // success event logged, while returning users are just logged in.
                    if (data.getIsFirstTime() == 1) {
                        analytics.logEvent("Google_signup_successful", null);
                    }
                    AppUtils2.cancelLoginReminder(NewSignUpActivity.this);

                    if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                        vibrator.vibrate(50);
                    }
                    userSession.saveUserData(data);
                    prefs.edit().putString("infinity_device_limit", "").apply();
                    // The 200 ms delay lets the success label show before navigation. The Handler
                    // is created on the main thread, where onNext runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            googleButtonText.setAlpha(1);
                            setGoogleButtonLabel(getString(R.string.success_));

                            if (!data.isShowCourses()) {
                                final Intent i = new Intent(NewSignUpActivity.this, JoinNewCourseActivity.class);

                                // Takes the first space-separated word of the server's name. "Ana
                                // Maria" gives "Ana", and a single word such as "Ana" is used
                                // whole.
                                String userName = data.getName();
                                if (userName.split(" ").length > 1) {
                                    firstName = userName.split(" ")[0];
                                } else {
                                    firstName = userName;
                                }
                                i.putExtra("first_name", firstName);
                                i.putExtra("is_first_time", true);

                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            } else {
                                final Intent i = new Intent(NewSignUpActivity.this, HomeActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                // The stored link is opened and its preference removed, but unlike
                                // the email path it is not also saved with the token.
                                if (!TextUtils.isEmpty(clickedLink)) {
                                    Uri uri = Uri.parse(clickedLink);
                                    AppUtils2.handleDeepLink(uri, NewSignUpActivity.this,"");
                                    prefs.edit().remove("clicked_link").apply();
                                }
                            }
                            finish();
                        }
                    }, 200);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Dismisses the progress dialog shown by launchGoogleSignIn, stops the pulse
                    // and restores the button so the user can retry.
                    ProgressDialogHelper.dismiss();
                    Toast.makeText(NewSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    binding.progressBar.setVisibility(View.GONE);
                    animator.cancel();
                    googleButtonText.setAlpha(1);
                    setGoogleButtonLabel(getString(R.string.sign_up_with_google));
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no view has focus, since a window token is needed to hide the soft
     * keyboard.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Every result is forwarded to the Facebook callback manager first. Only request code 810,
     * from launchGoogleSignIn, is handled here.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 810) {
            // A null result returns immediately, without a toast or dismissing the progress
            // dialog.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                // Success hands the account to signUpWithGoogle. Cancellation and any other status
                // each show a toast and close the progress dialog.
                signUpWithGoogle(acct);
            } else if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                ProgressDialogHelper.dismiss();
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                ProgressDialogHelper.dismiss();
            }
        }
    }

    /**
     * Back never closes the screen directly, because super is not called. It builds a fresh exit
     * dialog offering Google sign-in or quitting, and only the quit text finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DialogSliderBackBinding dialogSliderBackBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View dialogview = dialogSliderBackBinding.getRoot();
        // Stored so setGoogleButtonLabel can show progress text inside this dialog while it is
        // open.
        dialogGoogleButtonText = dialogview.findViewById(R.id.tvDialogGoogleButton);
        dialogSliderBackBinding.googleButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginScr_exit_popup_google", null);
                // Clicks the main Google card so the same preference write, analytics and
                // LoginStateChecker gate in onClick apply.
                googleButtonCard.performClick();
            }
        });

        dialogSliderBackBinding.exitText.setText(R.string.cancel);
        dialogSliderBackBinding.exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginScr_exit_popup_quit", null);
                finish();
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setView(dialogview)
                .setCancelable(true);

        exitDialog = dialog.create();
        try {
            // Showing a dialog on a finishing or destroyed activity would fail, so it is skipped
            // then. Any other show-time exception is swallowed.
            if (!this.isFinishing() && !isDestroyed()) {
                analytics.logEvent("LoginScr_exit_popup_view", null);
                exitDialog.show();
                if (exitDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background inset by 20 pixels lets the custom layout's own
                    // shape show with a margin around it.
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    exitDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cvGoogleButton) {
            prefs.edit().putString("home_method", "google").apply();
            analytics.logEvent("SignupScr_google_button_click", null);
            // Google sign-in starts only when LoginStateChecker allows it. Otherwise the click
            // records the method and event and nothing else.
            if (LoginStateChecker.getInstance(this).canProceed()) {
                launchGoogleSignIn();
            }
        } else if (view.getId() == R.id.tvLogin){
            prefs.edit().putString("home_method", "login").apply();
            analytics.logEvent("SignupScr_already_login_click", null);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if(view.getId() == R.id.btnSignUp){
            // The validators short-circuit in order: first name, last name, email, password. The
            // first failing field stops the check, so only its error appears.
            if(formValidator.validateFirstOrLastName(binding.firstNameField, true)  && formValidator.validateFirstOrLastName(binding.lastNameField, false) && formValidator.validateEmail(binding.emailField) && formValidator.validatePassword(binding.passwordField)) {
                // Gender and then terms are checked only after the text fields pass, each
                // reporting through its own dialog.
                if (binding.genderGroup.getCheckedRadioButtonId() == -1) {
                    CommonDialog.getInstance(this)
                            .show(null, getString(R.string.error_gender_select), getString(R.string.okay),
                                    true, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onOkClick() {
                                        }
                                    });
                } else if(!binding.termsCheckBox.isChecked()) {
                    CommonDialog.getInstance(this)
                            .show(null, "Please accept the Terms and Conditions to proceed further", getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {

                                }
                            });
                } else {
                    hideKeyboard();
                    // Either pick a course first and pass the sign-up data along, or sign up directly
                    if (AppUtils.shouldChooseCourseFirst()) {
                        // In this branch no request is made here. All form values, the raw
                        // password included, travel as extras, and this activity stays on the
                        // stack.
                        Intent i = new Intent(this, JoinNewCourseActivity.class);
                        i.putExtra("is_first_time", true);
                        i.putExtra("first_name", binding.firstNameField.getText().toString().trim());
                        i.putExtra("last_name", binding.lastNameField.getText().toString().trim());
                        i.putExtra("email_address", binding.emailField.getText().toString().trim());
                        i.putExtra("password", binding.passwordField.getText().toString());
                        i.putExtra("gender", binding.genderGroup.getCheckedRadioButtonId() == R.id.rbMale ? "M" : "F");
                        startActivity(i);
                    } else {
                        signUpWithEmail();
                    }
                }
            }
        } else if(view.getId() == R.id.ivShow) {
            // Toggles between plain text and password input and swaps the eye icon to match.
            if (!passwordVisible) {
                passwordVisible = true;
                binding.showPasswordIcon.setImageResource(R.drawable.ic_eye_hide);
                binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                passwordVisible = false;
                binding.showPasswordIcon.setImageResource(R.drawable.ic_eye);
                binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can replace the field's typeface, so the Lato font is
            // applied again after each toggle.
            binding.passwordField.setTypeface(latoTypeface);
            try {
                // Moves the cursor to the end of the trimmed text. Any exception from the
                // selection call is ignored.
                binding.passwordField.setSelection(binding.passwordField.getText().toString().trim().length());
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because the no-title feature must be requested before
        // content is attached.
        setFullScreen();
        super.onCreate(savedInstanceState);

        binding = SignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        callbackManager = CallbackManager.Factory.create();
        userSession = new UserSession(this);
        formValidator = new InputValidator(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The pending link is read once here. Later removals of the preference key do not change
        // this field.
        clickedLink = prefs.getString("clicked_link", "");

        latoTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        binding.termsText.setText(AppUtils2.toSpanned(getString(R.string.terms_and_conditions)));
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        googleButtonText = findViewById(R.id.tvGoogleButton);
        TextView loginText = findViewById(R.id.tvLogin);
        googleButtonCard = findViewById(R.id.cvGoogleButton);
        // Masking with 0xffffff drops the alpha byte so a six-digit hex colour is formatted. An
        // opaque 0xFF3F51B5 becomes "#3f51b5" in the font tag.
        loginText.setText(AppUtils2.toSpanned("Already have an account? <font color='" + String.format("#%06x", ContextCompat.getColor(this, R.color.colorPrimary) & 0xffffff) + "'><b>Sign In</b></font>"));

        ImageView logo = findViewById(R.id.ivLogo);
        String darkMode = AppUtils2.getDarkMode(this);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The logo gets a white background when either the app's own dark-mode setting or the
        // system night mode is on.
        if (darkMode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            logo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Email input passes both the space and symbol filters, while the password passes only the
        // symbol filter.
        binding.emailField.setFilters(new InputFilter[]{AppUtils.spaceFilter, AppUtils.symbolFilter});
        binding.passwordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        // Each text field's watcher refreshes the button colour after every change.
        binding.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCreateAccountButton();
            }
        });

        binding.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCreateAccountButton();
            }
        });
        binding.firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCreateAccountButton();
                // A trailing space moves focus on to the last name field
                if (editable != null && editable.length() > 0) {
                    char check = editable.charAt(editable.length() - 1);
                    if (check == ' ') {
                        // Besides moving focus, the first name's IME action is switched to "next".
                        binding.firstNameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        binding.lastNameField.requestFocus();
                        Toast.makeText(NewSignUpActivity.this, "Enter Pressed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        binding.lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCreateAccountButton();
            }
        });

        // Gender and terms changes route to helpers that refresh the button state.
        binding.genderGroup.setOnCheckedChangeListener((radioGroup, i) -> onGenderChanged(radioGroup, i));
        binding.termsCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onTermsCheckedChanged(compoundButton, b));
        // The keyboard's Done action on the password field clicks the create-account button, so it
        // goes through the same onClick validation as a tap.
        binding.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.createAccountButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Without Play Services the Google card is hidden and googleSignInClient stays null.
        if(AppUtils2.checkPlayServices(this)) {
            // The web client ID is picked by version number
            int versionNumber = Integer.parseInt("50");
            // Tracing "50": it is not 40 to 43, so the default branch runs. It is above 46, so the
            // common web client ID is requested.
            switch (versionNumber) {
                case 40:
                case 41:
                case 42:
                case 43:
                    googleSignInClient = GoogleSignIn.getClient( this,
                            new GoogleSignInOptions
                                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestProfile()
                                    .requestEmail()
                                    .requestIdToken("YOUR_COMMON_WEB_CLIENT_ID.apps.googleusercontent.com")
                                    .build());
                    break;
                default:
                    if (versionNumber <= 46) {
                        googleSignInClient = GoogleSignIn.getClient(this,
                                new GoogleSignInOptions
                                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestProfile()
                                        .requestEmail()
                                        .requestIdToken("YOUR_RELEASE_WEB_CLIENT_ID.apps.googleusercontent.com")
                                        .build());
                    } else {
                        googleSignInClient = GoogleSignIn.getClient(this,
                                new GoogleSignInOptions
                                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestProfile()
                                        .requestEmail()
                                        .requestIdToken("YOUR_COMMON_WEB_CLIENT_ID.apps.googleusercontent.com")
                                        .build());
                    }
            }
        } else {
            googleButtonCard.setVisibility(View.GONE);
        }
        // The listener is attached even when the card is hidden, which is harmless because a gone
        // view receives no taps.
        googleButtonCard.setOnClickListener(this);
        binding.createAccountButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        binding.showPasswordIcon.setOnClickListener(this);
        // The screen-view event is logged once setup has finished.
        analytics.logEvent("SignupScr_view", null);
    }

    /**
     * Dismissing the dialog avoids a leaked window. Disposing the subscription stops a pending
     * Google login from delivering to destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (googleLoginDisposable != null) {
            googleLoginDisposable.dispose();
        }
    }

    /**
     * Signs the Google client out every time the screen stops, so a later sign-in starts from a
     * fresh account choice rather than a cached account.
     */
    @Override
    protected void onStop() {
        super.onStop();
        signOutGoogle();
    }
}
