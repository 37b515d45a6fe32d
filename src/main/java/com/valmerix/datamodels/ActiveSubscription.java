package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subscription (bundle) the user holds or has used, with the course and category it unlocks and
 * its end date ("yyyy-MM-dd HH:mm:ss", so sortByDate can order it as text).
 */
public class ActiveSubscription implements Serializable {
    @SerializedName("courseId")
    @Expose
    private int courseId;
    @SerializedName("catId")
    @Expose
    private int catId;
    @SerializedName("bundleIds")
    @Expose
    private String bundleIds;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;

    public int getCourseId() {
        return courseId;
    }

    public int getCatId() {
        return catId;
    }

    public String getBundleIds() {
        return bundleIds;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean getIsInfinity() {
        return isInfinity;
    }
}
