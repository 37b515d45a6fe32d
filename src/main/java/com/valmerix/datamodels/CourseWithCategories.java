/*
 * Gson fills the two lists from the reply's "courses" and "categories" keys. The getters return
 * the parsed ArrayList itself, so a caller's changes show in this object, and a missing key yields
 * null rather than an empty list.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A catalogue search reply: matching courses and categories.
 */
public class CourseWithCategories implements Serializable {
    @SerializedName("courses")
    @Expose
    private ArrayList<Course> courses;
    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
