/*
 * Carries a list of ForumPost history entries, a blocked state and a message that goes with that
 * state.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumHistoryResponse implements Serializable {
    @Expose
    @SerializedName("blockedMessage")
    private String blockedMessage;
    /**
     * Null when "history" is absent, and each entry may hold nested replies of the same type.
     */
    @Expose
    @SerializedName("history")
    private ArrayList<ForumPost> history;
    /**
     * Kept as a String rather than a boolean, so callers compare its text, and a missing key
     * leaves it null rather than false.
     */
    @Expose
    @SerializedName("isBlocked")
    private String isBlocked;

    public String getBlockedMessage() {
        return blockedMessage;
    }

    public ArrayList<ForumPost> getHistory() {
        return history;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public void setBlockedMessage(String blockedMessage) {
        this.blockedMessage = blockedMessage;
    }

    public void setHistory(ArrayList<ForumPost> history) {
        this.history = history;
    }

    public void setIsBlocked(String isBlocked) {
        this.isBlocked = isBlocked;
    }
}
