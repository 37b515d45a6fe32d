/*
 * Carries the fields of a payment request as received in JSON: amount, customer contact details, a
 * transaction id, a hash and five udf values. It has no constructor or setters, so values arrive
 * only through reflection such as Gson's. It is Serializable so it can travel inside an Intent or
 * a Bundle.
 */
package com.valmerix.datamodels.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentData implements Serializable {
    /**
     * Held as a string; nothing here parses or validates the number.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * furl and surl are plain strings; no URL parsing happens here.
     */
    @Expose
    @SerializedName("furl")
    private String furl;
    /**
     * Stored and returned as received; this class neither computes nor checks it.
     */
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("productinfo")
    private String productinfo;
    @Expose
    @SerializedName("salt")
    private String salt;
    @Expose
    @SerializedName("surl")
    private String surl;
    @Expose
    @SerializedName("txnid")
    private String txnid;
    /**
     * The five udf fields pass through unchanged, and each is null when absent from the JSON.
     */
    @Expose
    @SerializedName("udf1")
    private String udf1;
    @Expose
    @SerializedName("udf2")
    private String udf2;
    @Expose
    @SerializedName("udf3")
    private String udf3;
    @Expose
    @SerializedName("udf4")
    private String udf4;
    @Expose
    @SerializedName("udf5")
    private String udf5;

    public String getAmount() {
        return this.amount;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFurl() {
        return this.furl;
    }

    public String getHash() {
        return this.hash;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getProductinfo() {
        return this.productinfo;
    }

    public String getSalt() {
        return this.salt;
    }

    public String getSurl() {
        return this.surl;
    }

    public String getTxnid() {
        return this.txnid;
    }

    public String getUdf1() {
        return this.udf1;
    }

    public String getUdf2() {
        return this.udf2;
    }

    public String getUdf3() {
        return this.udf3;
    }

    public String getUdf4() {
        return this.udf4;
    }

    public String getUdf5() {
        return this.udf5;
    }

    public String getUrl() {
        return this.url;
    }
}
