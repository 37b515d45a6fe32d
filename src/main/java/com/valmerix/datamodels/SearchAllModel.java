/*
 * Holds a combined search result with one ArrayList per category (people, content, forum posts,
 * tests, courses), each bound by Gson to the JSON key shown and null when that key is absent. Some
 * Java names differ from their keys: "forum" fills questionList and "courses" fills courseList.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchAllModel {

    /**
     * The getters return the stored list itself, so changes made through a returned list alter
     * this model.
     */
    @SerializedName("people")
    @Expose
    private ArrayList<Person> peopleList;

    /**
     * contentList has a getter but no setter, while the other four lists have both.
     */
    @SerializedName("content")
    @Expose
    private ArrayList<SubCourseContent> contentList;

    @SerializedName("forum")
    @Expose
    private ArrayList<ForumPost> questionList;

    @SerializedName("test")
    @Expose
    private ArrayList<Test> testList;

    @SerializedName("courses")
    @Expose
    private ArrayList<Course> courseList;

    public ArrayList<Person> getPeopleList() {
        return peopleList;
    }

    public ArrayList<SubCourseContent> getContentList() {
        return contentList;
    }

    public ArrayList<ForumPost> getQuestionList() {
        return questionList;
    }

    public ArrayList<Test> getTestList() {
        return testList;
    }

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    public void setPeopleList(ArrayList<Person> peopleList) {
        this.peopleList = peopleList;
    }

    public void setQuestionList(ArrayList<ForumPost> questionList) {
        this.questionList = questionList;
    }

    public void setTestList(ArrayList<Test> testList) {
        this.testList = testList;
    }

    public void setCourseList(ArrayList<Course> courseList) {
        this.courseList = courseList;
    }
}
