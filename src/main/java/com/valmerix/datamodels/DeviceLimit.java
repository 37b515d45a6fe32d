/*
 * Parsed answer on whether this device may be used for the account. When it may not, the answer
 * carries a message, a disable period given in both minutes and milliseconds, and the brand and
 * model of the device in use.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether this device may be used for the account; when not, for how long it is disabled and the
 * devices in use.
 */
public class DeviceLimit implements Serializable {
    /**
     * This is a primitive boolean, so a reply without "isAllowed" reads as not allowed.
     */
    @SerializedName("isAllowed")
    @Expose
    private boolean isAllowed;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The minutes and milliseconds values are parsed separately. Neither is computed from the
     * other, so they only agree if the reply made them agree.
     */
    @SerializedName("disableForMinutes")
    @Expose
    private long disableForMinutes;
    @SerializedName("disableForMillis")
    @Expose
    private long disableForMillis;
    @SerializedName("deviceDetails")
    @Expose
    private DeviceDetails deviceDetails;

    public boolean isIsAllowed() {
        return isAllowed;
    }

    /**
     * Unlike the other fields, isAllowed and disableForMillis can be overwritten by callers after
     * parsing.
     */
    public void setIsAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getMessage() {
        return message;
    }

    public long getDisableForMinutes() {
        return disableForMinutes;
    }

    public long getDisableForMillis() {
        return disableForMillis;
    }

    public void setDisableForMillis(long disableForMillis) {
        this.disableForMillis = disableForMillis;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    /**
     * Brand and model of a device as the reply lists them. deviceDetails is null when the reply
     * omits it.
     */
    public static class DeviceDetails implements Serializable {
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("model")
        @Expose
        private String model;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }
    }
}
