/*
 * One feed item decoded from JSON, with fields for several item kinds at once: author, course,
 * question with an attached answer, uploaded file and forum post. Which fields are filled depends
 * on the item, so most are nullable Strings, including counts, which callers must parse. Only some
 * fields have setters, and the rest change only through reflective decoding such as Gson's. The
 * class is Serializable, so every field here takes part in Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Feed implements Serializable {
    @Expose
    @SerializedName("auImage")
    private String auImage;
    @Expose
    @SerializedName("auName")
    private String auName;
    @Expose
    @SerializedName("auUId")
    private String auUId;
    /**
     * The only id kept as a long, defaulting to 0 when absent, unlike the String ids around it.
     */
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("conType")
    private String conType;
    /**
     * Read through getCourseId, so the JSON key "couId" and the getter name differ.
     */
    @Expose
    @SerializedName("couId")
    private String couId;
    /**
     * Counts such as dCount, qCount, quesCount and vCount arrive as Strings and may be null; parse
     * them, for example Integer.parseInt("5"), and handle NumberFormatException for text that is
     * not a number.
     */
    @Expose
    @SerializedName("dCount")
    private String dCount;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("enrolled")
    private String enrolled;
    @Expose
    @SerializedName("filter")
    private String filter;
    @Expose
    @SerializedName("iconLink")
    private String iconLink;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("numberOfPages")
    private String numberOfPages;
    @Expose
    @SerializedName("otherUsers")
    private String otherUsers;
    /**
     * The pAns and pAnswer fields describe one answer attached to a question item, and each stays
     * null when the JSON omits its key.
     */
    @Expose
    @SerializedName("pAnsTotalAnswer")
    private String pAnsTotalAnswer;
    @Expose
    @SerializedName("pAnsUserImage")
    private String pAnsUserImage;
    @Expose
    @SerializedName("pAnsUserName")
    private String pAnsUserName;
    @Expose
    @SerializedName("pAnswer")
    private String pAnswer;
    @Expose
    @SerializedName("pAnswerDate")
    private String pAnswerDate;
    @Expose
    @SerializedName("pAnswerId")
    private String pAnswerId;
    /**
     * The only answer field with a setter, so a like count can be replaced in place, still as a
     * String.
     */
    @Expose
    @SerializedName("pAnswerLikes")
    private String pAnswerLikes;
    @Expose
    @SerializedName("pAnswerUserId")
    private String pAnswerUserId;
    @Expose
    @SerializedName("qCount")
    private String qCount;
    @Expose
    @SerializedName("qId")
    private String qId;
    @Expose
    @SerializedName("qTime")
    private String qTime;
    @Expose
    @SerializedName("qTitle")
    private String qTitle;
    @Expose
    @SerializedName("quesCount")
    private String quesCount;
    @Expose
    @SerializedName("rating")
    private String rating;
    /**
     * Primitive, so a missing key reads as false; setSaved lets local code overwrite it.
     */
    @Expose
    @SerializedName("saved")
    private boolean saved;
    @Expose
    @SerializedName("tagName")
    private String tagName;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Primitive int that defaults to 0 when absent; setType lets code change it after decoding.
     */
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("uId")
    private String uId;
    @Expose
    @SerializedName("uploadedBy")
    private String uploadedBy;
    @Expose
    @SerializedName("uploaderName")
    private String uploaderName;
    /**
     * Like saved, this is false when absent and can be written through setUpvoted.
     */
    @Expose
    @SerializedName("upvoted")
    private boolean upvoted;
    @Expose
    @SerializedName("vCount")
    private String vCount;
    @Expose
    @SerializedName("views")
    private String views;
    /**
     * fId and fPost each have a getter and no setter, so their values come only from decoding.
     */
    @Expose
    @SerializedName("fId")
    private String fId;
    @Expose
    @SerializedName("fPost")
    private String fPost;

    public String getAuImage() {
        return auImage;
    }

    public String getAuName() {
        return auName;
    }

    public String getAuUId() {
        return auUId;
    }

    public long getConId() {
        return conId;
    }

    public String getConType() {
        return conType;
    }

    /**
     * Returns the couId field, so the value is the raw String from "couId" despite the course-id
     * name.
     */
    public String getCourseId() {
        return couId;
    }

    public String getDCount() {
        return dCount;
    }

    public String getDate() {
        return date;
    }

    public String getEnrolled() {
        return enrolled;
    }

    public String getFilter() {
        return filter;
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

    public String getNumberOfPages() {
        return numberOfPages;
    }

    public String getOtherUsers() {
        return otherUsers;
    }

    public String getPAnsTotalAnswer() {
        return pAnsTotalAnswer;
    }

    public String getPAnsUserImage() {
        return pAnsUserImage;
    }

    public String getPAnsUserName() {
        return pAnsUserName;
    }

    public String getPAnswer() {
        return pAnswer;
    }

    public String getPAnswerDate() {
        return pAnswerDate;
    }

    public String getPAnswerId() {
        return pAnswerId;
    }

    public String getPAnswerLikes() {
        return pAnswerLikes;
    }

    public String getPAnswerUserId() {
        return pAnswerUserId;
    }

    public String getQCount() {
        return qCount;
    }

    public String getQId() {
        return qId;
    }

    public String getQTime() {
        return qTime;
    }

    public String getQTitle() {
        return qTitle;
    }

    public String getQuesCount() {
        return quesCount;
    }

    public String getRating() {
        return rating;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUId() {
        return uId;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getVCount() {
        return vCount;
    }

    public String getViews() {
        return views;
    }

    public String getFId() {
        return fId;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    /**
     * Setters exist only for date, enrolled, filter, iconLink, image, numberOfPages, pAnswerLikes,
     * saved, type and upvoted; every other field can change only through decoding.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNumberOfPages(String numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public void setPAnswerLikes(String pAnswerLikes) {
        this.pAnswerLikes = pAnswerLikes;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public String getFPost() {
        return fPost;
    }
}
