/*
 * Drives the app's sign-in screens under Robolectric against the test server that TestApp.server()
 * reaches: email and password, SMS codes read by the SMS Retriever or by user consent, the Google,
 * Facebook and One Tap buttons, the continue-as-last-user offer, and a guest asked to sign in from
 * a course chapter. Each test opens a screen with AccountScreens.open, acts through Tap or direct
 * view calls, follows the started intents with nextStarted or started, and checks what UserSession
 * stored. Work that finishes after the tap is polled with waitFor rather than asserted at once.
 * Tests that change the server's replies or rows put them back in finally blocks.
 */
package com.valmerix.activity;

import static com.valmerix.activity.AccountScreens.completeForResult;
import static com.valmerix.activity.AccountScreens.dialogText;
import static com.valmerix.activity.AccountScreens.lastCode;
import static com.valmerix.activity.AccountScreens.nextStarted;
import static com.valmerix.activity.AccountScreens.open;
import static com.valmerix.activity.AccountScreens.started;
import static com.valmerix.activity.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.valmerix.AppLauncher;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.util.UserSession;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Signing in: with email and password from the slider, with an SMS code, and the link kept from before sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        AppLauncher.installPlayServices();
    }

    @Test
    public void aLinkOpenedSignedOutLandsOnItsScreenAfterEmailSignIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://valmerix.in/question/7"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // nextStarted gives the intent the splash screen started; while signed out that is the
        // slider, and the link still takes effect after the sign-in below.
        Intent slider = nextStarted(open(SplashActivity.class, link));
        assertEquals(SliderActivity.class.getName(), slider.getComponent().getClassName());

        SliderActivity sliderScreen = open(SliderActivity.class, slider);
        // The already-have-an-account link on the slider is the way to the email login screen.
        Tap.on(sliderScreen.findViewById(R.id.tvAlready));
        LoginActivity login = open(LoginActivity.class, nextStarted(sliderScreen));
        ((EditText) login.findViewById(R.id.emailField)).setText(TestApp.EMAIL);
        ((EditText) login.findViewById(R.id.passwordField)).setText(TestApp.PASSWORD);
        Tap.on(login.findViewById(R.id.btnLogin));

        // started returns every intent the login screen started, in order: home first at index 0,
        // then the linked screen at index 1.
        List<Intent> next = started(login);
        assertEquals(HomeActivity.class.getName(), next.get(0).getComponent().getClassName());
        Intent question = next.get(1);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        // The forum id is the last path segment of the link opened before sign-in, so
        // "/question/7" must arrive as "7".
        assertEquals("7", question.getStringExtra("forum_id"));
        assertEquals(101, new UserSession(login).getUserId());
        // the server heard of the device and of the link the app was opened with
        JsonArray devices = TestApp.server().table("user_devices");
        JsonArray links = TestApp.server().table("app_open_links");
        // Both tables are polled because the device and link records reach the server after the
        // home screen has already been started.
        assertTrue(waitFor(() -> has(devices, "userId", "101")));
        assertTrue(waitFor(() -> has(links, "appOpenLink", "https://valmerix.in/question/7")));
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldGetTheAppsMessages() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.emailField)).setText(TestApp.EMAIL);
        Tap.on(login.findViewById(R.id.btnLogin));
        // Asserted without waiting, so the empty-password message must show on the tap itself,
        // before any server reply.
        assertEquals(login.getString(R.string.error_password_field_empty), dialogText());

        ((EditText) login.findViewById(R.id.passwordField)).setText("not-my-password");
        Tap.on(login.findViewById(R.id.btnLogin));
        // The lambda yields the dialog text only once it matches the server's message, so waitFor
        // keeps polling until that dialog is up.
        assertEquals("The password you entered is incorrect. Please try again.",
                waitFor(() -> "The password you entered is incorrect. Please try again.".equals(dialogText()) ? dialogText() : null));
        // An empty token shows the refused password left the user signed out.
        assertEquals("", new UserSession(login).getToken());
    }

    @Test
    public void anSmsCodeSignsInByPhoneAndAWrongCodeIsRefused() throws Exception {
        LoginOtpActivity phone = open(LoginOtpActivity.class);
        ((CountryCodePicker) phone.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ((EditText) phone.findViewById(R.id.phoneEditText)).setText("9876500101");
        Tap.on(phone.findViewById(R.id.btnSend));
        Intent codeScreen = nextStarted(phone);
        JsonObject sent = lastCode();
        // The security key from the server's last sent code must reach the code screen as its
        // "securityCode" extra.
        assertEquals(sent.get("securityKey").getAsString(), codeScreen.getStringExtra("securityCode"));

        OTPInputActivity otp = open(OTPInputActivity.class, codeScreen);
        // Picks a six-digit code that cannot be the sent one: if the server sent "000000" the
        // wrong code is "111111", otherwise "000000".
        String wrong = sent.get("otp").getAsString().equals("000000") ? "111111" : "000000";
        ((EditText) otp.findViewById(R.id.et1)).setText(wrong);
        Tap.on(otp.findViewById(R.id.tvContinue));
        TextView wrongView = otp.findViewById(R.id.tvWrong);
        // The wrong-code label is read only once it is visible, so waitFor polls until the server
        // has refused the code.
        assertEquals(otp.getString(R.string.wrong_otp), waitFor(() -> wrongView.getVisibility() == View.VISIBLE ? wrongView.getText().toString() : null));

        // the code's SMS, as the SMS Retriever hands it over
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast carries a success status and the full SMS text the server sent; sending it
        // needs the retriever's permission granted just above.
        otp.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sent.get("sms").getAsString()));
        // Reading the SMS is enough to sign in: no further tap comes before the home screen
        // starts.
        assertEquals(HomeActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        assertEquals(101, new UserSession(otp).getUserId());
        assertNotEquals("", new UserSession(otp).getToken());
    }

    @Test
    public void anSmsTheUserConsentsToShareFillsTheCode() throws Exception {
        LoginOtpActivity phone = open(LoginOtpActivity.class);
        ((CountryCodePicker) phone.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ((EditText) phone.findViewById(R.id.phoneEditText)).setText("9876500101");
        Tap.on(phone.findViewById(R.id.btnSend));
        OTPInputActivity otp = open(OTPInputActivity.class, nextStarted(phone));

        // the SMS User Consent API: a message without the app's hash comes with the consent prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        otp.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")));
        // With a consent intent in place of a message, the code screen starts that intent for a
        // result, with request code 2.
        ShadowActivity.IntentForResult consent = AccountScreens.startedForResult(otp);
        assertEquals(2, consent.requestCode);
        // The consent screen's OK result hands back the server's SMS text, which fills the code
        // and signs in.
        shadowOf(otp).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, lastCode().get("sms").getAsString()));

        assertEquals(HomeActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
    }

    @Test
    public void googleFromThePhoneScreensExitPopupRefusedOrFailedLeavesNoSpinner() throws Exception {
        com.valmerix.server.ServerStandIn server = TestApp.freshServer();
        try {
            // a reply without a user, then a server error
            for (com.valmerix.server.ServerStandIn.Reply reply : List.of(new com.valmerix.server.ServerStandIn.Reply(200, new JsonObject()),
                    com.valmerix.server.ServerStandIn.status(500, "Server down"))) {
                // Every social login call in this pass gets the reply of the current loop turn.
                server.route("socialLogin", (f, u) -> reply);
                LoginOtpActivity phone = open(LoginOtpActivity.class);
                // Back on the phone screen brings up the exit popup, whose Google button starts
                // the sign-in.
                phone.onBackPressed();
                Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.cvDialogGoogleButton));
                assertTrue(com.valmerix.customViews.ProgressDialogHelper.isShowing());
                completeForResult(phone);
                // The spinner must close once the failed reply arrives, not stay up.
                assertTrue(waitFor(() -> !com.valmerix.customViews.ProgressDialogHelper.isShowing()));
                assertEquals("", new UserSession(phone).getToken());
            }
        } finally {
            // freshServer runs again so the route set above is not left for later tests.
            TestApp.freshServer();
        }
    }

    @Test
    public void googleOnTheSliderSignsInThroughSocialLogin() throws Exception {
        SliderActivity slider = open(SliderActivity.class);
        Tap.on(slider.findViewById(R.id.cvGoogleButton));
        // completeForResult finishes the Google screen the slider started, after which the slider
        // signs in through social login.
        completeForResult(slider);

        assertEquals(HomeActivity.class.getName(), nextStarted(slider).getComponent().getClassName());
        assertEquals(101, new UserSession(slider).getUserId());
        assertNotEquals("", new UserSession(slider).getToken());
    }

    @Test
    public void facebookOnTheSliderSignsInThroughSocialLogin() throws Exception {
        SliderActivity slider = open(SliderActivity.class);
        Tap.on(slider.findViewById(R.id.cvFacebookButton));
        completeForResult(slider);

        assertEquals(HomeActivity.class.getName(), nextStarted(slider).getComponent().getClassName());
        // The email stored in the session comes from the server's reply for the Facebook account.
        assertEquals(TestApp.EMAIL, new UserSession(slider).getUserData().getEmail());
    }

    @Test
    public void oneTapOfferedAfterTheIntroPagesSignsInWithAVerifiedIdToken() throws Exception {
        SliderActivity slider = open(SliderActivity.class);
        // the four intro pages turn every 4 s; One Tap comes when they start over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        completeForResult(slider);

        assertEquals(HomeActivity.class.getName(), nextStarted(slider).getComponent().getClassName());
        assertEquals(TestApp.EMAIL, new UserSession(slider).getUserData().getEmail());
    }

    @Test
    public void afterALogoutTheSliderOffersToContinueAsTheLastUser() throws Exception {
        TestApp.signIn(RuntimeEnvironment.getApplication());
        // Signing in and then clearing the session leaves the last user's details for the slider
        // to offer.
        new UserSession(RuntimeEnvironment.getApplication()).clearSession();

        SliderActivity slider = open(SliderActivity.class, new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class).putExtra("logout", true));
        // The slider shows the last user's full name after "Continue as ".
        assertEquals("Continue as Asha Verma", ((TextView) slider.findViewById(R.id.tvUserName)).getText().toString());
        Tap.on(slider.findViewById(R.id.cvContinue));

        assertEquals(HomeActivity.class.getName(), nextStarted(slider).getComponent().getClassName());
        assertTrue(new UserSession(slider).isLoggedIn());
    }

    @Test
    public void aPhoneItsUserSignedInOnIsOfferedToContinueAsThemWithTheirFirstName() throws Exception {
        // the phone refuses the sibling app's user data (the package doesn't request it): the
        // device's advertising id then finds the user who signed up on it
        JsonObject asha = TestApp.server().table("users").get(0).getAsJsonObject();
        // The server row gets the same advertising id the device stores below, which is how the
        // slider finds this user; with courses turned off, continuing leads to the join-course
        // screen.
        asha.addProperty("androidAdvertiserId", "ad-7f3c");
        asha.addProperty("showCourses", false);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("AndroidAdvertiserId", "ad-7f3c").commit();
        try {
            SliderActivity slider = open(SliderActivity.class);
            ShadowActivity.PermissionsRequest asked = shadowOf(slider).getLastRequestedPermission();
            // The slider's permission request is answered as denied, which takes it to the
            // advertising-id lookup.
            slider.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
            TextView name = slider.findViewById(R.id.tvUserName);
            waitFor(() -> name.isShown() && name.getText().length() > 0);
            assertEquals("Continue as Asha Verma", name.getText().toString());
            while (shadowOf(slider).getNextStartedActivity() != null) ;
            Tap.on(slider.findViewById(R.id.cvContinue));

            Intent next = nextStarted(slider);
            assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
            // Only the first name is passed on to the join-course screen.
            assertEquals("Asha", next.getStringExtra("first_name"));
        } finally {
            // The user row is put back as it was, with no advertising id and courses shown, so
            // later tests are unaffected.
            asha.remove("androidAdvertiserId");
            asha.addProperty("showCourses", true);
        }
    }

    /** A chapter of the seed course, opened from its course page by a user who has not signed in. */
    private static SubCourseActivity guestChapter() throws Exception {
        // Course "501" is opened with no one signed in.
        CourseActivity course = open(CourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "501"));
        // The first chapter row is tapped only after the course details have loaded.
        waitFor(() -> course.courseDetailsObject);
        Tap.on(CourseScreensTest.row(course.binding.rvSubCourses, 0).findViewById(R.id.courseLayout));
        SubCourseActivity chapter = open(SubCourseActivity.class, nextStarted(course));
        // The chapter is returned once its details have loaded, so callers can tap its controls at
        // once.
        waitFor(() -> chapter.courseDetails);
        return chapter;
    }

    @Test
    public void aGuestOnAChapterIsAskedToSignInAndOneTapSignsThemIn() throws Exception {
        SubCourseActivity chapter = guestChapter();

        // signed out, the dynamic test asks for a sign-in first: One Tap, then the ID token is checked
        Tap.on(chapter.findViewById(R.id.cvDynamicTest));
        // Finishing the One Tap screen gives the ID token, which is checked before the user is
        // signed in.
        completeForResult(chapter);

        assertEquals(HomeActivity.class.getName(), nextStarted(chapter).getComponent().getClassName());
        assertEquals(101, new UserSession(chapter).getUserId());
        // the user's demo flags came down with the sign-in
        assertTrue(chapter.getSharedPreferences("show_demo", 0).getBoolean("demo_report", false));
    }

    @Test
    public void aGuestWhoDismissedOneTapThreeTimesGetsTheLoginSheet() throws Exception {
        // Three stored One Tap dismissals make the chapter show the login sheet instead of One
        // Tap.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("one_tap_cancel_count", 3).apply();
        SubCourseActivity chapter = guestChapter();
        Tap.on(chapter.findViewById(R.id.cvDynamicTest));

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Tap.on(sheet.findViewById(R.id.signInLink));
        // The sheet's sign-in link opens the email login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(chapter).getComponent().getClassName());
    }

    /**
     * Scans the rows in order and returns true at the first one whose field, read as a string,
     * equals the value; an empty table gives false. Each row must be a JSON object, and a row
     * lacking the field is skipped.
     */
    private static boolean has(JsonArray table, String field, String value) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
