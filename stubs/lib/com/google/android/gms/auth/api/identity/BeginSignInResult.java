/*
 * Stand-in for One Tap's BeginSignInResult (com.google.android.gms.auth.api.identity.BeginSignInResult):
 * the PendingIntent that opens the One Tap sheet.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class BeginSignInResult {

    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
