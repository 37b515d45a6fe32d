/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): the screen hands it
 * its activity results; it passes those of Facebook's own requests (the login) on to the callbacks
 * registered for them.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** True when the result was one of Facebook's and went to its callback. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
