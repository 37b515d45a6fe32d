/*
 * Stand-in for the Facebook SDK's FacebookCallback (com.facebook.FacebookCallback): how a Facebook
 * operation (the login) ended: its result, cancelled, or an error.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
