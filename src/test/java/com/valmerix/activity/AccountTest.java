/*
 * Drives the account screens under Robolectric against the in-process server from
 * TestApp.server(), checking what each screen starts next and what the server record and
 * UserSession hold afterwards. Each test fills fields and taps through Tap.on, then reads the
 * started Intent, the latest dialog or toast, or the user's server record from serverUser. Helpers
 * from AccountScreens open screens, create users, fetch sent codes and wait for asynchronous
 * answers. Tests that sign a user out call clearSession before the next login screen, so whatever
 * fills the session afterwards can only come from that login.
 */
package com.valmerix.activity;

import static com.valmerix.activity.AccountScreens.dialogText;
import static com.valmerix.activity.AccountScreens.lastCode;
import static com.valmerix.activity.AccountScreens.nextStarted;
import static com.valmerix.activity.AccountScreens.open;
import static com.valmerix.activity.AccountScreens.serverUser;
import static com.valmerix.activity.AccountScreens.signUp;
import static com.valmerix.activity.AccountScreens.startedForResult;
import static com.valmerix.activity.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hbb20.CountryCodePicker;
import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.asynctask.DeviceDataWorker;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.truecaller.android.sdk.TruecallerSDK;

import standin.TruecallerAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

/** The account itself: sign-up, phone, passwords (logout from the profile screen is ProfileEditTest's). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so each one starts with TestApp.server() already reached and Play
     * services installed through AppLauncher.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        AppLauncher.installPlayServices();
    }

    @Test
    public void aNewUserSignsUpChoosesCoursesAndCanSignInAgainWithThePassword() throws Exception {
        // The nanoTime suffix gives every run a fresh address, so this sign-up is not refused as a
        // registered email, which is the case the test with TestApp.EMAIL checks.
        String email = "meera." + System.nanoTime() + "@example.com";
        NewSignUpActivity signUp = open(NewSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.firstNameField)).setText("Meera");
        ((EditText) signUp.findViewById(R.id.lastNameField)).setText("Iyer");
        ((EditText) signUp.findViewById(R.id.emailField)).setText(email);
        ((EditText) signUp.findViewById(R.id.passwordField)).setText("chalk-42");
        // Gender and the terms box are tapped as well as the text fields being filled; the test
        // relies on this full set being enough for btnSignUp to go ahead.
        Tap.on(signUp.findViewById(R.id.rbMale));
        Tap.on(signUp.findViewById(R.id.termsCheckBox));
        Tap.on(signUp.findViewById(R.id.btnSignUp));

        // The first screen after sign-up is the course chooser, which is handed the first name
        // under "first_name".
        Intent next = nextStarted(signUp);
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Meera", next.getStringExtra("first_name"));
        // The session's user id is the key for the new server record, where first and last name
        // are stored joined by one space.
        UserData session = new UserSession(signUp).getUserData();
        assertEquals("Meera Iyer", serverUser(session.getUserId()).get("name").getAsString());

        // Clearing the session first means the user id checked at the end can only have come from
        // the login below.
        new UserSession(signUp).clearSession();
        // The address arrives as the "email" extra, so only the password field is filled on the
        // login screen.
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("email", email));
        ((EditText) login.findViewById(R.id.passwordField)).setText("chalk-42");
        Tap.on(login.findViewById(R.id.btnLogin));
        assertEquals(JoinNewCourseActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The id matches the one saved at sign-up, which shows the login found the account made
        // above rather than a new one.
        assertEquals(session.getUserId(), new UserSession(login).getUserId());
    }

    @Test
    public void whenACourseIsChosenFirstTheCoursePageSignsTheNewUserUp() throws Exception {
        String email = "kabir." + System.nanoTime() + "@example.com";
        // the extras NewSignUpActivity hands over when the course comes first
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), JoinNewCourseActivity.class)
                .putExtra("is_first_time", true).putExtra("first_name", "Kabir").putExtra("last_name", "Das")
                .putExtra("email_address", email).putExtra("password", "chalk-42").putExtra("gender", "M");
        // With is_first_time and the sign-up fields as extras, the course chooser performs the
        // sign-up itself; nothing is tapped.
        JoinNewCourseActivity courses = open(JoinNewCourseActivity.class, choose);

        // The supplier returns null until the session holds user data, so waitFor keeps going
        // until the background sign-up has saved it.
        UserData session = waitFor(() -> new UserSession(courses).getUserData());
        assertEquals(email, session.getEmail());
        assertEquals("Kabir Das", serverUser(session.getUserId()).get("name").getAsString());
        assertTrue(new UserSession(courses).isLoggedIn());
    }

    @Test
    public void signingUpAgainWithARegisteredEmailOffersToSignIn() throws Exception {
        // TestApp.EMAIL is an address the server is expected to know already, so this sign-up is
        // refused.
        NewSignUpActivity signUp = open(NewSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.firstNameField)).setText("Asha");
        ((EditText) signUp.findViewById(R.id.lastNameField)).setText("Verma");
        ((EditText) signUp.findViewById(R.id.emailField)).setText(TestApp.EMAIL);
        ((EditText) signUp.findViewById(R.id.passwordField)).setText("another-1");
        Tap.on(signUp.findViewById(R.id.rbMale));
        Tap.on(signUp.findViewById(R.id.termsCheckBox));
        Tap.on(signUp.findViewById(R.id.btnSignUp));

        // The supplier stays null until the latest dialog contains "already exists", so an earlier
        // dialog is never mistaken for the answer.
        assertEquals("An account with this email already exists. Please sign in.",
                waitFor(() -> dialogText() != null && dialogText().contains("already exists") ? dialogText() : null));
        // The positive button leads to the login screen, with the refused address carried over as
        // "email".
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = nextStarted(signUp);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(TestApp.EMAIL, login.getStringExtra("email"));
    }

    @Test
    public void aPhoneIsAddedOnceItsSmsCodeIsConfirmedAndThenSignsTheUserIn() throws Exception {
        // signUp creates a new user with this password; the phone screens that follow act for that
        // user.
        UserData user = signUp(RuntimeEnvironment.getApplication(), "chalk-42");
        PhoneInputActivity phone = open(PhoneInputActivity.class);
        ((CountryCodePicker) phone.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ((EditText) phone.findViewById(R.id.etPhone)).setText("9812345678");
        // Continue starts the code screen for a result, which startedForResult captures so its
        // answer can be handed back later.
        Tap.on(phone.findViewById(R.id.tvContinue));

        ShadowActivity.IntentForResult codeScreen = startedForResult(phone);
        // lastCode returns the code the server recorded as sent last; its "otp" value is typed
        // into et1 alone.
        JsonObject sent = lastCode();
        OTPInputActivity otp = open(OTPInputActivity.class, codeScreen.intent);
        ((EditText) otp.findViewById(R.id.et1)).setText(sent.get("otp").getAsString());
        Tap.on(otp.findViewById(R.id.tvContinue));
        // The code screen finishes once the server accepts the code.
        assertTrue(waitFor(otp::isFinishing));
        // Robolectric does not pass results between activities by itself, so the code screen's
        // result code and intent are delivered to the phone screen by hand, paired with the
        // original request intent.
        shadowOf(phone).receiveResult(codeScreen.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        // Given the accepted code, the phone screen finishes with RESULT_OK.
        assertTrue(waitFor(phone::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("9812345678", serverUser(user.getUserId()).get("phone").getAsString());
        // The session's copy of the number may hold spaces, so they are removed before comparing;
        // the server's copy is compared as it is.
        assertEquals("9812345678", new UserSession(phone).getUserData().getPhone().replace(" ", ""));
        assertTrue(new UserSession(phone).getUserData().isMobileVerified());

        // signed out, the new phone signs the user back in with a code
        new UserSession(phone).clearSession();
        // With the session cleared, the same country code and number are used to ask for a login
        // code.
        LoginOtpActivity again = open(LoginOtpActivity.class);
        ((CountryCodePicker) again.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ((EditText) again.findViewById(R.id.phoneEditText)).setText("9812345678");
        Tap.on(again.findViewById(R.id.btnSend));
        // lastCode now returns the newer code sent for this login, not the one used to add the
        // phone.
        OTPInputActivity code = open(OTPInputActivity.class, nextStarted(again));
        ((EditText) code.findViewById(R.id.et1)).setText(lastCode().get("otp").getAsString());
        Tap.on(code.findViewById(R.id.tvContinue));
        assertEquals(JoinNewCourseActivity.class.getName(), nextStarted(code).getComponent().getClassName());
        // The session's id equals the one from sign-up, so the phone number led back to the same
        // account.
        assertEquals(user.getUserId(), new UserSession(code).getUserId());
    }

    @Test
    public void forgottenPasswordSendsAResetLinkAndAnUnknownEmailOffersSignUp() throws Exception {
        // The first request uses an address the server knows, which should produce the reset-link
        // dialog.
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.etEmail)).setText(TestApp.EMAIL);
        Tap.on(forgot.findViewById(R.id.btnSend));
        // Waiting for a dialog that starts with "We have" skips any dialog shown before the server
        // answers.
        assertEquals("We have sent a link to reset your password to " + TestApp.EMAIL + ".",
                waitFor(() -> dialogText() != null && dialogText().startsWith("We have") ? dialogText() : null));

        ((EditText) forgot.findViewById(R.id.etEmail)).setText("nobody@example.com");
        // The same screen is reused with an address the server does not know.
        Tap.on(forgot.findViewById(R.id.btnSend));
        assertNotNull(waitFor(() -> dialogText() != null && dialogText().startsWith("There is no account") ? dialogText() : null));
        // The positive button of the "no account" dialog leads to the sign-up screen.
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(NewSignUpActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
    }

    @Test
    public void changingThePasswordChecksTheOldOne() throws Exception {
        // The user is created with "chalk-42", so "not-it" below is a wrong old password.
        UserData user = signUp(RuntimeEnvironment.getApplication(), "chalk-42");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.etOldPassword)).setText("not-it");
        ((EditText) change.findViewById(R.id.etPassword)).setText("slate-77");
        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText("slate-77");
        // A wrong old password gives an error dialog and the screen stays open.
        Tap.on(change.findViewById(R.id.btnChangePassword));
        assertEquals("The old password you entered is incorrect.",
                waitFor(() -> dialogText() != null && dialogText().contains("old password") ? dialogText() : null));

        ((EditText) change.findViewById(R.id.etOldPassword)).setText("chalk-42");
        // Only the old password changes; the new and confirm fields still hold "slate-77" from
        // before.
        Tap.on(change.findViewById(R.id.btnChangePassword));
        assertTrue(waitFor(change::isFinishing));
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // The server record keeps the password as a plain string field, so the new value can be
        // compared directly.
        assertEquals("slate-77", serverUser(user.getUserId()).get("password").getAsString());
    }

    @Test
    public void aPasswordIsSetForAnAccountThatHadNone() throws Exception {
        // An empty password makes an account without one; isPasswordSet is checked false first, so
        // the true value later can only come from SetPasswordActivity.
        UserData user = signUp(RuntimeEnvironment.getApplication(), "");
        assertFalse(user.isPasswordSet());
        SetPasswordActivity set = open(SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.etPassword)).setText("board-9");
        ((EditText) set.findViewById(R.id.etConfirmPassword)).setText("board-9");
        Tap.on(set.findViewById(R.id.btnSetPassword));

        assertTrue(waitFor(set::isFinishing));
        assertTrue(new UserSession(set).getUserData().isPasswordSet());
        assertEquals("board-9", serverUser(user.getUserId()).get("password").getAsString());
    }

    @Test
    public void theInstallReferrerIsKeptAsALinkToReplayOrAsAReferrerCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A referrer that is a link is expected to be kept under "clicked_link".
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "https://valmerix.in/question/7"));
        // Idling the main looper lets the broadcast receiver run before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://valmerix.in/question/7", prefs.getString("clicked_link", ""));

        // A referrer that is not a link is expected under "install_referrer" instead.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "GOTIT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GOTIT", prefs.getString("install_referrer", ""));
        // "GOTIT" also marks the demos as seen
        assertTrue(app.getSharedPreferences("show_demo", Context.MODE_PRIVATE).getBoolean("demo_report", false));
    }

    @Test
    public void theDeviceReportReachesTheServerOnlyWhileTheAppIsInUse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The worker is called for a signed-in user, so a failure further down comes from the app
        // state, not a missing session.
        TestApp.signIn(app);
        // A plain activity set up and resumed makes the app count as in use.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // While that activity is showing, the report reaches the server and doWork succeeds.
        assertEquals(ListenableWorker.Result.success(), worker(app).doWork());

        screen.pause().stop();
        // After pause and stop, two seconds of main-looper time pass so any delayed work on it
        // runs before the worker is tried again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no screen showing, the same worker returns failure.
        assertEquals(ListenableWorker.Result.failure(), worker(app).doWork());
    }

    @Test
    public void aDeviceTheServerRefusesIsSignedOutToTheSliderWithTheServersMessage() throws Exception {
        UserData user = signUp(RuntimeEnvironment.getApplication(), "chalk-42");
        // The server record is edited directly to make the user a subscriber.
        serverUser(user.getUserId()).addProperty("isSubscribed", true);
        // The refusal carries isAllowed false, a message, a block length and the other device's
        // brand and model; it is tied to this user by "userId".
        JsonObject refusal = JsonParser.parseString("{\"isAllowed\":false,\"message\":\"Your account is in use on another device.\","
                + "\"disableForMinutes\":30,\"deviceDetails\":{\"brand\":\"Samsung\",\"model\":\"Galaxy M31\"}}").getAsJsonObject();
        refusal.addProperty("userId", user.getUserId());
        // the user's invite code, which Home's Learn tab asks for as it opens
        JsonObject inviteCode = JsonParser.parseString("{\"status\":200,\"message\":\"RAVI7\"}").getAsJsonObject();
        // The invite code record is tied to the user by "userId" in the "referralCodes" table.
        inviteCode.addProperty("userId", user.getUserId());
        // The record is added before Home opens because its Learn tab asks for it right away.
        TestApp.server().table("referralCodes").add(inviteCode);
        // Signing in through the REST client builds the session from the server's answer after
        // isSubscribed was set.
        UserData subscriber = RestClient.getNewApiInterface().signIn(new CommonParams.Builder()
                .add("userName", user.getEmail()).add("Password", "chalk-42").build().getMap()).execute().body();
        new UserSession(RuntimeEnvironment.getApplication()).saveUserData(subscriber);

        // Home is set up before the refusal is added, so its first device check sees no refusal.
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        // the server refuses the device once Home shows (a phone's first frame comes before the answer):
        // Home checks again as the user comes back to it
        TestApp.server().table("device_limits").add(refusal);
        shown.pause().resume();
        // Started intents are drained one by one until a SliderActivity intent appears; others are
        // skipped, and returning null keeps waitFor going.
        Intent slider = waitFor(() -> {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(SliderActivity.class.getName())) {
                    return next;
                }
            }
            return null;
        });
        assertFalse(new UserSession(home).isLoggedIn());
        // the answers to what Home asked before the refusal come late, and leave the device signed out
        HomeActivityTest.waitFor(() -> false, 40);
        assertFalse(new UserSession(home).isLoggedIn());

        SliderActivity limited = open(SliderActivity.class, slider);
        // The slider opened from Home's intent shows the device-limit block with the server's
        // message.
        assertEquals(View.VISIBLE, limited.findViewById(R.id.llDeviceLimit).getVisibility());
        assertEquals("Your account is in use on another device.", ((TextView) limited.findViewById(R.id.tvDeviceLimitMessage)).getText().toString());
        // The device name shown is the brand and model from deviceDetails joined by one space.
        assertEquals("Samsung Galaxy M31", ((TextView) limited.findViewById(R.id.tvDeviceName)).getText().toString());
    }

    @Test
    public void aPhoneSharedFromTruecallerIsKeptAsTheOtherPhoneRoutesKeepIt() throws Exception {
        UserData user = signUp(RuntimeEnvironment.getApplication(), "chalk-42");
        // A plain activity is the screen the Truecaller SDK reports to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the Truecaller app answers with the profile its user agreed to share ("+919876500101", "IN")
        TruecallerAppActivity truecaller = Robolectric.buildActivity(TruecallerAppActivity.class,
                new Intent(screen, TruecallerAppActivity.class)).setup().get();
        // The shared profile activity's result code and intent are fed to the SDK as if it had
        // returned to that screen.
        TruecallerSDK.getInstance().onActivityResultObtained(screen, TruecallerSDK.SHARE_PROFILE_REQUEST_CODE,
                shadowOf(truecaller).getResultCode(), shadowOf(truecaller).getResultIntent());

        // The supplier is null until the session's user is mobile-verified, so the wait ends only
        // after the shared number was saved.
        UserData session = waitFor(() -> new UserSession(screen).getUserData().isMobileVerified() ? new UserSession(screen).getUserData() : null);
        // The shared number is stored split into ISD code "91" and the ten local digits, both in
        // the session and on the server.
        assertEquals("91", session.getIsdCode());
        assertEquals("9876500101", session.getPhone());
        assertEquals("91", serverUser(user.getUserId()).get("isdCode").getAsString());
        assertEquals("9876500101", serverUser(user.getUserId()).get("phone").getAsString());
    }

    /** The worker as WorkManager builds it for the periodic "save_device_data_15min" work. */
    private static DeviceDataWorker worker(Context context) {
        // The worker gets a random id, empty input and no tags; Runnable::run as the executor runs
        // tasks inline on the calling thread, so doWork can be called here and its result asserted
        // on directly.
        return new DeviceDataWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
    }
}
