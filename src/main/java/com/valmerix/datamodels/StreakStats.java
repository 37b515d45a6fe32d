/*
 * Maps a user's statistics reply. Seven values are text, and three counts of three-, five- and
 * seven-day streaks are ints. There are no setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's learning statistics: streaks, learning days and time, and counts of documents, videos
 * and tests, as text.
 */
public class StreakStats implements Serializable {
    /**
     * Current and longest streak counts are text and stay null when absent.
     */
    @SerializedName("streakCount")
    @Expose
    private String streakCount;
    @SerializedName("longestStreakCount")
    @Expose
    private String longestStreakCount;
    @SerializedName("totalLearningDays")
    @Expose
    private String totalLearningDays;
    /**
     * Read time is text, and its unit and format are whatever the server sends.
     */
    @SerializedName("totalReadTime")
    @Expose
    private String totalReadTime;
    @SerializedName("docCount")
    @Expose
    private String docCount;
    @SerializedName("videoCount")
    @Expose
    private String videoCount;
    @SerializedName("testCount")
    @Expose
    private String testCount;
    /**
     * These three are ints, unlike the other counts, so an absent key gives 0 rather than null.
     */
    @SerializedName("threeStreaksCount")
    @Expose
    private int threeStreaksCount;
    @SerializedName("fiveStreaksCount")
    @Expose
    private int fiveStreaksCount;
    @SerializedName("sevenStreaksCount")
    @Expose
    private int sevenStreaksCount;

    public String getStreakCount() {
        return streakCount;
    }

    public String getLongestStreakCount() {
        return longestStreakCount;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }

    public String getTotalReadTime() {
        return totalReadTime;
    }

    public String getDocCount() {
        return docCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public int getThreeStreaksCount() {
        return threeStreaksCount;
    }

    public int getFiveStreaksCount() {
        return fiveStreaksCount;
    }

    public int getSevenStreaksCount() {
        return sevenStreaksCount;
    }
}
