package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The plain status reply most write calls return: an HTTP-like status code and a message, plus the
 * few extra values some calls add (the id of a new forum post, a fetched title or share URL, the
 * blocked flag of a group, the phone saved for a user).
 */
public class StatusMessage implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("headerText")
    @Expose
    private String headerText;
    @SerializedName("forumId")
    @Expose
    private String forumId;
    @SerializedName("alreadyAnsweredId")
    @Expose
    private int alreadyAnsweredId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("cCode")
    @Expose
    private String cCode;
    @SerializedName("isBlocked")
    @Expose
    private boolean isBlocked;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getForumId() {
        return forumId;
    }

    public int getAlreadyAnsweredId() {
        return alreadyAnsweredId;
    }

    public String getPhone() {
        return phone;
    }

    public String getcCode() {
        return cCode;
    }

    public boolean isBlocked() {
        return isBlocked;
    }
}
