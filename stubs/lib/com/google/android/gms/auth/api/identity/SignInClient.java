/*
 * Stand-in for One Tap's SignInClient (com.google.android.gms.auth.api.identity.SignInClient):
 * beginSignIn answers with the PendingIntent of the One Tap sheet (the stand-in SignInHubActivity)
 * when the device has a credential the request can use (the account in the settings, or for a
 * passwords-only request its saved password), and fails with ApiException 16 "Cannot find a matching
 * credential." otherwise; getSignInCredentialFromIntent reads the sheet's result.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.StandInSettings;

public class SignInClient {

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        boolean hasAccount = !TextUtils.isEmpty(StandInSettings.get("standin.google.email"));
        boolean idToken = request.getGoogleIdTokenRequestOptions().isSupported();
        boolean password = request.getPasswordRequestOptions().isSupported()
                && !TextUtils.isEmpty(StandInSettings.get("standin.google.password"));
        if (!hasAccount || !(idToken || password)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED,
                    "Cannot find a matching credential.")));
        }
        Intent intent = new Intent(context, SignInHubActivity.class).setAction(SignInHubActivity.ACTION_ONE_TAP);
        if (idToken) {
            intent.putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID,
                    request.getGoogleIdTokenRequestOptions().getServerClientId());
        }
        intent.putExtra(SignInHubActivity.EXTRA_PASSWORD_SUPPORTED, password);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    /** The credential the One Tap sheet handed back; its failure status (or a missing result) as ApiException. */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null) throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        Status status = data.getParcelableExtra(SignInHubActivity.EXTRA_STATUS);
        if (status != null && !status.isSuccess()) throw new ApiException(status);
        SignInCredential credential = data.getParcelableExtra(SignInHubActivity.EXTRA_SIGN_IN_CREDENTIAL);
        if (credential == null) throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        return credential;
    }
}
