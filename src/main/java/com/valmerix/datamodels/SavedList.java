/*
 * Describes one saved item parsed by Gson: ids, title, type, links, image, name, a practise flag,
 * view and enrolment counts, per-kind content counts, a time string, a rating and a saveListType
 * code. SavedListResponse uses this same shape for its test, course and content lists. Any field
 * whose key an entry lacks stays at null, 0, false or 0.0. Every field has a getter, and every
 * field except conId and practise has a setter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedList {
    /**
     * conId is a long while the other identifiers, couId and id, are Strings, so comparing across
     * them needs a conversion; a missing key leaves conId at 0.
     */
    @SerializedName("conId")
    @Expose
    private long conId;
    @SerializedName("couId")
    @Expose
    private String couId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("iconLink")
    @Expose
    private String iconLink;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * practise and conId have getters but no setters, so apart from Gson's reflection they keep
     * their parsed values.
     */
    @SerializedName("practise")
    @Expose
    private boolean practise;
    @SerializedName("views")
    @Expose
    private int views;
    @SerializedName("enrolled")
    @Expose
    private int enrolled;
    @SerializedName("vidCount")
    @Expose
    private int vidCount;
    @SerializedName("docCount")
    @Expose
    private int docCount;
    @SerializedName("quizCount")
    @Expose
    private int quizCount;
    @SerializedName("quesCount")
    @Expose
    private int quesCount;
    /**
     * time is kept as the raw String from JSON, with no parsing or format check here.
     */
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * rating is a float, so a value such as 4.3 is stored only approximately, and a missing key
     * gives 0.0, which looks the same as a real zero rating.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    /**
     * saveListType is an int code with no constants or validation in this class; whatever value
     * the JSON sends is stored as is, and a missing key gives 0.
     */
    @SerializedName("saveListType")
    @Expose
    private int saveListType;


    public long getConId() {
        return conId;
    }



    public String getCouId() {
        return couId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public boolean isPractise() {
        return practise;
    }

    public int getViews() {
        return views;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public int getVidCount() {
        return vidCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getQuesCount() {
        return quesCount;
    }

    public String getTime() {
        return time;
    }

    public float getRating() {
        return rating;
    }

    public int getSaveListType() {
        return saveListType;
    }



    public void setCouId(String couId) {
        this.couId = couId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public void setQuesCount(int quesCount) {
        this.quesCount = quesCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSaveListType(int saveListType) {
        this.saveListType = saveListType;
    }
}
