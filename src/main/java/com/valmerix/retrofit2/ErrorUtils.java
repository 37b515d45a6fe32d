/*
 * Turns a non-successful server answer into an APIError: the JSON error body when the server sent
 * one, with the HTTP status when the body names none; the server-not-responding message for a
 * 5xx answer without a message of its own.
 */
package com.valmerix.retrofit2;

import android.text.TextUtils;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response) {
        APIError error = null;
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                error = new Gson().fromJson(body.charStream(), APIError.class);
            } catch (Exception e) {
                // not JSON (an HTML error page, for example): fall back to the status below
                error = null;
            }
        }
        if (error == null) {
            error = new APIError();
        }
        if (error.getStatusCode() == 0) {
            error.setStatusCode(response.code());
        }
        if (TextUtils.isEmpty(error.getMessage())) {
            error.setMessage(response.code() >= 500 ? APIError.SERVER_ERROR_MESSAGE : response.message());
        }
        return error;
    }
}
