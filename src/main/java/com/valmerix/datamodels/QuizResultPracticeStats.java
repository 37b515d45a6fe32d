/*
 * Holds a user's practice statistics parsed from JSON by Gson: averages of accuracy, percentage,
 * percentile and time taken, plus a percentile, a rank and an attempt count. Every value is kept
 * as a String, so callers parse it before doing arithmetic and get null for any key the JSON
 * lacks. Each method only gets or sets one field.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResultPracticeStats {

    /**
     * The keys are all lower case, such as avgaccuracy. Gson matches keys case-sensitively, so a
     * field rename must keep the annotation value unchanged.
     */
    @SerializedName("avgaccuracy")
    @Expose
    private String avgaccuracy;
    @SerializedName("avgpercentage")
    @Expose
    private String avgpercentage;
    @SerializedName("avgpercentile")
    @Expose
    private String avgpercentile;
    @SerializedName("avgtimetaken")
    @Expose
    private String avgtimetaken;
    @SerializedName("percentile")
    @Expose
    private String percentile;
    @SerializedName("rank")
    @Expose
    private String rank;
    /**
     * Unlike the keys above, this one is camel case, totalAttempt. It is still a String, so a
     * count such as "12" must be parsed before use.
     */
    @SerializedName("totalAttempt")
    @Expose
    private String totalAttempt;

    public String getAvgaccuracy() {
        return avgaccuracy;
    }

    public String getAvgpercentage() {
        return avgpercentage;
    }

    public String getAvgpercentile() {
        return avgpercentile;
    }

    public String getAvgtimetaken() {
        return avgtimetaken;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalAttempt() {
        return totalAttempt;
    }

    public void setAvgaccuracy(String avgaccuracy) {
        this.avgaccuracy = avgaccuracy;
    }

    public void setAvgpercentage(String avgpercentage) {
        this.avgpercentage = avgpercentage;
    }

    public void setAvgpercentile(String avgpercentile) {
        this.avgpercentile = avgpercentile;
    }

    public void setAvgtimetaken(String avgtimetaken) {
        this.avgtimetaken = avgtimetaken;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalAttempt(String totalAttempt) {
        this.totalAttempt = totalAttempt;
    }
}
