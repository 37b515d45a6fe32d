/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, com.payu.upisdk.bean.UpiConfig): one UPI payment's
 * settings - the gateway post data and its type (bankcode), the gateway URLs, merchant key and
 * transaction id, timeouts and flags - handed to the payment screen as a Parcelable (the merchant's
 * progress view stays behind, views don't parcel).
 */
package com.payu.upisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class UpiConfig implements Parcelable {
    private String payuPostData;
    private String paymentType;
    private String postUrl;
    private String webServiceUrl;
    private String merchantKey;
    private String transactionID;
    private String packageNameForSpecificApp;
    private Integer merchantResponseTimeout;
    private Integer gmsProviderUpdatedStatus;
    private Boolean phonePeUserCacheEnabled;
    private int disableIntentSeamlessFailure;
    private View progressDialogCustomView;

    public UpiConfig() {
    }

    protected UpiConfig(Parcel in) {
        payuPostData = in.readString();
        paymentType = in.readString();
        postUrl = in.readString();
        webServiceUrl = in.readString();
        merchantKey = in.readString();
        transactionID = in.readString();
        packageNameForSpecificApp = in.readString();
        merchantResponseTimeout = (Integer) in.readValue(Integer.class.getClassLoader());
        gmsProviderUpdatedStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        phonePeUserCacheEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        disableIntentSeamlessFailure = in.readInt();
    }

    public static final Creator<UpiConfig> CREATOR = new Creator<UpiConfig>() {
        @Override
        public UpiConfig createFromParcel(Parcel in) {
            return new UpiConfig(in);
        }

        @Override
        public UpiConfig[] newArray(int size) {
            return new UpiConfig[size];
        }
    };

    public String getPayuPostData() { return payuPostData; }
    public void setPayuPostData(String payuPostData) { this.payuPostData = payuPostData; }
    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public String getPostUrl() { return postUrl; }
    public void setPostUrl(String postUrl) { this.postUrl = postUrl; }
    public String getWebServiceUrl() { return webServiceUrl; }
    public void setWebServiceUrl(String webServiceUrl) { this.webServiceUrl = webServiceUrl; }
    public String getMerchantKey() { return merchantKey; }
    public void setMerchantKey(String merchantKey) { this.merchantKey = merchantKey; }
    public String getTransactionID() { return transactionID; }
    public void setTransactionID(String transactionID) { this.transactionID = transactionID; }
    public String getPackageNameForSpecificApp() { return packageNameForSpecificApp; }
    public void setPackageNameForSpecificApp(String packageName) { this.packageNameForSpecificApp = packageName; }
    public void setMerchantResponseTimeout(Integer merchantResponseTimeout) { this.merchantResponseTimeout = merchantResponseTimeout; }
    public void setGmsProviderUpdatedStatus(Integer gmsProviderUpdatedStatus) { this.gmsProviderUpdatedStatus = gmsProviderUpdatedStatus; }
    public Boolean isPhonePeUserCacheEnabled() { return phonePeUserCacheEnabled; }
    public void setPhonePeUserCacheEnabled(Boolean phonePeUserCacheEnabled) { this.phonePeUserCacheEnabled = phonePeUserCacheEnabled; }
    public void setDisableIntentSeamlessFailure(int disableIntentSeamlessFailure) { this.disableIntentSeamlessFailure = disableIntentSeamlessFailure; }
    public View getProgressDialogCustomView() { return progressDialogCustomView; }
    public void setProgressDialogCustomView(View progressDialogCustomView) { this.progressDialogCustomView = progressDialogCustomView; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payuPostData);
        dest.writeString(paymentType);
        dest.writeString(postUrl);
        dest.writeString(webServiceUrl);
        dest.writeString(merchantKey);
        dest.writeString(transactionID);
        dest.writeString(packageNameForSpecificApp);
        dest.writeValue(merchantResponseTimeout);
        dest.writeValue(gmsProviderUpdatedStatus);
        dest.writeValue(phonePeUserCacheEnabled);
        dest.writeInt(disableIntentSeamlessFailure);
    }
}
