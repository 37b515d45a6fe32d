/*
 * Maps one user with profile text and two follow flags. Only isFollow can change after parsing,
 * which lets a screen flip the follow state locally without a new reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user in the people lists and search, with the follow state between the two users.
 */
public class Person implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("institution")
    @Expose
    private String institution;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Key is levelNew. It holds whatever level text the reply carries under that name.
     */
    @SerializedName("levelNew")
    @Expose
    private String levelNew;
    /**
     * isFollow and isFollowing come from two keys and are independent. A missing key leaves false.
     */
    @SerializedName("isFollow")
    @Expose
    private boolean isFollow;
    @SerializedName("isFollowing")
    @Expose
    private boolean isFollowing;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDesignation() {
        return designation;
    }

    public String getInstitution() {
        return institution;
    }

    public String getCity() {
        return city;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Changes isFollow only, while isFollowing keeps its parsed value.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
