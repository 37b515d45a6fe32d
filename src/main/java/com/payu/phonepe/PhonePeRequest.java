/*
 * The server-to-server PhonePe request the gateway answers a make_payment call with (encoded
 * data, checksum and the two URLs), plus whether a progress view is shown. PhonePeManager fills it
 * and hands it to PayUPhonePeActivity as the "paymentRequest" extra.
 */
package com.payu.phonepe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field crosses a Parcel as a plain string or a byte, so the request can ride in an Intent
 * extra; the three strings from the gateway and the two URLs are kept exactly as received.
 */
public class PhonePeRequest implements Parcelable {
    private String encodedData;
    private String checksum;
    private String callbackUrl;
    private String returnUrl;
    private boolean flag;

    public PhonePeRequest() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing the order in one
     * place but not the other would shift every value into the wrong field.
     */
    protected PhonePeRequest(Parcel in) {
        encodedData = in.readString();
        checksum = in.readString();
        callbackUrl = in.readString();
        returnUrl = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        flag = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild the request on the
     * receiving side.
     */
    public static final Creator<PhonePeRequest> CREATOR = new Creator<PhonePeRequest>() {
        @Override
        public PhonePeRequest createFromParcel(Parcel in) {
            return new PhonePeRequest(in);
        }

        @Override
        public PhonePeRequest[] newArray(int size) {
            return new PhonePeRequest[size];
        }
    };

    public String getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(String encodedData) {
        this.encodedData = encodedData;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives the null back, so unset fields survive
        // the trip.
        dest.writeString(encodedData);
        dest.writeString(checksum);
        dest.writeString(callbackUrl);
        dest.writeString(returnUrl);
        dest.writeByte((byte) (flag ? 1 : 0));
    }
}
