/*
 * Checks that a sign-in saved through UserSession can be read back by a separate instance, and
 * that a profile update with a null token keeps the stored token. It also checks that logging out
 * clears the session but keeps the saved user until clearStoredData. Tests read and write through
 * the test application context.
 */
package com.valmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valmerix.datamodels.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session a sign-in saves is what every screen reads back; logout keeps only the
 * "Continue as" user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every user built here is subscribed, which is what makes hasPremiumAccount true in the first
     * test.
     */
    private static UserData user(long id, String name, String token) {
        UserData userData = new UserData();
        userData.setUserId(id);
        userData.setName(name);
        userData.setToken(token);
        userData.setSubscribed(true);
        return userData;
    }

    @Test
    public void savedUserIsReadBackByAnotherInstance() {
        // Saved through the shared instance and read through a new one, so the data must outlive
        // the instance that wrote it.
        UserSession.getInstance(context).saveUser(user(42, "Asha Rao", "tok-42"));

        UserSession session = new UserSession(context);
        assertTrue(session.isLoggedIn());
        assertEquals("tok-42", session.getToken());
        assertEquals(42, session.getUserId());
        assertEquals("Asha Rao", session.getUserData().getName());
        assertTrue(session.hasPremiumAccount());
    }

    @Test
    public void profileUpdateWithoutTokenKeepsTheToken() {
        UserSession session = new UserSession(context);
        session.saveUserData(user(7, "Ravi", "tok-7"));
        // A null token in the update leaves "tok-7" in place, while the new name replaces the old
        // one.
        session.setUserData(user(7, "Ravi Kumar", null));

        assertEquals("tok-7", session.getToken());
        assertEquals("Ravi Kumar", session.getUserName());
    }

    @Test
    public void logoutKeepsOnlyTheSavedUser() {
        UserSession session = new UserSession(context);
        session.saveUser(user(9, "Meera", "tok-9"));

        session.clearSession();
        // the logout paths also clear the session file by name
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().clear().apply();
        // After both clears the session reads as logged out: no user data, and a user id of 0.
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserData());
        assertEquals(0, session.getUserId());
        assertEquals("Meera", session.getSavedUser().getName());

        // Only clearStoredData drops the saved "Continue as" user; clearSession alone left it in
        // place.
        session.clearStoredData();
        assertNull(session.getSavedUser());
    }
}
