/*
 * Wraps a search reply whose list key holds Content items. The list is null when the key is
 * absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A study search reply: the matching content.
 */
public class StudyParentModel implements Serializable {
    @SerializedName("list")
    @Expose
    private ArrayList<Content> list;

    public ArrayList<Content> getList() {
        return list;
    }
}
