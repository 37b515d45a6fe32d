/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager): starts the login
 * activity (the stand-in FacebookActivity) for the read permissions asked, and turns its result,
 * which reaches it through the screen's CallbackManager, into the current AccessToken and a call of
 * the registered callback: onSuccess with the LoginResult, onCancel, or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS,
                        new ArrayList<>(permissions == null ? new ArrayList<>() : permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    /**
     * Only the current access token is cleared here, while the Facebook SDK's logOut also clears
     * the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * A CallbackManager not made by the factory fails this cast with a ClassCastException, where
     * the Facebook SDK throws a FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
        if (resultCode != Activity.RESULT_OK || token == null) {
            String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
            callback.onError(new FacebookException(error != null ? error : "Unexpected call to LoginManager.onActivityResult"));
            return true;
        }
        List<String> granted = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
        AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID),
                granted == null ? null : new HashSet<>(granted));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken, accessToken.getPermissions()));
        return true;
    }
}
