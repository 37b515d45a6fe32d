/*
 * Exposes two SubCourseContent lists read by Gson only as one merged list.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchSubCourseContentObject {

    @SerializedName("content")
    @Expose
    private ArrayList<SubCourseContent> contentArrayList;

    @SerializedName("subCourse")
    @Expose
    private ArrayList<SubCourseContent>  subCourseArrayList;

    /**
     * Builds a new list on each call with the content entries first, so 2 content items plus 3
     * subCourse items give 5 entries. Both lists must be present, because addAll on a null list
     * throws NullPointerException.
     */
    public ArrayList<SubCourseContent> getCombinedList() {
        ArrayList<SubCourseContent> temp=new ArrayList<>();
        temp.addAll(contentArrayList);
        temp.addAll(subCourseArrayList);
        return temp;
    }
}
