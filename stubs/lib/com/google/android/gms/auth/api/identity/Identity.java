/*
 * Stand-in for One Tap's Identity (com.google.android.gms.auth.api.identity.Identity): makes the One
 * Tap sign-in client.
 */
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
