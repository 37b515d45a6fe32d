package com.valmerix;

import android.content.Context;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.UserSession;

import java.io.IOException;

import retrofit2.Response;

/**
 * What the tests share: the server stand-in, started once per test JVM with the app pointed at it, and
 * the seed user's sign-in through the app's own signIn call, saved as LoginActivity saves it.
 */
public final class TestApp {

    public static final String EMAIL = "asha.verma@example.com";
    public static final String PASSWORD = "learn-2026";

    private static ServerStandIn server;

    private TestApp() {
    }

    /** The running stand-in (started on a free port the first time); the app's base URL points at it. */
    public static synchronized ServerStandIn server() throws IOException {
        if (server == null) {
            server = new ServerStandIn().start(0);
        }
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** A new stand-in from the seed data alone, for a test that must not see what earlier tests wrote. */
    public static synchronized ServerStandIn freshServer() throws IOException {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    /** Signs the seed user in and keeps the session, as a completed login does. */
    public static UserData signIn(Context context) throws IOException {
        server();
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", EMAIL)
                .add("Password", PASSWORD)
                .build();
        Response<UserData> response = RestClient.getNewApiInterface().signIn(params.getMap()).execute();
        UserData user = response.body();
        if (user == null) {
            throw new IOException("sign-in failed: " + response.code());
        }
        new UserSession(context).saveUserData(user);
        return user;
    }
}
