/*
 * Holds one child entry of a category as Gson reads it from JSON. Each field is filled from the
 * key named in its @SerializedName and read back through a plain getter. There are no setters, so
 * callers cannot change an entry after parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a category's children: either a sub-category (id, categoryTitle) or a course
 * (courseId and its counts). status is carried on each entry.
 */
public class CourseSubCategory implements Serializable {
    /**
     * None of the fields has an initializer, so a key missing from the JSON leaves an int field at
     * 0 and a String field at null.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("categoryTitle")
    @Expose
    private String categoryTitle;
    @SerializedName("orderBy")
    @Expose
    private int orderBy;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The docCount, vidCount and quizCount counts are primitive ints, so a count of 0 and a count
     * the reply left out read the same.
     */
    @SerializedName("docCount")
    @Expose
    private int docCount;
    @SerializedName("vidCount")
    @Expose
    private int vidCount;
    @SerializedName("quizCount")
    @Expose
    private int quizCount;
    @SerializedName("enrolled")
    @Expose
    private int enrolled;

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getEnrolled() {
        return enrolled;
    }
}
