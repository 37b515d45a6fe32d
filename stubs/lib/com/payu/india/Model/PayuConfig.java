/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Model.PayuConfig): the post
 * data of the next gateway call and the environment it goes to (0 production, 1 test), handed to
 * the SDK's tasks and screens as a Parcelable.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuConfig implements Parcelable {
    private String data;
    private int environment;

    public PayuConfig() {
    }

    protected PayuConfig(Parcel in) {
        data = in.readString();
        environment = in.readInt();
    }

    public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
        @Override
        public PayuConfig createFromParcel(Parcel in) {
            return new PayuConfig(in);
        }

        @Override
        public PayuConfig[] newArray(int size) {
            return new PayuConfig[size];
        }
    };

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getEnvironment() { return environment; }
    public void setEnvironment(int environment) { this.environment = environment; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(environment);
    }
}
