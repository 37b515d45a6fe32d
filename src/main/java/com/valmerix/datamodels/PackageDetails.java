/*
 * Maps a bundle's details reply to a list of CoursesDetail rows. Each row gives a course id,
 * title, image, author name, user count and two speciality lists. All values are read-only after
 * parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle's details with its courses.
 */
public class PackageDetails implements Serializable {
    /**
     * Null when the reply has no coursesDetails key. An empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("coursesDetails")
    @Expose
    private ArrayList<CoursesDetail> coursesDetails;

    public ArrayList<CoursesDetail> getCoursesDetails() {
        return coursesDetails;
    }

    /**
     * Static nested type, so Gson builds each row without a PackageDetails instance.
     */
    public static class CoursesDetail implements Serializable {
        @SerializedName("courseId")
        @Expose
        private int courseId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("userName")
        @Expose
        private String userName;
        /**
         * Kept as text, so any count arithmetic needs parsing by the caller.
         */
        @SerializedName("usersCount")
        @Expose
        private String usersCount;
        /**
         * The speciality and speciality_new keys fill two separate lists. A reply may carry
         * either, both or neither, and a missing one stays null.
         */
        @SerializedName("speciality")
        @Expose
        private List<String> speciality;
        /**
         * Declared as ArrayList while speciality is a List, so the two getters return different
         * static types.
         */
        @SerializedName("speciality_new")
        @Expose
        private ArrayList<String> speciality_new;

        public int getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }

        public String getUsersCount() {
            return usersCount;
        }

        public List<String> getSpeciality() {
            return speciality;
        }

        public ArrayList<String> getSpeciality_new() {
            return speciality_new;
        }
    }
}
