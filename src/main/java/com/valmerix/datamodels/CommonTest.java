/*
 * Holds one test taken by both users of a comparison: its title, question count, time, and the two
 * users' scores as Gson reads them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test both users of a comparison attempted, with each user's score. Its rows are drawn by
 * TestListAdapter2.
 */
public class CommonTest implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("totalQues")
    @Expose
    private int totalQues;
    @SerializedName("time")
    @Expose
    private int time;
    /**
     * The scores are doubles, while totalQues is an int. A score of 7.5 out of 10 questions
     * therefore keeps its fraction, and a row shows it only if the formatting keeps decimals.
     */
    @SerializedName("myScore")
    @Expose
    private double myScore;
    @SerializedName("otherUserScore")
    @Expose
    private double otherUserScore;

    public String getTitle() {
        return title;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }

    public double getMyScore() {
        return myScore;
    }

    public double getOtherUserScore() {
        return otherUserScore;
    }
}
