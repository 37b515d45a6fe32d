package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course category of the catalogue, ordered by orderBy. The constructor builds a child category
 * from a sub-category reply.
 */
public class Category implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("orderBy")
    @Expose
    private int orderBy;

    public Category() {
    }

    public Category(String id, String title, int orderBy) {
        this.id = id;
        this.title = title;
        this.orderBy = orderBy;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderBy() {
        return orderBy;
    }
}
