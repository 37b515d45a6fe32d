/*
 * Runs RestClient's Retrofit calls synchronously against a local ServerStandIn, which one
 * class-wide setup starts and the teardown stops. The server's base URL goes into the system
 * property named by RestClient.BASE_URL_PROPERTY, so it is set before any getNewApiInterface call
 * and cleared afterwards. One test signs in and reuses the returned token for a token login. The
 * other sends an unknown token and reads the error body through ErrorUtils.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmerix.datamodels.UserData;
import com.valmerix.server.ServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** RestClient against the server stand-in, the way the background tasks call it (execute). */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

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
    public void theTokenSignInHandsOutLogsInAgain() throws Exception {
        CommonParams signIn = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", "asha.verma@example.com")
                .add("Password", "learn-2026")
                .add("AppVersion", 349)
                .add("registrationUrl", "")
                .build();
        // execute() blocks on the calling thread, so the token is ready on the next line with no
        // looper or callback involved.
        String token = RestClient.getNewApiInterface().signIn(signIn.getMap()).execute().body().getToken();
        assertFalse(token.isEmpty());

        // as RefreshCoursesTask does
        CommonParams params = new CommonParams.Builder().add("token", token).add("apiKey", "YOUR_API_KEY").add("AppVersion", 349).build();
        Response<UserData> response = RestClient.getNewApiInterface().tokenLogin(params.getMap()).execute();
        assertTrue(response.isSuccessful());
        assertEquals(101, response.body().getUserId());
        assertEquals("Asha Verma", response.body().getName());
    }

    @Test
    public void anUnknownTokenIsAnInvalidUser() throws Exception {
        CommonParams params = new CommonParams.Builder().add("token", "no-such-token").add("apiKey", "YOUR_API_KEY").add("userid", 101).build();
        Response<UserData> response = RestClient.getNewApiInterface().getUserInfo(params.getMap()).execute();
        // A 401 is not successful, so Retrofit leaves body() null and the details come only from
        // the error body that ErrorUtils parses.
        assertFalse(response.isSuccessful());
        // as the Callback sites (AppUtils2, the notification services) read it
        APIError error = ErrorUtils.parseError(response);
        assertEquals(401, error.getStatusCode());
        assertFalse(error.getMessage().isEmpty());
    }
}
