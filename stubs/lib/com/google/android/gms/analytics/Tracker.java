/*
 * Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics.Tracker): sends hits for
 * one property, with the screen name set on it. Google Analytics can't be reached here: each hit is
 * written to the Android log under the tag "GAv4".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(fields);
        hit.putAll(params);
        hit.put("&tid", trackingId);
        Log.i("GAv4", "hit " + hit);
    }
}
