/*
 * Groups a saved-items response into three lists of SavedList, read by Gson from the keys "test",
 * "course" and "content". There are no setters, and a list stays null when its key is missing, so
 * callers must check before iterating.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SavedListResponse {

    @SerializedName("test")
    @Expose
    private ArrayList<SavedList> testList;

    @SerializedName("course")
    @Expose
    private ArrayList<SavedList> courseList;

    @SerializedName("content")
    @Expose
    private ArrayList<SavedList> contentList;

    public ArrayList<SavedList> getTestList() {
        return testList;
    }

    public ArrayList<SavedList> getCourseList() {
        return courseList;
    }

    public ArrayList<SavedList> getContentList() {
        return contentList;
    }
}
