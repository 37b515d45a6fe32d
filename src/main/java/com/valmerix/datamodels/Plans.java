/*
 * Holds one plan's pricing and display data as parsed from JSON by Gson, with each key mapped
 * through @SerializedName to a field of the same name, plus one local selection flag. Amounts are
 * boxed Double, Integer and Boolean, so a key missing from the JSON leaves the field null, and a
 * caller that unboxes it into a double, int or boolean gets a NullPointerException. The class does
 * no computing: each method returns or replaces one field.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plans {

    /**
     * Boxed Double rather than double, so an absent key stays null and can be told apart from a
     * real 0.0; the same holds for the other Double amounts below.
     */
    @SerializedName("actualOfferAmount")
    @Expose
    private Double actualOfferAmount;
    @SerializedName("bottomButtonLeftSideText")
    @Expose
    private String bottomButtonLeftSideText;
    @SerializedName("bottomButtonRightSideText")
    @Expose
    private String bottomButtonRightSideText;
    @SerializedName("couponDiscount")
    @Expose
    private Double couponDiscount;
    /**
     * Kept as an Integer exactly as sent rather than as a boolean; no method here interprets which
     * numbers mean disabled.
     */
    @SerializedName("disabled")
    @Expose
    private Integer disabled;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Stored as a String, unlike the Double amounts around it, so a caller must parse it before
     * doing any arithmetic with it.
     */
    @SerializedName("finalPriceAfterUseEmoney")
    @Expose
    private String finalPriceAfterUseEmoney;
    /**
     * Read through getBestValue, not isBestValue, and returned boxed, so the result is null when
     * the key was absent.
     */
    @SerializedName("isBestValue")
    @Expose
    private Boolean isBestValue;
    @SerializedName("lowestPayAmount")
    @Expose
    private Double lowestPayAmount;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("messageLine2")
    @Expose
    private String messageLine2;
    @SerializedName("messageLine3")
    @Expose
    private String messageLine3;
    @SerializedName("minPayAmount")
    @Expose
    private Double minPayAmount;
    /**
     * Kept as a String, but getOffer returns it typed as Object while setOffer takes a String, so
     * a caller wanting the text casts the result.
     */
    @SerializedName("offer")
    @Expose
    private String offer;
    @SerializedName("perMonthAmount")
    @Expose
    private Double perMonthAmount;
    /**
     * The JSON key is all lower case, "plantype". Gson matches keys case-sensitively, so the
     * annotation must keep that exact spelling even if the field is renamed.
     */
    @SerializedName("plantype")
    @Expose
    private Integer plantype;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("showingprice")
    @Expose
    private Double showingprice;
    @SerializedName("totalDiscount")
    @Expose
    private Double totalDiscount;
    /**
     * Like finalPriceAfterUseEmoney, this is a String, so it needs parsing before it is compared
     * or added to a Double amount.
     */
    @SerializedName("usedEmoney")
    @Expose
    private String usedEmoney;

    /**
     * The getter and setter keep the lower-case s as getsTypeMessage and setsTypeMessage, matching
     * the key "sTypeMessage".
     */
    @SerializedName("sTypeMessage")
    @Expose
    private String sTypeMessage;

    private boolean isPlanSelected;

    public Double getActualOfferAmount() {
        return actualOfferAmount;
    }

    /**
     * Returns null rather than false when isBestValue was missing from the JSON; testing with
     * Boolean.TRUE.equals on the result avoids an unboxing NullPointerException.
     */
    public Boolean getBestValue() {
        return isBestValue;
    }

    public void setActualOfferAmount(Double actualOfferAmount) {
        this.actualOfferAmount = actualOfferAmount;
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

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Integer getDisabled() {
        return disabled;
    }

    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFinalPriceAfterUseEmoney() {
        return finalPriceAfterUseEmoney;
    }

    public void setFinalPriceAfterUseEmoney(String finalPriceAfterUseEmoney) {
        this.finalPriceAfterUseEmoney = finalPriceAfterUseEmoney;
    }

    public Double getLowestPayAmount() {
        return lowestPayAmount;
    }

    public void setLowestPayAmount(Double lowestPayAmount) {
        this.lowestPayAmount = lowestPayAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public Double getMinPayAmount() {
        return minPayAmount;
    }

    public void setMinPayAmount(Double minPayAmount) {
        this.minPayAmount = minPayAmount;
    }

    public Object getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public Double getPerMonthAmount() {
        return perMonthAmount;
    }

    public void setPerMonthAmount(Double perMonthAmount) {
        this.perMonthAmount = perMonthAmount;
    }

    public Integer getPlantype() {
        return plantype;
    }

    public void setPlantype(Integer plantype) {
        this.plantype = plantype;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getShowingprice() {
        return showingprice;
    }

    public void setShowingprice(Double showingprice) {
        this.showingprice = showingprice;
    }

    public Double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getUsedEmoney() {
        return usedEmoney;
    }

    public void setUsedEmoney(String usedEmoney) {
        this.usedEmoney = usedEmoney;
    }

    public String getsTypeMessage() {
        return sTypeMessage;
    }

    public void setsTypeMessage(String sTypeMessage) {
        this.sTypeMessage = sTypeMessage;
    }

    /**
     * A primitive boolean, so it is false for every newly built or parsed Plans until
     * setPlanSelected(true) is called.
     */
    public boolean isPlanSelected() {
        return isPlanSelected;
    }

    public void setPlanSelected(boolean planSelected) {
        isPlanSelected = planSelected;
    }
}
