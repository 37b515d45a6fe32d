package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Edit profile from the drawer: fields and the name popup saved on the stand-in and read back, validation, language and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(app);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private EditProfileActivity open() {
        return Robolectric.buildActivity(EditProfileActivity.class, new Intent(app, EditProfileActivity.class)).setup().get();
    }

    private JsonObject user() {
        return server.table("users").get(0).getAsJsonObject();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void editedFieldsAreSavedAndReadBack() throws Exception {
        EditProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAboutMe)).setText("Working through Irodov, a chapter a week.");
        ((EditText) activity.findViewById(R.id.etCity)).setText("Mumbai");
        activity.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> "You information has been updated successfully.".equals(alertMessage()));
        assertEquals("You information has been updated successfully.", alertMessage());
        assertEquals("Mumbai", user().get("city").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("Working through Irodov, a chapter a week.", new UserSession(app).getUserData().getAbout());
        EditProfileActivity again = open();
        assertEquals("Working through Irodov, a chapter a week.", ((EditText) again.findViewById(R.id.etAboutMe)).getText().toString());
        assertEquals("Mumbai", ((EditText) again.findViewById(R.id.etCity)).getText().toString());
    }

    @Test
    public void namePopupRejectsAnEmptyNameAndSavesAGoodOne() throws Exception {
        open();
        // the popup opens on the first visit
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText name = popup.findViewById(R.id.etName);
        assertEquals("Asha Verma", name.getText().toString());

        name.setText("  ");
        popup.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please enter your name", alertMessage());
        assertEquals("Asha Verma", user().get("name").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("asha rani verma");
        popup.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "You information has been updated successfully.".equals(alertMessage()));
        assertEquals("Asha Rani Verma", user().get("name").getAsString());
        assertEquals("Asha Rani Verma", new UserSession(app).getUserData().getName());
    }

    @Test
    public void aShortAboutGetsTheAppsMessageAndNothingIsSent() {
        EditProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAboutMe)).setText("Physics");
        activity.findViewById(R.id.btnUpdate).performClick();
        assertEquals("About Me must be of atleast 10 characters.", alertMessage());
        assertEquals("Preparing for IIT JAM Physics.", user().get("about").getAsString());
    }

    @Test
    public void choosingHindiRestartsTheAppInHindi() {
        EditProfileActivity activity = open();
        activity.findViewById(R.id.cvChangeLanguage).performClick();
        RadioButton hindi = ShadowDialog.getLatestDialog().findViewById(R.id.rbHindi);
        hindi.setChecked(true);
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.Helper.Selected.Language", "en"));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutSignsOutAndClearsTheSession() throws Exception {
        EditProfileActivity activity = open();
        activity.findViewById(R.id.cvLogout).performClick();
        // "Yes" is the dialog's negative button
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("logout", false));
        assertNull(new UserSession(app).getUserData());
    }
}
