/*
 * Wraps the list key as TestFilter rows. It is null when the key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tests the forum can be filtered by.
 */
public class TestFiltersDataModels implements Serializable {
    @SerializedName("list")
    @Expose
    private ArrayList<TestFilter> list;

    public ArrayList<TestFilter> getList() {
        return list;
    }
}
