/*
 * Gathers 41 boolean flags that live in three SharedPreferences files into one object, so they can
 * be read together and written together. Each flag is a boxed Boolean. A null flag means "not
 * known", and setSharedPrefs then leaves the device value alone. The Context constructor fills all
 * 41 flags and the no-arg constructor fills none. Setters mark single flags as known. The key
 * string for each flag appears in both the constructor and setSharedPrefs, so the two must stay
 * identical or a flag would be read from one key and written to another.
 */
package com.valmerix.datamodels;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The demo and activation flags kept on the device, in the form the server stores them (one
 * field a flag, named as the server's key). Built from the device's preferences it is uploaded as
 * JSON (SharedPrefsSaveTask); filled from the server's list (DemoPref) it is written back to the
 * preferences with setSharedPrefs, which skips any flag the list did not name. The demo_* flags
 * live in the "show_demo" preferences, the activation flags in the default ones and the rating
 * flag in the "apprater" ones, where the screens read them.
 */
public class DemoSharedPrefs {
    /**
     * File name of the preferences that hold the 33 demo_* flags. It is used by the constructor,
     * setSharedPrefs and setSharedPrefsTrue.
     */
    private static final String DEMO_PREFS = "show_demo";
    /**
     * File name of the preferences that hold only the "dontaskagain" flag.
     */
    private static final String RATER_PREFS = "apprater";

    /**
     * Boxed on purpose: null means the flag was never filled, and put skips it, so a partly filled
     * instance writes only its known flags.
     */
    private Boolean demoReport;
    private Boolean demoHaveDoubt;
    private Boolean demoAnswer;
    private Boolean demoContacts;
    private Boolean demoContactChat;
    private Boolean demoCourseContent;
    private Boolean demoImproveCourse;
    private Boolean demoLeaveCourse;
    private Boolean demoWriteUp;
    private Boolean demoForumRules;
    private Boolean demoSearchContent;
    private Boolean demoSearchCourse;
    private Boolean demoSearchTest;
    private Boolean demoSearchPeople;
    private Boolean demoSubCourse;
    private Boolean demoSubCourseAll;
    private Boolean demoSubCourseVideo;
    private Boolean demoSubCourseDocs;
    private Boolean demoSubCourseTests;
    private Boolean demoUpvote;
    private Boolean demoStudyGroup;
    private Boolean demoInvite;
    private Boolean demoRecentlyViewed;
    private Boolean demoEnrolledCourses;
    private Boolean demoRecommendedCourses;
    private Boolean demoTrendingTests;
    private Boolean demoRecentContent;
    private Boolean demoLeaveLearn;
    private Boolean demoDynamicTest;
    private Boolean demoLearnTab;
    private Boolean demoDiscussTab;
    private Boolean demoProfileTab;
    private Boolean demoPhoneRotate;
    /**
     * The six user_activation_* flags, together with hasOpenedEditProfile, are read from and
     * written to the default preferences, not the demo file.
     */
    private Boolean userActivationReadDoc;
    private Boolean userActivationAttemptTest;
    private Boolean userActivationWatchVideo;
    private Boolean userActivationDynamicTest;
    private Boolean userActivationExploreCourse;
    private Boolean userActivationComplete;
    private Boolean hasOpenedEditProfile;
    /**
     * Stored under the key "dontaskagain" in the rater preferences.
     */
    private Boolean dontAskRating;

    /**
     * Leaves all 41 flags null, so calling setSharedPrefs right away writes nothing. Fill it
     * through the setters first.
     */
    public DemoSharedPrefs() {
    }

    /**
     * Reads every flag from the device's preferences (false when never set).
     */
    public DemoSharedPrefs(Context context) {
        // Each store is opened by file name in private mode. The default store comes from
        // PreferenceManager, so its file name is the library's, not a constant here.
        SharedPreferences demo = context.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences rater = context.getSharedPreferences(RATER_PREFS, Context.MODE_PRIVATE);
        // The default false makes a flag that was never stored read as false, so every field ends
        // up non-null and an instance built here writes all 41 keys back if passed to
        // setSharedPrefs.
        demoReport = demo.getBoolean("demo_report", false);
        demoHaveDoubt = demo.getBoolean("demo_have_doubt", false);
        demoAnswer = demo.getBoolean("demo_answer", false);
        demoContacts = demo.getBoolean("demo_contacts", false);
        demoContactChat = demo.getBoolean("demo_contact_chat", false);
        demoCourseContent = demo.getBoolean("demo_course_content", false);
        demoImproveCourse = demo.getBoolean("demo_improve_course", false);
        demoLeaveCourse = demo.getBoolean("demo_leave_course", false);
        demoWriteUp = demo.getBoolean("demo_write_up", false);
        demoForumRules = demo.getBoolean("demo_forum_rules", false);
        demoSearchContent = demo.getBoolean("demo_search_content", false);
        demoSearchCourse = demo.getBoolean("demo_search_course", false);
        demoSearchTest = demo.getBoolean("demo_search_test", false);
        demoSearchPeople = demo.getBoolean("demo_search_people", false);
        demoSubCourse = demo.getBoolean("demo_sub_course", false);
        demoSubCourseAll = demo.getBoolean("demo_sub_course_all", false);
        demoSubCourseVideo = demo.getBoolean("demo_sub_course_video", false);
        demoSubCourseDocs = demo.getBoolean("demo_sub_course_docs", false);
        demoSubCourseTests = demo.getBoolean("demo_sub_course_tests", false);
        demoUpvote = demo.getBoolean("demo_upvote", false);
        demoStudyGroup = demo.getBoolean("demo_study_group", false);
        demoInvite = demo.getBoolean("demo_invite", false);
        demoRecentlyViewed = demo.getBoolean("demo_recently_viewed", false);
        demoEnrolledCourses = demo.getBoolean("demo_enrolled_courses", false);
        demoRecommendedCourses = demo.getBoolean("demo_recommended_courses", false);
        demoTrendingTests = demo.getBoolean("demo_trending_tests", false);
        demoRecentContent = demo.getBoolean("demo_recent_content", false);
        demoLeaveLearn = demo.getBoolean("demo_leave_learn", false);
        demoDynamicTest = demo.getBoolean("demo_dynamic_test", false);
        demoLearnTab = demo.getBoolean("demo_learn_tab", false);
        demoDiscussTab = demo.getBoolean("demo_discuss_tab", false);
        demoProfileTab = demo.getBoolean("demo_profile_tab", false);
        demoPhoneRotate = demo.getBoolean("demo_phone_rotate", false);
        // The activation flags come from the default preferences. Reading them from the demo file
        // would return false even when they are set.
        userActivationReadDoc = defaults.getBoolean("user_activation_read_doc", false);
        userActivationAttemptTest = defaults.getBoolean("user_activation_attempt_test", false);
        userActivationWatchVideo = defaults.getBoolean("user_activation_watch_video", false);
        userActivationDynamicTest = defaults.getBoolean("user_activation_dynamic_test", false);
        userActivationExploreCourse = defaults.getBoolean("user_activation_explore_course", false);
        userActivationComplete = defaults.getBoolean("user_activation_complete", false);
        hasOpenedEditProfile = defaults.getBoolean("pref_has_opened_edit_profile", false);
        // This is the only flag read from the rater file.
        dontAskRating = rater.getBoolean("dontaskagain", false);
    }

    /**
     * Writes the flags that are set to the device's preferences; flags left null keep their
     * local value.
     */
    public void setSharedPrefs(Context context) {
        // One editor per file. Nothing reaches a file until its editor's apply at the end of the
        // method.
        SharedPreferences.Editor demo = context.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor defaults = PreferenceManager.getDefaultSharedPreferences(context).edit();
        SharedPreferences.Editor rater = context.getSharedPreferences(RATER_PREFS, Context.MODE_PRIVATE).edit();
        // For example, if only setDemoReport(true) was called on a no-arg instance, this writes
        // demo_report=true, and the other 40 calls skip their null flags, so those keys keep
        // whatever the device had.
        put(demo, "demo_report", demoReport);
        put(demo, "demo_have_doubt", demoHaveDoubt);
        put(demo, "demo_answer", demoAnswer);
        put(demo, "demo_contacts", demoContacts);
        put(demo, "demo_contact_chat", demoContactChat);
        put(demo, "demo_course_content", demoCourseContent);
        put(demo, "demo_improve_course", demoImproveCourse);
        put(demo, "demo_leave_course", demoLeaveCourse);
        put(demo, "demo_write_up", demoWriteUp);
        put(demo, "demo_forum_rules", demoForumRules);
        put(demo, "demo_search_content", demoSearchContent);
        put(demo, "demo_search_course", demoSearchCourse);
        put(demo, "demo_search_test", demoSearchTest);
        put(demo, "demo_search_people", demoSearchPeople);
        put(demo, "demo_sub_course", demoSubCourse);
        put(demo, "demo_sub_course_all", demoSubCourseAll);
        put(demo, "demo_sub_course_video", demoSubCourseVideo);
        put(demo, "demo_sub_course_docs", demoSubCourseDocs);
        put(demo, "demo_sub_course_tests", demoSubCourseTests);
        put(demo, "demo_upvote", demoUpvote);
        put(demo, "demo_study_group", demoStudyGroup);
        put(demo, "demo_invite", demoInvite);
        put(demo, "demo_recently_viewed", demoRecentlyViewed);
        put(demo, "demo_enrolled_courses", demoEnrolledCourses);
        put(demo, "demo_recommended_courses", demoRecommendedCourses);
        put(demo, "demo_trending_tests", demoTrendingTests);
        put(demo, "demo_recent_content", demoRecentContent);
        put(demo, "demo_leave_learn", demoLeaveLearn);
        put(demo, "demo_dynamic_test", demoDynamicTest);
        put(demo, "demo_learn_tab", demoLearnTab);
        put(demo, "demo_discuss_tab", demoDiscussTab);
        put(demo, "demo_profile_tab", demoProfileTab);
        put(demo, "demo_phone_rotate", demoPhoneRotate);
        // These go to the default-preferences editor to match where the constructor reads them.
        put(defaults, "user_activation_read_doc", userActivationReadDoc);
        put(defaults, "user_activation_attempt_test", userActivationAttemptTest);
        put(defaults, "user_activation_watch_video", userActivationWatchVideo);
        put(defaults, "user_activation_dynamic_test", userActivationDynamicTest);
        put(defaults, "user_activation_explore_course", userActivationExploreCourse);
        put(defaults, "user_activation_complete", userActivationComplete);
        put(defaults, "pref_has_opened_edit_profile", hasOpenedEditProfile);
        // Goes to the rater editor under the same "dontaskagain" key the constructor reads.
        put(rater, "dontaskagain", dontAskRating);
        // Each apply updates that file's in-memory values at once and writes to disk in the
        // background. The three files are applied one after another, not as one unit.
        demo.apply();
        defaults.apply();
        rater.apply();
    }

    /**
     * Marks every demo as seen (the install referrer "GOTIT" skips the demos).
     */
    public void setSharedPrefsTrue(Context context) {
        // Only the demo file is touched. Activation, edit-profile and rating flags keep their
        // values, and this object's fields are not read or changed.
        SharedPreferences.Editor demo = context.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE).edit();
        // Each of the 33 demo_* keys is written true, the same keys the constructor reads.
        demo.putBoolean("demo_report", true);
        demo.putBoolean("demo_have_doubt", true);
        demo.putBoolean("demo_answer", true);
        demo.putBoolean("demo_contacts", true);
        demo.putBoolean("demo_contact_chat", true);
        demo.putBoolean("demo_course_content", true);
        demo.putBoolean("demo_improve_course", true);
        demo.putBoolean("demo_leave_course", true);
        demo.putBoolean("demo_write_up", true);
        demo.putBoolean("demo_forum_rules", true);
        demo.putBoolean("demo_search_content", true);
        demo.putBoolean("demo_search_course", true);
        demo.putBoolean("demo_search_test", true);
        demo.putBoolean("demo_search_people", true);
        demo.putBoolean("demo_sub_course", true);
        demo.putBoolean("demo_sub_course_all", true);
        demo.putBoolean("demo_sub_course_video", true);
        demo.putBoolean("demo_sub_course_docs", true);
        demo.putBoolean("demo_sub_course_tests", true);
        demo.putBoolean("demo_upvote", true);
        demo.putBoolean("demo_study_group", true);
        demo.putBoolean("demo_invite", true);
        demo.putBoolean("demo_recently_viewed", true);
        demo.putBoolean("demo_enrolled_courses", true);
        demo.putBoolean("demo_recommended_courses", true);
        demo.putBoolean("demo_trending_tests", true);
        demo.putBoolean("demo_recent_content", true);
        demo.putBoolean("demo_leave_learn", true);
        demo.putBoolean("demo_dynamic_test", true);
        demo.putBoolean("demo_learn_tab", true);
        demo.putBoolean("demo_discuss_tab", true);
        demo.putBoolean("demo_profile_tab", true);
        demo.putBoolean("demo_phone_rotate", true);
        // Nothing is stored until this apply. Dropping it would discard all 33 puts.
        demo.apply();
    }

    /**
     * The null check is required: passing a null Boolean to putBoolean would unbox it and throw
     * NullPointerException. It also lets unfilled flags keep their stored value.
     */
    private static void put(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value != null) {
            editor.putBoolean(key, value);
        }
    }

    /**
     * Every setter takes a primitive boolean, so it can mark a flag true or false but never clear
     * it back to null. Once set, a flag is always written by setSharedPrefs.
     */
    public void setDemoReport(boolean demoReport) {
        this.demoReport = demoReport;
    }

    public void setDemoHaveDoubt(boolean demoHaveDoubt) {
        this.demoHaveDoubt = demoHaveDoubt;
    }

    public void setDemoAnswer(boolean demoAnswer) {
        this.demoAnswer = demoAnswer;
    }

    public void setDemoContacts(boolean demoContacts) {
        this.demoContacts = demoContacts;
    }

    public void setDemoContactChat(boolean demoContactChat) {
        this.demoContactChat = demoContactChat;
    }

    public void setDemoCourseContent(boolean demoCourseContent) {
        this.demoCourseContent = demoCourseContent;
    }

    public void setDemoImproveCourse(boolean demoImproveCourse) {
        this.demoImproveCourse = demoImproveCourse;
    }

    public void setDemoLeaveCourse(boolean demoLeaveCourse) {
        this.demoLeaveCourse = demoLeaveCourse;
    }

    public void setDemoWriteUp(boolean demoWriteUp) {
        this.demoWriteUp = demoWriteUp;
    }

    public void setDemoForumRules(boolean demoForumRules) {
        this.demoForumRules = demoForumRules;
    }

    public void setDemoSearchContent(boolean demoSearchContent) {
        this.demoSearchContent = demoSearchContent;
    }

    public void setDemoSearchCourse(boolean demoSearchCourse) {
        this.demoSearchCourse = demoSearchCourse;
    }

    public void setDemoSearchTest(boolean demoSearchTest) {
        this.demoSearchTest = demoSearchTest;
    }

    public void setDemoSearchPeople(boolean demoSearchPeople) {
        this.demoSearchPeople = demoSearchPeople;
    }

    public void setDemoSubCourse(boolean demoSubCourse) {
        this.demoSubCourse = demoSubCourse;
    }

    public void setDemoSubCourseAll(boolean demoSubCourseAll) {
        this.demoSubCourseAll = demoSubCourseAll;
    }

    public void setDemoSubCourseVideo(boolean demoSubCourseVideo) {
        this.demoSubCourseVideo = demoSubCourseVideo;
    }

    public void setDemoSubCourseDocs(boolean demoSubCourseDocs) {
        this.demoSubCourseDocs = demoSubCourseDocs;
    }

    public void setDemoSubCourseTests(boolean demoSubCourseTests) {
        this.demoSubCourseTests = demoSubCourseTests;
    }

    public void setDemoUpvote(boolean demoUpvote) {
        this.demoUpvote = demoUpvote;
    }

    public void setDemoStudyGroup(boolean demoStudyGroup) {
        this.demoStudyGroup = demoStudyGroup;
    }

    public void setDemoInvite(boolean demoInvite) {
        this.demoInvite = demoInvite;
    }

    public void setDemoRecentlyViewed(boolean demoRecentlyViewed) {
        this.demoRecentlyViewed = demoRecentlyViewed;
    }

    public void setDemoEnrolledCourses(boolean demoEnrolledCourses) {
        this.demoEnrolledCourses = demoEnrolledCourses;
    }

    public void setDemoRecommendedCourses(boolean demoRecommendedCourses) {
        this.demoRecommendedCourses = demoRecommendedCourses;
    }

    public void setDemoTrendingTests(boolean demoTrendingTests) {
        this.demoTrendingTests = demoTrendingTests;
    }

    public void setDemoRecentContent(boolean demoRecentContent) {
        this.demoRecentContent = demoRecentContent;
    }

    public void setDemoLeaveLearn(boolean demoLeaveLearn) {
        this.demoLeaveLearn = demoLeaveLearn;
    }

    public void setDemoDynamicTest(boolean demoDynamicTest) {
        this.demoDynamicTest = demoDynamicTest;
    }

    public void setDemoLearnTab(boolean demoLearnTab) {
        this.demoLearnTab = demoLearnTab;
    }

    public void setDemoDiscussTab(boolean demoDiscussTab) {
        this.demoDiscussTab = demoDiscussTab;
    }

    public void setDemoProfileTab(boolean demoProfileTab) {
        this.demoProfileTab = demoProfileTab;
    }

    public void setDemoPhoneRotate(boolean demoPhoneRotate) {
        this.demoPhoneRotate = demoPhoneRotate;
    }

    /**
     * The activation setters fill fields that setSharedPrefs writes to the default preferences.
     */
    public void setUserActivationReadDoc(boolean userActivationReadDoc) {
        this.userActivationReadDoc = userActivationReadDoc;
    }

    public void setUserActivationAttemptTest(boolean userActivationAttemptTest) {
        this.userActivationAttemptTest = userActivationAttemptTest;
    }

    public void setUserActivationWatchVideo(boolean userActivationWatchVideo) {
        this.userActivationWatchVideo = userActivationWatchVideo;
    }

    public void setUserActivationDynamicTest(boolean userActivationDynamicTest) {
        this.userActivationDynamicTest = userActivationDynamicTest;
    }

    public void setUserActivationExploreCourse(boolean userActivationExploreCourse) {
        this.userActivationExploreCourse = userActivationExploreCourse;
    }

    public void setUserActivationComplete(boolean userActivationComplete) {
        this.userActivationComplete = userActivationComplete;
    }

    public void setHasOpenedEditProfile(boolean hasOpenedEditProfile) {
        this.hasOpenedEditProfile = hasOpenedEditProfile;
    }

    /**
     * Fills the flag written to "dontaskagain" in the rater preferences.
     */
    public void setDontAskRating(boolean dontAskRating) {
        this.dontAskRating = dontAskRating;
    }
}
