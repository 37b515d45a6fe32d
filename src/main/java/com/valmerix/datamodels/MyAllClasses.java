/*
 * Wraps one class group parsed from JSON with an id, a name and an invite link. The id is the only
 * value code can change after parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class group of the user (classId -1 marks the "create a class" entry).
 */
public class MyAllClasses implements Serializable {
    /**
     * An int, so an absent classId key leaves 0, not null.
     */
    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("inviteURL")
    @Expose
    private String inviteURL;

    public int getClassId() {
        return classId;
    }

    /**
     * The only setter here. It lets code build or relabel an entry by id while name and inviteURL
     * stay as parsed.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public String getInviteURL() {
        return inviteURL;
    }
}
