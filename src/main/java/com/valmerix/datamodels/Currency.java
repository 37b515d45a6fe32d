/*
 * Read-only currency entry parsed by Gson, with short and full names and the amount.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A currency the price can be paid in, with the amount in it.
 */
public class Currency implements Serializable {
    @SerializedName("currencyShortName")
    @Expose
    private String currencyShortName;
    @SerializedName("currencyFullName")
    @Expose
    private String currencyFullName;
    /**
     * The amount is kept as the text the reply sent, not as a number, so any arithmetic or
     * comparison needs it parsed first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public String getCurrencyFullName() {
        return currencyFullName;
    }

    public String getAmount() {
        return amount;
    }
}
