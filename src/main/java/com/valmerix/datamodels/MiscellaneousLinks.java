package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Links the app keeps in its preferences: the other app and the Telegram group.
 */
public class MiscellaneousLinks implements Serializable {
    @SerializedName("switchToValmeRixLink")
    @Expose
    private String switchToValmeRixLink;
    @SerializedName("telegramLink")
    @Expose
    private String telegramLink;

    public String getSwitchToValmeRixLink() {
        return switchToValmeRixLink;
    }

    public String getTelegramLink() {
        return telegramLink;
    }
}
