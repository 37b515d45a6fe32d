/*
 * Read-only profile of one educator as Gson parses it: user id, name, designation and an image
 * string.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A top educator shown with the partner courses.
 */
public class Educator implements Serializable {
    /**
     * Every field is a String, including userId, and is null when its key is missing.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("image")
    @Expose
    private String image;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImage() {
        return image;
    }
}
