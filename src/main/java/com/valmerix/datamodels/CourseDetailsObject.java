/*
 * Wraps the course-details reply around a Course, a list of sub-courses, and a list of
 * CourseContentList rows, along with the rating and enrolment figures. Every field is read-only
 * except lastUpdateTime, which has a setter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The course-details reply: the course, its sub-courses and content list, rating and enrolment
 * counts. lastUpdateTime is when the app last refreshed its offline copy.
 */
public class CourseDetailsObject implements Serializable {
    /**
     * The status is a raw int, and its meaning is left to the caller that checks it.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("courseDetails")
    @Expose
    private Course courseDetails;
    @SerializedName("subCourses")
    @Expose
    private ArrayList<Course> subCourses;
    @SerializedName("courseContentList")
    @Expose
    private ArrayList<CourseContentList> courseContentList;
    /**
     * A float average rating, and usersRated is the number of users it is averaged over.
     */
    @SerializedName("avgRating")
    @Expose
    private float avgRating;
    @SerializedName("usersRated")
    @Expose
    private int usersRated;
    @SerializedName("enrolled")
    @Expose
    private int enrolled;
    /**
     * Annotated like the server fields, so it is written to JSON and read back with the rest of
     * the object when a copy is stored that way.
     */
    @SerializedName("lastUpdateTime")
    @Expose
    private String lastUpdateTime;

    public int getStatus() {
        return status;
    }

    public Course getCourseDetails() {
        return courseDetails;
    }

    public ArrayList<Course> getSubCourses() {
        return subCourses;
    }

    public ArrayList<CourseContentList> getCourseContentList() {
        return courseContentList;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public int getUsersRated() {
        return usersRated;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Overwrites the value on this object only. A stored copy records the change once the object
     * is saved again.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
