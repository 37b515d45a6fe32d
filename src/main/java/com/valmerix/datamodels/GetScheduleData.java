/*
 * Gson parses the list of purposes a call can be booked for.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The choices for a call-back request: the purposes a call can be scheduled for.
 */
public class GetScheduleData implements Serializable {
    /**
     * This is null when the reply has no "callPurpose" key.
     */
    @SerializedName("callPurpose")
    @Expose
    private ArrayList<CallPurpose> callPurpose;

    public ArrayList<CallPurpose> getCallPurpose() {
        return callPurpose;
    }

    /**
     * One purpose. The int id identifies the choice and value is its display text. A missing id
     * reads as 0.
     */
    public static class CallPurpose implements Serializable {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("value")
        @Expose
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
