/*
 * Holds one entry of the content lists, filled either by Gson from JSON or by the six-argument
 * constructor when the app builds an entry from a downloaded page. Most fields have getters, some
 * also have setters, and the enabled flag is screen state kept beside the parsed data.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document, video or quiz entry of the content lists (recommended, recently viewed, saved,
 * offline). The constructor builds an entry from a downloaded content page; enabled is screen
 * state.
 */
public class Content implements Serializable {
    /**
     * A long here, whereas ContentPageResponse gives conId as a String that must be parsed before
     * it is copied in.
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
    /**
     * The kind of item is carried twice: as text in type and as an int in contentType. They come
     * from different keys, and only type is set by the constructor.
     */
    @SerializedName("contentType")
    @Expose
    private int contentType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("views")
    @Expose
    private long views;
    @SerializedName("avgRating")
    @Expose
    private double avgRating;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("iconLink")
    @Expose
    private String iconLink;
    @SerializedName("pagesAndDuration")
    @Expose
    private String pagesAndDuration;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("quizId")
    @Expose
    private String quizId;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("ques")
    @Expose
    private String ques;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Read through isInfinity(), and false when the key is absent.
     */
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    private boolean enabled;

    /**
     * With this no-argument constructor present, Gson creates the object through it, so any key
     * missing from the JSON keeps its Java default.
     */
    public Content() {
    }

    /**
     * Sets only these six fields. link, iconLink, quizId, contentType and the rest stay null or 0,
     * so screens reading those getters on such an entry get no value.
     */
    public Content(String title, String type, long conId, String name, long views, double avgRating) {
        this.title = title;
        this.type = type;
        this.conId = conId;
        this.name = name;
        this.views = views;
        this.avgRating = avgRating;
    }

    public long getConId() {
        return conId;
    }

    public void setConId(long conId) {
        this.conId = conId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getPagesAndDuration() {
        return pagesAndDuration;
    }

    public String getPrice() {
        return price;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getGuid() {
        return guid;
    }

    public String getQues() {
        return ques;
    }

    public String getTime() {
        return time;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
