/*
 * Maps one leaderboard row with a user name, an image URL, a streak count and minutes read. All
 * are text with getters only.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the streak leaderboard.
 */
public class StreakLeader implements Serializable {
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userImage")
    @Expose
    private String userImage;
    /**
     * Text, not an int. Sorting rows by it needs numeric parsing, since text order puts "10"
     * before "9".
     */
    @SerializedName("streakCount")
    @Expose
    private String streakCount;
    @SerializedName("streakReadAllMinutes")
    @Expose
    private String streakReadAllMinutes;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getStreakReadAllMinutes() {
        return streakReadAllMinutes;
    }
}
