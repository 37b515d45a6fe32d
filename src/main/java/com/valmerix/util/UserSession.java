package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valmerix.datamodels.UserData;
import com.google.gson.Gson;

/**
 * The signed-in user's session, kept in SharedPreferences: the user's data as JSON and the token
 * the server handed out at sign-in, in the "user_data" file (which the logout paths also clear by
 * name), and a copy of the last signed-in user in a file of its own that outlives a logout, so the
 * slider screen can offer "Continue as ...". Every instance reads the same files, so a session
 * saved through one instance is seen by all others.
 */
public class UserSession {
    private static final String PREF_NAME = "user_data";
    private static final String SAVED_USER_PREF_NAME = "saved_user";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SAVED_USER = "saved_user";
    private static final String KEY_SKIP_VIEW_COUNT = "skip_view_count";

    private final SharedPreferences preferences;
    private final SharedPreferences savedUserPreferences;
    private final Gson gson = new Gson();

    public UserSession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        savedUserPreferences = context.getApplicationContext().getSharedPreferences(SAVED_USER_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    public static UserSession from(Context context) {
        return new UserSession(context);
    }

    /**
     * Stores the user and, when the user carries one, the token. A user without a token (a
     * profile update answer) keeps the token already stored. The user is also kept as the saved
     * user for the next sign-in screen.
     */
    public void saveUserData(UserData userData) {
        if (userData == null) {
            return;
        }
        String json = gson.toJson(userData);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_DATA, json);
        if (!TextUtils.isEmpty(userData.getToken())) {
            editor.putString(KEY_TOKEN, userData.getToken());
        }
        editor.apply();
        savedUserPreferences.edit().putString(KEY_SAVED_USER, json).apply();
    }

    public void saveUser(UserData userData) {
        saveUserData(userData);
    }

    public void setUserData(UserData userData) {
        saveUserData(userData);
    }

    /**
     * Null when nobody is signed in or the stored JSON can't be read.
     */
    public UserData getUserData() {
        return read(preferences, KEY_USER_DATA);
    }

    public UserData getUser() {
        return getUserData();
    }

    public UserData getSubscription() {
        return getUserData();
    }

    /**
     * The last signed-in user; it stays after clearSession and goes only with clearStoredData.
     */
    public UserData getSavedUser() {
        return read(savedUserPreferences, KEY_SAVED_USER);
    }

    private UserData read(SharedPreferences from, String key) {
        String json = from.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, UserData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "" when nobody is signed in.
     */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 0 when nobody is signed in.
     */
    public long getUserId() {
        UserData userData = getUserData();
        return userData != null ? userData.getUserId() : 0;
    }

    /**
     * "" when nobody is signed in.
     */
    public String getUserName() {
        UserData userData = getUserData();
        return userData != null && userData.getName() != null ? userData.getName() : "";
    }

    public String getName() {
        return getUserName();
    }

    public String getProfileName() {
        return getUserName();
    }

    public boolean isSubscribed() {
        UserData userData = getUserData();
        return userData != null && userData.isSubscribed();
    }

    public boolean hasPremiumAccount() {
        return isSubscribed();
    }

    public boolean isPremiumUser() {
        return isSubscribed();
    }

    /**
     * When set, question views are not counted against the daily cap. Unset reads as false.
     */
    public boolean isSkipViewCount() {
        return preferences.getBoolean(KEY_SKIP_VIEW_COUNT, false);
    }

    /**
     * Logout: the user and the token go, the saved user stays.
     */
    public void clearSession() {
        preferences.edit().remove(KEY_USER_DATA).remove(KEY_TOKEN).remove(KEY_SKIP_VIEW_COUNT).apply();
    }

    /**
     * Removes everything, the saved user too.
     */
    public void clearStoredData() {
        preferences.edit().clear().apply();
        savedUserPreferences.edit().clear().apply();
    }
}
