/*
 * Decodes a version-check reply with a force flag, a message, two URLs and an integer version. Its
 * JSON keys are capitalized, for example "IsForce" and "PlayStoreVersionUrl", unlike the field
 * names.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForceUpdateResponse implements Serializable {
    /**
     * Primitive boolean, so a reply without "IsForce" reads as false.
     */
    @Expose
    @SerializedName("IsForce")
    private boolean isForce;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("PlayStoreVersionUrl")
    private String playStoreVersionUrl;
    @Expose
    @SerializedName("Url")
    private String url;
    /**
     * Defaults to 0 when "Version" is missing.
     */
    @Expose
    @SerializedName("Version")
    private int version;

    /**
     * Gson calls this explicit no-arg constructor to create the object and then sets the fields.
     */
    public ForceUpdateResponse() {
    }

    public String getMessage() {
        return message;
    }

    public String getPlayStoreVersionUrl() {
        return playStoreVersionUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayStoreVersionUrl(String playStoreVersionUrl) {
        this.playStoreVersionUrl = playStoreVersionUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
