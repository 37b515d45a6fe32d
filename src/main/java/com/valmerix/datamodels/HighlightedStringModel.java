/*
 * Groups the highlight ranges a user made on one piece of content, together with an id and a
 * creation time, as decoded from JSON.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlightedStringModel {
    @SerializedName("contentId")
    @Expose
    private Integer contentId;
    /**
     * A boxed Long that is null when "createdDateTime" is absent.
     */
    @SerializedName("createdDateTime")
    @Expose
    private Long createdDateTime;
    /**
     * The explicit null matches the default, so the list is null rather than empty when the key is
     * missing and must be checked before iterating.
     */
    @SerializedName("highLightedData")
    @Expose
    private List<HighLightedDatum> highLightedData = null;
    /**
     * id is a String, while contentId and userId are boxed Integers that may be null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getContentId() {
        return contentId;
    }

    public Long getCreatedDateTime() {
        return createdDateTime;
    }

    /**
     * Callers outside com.valmerix.datamodels cannot name the element type, since HighLightedDatum
     * is package-private.
     */
    public List<HighLightedDatum> getHighLightedData() {
        return highLightedData;
    }

    public String getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setCreatedDateTime(Long createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Stores the given list reference as it is.
     */
    public void setHighLightedData(List<HighLightedDatum> highLightedData) {
        this.highLightedData = highLightedData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
