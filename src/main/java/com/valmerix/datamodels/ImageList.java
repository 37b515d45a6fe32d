/*
 * Holds three image references (original, short and thumbnail) read from the capitalized keys
 * "OriginalImage", "ShortImage" and "ThumbnailImage".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageList implements Serializable {
    /**
     * Each field is null when its key is missing, and nothing here falls back from one reference
     * to another.
     */
    @Expose
    @SerializedName("OriginalImage")
    private String originalImage;
    @Expose
    @SerializedName("ShortImage")
    private String shortImage;
    @Expose
    @SerializedName("ThumbnailImage")
    private String thumbnailImage;

    public String getOriginalImage() {
        return originalImage;
    }

    public String getShortImage() {
        return shortImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public void setShortImage(String shortImage) {
        this.shortImage = shortImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
