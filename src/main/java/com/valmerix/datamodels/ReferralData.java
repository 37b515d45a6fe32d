/*
 * Carries the result of applying a referral or gift-subscription code, together with the resulting
 * prices, as read from JSON by Gson. The outer object holds bundle ids and name, a message, two
 * flags for whether each kind of code took effect, a list of plan entries and one nested price
 * block. The nested InfinityOfferPrice holds, for each of three periods (biyearly, yearly,
 * monthly), a price, an offer amount, a coupon discount, a total discount and a minimum pay
 * amount, plus e-money usage and final prices as strings. isPlanSelected is its only field with no
 * JSON annotations.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
 * shape; adding or removing members changes it and makes older serialized copies unreadable.
 */
public class ReferralData implements Serializable {

    @SerializedName("infinityOfferPrice")
    @Expose
    private InfinityOfferPrice infinityOfferPrice;
    /**
     * bundleIds is a single String, not a list, and any splitting into separate ids is up to the
     * caller.
     */
    @SerializedName("bundleIds")
    @Expose
    private String bundleIds;
    @SerializedName("bundleName")
    @Expose
    private String bundleName;
    /**
     * The JSON key is capitalised "Message", unlike the other keys here, so a lowercase "message"
     * in the payload is not mapped to this field.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Primitive booleans default to false, so a response that omits the key reads the same as one
     * saying the code was not applied.
     */
    @SerializedName("isCodeApplied")
    @Expose
    private boolean isCodeApplied;
    @SerializedName("isGiftSubCodeApplied")
    @Expose
    private boolean isGiftSubCodeApplied;
    /**
     * Unlike the other fields, this list is public, so callers can read or replace it directly as
     * well as through getSubsPaymentPlans; it stays null when the key is absent.
     */
    @SerializedName("subsPaymentPlans")
    @Expose
    public List<ViewMorePlansModel.Plans> subsPaymentPlans = null;

    public String getBundleIds() {
        return bundleIds;
    }

