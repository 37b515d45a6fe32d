/*
 * Stands in for the Truecaller app's profile-sharing (consent) screen, which the TruecallerSDK
 * stand-in opens. Not part of any library. The user in the settings (standin.truecaller.*) agrees at
 * once: the activity finishes with RESULT_OK and that user's TrueProfile.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.truecaller.android.sdk.TrueProfile;

public class TruecallerAppActivity extends Activity {

    public static final String EXTRA_PROFILE = "truecaller_profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueProfile profile = new TrueProfile();
        profile.phoneNumber = StandInSettings.get("standin.truecaller.phoneNumber");
        profile.countryCode = StandInSettings.get("standin.truecaller.countryCode");
        profile.firstName = StandInSettings.get("standin.truecaller.firstName");
        profile.lastName = StandInSettings.get("standin.truecaller.lastName");
        profile.email = StandInSettings.get("standin.truecaller.email");
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROFILE, profile));
        finish();
    }
}
