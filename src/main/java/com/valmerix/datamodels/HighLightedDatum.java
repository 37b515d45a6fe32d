/*
 * Describes one highlighted range by a start point and an end point, each given as a key, a text
 * index and an offset. Every field is a boxed or String value with a plain getter and setter, and
 * toString prints all six fields in a brace-wrapped form.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is package-private, so only code in com.valmerix.datamodels can name it.
 * HighlightedStringModel still returns a list of it publicly.
 */
class HighLightedDatum {
    /**
     * Start and end are stored independently, and nothing here checks that the start comes before
     * the end.
     */
    @SerializedName("endKey")
    @Expose
    private String endKey;
    /**
     * The boxed Integer fields stay null when their keys are absent, so unboxing, for example int
     * i = getEndOffset(), then throws NullPointerException.
     */
    @SerializedName("endOffset")
    @Expose
    private Integer endOffset;
    @SerializedName("endTextIndex")
    @Expose
    private Integer endTextIndex;
    @SerializedName("startKey")
    @Expose
    private String startKey;
    @SerializedName("startOffset")
    @Expose
    private Integer startOffset;
    @SerializedName("startTextIndex")
    @Expose
    private Integer startTextIndex;

    public String getEndKey() {
        return endKey;
    }

    public Integer getEndOffset() {
        return endOffset;
    }

    public Integer getEndTextIndex() {
        return endTextIndex;
    }

    public String getStartKey() {
        return startKey;
    }

    public Integer getStartOffset() {
        return startOffset;
    }

    public Integer getStartTextIndex() {
        return startTextIndex;
    }

    public void setEndKey(String endKey) {
        this.endKey = endKey;
    }

    public void setEndOffset(Integer endOffset) {
        this.endOffset = endOffset;
    }

    public void setEndTextIndex(Integer endTextIndex) {
        this.endTextIndex = endTextIndex;
    }

    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }

    public void setStartOffset(Integer startOffset) {
        this.startOffset = startOffset;
    }

    public void setStartTextIndex(Integer startTextIndex) {
        this.startTextIndex = startTextIndex;
    }

    /**
     * Builds a fixed-format string such as {endKey='k', endOffset=3, endTextIndex=1, startKey='k',
     * startOffset=0, startTextIndex=1}, and null fields print as null.
     */
    @Override
    public String toString() {
        return "{" +
                "endKey='" + endKey + '\'' +
                ", endOffset=" + endOffset +
                ", endTextIndex=" + endTextIndex +
                ", startKey='" + startKey + '\'' +
                ", startOffset=" + startOffset +
                ", startTextIndex=" + startTextIndex +
                '}';
    }
}
