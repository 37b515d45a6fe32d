/*
 * Models a JSON response that lists purchasable plans along with the applied referral code,
 * whether a code was applied, and the currency type. Each element of plansList is a Plans object
 * holding prices, discounts, display messages and flags for one plan. Each Plans object also has
 * two booleans with no JSON key, isPlanSelected and isApplyValmerixMoney, which callers set
 * through their setters. Values are stored as parsed or as set, and no method computes one amount
 * from another. Totals such as finalPriceAfterUseEmoney are whatever the response or a caller put
 * there.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewMorePlansModel {

    @Expose
    @SerializedName("plansList")
    private List<Plans> plansList = null;

    public List<Plans> getPlansList() {
        return plansList;
    }

    public void setPlansList(List<Plans> plansList) {
        this.plansList = plansList;
    }

    public String getAppliedReferralCode() {
        return appliedReferralCode;
    }

    public void setAppliedReferralCode(String appliedReferralCode) {
        this.appliedReferralCode = appliedReferralCode;
    }

    public Boolean getIsCodeApplied() {
        return isCodeApplied;
    }

    public void setIsCodeApplied(Boolean isCodeApplied) {
        this.isCodeApplied = isCodeApplied;
    }

    @Expose
    @SerializedName("appliedReferralCode")
    private String appliedReferralCode;

    /**
     * isCodeApplied is a boxed Boolean, so it stays null when the key is absent. Unboxing it in a
     * condition then throws NullPointerException; Boolean.TRUE.equals avoids that.
     */
    @Expose
    @SerializedName("isCodeApplied")
    private Boolean isCodeApplied;

    @Expose
    @SerializedName("currencyType")
    private String currencyType;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * Plans is a non-static inner class. Constructing one in Java code needs an enclosing
     * instance, as in model.new Plans(), and each such instance holds a reference to that model.
     */
    public class Plans {

        @Expose
        @SerializedName("plantype")
        private Integer plantype;
        /**
         * offer is typed Object, so Gson fills it with whatever JSON value arrives: a String, a
         * Double, a List, or a Map for an object. Callers must check the runtime type before
         * casting.
         */
        @Expose
        @SerializedName("offer")
        private Object offer;
        @Expose
        @SerializedName("message")
        private String message;
        /**
         * Prices and amounts are boxed Double, so any of them can be null. For example, if price
         * is null while showingprice is set, the price key was missing, and arithmetic on that
         * null throws when it is unboxed.
         */
        @Expose
        @SerializedName("showingprice")
        private Double showingprice;
        @Expose
        @SerializedName("price")
        private Double price;
        @Expose
        @SerializedName("isBestValue")
        private Boolean isBestValue;
        @Expose
        @SerializedName("sTypeMessage")
        private String sTypeMessage;
        @Expose
        @SerializedName("endDate")
        private String endDate;
        /**
         * disabled is an Integer, not a Boolean. The code here attaches no meaning to particular
         * values, so callers compare the number themselves and must allow for null.
         */
        @Expose
        @SerializedName("disabled")
        private Integer disabled;

        @Expose
        @SerializedName("isSelectedOption")
        private Boolean isSelectedOption;

        @Expose
        @SerializedName("messageLine2")
        private String messageLine2;
        @Expose
        @SerializedName("messageLine3")
        private String messageLine3;
        @Expose
        @SerializedName("minPayAmount")
        private Double minPayAmount;
        @Expose
        @SerializedName("perMonthAmount")
        private Double perMonthAmount;
        @Expose
        @SerializedName("totalDiscount")
        private Double totalDiscount;
        @Expose
        @SerializedName("couponDiscount")
        private Double couponDiscount;

        /**
         * usedEmoney and finalPriceAfterUseEmoney are Strings while the other amounts are Double.
         * They need parsing before any sum, and they are not recomputed when price or discounts
         * change.
         */
        @Expose
        @SerializedName("usedEmoney")
        private String usedEmoney;
        @Expose
        @SerializedName("finalPriceAfterUseEmoney")
        private String finalPriceAfterUseEmoney;

        public Double getActualOfferAmount() {
            return actualOfferAmount;
        }

        public void setActualOfferAmount(Double actualOfferAmount) {
            this.actualOfferAmount = actualOfferAmount;
        }

        /**
         * actualOfferAmount and lowestPayAmount come from keys separate from price, minPayAmount
         * and couponDiscount; nothing here derives one from the others.
         */
        @Expose
        @SerializedName("actualOfferAmount")
        private Double actualOfferAmount;

        @Expose
        @SerializedName("lowestPayAmount")
        private Double lowestPayAmount;

        private boolean isPlanSelected;

        private boolean isApplyValmerixMoney;

        @Expose
        @SerializedName("bottomButtonLeftSideText")
        private String bottomButtonLeftSideText;

        @Expose
        @SerializedName("bottomButtonRightSideText")
        private String bottomButtonRightSideText;

        public boolean isApplyValmerixMoney() {
            return isApplyValmerixMoney;
        }

        public void setApplyValmerixMoney(boolean applyValmerixMoney) {
            isApplyValmerixMoney = applyValmerixMoney;
        }

        public String getUsedEmoney() {
            return usedEmoney;
        }

        public void setUsedEmoney(String usedEmoney) {
            this.usedEmoney = usedEmoney;
        }

        public String getFinalPriceAfterUseEmoney() {
            return finalPriceAfterUseEmoney;
        }

        public void setFinalPriceAfterUseEmoney(String finalPriceAfterUseEmoney) {
            this.finalPriceAfterUseEmoney = finalPriceAfterUseEmoney;
        }

        public boolean isPlanSelected() {
            return isPlanSelected;
        }

        public void setPlanSelected(boolean planSelected) {
            isPlanSelected = planSelected;
        }

        public Integer getPlantype() {
            return plantype;
        }

        public void setPlantype(Integer plantype) {
            this.plantype = plantype;
        }

        public Object getOffer() {
            return offer;
        }

        public void setOffer(Object offer) {
            this.offer = offer;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Double getShowingprice() {
            return showingprice;
        }

        public void setShowingprice(Double showingprice) {
            this.showingprice = showingprice;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Boolean getIsBestValue() {
            return isBestValue;
        }

        public void setIsBestValue(Boolean isBestValue) {
            this.isBestValue = isBestValue;
        }

        public String getsTypeMessage() {
            return sTypeMessage;
        }

        public void setsTypeMessage(String sTypeMessage) {
            this.sTypeMessage = sTypeMessage;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Integer getDisabled() {
            return disabled;
        }

        public void setDisabled(Integer disabled) {
            this.disabled = disabled;
        }

        /**
         * getSelectedOption returns the boxed isSelectedOption, which is null when the key is
         * absent. It is separate from isPlanSelected, which has no JSON key.
         */
        public Boolean getSelectedOption() {
            return isSelectedOption;
        }

        public String getMessageLine2() {
            return messageLine2;
        }

        public void setMessageLine2(String messageLine2) {
            this.messageLine2 = messageLine2;
        }

        public String getMessageLine3() {
            return messageLine3;
        }

        public void setMessageLine3(String messageLine3) {
            this.messageLine3 = messageLine3;
        }

        public Double getLowestPayAmount() {
            return lowestPayAmount;
        }

        public void setLowestPayAmount(Double lowestPayAmount) {
            this.lowestPayAmount = lowestPayAmount;
        }

        public String getBottomButtonLeftSideText() {
            return bottomButtonLeftSideText;
        }

        public void setBottomButtonLeftSideText(String bottomButtonLeftSideText) {
            this.bottomButtonLeftSideText = bottomButtonLeftSideText;
        }

        public String getBottomButtonRightSideText() {
            return bottomButtonRightSideText;
        }

        public void setBottomButtonRightSideText(String bottomButtonRightSideText) {
            this.bottomButtonRightSideText = bottomButtonRightSideText;
        }

        public Double getMinPayAmount() {
            return minPayAmount;
        }

        public void setMinPayAmount(Double minPayAmount) {
            this.minPayAmount = minPayAmount;
        }

        public Double getPerMonthAmount() {
            return perMonthAmount;
        }

        public void setPerMonthAmount(Double perMonthAmount) {
            this.perMonthAmount = perMonthAmount;
        }

        public Double getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(Double totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public Double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(Double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }
    }
}
