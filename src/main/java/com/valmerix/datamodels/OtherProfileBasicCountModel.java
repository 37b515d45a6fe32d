/*
 * Carries a single value, learningTime, as text from the reply. It is null when that key is
 * absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Counts shown on another user's profile.
 */
public class OtherProfileBasicCountModel implements Serializable {
    @SerializedName("learningTime")
    @Expose
    private String learningTime;

    public String getLearningTime() {
        return learningTime;
    }
}
