/*
 * Carries a user's points, level, test statistics, content counts and follow counts as returned in
 * one JSON object, keyed mostly by capitalised names such as Total and AverageRank. Every field is
 * a String, including ones whose names suggest counts, averages or durations. Any arithmetic or
 * comparison therefore has to parse the text first and handle null or non-numeric values. Gson
 * fills the fields by reflection through the @SerializedName keys, so the getters and setters play
 * no part in parsing. A key absent from the response leaves its field null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike UserData, this class does not implement Serializable, so ObjectOutputStream rejects it
 * with NotSerializableException.
 */
public class UserPointsData {
    /**
     * Total arrives under the capitalised key Total. Gson key matching is case-sensitive, so a
     * response sending "total" would leave this field null.
     */
    @Expose
    @SerializedName("Total")
    private String total;
    @Expose
    @SerializedName("Level")
    private String level;
    /**
     * The key levelNew is lower camel case while its neighbours are capitalised, and the mapping
     * depends on that exact spelling. Level and levelNew are stored independently, and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("levelNew")
    private String levelNew;
    @Expose
    @SerializedName("JoiningPoints")
    private String joiningPoints;
    @Expose
    @SerializedName("ProfileCompletedPoints")
    private String profileCompletedPoints;
    @Expose
    @SerializedName("CoursesEnrolled")
    private String coursesEnrolled;
    @Expose
    @SerializedName("JoinCourse")
    private String joinCourse;
    @Expose
    @SerializedName("CoursesCreated")
    private String coursesCreated;
    @Expose
    @SerializedName("DocumentsIUploaded")
    private String documentsIUploaded;
    @Expose
    @SerializedName("DocumentsIViewed")
    private String documentsIViewed;
    /**
     * The field starts with a lower-case i while its key and accessors use a capital I. Gson goes
     * by the key, so the field name does not affect parsing.
     */
    @Expose
    @SerializedName("IRatedDocuments")
    private String iRatedDocuments;
    @Expose
    @SerializedName("TestCreated")
    private String testCreated;
    @Expose
    @SerializedName("TestAttempted")
    private String testAttempted;
    /**
     * TotalTestTime is kept as raw text, and the code here applies no unit or format. Callers must
     * know how the response encodes it before converting it.
     */
    @Expose
    @SerializedName("TotalTestTime")
    private String totalTestTime;
    /**
     * The four averages are strings too. Parsing them with Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    @Expose
    @SerializedName("AverageRank")
    private String averageRank;
    @Expose
    @SerializedName("AverageAccuracy")
    private String averageAccuracy;
    @Expose
    @SerializedName("AveragePercentile")
    private String averagePercentile;
    @Expose
    @SerializedName("AveragePercentage")
    private String averagePercentage;
    @Expose
    @SerializedName("AverageTimePerQuestion")
    private String averageTimePerQuestion;
    /**
     * TotalQuestion and the attempted, unattempted, correct and incorrect totals are stored as
     * sent; this class does not check that the parts add up to the total.
     */
    @Expose
    @SerializedName("TotalQuestion")
    private String totalQuestion;
    @Expose
    @SerializedName("TotalAttemptedQuestion")
    private String totalAttemptedQuestion;
    @Expose
    @SerializedName("TotalUnAttemptedQuestion")
    private String totalUnAttemptedQuestion;
    @Expose
    @SerializedName("TotalCorrectQuestion")
    private String totalCorrectQuestion;
    @Expose
    @SerializedName("TotalInCorrectQuestion")
    private String totalInCorrectQuestion;
    @Expose
    @SerializedName("TotalMyCreatedTestsAttempted")
    private String totalMyCreatedTestsAttempted;
    @Expose
    @SerializedName("TotalEnrollmentsOnMyCourses")
    private String totalEnrollmentsOnMyCourses;
    @Expose
    @SerializedName("TotalViewedMyContent")
    private String totalViewedMyContent;
    /**
     * followers and following here are Strings, whereas UserData holds the same keys as ints, so
     * converting between the two models requires parsing.
     */
    @Expose
    @SerializedName("followers")
    private String followers;
    @Expose
    @SerializedName("following")
    private String following;
    @Expose
    @SerializedName("CoursePoints")
    private String coursePoints;
    @Expose
    @SerializedName("TotalUpvotes")
    private String totalUpvotes;
    @Expose
    @SerializedName("TotalRatingOnMyDocs")
    private String totalRatingOnMyDocs;
    @Expose
    @SerializedName("TotalAnswers")
    private String TotalAnswers;
    /**
     * The key name is lower case. Keys are matched exactly, so a mismatch leaves the field null
     * rather than raising an error.
     */
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public String getCoursesEnrolled() {
        return coursesEnrolled;
    }

