/*
 * Maps one chat contact with an id, name, image, date, request flag and block setting, all as text
 * with getters only.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact in the chat lists; date is the last message time, requestReceived set when they asked
 * to chat.
 */
public class PeopleList implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Text, so any time ordering or formatting is done by the caller.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * A String, not a boolean, so callers compare its text. It is null when the key is absent.
     */
    @SerializedName("requestReceived")
    @Expose
    private String requestReceived;
    /**
     * Also text. Its meaning lies in the values the server sends, not in this class.
     */
    @SerializedName("blockSetting")
    @Expose
    private String blockSetting;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getRequestReceived() {
        return requestReceived;
    }

    public String getBlockSetting() {
        return blockSetting;
    }
}
