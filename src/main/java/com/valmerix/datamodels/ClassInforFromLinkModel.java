package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class group an invite link points to, with the message to show before joining (status 400:
 * the link is no longer valid).
 */
public class ClassInforFromLinkModel implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("inviteLink")
    @Expose
    private String inviteLink;
    @SerializedName("joiningMessage")
    @Expose
    private String joiningMessage;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getJoiningMessage() {
        return joiningMessage;
    }
}
