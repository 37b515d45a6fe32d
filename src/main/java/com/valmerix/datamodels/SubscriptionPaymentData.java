/*
 * Holds a subscription and pricing payload that Gson fills from the JSON keys named in each
 * @SerializedName, and carries it between Android components as a Parcelable. The Parcel
 * constructor reads every field in exactly the sequence writeToParcel writes it, so the two
 * methods together define one byte layout and must always be edited together. Near the end, that
 * sequence follows neither the declaration order nor the JSON order. Three nested Parcelable types
 * are embedded through typed lists or writeParcelable and keep the same paired read/write rule:
 * FAQ question/answer pairs, one nullable Integer per payment-method key, and per-bundle course
 * groups. The nested types use presence bytes so that null boxed values survive the round trip.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come from two places: Gson, which sets fields by reflection and so also fills fields
 * that have no setter, or CREATOR through the Parcel constructor. Collection and object getters
 * return the stored reference itself, so a caller that edits a returned list changes this instance
 * for every other holder too.
 */
public class SubscriptionPaymentData implements Parcelable {

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds the object, for example
     * from an Intent extra or through readParcelable. Renaming it, making it non-static or
     * removing it makes unparceling fail at runtime, not at compile time.
     */
    public static final Creator<SubscriptionPaymentData> CREATOR = new Creator<SubscriptionPaymentData>() {
        @Override
        public SubscriptionPaymentData createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the parcel position to be at the
            // first byte this object's writeToParcel produced.
            return new SubscriptionPaymentData(in);
        }

