/*
 * Holds one user's profile, follow counts, level and subscription state as parsed from a JSON
 * object, with each JSON key bound to a field through @SerializedName. Callers read values through
 * getters and overwrite single values through setters. No method computes or validates anything,
 * so every value is whatever was last parsed or set. Three fields carry no @Expose and no key,
 * which sets them apart from the JSON-mapped state when Gson is limited to exposed fields. Because
 * the class is Serializable, a whole instance can also pass through Java object serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize. Serializing a UserData also serializes the lists it holds, which succeeds only if
 * their elements are serializable at runtime.
 */
public class UserData implements Serializable {

    @Expose
    @SerializedName("about")
    private String about;
    @Expose
    @SerializedName("isSubscribed")
    private boolean isSubscribed;
    @Expose
    @SerializedName("showCourses")
    private boolean showCourses;

    /**
     * hadSubscription and subscriptionEndTime have package-private access and no annotations. A
     * Gson built with excludeFieldsWithoutExposeAnnotation skips them in both directions, while a
     * default Gson matches them by their own field names. They can be set through the setters
     * further down.
     */
    boolean hadSubscription;

    String subscriptionEndTime;

    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("followingString")
    private String followingString;
    /**
     * The JSON key keeps the "is" prefix while the field drops it. Gson matches on the annotation
     * value, so the field can be renamed without changing the JSON it reads, but editing the key
     * string breaks the mapping.
     */
    @Expose
    @SerializedName("isMobileVerified")
    private boolean mobileVerified;
    @Expose
    @SerializedName("verified")
    private boolean verified;
    @Expose
    @SerializedName("isPasswordSet")
    private boolean passwordSet;
    @Expose
    @SerializedName("sImage")
    private String sImage;
    @Expose
    @SerializedName("institution")
    private String institution;
    @Expose
    @SerializedName("followers")
    private int followers;
    /**
     * isFirstTime is an int, not a boolean, so getIsFirstTime returns the raw number the JSON
     * carried; a missing key gives 0.
     */
    @Expose
    @SerializedName("isFirstTime")
    private int isFirstTime;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("isdCode")
    private String isdCode;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("levelString")
    private String levelString;
    @Expose
    @SerializedName("oImage")
    private String oImage;
    @Expose
    @SerializedName("coursesCreated")
    private int coursesCreated;
    @Expose
    @SerializedName("registeredDateTime")
    private String registeredDateTime;
    @Expose
    @SerializedName("followersString")
    private String followersString;
    @Expose
    @SerializedName("following")
    private int following;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isFollow")
    private boolean isFollow;
    @Expose
    @SerializedName("adDisabled")
    private boolean adDisabled;
    /**
     * level and levelNew (declared further down) are separate keys and separate fields, and
     * neither is derived from the other.
     */
    @Expose
    @SerializedName("level")
    private int level;
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("chatAllowed")
    private boolean chatAllowed;
    @Expose
    @SerializedName("isFollowing")
    private boolean isFollowing;

    /**
     * userUsedBundles shares the element type of activeSubscriptions but has no annotations. Under
     * an Expose-only Gson it is never read from or written to JSON, and it stays null until
     * setUserUsedBundles is called.
     */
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

    public String getEmail() {
        return email;
    }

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
     * getLevelNew reads a field declared later in the class; Java allows this because declaration
     * order does not limit access from methods.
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

    @Expose
    @SerializedName("levelNew")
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
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object. It is null when the JSON had no activeSubscriptions key or when null was
     * set.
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
    @Expose
    @SerializedName("activeSubscriptions")
    private List<ActiveSubscription> activeSubscriptions = null;

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }
}
