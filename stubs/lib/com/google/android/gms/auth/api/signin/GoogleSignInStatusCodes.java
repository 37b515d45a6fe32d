/*
 * Stand-in for Google Sign-In's GoogleSignInStatusCodes
 * (com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes, play-services-auth, which isn't
 * in the build): the status codes a Google sign-in ends with, beside the common ones.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GoogleSignInStatusCodes extends CommonStatusCodes {

    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;

    private GoogleSignInStatusCodes() {
    }
}
