/*
 * Gathers the user's purchased courses and the categories of interest they fall in, as two lists
 * parsed by Gson.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's courses: the purchased (enrolled) courses and the categories of interest they fall
 * in.
 */
public class CourseDictionary implements Serializable {
    /**
     * Either list is null when its key is absent from the reply.
     */
    @SerializedName("purchasedCourses")
    @Expose
    private ArrayList<Course> purchasedCourses;
    @SerializedName("userCategoriesOfInterest")
    @Expose
    private ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;

    public ArrayList<Course> getPurchasedCourses() {
        return purchasedCourses;
    }

    public ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    /**
     * A category id and name. Only the name can be changed, through setName.
     */
    public static class UserCategoriesOfInterest implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the name shown for this entry in memory only. The id stays as parsed.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
