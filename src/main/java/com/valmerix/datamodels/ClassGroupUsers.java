/*
 * Holds the member list of a class group, which Gson parses from the classUsers key, each member
 * having a numeric id, a name, an image and an admin flag. Both classes implement Serializable, so
 * the list and its members can go through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The members of a class group.
 */
public class ClassGroupUsers implements Serializable {
    @SerializedName("classUsers")
    @Expose
    private ArrayList<ClassUsersBean> classUsers;

    public ArrayList<ClassUsersBean> getClassUsers() {
        return classUsers;
    }

    public static class ClassUsersBean implements Serializable {
        @SerializedName("userId")
        @Expose
        private int userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("isAdmin")
        @Expose
        private boolean isAdmin;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        /**
         * Gson maps the isAdmin key to this boolean, which stays false when the key is absent.
         */
        public boolean isIsAdmin() {
            return isAdmin;
        }
    }
}
