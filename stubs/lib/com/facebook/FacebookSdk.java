/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook.FacebookSdk): the SDK's switches. The
 * stand-in needs no set-up; it counts as initialised once fully initialised.
 */
package com.facebook;

public final class FacebookSdk {

    private static volatile boolean autoInitEnabled;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
