package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A test's questions as the attempt and review screens load them.
 */
public class AttemptQuiz implements Serializable {
    @SerializedName("ques")
    @Expose
    private ArrayList<Question> ques;

    public ArrayList<Question> getQues() {
        return ques;
    }
}
