/*
 * Describes one coupon that Gson parses for the payment screen, read only through its getters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon offered on the payment screen: a percentage or a fixed amount off.
 */
public class Coupon implements Serializable {
    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    @SerializedName("couponDescription")
    @Expose
    private String couponDescription;
    /**
     * A double, so a fixed amount can carry cents. Whether it is used as an amount or as a
     * percentage depends on the flag below.
     */
    @SerializedName("fixedDiscountAmount")
    @Expose
    private double fixedDiscountAmount;
    /**
     * Text, not a boolean, so whatever the server sends is passed on as it is.
     */
    @SerializedName("showCurrencySymbol")
    @Expose
    private String showCurrencySymbol;
    /**
     * Filled from the JSON key "isDiscountPercentage" and read through isIsDiscountPercentage().
     * It is false when the key is missing.
     */
    @SerializedName("isDiscountPercentage")
    @Expose
    private boolean isDiscountPercentage;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public double getFixedDiscountAmount() {
        return fixedDiscountAmount;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public boolean isIsDiscountPercentage() {
        return isDiscountPercentage;
    }
}
