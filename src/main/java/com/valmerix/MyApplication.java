/*
 * Sets up process-wide services when the app starts: the AppCompat night mode from
 * AppUtils2.getDarkMode, then Firebase, the Facebook SDK, a Picasso singleton and the Truecaller
 * SDK. It also tracks whether the app is in the foreground, using ProcessLifecycleOwner. When
 * Truecaller shares a profile, updateUserPhone sends the phone and country code to the server. On
 * a 200 status it stores the returned number in UserSession, broadcasts "user_data_updated"
 * locally and shows a toast. Truecaller failures become toast messages, except two error types:
 * one returns silently and the other opens PhoneInputActivity.
 */
package com.valmerix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;

import retrofit2.Response;

/**
 * Registered in onCreate as an observer of ProcessLifecycleOwner.get().getLifecycle(). Of its callbacks,
 * only onStop and onStart do anything: they set appInForeground.
 */
public class MyApplication extends Application implements DefaultLifecycleObserver {

    /**
     * Written only by onStop and onStart. It reads false until onStart has run once.
     */
    private static boolean appInForeground;

    /**
     * Sends the request asynchronously with the session token, API key, phone and country code.
     * The callback keeps the given context, and the only call here passes the application context.
     */
    private static void updateUserPhone(final Context context, String phoneNumber, String countryCode) {
        final UserSession userSession = new UserSession(context);
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("phone", phoneNumber)
                .add("countryCode", countryCode)
                .build();

        RestClient.getNewApiInterface()
                .updateUserPhoneTrueCaller(params.getMap())
                .enqueue(new retrofit2.Callback<StatusMessage>() {
                    @Override
                    public void onResponse(retrofit2.Call<StatusMessage> call, Response<StatusMessage> response) {
                        // HTTP errors and bodies that are null or whose status is not 200 end here
                        // silently: nothing is saved, broadcast or shown.
                        if (response.isSuccessful()) {
                            StatusMessage statusMessage = response.body();
                            if (statusMessage != null && statusMessage.getStatus() == 200) {
                                String cCode = statusMessage.getcCode();
                                String phone = statusMessage.getPhone();
                                // The stored user gets the cCode and phone returned by the server,
                                // not the values that were sent, and is then marked as
                                // mobile-verified before saving.
                                UserData user = userSession.getUserData();
                                user.setIsdCode(statusMessage.getcCode());
                                user.setPhone(statusMessage.getPhone());
                                user.setMobileVerified(true);
                                userSession.saveUserData(user);

                                // Joins code and number with a dash, so cCode "91" and phone
                                // "12345" give "91-12345".
                                String phoneNumber = cCode + "-" + phone;

                                // Only receivers registered with LocalBroadcastManager for the
                                // action "user_data_updated" receive this, with the joined number
                                // in the "phone_number" extra.
                                Intent intent = new Intent("user_data_updated");
                                intent.putExtra("phone_number", phoneNumber);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                Toast.makeText(context, R.string.your_phone_number_has_been_verified_successfully, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<StatusMessage> call, Throwable t) {
                        // Covers only transport failures such as no connection. The message text
                        // comes from ResponseResolver.resolveNetworkError.
                        String errorMessage = ResponseResolver.resolveNetworkError(t);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public static boolean getAppInForeground() {
        return appInForeground;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The "en" locale is applied before super so the attached base context carries it.
        // MultiDex.install(this) runs only after super, so it receives an attached context.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
        MultiDex.install(this);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        appInForeground = false;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        appInForeground = true;
    }

    @Override
    public void onCreate() {
        String theme = AppUtils2.getDarkMode(MyApplication.this);
        switch (theme) {
            case "dark_mode_system":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case "dark_mode_yes":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "dark_mode_no":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
                break;
            // Any other value leaves the default night mode untouched.
            default:
                break;
        }
        // The night mode is set before super.onCreate and before any SDK starts.
        super.onCreate();

        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        // Initialize Facebook SDK
        FacebookSdk.setAutoInitEnabled(true);
        // Auto-init is enabled first, so the SDK is fully initialized with auto-init on.
        FacebookSdk.fullyInitialize();

        // Initialize Picasso
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());

        // Set lifecycle observer for app in foreground tracking
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Initialize Truecaller SDK
        AppUtils2.initTruecallerSdk(this, new ITrueCallback() {
            @Override
            public void onSuccessProfileShared(final TrueProfile trueProfile) {
                // The application context is passed because this callback lives as long as the
                // process, not an activity.
                updateUserPhone(MyApplication.this.getApplicationContext(), trueProfile.phoneNumber, trueProfile.countryCode);
            }

            @Override
            public void onFailureProfileShared(TrueError error) {
                // Picks the toast text from the error type. Unlisted types, for example 6, keep
                // the generic "something went wrong" text.
                int type = error.getErrorType();
                String msg = getString(R.string.something_went_wrong);

                switch (type) {
                    case 1:
                        msg = getString(R.string.error_internet_connection);
                        break;

                    case 0:
                    case 5:
                        msg = "Internal error in Truecaller app";
                        break;

                    case 2:
                        // Type 2 returns before the toast, so the user sees nothing.
                        return;

                    case 3:
                        msg = "Incorrect partner key";
                        break;

                    case 4:
                    case 10:
                        msg = "User not verified on Truecaller";
                        break;

                    case 14:
                        Intent intent = new Intent(getApplicationContext(), PhoneInputActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the Application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    case 13:
                        msg = "You pressed the back button unexpectedly";
                        break;
                }

                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            // Intentionally empty, so this case produces no message and no navigation.
            @Override
            public void onVerificationRequired(TrueError trueError) {
            }
        });
    }

    /**
     * Unused lifecycle callbacks; foreground tracking relies only on onStop and onStart.
     */
    @Override public void onCreate(LifecycleOwner owner) {}
    @Override public void onDestroy(LifecycleOwner owner) {}
    @Override public void onPause(LifecycleOwner owner) {}
    @Override public void onResume(LifecycleOwner owner) {}
}
