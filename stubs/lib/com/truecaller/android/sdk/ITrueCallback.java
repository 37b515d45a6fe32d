/*
 * Stand-in for the Truecaller SDK's ITrueCallback (com.truecaller.android.sdk.ITrueCallback): how a
 * profile request ended: the shared profile, an error, or the user needs verifying another way (no
 * Truecaller on the device).
 */
package com.truecaller.android.sdk;

public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
