/*
 * Holds one search suggestion as Gson reads it. Only the title is exposed, and the id has no
 * getter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course title suggested while typing a search.
 */
public class CourseSearchResult implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
