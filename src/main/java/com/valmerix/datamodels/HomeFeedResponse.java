/*
 * Home feed reply holding a list of Feed items, a separate Feed under "GhostAdobj", an end id and
 * a date, plus a friend list kept as a single String.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFeedResponse implements Serializable {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("endId")
    private String endId;
    /**
     * The JSON key is "list" but the field is feedList, and getFeedList and setList both use this
     * field.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<Feed> feedList;
    /**
     * A standalone Feed that is not part of feedList and is null when the key is missing.
     */
    @Expose
    @SerializedName("GhostAdobj")
    private Feed ghostAdobj;
    @Expose
    @SerializedName("friendList")
    private String friendList;

    public String getDate() {
        return date;
    }

    public String getEndId() {
        return endId;
    }

    public ArrayList<Feed> getFeedList() {
        return feedList;
    }

    public String getFriendList() {
        return friendList;
    }

    public Feed getGhostAdobj() {
        return ghostAdobj;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setList(ArrayList<Feed> list) {
        this.feedList = list;
    }
}
