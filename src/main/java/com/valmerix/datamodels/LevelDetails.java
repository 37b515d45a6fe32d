/*
 * Parsed progress towards the next level: four counts of what the user has done, plus a nested
 * NewLevel that holds that level's targets and points. Every number is an int that reads as 0 when
 * its key is missing, and newLevel is null when absent. All members are read-only getters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the user has done towards the next level, and the points rules of the new levels.
 */
public class LevelDetails implements Serializable {
    /**
     * conRead, testAttempted, totalCorrectQuestions and forumAnswersUpvotes are the user's own
     * totals so far. They sit beside the targets in NewLevel so a caller can compare the two.
     */
    @SerializedName("conRead")
    @Expose
    private int conRead;
    @SerializedName("testAttempted")
    @Expose
    private int testAttempted;
    @SerializedName("totalCorrectQuestions")
    @Expose
    private int totalCorrectQuestions;
    @SerializedName("forumAnswersUpvotes")
    @Expose
    private int forumAnswersUpvotes;
    /**
     * Check newLevel for null before reading the targets.
     */
    @SerializedName("newLevel")
    @Expose
    private NewLevel newLevel;

    public int getConRead() {
        return conRead;
    }

    public int getTestAttempted() {
        return testAttempted;
    }

    public int getTotalCorrectQuestions() {
        return totalCorrectQuestions;
    }

    public int getForumAnswersUpvotes() {
        return forumAnswersUpvotes;
    }

    public NewLevel getNewLevel() {
        return newLevel;
    }

    /**
     * Numbers for one level: the level number, the counts needed for correct answers and upvotes,
     * the points each earns, and a learning time. The units of learningTime are not stated in the
     * reply's keys.
     */
    public static class NewLevel implements Serializable {
        @SerializedName("level")
        @Expose
        private int level;
        /**
         * Each count is paired with its own points field: correctAnswers with
         * correctAnswersPoints, and upvotes with upvotesPoints.
         */
        @SerializedName("correctAnswers")
        @Expose
        private int correctAnswers;
        @SerializedName("correctAnswersPoints")
        @Expose
        private int correctAnswersPoints;
        @SerializedName("upvotes")
        @Expose
        private int upvotes;
        @SerializedName("upvotesPoints")
        @Expose
        private int upvotesPoints;
        @SerializedName("learningTime")
        @Expose
        private int learningTime;

        public int getLevel() {
            return level;
        }

        public int getCorrectAnswers() {
            return correctAnswers;
        }

        public int getCorrectAnswersPoints() {
            return correctAnswersPoints;
        }

        public int getUpvotes() {
            return upvotes;
        }

        public int getUpvotesPoints() {
            return upvotesPoints;
        }

        public int getLearningTime() {
            return learningTime;
        }
    }
}
