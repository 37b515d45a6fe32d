/*
 * Pairs a bundle id with the list of Course entries decoded from the all-lowercase key
 * "bundlecourses".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfinityBlanketCourseData {
    @SerializedName("bundleId")
    @Expose
    private String bundleId;
    /**
     * Null rather than empty when the key is absent, and the getter returns the stored list
     * itself.
     */
    @SerializedName("bundlecourses")
    @Expose
    private List<Course> bundlecourses = null;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public List<Course> getBundlecourses() {
        return bundlecourses;
    }

    public void setBundlecourses(List<Course> bundlecourses) {
        this.bundlecourses = bundlecourses;
    }

}
