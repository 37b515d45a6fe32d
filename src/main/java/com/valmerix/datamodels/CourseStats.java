/*
 * Holds one user's statistics for a course: test and document counts as ints, results such as
 * correct answers, time, rank, percentile and accuracy as server-formatted text, and the list of
 * Test results behind them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's test and reading statistics for a course (or all courses), and the tests they rest on.
 */
public class CourseStats implements Serializable {
    /**
     * The counts are ints. A ratio such as testAttempted / totalTest in int arithmetic truncates,
     * so 3 / 4 gives 0 unless one side is cast to double. totalTest can also be 0 when the key is
     * absent.
     */
    @SerializedName("totalTest")
    @Expose
    private int totalTest;
    @SerializedName("testAttempted")
    @Expose
    private int testAttempted;
    @SerializedName("totalDocs")
    @Expose
    private int totalDocs;
    @SerializedName("docRead")
    @Expose
    private int docRead;
    @SerializedName("questions")
    @Expose
    private int questions;
    @SerializedName("questionAttempted")
    @Expose
    private int questionAttempted;
    /**
     * These results are Strings exactly as the server formats them, so they must be parsed before
     * any arithmetic or comparison.
     */
    @SerializedName("correct")
    @Expose
    private String correct;
    @SerializedName("incorrect")
    @Expose
    private String incorrect;
    @SerializedName("timeTaken")
    @Expose
    private String timeTaken;
    @SerializedName("avTimePerQue")
    @Expose
    private String avTimePerQue;
    @SerializedName("avRank")
    @Expose
    private String avRank;
    @SerializedName("avPercentile")
    @Expose
    private String avPercentile;
    @SerializedName("avAccuracy")
    @Expose
    private String avAccuracy;
    /**
     * Null when the key is absent and empty when the user has no results, so a caller must check
     * both cases.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<Test> results;

    public int getTotalTest() {
        return totalTest;
    }

    public int getTestAttempted() {
        return testAttempted;
    }

    public int getTotalDocs() {
        return totalDocs;
    }

    public int getDocRead() {
        return docRead;
    }

    public int getQuestions() {
        return questions;
    }

    public int getQuestionAttempted() {
        return questionAttempted;
    }

    public String getCorrect() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAvTimePerQue() {
        return avTimePerQue;
    }

    public String getAvRank() {
        return avRank;
    }

    public String getAvPercentile() {
        return avPercentile;
    }

    public String getAvAccuracy() {
        return avAccuracy;
    }

    public ArrayList<Test> getResults() {
        return results;
    }
}
