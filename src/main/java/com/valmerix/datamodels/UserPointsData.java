package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Every value here is a String, including counts and averages. Callers must parse them and handle
 * null or non-numeric text. For example, Double.parseDouble("72.5") gives 72.5, while
 * Integer.parseInt("72.5") throws NumberFormatException. Unlike UserData, this class is not
 * Serializable.
 */
public class UserPointsData {
    /**
     * Most key strings in this class start with a capital letter, but levelNew, followers and
     * following do not. Any rename must keep each quoted string exactly as written.
     */
    @a
    @c("Total")
    private String total;
    @a
    @c("Level")
    private String level;
    @a
    @c("levelNew")
    private String levelNew;
    /**
     * joiningPoints has no getter or setter here, and neither do profileCompletedPoints,
     * joinCourse or coursePoints.
     */
    @a
    @c("JoiningPoints")
    private String joiningPoints;
    @a
    @c("ProfileCompletedPoints")
    private String profileCompletedPoints;
    @a
    @c("CoursesEnrolled")
    private String coursesEnrolled;
    @a
    @c("JoinCourse")
    private String joinCourse;
    @a
    @c("CoursesCreated")
    private String coursesCreated;
    @a
    @c("DocumentsIUploaded")
    private String documentsIUploaded;
    @a
    @c("DocumentsIViewed")
    private String documentsIViewed;
    /**
     * Field iRatedDocuments is exposed as getIRatedDocuments and setIRatedDocuments.
     */
    @a
    @c("IRatedDocuments")
    private String iRatedDocuments;
    @a
    @c("TestCreated")
    private String testCreated;
    @a
    @c("TestAttempted")
    private String testAttempted;
    @a
    @c("TotalTestTime")
    private String totalTestTime;
    @a
    @c("AverageRank")
    private String averageRank;
    /**
     * The accuracy, percentile, percentage and time-per-question averages may hold fractional
     * text, so parse them as double.
     */
    @a
    @c("AverageAccuracy")
    private String averageAccuracy;
    @a
    @c("AveragePercentile")
    private String averagePercentile;
    @a
    @c("AveragePercentage")
    private String averagePercentage;
    @a
    @c("AverageTimePerQuestion")
    private String averageTimePerQuestion;
    @a
    @c("TotalQuestion")
    private String totalQuestion;
    @a
    @c("TotalAttemptedQuestion")
    private String totalAttemptedQuestion;
    @a
    @c("TotalUnAttemptedQuestion")
    private String totalUnAttemptedQuestion;
    @a
    @c("TotalCorrectQuestion")
    private String totalCorrectQuestion;
    @a
    @c("TotalInCorrectQuestion")
    private String totalInCorrectQuestion;
    @a
    @c("TotalMyCreatedTestsAttempted")
    private String totalMyCreatedTestsAttempted;
    @a
    @c("TotalEnrollmentsOnMyCourses")
    private String totalEnrollmentsOnMyCourses;
    @a
    @c("TotalViewedMyContent")
    private String totalViewedMyContent;
    @a
    @c("followers")
    private String followers;
    @a
    @c("following")
    private String following;
    @a
    @c("CoursePoints")
    private String coursePoints;
    /**
     * totalUpvotes has a getter but no setter in this class.
     */
    @a
    @c("TotalUpvotes")
    private String totalUpvotes;
    @a
    @c("TotalRatingOnMyDocs")
    private String totalRatingOnMyDocs;
    /**
     * Field name starts with a capital, unlike the rest. Its accessor is getTotalAnswers, and it
     * has no setter.
     */
    @a
    @c("TotalAnswers")
    private String TotalAnswers;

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

    /**
     * Returns the capitalised field TotalAnswers.
     */
    public String getTotalAnswers() {
        return TotalAnswers;
    }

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
