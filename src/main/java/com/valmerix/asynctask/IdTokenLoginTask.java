/*
 * Verifies a Google ID token off the main thread and turns its payload into a GoogleUserDetails. A
 * progress dialog is shown before the work starts. Afterwards, on the main thread, the dialog is
 * dismissed and either AppUtils2.socialLogin2 is called or a "something went wrong" toast appears.
 * The activity is held weakly, and each step checks that it still exists.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.GoogleUserDetails;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Collections;

public class IdTokenLoginTask extends AsyncTask<Void, Void, GoogleUserDetails> {

    private final WeakReference<Activity> activityRef;
    /**
     * The JSON factory and HTTP transport are static, so every task instance shares them.
     */
    private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    private static final HttpTransport httpTransport = new NetHttpTransport();
    private final String idToken;

    public IdTokenLoginTask(Activity activity, String idToken) {
        this.activityRef = new WeakReference<>(activity);
        this.idToken = idToken;
    }

    @Override
    protected GoogleUserDetails doInBackground(Void... voids) {

        if (activityRef == null || activityRef.get() == null) return null;

        // The verifier is built with a singleton list holding the app's default_web_client_id
        // string.
        GoogleIdTokenVerifier verifier =
                new GoogleIdTokenVerifier.Builder(httpTransport, jsonFactory)
                        .setAudience(Collections.singletonList(activityRef.get().getString(R.string.default_web_client_id)))
                        .build();
        // This local variable shadows the field: this.idToken is the raw token string, and this
        // variable holds the parsed, verified result.
        GoogleIdToken idToken = null;
        try {
            // The verifier returns null for a token that fails verification. Security and I/O
            // exceptions are logged and also leave the result null, so every failure ends in the
            // toast.
            idToken = verifier.verify(this.idToken);
        } catch (GeneralSecurityException | IOException e) {
            DebugLog.warn("OneTapAsyncTask", e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (idToken != null) {
            GoogleIdToken.Payload payload = idToken.getPayload();
            String userId = payload.getSubject();
            System.out.println("User ID: " + userId);
            String email = payload.getEmail();
            // Claims are read by name from the payload map and cast to String. A claim the token
            // does not contain comes back as null.
            String pictureUrl = (String) payload.get("picture");
            String familyName = (String) payload.get("family_name");
            String givenName = (String) payload.get("given_name");
            // The constructor takes given name, family name, user id, picture and email, in that
            // order. onPostExecute reorders them to match socialLogin2's parameters.
            return new GoogleUserDetails(givenName, familyName, userId, pictureUrl, email);
        }

        return null;
    }

    @Override
    protected void onPostExecute(GoogleUserDetails googleUserDetails) {
        super.onPostExecute(googleUserDetails);
        // The dialog is dismissed before the activity check, so it is cleared even when the
        // activity has gone. The dialog is shown in onPreExecute only if the activity exists.
        ProgressDialogHelper.dismiss();
        if (activityRef == null || activityRef.get() == null) return;
        if (googleUserDetails != null)
            AppUtils2.socialLogin2(activityRef.get(), googleUserDetails.getEmail(), googleUserDetails.getFirstName(),
                    googleUserDetails.getLastName(), googleUserDetails.getUserId(), googleUserDetails.getPictureUrl(), true);
        else
            Toast.makeText(activityRef.get(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activityRef == null || activityRef.get() == null) return;
        ProgressDialogHelper.show(activityRef.get());
    }
}
