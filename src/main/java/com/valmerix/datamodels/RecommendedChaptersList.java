/*
 * Holds one recommended-chapter record that Gson reads from JSON: a title, course and chapter
 * identifiers, a course name, an image string and five integer counts. Each field is bound to the
 * JSON key in its @SerializedName. The getters and setters read and replace the values with no
 * checks or conversion.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class describes a single entry and keeps no collection of its own.
 */
public class RecommendedChaptersList {
    /**
     * The String fields stay null when their key is absent, so callers that read title, the ids,
     * courseName or image must handle null.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("chapterId")
    @Expose
    private String chapterId;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The five counts are primitive ints, so a key missing from the JSON leaves the count at 0
     * rather than null, and callers cannot tell an absent count from a real zero.
     */
    @SerializedName("docsCount")
    @Expose
    private int docsCount;
    @SerializedName("videosCount")
    @Expose
    private int videosCount;
    @SerializedName("testCount")
    @Expose
    private int testCount;
    @SerializedName("liveClassCount")
    @Expose
    private int liveClassCount;
    @SerializedName("numberOfSubcourses")
    @Expose
    private int numberOfSubcourses;

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImage() {
        return image;
    }

    public int getDocsCount() {
        return docsCount;
    }

    public int getVideosCount() {
        return videosCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getLiveClassCount() {
        return liveClassCount;
    }

    public int getNumberOfSubcourses() {
        return numberOfSubcourses;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDocsCount(int docsCount) {
        this.docsCount = docsCount;
    }

    public void setVideosCount(int videosCount) {
        this.videosCount = videosCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setLiveClassCount(int liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public void setNumberOfSubcourses(int numberOfSubcourses) {
        this.numberOfSubcourses = numberOfSubcourses;
    }
}
