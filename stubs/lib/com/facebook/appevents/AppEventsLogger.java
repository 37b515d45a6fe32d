/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents.AppEventsLogger): logs app
 * events (a name, an optional value to sum and parameters). Facebook can't be reached here: each
 * event is written to the Android log under the tag "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context == null ? "" : context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, valueToSum, parameters);
    }

    private void log(String eventName, Double valueToSum, Bundle parameters) {
        StringBuilder line = new StringBuilder(packageName).append(": ").append(eventName);
        if (valueToSum != null) line.append(" value=").append(valueToSum);
        if (parameters != null) {
            for (String key : parameters.keySet()) line.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.i(TAG, line.toString());
    }
}
