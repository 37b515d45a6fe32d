package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether a test may only be attempted once more from the start; false means the next attempt is a
 * second attempt.
 */
public class CheckOneTimeAttempt implements Serializable {
    @SerializedName("startOneTimeTest")
    @Expose
    private boolean startOneTimeTest;

    public boolean isStartOneTimeTest() {
        return startOneTimeTest;
    }
}
