/*
 * Carries the result of one quiz attempt as parsed from JSON by Gson: overall marks, counts,
 * accuracy, rank and timing, a list of per-section breakdowns, a list of top scorers, and flags
 * about what to show. Apart from progress, currentBundleId and the boolean flags, every figure is
 * stored as a String exactly as the JSON sends it, so callers parse values before comparing or
 * adding them. The class and its nested SectionRelatedData implement Serializable, so a parsed
 * result can be passed on whole through Java serialization. The methods only get or set single
 * fields.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizResult implements Serializable {

    /**
     * The keys CatId and CatName start with capitals, and Gson matches keys case-sensitively, so
     * the annotations must keep them as written. Both fields have getters but no setters, so they
     * only get values from parsing.
     */
    @SerializedName("CatId")
    @Expose
    private String catId;
    @SerializedName("CatName")
    @Expose
    private String catName;
    /**
     * A String, not a number: a caller must parse a value such as "75.5" itself, and gets null
     * when the key was absent. The same holds for the other String figures.
     */
    @SerializedName("accuracy")
    @Expose
    private String accuracy;
    @SerializedName("avgAccuracy")
    @Expose
    private String avgAccuracy;
    /**
     * Has a getter but no setter, so only parsing fills it.
     */
    @SerializedName("avgPercentage")
    @Expose
    private String avgPercentage;
    @SerializedName("avgTimeTaken")
    @Expose
    private String avgTimeTaken;
    @SerializedName("correct")
    @Expose
    private String correct;
    @SerializedName("incorrect")
    @Expose
    private String incorrect;
    /**
     * Read through isInfinity() and written through setInfinity(boolean); a missing key leaves it
     * false.
     */
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    @SerializedName("maxMarks")
    @Expose
    private String maxMarks;
    @SerializedName("maxRank")
    @Expose
    private String maxRank;
    @SerializedName("percentage")
    @Expose
    private String percentage;
    @SerializedName("percentile")
    @Expose
    private String percentile;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("progress")
    @Expose
    private int progress;
    @SerializedName("rankinAll")
    @Expose
    private String rankinAll;
    @SerializedName("resultDate")
    @Expose
    private String resultDate;
    @SerializedName("resultTime")
    @Expose
    private String resultTime;
    /**
     * Has no setter, so only parsing fills it: it is null when the key is absent and empty when
     * the JSON sends an empty array. Java serialization of a QuizResult writes this list too,
     * which works for its elements because SectionRelatedData is Serializable.
     */
    @SerializedName("sectionRelatedData")
    @Expose
    private ArrayList<SectionRelatedData> sectionRelatedData;
    @SerializedName("timeTaken")
    @Expose
    private String timeTaken;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Java serialization of a QuizResult also writes this list, so it succeeds only if TopScorer
     * is Serializable as well.
     */
    @SerializedName("topScorers")
    @Expose
    private ArrayList<TopScorer> topScorers;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("totalScore")
    @Expose
    private String totalScore;
    @SerializedName("unattempted")
    @Expose
    private String unattempted;
    /**
     * The JSON key currentbundleId has a lower-case b, while the field and its accessors use
     * currentBundleId; the annotation is the only link between them.
     */
    @SerializedName("currentbundleId")
    @Expose
    private int currentBundleId;
    /**
     * Primitive booleans, as are the two flags below, so each is false when the JSON leaves it
     * out.
     */
    @SerializedName("showResult")
    @Expose
    private boolean showResult;
    @SerializedName("showWait")
    @Expose
    private boolean showWait;
    @SerializedName("userRated")
    @Expose
    private boolean userRated;

    /**
     * An explicit no-argument constructor that Gson can use to create the instance before it fills
     * the fields.
     */
    public QuizResult() {
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAvgAccuracy() {
        return avgAccuracy;
    }

    public String getAvgPercentage() {
        return avgPercentage;
    }

    public String getAvgTimeTaken() {
        return avgTimeTaken;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCorrect() {
        return correct;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMaxRank() {
        return maxRank;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentile() {
        return percentile;
    }

    public int getProgress() {
        return progress;
    }

    public String getRankinAll() {
        return rankinAll;
    }

    public String getResultDate() {
        return resultDate;
    }

    public String getResultTime() {
        return resultTime;
    }

    /**
     * Returns the field itself, not a copy, so a change a caller makes to the list shows up in
     * this result.
     */
    public ArrayList<SectionRelatedData> getSectionRelatedData() {
        return sectionRelatedData;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<TopScorer> getTopScorers() {
        return topScorers;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAvgAccuracy(String avgAccuracy) {
        this.avgAccuracy = avgAccuracy;
    }

    public void setAvgTimeTaken(String avgTimeTaken) {
        this.avgTimeTaken = avgTimeTaken;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public void setMaxRank(String maxRank) {
        this.maxRank = maxRank;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRankinAll(String rankinAll) {
        this.rankinAll = rankinAll;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopScorers(ArrayList<TopScorer> topScorers) {
        this.topScorers = topScorers;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(String unattempted) {
        this.unattempted = unattempted;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public boolean isShowWait() {
        return showWait;
    }

    public void setShowWait(boolean showWait) {
        this.showWait = showWait;
    }

    public boolean isUserRated() {
        return userRated;
    }

    public void setUserRated(boolean userRated) {
        this.userRated = userRated;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public void setInfinity(boolean infinity) {
        isInfinity = infinity;
    }

    /**
     * One section's figures within a QuizResult, built by Gson from each element of the
     * sectionRelatedData array. It is static, so it needs no outer instance and Gson can create it
     * on its own.
     */
    public static class SectionRelatedData implements Serializable {
        @SerializedName("correct")
        @Expose
        private String correct;
        @SerializedName("maxScore")
        @Expose
        private String maxScore;
        @SerializedName("percentage")
        @Expose
        private String percentage;
        @SerializedName("score")
        @Expose
        private String score;
        @SerializedName("sectionId")
        @Expose
        private String sectionId;
        @SerializedName("timeTaken")
        @Expose
        private String timeTaken;
        /**
         * The key is inCorrect. getIncorrect reads it and setInCorrect writes it, so the two
         * accessor names differ in case.
         */
        @SerializedName("inCorrect")
        @Expose
        private String inCorrect;
        @SerializedName("accuracy")
        @Expose
        private String accuracy;
        /**
         * The key here is camel case, unAttempted, while the outer class uses all lower case,
         * unattempted; each annotation must match its own spelling.
         */
        @SerializedName("unAttempted")
        @Expose
        private String unAttempted;
        @SerializedName("sectionName")
        @Expose
        private String sectionName;

        public String getAccuracy() {
            return accuracy;
        }

        public String getCorrect() {
            return correct;
        }

        public String getIncorrect() {
            return inCorrect;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getScore() {
            return score;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getTimeTaken() {
            return timeTaken;
        }

        public String getUnAttempted() {
            return unAttempted;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public void setInCorrect(String inCorrect) {
            this.inCorrect = inCorrect;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setTimeTaken(String timeTaken) {
            this.timeTaken = timeTaken;
        }

        public void setUnAttempted(String unAttempted) {
            this.unAttempted = unAttempted;
        }
    }
}
