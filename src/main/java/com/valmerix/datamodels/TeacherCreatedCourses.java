/*
 * Maps a teacher's courses reply into three lists: bundles, popular and all courses. Each list
 * holds its own small nested type with an id, a title and an image. Any list is null when its key
 * is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The courses a teacher made: bundles, popular courses and all courses.
 */
public class TeacherCreatedCourses implements Serializable {
    /**
     * Each list uses its own row type, even where the fields match.
     */
    @SerializedName("bundles")
    @Expose
    private List<Bundle> bundles;
    @SerializedName("popular")
    @Expose
    private List<Popular> popular;
    @SerializedName("allCourses")
    @Expose
    private List<AllCourse> allCourses;

    public List<Bundle> getBundles() {
        return bundles;
    }

    public List<Popular> getPopular() {
        return popular;
    }

    public List<AllCourse> getAllCourses() {
        return allCourses;
    }

    /**
     * Row keyed by bundleId, while the two course types use couId.
     */
    public static class Bundle implements Serializable {
        @SerializedName("bundleId")
        @Expose
        private int bundleId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("image")
        @Expose
        private String image;

        public int getBundleId() {
            return bundleId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Same three keys as AllCourse but a separate type, so the two lists cannot share one typed
     * adapter without mapping.
     */
    public static class Popular implements Serializable {
        @SerializedName("couId")
        @Expose
        private int couId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("image")
        @Expose
        private String image;

        public int getCouId() {
            return couId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Row of the full course list, with fields identical to Popular.
     */
    public static class AllCourse implements Serializable {
        @SerializedName("couId")
        @Expose
        private int couId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("image")
        @Expose
        private String image;

        public int getCouId() {
            return couId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
