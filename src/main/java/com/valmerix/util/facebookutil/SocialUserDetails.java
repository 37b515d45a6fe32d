/*
 * Plain holder with a getter and a setter for each field and no checks of its own.
 * FacebookLoginHelper.toDetails sets every field, using empty strings for profile values that
 * Facebook did not return.
 */
package com.valmerix.util.facebookutil;

/**
 * The Facebook profile a sign-in hands to the app's social-login request: ids, name, e-mail,
 * birthday, gender, picture, the access token and the token for business.
 */
public class SocialUserDetails {
    /**
     * The value of the Graph "id" field.
     */
    private String id;
    /**
     * first_name and last_name keep the Graph field names, and their accessors follow those names.
     */
    private String first_name;
    private String last_name;
    private String email;
    private String birthday;
    private String gender;
    /**
     * URL of the large profile picture, or empty when the Graph answer had none.
     */
    private String picture;
    /**
     * The access token from the login result, not a Graph field.
     */
    private String accessToken;
    /**
     * The Graph token_for_business value.
     */
    private String businessToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }
}
