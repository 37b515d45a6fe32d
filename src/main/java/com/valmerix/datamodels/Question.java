/*
 * Represents one quiz question. Gson fills the annotated fields from JSON: question text, five
 * options a to e, correct answer, marks, timing and ordering. The unannotated fields hold local
 * state. The user's chosen answers live in the qAnswers list; markAnswer, unMarkAnswer,
 * editTextAnswer and clearAnswers change it, and getAnswerString turns it into a sorted
 * comma-separated string. Time spent builds up in the String timeTaken through setTimeTaken(long).
 * Because the class is Serializable, a Question goes through Java serialization whole, together
 * with its answer list.
 */
package com.valmerix.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Question implements Serializable{

    /**
     * Not annotated, so it is filled only through setQuesText and is kept separate from the JSON
     * field ques.
     */
    private String quesText;

    /**
     * A local primitive score, 0.0 until setScore is called.
     */
    private double score;

    //JSON data variables
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A primitive int, so a missing answerType key leaves 0; the same holds for
     * questionDifficultyLevel and order.
     */
    @SerializedName("answerType")
    @Expose
    private int answerType;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("negative")
    @Expose
    private String negative;
    @SerializedName("ques")
    @Expose
    private String ques;
    /**
     * The option keys are the single letters a to e. They map to optionE down to optionA and are
     * read through getA to getE.
     */
    @SerializedName("e")
    @Expose
    private String optionE;
    @SerializedName("d")
    @Expose
    private String optionD;
    @SerializedName("c")
    @Expose
    private String optionC;
    @SerializedName("b")
    @Expose
    private String optionB;
    @SerializedName("a")
    @Expose
    private String optionA;
    @SerializedName("marks")
    @Expose
    private String marks;
    @SerializedName("questionDifficultyLevel")
    @Expose
    private int questionDifficultyLevel;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("sol")
    @Expose
    private String sol;
    @SerializedName("sortOrder")
    @Expose
    private String sortOrder;
    /**
     * Holds a whole number as text so that setTimeTaken(long) can parse it and add to it. A value
     * that is not a valid long makes that overload throw NumberFormatException.
     */
    @SerializedName("timeTaken")
    @Expose
    private String timeTaken;
    @SerializedName("quizId")
    @Expose
    private String quizId;
    @SerializedName("avgTime")
    @Expose
    private String avgTime;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("qName")
    @Expose
    private String qName;
    @SerializedName("marked")
    @Expose
    private String marked;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("userAnswer")
    @Expose
    private String userAnswer;
    /**
     * A primitive long with a getter but no setter, so it holds whatever the JSON supplied, or 0.
     */
    @SerializedName("time")
    @Expose
    private long time;

    /**
     * The user's selected answers. The final reference never changes; only its contents do, and
     * every answer method below updates it in place.
     */
    private final ArrayList<String> qAnswers = new ArrayList<>();
    /**
     * Starts at 99999 rather than 0 and keeps that value until setState replaces it; nothing in
     * this class reads the number.
     */
    private int state = 99999;

    public void clearAnswers() {
        qAnswers.clear();
    }

    /**
     * Replaces all marked answers with the single typed answer, so getAnswerString then returns
     * just that text.
     */
    public void editTextAnswer(String ans) {
        qAnswers.clear();
        qAnswers.add(0, ans);
    }

    public String getA() {
        return optionA;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Sorts qAnswers in place with String.compareTo, which is case-sensitive code-unit order, then
     * joins the entries with commas. For example, marking "c" and then "a" returns "a,c", and the
     * list keeps that sorted order afterwards.
     */
    public String getAnswerString() {
        Collections.sort(qAnswers, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        return TextUtils.join(",", qAnswers);
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public String getB() {
        return optionB;
    }

    public String getC() {
        return optionC;
    }

    public String getD() {
        return optionD;
    }

    public String getE() {
        return optionE;
    }

    public String getId() {
        return id;
    }

    public String getMarked() {
        return marked;
    }

    public String getMarks() {
        return marks;
    }

    public String getNegative() {
        return negative;
    }

    public int getOrder() {
        return order;
    }

    public String getQues() {
        return ques;
    }

    public String getQuesText() {
        return quesText;
    }

    public int getQuestionDifficultyLevel() {
        return questionDifficultyLevel;
    }

    public String getQuizId() {
        return quizId;
    }

    public double getScore() {
        return score;
    }

    public String getSection() {
        return section;
    }

    public String getSol() {
        return sol;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getqName() {
        return qName;
    }

    /**
     * Skips an answer that is already in the list, so marking "b" twice still leaves a single "b".
     */
    public void markAnswer(String ans) {
        if (!qAnswers.contains(ans))
            qAnswers.add(ans);
    }

    public void setA(String optionA) {
        this.optionA = optionA;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public void setB(String optionB) {
        this.optionB = optionB;
    }

    public void setC(String optionC) {
        this.optionC = optionC;
    }

    public void setD(String optionD) {
        this.optionD = optionD;
    }

    public void setE(String optionE) {
        this.optionE = optionE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public void setQuesText(String quesText) {
        this.quesText = quesText;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSol(String sol) {
        this.sol = sol;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * List.remove(Object) drops the first equal entry and does nothing if the answer was never
     * marked.
     */
    public void unMarkAnswer(String ans) {
        qAnswers.remove(ans);
    }

    /**
     * Adds to the stored time instead of replacing it, unlike setTimeTaken(String). With timeTaken
     * "30", a call with 15 stores "45"; with a null or empty timeTaken, the same call stores "15".
     */
    public void setTimeTaken(long addTime) {
        if (TextUtils.isEmpty(timeTaken))
            timeTaken = String.valueOf(addTime);
        else
            timeTaken = String.valueOf(Long.parseLong(timeTaken) + addTime);
    }

    /**
     * Public and unannotated, with no accessor, so it is read and written directly as a field; it
     * starts false.
     */
    public boolean isExpanded;
}
