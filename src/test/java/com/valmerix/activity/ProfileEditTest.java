/*
 * Drives the profile editing screen under Robolectric against a freshly reset server that each
 * test signs into. After each action the tests check two places: the server's users or attachments
 * table and the local UserSession. Screens start in one of two ways. A first visit shows the name
 * popup, and open() seeds a launch counter so the popup stays closed. Results arrive
 * asynchronously, so tests poll with waitFor until the expected alert or toast appears. Dialogs
 * are answered through Robolectric's latest-dialog shadows, so each assertion reads whichever
 * alert was shown most recently, and the order of taps matters.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TruecallerAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Edit profile from the drawer: fields, the name popup and the photo saved on the stand-in and read back, validation, language and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private Application app;
    /**
     * Handle to the server reset in setUp; tests read its tables directly to see what the screen
     * sent.
     */
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // The reset server and the signed-in session are both in place before any activity is
        // built, so every screen a test creates starts signed in.
        app = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(app);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds, and idles the main looper
     * after each sleep so posted callbacks can run. On timeout it returns silently, so the
     * assertion that follows each call is what reports a failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A first visit: the name popup opens over the screen. */
    private EditProfileActivity firstVisit() {
        // setup() carries the activity through create, start and resume. When no launch count is
        // stored, this counts as the first visit.
        return Robolectric.buildActivity(EditProfileActivity.class, new Intent(app, EditProfileActivity.class)).setup().get();
    }

    /** A later visit (the third), without the popup. */
    private EditProfileActivity open() {
        // The launch count must be written before the activity is built. apply() updates the
        // in-memory preferences at once, so the new activity already reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("editProfileLaunchCount", 1).apply();
        return firstVisit();
    }

    /** The language, password and logout cards lie behind "More options". */
    private static void tapMoreOption(Activity activity, int card) {
        // The More options card is tapped first, and only then the target card.
        Tap.on(activity.findViewById(R.id.cvViewMore));
        Tap.on(activity.findViewById(card));
    }

    private JsonObject user() {
        // Returns the first row of the server's users table; one test writes a property into it
        // before signing in again.
        return server.table("users").get(0).getAsJsonObject();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when there is no alert or the latest one has been dismissed. A waitFor
        // predicate that compares it with equals therefore stays false, rather than throwing,
        // until the expected alert is on screen.
        return alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void editedFieldsAreSavedAndReadBack() throws Exception {
        EditProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAboutMe)).setText("Working through Irodov, a chapter a week.");
        ((EditText) activity.findViewById(R.id.etCity)).setText("Mumbai");
        // The success alert appears only after the server replies, hence the waitFor before
        // reading it.
        Tap.on(activity.findViewById(R.id.btnUpdate));
        waitFor(() -> "You information has been updated successfully.".equals(alertMessage()));
        assertEquals("You information has been updated successfully.", alertMessage());
        assertEquals("Mumbai", user().get("city").getAsString());

        // The positive button of the success alert finishes the screen. The session then holds the
        // new about text, and a second open() shows both saved fields read back.
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertEquals("Working through Irodov, a chapter a week.", new UserSession(app).getUserData().getAbout());
        EditProfileActivity again = open();
        assertEquals("Working through Irodov, a chapter a week.", ((EditText) again.findViewById(R.id.etAboutMe)).getText().toString());
        assertEquals("Mumbai", ((EditText) again.findViewById(R.id.etCity)).getText().toString());
        // the phone, sent as shown ("91-9876500101"), is kept as the code and the number
        assertEquals("91-9876500101", ((EditText) again.findViewById(R.id.etPhone)).getText().toString());
        assertEquals("9876500101", user().get("phone").getAsString());
    }

    @Test
    public void namePopupRejectsAnEmptyNameAndSavesAGoodOne() throws Exception {
        // No launch count has been stored, so building the screen opens the name popup, which
        // comes prefilled with the stored name.
        firstVisit();
        // the popup opens on the first visit
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText name = popup.findViewById(R.id.etName);
        assertEquals("Asha Verma", name.getText().toString());

        // A whitespace-only name counts as empty: the error alert appears and the server's name
        // keeps its old value.
        name.setText("  ");
        Tap.on(popup.findViewById(R.id.btnConfirm));
        assertEquals("Please enter your name", alertMessage());
        assertEquals("Asha Verma", user().get("name").getAsString());

        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After the error is dismissed, a lower-case name is accepted and saved title-cased, as
        // the server and session assertions both show.
        name.setText("asha rani verma");
        Tap.on(popup.findViewById(R.id.btnConfirm));
        waitFor(() -> "You information has been updated successfully.".equals(alertMessage()));
        assertEquals("Asha Rani Verma", user().get("name").getAsString());
        assertEquals("Asha Rani Verma", new UserSession(app).getUserData().getName());
    }

    @Test
    public void phoneFromTruecallerReachesTheStandIn() throws Exception {
        EditProfileActivity activity = firstVisit();
        // The popup's change-phone row starts another activity; the test captures that intent as
        // the consent request.
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.layoutChangePhone));
        Intent consent = shadowOf(activity).getNextStartedActivity();
        // the Truecaller app answers with the profile its user agreed to share
        TruecallerAppActivity truecaller = Robolectric.buildActivity(TruecallerAppActivity.class, consent).setup().get();
        // receiveResult returns the answering activity's result code and data to the screen as if
        // from startActivityForResult, matched by the same intent.
        shadowOf(activity).receiveResult(consent, shadowOf(truecaller).getResultCode(), shadowOf(truecaller).getResultIntent());
        // The toast appears only after the server accepts the number, so the test polls for it
        // before reading the users row.
        waitFor(() -> "Your phone number has been updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Your phone number has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("9876500101", user().get("phone").getAsString());
    }

    @Test
    public void aShortAboutGetsTheAppsMessageAndNothingIsSent() {
        EditProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAboutMe)).setText("Physics");
        Tap.on(activity.findViewById(R.id.btnUpdate));
        // "Physics" has 7 characters, under the 10 the message requires, so the alert shows at
        // once without any waitFor. The server's about text keeps its seeded value.
        assertEquals("About Me must be of atleast 10 characters.", alertMessage());
        assertEquals("Preparing for IIT JAM Physics.", user().get("about").getAsString());
    }

    @Test
    public void pickedPhotoIsUploadedAndBecomesTheProfilePicture() throws Exception {
        Tap.assertRequested(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // Both permissions are granted up front, so a tap on the picture leads straight to the
        // chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // A 400x300 JPEG in the cache directory serves as the gallery pick; its width of 400 is
        // checked again after the round trip.
        File picked = new File(app.getCacheDir(), "from gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditProfileActivity activity = open();
        Tap.on(activity.findViewById(R.id.ivProfilePic));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // the gallery hands back the picked image; the app asks whether to crop it: "No"
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The negative button answers the crop question with No, after which the upload starts.
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> "Profile image updated successfully.".equals(alertMessage()));
        // Exactly one attachments row means the image was uploaded once.
        assertEquals(1, server.table("attachments").size());

        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // the stand-in serves the uploaded picture back at the address the profile keeps
        String image = new UserSession(app).getUserData().getSImage();
        // The image address is passed as the failure message, so a wrong address shows up in the
        // report.
        assertTrue(image, image.startsWith(server.baseUrl()));
        // Downloading the address and decoding a 400-pixel-wide bitmap shows the server kept the
        // uploaded bytes, not just a record of them.
        try (java.io.InputStream in = new java.net.URL(image).openStream()) {
            assertEquals(400, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        // and signing in again answers it as the user's picture
        assertEquals(image, TestApp.signIn(app).getSImage());
        // After the fresh sign-in, both image fields of the stored user match the uploaded
        // address.
        assertEquals(image, new UserSession(app).getUserData().getOImage());
    }

    @Test
    public void cameraPhotoIsUploadedAsTheProfilePicture() throws Exception {
        // Registers a camera handler, so the chooser carries a capture intent among its initial
        // intents.
        installCamera(app);
        EditProfileActivity activity = open();
        Tap.on(activity.findViewById(R.id.ivProfilePic));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Index 0 assumes the capture intent is the first initial intent.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];

        // the camera, another app, can write only through the app's provider, under the intent's grant
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A content URI with a write grant is what lets another app fill the file.
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test writes the photo through the content resolver to that URI, as the camera app
        // would.
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's result carries no data intent, so the screen has to read the photo from the
        // output URI it chose itself.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> "Profile image updated successfully.".equals(alertMessage()));
        assertEquals(1, server.table("attachments").size());
    }

    /** A camera app that the photo chooser offers, with the permissions that it needs granted. */
    static void installCamera(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report a
        // capture handler; the camera test relies on this to find the capture intent in the
        // chooser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void choosingHindiRestartsTheAppInHindi() {
        EditProfileActivity activity = open();
        tapMoreOption(activity, R.id.cvChangeLanguage);
        RadioButton hindi = ShadowDialog.getLatestDialog().findViewById(R.id.rbHindi);
        // One tap stores "hi" under the locale key, starts SplashActivity and finishes this
        // screen, which restarts the app in the new language.
        Tap.on(hindi);
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.Helper.Selected.Language", "en"));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordCardOpensChangeOrSetPassword() throws Exception {
        EditProfileActivity activity = open();
        tapMoreOption(activity, R.id.cvChangePassword);
        // For the seeded user, whose password is set, the card opens ChangePasswordActivity.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing isPasswordSet on the server row and signing in again refreshes the session. The
        // next screen then labels the card Set password and routes to SetPasswordActivity.
        user().addProperty("isPasswordSet", false);
        TestApp.signIn(app);
        EditProfileActivity noPassword = open();
        assertEquals(noPassword.getString(R.string.set_password), ((TextView) noPassword.findViewById(R.id.tvChangePassword)).getText().toString());
        tapMoreOption(noPassword, R.id.cvChangePassword);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(noPassword).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndClearsTheSession() throws Exception {
        EditProfileActivity activity = open();
        tapMoreOption(activity, R.id.cvLogout);
        // "Yes" is the dialog's negative button
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Logout restarts at SplashActivity with the logout extra set to true, and the session
        // afterwards holds no user data.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("logout", false));
        assertNull(new UserSession(app).getUserData());
    }
}
