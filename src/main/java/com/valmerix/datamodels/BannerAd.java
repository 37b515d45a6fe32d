package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sales banner of the Learn tab and the feeds: its image and link, the ad type click counts are
 * kept under, the expiry time and the most clicks after which it is no longer shown.
 */
public class BannerAd implements Serializable {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("coupon")
    @Expose
    private String coupon;
    @SerializedName("expires")
    @Expose
    private String expires;
    @SerializedName("maxAdClick")
    @Expose
    private int maxAdClick;
    @SerializedName("saleType")
    @Expose
    private Integer saleType;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getDay() {
        return day;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getExpires() {
        return expires;
    }

    public int getMaxAdClick() {
        return maxAdClick;
    }

    public Integer getSaleType() {
        return saleType;
    }
}
