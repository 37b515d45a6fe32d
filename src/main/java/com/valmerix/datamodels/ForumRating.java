/*
 * Holds one like total, read from the JSON key "totalLike" as a String.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForumRating implements Serializable {
    /**
     * Null when the key is absent, and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("totalLike")
    private String totalLike;

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }
}
