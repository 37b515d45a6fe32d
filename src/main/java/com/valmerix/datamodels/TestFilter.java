/*
 * Maps one filter choice as an int id and a title. The id reads 0 when absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test the forum can be filtered by.
 */
public class TestFilter implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
