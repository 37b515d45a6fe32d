package com.valmerix.util;

import android.content.Context;

/**
 * The session under the name the messaging service uses. Everything is UserSession's; the token
 * is read as getUserToken.
 */
public class SessionManager extends UserSession {

    public SessionManager(Context context) {
        super(context);
    }

    public String getUserToken() {
        return getToken();
    }
}
