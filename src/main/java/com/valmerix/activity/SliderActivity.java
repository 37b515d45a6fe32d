/*
 * Drives the onboarding and login screen: an auto-advancing four-slide carousel, plus Google,
 * Google One Tap, Facebook, email and sign-up entry points. A returning user can be offered a
 * "Continue as" card. That user comes from the saved UserSession, from a sibling app's content
 * provider after a runtime permission, or from a server lookup by advertiser id, and each source
 * fills the same llOtherUserLayout and continue card. Successful server logins save the UserData,
 * clear the stored device block and start JoinNewCourseActivity or HomeActivity depending on
 * isShowCourses, replaying any saved deep link. A DeviceLimit countdown can be shown; onPause
 * saves what is left of it so that onCreate can resume it.
 */
package com.valmerix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.adapter.SliderAdapter;
import com.valmerix.databinding.ActivitySliderBinding;
import com.valmerix.databinding.DialogSliderBackBinding;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.GoogleUserDetails;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.DebugLog;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.LoginStateChecker;
import com.valmerix.util.PermissionUtils;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewPagerCustomDuration;
import com.valmerix.util.facebookutil.FacebookLoginCallback;
import com.valmerix.util.facebookutil.FacebookLoginHelper;
import com.valmerix.util.facebookutil.SocialUserDetails;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.api.client.http.HttpTransport;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.core.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own click listener for the Google, Facebook, sign-in, sign-up and "login another"
 * views; the clicks are dispatched by view id in onClick.
 */
