/*
 * Maps the reply for starting a test with ids, title, question count, time, marks, dates and nine
 * boolean flags. There are no setters, so every value stays as the server sent it. Because an
 * absent boolean key reads false, a reply that omits a flag behaves as if the server had said no,
 * for example isAccessible false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The start-test reply: the test's details and the flags that decide whether it can start now,
 * must be bought, resumes or is a second attempt.
 */
public class StartQuiz implements Serializable {
    /**
     * An int id beside a String guid, so a test has two separate identifiers.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * courseId and subCourseId are text while currentBundleId is an int, so comparing them with
     * ids from other replies may need conversion.
     */
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("subCourseId")
    @Expose
    private String subCourseId;
    @SerializedName("currentBundleId")
    @Expose
    private int currentBundleId;
    /**
     * Question count and time are ints and default to 0 when absent.
     */
    @SerializedName("ques")
    @Expose
    private int ques;
    @SerializedName("time")
    @Expose
    private int time;
    /**
     * Kept as text, so totalMarks may hold a value that is not a whole number.
     */
    @SerializedName("totalMarks")
    @Expose
    private String totalMarks;
    /**
     * Start and end dates are raw text, and any parsing or time zone handling is the caller's.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Each of the nine flags has its own key and getter. No flag is derived from another here, so
     * their combination is up to the server.
     */
    @SerializedName("isAccessible")
    @Expose
    private boolean isAccessible;
    @SerializedName("isPurchasable")
    @Expose
    private boolean isPurchasable;
    @SerializedName("isPractice")
    @Expose
    private boolean isPractice;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    @SerializedName("isStarted")
    @Expose
    private boolean isStarted;
    @SerializedName("isExpired")
    @Expose
    private boolean isExpired;
    /**
     * One of the nine independent flags. No code here ties it to startDate or endDate.
     */
    @SerializedName("isDateDependent")
    @Expose
    private boolean isDateDependent;
    @SerializedName("isResume")
    @Expose
    private boolean isResume;
    @SerializedName("isSecondAttempt")
    @Expose
    private boolean isSecondAttempt;

    public int getId() {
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

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public int getQues() {
        return ques;
    }

    public int getTime() {
        return time;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    public boolean isPurchasable() {
        return isPurchasable;
    }

    public boolean isPractice() {
        return isPractice;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isDateDependent() {
        return isDateDependent;
    }

    public boolean isResume() {
        return isResume;
    }

    public boolean isSecondAttempt() {
        return isSecondAttempt;
    }
}
