/*
 * A failed server call as the app's failure() handlers see it: the status (the HTTP status, or
 * 900 when no answer came) and the message to show. The server sends it as
 * {"status": .., "message": ".."}; ErrorUtils reads it from the error body.
 */
package com.valmerix.retrofit2;

import com.google.gson.annotations.SerializedName;

public class APIError {

    /** Status of a call that got no answer from the server (see ResponseResolver.resolveNetworkError). */
    public static final int NETWORK_ERROR = 900;
    public static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your connection and try again.";
    public static final String TIMEOUT_MESSAGE = "The server is taking too long to respond. Please try again.";
    public static final String SERVER_ERROR_MESSAGE = "Hey this seems unusual, our server is not responding. We are notifying our engineers to look into this right away. If the problem comes for more than a few hours, please send an email to support@app.example";

    @SerializedName("status")
    private int statusCode;

    @SerializedName("message")
    private String message;

    public APIError() {
    }

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    /** True when the call failed because the device could not reach the server at all. */
    public boolean isNoInternet() {
        return statusCode == NETWORK_ERROR && NO_INTERNET_MESSAGE.equals(message);
    }
}
