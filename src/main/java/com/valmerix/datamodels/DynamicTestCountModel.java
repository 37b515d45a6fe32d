/*
 * Wraps a single count read from the JSON key "dynamicTestCount".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicTestCountModel {

    /**
     * The field is a boxed Integer, so it stays null when the key is absent, and unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("dynamicTestCount")
    @Expose
    private Integer dynamicTestCount;
    public Integer getDynamicTestCount() {
        return dynamicTestCount;
    }

    public void setDynamicTestCount(Integer dynamicTestCount) {
        this.dynamicTestCount = dynamicTestCount;
    }

}
