/*
 * Collects a phone number, checks it with the country code picker, and asks the server to send a
 * login OTP. On a 200 reply it opens OTPInputActivity with the number, the country code and the
 * returned message as the security code. A second route signs in with Google: the exit popup shown
 * on back press starts the Google sign-in intent, and onActivityResult turns the result into an
 * account. handleGoogleSignIn then posts the profile to the social login endpoint, saves the
 * returned user and routes to course selection or home. The exit popup binding is shared state,
 * and setStatusText writes into it only after onBackPressed has inflated it.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.LoginOtpBinding;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.LoginStateChecker;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class LoginOtpActivity extends AppCompatActivity implements View.OnClickListener {
    private LoginOtpBinding binding;
    /**
     * Null until the first back press inflates the exit popup; each back press replaces it with a
     * fresh binding, so status text always goes to the latest popup.
     */
    private DialogSliderBackBinding exitPopupBinding;
    private Vibrator vibrator;
    private FirebaseAnalytics analytics;
    private UserSession sessionManager;
    private SharedPreferences preferences;
    /**
     * Set only just before JoinNewCourseActivity is opened, from the first space-separated word of
     * the user's name.
     */
    private String firstName ="";
    /**
     * Read once in onCreate from the "clicked_link" preference; an empty value means no deep link
     * is replayed after Google sign-in.
     */
    private String clickedLink;
    /**
     * Stays null when the Play services check in onCreate fails; startGoogleSignIn's call on it
     * then throws inside its try block and the exception is only printed.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        AppUtils2.applyTheme(this);
        super.onCreate(savedInstanceState);
        binding = LoginOtpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        vibrator = (Vibrator) LoginOtpActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = preferences.getString("clicked_link","");

        // Registering the edit text lets the picker judge the full number, and that judgement
        // drives both the button colour below and the isValidFullNumber checks in onClick.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneEditText);
        // The button is blue while the number is valid and grey otherwise; this is only a visual
        // cue, and taps are still handled in both states.
        binding.countryCodePicker.setPhoneNumberValidityChangeListener(isValid -> {
            if (isValid) {
                binding.sendButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
            } else {
                binding.sendButton.setBackgroundResource(R.drawable.button_rounded_corner_grey);
            }
        });

        ImageView ivLogo = findViewById(R.id.ivLogo);
        String darkMode = AppUtils2.getDarkMode(this);
        // Masking uiMode keeps only the night bits, so this is true under system night mode even
        // when the app setting is not dark.
        int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Either the app setting or the system night mode gives the logo a white background.
        if (darkMode.equalsIgnoreCase("dark_mode_yes") || currentNightMode == Configuration.UI_MODE_NIGHT_YES){
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Focus and an implicit keyboard request let the user type the number right away.
        binding.phoneEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.phoneEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        // The keyboard's Done action is forwarded to the send button, so it goes through the same
        // validation in onClick as a tap.
        binding.phoneEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.sendButton.performClick();
                return true;
            }
            return false;
        });
        // The Google sign-in client is built only when Play services are available.
        if (AppUtils2.checkPlayServices(this)) {
            String serverClientId = "YOUR_WEB_CLIENT_ID_1.apps.googleusercontent.com";
            // The group id is always parsed from the fixed string, giving 50; because 50 > 46, the
            // second client id always replaces the first.
            int groupId = Integer.parseInt("50");
            if(groupId == 40 || groupId == 41 || groupId == 42 || groupId == 43 || groupId > 46) {
                serverClientId = "YOUR_WEB_CLIENT_ID_2.apps.googleusercontent.com";
            }

            // The options carry serverClientId, and the client built from them supplies the intent
            // that startGoogleSignIn launches.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile().requestEmail().requestIdToken(serverClientId).build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }

        // Both views are routed to onClick below, which tells them apart by view id.
        binding.backText.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
    }

    /**
     * Sends the number and country code to the OTP endpoint, with the app signature as hashKey. A
     * 200 status opens OTPInputActivity and passes the server message on as the security code. A
     * 400 status shows the server message in an error dialog. Any other status, and any error,
     * leaves the screen unchanged.
     */
    private void requestLoginOtp(String phoneNumber, String countryCode) {
        String secretKey = AppUtils2.getAppSignature(LoginOtpActivity.this);
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", "")
                .add("phoneNumber", phoneNumber)
                .add("countryCode", countryCode)
                .add("hashKey", secretKey).build();

        DebugLog.log("login", commonParams.getMap().toString());

        RestClient.getNewApiInterfaceWithRxJava().generateOTPForLogin(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StatusMessage statusMessage) {
                        if (statusMessage.getStatus() == 200) {
                            Intent intent = new Intent(LoginOtpActivity.this, OTPInputActivity.class);
                            // On this route OTPInputActivity always gets forgotPassword as true,
                            // along with the number and country code it needs to verify the code.
                            intent.putExtra("forgotPassword", true);
                            intent.putExtra("securityCode", statusMessage.getMessage());
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("countryCode", countryCode);
                            startActivity(intent);
                        }
                        else if (statusMessage.getStatus() ==  400) {
                            CommonDialog.with(LoginOtpActivity.this)
                                    .show(getString(R.string.error), statusMessage.getMessage(), getString(R.string.okay), false, () -> {
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the progress dialog, then launches the Google sign-in screen with request code 810,
     * which onActivityResult matches. If the launch fails, the exception is only printed.
     */
    private void startGoogleSignIn() {
        try {
            ProgressDialogHelper.show(this);
            startActivityForResult(googleSignInClient.getSignInIntent(), 810);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the exit popup's Google button label. Before onBackPressed has inflated the popup
     * there is no label to write to, so the message is dropped.
     */
    private void setStatusText(String message) {
        if (exitPopupBinding != null) {
            exitPopupBinding.googleButtonText.setText(message);
        }
    }

    /**
     * Sends the Google profile to the social login endpoint with userType "g+", plus the stored
     * install referrer and advertiser id. A reply with a positive user id and a non-empty token
     * counts as success: the user is saved, device info is uploaded with that token, and after 200
     * ms the activity routes onward and finishes. Any other reply shows a credentials warning, and
     * errors only reset the progress view, the progress dialog and the button text.
     */
    public void handleGoogleSignIn(GoogleSignInAccount account) {
        try {
            String userId = account.getId();
            String email = account.getEmail();
            String first_name = account.getGivenName();
            String last_name = account.getFamilyName();
            // The photo URL falls back to an empty string when the account has no photo.
            String photoURL = "";
            if (account.getPhotoUrl() != null) {
                photoURL = account.getPhotoUrl().toString();
            }
            binding.progressView.setVisibility(View.VISIBLE);
            setStatusText(getString(R.string.signin_up));
            // An empty string is sent when no install referrer was stored.
            String registrationUrl = preferences.getString(
                    "install_referrer", "");
            CommonParams.Builder builder = new CommonParams.Builder();
            CommonParams params = builder.add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", first_name)
                    .add("last_name", last_name)
                    .add("birthday_date", "")
                    .add("sex", "")
                    .add("access_token", "")
                    .add("pic_big", photoURL)
                    .add("socialUserID", userId)
                    .add("userType", "g+")
                    .add("AppVersion", 349)
                    .add("registrationUrl", registrationUrl)
                    .add("AndroidAdvertiserId", preferences.getString("AndroidAdvertiserId", ""))
                    .build();


            RestClient.getNewApiInterfaceWithRxJava().socialLogin(params.getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserData usr) {
                            binding.progressView.setVisibility(View.GONE);
                            ProgressDialogHelper.hide();
                            setStatusText("");
                            if (usr != null && usr.getUserId() > 0 && !TextUtils.isEmpty(usr.getToken())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils2.uploadDeviceInfo(LoginOtpActivity.this, usr.getToken());
                                    }
                                });
                                // The signup event is logged only when the server marks this as
                                // the user's first login, that is, when isFirstTime is 1.
                                if (usr.getIsFirstTime() == 1) {
                                    analytics.logEvent("Google_signup_successful", null);
                                }
                                AppUtils2.cancelLoginReminder(LoginOtpActivity.this);

                                // Vibrates for 50 ms only when the VIBRATE permission is granted,
                                // so the call cannot throw a SecurityException.
                                if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) ==
                                        PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }
                                // The user is saved before the delayed navigation below, so the
                                // session is already stored when this screen finishes.
                                sessionManager.saveUser(usr);

                                // The stored device-limit value is reset to an empty string on
                                // every successful Google login.
                                preferences.edit().putString("infinity_device_limit", "").apply();
                                Handler handler = new Handler();
                                // Navigation waits 200 ms, and the success text is set at the
                                // start of that delayed run.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setStatusText(getString(R.string.success_));
                                        // When isShowCourses is false the user is sent to pick a
                                        // course; otherwise home opens and any saved deep link is
                                        // replayed.
                                        if (!usr.isShowCourses()) {
                                            Intent intent = new Intent(LoginOtpActivity.this, JoinNewCourseActivity.class);
                                            // Keeps only the first word of a multi-word name: "A
                                            // B" splits into two parts and gives "A", while a
                                            // single word is used as is.
                                            firstName = usr.getName().split(" ").length > 1 ? usr.getName().split(" ")[0] : usr.getName();
                                            intent.putExtra("first_name", firstName);
                                            // These flags clear the existing task, so pressing
                                            // back does not return to the login screens.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                        } else {
                                            Intent intent = new Intent(LoginOtpActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            // The deep link is handled after home starts and is
                                            // then removed from preferences, so it is replayed
                                            // only once; the clickedLink field itself keeps its
                                            // value.
                                            if(!TextUtils.isEmpty(clickedLink)){
                                                Uri deepLink = Uri.parse(clickedLink);
                                                AppUtils2.handleDeepLink(deepLink,LoginOtpActivity.this,"");
                                                preferences.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        // Finishing here covers both routes.
                                        finish();
                                    }
                                }, 200);
                            } else {
                                // On a rejected reply, the Google button label returns to its
                                // sign-up text.
                                setStatusText(getString(R.string.sign_up_with_google));
                                CommonDialog.with(LoginOtpActivity.this).show(getString(R.string.warning)
                                        , getString(R.string.error_credentials)
                                        , getString(R.string.ok), false, () -> {
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.progressView.setVisibility(View.GONE);
                            ProgressDialogHelper.hide();
                            setStatusText(getString(R.string.sign_up_with_google));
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
     * Handles only request code 810, set by startGoogleSignIn. A null result is ignored and a
     * successful one passes its account on. A failure hides the progress dialog and shows a cancel
     * toast for status 12501, or a generic error toast otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    handleGoogleSignIn(acct);
                } else {
                    if (result.getStatus().getStatusCode() == 12501) {

                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.hide();

                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        ProgressDialogHelper.hide();

                    }
                }
            }
        }
    }

    /**
     * Back never calls super, so it shows an exit popup instead of closing the screen; the screen
     * closes only from the popup's cancel text or from the back text. The popup binding is
     * inflated anew each time and stored, and setStatusText writes into that stored binding.
     */
    @Override
    public void onBackPressed() {
        exitPopupBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        exitPopupBinding.googleButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginOTPScr_exit_popup_google", null);
                // The Google button starts sign-in only when LoginStateChecker finds the device
                // online (isLoggedIn is its connection check); otherwise it asks to connect.
                if ( LoginStateChecker.forContext(LoginOtpActivity.this).isLoggedIn() ) {
                    startGoogleSignIn();
                }
            }
        });
        exitPopupBinding.exitText.setText(R.string.cancel);
        exitPopupBinding.exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("LoginOTPScr_exit_popup_quit", null);
                finish();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(exitPopupBinding.getRoot())
                .setCancelable(true)
                .create();
        // The dialog is shown only while the activity is alive, since showing it on a finishing or
        // destroyed activity can fail with a window error.
        if (!isFinishing() && !isDestroyed()){
            analytics.logEvent("LoginOTPScr_exit_popup_view", null);
            dialog.show();
            // A transparent background inset by 20 pixels lets the popup's own layout show, with a
            // margin around it.
            if(dialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                InsetDrawable inset = new InsetDrawable(back, 20);
                dialog.getWindow().setBackgroundDrawable(inset);
            }
        }
    }

    /**
     * Tells the views apart by id. On send, an invalid number is rejected with a dialog while the
     * picker is visible. Only a valid full number reaches requestLoginOtp, trimmed first, so an
     * invalid number with a hidden picker does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSend) {
            analytics.logEvent("LoginOTPScr_submit_click", null);
            if ((binding.countryCodePicker.getVisibility() == View.VISIBLE) && !binding.countryCodePicker.isValidFullNumber()) {
                CommonDialog.with(LoginOtpActivity.this)
                        .show(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, () -> {
                        });
            } else if (binding.countryCodePicker.isValidFullNumber()) {
                String countryCode = binding.countryCodePicker.getSelectedCountryCode();
                String phoneNumber = binding.phoneEditText.getText().toString().trim();
                requestLoginOtp(phoneNumber, countryCode);
            }
        }  else if (id == R.id.tvBack) {
            analytics.logEvent("LoginOTPScr_exit", null);
            finish();
        }
    }

    /**
     * Asks both dialog helpers to dismiss their dialogs for this activity when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonDialog2.with(this).dismiss();
        CommonDialog.with(this).dismiss();
    }
}
