/*
 * Groups recommendation lists parsed from JSON by Gson: tests, recent tests, courses, new courses,
 * content and recent content, each under its own key. Two further fields, list and isLoadMore,
 * have no annotations and hold local state.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Recommendation implements Serializable {
    /**
     * The keys test and recentTest share an element type, as do courses and newCourses, and
     * content and recentContent, so only the key decides which list an item lands in.
     */
    @SerializedName("test")
    @Expose
    private ArrayList<Test> test;
    @SerializedName("newCourses")
    @Expose
    private ArrayList<Course> newCourses;
    @SerializedName("recentTest")
    @Expose
    private ArrayList<Test> recentTest;
    @SerializedName("recentContent")
    @Expose
    private ArrayList<Content> recentContent;
    @SerializedName("courses")
    @Expose
    private ArrayList<Course> courses;
    @SerializedName("content")
    @Expose
    private ArrayList<Content> content;
    /**
     * Has no setter and no annotation, so getlist returns null unless the field is filled by
     * reflection.
     */
    private ArrayList<Content> list;
    /**
     * A public flag with no accessor; it is false until something sets it directly.
     */
    public boolean isLoadMore;
    /**
     * A no-argument constructor that Gson can use before filling fields. Each list stays null
     * until parsing or a setter supplies it.
     */
    public Recommendation() {
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public ArrayList<Course> getNewCourses() {
        return newCourses;
    }

    public ArrayList<Content> getRecentContent() {
        return recentContent;
    }

    public ArrayList<Test> getRecentTest() {
        return recentTest;
    }

    public ArrayList<Test> getTest() {
        return test;
    }

    public ArrayList<Content> getlist() {
        return list;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }

    public void setNewCourses(ArrayList<Course> newCourses) {
        this.newCourses = newCourses;
    }

    public void setRecentContent(ArrayList<Content> recentContent) {
        this.recentContent = recentContent;
    }

    public void setRecentTest(ArrayList<Test> recentTest) {
        this.recentTest = recentTest;
    }

    public void setTest(ArrayList<Test> test) {
        this.test = test;
    }
}
