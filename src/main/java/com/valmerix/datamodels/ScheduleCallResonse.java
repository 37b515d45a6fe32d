/*
 * Holds an id and a message, read by Gson from the capitalised keys "ScheduledId" and "Message".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleCallResonse {

    /**
     * A boxed Integer, so a missing id stays null rather than 0, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("ScheduledId")
    @Expose
    private Integer ScheduledId;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getMessage() {
        return Message;
    }

    public Integer getScheduledId() {
        return ScheduledId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setScheduledId(Integer scheduledId) {
        ScheduledId = scheduledId;
    }
}
