/*
 * Wraps one boolean read by Gson from "isDynamicTestButtonShow"; a response without that key
 * leaves it false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowDynamicTest {
    @SerializedName("isDynamicTestButtonShow")
    @Expose
    private boolean isDynamicTestButtonShow;

    public boolean isIsDynamicTestButtonShow() {
        return isDynamicTestButtonShow;
    }

    public void setIsDynamicTestButtonShow(boolean isDynamicTestButtonShow) {
        this.isDynamicTestButtonShow = isDynamicTestButtonShow;
    }

}
