/*
 * Maps one chapter with an id, a title and the Content items of its conList key. The getter
 * returns the parsed list itself.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chapter of a course with its content list.
 */
public class SubCourse implements Serializable {
    @SerializedName("subCourseId")
    @Expose
    private String subCourseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("conList")
    @Expose
    private ArrayList<Content> conList;

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Content> getConList() {
        return conList;
    }
}
