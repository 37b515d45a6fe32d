/*
 * Holds one row of a course's content list, parsed by Gson or assembled through the setters. The
 * int type and the String contentType both describe the kind of row. Dates, question counts, times
 * and prices all arrive as text, and readStatus and isAttempted record what the user has done with
 * the row.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a course's content: a document, video, test or live class (type), with its read
 * state. CourseContentFragment also adds generated level tests through the setters.
 */
public class CourseContentList implements Serializable {
    @SerializedName("conId")
    @Expose
    private long conId;
    /**
     * An int code, separate from the text in contentType. The two come from different keys, and
     * both have setters.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("quizId")
    @Expose
    private String quizId;
    /**
     * The question count and the time are text, so any arithmetic on them needs parsing first.
     */
    @SerializedName("ques")
    @Expose
    private String ques;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * The key is spelled "linkMeduim" and must match the JSON exactly.
     */
    @SerializedName("linkMeduim")
    @Expose
    private String linkMeduim;
    @SerializedName("iconLink")
    @Expose
    private String iconLink;
    @SerializedName("iconPath")
    @Expose
    private String iconPath;
    /**
     * The read state is text in whatever form the server uses, and setReadStatus overwrites it
     * only on this copy.
     */
    @SerializedName("readStatus")
    @Expose
    private String readStatus;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * A plain int with no setter. Rows built through the setters keep it at 0.
     */
    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;
    /**
     * Read through getIsAttempted() and written through setIsAttempted().
     */
    @SerializedName("isAttempted")
    @Expose
    private boolean isAttempted;
    @SerializedName("isPractise")
    @Expose
    private boolean isPractise;

    public long getConId() {
        return conId;
    }

    public int getType() {
        return type;
    }

    /**
     * Rows assembled through these setters get only the fields that have setters. conId, quizId,
     * link and the other fields without setters stay 0 or null on such rows.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public String getLinkMeduim() {
        return linkMeduim;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean getIsAttempted() {
        return isAttempted;
    }

    public void setIsAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public boolean isPractise() {
        return isPractise;
    }
}
