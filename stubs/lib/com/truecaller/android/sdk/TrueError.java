/*
 * Stand-in for the Truecaller SDK's TrueError (com.truecaller.android.sdk.TrueError): why a profile
 * was not shared, as an error type.
 */
package com.truecaller.android.sdk;

public class TrueError {

    public static final int ERROR_TYPE_INTERNAL = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_USER_DENIED = 2;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
