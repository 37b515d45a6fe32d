/*
 * Study group entry parsed by Gson. All fields are Strings, and two of them can be changed after
 * parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A study group the user can open, with its activity count.
 */
public class GroupList implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * auName and userJoined are the only fields with setters, so callers can update them on an
     * entry already shown.
     */
    @SerializedName("auName")
    @Expose
    private String auName;
    /**
     * userJoined is text, not a boolean, so callers compare strings rather than test a flag.
     */
    @SerializedName("userJoined")
    @Expose
    private String userJoined;
    /**
     * totalActiveUsers is also text and must be parsed before any count arithmetic.
     */
    @SerializedName("totalActiveUsers")
    @Expose
    private String totalActiveUsers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuName() {
        return auName;
    }

    public void setAuName(String auName) {
        this.auName = auName;
    }

    public String getUserJoined() {
        return userJoined;
    }

    public void setUserJoined(String userJoined) {
        this.userJoined = userJoined;
    }

    public String getTotalActiveUsers() {
        return totalActiveUsers;
    }
}
