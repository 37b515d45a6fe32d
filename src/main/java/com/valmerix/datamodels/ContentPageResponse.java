/*
 * Holds a content page, whether a document, video or test, as Gson parses it. The counts and the
 * rating are text, not numbers. The nested VideopartsTopicsList rows mark where each topic of a
 * video starts, and carry a bold flag that the screen toggles.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A content page (document, video or test) as the content screens and the offline copy read it.
 * Counts and ids come as text here.
 */
public class ContentPageResponse implements Serializable {
    /**
     * The id is text. Copying it into Content's long conId needs Long.parseLong, which throws on
     * null or non-numeric text.
     */
    @SerializedName("conId")
    @Expose
    private String conId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * views and avgRating are text. Converting them to Content's long and double needs parsing,
     * with the same failure on null or malformed text.
     */
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("avgRating")
    @Expose
    private String avgRating;
    /**
     * Null when the key is absent, which is likely for pages that are not videos, so a caller must
     * check it before iterating.
     */
    @SerializedName("videopartsTopicsList")
    @Expose
    private ArrayList<VideopartsTopicsList> videopartsTopicsList;

    public String getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getViews() {
        return views;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public ArrayList<VideopartsTopicsList> getVideopartsTopicsList() {
        return videopartsTopicsList;
    }

    public static class VideopartsTopicsList implements Serializable {
        @SerializedName("topic")
        @Expose
        private String topic;
        /**
         * An int offset into the video, in whatever unit the server sends; nothing here converts
         * it.
         */
        @SerializedName("startTime")
        @Expose
        private int startTime;
        private boolean bold;

        public String getTopic() {
            return topic;
        }

        public int getStartTime() {
            return startTime;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }
    }
}
