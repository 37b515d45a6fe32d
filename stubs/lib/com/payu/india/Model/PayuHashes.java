/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Model.PayuHashes): the set of
 * hashes a payment needs (the payment itself and each web-service command), handed between screens
 * as a Parcelable.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuHashes implements Parcelable {
    private String paymentHash;
    private String paymentRelatedDetailsForMobileSdkHash;
    private String vasForMobileSdkHash;
    private String merchantIbiboCodesHash;
    private String storedCardsHash;
    private String saveCardHash;
    private String deleteCardHash;
    private String editCardHash;
    private String checkOfferStatusHash;

    public PayuHashes() {
    }

    protected PayuHashes(Parcel in) {
        paymentHash = in.readString();
        paymentRelatedDetailsForMobileSdkHash = in.readString();
        vasForMobileSdkHash = in.readString();
        merchantIbiboCodesHash = in.readString();
        storedCardsHash = in.readString();
        saveCardHash = in.readString();
        deleteCardHash = in.readString();
        editCardHash = in.readString();
        checkOfferStatusHash = in.readString();
    }

    public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
        @Override
        public PayuHashes createFromParcel(Parcel in) {
            return new PayuHashes(in);
        }

        @Override
        public PayuHashes[] newArray(int size) {
            return new PayuHashes[size];
        }
    };

    public String getPaymentHash() { return paymentHash; }
    public void setPaymentHash(String paymentHash) { this.paymentHash = paymentHash; }
    public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { this.paymentRelatedDetailsForMobileSdkHash = hash; }
    public String getVasForMobileSdkHash() { return vasForMobileSdkHash; }
    public void setVasForMobileSdkHash(String hash) { this.vasForMobileSdkHash = hash; }
    /**
     * Unlike PayU's class, which has a getter for each hash, this stub gives no way to read back
     * these six hashes. They can still be set, and they travel in the parcel.
     */
    public void setMerchantIbiboCodesHash(String hash) { this.merchantIbiboCodesHash = hash; }
    public void setStoredCardsHash(String hash) { this.storedCardsHash = hash; }
    public void setSaveCardHash(String hash) { this.saveCardHash = hash; }
    public void setDeleteCardHash(String hash) { this.deleteCardHash = hash; }
    public void setEditCardHash(String hash) { this.editCardHash = hash; }
    public void setCheckOfferStatusHash(String hash) { this.checkOfferStatusHash = hash; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentHash);
        dest.writeString(paymentRelatedDetailsForMobileSdkHash);
        dest.writeString(vasForMobileSdkHash);
        dest.writeString(merchantIbiboCodesHash);
        dest.writeString(storedCardsHash);
        dest.writeString(saveCardHash);
        dest.writeString(deleteCardHash);
        dest.writeString(editCardHash);
        dest.writeString(checkOfferStatusHash);
    }
}
