/*
 * Holds results for one topic as parsed from JSON. These are counts of correct, incorrect and
 * unattempted answers, counts of related documents, tests and videos, and the topic's id, name,
 * parent id and course name. All counts are primitive ints, so an absent key reads as 0 rather
 * than null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java derives one from the fields; changing them breaks
 * reading previously serialized instances.
 */
public class WeakTopic implements Serializable {
    @Expose
    @SerializedName("correct")
    private int correct;
    @Expose
    @SerializedName("courseName")
    private String courseName;
    @Expose
    @SerializedName("docCount")
    private int docCount;
    @Expose
    @SerializedName("inCorrect")
    private int inCorrect;
    @Expose
    @SerializedName("testCount")
    private int testCount;
    @Expose
    @SerializedName("topicId")
    private int topicId;
    @Expose
    @SerializedName("topicName")
    private String topicName;
    /**
     * topicParentId is a plain int: with no key it is 0, which the code here does not distinguish
     * from a real id of 0.
     */
    @Expose
    @SerializedName("topicParentId")
    private int topicParentId;
    /**
     * unAttempted is stored as sent, not computed from testCount or from correct and inCorrect.
     */
    @Expose
    @SerializedName("unAttempted")
    private int unAttempted;
    @Expose
    @SerializedName("vidCount")
    private int vidCount;

    public int getCorrect() {
        return correct;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getInCorrect() {
        return inCorrect;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicParentId() {
        return topicParentId;
    }

    public int getUnAttempted() {
        return unAttempted;
    }

    public int getVidCount() {
        return vidCount;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setInCorrect(int inCorrect) {
        this.inCorrect = inCorrect;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicParentId(int topicParentId) {
        this.topicParentId = topicParentId;
    }

    public void setUnAttempted(int unAttempted) {
        this.unAttempted = unAttempted;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }
}
