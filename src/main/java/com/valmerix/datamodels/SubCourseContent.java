/*
 * Maps one search hit whose fields serve two shapes. Content hits use conId, type, link and the
 * view and rating values, while chapter hits use subCourseId and the three per-type counts. Only
 * getters exist.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search hit that is either a content item or a sub-course (chapter) with its document, video
 * and test counts.
 */
public class SubCourseContent implements Serializable {
    /**
     * A long, so an id larger than an int still fits.
     */
    @SerializedName("conId")
    @Expose
    private long conId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("catName")
    @Expose
    private String catName;
    @SerializedName("subCourseId")
    @Expose
    private String subCourseId;
    @SerializedName("baseCourseId")
    @Expose
    private String baseCourseId;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("iconLink")
    @Expose
    private String iconLink;
    /**
     * Views is a long and avgRating a double. Both read 0 when absent.
     */
    @SerializedName("views")
    @Expose
    private long views;
    @SerializedName("avgRating")
    @Expose
    private double avgRating;
    /**
     * docCount, vidCount and quizCount are ints, so an absent key gives 0 and a chapter without
     * counts looks empty.
     */
    @SerializedName("docCount")
    @Expose
    private int docCount;
    @SerializedName("vidCount")
    @Expose
    private int vidCount;
    @SerializedName("quizCount")
    @Expose
    private int quizCount;
    /**
     * A boxed Integer, so an absent key gives null. Assigning getCommonCount() to an int then
     * throws NullPointerException, unlike the other counts.
     */
    @SerializedName("commonCount")
    @Expose
    private Integer commonCount;
    /**
     * False when absent.
     */
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCatName() {
        return catName;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public String getLink() {
        return link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public long getViews() {
        return views;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public Integer getCommonCount() {
        return commonCount;
    }

    public boolean isInfinity() {
        return isInfinity;
    }
}
