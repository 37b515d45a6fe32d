/*
 * Holds two lists delivered together: one of course summaries and one of per-course test results,
 * each as a plain nested bean. Nothing in the code links the two lists, so callers must pair
 * entries themselves, for example by course id. No field has a serialization annotation, so a
 * name-based mapper such as Gson would read the keys "courses" and "dynamicTest".
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class DynamicTestAndCourseModel {
    /**
     * Null until setCourses is called or a mapper fills it, and the getter returns this same list
     * rather than a copy.
     */
    private ArrayList<CoursesBean> courses;
    private ArrayList<DynamicTestBean> dynamicTest;

    public ArrayList<CoursesBean> getCourses() {
        return courses;
    }

    public ArrayList<DynamicTestBean> getDynamicTest() {
        return dynamicTest;
    }

    public void setCourses(ArrayList<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setDynamicTest(ArrayList<DynamicTestBean> dynamicTest) {
        this.dynamicTest = dynamicTest;
    }

    public static class DynamicTestBean {
        private double conversion;
        /**
         * Stored as a String, while CoursesBean.courseId is an int, so matching the two needs a
         * conversion, for example "12" against 12.
         */
        private String couId;
        private int purchaseCount;
        private String title;

        public double getConversion() {
            return conversion;
        }

        public String getCouId() {
            return couId;
        }

        public int getPurchaseCount() {
            return purchaseCount;
        }

        public String getTitle() {
            return title;
        }

        public void setConversion(double conversion) {
            this.conversion = conversion;
        }

        public void setCouId(String couId) {
            this.couId = couId;
        }

        public void setPurchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class CoursesBean {
        private int courseId;
        private String courseName;
        private String image;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getImage() {
            return image;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
