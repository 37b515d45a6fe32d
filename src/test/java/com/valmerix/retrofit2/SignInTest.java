/*
 * Signs in through Retrofit's asynchronous enqueue with a ResponseResolver, the callback the
 * sign-in screens use, and checks what reaches its success or failure. A local ServerStandIn
 * serves the class through the base-URL system property. One test points that property at a
 * stopped server to get a network failure, then restores it. await drives the main looper until
 * the callback sets a result, so resolver work posted to the main thread, such as its error
 * dialog, runs inside the test.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.valmerix.datamodels.UserData;
import com.valmerix.server.ServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

/** Sign-in through RestClient and ResponseResolver against the server stand-in, as the sign-in screens call it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerStandIn().start(0);
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(RestClient.BASE_URL_PROPERTY);
    }

    @Test
    public void rightPasswordSignsIn() throws Exception {
        UserData user = (UserData) signIn("asha.verma@example.com", "learn-2026", false).get();
        assertEquals(101, user.getUserId());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordFailsWithAPasswordMessageThatTheResolverShows() throws Exception {
        // A wrong password fails with 400, and showError is true so that the dialog check below
        // has a dialog to find.
        APIError error = (APIError) signIn("asha.verma@example.com", "not-it", true).get();
        assertEquals(400, error.getStatusCode());
        // the sign-in screens offer OTP login for a message that names the password
        assertTrue(error.getMessage().toLowerCase().contains("password"));
        assertFalse(error.isNoInternet());
        // with showError the resolver shows the message itself
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(error.getMessage(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noServerIsNoInternet() throws Exception {
        // Starting and then stopping a server yields a base URL that nothing listens on, so the
        // connection is refused instead of answered.
        ServerStandIn gone = new ServerStandIn().start(0);
        gone.stop();
        System.setProperty(RestClient.BASE_URL_PROPERTY, gone.baseUrl());
        try {
            APIError error = (APIError) signIn("asha.verma@example.com", "learn-2026", false).get();
            assertEquals(APIError.NETWORK_ERROR, error.getStatusCode());
            assertTrue(error.isNoInternet());
        } finally {
            // Restores the live server for later tests in the class, even when an assertion above
            // fails.
            System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
        }
    }

    /**
     * Builds the sign-in form and returns the holder that await filled, either a UserData or an
     * APIError, which the callers cast.
     */
    private AtomicReference<Object> signIn(String email, String password, boolean showError) throws Exception {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", password)
                .add("AppVersion", 349)
                .add("registrationUrl", "")
                .build();
        return await(RestClient.getNewApiInterface().signIn(params.getMap()), params, showError);
    }

    /** Enqueues the call with a ResponseResolver as the sign-in screens do; holds what success or failure got. */
    private AtomicReference<Object> await(Call<UserData> call, CommonParams params, boolean showError) throws Exception {
        // A set-up Activity gives the resolver a context it can show dialogs on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new ResponseResolver<UserData>(activity, false, showError, "SignIn", params.toString()) {
            @Override
            public void success(UserData userData) {
                result.set(userData);
            }

            @Override
            public void failure(APIError error) {
                result.set(error);
            }
        });
        // Polls for up to ten seconds. Each pass runs queued main-looper tasks, where Retrofit
        // delivers callbacks on Android, then sleeps 10 ms so the network thread can make
        // progress.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A null result after the deadline means that neither success nor failure ran.
        assertNotNull("no answer", result.get());
        return result;
    }
}
