/*
 * Read-only holder for one shared test, filled by Gson from the keys id, couId, title, totalQues
 * and time.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test shared in a class group.
 */
public class ClassCommonTestModel implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("couId")
    @Expose
    private int couId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("totalQues")
    @Expose
    private int totalQues;
    /**
     * When a numeric key is absent, Gson leaves the int field at 0, so a zero here can mean no
     * value was sent.
     */
    @SerializedName("time")
    @Expose
    private int time;

    public String getId() {
        return id;
    }

    public int getCouId() {
        return couId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }
}
