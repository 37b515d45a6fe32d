/*
 * Maps a payment order reply into ten text fields with getters only, so every value stays as
 * parsed. The fields cover the transaction and order ids, a key, the amount and currency, and the
 * merchant and customer details a checkout screen needs.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Razorpay order prepared by the server, with the checkout details.
 */
public class PaymentDataRazorPay implements Serializable {
    /**
     * transactionId and orderId come from separate keys and may differ.
     */
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * Read only through getRazorpayKey, and never changed after parsing.
     */
    @SerializedName("razorpayKey")
    @Expose
    private String razorpayKey;
    /**
     * Text, not a number. Any numeric conversion, such as to smaller currency units, falls to the
     * caller.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Key is sitelogo, lower case throughout, and must match the reply exactly.
     */
    @SerializedName("sitelogo")
    @Expose
    private String sitelogo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRazorpayKey() {
        return razorpayKey;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSitelogo() {
        return sitelogo;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
