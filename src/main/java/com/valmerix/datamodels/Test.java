/*
 * Maps one test for lists, history and charts. It carries ids, course links, date, counts, three
 * double scores, four text results and two flags. sortOrder and enabled have setters, so a screen
 * can reorder rows and toggle them without changing parsed values. Every other value is read-only.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test (quiz) as the test lists, attempted-tests history and analysis charts show it. Scores are
 * numbers; rank, accuracy, percentage and percentile come as text and are parsed where charted.
 * enabled is screen state.
 */
public class Test implements Serializable {
    /**
     * The id is text here, and so is courseId.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("subCourseId")
    @Expose
    private String subCourseId;
    @SerializedName("parentSubCourseTitle")
    @Expose
    private String parentSubCourseTitle;
    @SerializedName("catName")
    @Expose
    private String catName;
    /**
     * An int, unlike the text ids above.
     */
    @SerializedName("currentBundleId")
    @Expose
    private int currentBundleId;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Question count and time are ints and read 0 when absent.
     */
    @SerializedName("totalQues")
    @Expose
    private int totalQues;
    @SerializedName("time")
    @Expose
    private int time;
    /**
     * score, maxScore and avgScore are doubles, so fractional marks survive parsing.
     */
    @SerializedName("score")
    @Expose
    private double score;
    @SerializedName("maxScore")
    @Expose
    private double maxScore;
    @SerializedName("avgScore")
    @Expose
    private double avgScore;
    /**
     * Rank and the three percentages are text, so charting needs parsing, and a null or
     * non-numeric value must be handled there.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("accuracy")
    @Expose
    private String accuracy;
    @SerializedName("percentage")
    @Expose
    private String percentage;
    @SerializedName("percentile")
    @Expose
    private String percentile;
    /**
     * Parsed from sortOrder but also settable, so code can replace the server's order.
     */
    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;
    /**
     * Key is isPractise. A missing key leaves false.
     */
    @SerializedName("isPractise")
    @Expose
    private boolean isPractise;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getParentSubCourseTitle() {
        return parentSubCourseTitle;
    }

    public String getCatName() {
        return catName;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getDate() {
        return date;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }

    public double getScore() {
        return score;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public String getRank() {
        return rank;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentile() {
        return percentile;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Overwrites the parsed order, and the JSON value is lost.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isPractise() {
        return isPractise;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes only this in-memory flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
