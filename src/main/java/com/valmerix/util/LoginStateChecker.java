package com.valmerix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Gate in front of the sign-in buttons (Google, Facebook): a sign-in goes ahead only when the
 * device is online; otherwise the user is told to connect and the tap does nothing.
 */
public class LoginStateChecker {
    private final Context context;

    private LoginStateChecker(Context context) {
        this.context = context;
    }

    public static LoginStateChecker getInstance(Context context) {
        return new LoginStateChecker(context);
    }

    public static LoginStateChecker from(Context context) {
        return new LoginStateChecker(context);
    }

    public static LoginStateChecker forContext(Context context) {
        return new LoginStateChecker(context);
    }

    public boolean canProceed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
        return false;
    }

    public boolean isReady() {
        return canProceed();
    }

    public boolean canSignIn() {
        return canProceed();
    }

    public boolean isLoggedIn() {
        return canProceed();
    }
}