public class SliderActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SliderActivity.class.getSimpleName();
    private ActivitySliderBinding binding;
    /**
     * Slide pager whose page change is slowed by setScrollDurationFactor in onCreate;
     * slideRunnable and the adapter listener both drive it.
     */
    private ViewPagerCustomDuration viewPager;
    /**
     * Created in onCreate only when Play Services are available; otherwise it stays null and the
     * Google button is hidden.
     */
    private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
    private CardView cvGoogleButton, continueCard;
    /**
     * tvDialogGoogleButton points at the back dialog's Google label while that dialog exists and
     * is set to null on dismiss, so setButtonText writes sign-in status wherever the user tapped.
     */
    private TextView tvFacebookButton, tvGoogleButton, tvUserName, tvSomeone, tvDialogGoogleButton;
    private FirebaseAnalytics firebaseAnalytics;
    private RelativeLayout rlPlaceholder;
    /**
     * Set by signInWithCredentials before loadDemoPrefs runs; openNextScreen reads it, so it must
     * be assigned before that method is reached.
     */
    private UserData userData;
    private CallbackManager callbackManager;
    private ArrayList<Slider> sliders;
    private UserSession userSession;
    private Vibrator vibrator;
    /**
     * Main-thread handler that owns the pending slideRunnable; the adapter listener, onRestart and
     * onStop add or remove that same runnable on it.
     */
    private Handler handler;
    private SharedPreferences prefs;
    /**
     * clickedLink is read once from prefs in onCreate. Handlers remove the "clicked_link" pref
     * after using it, but this field keeps its value for the life of the activity.
     */
    private String firstName = "", clickedLink;
    /**
     * Sent as the "sex" parameter in signInWithGoogle; the shown code assigns it nothing, so that
     * request carries "".
     */
    private String gender = "";
    /**
     * Replaced on each startDeviceLimitTimer call after the previous instance is cancelled;
     * onDestroy cancels the last one.
     */
    private CountDownTimer deviceLimitTimer;
    private LinearLayout llOtherUserLayout, llBottomLayout;
    private ImageView ivProfilePic;
    /**
     * Non-null once a block has been parsed in onCreate; from then on onPause persists it on every
     * pause, even when it is allowed.
     */
    private DeviceLimit deviceLimit;
    /**
     * Millis left at the last tick, or 0 after onFinish. onResume restarts the timer only while
     * this is non-zero, and onPause copies it into deviceLimit.
     */
    private long remainingMillis;
    /**
     * Shared by the back-press dialog and the login error dialog so that onDestroy can dismiss
     * whichever was created last.
     */
    private AlertDialog dialog;
    /**
     * Loaded from the "one_tap_cancel_count" pref and raised each time the One Tap sheet is
     * closed; slideRunnable offers One Tap only while it is below 3, across launches.
     */
    private int oneTapCancelCount = 0;
    /**
     * oneTapShown limits the One Tap offer to one per activity instance. googleSignInPending is
     * true from the launch of the classic Google picker until its result arrives, and holds One
     * Tap back meanwhile. isLogout comes from the "logout" extra and only chooses analytics event
     * names.
     */
    private boolean oneTapShown, isLogout, googleSignInPending;

    /**
     * Both are obtained from Identity.getSignInClient in onCreate. signInClient runs the filtered
     * request and also decodes every One Tap result; signUpClient runs the unfiltered fallback
     * request.
     */
    private com.google.android.gms.auth.api.identity.SignInClient signInClient, signUpClient;
    /**
     * Shared, stateless JSON factory and HTTP transport that GoogleTokenTask hands to
     * GoogleIdTokenVerifier on every verification.
     */
    private static final com.google.api.client.json.JsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
    private static final HttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();

    /**
     * Set true as the first step of signInWithAndroidId, and each caller checks it first, so the
     * advertiser-id lookup runs at most once per activity instance.
     */
    boolean androidIdLoginStarted = false;

    /**
     * Requests read access to the user-data provider of the first installed package in
     * AppUtils.getAppPackageNames; the outcome arrives in onRequestPermissionsResult under
     * permissionRequestCode. When none of those packages is installed, it goes straight to the
     * advertiser-id lookup.
     */
    private void requestUserDataPermission() {
        for (String packageName : AppUtils.getAppPackageNames()) {
            if (isPackageInstalled(packageName)) {
                // Kept in a field because onRequestPermissionsResult builds the provider's content
                // URI from this package name.
                permissionPackage = packageName;
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permissionPackage + ".UserDataProvider.READ_PERMISSION"}, permissionRequestCode);
                // Stops after the first installed package, so only one permission request is in
                // flight at a time.
                return;
            }
        }
        if (!androidIdLoginStarted)
            signInWithAndroidId();
    }

    private String permissionPackage;
    /**
     * Static, so it is shared by every instance of this activity; startOneTapSignIn uses it to
     * decide whether to show a progress dialog.
     */
    private static boolean isResumed;
    private final int permissionRequestCode = 101;

    /**
     * Shows a progress dialog and launches the classic Google account picker; the result comes
     * back in onActivityResult under RC_SIGN_IN. Any exception thrown during the launch is
     * printed, and googleSignInPending then stays false because it is set only after
     * startActivityForResult returns.
     */
    private void startGoogleSignIn() {
        try {
            ProgressDialogHelper.show(this);
            startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            // Set after the launch succeeds; the RC_SIGN_IN branch clears it, and until then
            // slideRunnable will not open One Tap over the picker.
            googleSignInPending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onStop; it clears the account held by the Google sign-in client and does nothing
     * when the client was never created.
     */
    private void signOutGoogle() {
        if (googleSignInClient != null) googleSignInClient.signOut();
    }

    /**
     * Must run before super.onCreate and setContentView, because requestWindowFeature is rejected
     * once content has been added to the window.
     */
    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hands the login to FacebookLoginHelper with callbackManager; that manager only sees the
     * result because onActivityResult forwards it. A successful login continues in
     * signInWithFacebook, an error shows a dialog, and messages are ignored.
     */
    private void startFacebookLogin() {
        new FacebookLoginHelper(this).login(callbackManager, new FacebookLoginCallback() {
            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onSuccess(SocialUserDetails userDetails) {
                signInWithFacebook(userDetails);
            }

            @Override
            public void onError(FacebookException exception) {
                CommonDialog.getInstance(SliderActivity.this).show(null, getString(R.string.fb_login_unsuccessful), getString(R.string.ok), true, new CommonDialog.DialogCallback() {
                    @Override
                    public void onOkClick() {

                    }
                });
            }
        });
    }

    /**
     * Created and given installStateListener in onCreate; onDestroy unregisters the listener.
     */
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;

    /**
     * Held in a field so that the same listener instance can be unregistered in onDestroy.
     */
    private final com.google.android.play.core.install.InstallStateUpdatedListener installStateListener = this::handleInstallState;

    /**
     * Only the DOWNLOADED status leads to the restart snackbar; every other install status is
     * ignored.
     */
    private void handleInstallState(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Snackbar action: asks the update manager to install the update that has already been
     * downloaded.
     */
    private void onUpdateRestartClick(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Final step after password login and loadDemoPrefs. It cancels the login reminder and
     * vibrates briefly, then after 500 ms saves the session and routes the user. It relies on the
     * userData field, which signInWithCredentials sets before this is reached.
     */
    private void openNextScreen() {
        AppUtils2.cancelLoginReminder(this);
        // vibrate needs the VIBRATE permission, so the haptic tick is skipped rather than risking
        // a SecurityException.
        if (SliderActivity.this.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            vibrator.vibrate(50);
        }
        // Posted on the main looper, because this method is called from an Rx observer that is
        // delivered on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userSession.saveUser(userData);
                if (!userData.isShowCourses()) {
                    Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                    // The first name is the text before the first space when the name has more
                    // than one part: "Ana Maria Lopez" gives "Ana", while "Ana" stays "Ana".
                    firstName = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
                    intent.putExtra("first_name", firstName);
                    // Clearing the task means pressing back on the next screen does not return to
                    // this login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Only the Home branch replays the saved link. The JoinNewCourse branch leaves
                    // "clicked_link" in prefs for a later login.
                    if (!TextUtils.isEmpty(clickedLink)) {
                        Uri uri = Uri.parse(clickedLink);
                        // This path also records the link with the user's token before handling
                        // it; the other continue and login paths only handle the link.
                        AppUtils2.saveAppOpenLink2(SliderActivity.this, clickedLink, userSession.getToken());
                        AppUtils2.handleDeepLink(uri, SliderActivity.this, "");
                        // Removing the pref stops the same link from being replayed on a later
                        // launch; the clickedLink field itself is unchanged.
                        prefs.edit().remove("clicked_link").apply();
                    }
                }
                finish();
            }
        }, 500);
    }

    /**
     * Indefinite snackbar, so it stays until the RESTART action is used or it is replaced.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", this::onUpdateRestartClick);
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color_white));
        snackbar.show();
    }

    /**
     * Prefers the back dialog's Google label while that dialog is open, and falls back to the main
     * Google button label.
     */
    private void setButtonText(String s) {
        if (tvDialogGoogleButton != null) {
            tvDialogGoogleButton.setText(s);
        } else tvGoogleButton.setText(s);
    }

    /**
     * First One Tap attempt. It asks for saved passwords and for ID tokens limited to accounts
     * already authorized for this app, with auto-select off. If the request fails,
     * startFallbackOneTap retries without the account filter. The progress dialog appears only
     * while this activity is resumed.
     */
    private void startOneTapSignIn() {
        if (isResumed) ProgressDialogHelper.showWithMessage(this, "Setting things up...");
        BeginSignInRequest signInRequest = BeginSignInRequest.builder().setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build()).setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(
                        getString(R.string.default_web_client_id)).setFilterByAuthorizedAccounts(true)
                        .build())
                .setAutoSelectEnabled(false).build();

        // Listeners registered with the activity are detached by the Tasks API when the activity
        // stops, so a late result does not reach a stopped screen.
        signInClient.beginSignIn(signInRequest).addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
            @Override
            public void onSuccess(BeginSignInResult result) {
                ProgressDialogHelper.dismiss();
                try {
                    firebaseAnalytics.logEvent("Google_onetap_triggered", null);
                    // The chosen credential, or a cancellation, comes back in onActivityResult
                    // under ONE_TAP_REQUEST_ID.
                    startIntentSenderForResult(result.getPendingIntent().getIntentSender(), ONE_TAP_REQUEST_ID, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    DebugLog.debug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                }
            }
        }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The progress dialog is left open here because the fallback request dismisses it
                // on both success and failure.
                startFallbackOneTap(); // Fallback to sign-up if no credential is available
                DebugLog.info(TAG, e.getLocalizedMessage());
            }
        });
    }

    /**
     * Second One Tap attempt. It requests only a Google ID token, from any account on the device,
     * with no password option. A failure here ends the One Tap offer, apart from dismissing the
     * progress dialog.
     */
    private void startFallbackOneTap() {
        BeginSignInRequest signUpRequest = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(
                        getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build()).build();

        signUpClient.beginSignIn(signUpRequest).addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
            @Override
            public void onSuccess(BeginSignInResult result) {
                ProgressDialogHelper.dismiss();
                try {
                    firebaseAnalytics.logEvent("Google_onetap_triggered", null);
                    startIntentSenderForResult(result.getPendingIntent().getIntentSender(), ONE_TAP_REQUEST_ID, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    DebugLog.debug(TAG, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                }
            }
        }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ProgressDialogHelper.dismiss();
                DebugLog.info(TAG, e.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows a countdown for a blocked device. Any running timer is cancelled first so that two
     * timers never write to tvTimer. The timer ticks once a second and updates remainingMillis for
     * onPause and onResume.
     */
    private void startDeviceLimitTimer(long disableForMillis) {
        if (deviceLimitTimer != null) deviceLimitTimer.cancel();
        deviceLimitTimer = new CountDownTimer(disableForMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String text;
                // Uses HH:MM:SS when at least one full hour remains and MM:SS otherwise: 3,723,000
                // ms gives "01:02:03", and 125,000 ms gives "02:05".
                if (millisUntilFinished / 1000 / 60 / 60 > 0) {
                    // Minutes and seconds are taken as remainders of the larger unit. For
                    // 3,723,000 ms: toHours is 1, toMinutes is 62 and 62 - 60 = 2, toSeconds is
                    // 3723 and 3723 - 62*60 = 3.
                    text = String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else {
                    // Here the hours are 0, so the hour subtraction removes nothing. For 125,000
                    // ms: 2 minutes, and 125 - 120 = 5 seconds.
                    text = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                }
                binding.tvTimer.setText(text);
            }

            @Override
            public void onFinish() {
                // Zeroing remainingMillis stops onResume from restarting a finished countdown.
                remainingMillis = 0;
                binding.tvTimer.setText(R.string.zero_s);
                binding.llDeviceLimit.setVisibility(View.GONE);
                // Marks the block as lifted and empties the stored copy, so the next onCreate
                // finds no saved block to resume.
                if (deviceLimit != null) {
                    deviceLimit.setIsAllowed(true);
                    prefs.edit().putString("infinity_device_limit", "").apply();
                }
            }
        }.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.wrapContext before the activity attaches
        // it, so resources are resolved through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook login started in startFacebookLogin would never
        // reach its callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_SIGN_IN:
                // Cleared before the outcome is examined, so a failed or cancelled pick also
                // releases the hold on One Tap.
                googleSignInPending = false;
                // A null result skips all handling below, including the toasts and the progress
                // dismissal.
                com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null) {
                    if (result.isSuccess()) {
                        GoogleSignInAccount account = result.getSignInAccount();
                        if (account != null) {
                            // Defaults to "" so that the pic_big parameter gets a string when the
                            // Google account has no photo.
                            String photoUrl = "";
                            if (account.getPhotoUrl() != null) photoUrl = account.getPhotoUrl().toString();
                            // isOneTap false selects the classic "Google_signup_successful"
                            // analytics event for first-time users.
                            signInWithGoogle(account.getEmail(), account.getGivenName(), account.getFamilyName(), account.getId(), photoUrl, false);
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else if (result.getStatus().getStatusCode() == 12501) { // sign-in cancelled by the user
                        firebaseAnalytics.logEvent("aftergoogle_btn_popup_exit", null);
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.dismiss();
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
                break;
            // Results under this request code are only reported to the user as toasts; result
            // codes other than the three listed are ignored.
            case 3554:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(this, "App Update Accepted", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show();
                        break;
                    case 1: // in-app update failed
                        Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case ONE_TAP_REQUEST_ID:
                try {
                    // Decodes the One Tap result; a cancelled or failed sheet throws ApiException,
                    // which the status switch below handles.
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String username = credential.getId();
                    String password = credential.getPassword();
                    // An ID token takes precedence over a saved password. The token is verified
                    // off the main thread by GoogleTokenTask, which then calls signInWithGoogle
                    // with isOneTap true.
                    if (idToken != null) {
                        new GoogleTokenTask(idToken).execute();
                        DebugLog.info(TAG, "Got ID token.");
                    } else if (password != null) {
                        // A saved password credential goes to the regular username and password
                        // login, with the credential id used as the user name.
                        signInWithCredentials(username, password);
                        DebugLog.info(TAG, "Got password.");
                    }
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        case 16: // cancelled
                            DebugLog.info(TAG, "One-tap dialog was closed.");
                            // The count is persisted at once. Once it reaches 3, the check
                            // "oneTapCancelCount < 3" in slideRunnable fails, so after a third
                            // close One Tap is not offered in this or later launches.
                            oneTapCancelCount++;
                            // commit writes synchronously, which the ApplySharedPref suppression
                            // on this method allows, so the count is on disk before anything else
                            // happens.
                            prefs.edit().putInt("one_tap_cancel_count", oneTapCancelCount).commit();
                            break;
                        case 7: // network error
                            DebugLog.info(TAG, "One-tap encountered a network error.");
                            break;
                        default:
                            DebugLog.info(TAG, "Couldn't get credential from result." + e.getLocalizedMessage());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Replaces the default back behaviour with an exit dialog; super is not called, so the
     * activity only closes through the dialog's exit text. The dialog's Google card re-runs the
     * main Google button's click path.
     */
    @Override
    public void onBackPressed() {
        DialogSliderBackBinding backBinding = DialogSliderBackBinding.inflate(getLayoutInflater());
        View view = backBinding.getRoot();
        tvDialogGoogleButton = view.findViewById(R.id.tvDialogGoogleButton);
        // performClick sends the tap through onClick, so the dialog gets the same prefs record and
        // LoginStateChecker gate as the main button.
        backBinding.googleButtonCard.setOnClickListener(view1 -> {
            firebaseAnalytics.logEvent("LoginScr_exit_popup_google", null);
            cvGoogleButton.performClick();
        });
        // The label comes from R.string.cancel, but tapping it finishes the activity.
        backBinding.exitText.setText(R.string.cancel);
        backBinding.exitText.setOnClickListener(view12 -> {
            firebaseAnalytics.logEvent("LoginScr_exit_popup_quit", null);
            finish();
        });
        dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
        // Dropping the reference on dismiss makes setButtonText go back to the main Google label.
        dialog.setOnDismissListener(d -> tvDialogGoogleButton = null);
        try {
            // Showing a dialog on a finishing or destroyed activity can fail with a window error,
            // so it is skipped then; any remaining exception is swallowed.
            if (!isFinishing() && !isDestroyed()) {
                firebaseAnalytics.logEvent("LoginScr_exit_popup_view", null);
                dialog.show();
                if (dialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background inset by 20 pixels on each side leaves a margin
                    // between the dialog's card and the window edge.
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    dialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both social buttons record "home_method" in prefs and log a click before LoginStateChecker
     * decides whether the login may start.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvGoogleButton:
                prefs.edit().putString("home_method", "google").apply();
                firebaseAnalytics.logEvent("Google_Button_Click", null);
                if (LoginStateChecker.getInstance(this).canProceed()) {
                    startGoogleSignIn();
                }
                break;
            case R.id.cvFacebookButton:
                prefs.edit().putString("home_method", "facebook").apply();
                firebaseAnalytics.logEvent("Facebook_Button_Click", null);
                if (LoginStateChecker.getInstance(this).canProceed()) {
                    // Logs out any existing Facebook token first, so the helper starts a new login
                    // instead of working from an old session.
                    if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut();
                    startFacebookLogin();
                }
                break;
            case R.id.tvAlready:
                prefs.edit().putString("home_method", "login").apply();
                firebaseAnalytics.logEvent("Login_Button_Click", null);
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tvSignUp:
                firebaseAnalytics.logEvent("SignUp_Button_Click", null);
                // Sign-up is allowed while the stored "accounts_created" count is below 2: a count
                // of 1 opens NewSignUpActivity, and a count of 2 shows the blocking dialog.
                int accountCount = prefs.getInt("accounts_created", 0);
                if (accountCount < 2)
                    startActivity(new Intent(this, NewSignUpActivity.class));
                else
                    CommonDialog.getInstance(this).show("Device Blocked to Create New Account", getString(R.string.account_limit_message), getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
                break;
            // Stops the countdown and hides the block panel, but deviceLimit is kept, so onPause
            // still stores it with the last ticked remainingMillis.
            case R.id.tvLoginAnother:
                deviceLimitTimer.cancel();
                binding.llDeviceLimit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the screen in this order: full-screen window, layout, prefs-backed state, slides,
     * Google client, carousel, click handlers and in-app update. It then fills a returning-user
     * card when one can be found, logs the view, creates the One Tap clients and restores any
     * device block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        binding = ActivitySliderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The "logout" extra only chooses between the logout and the regular analytics event names
        // on this screen.
        isLogout = getIntent().getBooleanExtra("logout", false);
        handler = new Handler();
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = prefs.getString("clicked_link", "");
        // The One Tap cancel count is restored here so that the limit of three closes holds across
        // launches.
        oneTapCancelCount = prefs.getInt("one_tap_cancel_count", 0);
        firebaseAnalytics = FirebaseAnalytics.getInstance(SliderActivity.this);
        userSession = new UserSession(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Four slides, so slideRunnable moves through indices 0 to 3 and wraps after index 3.
        sliders = new ArrayList<>();

        sliders.add(new Slider(
                R.drawable.ic_study_what_matters,
                getResources().getString(R.string.slider_main_text_1),
                getResources().getString(R.string.slider_sub_text_1)));

        sliders.add(new Slider(
                R.drawable.ic_improve_your_marks,
                getResources().getString(R.string.slider_main_text_2),
                getResources().getString(R.string.slider_sub_text_2)));

        sliders.add(new Slider(
                R.drawable.get_doubts_solcced,
                getResources().getString(R.string.slider_main_text_3),
                getResources().getString(R.string.slider_sub_text_3)));

        sliders.add(new Slider(
                R.drawable.ic_your_personal_teacher,
                getResources().getString(R.string.slider_main_text_4),
                getResources().getString(R.string.slider_sub_text_4)));
        // Must exist before any Facebook login starts, because onActivityResult calls it without a
        // null check.
        callbackManager = CallbackManager.Factory.create();
        viewPager = findViewById(R.id.viewPager);
        cvGoogleButton = findViewById(R.id.cvGoogleButton);
        tvFacebookButton = findViewById(R.id.tvFacebookButton);
        tvGoogleButton = findViewById(R.id.tvGoogleButton);
        tvUserName = findViewById(R.id.tvUserName);
        tvSomeone = findViewById(R.id.tvSomeoneElse);
        TextView tvAlready = findViewById(R.id.tvAlready);
        TextView tvSignUp = findViewById(R.id.tvSignUp);
        // Looked up in the activity layout here; onBackPressed later points it at the dialog's
        // label.
        tvDialogGoogleButton = findViewById(R.id.tvDialogGoogleButton);

        // Masking with 0xffffff drops the alpha byte, and %06x pads to six hex digits for the HTML
        // font tag: a colour int of 0xFF123456 becomes "#123456".
        String colorPrimary = String.format("#%06x", androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary) & 0xffffff);
        tvAlready.setText(AppUtils2.toSpanned("Already have an account? <font color='" + colorPrimary + "'><b>Sign In</b></font>"));

        rlPlaceholder = findViewById(R.id.rlPlaceholder);
        ivProfilePic = findViewById(R.id.ivProfilePic);
        llOtherUserLayout = findViewById(R.id.llOtherUserLayout);
        llBottomLayout = findViewById(R.id.llBottomLayout);
        continueCard = findViewById(R.id.cvContinue);
        // Without Play Services the Google button is hidden and googleSignInClient stays null.
        if (AppUtils2.checkPlayServices(this)) {
            int courseId;
            // The value parsed from "50" is fixed, so the test below sees 50 > 46 and the first
            // builder is the one used.
            courseId = Integer.parseInt("50");
            GoogleSignInOptions gso;
            if (courseId == 40 || courseId == 41 || courseId == 42 || courseId == 43 || courseId > 46)
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestIdToken("YOUR_CLIENT_ID_2.apps.googleusercontent.com").build();
            else
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestIdToken("YOUR_CLIENT_ID_1.apps.googleusercontent.com").build();
            googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso);
        } else cvGoogleButton.setVisibility(View.GONE);

        // The adapter can pause the carousel by removing the pending slideRunnable, and resume it
        // by posting it again with the usual 4-second delay.
        SliderAdapter sliderAdapter = new SliderAdapter(this, sliders, new SliderAdapter.Listener() {
            @Override
            public void pauseAutoSlide() {
                if (handler != null && slideRunnable != null)
                    handler.removeCallbacks(slideRunnable);
            }

            @Override
            public void resumeAutoSlide() {
                if (handler != null && slideRunnable != null)
                    handler.postDelayed(slideRunnable, 4000);
            }
        });
        viewPager.setAdapter(sliderAdapter);
        // Stretches each page transition to four times the pager's default scroll duration.
        viewPager.setScrollDurationFactor(4.0);
        // With four slides, a limit of 3 keeps every page alive, so moving between slides does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        // The first auto-advance comes 4 seconds after creation; from then on slideRunnable posts
        // itself again.
        handler.postDelayed(slideRunnable, 4000);

        cvGoogleButton.setOnClickListener(this);
        findViewById(R.id.cvFacebookButton).setOnClickListener(this);
        tvAlready.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        binding.tvLoginAnother.setOnClickListener(this);

        AppUtils2.setStatusBarStyle(this);
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        AppUtils2.checkInAppUpdate(this, binding.getRoot());

        // Sources of a returning user, in priority order: the session saved on this device; then,
        // where AppUtils reports user-data sharing support, the sibling app's provider; otherwise
        // the advertiser-id lookup.
        if (userSession.getSavedUser() != null) {
            llOtherUserLayout.setVisibility(View.VISIBLE);
            llBottomLayout.setVisibility(View.GONE);
            tvSomeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llOtherUserLayout.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.VISIBLE);
                    if (isLogout) firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
                }
            });
            // This local value shadows the userData field, and the continue handler below uses the
            // local copy.
            UserData userData = userSession.getSavedUser();
            DebugLog.debug("previouslogin", userData + "");
            Picasso.get().load(userData.getSImage()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(ivProfilePic);
            DebugLog.debug("android", "name prevs login " + userData.getName());
            // The name is truncated to 24 characters by AppUtils2.truncate before "Continue as" is
            // shown.
            tvUserName.setText(String.format("Continue as %s", AppUtils2.truncate(userData.getName(), 24)));
            String name = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
            tvSomeone.setText(AppUtils2.toSpanned("Not " + name + "? <b>Try other options</b>"));
            // Continuing with the saved user stores it again, cancels the reminder and routes by
            // isShowCourses. Unlike the fresh-login paths, these intents carry no clear-task
            // flags; the screen simply finishes.
            continueCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLogout)
                        firebaseAnalytics.logEvent("Slider_logout_continue_as", null);
                    UserSession.getInstance(SliderActivity.this).saveUser(userData);
                    AppUtils2.cancelLoginReminder(SliderActivity.this);
                    if (!userData.isShowCourses()) {
                        Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                        intent.putExtra("first_name", name);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                        startActivity(intent);
                        if (!TextUtils.isEmpty(clickedLink)) {
                            AppUtils2.handleDeepLink(Uri.parse(clickedLink), SliderActivity.this, "");
                            prefs.edit().remove("clicked_link").apply();
                        }
                    }
                    finish();
                }
            });
        } else if (AppUtils.isUserDataSharingSupported())
            requestUserDataPermission();
        else if (!androidIdLoginStarted)
            signInWithAndroidId();
        if (isLogout) {
            firebaseAnalytics.logEvent("Slider_logout_view", null);
        } else {
            firebaseAnalytics.logEvent("Slider_Screen_View", null);
        }

        if (FacebookSdk.isInitialized()) {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Slider Screen View");
        }

        signInClient = com.google.android.gms.auth.api.identity.Identity.getSignInClient(this);
        signUpClient = com.google.android.gms.auth.api.identity.Identity.getSignInClient(this);

        // A block passed in the intent takes precedence over one saved in prefs. Its duration
        // comes in minutes: 90 minutes becomes 5,400,000 ms and first shows "01:30:00".
        String deviceLimitExtra = getIntent().getStringExtra("device_limit");
        String savedDeviceLimit = prefs.getString("infinity_device_limit", "");
        if (!TextUtils.isEmpty(deviceLimitExtra)) {
            deviceLimit = new Gson().fromJson(deviceLimitExtra, new com.google.gson.reflect.TypeToken<DeviceLimit>() {
            }.getType());
            // An allowed block shows nothing. deviceLimit is still set, though, so onPause will
            // persist it.
            boolean isAllowed = deviceLimit.isIsAllowed();
            if (!isAllowed) {
                long disableForMinutes = deviceLimit.getDisableForMinutes();
                String message = deviceLimit.getMessage();
                // Device details are optional; without them both the device name and its label are
                // hidden.
                if (deviceLimit.getDeviceDetails() != null) {
                    DeviceLimit.DeviceDetails deviceDetails = deviceLimit.getDeviceDetails();
                    binding.tvDeviceName.setText(String.format("%s %s", deviceDetails.getBrand(), deviceDetails.getModel()));
                } else {
                    binding.tvDeviceName.setVisibility(View.GONE);
                    binding.tvDeviceNameLabel.setVisibility(View.GONE);
                }

                binding.llDeviceLimit.setVisibility(View.VISIBLE);
                // An empty message leaves the layout's default text in place.
                if (!TextUtils.isEmpty(message)) binding.tvDeviceLimitMessage.setText(message);
                startDeviceLimitTimer(TimeUnit.MINUTES.toMillis(disableForMinutes));
            }
        } else if (!TextUtils.isEmpty(savedDeviceLimit)) {
            deviceLimit = new Gson().fromJson(savedDeviceLimit, new com.google.gson.reflect.TypeToken<DeviceLimit>() {
            }.getType());
            if (!deviceLimit.isIsAllowed()) {
                // Resume the block with the time that was left when the screen was closed
                long screenCloseTime = prefs.getLong("screen_close_time", 0);
                // The time passed since the last onPause is subtracted from the millis saved then.
                // For example, 600,000 ms saved and a screen closed 240,000 ms ago leave 360,000
                // ms, shown as "06:00".
                long timeElapsed = System.currentTimeMillis() - screenCloseTime;
                long remainingTime = deviceLimit.getDisableForMillis() - timeElapsed;
                // At zero or below the block has run out while the screen was closed, so only the
                // panel is hidden. The saved JSON is left as it is.
                if (remainingTime > 0) {
                    String message = deviceLimit.getMessage();
                    if (deviceLimit.getDeviceDetails() != null) {
                        DeviceLimit.DeviceDetails deviceDetails = deviceLimit.getDeviceDetails();
                        binding.tvDeviceName.setText(String.format("%s %s", deviceDetails.getBrand(), deviceDetails.getModel()));
                    } else {
                        binding.tvDeviceName.setVisibility(View.GONE);
                        binding.tvDeviceNameLabel.setVisibility(View.GONE);
                    }

                    binding.llDeviceLimit.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message)) binding.tvDeviceLimitMessage.setText(message);
                    startDeviceLimitTimer(remainingTime);
                } else binding.llDeviceLimit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs in with a user name and password and, when the server accepts them, loads the demo
     * prefs, which then open the next screen. registrationUrl joins the install referrer and the
     * clicked link: "Referrer: abc URL: x", or " URL: x" with a leading space when there is no
     * referrer.
     */
    private void signInWithCredentials(String userName, String password) {
        String referrer = prefs.getString("install_referrer", "");
        StringBuilder extraTrackingInfo = new StringBuilder();

        if (!TextUtils.isEmpty(referrer))
            extraTrackingInfo.append("Referrer: ").append(referrer);
        if (!TextUtils.isEmpty(clickedLink))
            extraTrackingInfo.append(" URL: ").append(clickedLink);
        String registrationUrl = extraTrackingInfo.toString();
        CommonParams. Builder builder = new CommonParams. Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", userName)
                .add("Password", password)
                .add("AppVersion", 349)
                .add("registrationUrl", registrationUrl);
        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface().signIn(commonParams.getMap()).enqueue(new ResponseResolver<UserData>(this, false, false, "SignIn", commonParams.toString()) {
            @Override
            public void success(final UserData userData) {
                // Accepted only with a positive user id and a non-empty token; any other body is
                // treated as bad credentials.
                if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                    firebaseAnalytics.logEvent("LoginScr_login_successful", null);
                    // Stored in the field because openNextScreen, reached through loadDemoPrefs,
                    // reads it from there.
                    SliderActivity.this.userData = userData;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.uploadDeviceInfo(SliderActivity.this, userData.getToken());
                            loadDemoPrefs(userData.getToken());
                        }
                    });
                    // A successful login empties the saved device block, as the social login paths
                    // do.
                    prefs.edit().putString("infinity_device_limit", "").apply();
                } else {
                    CommonDialog.getInstance(SliderActivity.this).show(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {
                // When the error text mentions "email" or "password" in any letter case, the user
                // is offered phone login through LoginOtpActivity. Any other error is shown in a
                // plain alert.
                if (!TextUtils.isEmpty(error.getMessage()) && (error.getMessage().toLowerCase().contains("email") || error.getMessage().toLowerCase().contains("password"))) {
                    CommonDialog2.getInstance(SliderActivity.this).show(null, error.getMessage(), "Try with Phone Number", "Try with another Email Id", true, new CommonDialog2.ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            firebaseAnalytics.logEvent("LoginScr_login_otp_click", null);
                            startActivity(new Intent(SliderActivity.this, LoginOtpActivity.class));
                        }
                    });
                } else {
                    // Kept in the shared dialog field so that onDestroy can dismiss it.
                    dialog = new AlertDialog.Builder(SliderActivity.this)
                            .setMessage(error.getMessage())
                            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(true)
                            .create();
                    try {
                        if (!isFinishing() && !isDestroyed()) dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the guard flag first, then asks the server for the last user linked to the stored
     * advertiser id, sending "" when the pref is missing. A result with a non-zero user id fills
     * the continue card. Errors and empty results leave the normal login options as they are.
     */
    private void signInWithAndroidId() {
        androidIdLoginStarted = true;
        CommonParams commonParams = new CommonParams
                .Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("androidId", prefs.getString("AndroidAdvertiserId", ""))
                .build();
        DebugLog.debug("android id login", commonParams.toString());
        // The request is subscribed on the computation scheduler and observed on the main thread,
        // so the view updates in onNext run on the UI thread.
        RestClient.getNewApiInterfaceWithRxJava().getLastLoginFromAndroidId(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<UserData>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            }

            @Override
            public void onNext(final UserData andUser) {
                if (andUser != null && andUser.getUserId() != 0) {
                    llOtherUserLayout.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.GONE);
                    Picasso.get().load(andUser.getSImage()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(ivProfilePic);
                    // With an empty name the user name view and the "Not ...?" text keep their
                    // layout text, but the continue card is still shown.
                    if (!TextUtils.isEmpty(andUser.getName())) {
                        tvUserName.setText(andUser.getName());
                        tvUserName.setText(String.format("Continue as %s", AppUtils2.truncate(andUser.getName(), 24)));
                        String name = andUser.getName().split(" ").length > 1 ? andUser.getName().split(" ")[0] : andUser.getName();
                        tvSomeone.setText(AppUtils2.toSpanned("Not " + name + "? <b>Try other options</b>"));
                    }
                    tvSomeone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llOtherUserLayout.setVisibility(View.GONE);
                            llBottomLayout.setVisibility(View.VISIBLE);
                            if (isLogout) firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
                        }
                    });
                    continueCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserSession.getInstance(SliderActivity.this).saveUser(andUser);
                            AppUtils2.cancelLoginReminder(SliderActivity.this);
                            if (!andUser.isShowCourses()) {
                                Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                // When the name is empty, firstName keeps whatever it held before,
                                // initially "", and that value is sent.
                                if (!TextUtils.isEmpty(andUser.getName()))
                                    firstName = andUser.getName().split(" ").length > 1 ? andUser.getName().split(" ")[0] : andUser.getName();
                                intent.putExtra("first_name", firstName);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                startActivity(intent);
                                if (!TextUtils.isEmpty(clickedLink)) {
                                    AppUtils2.handleDeepLink(Uri.parse(clickedLink), SliderActivity.this, "");
                                    prefs.edit().remove("clicked_link").apply();
                                }
                            }
                            finish();
                        }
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
     * Fetches this user's server-stored preference pairs and copies those with known keys, matched
     * case-insensitively, into a DemoSharedPrefs. It writes them locally in one call and then
     * opens the next screen. Unknown keys are skipped, and a failed request still proceeds to
     * openNextScreen.
     */
    private void loadDemoPrefs(String userToken) {
        CommonParams commonParams = new CommonParams
                .Builder()
                .add("token", userToken)
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterfaceWithRxJava().getSharedPreferences(commonParams.getMap()).subscribeOn(io.reactivex
                .rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemoPref>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(DemoPref demoPref) {
                        // A null or empty list skips the local write but still continues to
                        // openNextScreen.
                        if (demoPref.getSharedPreferences() != null && demoPref.getSharedPreferences().size() != 0) {
                            ArrayList<DemoPref.SharedPreference> sharedPref = demoPref.getSharedPreferences();
                            DemoSharedPrefs sharedPrefs = new DemoSharedPrefs();
                            for (DemoPref.SharedPreference sharedPreference : sharedPref) {
                                // Matching ignores letter case, so "DemoReport" and "demoreport"
                                // both set the same field.
                                if (sharedPreference.getKey().equalsIgnoreCase("demoReport")) {
                                    sharedPrefs.setDemoReport(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoHaveDoubt")) {
                                    sharedPrefs.setDemoHaveDoubt(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoAnswer")) {
                                    sharedPrefs.setDemoAnswer(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoContacts")) {
                                    sharedPrefs.setDemoContacts(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoContactChat")) {
                                    sharedPrefs.setDemoContactChat(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoCourseContent")) {
                                    sharedPrefs.setDemoCourseContent(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoImproveCourse")) {
                                    sharedPrefs.setDemoImproveCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoLeaveCourse")) {
                                    sharedPrefs.setDemoLeaveCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoWriteUp")) {
                                    sharedPrefs.setDemoWriteUp(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoForumRules")) {
                                    sharedPrefs.setDemoForumRules(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchContent")) {
                                    sharedPrefs.setDemoSearchContent(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchCourse")) {
                                    sharedPrefs.setDemoSearchCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchTest")) {
                                    sharedPrefs.setDemoSearchTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSearchPeople")) {
                                    sharedPrefs.setDemoSearchPeople(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourse")) {
                                    sharedPrefs.setDemoSubCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseAll")) {
                                    sharedPrefs.setDemoSubCourseAll(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseVideo")) {
                                    sharedPrefs.setDemoSubCourseVideo(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseDocs")) {
                                    sharedPrefs.setDemoSubCourseDocs(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoSubCourseTests")) {
                                    sharedPrefs.setDemoSubCourseTests(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoUpvote")) {
                                    sharedPrefs.setDemoUpvote(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoStudyGroup")) {
                                    sharedPrefs.setDemoStudyGroup(sharedPreference.getValue());
                                } else if (sharedPreference.getKey().equalsIgnoreCase("demoInvite")) {
                                    sharedPrefs.setDemoInvite(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoRecentlyViewed")) {
                                    sharedPrefs.setDemoRecentlyViewed(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoEnrolledCourses")) {
                                    sharedPrefs.setDemoEnrolledCourses(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoRecommendedCourses")) {
                                    sharedPrefs.setDemoRecommendedCourses(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoTrendingTests")) {
                                    sharedPrefs.setDemoTrendingTests(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoRecentContent")) {
                                    sharedPrefs.setDemoRecentContent(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoLeaveLearn")) {
                                    sharedPrefs.setDemoLeaveLearn(sharedPreference.getValue());

                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoDynamicTest")) {
                                    sharedPrefs.setDemoDynamicTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoLearnTab")) {
                                    sharedPrefs.setDemoLearnTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoDiscussTab")) {
                                    sharedPrefs.setDemoDiscussTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoProfileTab")) {
                                    sharedPrefs.setDemoProfileTab(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("demoPhoneRotate")) {
                                    sharedPrefs.setDemoPhoneRotate(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationReadDoc")) {
                                    sharedPrefs.setUserActivationReadDoc(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationAttemptTest")) {
                                    sharedPrefs.setUserActivationAttemptTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationWatchVideo")) {
                                    sharedPrefs.setUserActivationWatchVideo(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationDynamicTest")) {
                                    sharedPrefs.setUserActivationDynamicTest(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationExploreCourse")) {
                                    sharedPrefs.setUserActivationExploreCourse(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("userActivationComplete")) {
                                    sharedPrefs.setUserActivationComplete(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("hasOpenedEditProfile")) {
                                    sharedPrefs.setHasOpenedEditProfile(sharedPreference.getValue());
                                } else if (sharedPreference.getKey()
                                        .equalsIgnoreCase("dontAskRating")) {
                                    sharedPrefs.setDontAskRating(sharedPreference.getValue());
                                }
                            }
                            // Written once after the loop, so keys missing from the response keep
                            // whatever DemoSharedPrefs holds by default.
                            sharedPrefs.setSharedPrefs(SliderActivity.this);
                        }
                        openNextScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Login has already succeeded by this point, so a failed preference fetch
                        // does not stop navigation.
                        openNextScreen();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Dismisses the activity's own dialog and both shared dialog instances so that none outlives
     * this window. It also stops the countdown and detaches the update listener registered in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        CommonDialog.getInstance(this).dismiss();
        CommonDialog2.getInstance(this).dismiss();
        if (deviceLimitTimer != null) deviceLimitTimer.cancel();
        if (appUpdateManager != null) appUpdateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    /**
     * Treats the package as installed when the package manager can return its info; a
     * NameNotFoundException is printed and gives false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Records the device block so that onCreate can resume it. disableForMillis becomes the millis
     * left at the last tick, and screen_close_time the moment of pausing. After onFinish the saved
     * JSON has isAllowed true, so the saved branch in onCreate shows nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        ProgressDialogHelper.dismiss();
        if (deviceLimit != null) {
            deviceLimit.setDisableForMillis(remainingMillis);
            prefs.edit().putLong("screen_close_time", System.currentTimeMillis()).apply();
            prefs.edit().putString("infinity_device_limit", new Gson().toJson(deviceLimit)).apply();
        }
    }

    /**
     * Handles the answer to the provider permission request. On success it reads the sibling app's
     * user JSON into the continue card. Every other outcome, whether denial, no rows, empty JSON
     * or any exception, falls back to the advertiser-id lookup, which the flag limits to one run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            try {
                if (PermissionUtils.allGranted(grantResults)) {
                    String AUTHORITY = "content://" + permissionPackage + ".userdata/user_data";
                    Uri userDataUri = Uri.parse(AUTHORITY);
                    String selection = null;
                    String[] selectionArgs = null;
                    String sortOrder = null;
                    // Null projection, selection and sort order read every column and row in the
                    // provider's default order.
                    Cursor cursor = getContentResolver().query(userDataUri, null, selection, selectionArgs, sortOrder);
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String userDataJson;
                            try {
                                // The user JSON is read from the first column of the first row,
                                // and the cursor is closed in finally whether or not the read
                                // succeeds.
                                userDataJson = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }

                            if (!TextUtils.isEmpty(userDataJson)) {
                                llOtherUserLayout.setVisibility(View.VISIBLE);
                                llBottomLayout.setVisibility(View.GONE);
                                tvSomeone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (isLogout)
                                            firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
                                        llOtherUserLayout.setVisibility(View.GONE);
                                        llBottomLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                                Gson gson = new Gson();
                                // Malformed JSON here throws; the outer catch turns that into the
                                // advertiser-id fallback.
                                UserData user = gson.fromJson(userDataJson, new com.google.gson.reflect.TypeToken<UserData>() {
                                }.getType());
                                Picasso.get().load(user.getSImage()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(ivProfilePic);
                                DebugLog.debug("android", "name frm other app " + user.getName());
                                tvUserName.setText(String.format("Continue as %s", AppUtils2.truncate(user.getName(), 24)));
                                String name = user.getName().split(" ").length > 1 ? user.getName().split(" ")[0] : user.getName();
                                tvSomeone.setText(AppUtils2.toSpanned("Not " + name + "? <b>Try other options</b>"));
                                continueCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UserSession.getInstance(SliderActivity.this).saveUser(user);
                                        AppUtils2.cancelLoginReminder(SliderActivity.this);
                                        if (!user.isShowCourses()) {
                                            Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                            intent.putExtra("first_name", name);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            if (!TextUtils.isEmpty(clickedLink)) {
                                                AppUtils2.handleDeepLink(Uri.parse(clickedLink), SliderActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                });
                            } else {
                                if (!androidIdLoginStarted)
                                    signInWithAndroidId();
                            }
                        } else {
                            // The query returned rows but the cursor could not move to the first
                            // one, so it is closed and the fallback used.
                            cursor.close();
                            if (!androidIdLoginStarted)
                                signInWithAndroidId();
                        }
                    } else {
                        if (cursor != null) cursor.close();
                        if (!androidIdLoginStarted)
                            signInWithAndroidId();
                    }
                } else {
                    if (permissions.length > 0) {
                        if (!androidIdLoginStarted)
                            signInWithAndroidId();
                        // at least one permission is denied
                        DebugLog.warn(SliderActivity.class.getSimpleName(), permissions[0] + " denied");
                    } else {
                        if (!androidIdLoginStarted)
                            signInWithAndroidId();
                    }
                }
            } catch (Exception e) {
                // Any failure in the query, in parsing or in building the card lands here and
                // still gives the user the advertiser-id lookup.
                if (!androidIdLoginStarted)
                    signInWithAndroidId();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; startOneTapSignIn reads it to decide whether a progress dialog may
        // be shown.
        isResumed = true;
        // startDeviceLimitTimer cancels the current timer first, so this restarts the countdown
        // from the last ticked value rather than adding a second timer.
        if (deviceLimitTimer != null && remainingMillis != 0) {
            startDeviceLimitTimer(remainingMillis);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back on the slider, its auto-slide runs again
        handler.postDelayed(slideRunnable, 4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the carousel while the screen is hidden; onRestart posts it again.
        handler.removeCallbacks(slideRunnable);
        signOutGoogle();
    }

    /**
     * Sends a Google identity (from the classic picker or from a verified One Tap token) to the
     * social login endpoint. While waiting it shows the placeholder overlay and pulses the Google
     * label. On a valid response it saves the session, clears the saved device block and, 200 ms
     * later, routes by isShowCourses. On an invalid response or an error it restores the button.
     */
    public void signInWithGoogle(String email, String fname, String lname, String id, String profile_image, boolean isOneTap) {
        rlPlaceholder.setVisibility(View.VISIBLE);
        setButtonText(getString(R.string.signin_in));
        // Fades tvGoogleButton from 0 to 1 and back every 500 ms until a response cancels it; the
        // animation stays on the main button even when the status text is in the back dialog.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tvGoogleButton, View.ALPHA, 0f, 1f);
        alpha.setDuration(500);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.start();
        String referrer = prefs.getString("install_referrer", "");

        CommonParams.Builder loginParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("email", email)
                .add("first_name", fname)
                .add("last_name", lname)
                .add("birthday_date", "")
                .add("sex", gender)
                .add("access_token", "")
                .add("pic_big", profile_image)
                .add("socialUserID", id)
                .add("userType", "g+")
                .add("AppVersion", 349)
                .add("registrationUrl", referrer)
                .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""));

        final CommonParams commonParams = loginParams.build();
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks below may touch views directly.
        RestClient.getNewApiInterfaceWithRxJava().socialLogin(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<UserData>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(final UserData userData) {
                        rlPlaceholder.setVisibility(View.GONE);
                        alpha.cancel();
                        setButtonText("");
                        if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils2.uploadDeviceInfo(SliderActivity.this, userData.getToken());
                                }
                            });

                            // Only first-time accounts log an event here, with isOneTap choosing
                            // between the classic and One Tap sign-up names; returning Google
                            // users log none.
                            if (userData.getIsFirstTime() == 1) {
                                if (!isOneTap)
                                    firebaseAnalytics.logEvent("Google_signup_successful", null);
                                else
                                    firebaseAnalytics.logEvent("Google_onetap_signup_Successful", null);
                            }
                            AppUtils2.cancelLoginReminder(SliderActivity.this);
                            if (SliderActivity.this.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                vibrator.vibrate(50);
                            }

                            userSession.saveUser(userData);
                            // Emptying the saved device block means a later onCreate will not
                            // resume a countdown for this device.
                            prefs.edit().putString("infinity_device_limit", "").apply();
                            // The short delay lets the success text appear on the button before
                            // the next screen starts and this one finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvGoogleButton.setAlpha(1);
                                    setButtonText(getString(R.string.success_));
                                    if (!userData.isShowCourses()) {
                                        Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                        firstName = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
                                        intent.putExtra("first_name", firstName);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        if (!TextUtils.isEmpty(clickedLink)) {
                                            AppUtils2.handleDeepLink(Uri.parse(clickedLink), SliderActivity.this, "");
                                            prefs.edit().remove("clicked_link").apply();
                                        }
                                    }
                                    finish();
                                }
                            }, 200);
                        } else {
                            // A response without a positive user id and a token restores the
                            // button and shows the credentials warning.
                            tvGoogleButton.setAlpha(1);
                            setButtonText(getString(R.string.sign_in_with_google));
                            CommonDialog.getInstance(SliderActivity.this).show(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only resets the overlay and the button; no message is
                        // shown.
                        rlPlaceholder.setVisibility(View.GONE);
                        alpha.cancel();
                        tvGoogleButton.setAlpha(1);
                        setButtonText(getString(R.string.sign_in_with_google));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Both must stay final with constant initializers, because onActivityResult uses them as case
     * labels.
     */
    private final int RC_SIGN_IN = 810;
    private final int ONE_TAP_REQUEST_ID = 3338;

    /**
     * Facebook version of the social login. It sends the profile, access token and business token
     * from SocialUserDetails with userType "fb", and uses the same overlay, success routing and
     * reset as signInWithGoogle. Exceptions thrown while the request is being set up are printed
     * and leave the overlay in whatever state it reached.
     */
    public void signInWithFacebook(SocialUserDetails userDetails) {
        try {
            rlPlaceholder.setVisibility(View.VISIBLE);
            tvFacebookButton.setText(R.string.signin_in);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tvFacebookButton, View.ALPHA, 0f, 1f);
            alpha.setDuration(500);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setRepeatMode(ValueAnimator.REVERSE);
            alpha.start();
            String referrer = prefs.getString("install_referrer", "");

            CommonParams.Builder loginParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("email", userDetails.getEmail())
                    .add("first_name", userDetails.getFirst_name())
                    .add("last_name", userDetails.getLast_name())
                    .add("birthday_date", userDetails.getBirthday())
                    .add("sex", userDetails.getGender())
                    .add("access_token", userDetails.getAccessToken())
                    .add("pic_big", userDetails.getPicture())
                    .add("socialUserID", userDetails.getId())
                    .add("userType", "fb")
                    .add("AppVersion", 349)
                    .add("registrationUrl", referrer)
                    .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                    .add("businessToken", userDetails.getBusinessToken());

            final CommonParams commonParams = loginParams.build();
            RestClient.getNewApiInterfaceWithRxJava().socialLogin(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<UserData>() {
                        @Override
                        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(final UserData userData) {
                            rlPlaceholder.setVisibility(View.GONE);
                            tvFacebookButton.setText("");
                            alpha.cancel();

                            if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils2.uploadDeviceInfo(SliderActivity.this, userData.getToken());
                                    }
                                });
                                // Unlike the Google path, Facebook logs an event for returning
                                // users as well as for first-time users.
                                if (userData.getIsFirstTime() == 1) {
                                    firebaseAnalytics.logEvent("Facebook_signup_successful", null);
                                } else {
                                    firebaseAnalytics.logEvent("Facebook_login_successful", null);
                                }
                                AppUtils2.cancelLoginReminder(SliderActivity.this);
                                if (SliderActivity.this.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                                    vibrator.vibrate(50);
                                }

                                userSession.saveUser(userData);
                                prefs.edit().putString("infinity_device_limit", "").apply();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvFacebookButton.setAlpha(1);
                                        tvFacebookButton.setText(R.string.success_);
                                        if (!userData.isShowCourses()) {
                                            Intent intent = new Intent(SliderActivity.this, JoinNewCourseActivity.class);
                                            firstName = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
                                            intent.putExtra("first_name", firstName);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SliderActivity.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            if (!TextUtils.isEmpty(clickedLink)) {
                                                AppUtils2.handleDeepLink(Uri.parse(clickedLink), SliderActivity.this, "");
                                                prefs.edit().remove("clicked_link").apply();
                                            }
                                        }
                                        finish();
                                    }
                                }, 200);
                            } else {
                                tvFacebookButton.setAlpha(1);
                                tvFacebookButton.setText(R.string.facebook);
                                CommonDialog.getInstance(SliderActivity.this).show(getString(R.string.warning), getString(R.string.error_credentials), getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onOkClick() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            rlPlaceholder.setVisibility(View.GONE);
                            alpha.cancel();
                            tvFacebookButton.setAlpha(1);
                            tvFacebookButton.setText(R.string.facebook);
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
     * Moves the carousel forward one page every 4 seconds and wraps to the first page after the
     * last. With four slides it goes 0→1→2→3, and at about 16 seconds it wraps back to 0. On that
     * wrap One Tap is offered once, unless it was closed three times before or the classic picker
     * is open.
     */
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager.getCurrentItem();
            // The last index is sliders.size() - 1 = 3, so advancing stops there and the else
            // branch wraps.
            if (currentItem < sliders.size() - 1) {
                viewPager.setCurrentItem(currentItem + 1);
            } else {
                viewPager.setCurrentItem(0);
                // Show One Tap (only once)
                if (!oneTapShown && oneTapCancelCount < 3 && !googleSignInPending) {
                    startOneTapSignIn();
                    // Marked as shown right after the request starts, so later wraps in this
                    // activity instance do not offer One Tap again.
                    oneTapShown = true;
                }
            }
            // Posts itself again, which keeps the loop going until onStop or the adapter's pause
            // listener removes it.
            handler.postDelayed(slideRunnable, 4000);
        }
    };

    /**
     * Verifies a One Tap ID token on a background thread before trusting its identity; the token's
     * audience must match default_web_client_id. The verified claims are then passed to
     * signInWithGoogle on the main thread, and a failed check shows a generic error toast.
     */
    private class GoogleTokenTask extends AsyncTask<Void, Void, GoogleUserDetails> {
        private final String idToken;

        public GoogleTokenTask(String idToken) {
            this.idToken = idToken;
        }

        @Override
        protected GoogleUserDetails doInBackground(Void... voids) {
            com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier verifier = new com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier.Builder(httpTransport, jsonFactory).setAudience(Collections.singletonList(getString(R.string.default_web_client_id))).build();

            com.google.api.client.googleapis.auth.oauth2.GoogleIdToken tokenResponse = null;
            try {
                // verify returns null for a token that fails the checks, and throws on network or
                // parse problems; both cases end in a null result.
                tokenResponse = verifier.verify(idToken);
            } catch (Exception e) {
                DebugLog.info(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
            if (tokenResponse != null) {
                com.google.api.client.googleapis.auth.oauth2.GoogleIdToken.Payload payload = tokenResponse.getPayload();
                String userId = payload.getSubject();
                System.out.println("User ID: " + userId);

                // Extract user details
                String email = payload.getEmail();
                // These claims are read by name from the payload and come back null when the token
                // does not carry them.
                String profile = (String) payload.get("picture");
                String lastName = (String) payload.get("family_name");
                String firstName = (String) payload.get("given_name");
                return new GoogleUserDetails(firstName, lastName, userId, profile, email);
            }
            return null;
        }

        @Override
        protected void onPostExecute(GoogleUserDetails result) {
            super.onPostExecute(result);
            if (result != null) {
                // isOneTap true makes signInWithGoogle log the One Tap sign-up event for
                // first-time users.
                SliderActivity.this.signInWithGoogle(result.getEmail(), result.getFirstName(), result.getLastName(), result.getUserId(), result.getPictureUrl(), true);
            } else {
                Toast.makeText(SliderActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
