/*
 * Stand-in for the Facebook SDK's FacebookActivity (com.facebook.FacebookActivity), the login dialog.
 * Facebook can't be reached here: the user in the settings (standin.StandInSettings,
 * standin.facebook.*) accepts at once, and the activity finishes with RESULT_OK, that user's access
 * token and id and the permissions asked for (all granted). With no user set (empty
 * standin.facebook.email) it finishes with RESULT_CANCELED, as when the dialog is closed.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import standin.StandInSettings;

public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(StandInSettings.get("standin.facebook.email"))) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ACCESS_TOKEN, StandInSettings.get("standin.facebook.token"))
                    .putExtra(EXTRA_USER_ID, StandInSettings.get("standin.facebook.id"))
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, permissions == null ? new ArrayList<>() : permissions));
        }
        finish();
    }
}
