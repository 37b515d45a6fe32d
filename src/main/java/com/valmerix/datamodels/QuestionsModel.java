/*
 * Pairs a question's text with an enabled flag; the package-private fields start as null and false
 * until the setters run.
 */
package com.valmerix.datamodels;

public class QuestionsModel {
    String question;
    boolean isEnabled;

    public String getQuestion() {
        return question;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
