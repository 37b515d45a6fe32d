/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's initiate answer): what
 * the gateway answers when a UPI intent payment is initiated - reference id, message digest, push
 * service URL, the upi:// link for the app, an error code/text, the UPI apps the gateway knows
 * and the verification (socket) settings. Kept across recreation as a Parcelable.
 */
package com.payu.upisdk.upiintent;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.socketverification.socket.SocketPaymentResponse;

import java.util.ArrayList;

public class PaymentResponse implements Parcelable {
    public String referenceId;
    public String messageDigest;
    public String pushServiceUrl;
    public String intentData;
    public int errorCode;
    public String errCd;
    public ArrayList<InstalledAppInfo> installedAppInfo;
    public SocketPaymentResponse socketResponse;

    public PaymentResponse() {
    }

    protected PaymentResponse(Parcel in) {
        referenceId = in.readString();
        messageDigest = in.readString();
        pushServiceUrl = in.readString();
        intentData = in.readString();
        errorCode = in.readInt();
        errCd = in.readString();
        installedAppInfo = in.createTypedArrayList(InstalledAppInfo.CREATOR);
        socketResponse = in.readParcelable(SocketPaymentResponse.class.getClassLoader());
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
        dest.writeString(messageDigest);
        dest.writeString(pushServiceUrl);
        dest.writeString(intentData);
        dest.writeInt(errorCode);
        dest.writeString(errCd);
        dest.writeTypedList(installedAppInfo);
        dest.writeParcelable(socketResponse, flags);
    }
}
