/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's app entry): a UPI app on
 * the device (label and package), with the gateway's data for it once matched. Two entries are
 * the same app when their packages are equal.
 */
package com.payu.upisdk.upiintent;

import android.os.Parcel;
import android.os.Parcelable;

public class InstalledAppInfo implements Parcelable {
    public final String appName;
    public final String packageName;
    public String serverData;

    public InstalledAppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    protected InstalledAppInfo(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        serverData = in.readString();
    }

    public static final Creator<InstalledAppInfo> CREATOR = new Creator<InstalledAppInfo>() {
        @Override
        public InstalledAppInfo createFromParcel(Parcel in) {
            return new InstalledAppInfo(in);
        }

        @Override
        public InstalledAppInfo[] newArray(int size) {
            return new InstalledAppInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof InstalledAppInfo && packageName != null && packageName.equals(((InstalledAppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(serverData);
    }
}
