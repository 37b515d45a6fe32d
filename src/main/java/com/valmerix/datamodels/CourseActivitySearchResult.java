package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A content item found by the search inside one course. CourseSearchAdapter draws its title and
 * type icon and opens it by conId.
 */
public class CourseActivitySearchResult implements Serializable {
    @SerializedName("conId")
    @Expose
    private long conId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
