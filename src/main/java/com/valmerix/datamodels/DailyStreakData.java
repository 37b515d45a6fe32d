package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's learning streak for a day: read time (app and web), streak count and total learning
 * days, all as text.
 */
public class DailyStreakData implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("readTime")
    @Expose
    private String readTime;
    @SerializedName("readtimeWeb")
    @Expose
    private String readtimeWeb;
    @SerializedName("streakcount")
    @Expose
    private String streakcount;
    @SerializedName("totallearningdays")
    @Expose
    private String totallearningdays;

    public String getDate() {
        return date;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getReadtimeWeb() {
        return readtimeWeb;
    }

    public String getStreakcount() {
        return streakcount;
    }

    public String getTotallearningdays() {
        return totallearningdays;
    }
}
