/*
 * Names one class-group test. Gson fills the id and name from JSON, and only the name has a
 * getter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test offered for a class group.
 */
public class ClassTestList implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
