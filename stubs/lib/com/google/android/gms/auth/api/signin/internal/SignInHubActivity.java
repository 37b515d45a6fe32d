/*
 * Stand-in for Google Sign-In's SignInHubActivity
 * (com.google.android.gms.auth.api.signin.internal.SignInHubActivity), the account chooser the
 * sign-in intents open, and for the One Tap sheet a BeginSignInResult's PendingIntent opens. There is
 * no Google account on this device: the account in the settings (standin.StandInSettings,
 * standin.google.*) is picked at once and the activity finishes with the result the real one hands
 * back:
 * - Google Sign-In: RESULT_OK with the GoogleSignInAccount (with an ID token for the options' server
 *   client id when one was asked for) and a success status; with no account set, RESULT_CANCELED
 *   with status SIGN_IN_CANCELLED (12501).
 * - One Tap: RESULT_OK with the SignInCredential (an ID token for the request's server client id, or
 *   the saved password when only passwords were asked for) and a success status; with no account,
 *   RESULT_CANCELED with status CANCELED (16).
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

import standin.GoogleTokens;
import standin.StandInSettings;

public class SignInHubActivity extends Activity {

    public static final String ACTION_GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String ACTION_ONE_TAP = "com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN";
    public static final String EXTRA_CONFIG = "config";
    /** One Tap request: the server client id an ID token is for (absent: no ID token asked for). */
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_PASSWORD_SUPPORTED = "password_supported";
    /** One Tap result extras (read by SignInClient.getSignInCredentialFromIntent). */
    public static final String EXTRA_SIGN_IN_CREDENTIAL = "sign_in_credential";
    public static final String EXTRA_STATUS = "status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = StandInSettings.get("standin.google.email");
        Intent data = new Intent();
        if (ACTION_ONE_TAP.equals(getIntent().getAction())) {
            if (TextUtils.isEmpty(email)) {
                setResult(RESULT_CANCELED, data.putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.CANCELED)));
            } else {
                String clientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
                SignInCredential credential = clientId != null
                        ? new SignInCredential(email, GoogleTokens.mint(clientId), null)
                        : new SignInCredential(email, null, StandInSettings.get("standin.google.password"));
                setResult(RESULT_OK, data.putExtra(EXTRA_SIGN_IN_CREDENTIAL, credential)
                        .putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS));
            }
        } else if (TextUtils.isEmpty(email)) {
            setResult(RESULT_CANCELED, data.putExtra(GoogleSignInApi.EXTRA_SIGN_IN_STATUS,
                    new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        } else {
            GoogleSignInOptions options = getIntent().getParcelableExtra(EXTRA_CONFIG);
            String idToken = options != null && options.isIdTokenRequested()
                    ? GoogleTokens.mint(options.getServerClientId()) : null;
            String given = StandInSettings.get("standin.google.givenName");
            String family = StandInSettings.get("standin.google.familyName");
            String photo = StandInSettings.get("standin.google.photoUrl");
            String id = StandInSettings.get("standin.google.id");
            HashSet<Scope> scopes = new HashSet<>();
            if (options != null) scopes.addAll(options.getScopes());
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, (given + " " + family).trim(),
                    given, family, TextUtils.isEmpty(photo) ? null : Uri.parse(photo),
                    System.currentTimeMillis() / 1000 + 3600, id, scopes);
            setResult(RESULT_OK, data.putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, account)
                    .putExtra(GoogleSignInApi.EXTRA_SIGN_IN_STATUS, Status.RESULT_SUCCESS));
        }
        finish();
    }
}
