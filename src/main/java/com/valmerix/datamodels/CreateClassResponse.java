/*
 * Parsed reply to a create-class request. status and message report the outcome, while classId and
 * inviteLink describe the class that was made.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply to creating a class group (status 400: not created, with the reason in message).
 */
public class CreateClassResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A reply without these keys leaves classId at 0 and inviteLink at null, so check status
     * before using either.
     */
    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("inviteLink")
    @Expose
    private String inviteLink;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getClassId() {
        return classId;
    }

    public String getInviteLink() {
        return inviteLink;
    }
}
