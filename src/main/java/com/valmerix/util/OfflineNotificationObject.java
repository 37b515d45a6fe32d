package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to the offline-notification request: the list of notifications to
 * schedule, in display order.
 */
public class OfflineNotificationObject {
    @Expose
    @SerializedName("offlineNotifications")
    private ArrayList<OfflineNotification> offlineNotifications = new ArrayList<>();

    public ArrayList<OfflineNotification> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setOfflineNotifications(ArrayList<OfflineNotification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }
}