    public InfinityOfferPrice getInfinityOfferPrice() {
        return infinityOfferPrice;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCodeApplied() {
        return isCodeApplied;
    }

    public boolean isGiftSubCodeApplied() {
        return isGiftSubCodeApplied;
    }
    public List<ViewMorePlansModel.Plans> getSubsPaymentPlans() {
        return subsPaymentPlans;
    }

    /**
     * The only setter in the outer class; the other outer fields have getters only, apart from the
     * public subsPaymentPlans.
     */
    public void setInfinityOfferPrice(InfinityOfferPrice infinityOfferPrice) {
        this.infinityOfferPrice = infinityOfferPrice;
    }

    /**
     * Static and nested, so it needs no outer instance and Gson can build it on its own. It
     * implements Serializable too, because the outer class holds a reference to it and Java
     * serialization writes it along with its owner.
     */
    public static class InfinityOfferPrice implements Serializable {
        /**
         * Prices and discounts are doubles, so amounts carry binary floating-point rounding (0.1 +
         * 0.2 gives 0.30000000000000004), and a missing key leaves a value at 0.0.
         */
        @SerializedName("biyearlyprice")
        @Expose
        private double biyearlyprice;
        @SerializedName("biyearlyActualOfferAmount")
        @Expose
        private double biyearlyActualOfferAmount;
        @SerializedName("biyearlyCouponDiscount")
        @Expose
        private double biyearlyCouponDiscount;
        @SerializedName("biyearlyTotalDiscount")
        @Expose
        private double biyearlyTotalDiscount;
        /**
         * The three MinPayAmount fields have getters but no setters, so they keep whatever the
         * JSON supplied.
         */
        @SerializedName("biyearlyMinPayAmount")
        @Expose
        private double biyearlyMinPayAmount;
        @SerializedName("yearlyprice")
        @Expose
        private double yearlyprice;
        @SerializedName("yearlyActualOfferAmount")
        @Expose
        private double yearlyActualOfferAmount;
        @SerializedName("yearlyCouponDiscount")
        @Expose
        private double yearlyCouponDiscount;
        @SerializedName("yearlyTotalDiscount")
        @Expose
        private double yearlyTotalDiscount;
        @SerializedName("yearlyMinPayAmount")
        @Expose
        private double yearlyMinPayAmount;
        @SerializedName("monthlyprice")
        @Expose
        private double monthlyprice;
        @SerializedName("monthlyActualOfferAmount")
        @Expose
        private double monthlyActualOfferAmount;
        @SerializedName("monthlyCouponDiscount")
        @Expose
        private double monthlyCouponDiscount;
        @SerializedName("monthlyTotalDiscount")
        @Expose
        private double monthlyTotalDiscount;
        @SerializedName("monthlyMinPayAmount")
        @Expose
        private double monthlyMinPayAmount;

        /**
         * The e-money values are Strings rather than numbers, so they keep the server's formatting
         * and stay null when absent; arithmetic on them needs parsing first, which throws
         * NumberFormatException on non-numeric text.
         */
        @SerializedName("usedEmoneyBiYearly")
        @Expose
        private String usedEmoneyBiYearly;
        @SerializedName("finalBiYearlyPriceAfterUseEmoney")
        @Expose
        private String finalBiYearlyPriceAfterUseEmoney;
        @SerializedName("usedEmoneyYearly")
        @Expose
        private String usedEmoneyYearly;
        @SerializedName("finalYearlyPriceAfterUseEmoney")
        @Expose
        private String finalYearlyPriceAfterUseEmoney;
        @SerializedName("usedEmoneyMonthly")
        @Expose
        private String usedEmoneyMonthly;
        @SerializedName("finalMonthlyPriceAfterUseEmoney")
        @Expose
        private String finalMonthlyPriceAfterUseEmoney;


        private boolean isPlanSelected;
        public boolean isPlanSelected(){
            return isPlanSelected;
        }
        public void setPlanSelected(boolean val){
            this.isPlanSelected = val;
        }
        public void setYearlyprice(double yearlyprice) {
            this.yearlyprice = yearlyprice;
        }

        public String getUsedEmoneyBiYearly() {
            return usedEmoneyBiYearly;
        }

        public void setUsedEmoneyBiYearly(String usedEmoneyBiYearly) {
            this.usedEmoneyBiYearly = usedEmoneyBiYearly;
        }

        public String getFinalBiYearlyPriceAfterUseEmoney() {
            return finalBiYearlyPriceAfterUseEmoney;
        }

        public void setFinalBiYearlyPriceAfterUseEmoney(String finalBiYearlyPriceAfterUseEmoney) {
            this.finalBiYearlyPriceAfterUseEmoney = finalBiYearlyPriceAfterUseEmoney;
        }

        public String getUsedEmoneyYearly() {
            return usedEmoneyYearly;
        }

        public void setUsedEmoneyYearly(String usedEmoneyYearly) {
            this.usedEmoneyYearly = usedEmoneyYearly;
        }

        public String getFinalYearlyPriceAfterUseEmoney() {
            return finalYearlyPriceAfterUseEmoney;
        }

        public void setFinalYearlyPriceAfterUseEmoney(String finalYearlyPriceAfterUseEmoney) {
            this.finalYearlyPriceAfterUseEmoney = finalYearlyPriceAfterUseEmoney;
        }

        public String getUsedEmoneyMonthly() {
            return usedEmoneyMonthly;
        }

        public void setUsedEmoneyMonthly(String usedEmoneyMonthly) {
            this.usedEmoneyMonthly = usedEmoneyMonthly;
        }

        public String getFinalMonthlyPriceAfterUseEmoney() {
            return finalMonthlyPriceAfterUseEmoney;
        }

        public void setFinalMonthlyPriceAfterUseEmoney(String finalMonthlyPriceAfterUseEmoney) {
            this.finalMonthlyPriceAfterUseEmoney = finalMonthlyPriceAfterUseEmoney;
        }

        public void setYearlyActualOfferAmount(double yearlyActualOfferAmount) {
            this.yearlyActualOfferAmount = yearlyActualOfferAmount;
        }

        public void setYearlyCouponDiscount(double yearlyCouponDiscount) {
            this.yearlyCouponDiscount = yearlyCouponDiscount;
        }

        public void setYearlyTotalDiscount(double yearlyTotalDiscount) {
            this.yearlyTotalDiscount = yearlyTotalDiscount;
        }

        public void setMonthlyprice(double monthlyprice) {
            this.monthlyprice = monthlyprice;
        }

        public void setMonthlyActualOfferAmount(double monthlyActualOfferAmount) {
            this.monthlyActualOfferAmount = monthlyActualOfferAmount;
        }

        public void setMonthlyCouponDiscount(double monthlyCouponDiscount) {
            this.monthlyCouponDiscount = monthlyCouponDiscount;
        }

        public void setMonthlyTotalDiscount(double monthlyTotalDiscount) {
            this.monthlyTotalDiscount = monthlyTotalDiscount;
        }

        public double getBiyearlyprice() {
            return biyearlyprice;
        }

        public void setBiyearlyprice(double biyearlyprice) {
            this.biyearlyprice = biyearlyprice;
        }

        public double getBiyearlyActualOfferAmount() {
            return biyearlyActualOfferAmount;
        }

        /**
         * The parameter is spelled biYearly while the field is biyearly; the explicit
         * this-assignment still stores into biyearlyActualOfferAmount.
         */
        public void setBiyearlyActualOfferAmount(double biYearlyActualOfferAmount) {
            this.biyearlyActualOfferAmount = biYearlyActualOfferAmount;
        }

        public double getBiyearlyCouponDiscount() {
            return biyearlyCouponDiscount;
        }

        public void setBiyearlyCouponDiscount(double biYearlyCouponDiscount) {
            this.biyearlyCouponDiscount = biYearlyCouponDiscount;
        }

        public double getBiyearlyTotalDiscount() {
            return biyearlyTotalDiscount;
        }

        public void setBiyearlyTotalDiscount(double biYearlyTotalDiscount) {
            this.biyearlyTotalDiscount = biYearlyTotalDiscount;
        }

        public double getBiyearlyMinPayAmount() {
            return biyearlyMinPayAmount;
        }

        public double getYearlyprice() {
            return yearlyprice;
        }

        public double getYearlyActualOfferAmount() {
            return yearlyActualOfferAmount;
        }

        public double getYearlyCouponDiscount() {
            return yearlyCouponDiscount;
        }

        public double getYearlyTotalDiscount() {
            return yearlyTotalDiscount;
        }

        public double getYearlyMinPayAmount() {
            return yearlyMinPayAmount;
        }

        public double getMonthlyprice() {
            return monthlyprice;
        }

        public double getMonthlyActualOfferAmount() {
            return monthlyActualOfferAmount;
        }

        public double getMonthlyCouponDiscount() {
            return monthlyCouponDiscount;
        }

        public double getMonthlyTotalDiscount() {
            return monthlyTotalDiscount;
        }

        public double getMonthlyMinPayAmount() {
            return monthlyMinPayAmount;
        }
    }
}
