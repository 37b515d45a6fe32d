/*
 * Stand-in for Google Sign-In's GoogleSignInApi (com.google.android.gms.auth.api.signin.GoogleSignInApi,
 * reached as Auth.GoogleSignInApi): reads the result of the sign-in activity.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {

    /** Extras the sign-in activity's result carries. */
    String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";
    String EXTRA_SIGN_IN_STATUS = "googleSignInStatus";

    /** The result in the data of the sign-in activity's result, or null when it carries none. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