    public String getCoursesCreated() {
        return coursesCreated;
    }

    public String getDocumentsIUploaded() {
        return documentsIUploaded;
    }

    public String getDocumentsIViewed() {
        return documentsIViewed;
    }

    public String getIRatedDocuments() {
        return iRatedDocuments;
    }

    public String getTestCreated() {
        return testCreated;
    }

    public String getTestAttempted() {
        return testAttempted;
    }

    public String getTotalTestTime() {
        return totalTestTime;
    }

    public String getAverageRank() {
        return averageRank;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getAveragePercentile() {
        return averagePercentile;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getAverageTimePerQuestion() {
        return averageTimePerQuestion;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public String getTotalAttemptedQuestion() {
        return totalAttemptedQuestion;
    }

    public String getTotalUnAttemptedQuestion() {
        return totalUnAttemptedQuestion;
    }

    public String getTotalCorrectQuestion() {
        return totalCorrectQuestion;
    }

    public String getTotalInCorrectQuestion() {
        return totalInCorrectQuestion;
    }

    public String getTotalMyCreatedTestsAttempted() {
        return totalMyCreatedTestsAttempted;
    }

    public String getTotalEnrollmentsOnMyCourses() {
        return totalEnrollmentsOnMyCourses;
    }

    public String getTotalViewedMyContent() {
        return totalViewedMyContent;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowing() {
        return following;
    }

    public String getTotalUpvotes() {
        return totalUpvotes;
    }

    public String getTotalRatingOnMyDocs() {
        return totalRatingOnMyDocs;
    }

    public String getTotalAnswers() {
        return TotalAnswers;
    }

    /**
     * Setters store the given text as is, without trimming or checking that it is numeric; passing
     * null clears the value.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelNew(String levelNew) {
        this.levelNew = levelNew;
    }

    public void setCoursesEnrolled(String coursesEnrolled) {
        this.coursesEnrolled = coursesEnrolled;
    }

    public void setCoursesCreated(String coursesCreated) {
        this.coursesCreated = coursesCreated;
    }

    public void setDocumentsIUploaded(String documentsIUploaded) {
        this.documentsIUploaded = documentsIUploaded;
    }

    public void setDocumentsIViewed(String documentsIViewed) {
        this.documentsIViewed = documentsIViewed;
    }

    public void setIRatedDocuments(String iRatedDocuments) {
        this.iRatedDocuments = iRatedDocuments;
    }

    public void setTestCreated(String testCreated) {
        this.testCreated = testCreated;
    }

    public void setTestAttempted(String testAttempted) {
        this.testAttempted = testAttempted;
    }

    public void setTotalTestTime(String totalTestTime) {
        this.totalTestTime = totalTestTime;
    }

    public void setAverageRank(String averageRank) {
        this.averageRank = averageRank;
    }

    public void setAverageAccuracy(String averageAccuracy) {
        this.averageAccuracy = averageAccuracy;
    }

    public void setAveragePercentile(String averagePercentile) {
        this.averagePercentile = averagePercentile;
    }

    public void setAveragePercentage(String averagePercentage) {
        this.averagePercentage = averagePercentage;
    }

    public void setAverageTimePerQuestion(String averageTimePerQuestion) {
        this.averageTimePerQuestion = averageTimePerQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setTotalAttemptedQuestion(String totalAttemptedQuestion) {
        this.totalAttemptedQuestion = totalAttemptedQuestion;
    }

    public void setTotalUnAttemptedQuestion(String totalUnAttemptedQuestion) {
        this.totalUnAttemptedQuestion = totalUnAttemptedQuestion;
    }

    public void setTotalCorrectQuestion(String totalCorrectQuestion) {
        this.totalCorrectQuestion = totalCorrectQuestion;
    }

    public void setTotalInCorrectQuestion(String totalInCorrectQuestion) {
        this.totalInCorrectQuestion = totalInCorrectQuestion;
    }

    public void setTotalMyCreatedTestsAttempted(String totalMyCreatedTestsAttempted) {
        this.totalMyCreatedTestsAttempted = totalMyCreatedTestsAttempted;
    }

    public void setTotalEnrollmentsOnMyCourses(String totalEnrollmentsOnMyCourses) {
        this.totalEnrollmentsOnMyCourses = totalEnrollmentsOnMyCourses;
    }

    public void setTotalViewedMyContent(String totalViewedMyContent) {
        this.totalViewedMyContent = totalViewedMyContent;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setTotalRatingOnMyDocs(String totalRatingOnMyDocs) {
        this.totalRatingOnMyDocs = totalRatingOnMyDocs;
    }
}
