/*
 * Carries a Google account's name, user id, picture URL and email. The values are set once through
 * the constructor and can be serialized under the keys named by @SerializedName.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Google account details taken from a verified ID token, handed on to the social sign-in.
 */
public class GoogleUserDetails implements Serializable {
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("pictureUrl")
    @Expose
    private String pictureUrl;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * The constructor is the only way to set the fields, and there are no setters, so the values
     * are fixed after construction. All five parameters are Strings, so passing them in the wrong
     * order still compiles. Keep the order firstName, lastName, userId, pictureUrl, email.
     */
    public GoogleUserDetails(String firstName, String lastName, String userId, String pictureUrl, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userId = userId;
        this.pictureUrl = pictureUrl;
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getEmail() {
        return email;
    }
}
