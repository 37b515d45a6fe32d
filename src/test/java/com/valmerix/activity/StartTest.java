/*
 * Drives the app from its launcher through AppLauncher and checks where each start lands. A
 * signed-out start lands on SliderActivity, a signed-in or subscribed one on HomeActivity, and a
 * question link on QuestionActivity. A link opened while signed out is saved under the
 * "clicked_link" preference. Every test first calls TestApp.server(). The subscriber test edits
 * the server's user 101 and calls TestApp.freshServer() in its finally block, so later tests see
 * the seed data again.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.valmerix.AppLauncher;
import com.valmerix.MyApplication;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The start: SplashActivity routes by the session and the link it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        // Runs before each test; the sign-ins, starts and links below all reach the server it
        // provides.
        TestApp.server();
    }

    @Test
    public void signedOutLandsOnTheSlider() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // AppLauncher.start returns a list of activities; the tests take its first element as the
        // screen the start landed on.
        Activity slider = AppLauncher.start(null, false).get(0);
        assertEquals(SliderActivity.class, slider.getClass());
        // "Sign In" covers the slider, which stops; its auto-slide stops with it: One Tap's chooser doesn't open later
        Tap.on(slider.findViewById(R.id.tvAlready));
        // Robolectric only records the LoginActivity intent on the tap and does not move the
        // slider through its lifecycle, so pause and stop are driven by hand.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(slider);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(slider);
        assertEquals(LoginActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        // Twenty seconds of main-looper time gives any pending auto-slide callback the chance to
        // run; the next assert then proves the stopped slider started nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // back on the slider, it slides again
        androidx.viewpager.widget.ViewPager pager = slider.findViewById(R.id.viewPager);
        // The page shown before the restart; five seconds of looper time after
        // callActivityOnRestart must move the pager off it, which only happens if sliding resumed.
        int shown = pager.getCurrentItem();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(slider);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void signingInFromTheSliderThroughTheFormThenStartingLandsOnHome() {
        // Signs in through the login form with the server's seed credentials; the stored session
        // must then carry user id 101.
        Activity afterLogin = AppLauncher.signInThroughForm(TestApp.EMAIL, TestApp.PASSWORD);
        assertEquals(HomeActivity.class, afterLogin.getClass());
        assertEquals(101, new UserSession(afterLogin).getUserId());
        // A second start with the stored session skips the slider and goes straight to Home.
        assertEquals(HomeActivity.class, AppLauncher.start(null, false).get(0).getClass());
        // installed as the exam app the code names, Home offers no switch to the main app (it would start itself)
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.tvSwitch));
        }
    }

    @Test
    public void aSubscriberReachesHomeFromTheStartEachTime() throws Exception {
        try {
            // what a completed purchase records on the user
            AccountScreens.serverUser(101).addProperty("isSubscribed", true);
            TestApp.signIn(RuntimeEnvironment.getApplication());
            // Started twice: both starts must land on Home, and the unique work
            // "save_device_data_15min" must still hold exactly one entry, so a repeated start does
            // not queue it again.
            assertEquals(HomeActivity.class, AppLauncher.start(null, false).get(0).getClass());
            assertEquals(HomeActivity.class, AppLauncher.start(null, false).get(0).getClass());
            assertTrue(MyApplication.getAppInForeground());
            assertEquals(1, WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("save_device_data_15min").get().size());
        } finally {
            // Restores the server data so the added isSubscribed flag does not carry into later
            // tests.
            TestApp.freshServer();
        }
    }

    @Test
    public void aQuestionLinkOpensTheQuestion() throws Exception {
        TestApp.signIn(RuntimeEnvironment.getApplication());
        List<Activity> screens = AppLauncher.start(Uri.parse("https://valmerix.in/question/1"), false);
        assertEquals(QuestionActivity.class, screens.get(0).getClass());
    }

    @Test
    public void aLinkOpenedSignedOutIsKeptForAfterSignIn() {
        // Started without signing in; the link must be stored verbatim in the default shared
        // preferences under "clicked_link".
        AppLauncher.start(Uri.parse("https://valmerix.in/question/1"), false);
        assertEquals("https://valmerix.in/question/1", PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("clicked_link", null));
    }
}
