/*
 * Stand-in for the Facebook SDK's FacebookException (com.facebook.FacebookException): an error of a
 * Facebook login or request.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
