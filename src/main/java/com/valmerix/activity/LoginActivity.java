/*
 * Runs the sign-in screen. Email and password, Google and Facebook sign-in each send a request
 * through RestClient. On a user with a positive id and a non-empty token, each path saves the
 * session and replaces the task with either the course-join screen or the home screen. The
 * password path chains signIn2, loadDemoPrefs and onLoginComplete, handing the user along in the
 * userData field, while the two social paths save the user and navigate inside their own
 * observers. onActivityResult feeds Google sign-in data, credential save and read results, and
 * Facebook results back into these paths. Shared fields such as exitDialog, dialogGoogleButton and
 * clickedLink connect the dialogs, the status text and deep-link handling.
 */
package com.valmerix.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityLoginBinding;
import com.valmerix.databinding.DialogErrorBinding2;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.InputValidator;
import com.valmerix.util.LoginStateChecker;
import com.valmerix.util.UserSession;
import com.valmerix.util.facebookutil.FacebookLoginCallback;
import com.valmerix.util.facebookutil.FacebookLoginHelper;
import com.valmerix.util.facebookutil.SocialUserDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so one onClick switch serves the buttons and links registered in
 * onCreate; every other callback is an anonymous class or lambda that reads and writes the
 * activity's fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the credential save and read branches of onActivityResult.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    //GSON setup
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    private static final HttpTransport httpTransport = new NetHttpTransport();
    /**
     * Created in onCreate and handed to FacebookLoginHelper.login. onActivityResult passes every
     * result to it so the Facebook SDK can finish its login flow.
     */
    private CallbackManager callbackManager;
    /**
     * Stays null when Play services are missing, because onCreate then hides the Google card
     * instead of building the client; signOutGoogle checks for that null.
     */
    private GoogleSignInClient googleClient;
    private UserSession userSession;
    /**
     * Set only by the password sign-in success callback; onLoginComplete reads it after its delay.
     */
    private UserData userData;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    private InputValidator validator;
    /**
     * Latches to true the first time the email field holds a valid address, so the filled event is
     * logged at most once per activity instance.
     */
    private boolean emailFilled;
    /**
     * Tracks whether the password is shown as plain text; onClick flips it on each tap of the eye
     * icon.
     */
    private boolean passwordVisible;
    private Vibrator vibrator;
    /**
     * Loaded once in onCreate from the clicked_link preference. It is appended to the sign-in
     * referrer and, after a login that reaches the home screen, opened as a deep link.
     */
    private String clickedLink;
    /**
     * Holds whichever dialog was built last, either the sign-in error dialog or the back-press
     * dialog, so the dismiss calls and onDestroy act only on that latest one.
     */
    private AlertDialog exitDialog;
    /**
     * Request code that onActivityResult compares for the credential save result; the Google
     * sign-in and credential read codes are the literals 810 and 502.
     */
    private final int requestCodeSave = 501;
    private ActivityLoginBinding binding;
    /**
     * Assigned when the back-press dialog is built; setStatusText writes to it only while it is on
     * screen.
     */
    private TextView dialogGoogleButton;
    private TextView googleButton;
    /**
     * firstName takes the first word of the user's name before the course-join screen opens; sex
     * is sent as it stands in the Google social-login request.
     */
    private String firstName = "", sex = "";

    /**
     * Sends the email and password sign-in with a referrer built from the stored install referrer
     * and the clicked link. With referrer "abc" and link "xyz" the string is "Referrer: abc URL:
     * xyz". With only the link it is " URL: xyz", keeping a leading space, and with neither it is
     * empty. On a valid user it stores the user in userData and starts loadDemoPrefs, which ends
     * in onLoginComplete.
     */
    private void signIn2(String mEmail, String mPassword, final boolean isFromSignUp) {

        String installReferrer = prefs.getString("install_referrer", "");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(installReferrer))
            sb.append("Referrer: ").append(installReferrer);
        if(!TextUtils.isEmpty(clickedLink))
            sb.append(" URL: ").append(clickedLink);
        String referrer = sb.toString();

        CommonParams userInfo = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", mEmail)
                .add("Password", mPassword)
                .add("AppVersion", 349)
                .add("registrationUrl", referrer)
                .build();

        // The anonymous ResponseResolver supplies the success and failure handlers, plus two
        // private helpers that the error dialog's buttons reach through method references.
        RestClient.getNewApiInterface().signIn(userInfo.getMap()).enqueue(new ResponseResolver<UserData>(this, false, false,
                "SignIn", userInfo.toString()) {
            @Override
            public void success(final UserData user) {
                // A user counts as signed in only with a positive id and a non-empty token; a null
                // user or a failed check falls through to the credentials warning.
                if (user != null && user.getUserId() > 0 && !TextUtils.isEmpty(user.getToken())) {
                    analytics.logEvent("LoginScr_login_successful", null);
                    userData = user;

                    // Both the device info upload and the preference fetch use the new token, and
                    // the preference fetch goes on to onLoginComplete.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.uploadDeviceInfo(LoginActivity.this, user.getToken());
                            loadDemoPrefs(user.getToken());
                        }
                    });
                    // The Google and Facebook success paths clear this same stored value.
                    prefs.edit().putString("infinity_device_limit", "").apply();
                } else {
                    // Only the label is restored here; the failure path below also resets alpha,
                    // text color and background.
                    binding.loginButton.setText(R.string.sign_in);
                    CommonDialog.getInstance(LoginActivity.this).showDialog(LoginActivity.this.getString(R.string.warning),
                            LoginActivity.this.getString(R.string.error_credentials),
                            LoginActivity.this.getString(R.string.ok),
                            false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {
                                }
                            });
                }
            }

            @Override
            public void failure(APIError apiError) {
                analytics.logEvent("LoginScr_login_failed", null);
                // The button has shown the signing-in text since the click, so its idle look is
                // restored before any dialog appears.
                binding.loginButton.setText(R.string.sign_in);
                binding.loginButton.setAlpha(1.0f);
                binding.loginButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.text_color_white));
                binding.loginButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                // A message that mentions email or password, in any case, gets the custom dialog
                // with an OTP login option. For example, "Wrong Password" lowercases to "wrong
                // password" and matches, while "Server busy" goes to the generic dialog, as does a
                // null or empty message.
                if (!TextUtils.isEmpty(apiError.getMessage())
                        && (apiError.getMessage().toLowerCase().contains("email") || apiError.getMessage().toLowerCase().contains("password"))) {
                    DialogErrorBinding2 dialogBinding = DialogErrorBinding2.inflate(getLayoutInflater());
                    dialogBinding.message.setText(apiError.getMessage());
                    // These method references point at the private helpers declared inside this
                    // anonymous class, not at activity methods.
                    dialogBinding.cancelButton.setOnClickListener(this::dismissErrorDialog);
                    dialogBinding.otpButton.setOnClickListener(this::openLoginOtp);

                    // Kept in exitDialog so the helpers and onDestroy can dismiss it; this
                    // replaces any back-press dialog reference already held there.
                    exitDialog = new AlertDialog.Builder(LoginActivity.this)
                            .setView(dialogBinding.getRoot())
                            .setCancelable(true).create();
                    try {
                        // A dialog cannot be shown for an activity whose window is finishing or
                        // destroyed, so it is shown only while the activity is still alive.
                        if (!isFinishing() && !isDestroyed()) {
                            exitDialog.show();
                            if (exitDialog != null && exitDialog.getWindow() != null) {
                                // A transparent background inset by 20 pixels lets the inflated
                                // layout draw its own shape with a margin around it.
                                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                                InsetDrawable inset = new InsetDrawable(back, 20);
                                exitDialog.getWindow().setBackgroundDrawable(inset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other message, including an empty one, is shown as it stands in the
                    // generic dialog, whose callback does nothing.
                    CommonDialog.getInstance(LoginActivity.this).showDialog(null, apiError.getMessage(),
                            LoginActivity.this.getString(R.string.okay), true, () -> {

                            });
                }

            }

            private void dismissErrorDialog(View view) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }

            // Opens OTP login and closes the error dialog, leaving the login screen in the back
            // stack beneath it.
            private void openLoginOtp(View view) {
                analytics.logEvent("LoginScr_login_otp_click", null);
                startActivity(new Intent(LoginActivity.this, LoginOtpActivity.class));
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the user's stored preference list with the new token on an IO thread and handles the
     * reply on the main thread. Each known key, matched without regard to case, is copied into a
     * DemoSharedPrefs object through its setter, and unknown keys are skipped. The filled object
     * is then written out with setSharedPrefs. Login goes on through onLoginComplete when the list
     * is empty or missing and when the request fails, so a failed or empty fetch does not hold up
     * sign-in.
     */
    private void loadDemoPrefs(String token) {
        CommonParams params = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterfaceWithRxJava().getSharedPreferences(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemoPref>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DemoPref response) {
                        // A null or empty list skips both the copy and the write, so this method
                        // leaves earlier saved demo values as they were.
                        if (response.getSharedPreferences() != null && response.getSharedPreferences().size() != 0) {
                            ArrayList<DemoPref.SharedPreference> sharedPreference = response.getSharedPreferences();
                            DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();
                            // Matching ignores only case, so "DemoReport" sets the report value
                            // while "demoReport2" matches no branch and is dropped.
                            for (DemoPref.SharedPreference pref : sharedPreference) {
                                if (pref.getKey().equalsIgnoreCase("demoReport"))
                                    demoSharedPrefs.setDemoReport(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoHaveDoubt"))
                                    demoSharedPrefs.setDemoHaveDoubt(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoAnswer"))
                                    demoSharedPrefs.setDemoAnswer(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoContacts"))
                                    demoSharedPrefs.setDemoContacts(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoContactChat"))
                                    demoSharedPrefs.setDemoContactChat(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoCourseContent"))
                                    demoSharedPrefs.setDemoCourseContent(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoImproveCourse"))
                                    demoSharedPrefs.setDemoImproveCourse(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoLeaveCourse"))
                                    demoSharedPrefs.setDemoLeaveCourse(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoWriteUp"))
                                    demoSharedPrefs.setDemoWriteUp(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoForumRules"))
                                    demoSharedPrefs.setDemoForumRules(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSearchContent"))
                                    demoSharedPrefs.setDemoSearchContent(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSearchCourse"))
                                    demoSharedPrefs.setDemoSearchCourse(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSearchTest"))
                                    demoSharedPrefs.setDemoSearchTest(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSearchPeople"))
                                    demoSharedPrefs.setDemoSearchPeople(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSubCourse"))
                                    demoSharedPrefs.setDemoSubCourse(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSubCourseAll"))
                                    demoSharedPrefs.setDemoSubCourseAll(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSubCourseVideo"))
                                    demoSharedPrefs.setDemoSubCourseVideo(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSubCourseDocs"))
                                    demoSharedPrefs.setDemoSubCourseDocs(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoSubCourseTests"))
                                    demoSharedPrefs.setDemoSubCourseTests(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoUpvote"))
                                    demoSharedPrefs.setDemoUpvote(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoStudyGroup"))
                                    demoSharedPrefs.setDemoStudyGroup(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoInvite"))
                                    demoSharedPrefs.setDemoInvite(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoRecentlyViewed"))
                                    demoSharedPrefs.setDemoRecentlyViewed(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoEnrolledCourses"))
                                    demoSharedPrefs.setDemoEnrolledCourses(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoRecommendedCourses"))
                                    demoSharedPrefs.setDemoRecommendedCourses(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoTrendingTests"))
                                    demoSharedPrefs.setDemoTrendingTests(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoRecentContent"))
                                    demoSharedPrefs.setDemoRecentContent(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoLeaveLearn"))
                                    demoSharedPrefs.setDemoLeaveLearn(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoDynamicTest"))
                                    demoSharedPrefs.setDemoDynamicTest(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoLearnTab"))
                                    demoSharedPrefs.setDemoLearnTab(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoDiscussTab"))
                                    demoSharedPrefs.setDemoDiscussTab(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoProfileTab"))
                                    demoSharedPrefs.setDemoProfileTab(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("demoPhoneRotate"))
                                    demoSharedPrefs.setDemoPhoneRotate(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationReadDoc"))
                                    demoSharedPrefs.setUserActivationReadDoc(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationAttemptTest"))
                                    demoSharedPrefs.setUserActivationAttemptTest(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationWatchVideo"))
                                    demoSharedPrefs.setUserActivationWatchVideo(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationDynamicTest"))
                                    demoSharedPrefs.setUserActivationDynamicTest(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationExploreCourse"))
                                    demoSharedPrefs.setUserActivationExploreCourse(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("userActivationComplete"))
                                    demoSharedPrefs.setUserActivationComplete(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("hasOpenedEditProfile"))
                                    demoSharedPrefs.setHasOpenedEditProfile(pref.getValue());
                                else if (pref.getKey().equalsIgnoreCase("dontAskRating"))
                                    demoSharedPrefs.setDontAskRating(pref.getValue());
                            }
                            // Called once after the loop, so the object is saved with only the
                            // keys present in this response set on it.
                            demoSharedPrefs.setSharedPrefs(LoginActivity.this);
                        }

                        onLoginComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch still completes the login, only without updating the demo
                        // values.
                        onLoginComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a progress dialog before launching the chooser. It is dismissed when the result is not
     * a success or when the social-login request fails.
     */
    private void startGoogleSignIn() {
        try {
            ProgressDialogHelper.show(LoginActivity.this);
            Intent signInIntent = googleClient.getSignInIntent();
            // Request code 810 is the one onActivityResult matches when it reads the Google
            // sign-in result.
            startActivityForResult(signInIntent, 810);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onStop. Clearing the signed-in Google account there makes the next Google
     * sign-in show the account chooser rather than reuse the last account.
     */
    private void signOutGoogle() {
        if (googleClient != null) {
            googleClient.signOut();
        }
    }

    /**
     * Must run before super.onCreate and setContentView, because a window feature can only be
     * requested before content is added.
     */
    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each call creates a new helper and logs in with the shared callbackManager, whose results
     * arrive through onActivityResult. Success goes to handleFacebookAccount. A message shows a
     * fixed cancelled toast whatever its text, and an error shows the unsuccessful-login dialog.
     */
    private void startFacebookLogin() {
        FacebookLoginHelper helper = new FacebookLoginHelper(this);
        helper.login(callbackManager, new FacebookLoginCallback() {
            @Override
            public void onSuccess(SocialUserDetails result) {
                handleFacebookAccount(result);
            }

            @Override
            public void onMessage(String message) {
                Toast.makeText(LoginActivity.this, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                CommonDialog.getInstance(LoginActivity.this).showDialog(null, getString(R.string.fb_login_unsuccessful),
                        getString(R.string.ok), true, new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {

                            }
                        });
            }
        });
    }

    /**
     * Finishes the password sign-in. It cancels the login reminder and vibrates for 50 ms when the
     * permission is held. It then inverts the button's colors over 200 ms, blanking the label at
     * the start and showing success at the end. After 500 ms it saves userData to the session and
     * replaces the task with the next screen, so it relies on userData having been set by a
     * successful signIn2.
     */
    private void onLoginComplete() {
        AppUtils2.cancelLoginReminder(this);
        if (checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            vibrator.vibrate(50);
        }
        AnimatorSet set = new AnimatorSet();
        // Both animators use ArgbEvaluator between the same two colors in opposite order, so the
        // text goes from white to dark while the background goes from dark to white.
        ObjectAnimator animator = ObjectAnimator.ofObject(binding.loginButton, "textColor", new ArgbEvaluator(), Color.WHITE, 0xFF021D3A).setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofObject(binding.loginButton, "backgroundColor", new ArgbEvaluator(), 0xFF021D3A, Color.WHITE).setDuration(200);
        set.playTogether(animator, animator2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.loginButton.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.loginButton.setText(R.string.success_);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

        // Handler() binds to the calling thread's looper. Its callers, the preference observer and
        // onActivityResult, run on the main thread, so navigation runs there too. The 500 ms delay
        // lets the 200 ms color swap finish and the success label show before the screen changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userSession.saveUserData(userData);
                if (!userData.isShowCourses()) {
                    Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                    // For a name "First Last" the split gives two words, so "First" is passed; a
                    // one-word name is passed whole, and an empty name splits to one empty element
                    // and passes through as empty.
                    firstName = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
                    intent.putExtra("first_name", firstName);
                    // Clearing the task leaves the next screen alone in it, so Back from there
                    // does not return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Only the home-screen branch handles the clicked link. It records the link
                    // with the new session token, opens it, and removes the saved preference so a
                    // later launch does not handle it again; the clickedLink field keeps its
                    // value.
                    if (!TextUtils.isEmpty(clickedLink)) {
                        Uri uri = Uri.parse(clickedLink);
                        AppUtils2.saveAppOpenLink2(LoginActivity.this, clickedLink, userSession.getToken());
                        AppUtils2.handleDeepLink(uri, LoginActivity.this, "");
                        prefs.edit().remove("clicked_link").apply();
                    }
                }
                finish();
            }
        }, 500);
    }

    /**
     * The stored credential is replayed through signIn2 only when c.getAccountType() returns null.
     */
    private void handleSavedCredential(Credential c) {
        // The credential id goes in as the user name. signIn2 only queues the request, so this
        // returns before any sign-in result arrives.
        if (c.getAccountType() == null) {
            signIn2(c.getId(), c.getPassword(), false);
        }
    }

    /**
     * While the dialog built by onBackPressed is on screen, status text goes to that dialog's
     * Google button; otherwise it goes to the main Google button.
     */
    private void setStatusText(String text) {
        // isShown is true only while the view and all its ancestors are attached and visible. Once
        // the back dialog is dismissed, text falls back to googleButton even though the field
        // still holds the dialog's view.
        if (dialogGoogleButton != null && dialogGoogleButton.isShown()) {
            dialogGoogleButton.setText(text);
        } else {
            googleButton.setText(text);
        }
    }

    /**
     * Sends a social-login request built from the Google account. On a valid user it saves the
     * session itself and moves on after 200 ms, without the preference fetch or color animation of
     * the password path. While the request runs, the progress bar is shown, the status text reads
     * signing in, and googleButton pulses between transparent and opaque. Every outcome hides the
     * bar, stops the pulse and restores full alpha.
     */
    public void handleGoogleAccount(GoogleSignInAccount account) {

        try {
            String email = account.getEmail();
            String firstName = account.getGivenName();
            String lastName = account.getFamilyName();
            String socialUserID = account.getId();
            // A missing photo URL is sent as an empty string rather than null.
            String profilePic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";

            binding.progressBar.setVisibility(View.VISIBLE);
            setStatusText(LoginActivity.this.getString(R.string.signin_in));

            // Runs 500 ms in each direction and reverses with no end, so onNext and onError each
            // cancel it.
            final ObjectAnimator anim = ObjectAnimator.ofFloat(googleButton, View.ALPHA, 0.0f, 1.0f);
            anim.setDuration(500);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.start();

            // Unlike signIn2, the registration URL here is the bare install referrer without the
            // clicked link.
            String installReferrer = prefs.getString("install_referrer", "");
            // Birthday and access token are sent empty for Google; userType "g+" sets this request
            // apart from the Facebook one, which sends "fb" to the same socialLogin endpoint.
            CommonParams params = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", email)
                    .add("first_name", firstName)
                    .add("last_name", lastName)
                    .add("birthday_date", "")
                    .add("sex", sex)
                    .add("access_token", "")
                    .add("pic_big", profilePic)
                    .add("socialUserID", socialUserID)
                    .add("userType", "g+")
                    .add("AppVersion", 349)
                    .add("registrationUrl", installReferrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .build();

            // subscribeOn moves the request to an IO thread and observeOn brings onNext and
            // onError back to the main thread, where the views are changed.
            RestClient.getNewApiInterfaceWithRxJava().socialLogin(params.getMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserData data) {
                            binding.progressBar.setVisibility(View.GONE);
                            anim.cancel();
                            setStatusText("");
                            // Same validity rule as the password path: a positive id and a
                            // non-empty token.
                            if (data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {

                                // observeOn already delivers onNext on the main thread, so
                                // runOnUiThread runs this block at once instead of queuing it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils2.uploadDeviceInfo(LoginActivity.this, data.getToken());
                                    }
                                });

                                // A first-time flag of 1 is counted in analytics as a new Google
                                // sign-up.
                                if (data.getIsFirstTime() == 1) {
                                    analytics.logEvent("Google_signup_successful", null);
                                }

                                AppUtils2.cancelLoginReminder(LoginActivity.this);
                                if (checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }
                                // The session is saved here, before the delay, whereas the
                                // password path saves it inside onLoginComplete's delayed block.
                                userSession.saveUserData(data);
                                prefs.edit().putString("infinity_device_limit", "").apply();

                                // After 200 ms the button is restored and the next screen is
                                // chosen as in onLoginComplete, except that the clicked link is
                                // opened without first being recorded with saveAppOpenLink2.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        googleButton.setAlpha(1.0f);
                                        setStatusText(LoginActivity.this.getString(R.string.success_));
                                        if (!data.isShowCourses()) {
                                            Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                                            LoginActivity.this.firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                            intent.putExtra("first_name", LoginActivity.this.firstName);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            if (!TextUtils.isEmpty(clickedLink)) {
                                                AppUtils2.handleDeepLink(Uri.parse(clickedLink), LoginActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                            } else {
                                googleButton.setAlpha(1.0f);
                                setStatusText(getString(R.string.sign_in_with_google));
                                CommonDialog.getInstance(LoginActivity.this).showDialog(LoginActivity.this.getString(R.string.warning),
                                        LoginActivity.this.getString(R.string.error_credentials),
                                        LoginActivity.this.getString(R.string.ok),
                                        false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.progressBar.setVisibility(View.GONE);
                            anim.cancel();
                            ProgressDialogHelper.dismiss();
                            googleButton.setAlpha(1.0f);
                            setStatusText(getString(R.string.sign_in_with_google));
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
     * Does for a Facebook profile what handleGoogleAccount does for a Google account. It pulses
     * facebookButtonText while a socialLogin request runs with the profile fields, access token
     * and business token. On a valid user it saves the session and navigates after 200 ms. It
     * writes straight to facebookButtonText rather than through setStatusText, and it opens no
     * progress dialog.
     */
    public void handleFacebookAccount(SocialUserDetails socialUser) {
        try {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.facebookButtonText.setText(R.string.signin_in);

            final ObjectAnimator anim = ObjectAnimator.ofFloat(binding.facebookButtonText, View.ALPHA, 0.0f, 1.0f);
            anim.setDuration(500);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.start();

            String installReferrer = prefs.getString("install_referrer", "");
            CommonParams params = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", socialUser.getEmail())
                    .add("first_name", socialUser.getFirst_name())
                    .add("last_name", socialUser.getLast_name())
                    .add("birthday_date", socialUser.getBirthday())
                    .add("sex", socialUser.getGender())
                    .add("access_token", socialUser.getAccessToken())
                    .add("pic_big", socialUser.getPicture())
                    .add("socialUserID", socialUser.getId())
                    .add("userType", "fb")
                    .add("AppVersion", 349)
                    .add("registrationUrl", installReferrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .add("businessToken", socialUser.getBusinessToken())
                    .build();

            RestClient.getNewApiInterfaceWithRxJava().socialLogin(params.getMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserData data) {
                            binding.progressBar.setVisibility(View.GONE);
                            binding.facebookButtonText.setText("");
                            anim.cancel();
                            // A null response is also caught here. Any failed check restores the
                            // button label and shows the credentials warning, and the return skips
                            // the rest.
                            if (data == null || data.getUserId() <= 0 || TextUtils.isEmpty(data.getToken())) {
                                binding.facebookButtonText.setAlpha(1.0f);
                                binding.facebookButtonText.setText(R.string.sign_in_with_facebook);
                                CommonDialog.getInstance(LoginActivity.this).showDialog(LoginActivity.this.getString(R.string.warning),
                                        LoginActivity.this.getString(R.string.error_credentials),
                                        LoginActivity.this.getString(R.string.ok),
                                        false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {
                                            }
                                        });
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils2.uploadDeviceInfo(LoginActivity.this, data.getToken());
                                }
                            });
                            // The event fires for each response whose first-time flag is not 1, so
                            // returning users are counted and first sign-ups are not; the Google
                            // path counts the opposite case.
                            if (data.getIsFirstTime() != 1) {
                                analytics.logEvent("Facebook_login_successful", null);
                            }
                            AppUtils2.cancelLoginReminder(LoginActivity.this);
                            if (checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                vibrator.vibrate(50);
                            }
                            userSession.saveUserData(data);
                            prefs.edit().putString("infinity_device_limit", "").apply();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.facebookButtonText.setAlpha(1.0f);
                                    binding.facebookButtonText.setText(R.string.success_);
                                    if (!data.isShowCourses()) {
                                        Intent intent = new Intent(LoginActivity.this, JoinNewCourseActivity.class);
                                        LoginActivity.this.firstName = data.getName().split(" ").length > 1 ? data.getName().split(" ")[0] : data.getName();
                                        intent.putExtra("first_name", LoginActivity.this.firstName);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        if (!TextUtils.isEmpty(clickedLink)) {
                                            AppUtils2.handleDeepLink(Uri.parse(clickedLink), LoginActivity.this, "");
                                            prefs.edit().remove("clicked_link").apply();
                                        }
                                    }
                                    finish();
                                }
                            }, 200);
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.progressBar.setVisibility(View.GONE);
                            anim.cancel();
                            binding.facebookButtonText.setAlpha(1.0f);
                            binding.facebookButtonText.setText(R.string.sign_in_with_facebook);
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
     * Handles three request codes: the Google sign-in intent (810), the result logged as SAVE
     * (requestCodeSave) and the result logged as READ (502).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the Facebook CallbackManager first, whatever its request code, so a
        // login started by startFacebookLogin can finish; the branches below cover the other
        // codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810) {
            // A null result shows the generic error and dismisses the progress dialog.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                // A successful result passes the account to handleGoogleAccount; the other
                // branches show a toast and dismiss the progress dialog from startGoogleSignIn.
                if (result.isSuccess()) {
                    // Signed in successfully
                    GoogleSignInAccount acct = result.getSignInAccount();
                    handleGoogleAccount(acct);
                } else {
                    // This status code gets the cancelled toast; any other failure status gets the
                    // generic message.
                    if (result.getStatus().getStatusCode() == 12501) {
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_SHORT).show();
                        ProgressDialogHelper.dismiss();
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                ProgressDialogHelper.dismiss();
            }
        } else if (requestCode == requestCodeSave) {
            if (resultCode == RESULT_OK) {
                DebugLog.info(TAG, "SAVE: OK");
                Toast.makeText(this, "Credentials saved", Toast.LENGTH_SHORT).show();
            } else {
                DebugLog.warning(TAG, "SAVE: Cancelled by user");
            }
            onLoginComplete();
        } else if (requestCode == 502) {
            if (resultCode == RESULT_OK) {
                DebugLog.info(TAG, "READ: OK");
                // The credential is read from the extra under the Credentials API key and replayed
                // through handleSavedCredential.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                handleSavedCredential(credential);
                // signIn2 only queues the request, so this toast appears before the sign-in
                // result.
                Toast.makeText(this, "Credentials retrieved", Toast.LENGTH_SHORT).show();
            } else {
                DebugLog.warning(TAG, "READ: Cancelled by user");
            }
        }
    }

    /**
     * Replaces the default Back behavior; super is not called, so Back does not close the screen
     * directly. The dialog's Google card repeats a tap on the main Google card, and its exit text,
     * labeled cancel, finishes the activity. Cancelling the dialog itself only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        DialogSliderBackBinding dialogBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View dialogView = dialogBinding.getRoot();

        // Kept in a field so setStatusText can show Google sign-in progress inside this dialog
        // while it is open.
        dialogGoogleButton = dialogView.findViewById(R.id.tvDialogGoogleButton);
        dialogBinding.googleButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LoginScr_exit_popup_google", null);
                // performClick fires the listener registered on the main Google card in onCreate,
                // which is this activity's onClick.
                binding.googleButtonCard.performClick();
            }
        });
        dialogBinding.exitText.setText(R.string.cancel);
        dialogBinding.exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LoginScr_exit_popup_quit", null);
                finish();
            }
        });
        exitDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true).create();
        // The dialog is shown only while the activity is alive, and any exception while showing it
        // is caught and ignored.
        try {
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("LoginScr_exit_popup_view", null);
                exitDialog.show();
                if (exitDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    exitDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * One handler for all registered views, chosen by view id; an id with no case falls through
     * the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShow:
                // The font is reapplied after each toggle, because setInputType can replace the
                // field's typeface, notably when switching to the password variation.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                //Show password Logic
                if (!passwordVisible) {
                    passwordVisible = true;
                    binding.showPasswordIcon.setImageResource(R.drawable.ic_eye_hide);
                    // The plain text class without the password variation shows the characters.
                    binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordVisible = false;
                    binding.showPasswordIcon.setImageResource(R.drawable.ic_eye);
                    binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                binding.passwordField.setTypeface(font);

                try {
                    // The cursor is placed at the end of the text after the type change, and any
                    // failure doing so is ignored.
                    binding.passwordField.setSelection(binding.passwordField.getText().length());
                } catch (Exception ignored) {
                }
                break;
            case R.id.btnLogin:
                analytics.logEvent("LoginScr_login_click", null);
                //Validation of fields
                if (validator.validateEmail(binding.emailField) &&
                        validator.validateNotEmpty(binding.passwordField, getString(R.string.error_password_field_empty))) {
                    binding.loginButton.setText(R.string.signin_in);
                    signIn2(binding.emailField.getText().toString().trim(), binding.passwordField.getText().toString().trim(), false);
                }
                break;
            case R.id.cvGoogleButton:
                // The chosen method is stored before the LoginStateChecker gate, so it is recorded
                // even when sign-in is not allowed to start.
                prefs.edit().putString("home_method", "google").apply();
                analytics.logEvent("LoginScr_google_button_click", null);
                if (LoginStateChecker.from(LoginActivity.this).canProceed()) {
                    startGoogleSignIn();
                }
                break;
            case R.id.cvFacebookButton:
                prefs.edit().putString("home_method", "facebook").apply();
                analytics.logEvent("LoginScr_facebook_button_click", null);
                if (LoginStateChecker.from(LoginActivity.this).canProceed()) {
                    // An existing Facebook token is logged out first, so the new login starts with
                    // no session.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    startFacebookLogin();
                }
                break;
            case R.id.tvForgotPassword:
                analytics.logEvent("LoginScr_forgot_pass_click", null);
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            break;
            case R.id.tvLoginWithOTP:
                analytics.logEvent("LoginScr_login_otp_click", null);
                startActivity(new Intent(LoginActivity.this, LoginOtpActivity.class));
                break;
            case R.id.tvSignUp:
                analytics.logEvent("LoginScr_createAcc_click", null);
                int accountCreated = prefs.getInt("accounts_created", 0);
                // A stored count of 0 or 1 opens sign-up and closes this screen; at 2 or more the
                // device-blocked dialog appears instead.
                if (accountCreated < 2) {
                    startActivity(new Intent(LoginActivity.this, NewSignUpActivity.class));
                    finish();
                } else {
                    CommonDialog.getInstance(LoginActivity.this).showDialog("Device Blocked to Create New Account",
                            getString(R.string.account_limit_message), getString(R.string.okay),
                            false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {
                                }
                            });
                }
                break;
        }
    }

    /**
     * Sets up the window, binding, services, preferences and listeners in a fixed order: the
     * full-screen request comes before super.onCreate and setContentView, and every view lookup
     * comes after the binding is set as content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        userSession = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read only here, so a link stored after this point is not seen during this activity's
        // life.
        clickedLink = prefs.getString("clicked_link", "");
        validator = new InputValidator(this);

        // An email passed in by the launching screen is prefilled, and focus and the keyboard move
        // to the password field.
        String username = getIntent().getStringExtra("email");

        //Google Button
        googleButton = findViewById(R.id.tvGoogleButton);

        callbackManager = CallbackManager.Factory.create();

        ImageView ivLogo = findViewById(R.id.ivLogo);
        // The logo gets a white background when the app's own dark-mode setting reads
        // dark_mode_yes or the system is in night mode.
        String darkMode = AppUtils2.getDarkMode(this);
        int darkMode2 = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (darkMode.equalsIgnoreCase("dark_mode_yes") ||
                darkMode2 == Configuration.UI_MODE_NIGHT_YES) {
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The email field gets both the space and symbol filters; the password field gets only the
        // symbol filter.
        binding.emailField.setFilters(new InputFilter[]{AppUtils.spaceFilter, AppUtils.symbolFilter});
        binding.passwordField.setFilters(new InputFilter[]{AppUtils.symbolFilter});
        // Masking with 0xffffff drops the alpha byte and %06x pads to six hex digits, so a color
        // of 0xFF0000AA becomes #0000aa in the font tag.
        binding.signUpText.setText(AppUtils2.toSpanned("Don't have an account? " +
                "<font color='#" + String.format("%06x", 0xffffff & ContextCompat.getColor(this,
                R.color.colorPrimary)) + "'><b>Sign up</b></font>"));

        if (!TextUtils.isEmpty(username)) {
            binding.emailField.setText(username);
            binding.passwordField.requestFocus();
            AppUtils2.showKeyboard(this, binding.passwordField);
        }

        binding.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String uname = s.toString().trim();
                // Both the validator's empty check and the platform email pattern must pass, and
                // the trimmed text must match the pattern as a whole.
                boolean isEmail = !validator.isEmptyField(binding.emailField) &&
                        uname.matches(Patterns.EMAIL_ADDRESS.toString());
                if (isEmail && !emailFilled) {
                    analytics.logEvent("LoginScr_email_filled", null);
                    emailFilled = true;
                }
            }
        });

        binding.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done on the keyboard acts like tapping the login button, validation included;
                // returning true consumes the action, while other actions return false and keep
                // their default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    binding.loginButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // When Play services are missing, googleClient stays null and the Google card on the main
        // screen is hidden.
        if (AppUtils2.checkPlayServices(LoginActivity.this)) {

            // The parsed value is 50, which is above 46, so the first builder and its client ID
            // are used; the else branch would run only for values below 40 or from 44 to 46.
            int variant = Integer.parseInt("50");
            GoogleSignInOptions gso = null;
            if (variant == 40 || variant == 41 || variant == 42 ||
                    variant == 43 || variant >  46) {
                // The profile and email scopes supply the name, photo and address read in
                // handleGoogleAccount, and the requested ID token is tied to the given client ID.
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_CLIENT_ID_2.apps.googleusercontent.com")
                        .build();
            } else {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestProfile()
                        .requestEmail()
                        .requestIdToken("YOUR_CLIENT_ID_1.apps.googleusercontent.com")
                        .build();
            }

            googleClient = GoogleSignIn.getClient(this, gso);
        } else {
            binding.googleButtonCard.setVisibility(View.GONE);
        }

        // All seven views share this activity as their click listener, so their handling lives in
        // onClick.
        binding.googleButtonCard.setOnClickListener(LoginActivity.this);
        binding.facebookButtonCard.setOnClickListener(LoginActivity.this);
        binding.showPasswordIcon.setOnClickListener(LoginActivity.this);
        binding.loginWithOtpText.setOnClickListener(LoginActivity.this);
        binding.forgotPasswordText.setOnClickListener(LoginActivity.this);
        binding.loginButton.setOnClickListener(LoginActivity.this);
        binding.signUpText.setOnClickListener(LoginActivity.this);

        analytics.logEvent("LoginScr_view", null);
    }

    @Override
    protected void onDestroy() {
        // Dismisses whichever dialog exitDialog last held, so it does not stay attached to the
        // destroyed activity's window.
        super.onDestroy();
        if (exitDialog != null)
            exitDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Signing out on each stop means that coming back to this screen asks for a Google account
        // again.
        signOutGoogle();
    }
}
