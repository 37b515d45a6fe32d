/*
 * Registers a result callback on the LoginManager singleton with the screen's CallbackManager,
 * then starts the login. The SDK reports through that callback once the screen forwards its
 * activity result to the same CallbackManager. A successful login starts an asynchronous Graph
 * request for the user's fields. toDetails turns the answer, together with the login's access
 * token, into SocialUserDetails. A cancel is reported through onMessage, and SDK and Graph errors
 * go through onError.
 */
package com.valmerix.util.facebookutil;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Runs a Facebook sign-in for the screen: asks for the public profile and e-mail, then reads
 * the user's profile from the Graph "me" request and hands it over as SocialUserDetails. The
 * screen passes its CallbackManager the activity results.
 */
public class FacebookLoginHelper {
    private final Activity activity;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registration comes before logInWithReadPermissions so the result reaching the
     * CallbackManager finds this callback.
     */
    public void login(CallbackManager callbackManager, final FacebookLoginCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile is fetched with the same access token that the login just granted.
                fetchProfile(loginResult.getAccessToken(), callback);
            }

            @Override
            public void onCancel() {
                callback.onMessage("Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    private void fetchProfile(final AccessToken accessToken, final FacebookLoginCallback callback) {
        // Runs when the Graph request finishes. A null object means no profile came back; the
        // response's own error message is used when it has one, otherwise a fixed one.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            if (object == null) {
                callback.onError(new FacebookException(response != null && response.getError() != null
                        ? response.getError().getErrorMessage() : "No profile from Facebook"));
                return;
            }
            callback.onSuccess(toDetails(object, accessToken.getToken()));
        });
        Bundle parameters = new Bundle();
        // Only these fields come back from the request. picture.type(large) asks for the large
        // picture, whose URL toDetails reads from picture.data.url.
        parameters.putString("fields", "id,first_name,last_name,email,birthday,gender,picture.type(large),token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * optString returns an empty string for a missing field, so a field that Graph left out, such
     * as an e-mail that was not granted, is stored as an empty string rather than null.
     */
    static SocialUserDetails toDetails(JSONObject object, String token) {
        SocialUserDetails details = new SocialUserDetails();
        details.setId(object.optString("id"));
        details.setFirst_name(object.optString("first_name"));
        details.setLast_name(object.optString("last_name"));
        details.setEmail(object.optString("email"));
        details.setBirthday(object.optString("birthday"));
        details.setGender(object.optString("gender"));
        JSONObject picture = object.optJSONObject("picture");
        JSONObject data = picture != null ? picture.optJSONObject("data") : null;
        // The URL is nested as picture.data.url; if either level is missing, the picture is stored
        // as empty.
        details.setPicture(data != null ? data.optString("url") : "");
        details.setBusinessToken(object.optString("token_for_business"));
        details.setAccessToken(token);
        return details;
    }
}
