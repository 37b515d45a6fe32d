package com.valmerix.util.facebookutil;

import com.facebook.FacebookException;

/**
 * What a Facebook sign-in ends in: the user's details, a message (the user cancelled), or the
 * SDK's error.
 */
public interface FacebookLoginCallback {
    void onSuccess(SocialUserDetails userDetails);

    void onMessage(String msg);

    void onError(FacebookException exception);
}
