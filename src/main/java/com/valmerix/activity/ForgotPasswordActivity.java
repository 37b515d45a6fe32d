/*
 * Lets a user regain access to an account by phone OTP or by email reset, with Google sign-in
 * offered in a dialog that appears on back press. Submitting goes to the phone path when the phone
 * field is non-empty and to the email path otherwise. A successful OTP request opens
 * OTPInputActivity, while the email reset shows the server's message in a dialog. The Google
 * button starts sign-in, and the result returns to onActivityResult under request code 810.
 * handleGoogleAccount then posts a social login, saves the session and routes to
 * JoinNewCourseActivity or HomeActivity. onCreate must run first because it sets the binding,
 * prefs, analytics, validator, vibrator and Google client that the other methods rely on.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityForgotPasswordBinding;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.StatusMessage;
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
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Acts as its own click listener: onClick dispatches tvBack and btnSend by view id.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ActivityForgotPasswordBinding binding;
    private UserSession userSession;
    /**
     * Set to this in onCreate; updateSubmitButton reads resources through it.
     */
    Activity hostActivity;

    /**
     * Rebuilt on every back press that shows the slider, and kept so onDestroy can dismiss the
     * latest one.
     */
    private AlertDialog exitDialog;
    private InputValidator validator;

    private FirebaseAnalytics analytics;
    /**
     * Filled only after a Google login that routes to JoinNewCourseActivity, with the first word
     * of the user's name.
     */
    private String firstName = "";
    /**
     * Guards the one-time "email filled" analytics event, so it is logged at most once per
     * activity instance.
     */
    private boolean emailFilledLogged;
    private SharedPreferences prefs;
    /**
     * Null until onBackPressed inflates the slider dialog, which is why setDialogText checks it.
     */
    private DialogSliderBackBinding dialogBinding;
    /**
     * Holds the "user_email" extra, or "" when absent; when it is non-empty the field is prefilled
     * and back press leaves the screen directly.
     */
    private String userEmail;
    private Vibrator vibrator;
    /**
     * Captured in onSubscribe so onDestroy can dispose it, which stops a late response from
     * launching OTPInputActivity.
     */
    private Disposable otpRequest;

    /**
     * Sends the phone number, country code and the app signature hash from
     * AppUtils2.getAppSignature; the request runs on the io scheduler and the response is handled
     * on the main thread.
     */
    private void sendOtpForLogin(String mobileNumber, String countryCode) {

        String hashKeyForuser = AppUtils2.getAppSignature(this);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", "")
                .add("phoneNumber", mobileNumber)
                .add("countryCode", countryCode)
                .add("hashKey", hashKeyForuser)
                .build();
        RestClient.getNewApiInterfaceWithRxJava().generateOTPForLogin(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StatusMessage>() {
            @Override
            public void onSubscribe(Disposable d) {
                otpRequest = d;
            }

            @Override
            public void onNext(StatusMessage  response) {
                // Only status 200 opens the OTP screen, with the forgotPassword flag set so that
                // screen can tell this flow apart.
                if(response.getStatus()==200){
                    Intent intent=new Intent(ForgotPasswordActivity.this, OTPInputActivity.class);
                    intent.putExtra("forgotPassword", true);
                    // The response message is passed on unchanged under "securityCode".
                    intent.putExtra("securityCode", response.getMessage());
                    intent.putExtra("phoneNumber", mobileNumber);
                    // Country code is read from the picker when the response arrives, not from the
                    // countryCode parameter that was sent.
                    intent.putExtra("countryCode", binding.countryCodePicker.getSelectedCountryCode());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors end in a generic toast with no retry.
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Set only in onCreate when the Play services check passes; if it is null, the
     * NullPointerException in startGoogleSignIn is caught and the progress dialog is dismissed.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Read from the "clicked_link" pref in onCreate; replayed once after a Google login that lands
     * on HomeActivity, then removed from prefs.
     */
    private String clickedLink;

    /**
     * Shows the progress dialog before launching. It is dismissed by onActivityResult on cancel or
     * failure, by the social login's onError, or here if launching throws.
     */
    private void startGoogleSignIn() {

        try {
            ProgressDialogHelper.show(this);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // 810 must match the request code checked in onActivityResult.
            startActivityForResult(signInIntent, 810);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogHelper.dismiss();
        }
    }
    /**
     * Called by the country code picker whenever phone validity changes: blue when the full number
     * is valid, grey otherwise. The email TextWatcher sets the same background, so whichever field
     * changed last decides the color.
     */
    private void updateSubmitButton(boolean isEnabled) {
        ColorStateList tintList = ColorStateList
                .valueOf(hostActivity.getResources()
                        .getColor(R.color.grey_daker_opacity8));
        if (isEnabled) {
            binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
        }
        else {
            binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_grey);
        }
    }
    /**
     * Writes the slider dialog's title, which serves as status text during Google login.
     */
    private void setDialogText(String message){
        if(dialogBinding!=null)
            dialogBinding.dialogTitle.setText(message);
    }

    /**
     * Maps the Google account into socialLogin params with userType "g+". pic_big is "" when the
     * account has no photo URL. An exception while building the request is only printed, leaving
     * the progress bar and dialog text as they were set.
     */
    public void handleGoogleAccount(GoogleSignInAccount acc) {
        try {
            String email=acc.getEmail();
            String first_name=acc.getGivenName();
            String last_name=acc.getFamilyName();
            String socialUserID=acc.getId();
            String pic_big=acc.getPhotoUrl() != null ? acc.getPhotoUrl().toString() : "";


            binding.progressBar.setVisibility(View.VISIBLE);
            setDialogText(getString(R.string.signin_up));
             // Install referrer and advertiser id come from prefs and default to "" when never
             // stored.
             String install_referrer =
                     prefs.getString("install_referrer", "");

                            CommonParams commonParams=new CommonParams.Builder()
                                    .add("apiKey","YOUR_API_KEY")
                                    .add("email",email)
                                    .add("first_name", first_name)
                                    .add("last_name", last_name)
                                    .add("birthday_date", "")
                                    .add("sex","")
                                    .add("access_token", "")
                                    .add("pic_big", pic_big)
                                    .add("socialUserID", socialUserID)
                                    .add("userType", "g+")
                                    .add("AppVersion", 349)
                                    .add("registrationUrl", install_referrer)
                                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", "")).build();


                            RestClient.getNewApiInterfaceWithRxJava().socialLogin(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserData>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(UserData  user) {
                                    binding.progressBar.setVisibility(View.GONE);
                                    setDialogText("");
                                    // Login counts as successful only with a non-null user, a
                                    // positive id and a non-empty token; anything else shows the
                                    // credentials warning.
                                    if (user != null && user.getUserId() > 0
                                            && !TextUtils.isEmpty(user.getToken())) {
                                        // Already on the main thread because of observeOn, so
                                        // runOnUiThread runs the upload right away.
                                        runOnUiThread(() -> AppUtils2.uploadDeviceInfo(
                                                ForgotPasswordActivity.this, user.getToken()));

                                        // getIsFirstTime == 1 marks a newly created account, so
                                        // the signup event is logged only for first-time users.
                                        if (user.getIsFirstTime() == 1) {
                                            analytics.logEvent("Google_signup_successful", null);
                                        }

                                        AppUtils2.cancelLoginReminder(ForgotPasswordActivity.this);

                                        // Vibrates for 50 ms only when the VIBRATE permission is
                                        // granted.
                                        if (checkCallingOrSelfPermission(
                                                android.Manifest.permission.VIBRATE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            vibrator.vibrate(50);
                                        }


                                        // The session is saved before the delayed navigation, so
                                        // the next screen finds the user already stored;
                                        // "infinity_device_limit" is reset to "".
                                        userSession.saveUserData(user);
                                        prefs.edit().putString("infinity_device_limit", "").apply();
                                        // The 200 ms delay lets the success text show before
                                        // navigating; finish() runs after either branch.
                                        new Handler().postDelayed(() -> {
                                            setDialogText(getString(R.string.success_));
                                            if (!user.isShowCourses()) {
                                                Intent intent = new Intent(ForgotPasswordActivity.this, JoinNewCourseActivity.class);
                                                // Keeps the first word when the name has several:
                                                // "Ana Maria Lopez" gives "Ana", and "Ana" stays
                                                // "Ana".
                                                firstName = user.getName().split(" ").length > 1 ? user.getName().split(" ")[0] : user.getName();
                                                intent.putExtra("first_name", firstName);
                                                // NEW_TASK with CLEAR_TASK makes the target the new
                                                // task root, so back does not return to this screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(ForgotPasswordActivity.this, HomeActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);

                                                // The stored deep link is replayed only on the
                                                // HomeActivity branch, after the home screen has
                                                // been started.
                                                if (!TextUtils.isEmpty(clickedLink)) {
                                                    AppUtils2.handleDeepLink(Uri.parse(clickedLink),
                                                            ForgotPasswordActivity.this, "");
                                                    prefs.edit().remove("clicked_link").apply();
                                                }
                                            }
                                            finish();
                                        }, 200);
                                    } else {
                                        setDialogText(getString(R.string.sign_up_with_google));

                                        CommonDialog.getInstance(ForgotPasswordActivity.this)
                                                .show(getString(R.string.warning),
                                                        getString(R.string.error_credentials),
                                                        getString(R.string.ok), false, () -> {
                                                });
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure, hides the progress bar, restores the slider
                                    // title to the Google prompt and dismisses the progress dialog
                                    // started in startGoogleSignIn.
                                    binding.progressBar.setVisibility(View.GONE);
                                    setDialogText(getString(R.string.sign_up_with_google));
                                    ProgressDialogHelper.dismiss();
                                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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
     * Handles only request code 810; a null sign-in result is ignored without any message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810) {
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleSignInResult != null) {
                if (googleSignInResult.isSuccess()) {
                    GoogleSignInAccount account = googleSignInResult.getSignInAccount();
                    handleGoogleAccount(account);
                } else if (googleSignInResult.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    Toast.makeText(this,R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                    ProgressDialogHelper.dismiss();
                } else {
                    Toast.makeText(this,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    ProgressDialogHelper.dismiss();
                }
            }
        }

    }

    /**
     * With no prefilled email, back shows the slider dialog instead of leaving; with one, default
     * back applies. Each press inflates a fresh binding and dialog, replacing both fields.
     */
    @Override
    public void onBackPressed() {
        if(TextUtils.isEmpty(userEmail)) {
            dialogBinding = DialogSliderBackBinding.inflate(getLayoutInflater());

            dialogBinding.googleButtonCard.setOnClickListener(v -> {
                        analytics.logEvent("ForgotPassScr_exit_popup_google", null);

                        // Sign-in starts only when LoginStateChecker allows it; otherwise the tap
                        // has no effect.
                        if (LoginStateChecker.getInstance(ForgotPasswordActivity.this).canSignIn()) {
                            startGoogleSignIn();
                        }

                    }
            );
            dialogBinding.exitText.setText(R.string.cancel);
            dialogBinding.exitText.setOnClickListener(v -> {
                analytics.logEvent("ForgotPassScr_exit_popup_quit", null);
                finish();
            });

            exitDialog = new AlertDialog.Builder(this)
                    .setView(dialogBinding.getRoot())
                    .setCancelable(true)
                    .create();

            // Showing a dialog on a finishing or destroyed activity would fail, so the dialog and
            // its view event are skipped then.
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("ForgotPassScr_exit_popup_view", null);
                exitDialog.show();
                // The window exists only after show(); a transparent background inset by 20 px
                // lets the custom layout's shape show with a margin.
                if (exitDialog.getWindow() != null) {
                    ColorDrawable insetDrawable = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable backgroundDrawable = new InsetDrawable(insetDrawable, 20);
                    exitDialog.getWindow().setBackgroundDrawable(backgroundDrawable);
                }
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                analytics.logEvent("ForgotPassScr_exit", null);
                finish();
                break;
            case R.id.btnSend:
                analytics.logEvent("ForgotPassScr_submit_click", null);

                // Both fields are trimmed, so input that is only whitespace counts as empty.
                String email = binding.etEmail.getText().toString().trim();
                String phoneNumber = binding.etPhone.getText().toString().trim();

                // Phone takes priority: with both fields filled, only the OTP path runs and the
                // email is ignored.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Validity comes from the picker, which checks etPhone because it was
                    // registered as the carrier number field in onCreate.
                    if (binding.countryCodePicker.isValidFullNumber()) {
                        sendOtpForLogin(phoneNumber, binding.countryCodePicker.getSelectedCountryCode());
                    }
                    else {
                            CommonDialog.getInstance(this)
                                    .show(null,
                                            getString(R.string.error_invalid_phone_number),
                                            getString(R.string.okay), false, () -> {

                                    });

                    }
                }
                else{
              // Reached only when the phone is empty; if both fields are empty, the tap only logs
              // the submit event.
              if(!TextUtils.isEmpty(email))
              {
                 // validateEmail decides on the view itself; the reset request is sent only when
                 // it returns true.
                 if(validator.validateEmail(binding.etEmail)){
                     CommonParams commonParams = new CommonParams.Builder()
                             .add("email", binding.etEmail.getText().toString().trim())
                             .add("apiKey", "YOUR_API_KEY").build();
                     // A Retrofit enqueue handled by ResponseResolver, which is given the
                     // "ResetPassword" tag and the params string; failure adds no handling here.
                     RestClient.getNewApiInterface().resetPassword(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ResetPassword", commonParams.toString()) {
                         @Override
                         public void failure(APIError error) {

                         }
                          private void closeScreen()
                          {
                              ForgotPasswordActivity.this.finish();
                          }
                         @Override
                         public void success(StatusMessage response) {

                             // Status 200 shows the server message, and OK closes the screen. Any
                             // other status offers "Create Account", whose positive action opens
                             // NewSignUpActivity.
                             if(response.getStatus()==200)
                             {
                                 CommonDialog.getInstance(ForgotPasswordActivity.this)
                                         .show(getString(R.string.reset_password),
                                                 response.getMessage(),
                                                 getString(R.string.okay),
                                                 true,
                                                 ()->closeScreen()

                                         );
                             }else{
                                 CommonDialog2.getInstance(ForgotPasswordActivity.this)
                                         .show("Error", response.getMessage(), "Create Account", "Cancel", false, new CommonDialog2.ConfirmDialogListener() {
                                             @Override
                                             public void onNegativeClick() {


                                             }

                                             @Override
                                             public void onPositiveClick() {
                                                 // finish() only schedules teardown, so the
                                                 // startActivity that follows still launches the
                                                 // signup screen.
                                                 finish();
                                                 Intent intent = new Intent(ForgotPasswordActivity.this, NewSignUpActivity.class);
                                                 startActivity(intent);
                                             }
                                         });
                             }




                         }
                     });

                 }

              }
            }
        }
    }

    /**
     * Order matters: the theme is applied before super.onCreate and inflation, and prefs,
     * analytics and the Google client are set before any listener can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppUtils2.applyTheme(this);
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        hostActivity = this;
        setContentView(binding.getRoot());
        userEmail = "";
        if (getIntent().getExtras() != null) {
            // Without extras, userEmail stays "" and the back-press dialog stays active.
            userEmail = getIntent().getExtras().getString("user_email", "");
        }

        validator = new InputValidator(this);
        userSession = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = prefs.getString("clicked_link", "");

        // Registering etPhone lets the picker validate what is typed there, and its validity
        // callback drives updateSubmitButton.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone);
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(this::updateSubmitButton);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        String darkMode = AppUtils2.getDarkMode(this);
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The logo gets a white background when dark mode is chosen in the app setting or the
        // system is in night mode.
        if (darkMode.equalsIgnoreCase("dark_mode_yes")
                || nightMode == Configuration.UI_MODE_NIGHT_YES) {
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


        // Input filters from AppUtils limit which characters the email field accepts.
        binding.etEmail.setFilters(new InputFilter[]{AppUtils.spaceFilter, AppUtils.symbolFilter});
        binding.etEmail.requestFocus();
        binding.etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Trims before matching, unlike onTextChanged, which tests the raw text.
                String input = s.toString().trim();
                boolean isValid = false;
                // String.matches needs the whole input to fit the EMAIL_ADDRESS pattern, not just
                // a part of it.
                if (!validator.isEmptyField(binding.etEmail) && input.matches(Patterns.EMAIL_ADDRESS.toString())) {
                    isValid = true;
                }
                // logged only once per screen
                if (isValid && !emailFilledLogged) {
                    analytics.logEvent("LoginScr_forget_email_filled", null);
                    emailFilledLogged = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String input = s.toString();
                // Runs on every change and logs either the blue or the grey event each time, so
                // one typed address produces many events.
                if (!validator.isEmptyField(binding.etEmail) && input.matches(Patterns.EMAIL_ADDRESS.toString())) {
                    binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                    analytics.logEvent("LoginScr_password_submit_blue", null);
                } else {
                    binding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_grey);
                    analytics.logEvent("LoginScr_password_submit_grey", null);
                }
            }
        });

        // With no prefilled email, focus goes to the field and the keyboard is requested.
        if (TextUtils.isEmpty(userEmail)) {
            binding.etEmail.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(binding.etEmail, InputMethodManager.SHOW_IMPLICIT);
            }
        }else{
            binding.etEmail.setText(userEmail);
            binding.etEmail.setSelection(userEmail.length());
            binding.etEmail.requestFocus();
        }


        // Without Play services, googleSignInClient stays null.
        if(AppUtils2.checkPlayServices(this)) {
            // build flavour code selects which OAuth client id is used
            int clientCode = Integer.parseInt("50");
            // With clientCode 50, the check clientCode <= 46 fails, so the second client id is
            // requested.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .requestIdToken(clientCode != 40 && clientCode != 41 && clientCode != 42
                            && clientCode != 43 && clientCode <= 46 ?
                            "YOUR_GOOGLE_CLIENT_ID_1.apps.googleusercontent.com" :
                            "YOUR_GOOGLE_CLIENT_ID_2.apps.googleusercontent.com")
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }

        // Both views route to onClick, which tells them apart by id.
        binding.tvBack.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);

        analytics.logEvent("ForgotPassScr_view", null);
    }

    /**
     * Disposes the pending OTP request and dismisses the exit dialog and both shared dialogs so
     * none outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (otpRequest != null) {
            otpRequest.dispose();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        CommonDialog2.getInstance(this).dismiss();
        CommonDialog.getInstance(this).dismiss();
    }
}
