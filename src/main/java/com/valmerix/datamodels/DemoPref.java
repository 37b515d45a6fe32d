/*
 * Gson parses the server's stored flags into a list of key/value pairs.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The demo and activation flags stored for the user on the server, as key/value pairs.
 */
public class DemoPref implements Serializable {
    /**
     * This is null when the reply has no "sharedPreferences" key.
     */
    @SerializedName("sharedPreferences")
    @Expose
    private ArrayList<SharedPreference> sharedPreferences;

    public ArrayList<SharedPreference> getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * One stored flag. The value is a primitive boolean, so a pair whose value is missing reads as
     * false.
     */
    public static class SharedPreference implements Serializable {
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private boolean value;

        public String getKey() {
            return key;
        }

        public boolean getValue() {
            return value;
        }
    }
}
