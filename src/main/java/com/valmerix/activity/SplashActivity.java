/*
 * The launcher. It shows the splash (progress wheel, loading text and the next quote) for a
 * moment and then routes once. A signed-out user goes to SliderActivity; a start that came from a
 * logout passes its logout extra on, so the slider shows its after-logout view. A signed-in user
 * who has not chosen a course yet (isShowCourses false) goes to JoinNewCourseActivity, any other
 * to HomeActivity. A link the app was opened with (the intent's data) is handed to
 * AppUtils2.handleDeepLink for a signed-in user with courses, which starts the target and
 * finishes this screen; otherwise it is kept as clicked_link, which the sign-in screens and
 * JoinNewCourseActivity replay once the user is in.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.asynctask.AppUpdateCheckTask;
import com.valmerix.databinding.SplashBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSession;

public class SplashActivity extends AppCompatActivity {

    // Long enough for the quote to show; the routing itself needs no wait.
    private static final long SPLASH_DELAY = 1000;

    private SplashBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable routeRunnable = this::route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before the content is set.
        AppUtils2.setFullScreen(this);
        super.onCreate(savedInstanceState);
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvQuote.setText(AppUtils2.nextQuote(this));
        binding.progressWheel.startSpinning();
        // Stores what checkAppUpdates answers for HomeActivity's update sheet (AppUtils2.showUpdateDialog).
        new AppUpdateCheckTask(this).execute();

        handler.postDelayed(routeRunnable, SPLASH_DELAY);
    }

    /**
     * Picks the next screen from the session and the incoming link, as described at the top.
     */
    private void route() {
        UserSession userSession = new UserSession(this);
        UserData userData = userSession.getUserData();
        boolean signedIn = userSession.isLoggedIn() && userData != null;
        Uri link = getIntent().getData();

        if (link != null) {
            if (signedIn && userData.isShowCourses()) {
                AppUtils2.saveAppOpenLink2(this, link.toString(), userSession.getToken());
                // handleDeepLink starts the target and finishes this screen.
                AppUtils2.handleDeepLink(link, this, "Splash Screen");
                return;
            }
            // Replayed after sign-in or after the first course is joined.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putString("clicked_link", link.toString()).apply();
        }

        Intent intent;
        if (!signedIn) {
            intent = new Intent(this, SliderActivity.class);
            intent.putExtra("logout", getIntent().getBooleanExtra("logout", false));
        } else if (!userData.isShowCourses()) {
            intent = new Intent(this, JoinNewCourseActivity.class);
            intent.putExtra("first_name", AppUtils2.getUserFirstName(this));
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(routeRunnable);
        binding.progressWheel.stopSpinning();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
