/*
 * Describes one bundle with an id, a title and an image. Every field has a setter, so an instance
 * can come from JSON or be filled in step by step in code.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course bundle (package) of a partner. PartnerCoursesFragment builds the Infinity entry itself.
 */
public class Package implements Serializable {
    /**
     * An int, so it reads 0 both when the key is absent and on a new instance before setBundleId
     * runs.
     */
    @SerializedName("bundleId")
    @Expose
    private int bundleId;
    @SerializedName("bundleTitle")
    @Expose
    private String bundleTitle;
    @SerializedName("bundleImage")
    @Expose
    private String bundleImage;

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public void setBundleTitle(String bundleTitle) {
        this.bundleTitle = bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public void setBundleImage(String bundleImage) {
        this.bundleImage = bundleImage;
    }
}