        @Override
        public SubscriptionPaymentData[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // the slots itself.
            return new SubscriptionPaymentData[size];
        }
    };

    @Expose
    @SerializedName("CatId")
    private int catId;
    @Expose
    @SerializedName("CatName")
    private String catName;
    @Expose
    @SerializedName("CourseId")
    private int courseId;

    /**
     * The plain amount and the ShowingAmount for each plan length (month, year, biYearly) are
     * separate values from the JSON. Nothing in this class derives one from another, so changing
     * one never updates its partner.
     */
    @Expose
    @SerializedName("OneMonthAmount")
    private double oneMonthAmount;

    @Expose
    @SerializedName("OneYearAmount")
    private double oneYearAmount;

    @Expose
    @SerializedName("BiYearlySubscriptionAmount")
    private double biYearlySubscriptionAmount;

    @Expose
    @SerializedName("OneMonthShowingAmount")
    private double oneMonthShowingAmount;

    @Expose
    @SerializedName("OneYearShowingAmount")
    private double oneYearShowingAmount;

    @Expose
    @SerializedName("BiYearlySubscriptionShowingAmount")
    private double biYearlySubscriptionShowingAmount;

    /**
     * Has a getter but no setter, so after construction the flag only changes through Gson or the
     * Parcel constructor. In the parcel it travels as a single byte.
     */
    @Expose
    @SerializedName("IsAlreadySubscribed")
    private boolean isAlreadySubscribed;

    @Expose
    @SerializedName("SubscriptionEndDate")
    private String subscriptionEndDate;

    @Expose
    @SerializedName("OfferMessage")
    private String offerMessage;

    @Expose
    @SerializedName("IsShowTimer")
    private boolean isShowTimer;

    /**
     * Stored as a double, so a fractional second such as 12.5 survives both the JSON mapping and
     * writeDouble unchanged; callers that count down in whole seconds have to round it themselves.
     */
    @Expose
    @SerializedName("remainingSeconds")
    private double remainingSeconds;

    /**
     * The JSON key spelling and the field spelling differ on purpose in this mapping; only the key
     * has to match the payload.
     */
    @Expose
    @SerializedName("JoindInLastOneHour")
    private int joinedInLastOneHour;

    @Expose
    @SerializedName("SubscriptionDiscountMoney")
    private double subscriptionDiscountMoney;

    @Expose
    @SerializedName("SubscriptionEarningMoney")
    private double subscriptionEarningMoney;

    @Expose
    @SerializedName("ReferralCode")
    private String referralCode;

    /**
     * Fed by the JSON key whatWillYouGet. The separate list whatWillYouGet_New comes from its own
     * key; both are string lists and go through writeStringList and createStringArrayList.
     */
    @Expose
    @SerializedName("whatWillYouGet")
    private ArrayList<String> whatYouGet;

    /**
     * The e-money totals and final prices are kept as Strings, not numbers. Callers must parse
     * them before doing arithmetic, and a missing key gives null rather than 0.
     */
    @Expose
    @SerializedName("totalEmoney")
    private String totalEmoney;

    @Expose
    @SerializedName("usedEmoneyBiYearly")
    private String usedEmoneyBiYearly;

    @Expose
    @SerializedName("usedEmoneyMonthly")
    private String usedEmoneyMonthly;

    @Expose
    @SerializedName("usedEmoneyYearly")
    private String usedEmoneyYearly;

    @Expose
    @SerializedName("finalBiYearlyPriceAfterUseEmoney")
    private String finalBiYearlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("finalMonthlyPriceAfterUseEmoney")
    private String finalMonthlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("finalYearlyPriceAfterUseEmoney")
    private String finalYearlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("inviteAmount")
    private String inviteAmount;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("whatsappNumber")
    private String whatsAppNumber;

    @Expose
    @SerializedName("monthlyOffer")
    private String monthlyOffer;

    @Expose
    @SerializedName("yearlyOffer")
    private String yearlyOffer;

    @Expose
    @SerializedName("biyearlyOffer")
    private String biyearlyOffer;

    @Expose
    @SerializedName("monthlySTypeMessage")
    private String monthlySTypeMessage;

    @Expose
    @SerializedName("yearlySTypeMessage")
    private String yearlySTypeMessage;

    @Expose
    @SerializedName("biyearlySTypeMessage")
    private String biyearlySTypeMessage;

    @Expose
    @SerializedName("monthlyMessage")
    private String monthlyMessage;

    @Expose
    @SerializedName("yearlyMessage")
    private String yearlyMessage;

    @Expose
    @SerializedName("biyearlyMessage")
    private String biyearlyMessage;

    @Expose
    @SerializedName("biyearlyMessageLine2")
    private String biyearlyMessageLine2;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    @Expose
    @SerializedName("showCurrencyType")
    private String showCurrencyType;

    /**
     * Currency type and symbol are only stored and passed along; no amount field here is formatted
     * with them.
     */
    @Expose
    @SerializedName("showCurrencySymbol")
    private String showCurrencySymbol;

    @Expose
    @SerializedName("monthlyEndDate")
    private String monthlyEndDate;

    @Expose
    @SerializedName("yearlyEndDate")
    private String yearlyEndDate;

    @Expose
    @SerializedName("biYearlyEndDate")
    private String biYearlyEndDate;

    /**
     * Has a setter and no format check, so any string, null included, is stored and parcelled as
     * given.
     */
    @Expose
    @SerializedName("cacheDate")
    private String cacheDate;

    @Expose
    @SerializedName("bundletitle")
    private String bundleTitle;

    @Expose
    @SerializedName("bundleiconpath")
    private String bundleIconPath;

    @Expose
    @SerializedName("bundleId")
    private String bundleId;

    /**
     * These three bundle flags are primitives; a missing key reads as false, and in the parcel
     * each one becomes one byte written right after bundleId.
     */
    @Expose
    @SerializedName("IsCourseOnlybundle")
    private boolean isCourseOnlyBundle;

    @Expose
    @SerializedName("Ishasbundle")
    private boolean isHasBundle;

    @Expose
    @SerializedName("IsInfinitybundle")
    private boolean isInfinityBundle;

    /**
     * Parcelled as a typed list through BundleFAQ.CREATOR. A null list round-trips as null, which
     * lets readers tell a missing key apart from an empty JSON array.
     */
    @Expose
    @SerializedName("bundleFAQList")
    private ArrayList<BundleFAQ> bundleFAQList;

    /**
     * The per-plan disabled markers are ints, not booleans, so any value the JSON sends, not just
     * 0 and 1, survives Gson and the parcel unchanged.
     */
    @Expose
    @SerializedName("monthlyDisabled")
    private int monthlyDisabled;

    @Expose
    @SerializedName("yearlyDisabled")
    private int yearlyDisabled;

    @Expose
    @SerializedName("biyearlyDisabled")
    private int biyearlyDisabled;

    /**
     * Per-month amounts arrive from the JSON as ready values; they are not computed from the total
     * amounts above.
     */
    @Expose
    @SerializedName("monthlyPerMonthAmount")
    private double monthlyPerMonthAmount;

    @Expose
    @SerializedName("yearlyPerMonthAmount")
    private double yearlyPerMonthAmount;

    @Expose
    @SerializedName("biyearlyPerMonthAmount")
    private double biyearlyPerMonthAmount;

    /**
     * May be null when the key is absent. writeParcelable and readParcelable both accept null, so
     * no guard is needed around it.
     */
    @Expose
    @SerializedName("defaultPaymentGateway")
    private DefaultPaymentGateway defaultPaymentGateway;

    @Expose
    @SerializedName("whatWillYouGet_New")
    private ArrayList<String> whatWillYouGet_New;

    @Expose
    @SerializedName("ishasBlanketBundle")
    private boolean ishasBlanketBundle;

    @Expose
    @SerializedName("totalCoursesCount")
    private int totalCoursesCount;

    /**
     * Declared before the course lists, but written to the parcel last, with writeSerializable,
     * after the three lists.
     */
    @Expose
    @SerializedName("subscriptionHistory")
    private SubscriptionHistory subscriptionHistory;

    /**
     * The two Course lists and the Package list are parcelled with writeList/readArrayList. The
     * read side returns a raw list, so the element type is not checked when it is assigned to
     * these fields.
     */
    @Expose
    @SerializedName("bundlecourses")
    private ArrayList<Course> bundleCourses;

    @Expose
    @SerializedName("CatCourseElasticList")
    private ArrayList<Course> catCourseElasticList;

    @Expose
    @SerializedName("bundleList")
    private ArrayList<Package> bundleList;

    /**
     * Stays null when the JSON has no bundleWiseCoursesList key; an empty JSON array gives an
     * empty list instead. In the parcel this list sits between whatWillYouGet_New and
     * ishasBlanketBundle.
     */
    @Expose
    @SerializedName("bundleWiseCoursesList")
    private List<BundleWiseCourses> bundleWiseCoursesList = null;

    public int getCatId() {
        return catId;
    }

    /**
     * Only some fields have setters; every other field changes only through Gson or the Parcel
     * constructor.
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public double getOneMonthAmount() {
        return oneMonthAmount;
    }

    public void setOneMonthAmount(double oneMonthAmount) {
        this.oneMonthAmount = oneMonthAmount;
    }

    public double getOneYearAmount() {
        return oneYearAmount;
    }

    public void setOneYearAmount(double oneYearAmount) {
        this.oneYearAmount = oneYearAmount;
    }

    public double getBiYearlySubscriptionAmount() {
        return biYearlySubscriptionAmount;
    }

    public void setBiYearlySubscriptionAmount(double biYearlySubscriptionAmount) {
        this.biYearlySubscriptionAmount = biYearlySubscriptionAmount;
    }

    public double getOneMonthShowingAmount() {
        return oneMonthShowingAmount;
    }

    public void setOneMonthShowingAmount(double oneMonthShowingAmount) {
        this.oneMonthShowingAmount = oneMonthShowingAmount;
    }

    public double getOneYearShowingAmount() {
        return oneYearShowingAmount;
    }

    public void setOneYearShowingAmount(double oneYearShowingAmount) {
        this.oneYearShowingAmount = oneYearShowingAmount;
    }

    public double getBiYearlySubscriptionShowingAmount() {
        return biYearlySubscriptionShowingAmount;
    }

    public void setBiYearlySubscriptionShowingAmount(double biYearlySubscriptionShowingAmount) {
        this.biYearlySubscriptionShowingAmount = biYearlySubscriptionShowingAmount;
    }

    /**
     * Follows the boolean-getter naming of the field itself, so the getter and the field share one
     * name.
     */
    public boolean isAlreadySubscribed() {
        return isAlreadySubscribed;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public String getOfferMessage() {
        return offerMessage;
    }

    public boolean isShowTimer() {
        return isShowTimer;
    }

    public double getRemainingSeconds() {
        return remainingSeconds;
    }

    public int getJoinedInLastOneHour() {
        return joinedInLastOneHour;
    }

    public double getSubscriptionDiscountMoney() {
        return subscriptionDiscountMoney;
    }

    public double getSubscriptionEarningMoney() {
        return subscriptionEarningMoney;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public String getUsedEmoneyBiYearly() {
        return usedEmoneyBiYearly;
    }

    public String getUsedEmoneyMonthly() {
        return usedEmoneyMonthly;
    }

    public String getUsedEmoneyYearly() {
        return usedEmoneyYearly;
    }

    public String getFinalBiYearlyPriceAfterUseEmoney() {
        return finalBiYearlyPriceAfterUseEmoney;
    }

    public String getFinalMonthlyPriceAfterUseEmoney() {
        return finalMonthlyPriceAfterUseEmoney;
    }

    public String getFinalYearlyPriceAfterUseEmoney() {
        return finalYearlyPriceAfterUseEmoney;
    }

    public String getInviteAmount() {
        return inviteAmount;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public String getMonthlyOffer() {
        return monthlyOffer;
    }

    public String getYearlyOffer() {
        return yearlyOffer;
    }

    public String getBiyearlyOffer() {
        return biyearlyOffer;
    }

    public String getMonthlySTypeMessage() {
        return monthlySTypeMessage;
    }

    public String getYearlySTypeMessage() {
        return yearlySTypeMessage;
    }

    public String getBiyearlySTypeMessage() {
        return biyearlySTypeMessage;
    }

    public String getMonthlyMessage() {
        return monthlyMessage;
    }

    public String getYearlyMessage() {
        return yearlyMessage;
    }

    public String getBiyearlyMessage() {
        return biyearlyMessage;
    }

    public String getBiyearlyMessageLine2() {
        return biyearlyMessageLine2;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShowCurrencyType() {
        return showCurrencyType;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public String getMonthlyEndDate() {
        return monthlyEndDate;
    }

    public String getYearlyEndDate() {
        return yearlyEndDate;
    }

    public String getBiYearlyEndDate() {
        return biYearlyEndDate;
    }

    public String getCacheDate() {
        return cacheDate;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleIconPath() {
        return bundleIconPath;
    }

    public String getBundleId() {
        return bundleId;
    }

    public boolean isCourseOnlyBundle() {
        return isCourseOnlyBundle;
    }

    public boolean isHasBundle() {
        return isHasBundle;
    }

    public boolean isInfinityBundle() {
        return isInfinityBundle;
    }

    /**
     * Returns the live list, or null when the key was absent; callers iterating it should check
     * for null first.
     */
    public ArrayList<BundleFAQ> getBundleFAQList() {
        return bundleFAQList;
    }

    public int getMonthlyDisabled() {
        return monthlyDisabled;
    }

    public int getYearlyDisabled() {
        return yearlyDisabled;
    }

    public int getBiyearlyDisabled() {
        return biyearlyDisabled;
    }

    public double getMonthlyPerMonthAmount() {
        return monthlyPerMonthAmount;
    }

    public double getYearlyPerMonthAmount() {
        return yearlyPerMonthAmount;
    }

    public double getBiyearlyPerMonthAmount() {
        return biyearlyPerMonthAmount;
    }

    /**
     * Null when the JSON had no defaultPaymentGateway object or the parcel carried a null.
     */
    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    public ArrayList<String> getWhatWillYouGet_New() {
        return whatWillYouGet_New;
    }

    public boolean isIshasBlanketBundle() {
        return ishasBlanketBundle;
    }

    public int getTotalCoursesCount() {
        return totalCoursesCount;
    }

    public SubscriptionHistory getSubscriptionHistory() {
        return subscriptionHistory;
    }

    public ArrayList<Course> getBundleCourses() {
        return bundleCourses;
    }

    /**
     * Returns the stored List, which may be null; an empty list means the key was present with no
     * entries.
     */
    public List<BundleWiseCourses> getBundleWiseCoursesList() {
        return bundleWiseCoursesList;
    }

    public ArrayList<String> getWhatYouGet() {
        return whatYouGet;
    }

    public ArrayList<Package> getBundleList() {
        return bundleList;
    }

    public ArrayList<Course> getCatCourseElasticList() {
        return catCourseElasticList;
    }

    /**
     * Replaces the list reference outright, without copying; later edits to the argument list show
     * up here.
     */
    public void setCatCourseElasticList(ArrayList<Course> catCourseElasticList) {
        this.catCourseElasticList = catCourseElasticList;
    }

    public void setBiYearlyEndDate(String biYearlyEndDate) {
        this.biYearlyEndDate = biYearlyEndDate;
    }

    /**
     * Accepts null; writeToParcel then writes a null Parcelable marker and the reader gets null
     * back.
     */
    public void setDefaultPaymentGateway(DefaultPaymentGateway defaultPaymentGateway) {
        this.defaultPaymentGateway = defaultPaymentGateway;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    public void setMonthlyEndDate(String monthlyEndDate) {
        this.monthlyEndDate = monthlyEndDate;
    }

    public void setYearlyEndDate(String yearlyEndDate) {
        this.yearlyEndDate = yearlyEndDate;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Each read consumes bytes from the parcel's current position, so the reads must mirror
     * writeToParcel one for one. A missing, extra or reordered read shifts every later field,
     * which produces wrong values or an exception partway through.
     */
    protected SubscriptionPaymentData(Parcel in) {
        this.catId = in.readInt();
        this.catName = in.readString();
        this.courseId = in.readInt();
        this.oneMonthAmount = in.readDouble();
        this.oneYearAmount = in.readDouble();
        this.biYearlySubscriptionAmount = in.readDouble();
        this.oneMonthShowingAmount = in.readDouble();
        this.oneYearShowingAmount = in.readDouble();
        this.biYearlySubscriptionShowingAmount = in.readDouble();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true and 0 for
        // false.
        this.isAlreadySubscribed = in.readByte() != (byte) 0;
        // readString gives null back when null was written, so missing JSON strings stay null
        // across the parcel.
        this.subscriptionEndDate = in.readString();
        this.offerMessage = in.readString();
        this.isShowTimer = in.readByte() != (byte) 0;
        this.remainingSeconds = in.readDouble();
        this.joinedInLastOneHour = in.readInt();
        this.subscriptionDiscountMoney = in.readDouble();
        this.subscriptionEarningMoney = in.readDouble();
        this.referralCode = in.readString();
        // createStringArrayList returns null when writeStringList was given null, keeping a null
        // list distinct from an empty one.
        this.whatYouGet = in.createStringArrayList();
        this.totalEmoney = in.readString();
        this.usedEmoneyBiYearly = in.readString();
        this.usedEmoneyMonthly = in.readString();
        this.usedEmoneyYearly = in.readString();
        this.finalBiYearlyPriceAfterUseEmoney = in.readString();
        this.finalMonthlyPriceAfterUseEmoney = in.readString();
        this.finalYearlyPriceAfterUseEmoney = in.readString();
        this.inviteAmount = in.readString();
        this.contactNumber = in.readString();
        this.whatsAppNumber = in.readString();
        this.monthlyOffer = in.readString();
        this.yearlyOffer = in.readString();
        this.biyearlyOffer = in.readString();
        this.monthlySTypeMessage = in.readString();
        this.yearlySTypeMessage = in.readString();
        this.biyearlySTypeMessage = in.readString();
        this.monthlyMessage = in.readString();
        this.yearlyMessage = in.readString();
        this.biyearlyMessage = in.readString();
        this.biyearlyMessageLine2 = in.readString();
        this.videoUrl = in.readString();
        this.showCurrencyType = in.readString();
        this.showCurrencySymbol = in.readString();
        this.monthlyEndDate = in.readString();
        this.yearlyEndDate = in.readString();
        this.biYearlyEndDate = in.readString();
        this.cacheDate = in.readString();
        this.bundleTitle = in.readString();
        this.bundleIconPath = in.readString();
        this.bundleId = in.readString();
        this.isCourseOnlyBundle = in.readByte() != (byte) 0;
        this.isHasBundle =  in.readByte() != (byte) 0;
        this.isInfinityBundle =  in.readByte() != (byte) 0;
        // Each element is rebuilt with BundleFAQ.CREATOR; a null list written by writeTypedList
        // comes back as null.
        this.bundleFAQList =  in.createTypedArrayList(BundleFAQ.CREATOR);
        this.monthlyDisabled = in.readInt();
        this.yearlyDisabled = in.readInt();
        this.biyearlyDisabled = in.readInt();
        this.monthlyPerMonthAmount = in.readDouble();
        this.yearlyPerMonthAmount = in.readDouble();
        this.biyearlyPerMonthAmount = in.readDouble();
        // readParcelable reads the class name that writeParcelable stored, resolves it with this
        // class loader, and returns null if a null was written.
        this.defaultPaymentGateway = in.readParcelable(DefaultPaymentGateway.class.getClassLoader());
        this.whatWillYouGet_New = in.createStringArrayList();
        // This position matches the writeTypedList call in writeToParcel that comes right after
        // whatWillYouGet_New; moving either side alone corrupts every field read after it.
        this.bundleWiseCoursesList =  in.createTypedArrayList(BundleWiseCourses.CREATOR);
        // Compared against 0 like the other booleans, so the byte 1 from writeToParcel gives true.
        this.ishasBlanketBundle =  (in.readByte() != 0);
        this.totalCoursesCount = in.readInt();
        // The Serializable models go through writeList and writeSerializable; a null list comes
        // back as null.
        this.bundleCourses = in.readArrayList(Course.class.getClassLoader());
        this.catCourseElasticList = in.readArrayList(Course.class.getClassLoader());
        this.bundleList = in.readArrayList(Package.class.getClassLoader());
        // readSerializable returns null when null was written, and casting null is allowed, so a
        // missing history stays null here.
        this.subscriptionHistory = (SubscriptionHistory) in.readSerializable();
    }

    /**
     * Defines the byte layout the Parcel constructor reads back. Add any new field at the same
     * position in both methods, and never only in one of them. The flags value is passed on only
     * to the nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(catId);
        dest.writeString(catName);
        dest.writeInt(courseId);
        dest.writeDouble(oneMonthAmount);
        dest.writeDouble(oneYearAmount);
        dest.writeDouble(biYearlySubscriptionAmount);
        dest.writeDouble(oneMonthShowingAmount);
        dest.writeDouble(oneYearShowingAmount);
        dest.writeDouble(biYearlySubscriptionShowingAmount);
        // Booleans go out as a single byte, 1 for true and 0 for false, matching the != 0 test on
        // the read side.
        dest.writeByte((byte) (isAlreadySubscribed ? 1 : 0));
        dest.writeString(subscriptionEndDate);
        dest.writeString(offerMessage);
        dest.writeByte((byte) (isShowTimer ? 1 : 0));
        dest.writeDouble(remainingSeconds);
        dest.writeInt(joinedInLastOneHour);
        dest.writeDouble(subscriptionDiscountMoney);
        dest.writeDouble(subscriptionEarningMoney);
        dest.writeString(referralCode);
        // writeStringList accepts null and marks it so that createStringArrayList can return null.
        dest.writeStringList(whatYouGet);
        dest.writeString(totalEmoney);
        dest.writeString(usedEmoneyBiYearly);
        dest.writeString(usedEmoneyMonthly);
        dest.writeString(usedEmoneyYearly);
        dest.writeString(finalBiYearlyPriceAfterUseEmoney);
        dest.writeString(finalMonthlyPriceAfterUseEmoney);
        dest.writeString(finalYearlyPriceAfterUseEmoney);
        dest.writeString(inviteAmount);
        dest.writeString(contactNumber);
        dest.writeString(whatsAppNumber);
        dest.writeString(monthlyOffer);
        dest.writeString(yearlyOffer);
        dest.writeString(biyearlyOffer);
        dest.writeString(monthlySTypeMessage);
        dest.writeString(yearlySTypeMessage);
        dest.writeString(biyearlySTypeMessage);
        dest.writeString(monthlyMessage);
        dest.writeString(yearlyMessage);
        dest.writeString(biyearlyMessage);
        dest.writeString(biyearlyMessageLine2);
        dest.writeString(videoUrl);
        dest.writeString(showCurrencyType);
        dest.writeString(showCurrencySymbol);
        dest.writeString(monthlyEndDate);
        dest.writeString(yearlyEndDate);
        dest.writeString(biYearlyEndDate);
        dest.writeString(cacheDate);
        dest.writeString(bundleTitle);
        dest.writeString(bundleIconPath);
        dest.writeString(bundleId);
        dest.writeByte((byte) (isCourseOnlyBundle ? 1 : 0));
        dest.writeByte((byte) (isHasBundle ? 1 : 0));
        dest.writeByte((byte) (isInfinityBundle ? 1 : 0));
        // writeTypedList calls each BundleFAQ's own writeToParcel, so the FAQ layout sits inside
        // this parcel at this point.
        dest.writeTypedList(bundleFAQList);
        dest.writeInt(monthlyDisabled);
        dest.writeInt(yearlyDisabled);
        dest.writeInt(biyearlyDisabled);
        dest.writeDouble(monthlyPerMonthAmount);
        dest.writeDouble(yearlyPerMonthAmount);
        dest.writeDouble(biyearlyPerMonthAmount);
        // Writes the nested object's class name before its fields, which is why the reader needs a
        // class loader to find the type again.
        dest.writeParcelable(defaultPaymentGateway,flags);
        dest.writeStringList(whatWillYouGet_New);
        // Written here, not next to the other bundle fields, and the constructor reads it at the
        // same point.
        dest.writeTypedList(bundleWiseCoursesList);
        dest.writeByte((byte)(ishasBlanketBundle ? 1 : 0));
        dest.writeInt(totalCoursesCount);
        // writeList writes the list size and then each element with a type tag. readArrayList uses
        // the class loader passed on the read side to rebuild custom element classes.
        dest.writeList(bundleCourses);
        dest.writeList(catCourseElasticList);
        dest.writeList(bundleList);
        // Must stay the last write, because the constructor's final read is readSerializable for
        // this same field.
        dest.writeSerializable(subscriptionHistory);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields this class writes directly is a file descriptor.
        return 0;
    }

    /**
     * Stores one question and answer pair as two strings. It is parcelled as question then answer,
     * and either may be null.
     */
    public static class BundleFAQ implements Parcelable{

        @Expose
        @SerializedName("question")
        private String question;

        @Expose
        @SerializedName("answer")
        private String answer;

        /**
         * Reads question before answer, mirroring writeToParcel; swapping either side swaps the
         * texts on arrival.
         */
        protected BundleFAQ(Parcel in) {
            this.question = in.readString();
            this.answer = in.readString();
        }

        public static final Creator<BundleFAQ> CREATOR = new Creator<BundleFAQ>() {
            @Override
            public BundleFAQ createFromParcel(Parcel in) {
                return new BundleFAQ(in);
            }

            @Override
            public BundleFAQ[] newArray(int size) {
                return new BundleFAQ[size];
            }
        };

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in the order the constructor reads them; null strings are allowed
            // and come back as null.
            dest.writeString(this.question);
            dest.writeString(this.answer);
        }
    }


    /**
     * Holds one nullable Integer for each payment-method key, null when the key is absent. In the
     * parcel each of the ten fields is a presence byte, followed by an int only when the byte is
     * 1.
     */
    public static class DefaultPaymentGateway implements Parcelable {

        @Expose
        @SerializedName("card")
        private Integer card;

        @Expose
        @SerializedName("gPay")
        private Integer gPay;

        @Expose
        @SerializedName("phonePay")
        private Integer phonePay;

        @Expose
        @SerializedName("upi")
        private Integer upi;

        @Expose
        @SerializedName("wallet")
        private Integer wallet;

        @Expose
        @SerializedName("netBanking")
        private Integer netBanking;

        @Expose
        @SerializedName("paytm")
        private Integer paytm;

        @Expose
        @SerializedName("paypal")
        private Integer paypal;

        @Expose
        @SerializedName("others")
        private Integer others;

        @Expose
        @SerializedName("phonePay_up")
        private Integer phonePay_up;

        /**
         * Reads the ten fields in the same order writeToParcel writes them: card, gPay, phonePay,
         * upi, wallet, netBanking, paytm, paypal, others, phonePay_up.
         */
        protected DefaultPaymentGateway(Parcel in) {
            // Example: for card null and gPay 5, the bytes are 0, then 1 and the int 5. This
            // reader sets card to null and consumes no int for it, then reads 5 into gPay.
            if (in.readByte() == 0) {
                card = null;
            } else {
                card = in.readInt();
            }
            if (in.readByte() == 0) {
                gPay = null;
            } else {
                gPay = in.readInt();
            }
            if (in.readByte() == 0) {
                phonePay = null;
            } else {
                phonePay = in.readInt();
            }
            if (in.readByte() == 0) {
                upi = null;
            } else {
                upi = in.readInt();
            }
            if (in.readByte() == 0) {
                wallet = null;
            } else {
                wallet = in.readInt();
            }
            if (in.readByte() == 0) {
                netBanking = null;
            } else {
                netBanking = in.readInt();
            }
            if (in.readByte() == 0) {
                paytm = null;
            } else {
                paytm = in.readInt();
            }
            if (in.readByte() == 0) {
                paypal = null;
            } else {
                paypal = in.readInt();
            }
            if (in.readByte() == 0) {
                others = null;
            } else {
                others = in.readInt();
            }
            if (in.readByte() == 0) {
                phonePay_up = null;
            } else {
                phonePay_up = in.readInt();
            }
        }

        public static final Creator<DefaultPaymentGateway> CREATOR = new Creator<DefaultPaymentGateway>() {
            @Override
            public DefaultPaymentGateway createFromParcel(Parcel in) {
                return new DefaultPaymentGateway(in);
            }

            @Override
            public DefaultPaymentGateway[] newArray(int size) {
                return new DefaultPaymentGateway[size];
            }
        };

        /**
         * Returns null when the key was absent; unboxing the result straight into an int throws
         * NullPointerException in that case.
         */
        public Integer getCard() {
            return card;
        }

        public void setCard(Integer card) {
            this.card = card;
        }

        public Integer getgPay() {
            return gPay;
        }

        public void setgPay(Integer gPay) {
            this.gPay = gPay;
        }

        public Integer getPhonePay() {
            return phonePay;
        }

        public void setPhonePay(Integer phonePay) {
            this.phonePay = phonePay;
        }

        public Integer getUpi() {
            return upi;
        }

        public void setUpi(Integer upi) {
            this.upi = upi;
        }

        public Integer getWallet() {
            return wallet;
        }

        public void setWallet(Integer wallet) {
            this.wallet = wallet;
        }

        public Integer getNetBanking() {
            return netBanking;
        }

        public void setNetBanking(Integer netBanking) {
            this.netBanking = netBanking;
        }

        public Integer getPaytm() {
            return paytm;
        }

        public void setPaytm(Integer paytm) {
            this.paytm = paytm;
        }

        public Integer getPaypal() {
            return paypal;
        }

        public void setPaypal(Integer paypal) {
            this.paypal = paypal;
        }

        /**
         * others and phonePay_up have getters but no setters, so they change only through Gson or
         * the parcel.
         */
        public Integer getOthers() {
            return others;
        }

        public Integer getPhonePay_up() {
            return phonePay_up;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A presence byte comes before each value because writeInt cannot carry null; dropping the
         * byte for one field shifts every field read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // null writes only the byte 0, and a value writes 1 and then the int, so a null field
            // takes fewer bytes than a set one.
            if (card == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(card);
            }
            if (gPay == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(gPay);
            }
            if (phonePay == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(phonePay);
            }
            if (upi == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(upi);
            }
            if (wallet == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(wallet);
            }
            if (netBanking == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(netBanking);
            }
            if (paytm == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(paytm);
            }
            if (paypal == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(paypal);
            }
            if (others == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(others);
            }
            if (phonePay_up == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(phonePay_up);
            }
        }
    }

    /**
     * Groups one bundle's id, name, category and course ids; every field is a boxed type, so null
     * stays distinct from 0 or false across Gson and the parcel.
     */
    public static class BundleWiseCourses implements Parcelable {

        /**
         * Written last, after numberOFCourses, by writeList; a null list comes back as null.
         */
        @SerializedName("bundleCourseIdList")
        @Expose
        private List<Integer> bundleCourseIdList = null;
        /**
         * bundleId here is an Integer, while the outer class keeps its own bundleId as a String;
         * the two are separate fields from different JSON objects.
         */
        @SerializedName("bundleId")
        @Expose
        private Integer bundleId;
        @SerializedName("bundleName")
        @Expose
        private String bundleName;
        @SerializedName("catId")
        @Expose
        private Integer catId;
        @SerializedName("catName")
        @Expose
        private String catName;
        /**
         * A tri-state flag: null when the key is missing, otherwise true or false, and the parcel
         * keeps all three states apart.
         */
        @SerializedName("isBlanketBundle")
        @Expose
        private Boolean isBlanketBundle;
        @SerializedName("numberOFCourses")
        @Expose
        private Integer numberOFCourses;

        /**
         * Field order is bundleId, bundleName, catId, catName, isBlanketBundle, numberOFCourses,
         * bundleCourseIdList. Integers use a presence byte followed by an int, and strings are
         * written directly.
         */
        protected BundleWiseCourses(Parcel in) {
            // A presence byte of 0 means null and no int follows; any other byte means an int
            // follows.
            if (in.readByte() == 0) {
                bundleId = null;
            } else {
                bundleId = in.readInt();
            }
            bundleName = in.readString();
            if (in.readByte() == 0) {
                catId = null;
            } else {
                catId = in.readInt();
            }
            catName = in.readString();
            // Example: 0 gives null; 1 gives true because 1 == 1; 2 gives false because 2 != 1.
            // Any other nonzero byte also reads as false.
            byte tmpIsBlanketBundle = in.readByte();
            isBlanketBundle = tmpIsBlanketBundle == 0 ? null : tmpIsBlanketBundle == 1;
            if (in.readByte() == 0) {
                numberOFCourses = null;
            } else {
                numberOFCourses = in.readInt();
            }
            // Integer elements are written by writeList with a built-in type tag, so the Integer
            // class loader only satisfies the method signature. A null list written by writeList
            // comes back as null here.
            bundleCourseIdList = in.readArrayList(Integer.class.getClassLoader());
        }

        public static final Creator<BundleWiseCourses> CREATOR = new Creator<BundleWiseCourses>() {
            @Override
            public BundleWiseCourses createFromParcel(Parcel in) {
                return new BundleWiseCourses(in);
            }

            @Override
            public BundleWiseCourses[] newArray(int size) {
                return new BundleWiseCourses[size];
            }
        };

        /**
         * Returns the stored list without copying it; changes a caller makes are visible through
         * this object.
         */
        public List<Integer> getBundleCourseIdList() {
            return bundleCourseIdList;
        }

        public void setBundleCourseIdList(List<Integer> bundleCourseIdList) {
            this.bundleCourseIdList = bundleCourseIdList;
        }

        public Integer getBundleId() {
            return bundleId;
        }

        public void setBundleId(Integer bundleId) {
            this.bundleId = bundleId;
        }

        public String getBundleName() {
            return bundleName;
        }

        public void setBundleName(String bundleName) {
            this.bundleName = bundleName;
        }

        public Integer getCatId() {
            return catId;
        }

        public void setCatId(Integer catId) {
            this.catId = catId;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        /**
         * Can return null, so unboxing straight into a boolean throws NullPointerException when
         * the key was missing.
         */
        public Boolean getIsBlanketBundle() {
            return isBlanketBundle;
        }

        public void setIsBlanketBundle(Boolean isBlanketBundle) {
            this.isBlanketBundle = isBlanketBundle;
        }

        public Integer getNumberOFCourses() {
            return numberOFCourses;
        }

        public void setNumberOFCourses(Integer numberOFCourses) {
            this.numberOFCourses = numberOFCourses;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses the same presence-byte scheme as the reader: 0 alone for null, or 1 followed by
            // the int.
            if (bundleId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(bundleId);
            }
            dest.writeString(bundleName);
            if (catId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(catId);
            }
            dest.writeString(catName);
            // Encodes null as 0, true as 1 and false as 2, so that 0 can mean null; the reader
            // turns 2 back into false.
            dest.writeByte((byte) (isBlanketBundle == null ? 0 : isBlanketBundle ? 1 : 2));
            if (numberOFCourses == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(numberOFCourses);
            }
            // Written last to match the constructor's final readArrayList; each Integer is tagged,
            // so the element count and the values travel together.
            dest.writeList(bundleCourseIdList);
        }
    }

}
