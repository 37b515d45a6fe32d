/*
 * One inbox entry, either read by Gson from the getNotifications list or built directly through
 * the constructor. Gson reads it under keys equal to the field names, and the constructor takes
 * every field in declared order. There are no setters, so the values are fixed once built.
 */
package com.valmerix.datamodels;

import android.app.Activity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification of the inbox. NotificationActivity also builds two fixed entries with a local
 * icon (iconResource).
 */
public class ValmeRixNotification implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A JSON number, so when the key is missing Gson leaves it 0.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("notificationId")
    @Expose
    private String notificationId;
    /**
     * Kept as the raw string from the server rather than a boolean, so callers compare text.
     */
    @SerializedName("readStatus")
    @Expose
    private String readStatus;
    private int iconResource;

    public ValmeRixNotification(String title, String description, int type, String link, String image, String date,
                                String notificationId, String readStatus, int iconResource) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.link = link;
        this.image = image;
        this.date = date;
        this.notificationId = notificationId;
        this.readStatus = readStatus;
        this.iconResource = iconResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public int getIconResource() {
        return iconResource;
    }
}
