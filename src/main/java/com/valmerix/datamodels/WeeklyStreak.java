/*
 * Gson-mapped day entry holding a date and a read time, both kept as strings.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeeklyStreak {
    @Expose
    @SerializedName("date")
    private String date;
    public boolean isToday;
    @Expose
    @SerializedName("readTime")
    private String readTime;

    public String getDate() {
        return this.date;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
