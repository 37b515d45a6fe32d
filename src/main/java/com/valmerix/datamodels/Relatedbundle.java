/*
 * Holds one related bundle's id, title and image as Strings, read by Gson from the JSON keys named
 * in each @SerializedName, with plain getters and setters and no checks.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relatedbundle {
    /**
     * Blank lines between the annotations change nothing, and both still apply to the field below
     * them.
     */
    @SerializedName("bundleId")

    @Expose
    private String bundleId;

    @SerializedName("bundleTitle")

    @Expose
    private String bundleTitle;

    @SerializedName("bundleImage")

    @Expose
    private String bundleImage;

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleTitle(String bundleTitle) {
        this.bundleTitle = bundleTitle;
    }

    public void setBundleImage(String bundleImage) {
        this.bundleImage = bundleImage;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }
}
