/*
 * Pairs two UserPointsData objects, one for the current user and one for the user being compared
 * with.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The points of the user and of the user compared with.
 */
public class CommonPointsData implements Serializable {
    /**
     * Either side is null when its key is absent from the reply.
     */
    @SerializedName("myUserPointsData")
    @Expose
    private UserPointsData myUserPointsData;
    @SerializedName("otherUserPointsData")
    @Expose
    private UserPointsData otherUserPointsData;

    public UserPointsData getMyUserPointsData() {
        return myUserPointsData;
    }

    public UserPointsData getOtherUserPointsData() {
        return otherUserPointsData;
    }
}
