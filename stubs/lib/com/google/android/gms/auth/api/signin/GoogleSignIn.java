/*
 * Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin.GoogleSignIn):
 * makes the sign-in client for the options the app asks for.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
