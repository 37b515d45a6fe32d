/*
 * Callback contract with one method for a successful event upload, which receives the OkHttp
 * Response, and one for failure.
 */
package com.payu.payuanalytics.analytics.listener;

import java.io.IOException;

import okhttp3.Response;

public interface OnEventsLogListener {
    void onEventsLoggedSuccessful(Response response) throws IOException;

    void onEventsLoggedFailed();
}
