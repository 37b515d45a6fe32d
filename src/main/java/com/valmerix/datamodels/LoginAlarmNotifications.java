/*
 * Holds one reminder read from JSON with a title, a description and a long time value, each filled
 * by Gson from the key named in its @SerializedName. There are only getters, so the values stay as
 * parsed.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reminder shown to a signed-out user at a set time.
 */
public class LoginAlarmNotifications implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A long, so a missing timeInMillis key leaves 0 rather than null.
     */
    @SerializedName("timeInMillis")
    @Expose
    private long timeInMillis;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
