/*
 * Holds the courses, tests and content lists of a search response under the same JSON keys that
 * SearchAllModel uses for those three categories, with no people or forum entries.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAllV1Model {

    /**
     * The explicit null matches the default, and Gson leaves a list null when its key is absent,
     * so callers must check before use.
     */
    @SerializedName("courses")
    @Expose
    private List<Course> courses = null;
    @SerializedName("test")
    @Expose
    private List<Test> test = null;
    @SerializedName("content")
    @Expose
    private List<SubCourseContent> content = null;

    public List<SubCourseContent> getContent() {
        return content;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<Test> getTest() {
        return test;
    }

    public void setContent(List<SubCourseContent> content) {
        this.content = content;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setTest(List<Test> test) {
        this.test = test;
    }
}
