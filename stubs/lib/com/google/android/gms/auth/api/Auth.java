/*
 * Stand-in for Google Sign-In's Auth (com.google.android.gms.auth.api.Auth): the entry point
 * Auth.GoogleSignInApi, which turns the sign-in activity's result into a GoogleSignInResult (the
 * account with a success status, or the status the sign-in failed with).
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !(data.hasExtra(EXTRA_SIGN_IN_ACCOUNT) || data.hasExtra(EXTRA_SIGN_IN_STATUS)))
                return null;
            GoogleSignInAccount account = data.getParcelableExtra(EXTRA_SIGN_IN_ACCOUNT);
            Status status = data.getParcelableExtra(EXTRA_SIGN_IN_STATUS);
            if (account != null) status = Status.RESULT_SUCCESS;
            return new GoogleSignInResult(account, status);
        }
    };

    private Auth() {
    }
}
