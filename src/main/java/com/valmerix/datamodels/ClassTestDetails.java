/*
 * Holds the three ranked student lists of one class test, parsed by Gson into three small bean
 * types that share the fields userName, userImg and rank. Two beans add a score and one adds an
 * accuracy. All of them are Serializable, so the whole result can be passed between screens as one
 * object.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class test's results: top scorers, the most accurate and the low performing students.
 */
public class ClassTestDetails implements Serializable {
    /**
     * Each list is null when its key is missing from the reply, and empty when the reply sends an
     * empty array.
     */
    @SerializedName("topScorer")
    @Expose
    private ArrayList<TopScorerBean> topScorer;
    /**
     * The key is spelled "mostAcurate" and must match the server exactly, or the list stays null.
     */
    @SerializedName("mostAcurate")
    @Expose
    private ArrayList<MostAcurateBean> mostAcurate;
    @SerializedName("lowPerformingStudents")
    @Expose
    private ArrayList<LowPerformingStudentsBean> lowPerformingStudents;

    public ArrayList<TopScorerBean> getTopScorer() {
        return topScorer;
    }

    public ArrayList<MostAcurateBean> getMostAcurate() {
        return mostAcurate;
    }

    public ArrayList<LowPerformingStudentsBean> getLowPerformingStudents() {
        return lowPerformingStudents;
    }

    /**
     * rank and score are Strings. Sorting on them compares text, so "10" sorts before "9" unless
     * the values are parsed to numbers first.
     */
    public static class TopScorerBean implements Serializable {
        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("userImg")
        @Expose
        private String userImg;
        @SerializedName("rank")
        @Expose
        private String rank;
        @SerializedName("score")
        @Expose
        private String score;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }

    public static class MostAcurateBean implements Serializable {
        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("userImg")
        @Expose
        private String userImg;
        @SerializedName("rank")
        @Expose
        private String rank;
        /**
         * The accuracy is text exactly as the server formats it, so no unit or range is enforced
         * here.
         */
        @SerializedName("accuracy")
        @Expose
        private String accuracy;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getRank() {
            return rank;
        }

        public String getAccuracy() {
            return accuracy;
        }
    }

    public static class LowPerformingStudentsBean implements Serializable {
        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("userImg")
        @Expose
        private String userImg;
        @SerializedName("rank")
        @Expose
        private String rank;
        @SerializedName("score")
        @Expose
        private String score;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }
}
