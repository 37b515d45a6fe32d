/*
 * Stand-in for Google Sign-In's GoogleSignInClient
 * (com.google.android.gms.auth.api.signin.GoogleSignInClient): gives the intent of the sign-in
 * activity (the stand-in SignInHubActivity, whose result Auth.GoogleSignInApi reads), and signs out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .setAction(SignInHubActivity.ACTION_GOOGLE_SIGN_IN)
                .putExtra(SignInHubActivity.EXTRA_CONFIG, options);
    }

    /** Nothing is kept between sign-ins here, so signing out has nothing to clear. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
