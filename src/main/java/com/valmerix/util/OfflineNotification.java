package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One notification the server schedules for display while the app is closed: what it shows
 * (title, description, image), where a tap leads (links, type, notificationTypeName) and when it
 * is due (time, in the server's MM/dd/yyyy hh:mm:ss a form). Two items with the same fields are
 * equal, so a set drops repeats.
 */
public class OfflineNotification {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("links")
    private String links;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("notificationTypeName")
    private String notificationTypeName;
    @Expose
    @SerializedName("time")
    private String time;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getLinks() {
        return links;
    }

    public String getType() {
        return type;
    }

    public String getNotificationTypeName() {
        return notificationTypeName;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OfflineNotification)) return false;
        OfflineNotification that = (OfflineNotification) o;
        return Objects.equals(title, that.title) && Objects.equals(description, that.description)
                && Objects.equals(img, that.img) && Objects.equals(links, that.links)
                && Objects.equals(type, that.type) && Objects.equals(notificationTypeName, that.notificationTypeName)
                && Objects.equals(time, that.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, description, img, links, type, notificationTypeName, time);
    }
}
