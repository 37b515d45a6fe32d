/*
 * Holds one course, filled by Gson from catalogue and enrolment replies, or built directly through
 * the two short constructors. The catalogue fields have getters only, and getCatNameId joins the
 * category name and id into a single key. The fields added, flag and rowEnabled carry no
 * annotations and have setters for screen state.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One course as the catalogue, enrolment and analysis screens list it. The short constructors
 * build rows the app makes itself (course picks from a sub-category, the "All Courses" entry);
 * added, flag and rowEnabled are screen state, not part of the JSON.
 */
public class Course implements Serializable {
    /**
     * The id is text here, whereas bundleId and the counts are ints.
     */
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("courseOwner")
    @Expose
    private String courseOwner;
    @SerializedName("docCount")
    @Expose
    private int docCount;
    @SerializedName("vidCount")
    @Expose
    private int vidCount;
    @SerializedName("quizCount")
    @Expose
    private int quizCount;
    @SerializedName("enrolled")
    @Expose
    private int enrolled;
    @SerializedName("progress")
    @Expose
    private int progress;
    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;
    @SerializedName("bundleId")
    @Expose
    private int bundleId;
    /**
     * catId and catName together form the key that getCatNameId returns. Both stay null when they
     * are absent from the JSON, or when the course comes from a short constructor.
     */
    @SerializedName("catId")
    @Expose
    private String catId;
    @SerializedName("catName")
    @Expose
    private String catName;
    @SerializedName("categoryIdArrayList")
    @Expose
    private ArrayList<CategoryId> categoryIdArrayList;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    @SerializedName("isEnrolled")
    @Expose
    private boolean isEnrolled;
    private boolean added;
    private boolean flag;
    private boolean rowEnabled;

    /**
     * Gson calls this constructor, so keys missing from a reply keep their Java defaults.
     */
    public Course() {
    }

    /**
     * Sets only the title, id and the four counts. Everything else stays null, 0 or false, so
     * getCatNameId on such a course returns "null+null".
     */
    public Course(String title, String courseId, int docCount, int vidCount, int quizCount, int enrolled) {
        this.title = title;
        this.courseId = courseId;
        this.docCount = docCount;
        this.vidCount = vidCount;
        this.quizCount = quizCount;
        this.enrolled = enrolled;
    }

    /**
     * Runs the six-argument constructor first, then adds the image and name, which that
     * constructor leaves null.
     */
    public Course(String title, String image, String courseId, String name, int docCount, int vidCount, int quizCount, int enrolled) {
        this(title, courseId, docCount, vidCount, quizCount, enrolled);
        this.image = image;
        this.name = name;
    }

    /**
     * The category name and id joined by a plus sign ("Physics+12"), the key LearnFragment counts
     * enrolled courses under and splits again on "+".
     */
    public String getCatNameId() {
        // String concatenation turns a null part into "null". With catName "Physics" and no catId,
        // the result is "Physics+null". The key splits back cleanly on "+" only while catName
        // itself contains no "+".
        return catName + "+" + catId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImage() {
        return image;
    }

    public String getCourseOwner() {
        return courseOwner;
    }

    public int getProgress() {
        return progress;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<CategoryId> getCategoryIdArrayList() {
        return categoryIdArrayList;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean getIsEnrolled() {
        return isEnrolled;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isRowEnabled() {
        return rowEnabled;
    }

    public void setRowEnabled(boolean rowEnabled) {
        this.rowEnabled = rowEnabled;
    }
}
