/*
 * Holds three question counts parsed from JSON by Gson, one each for easy, medium and hard
 * difficulty, each read and written through its own getter and setter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionTypeCount {

    /**
     * Primitive ints, so any count missing from the JSON reads as 0 rather than null.
     */
    @SerializedName("questionCountEasy")
    @Expose
    private int questionCountEasy;
    @SerializedName("questionCountHard")
    @Expose
    private int questionCountHard;
    @SerializedName("questionCountMedium")
    @Expose
    private int questionCountMedium;

    public int getQuestionCountEasy() {
        return questionCountEasy;
    }

    public void setQuestionCountEasy(int questionCountEasy) {
        this.questionCountEasy = questionCountEasy;
    }

    public int getQuestionCountHard() {
        return questionCountHard;
    }

    public void setQuestionCountHard(int questionCountHard) {
        this.questionCountHard = questionCountHard;
    }

    public int getQuestionCountMedium() {
        return questionCountMedium;
    }

    public void setQuestionCountMedium(int questionCountMedium) {
        this.questionCountMedium = questionCountMedium;
    }

}
