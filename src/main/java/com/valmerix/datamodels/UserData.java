package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID declared, so Java computes one from the class
 * shape. Adding, removing or retyping a field changes it, and instances serialized before the
 * change then fail to deserialize. Both lists must hold Serializable elements, or writing the
 * object throws NotSerializableException.
 */
public class UserData implements Serializable {

    @a
    @c("about")
    private String about;
    @a
    @c("isSubscribed")
    private boolean isSubscribed;
    @a
    @c("showCourses")
    private boolean showCourses;

    boolean hadSubscription;

    /**
     * Package-private like hadSubscription. It is a String, so nothing here checks its format or
     * whether it is a valid time.
     */
    String subscriptionEndTime;

    @a
    @c("designation")
    private String designation;
    @a
    @c("phone")
    private String phone;
    @a
    @c("email")
    private String email;
    @a
    @c("followingString")
    private String followingString;
    @a
    @c("isMobileVerified")
    private boolean mobileVerified;
    @a
    @c("verified")
    private boolean verified;
    @a
    @c("isPasswordSet")
    private boolean passwordSet;
    @a
    @c("sImage")
    private String sImage;
    @a
    @c("institution")
    private String institution;
    @a
    @c("followers")
    private int followers;
    /**
     * Kept as an int although the name reads like a flag, so callers compare against numbers
     * rather than test true/false.
     */
    @a
    @c("isFirstTime")
    private int isFirstTime;
    @a
    @c("message")
    private String message;
    @a
    @c("city")
    private String city;
    @a
    @c("couponCode")
    private String couponCode;
    @a
    @c("status")
    private int status;
    @a
    @c("isdCode")
    private String isdCode;
    @a
    @c("token")
    private String token;
    @a
    @c("levelString")
    private String levelString;
    @a
    @c("oImage")
    private String oImage;
    @a
    @c("coursesCreated")
    private int coursesCreated;
    @a
    @c("registeredDateTime")
    private String registeredDateTime;
    @a
    @c("followersString")
    private String followersString;
    @a
    @c("following")
    private int following;
    @a
    @c("name")
    private String name;
    @a
    @c("isFollow")
    private boolean isFollow;
    @a
    @c("adDisabled")
    private boolean adDisabled;
    @a
    @c("level")
    private int level;
    /**
     * A long, not an int. Storing it in an int variable truncates values above 2147483647.
     */
    @a
    @c("userId")
    private long userId;
    @a
    @c("chatAllowed")
    private boolean chatAllowed;
    @a
    @c("isFollowing")
    private boolean isFollowing;

    private List<ActiveSubscription> userUsedBundles;

    public String getAbout() {
        return about;
    }

    public int getCoursesCreated() {
        return coursesCreated;
    }

    public int getIsFirstTime() {
        return isFirstTime;
    }

    public String getDesignation() {
        return designation;
    }

    /**
     * No setter exists for email, message, status, levelString, followingString, followersString
     * or verified in this class.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Counts and their display strings are held separately: setFollowing does not touch
     * followingString, and setFollowers does not touch followersString. A caller that changes one
     * must update the other itself.
     */
    public String getFollowingString() {
        return followingString;
    }

    public String getInstitution() {
        return institution;
    }

    public int getFollowers() {
        return followers;
    }

    public String getMessage() {
        return message;
    }

    public String getCity() {
        return city;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getStatus() {
        return status;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public String getToken() {
        return token;
    }

    public String getLevelString() {
        return levelString;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSImage() {
        return sImage;
    }

    public String getFollowersString() {
        return followersString;
    }

    public int getFollowing() {
        return following;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isAdDisabled() {
        return adDisabled;
    }

    public boolean isChatAllowed() {
        return chatAllowed;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Reads levelNew, which is declared further down. Field order in the class has no effect on
     * this.
     */
    public int getLevelNew() {
        return levelNew;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    @a
    @c("levelNew")
    private int levelNew;


    public void setAbout(String about) {
        this.about = about;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setShowCourses(boolean showCourses) {
        this.showCourses = showCourses;
    }

    public boolean isShowCourses() {
        return showCourses;
    }

    public void setCoursesCreated(int coursesCreated) {
        this.coursesCreated = coursesCreated;
    }

    public void setChatAllowed(boolean chatAllowed) {
        this.chatAllowed = chatAllowed;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setAdDisabled(boolean adDisabled) {
        this.adDisabled = adDisabled;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelNew(int levelNew) {
        this.levelNew = levelNew;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setHadSubscription(boolean hadSubscription) {
        this.hadSubscription = hadSubscription;
    }

    public boolean isHadSubscription() {
        return hadSubscription;
    }

    public String getSubscriptionEndTime() {
        return subscriptionEndTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOImage() {
        return oImage;
    }

    public void setOImage(String Oimage) {
        this.oImage = Oimage;
    }

    public void setSubscriptionEndTime(String subscriptionEndTime) {
        this.subscriptionEndTime = subscriptionEndTime;
    }

    public void setSImage(String sImage) {
        this.sImage = sImage;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object. It
     * may be null.
     */
    public List<ActiveSubscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public void setActiveSubscriptions(List<ActiveSubscription> activeSubscriptions) {
        this.activeSubscriptions = activeSubscriptions;
    }

    public List<ActiveSubscription> getUserUsedBundles() {
        return userUsedBundles;
    }

    public void setUserUsedBundles(List<ActiveSubscription> userUsedBundles) {
        this.userUsedBundles = userUsedBundles;
    }
    /**
     * Explicit null is the same as the default, so callers must null-check before iterating.
     */
    @a
    @c("activeSubscriptions")
    private List<ActiveSubscription> activeSubscriptions = null;

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }
}
