/*
 * Read-only response body holding a message, an integer status and a list of Person entries; it
 * has no setters, so only reflective code such as Gson can fill its fields.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FacebookContactsResponse implements Serializable {
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Defaults to 0 when the "status" key is missing.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("users")
    private ArrayList<Person> users;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Person> getUsers() {
        return users;
    }
}
