/*
 * Name and value pair, optionally tagged with a show flag and a type, mapped from JSON by Gson and
 * Serializable.
 */
package com.valmerix.datamodels.userInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Analysis implements Serializable {

    @SerializedName("AnalysisType")
    private String analysisType;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * A boxed Boolean, so it is null when the key is absent; callers that unbox it must handle
     * that case.
     */
    @Expose
    @SerializedName("show")
    private Boolean show;
    @Expose
    @SerializedName("Value")
    private String value;

    public Analysis(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public String getName() {
        return name;
    }

    public Boolean getShow() {
        return show;
    }

    public String getValue() {
        return value;
    }

}
