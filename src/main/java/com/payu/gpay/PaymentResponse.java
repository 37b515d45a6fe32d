/*
 * Holds a payment result as plain fields and makes it Parcelable, so it can be passed in Intents
 * and Bundles.
 */
package com.payu.gpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.socketverification.socket.SocketPaymentResponse;

public class PaymentResponse implements Parcelable {
    private String paymentId, amount, status, payuId, postData;
    private String responseMessage, paymentMode;
    private String udf;
    /**
     * A Boolean object, so it can also be null; it is written with writeValue because writeInt
     * could not represent null.
     */
    private Boolean success;
    private SocketPaymentResponse socketResponse;
    private String txnId;

    public PaymentResponse() {

    }

    public String getTxnId() {
        return txnId;
    }

    public void setSocketResponse(SocketPaymentResponse socketPaymentResponse) {
        socketResponse = socketPaymentResponse;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTxnId(String txnid) {
        txnId = txnid;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setUdf(String udf) {
        this.udf = udf;
    }

    public String getUdf() {
        return udf;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPayuId(String payuId) {
        this.payuId = payuId;
    }

    public String getPayuId() {
        return payuId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public SocketPaymentResponse getSocketResponse() {
        return socketResponse;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Adding or
     * moving a field in only one of them shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(paymentId);
        out.writeString(amount);
        out.writeString(status);
        out.writeString(payuId);
        out.writeString(postData);
        out.writeString(responseMessage);
        out.writeString(paymentMode);
        out.writeString(udf);
        // The nested Parcelable is written with its own flags and needs a class loader when it is
        // read back.
        out.writeParcelable(socketResponse, flags);
        out.writeValue(success);
        out.writeString(txnId);
    }


    /**
     * Reads each field in the order writeToParcel wrote it, ending with txnId.
     */
    protected PaymentResponse(Parcel in) {
        this.paymentId = in.readString();
        this.amount = in.readString();
        this.status = in.readString();
        this.payuId = in.readString();
        this.postData = in.readString();
        this.responseMessage = in.readString();
        this.paymentMode = in.readString();
        this.udf = in.readString();
        // Passing the SocketPaymentResponse class loader lets readParcelable find that class's
        // CREATOR.
        this.socketResponse = in.readParcelable(SocketPaymentResponse.class.getClassLoader());
        // readValue restores null or a Boolean as written by writeValue.
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.txnId = in.readString();
    }

    /**
     * The Parcelable framework looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel source) {
            return new PaymentResponse(source);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
