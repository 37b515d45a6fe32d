/*
 * The app's server calls, one method a path: each posts its form fields (CommonParams.getMap())
 * to the path named after it and hands back a Call that the caller enqueues (or executes) with a
 * ResponseResolver or Callback of the same type. Built by RestClient.getNewApiInterface().
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.ClassInforFromLinkModel;
import com.valmerix.datamodels.ClassInvitationLinkModel;
import com.valmerix.datamodels.ClassPost;
import com.valmerix.datamodels.CommonPointsData;
import com.valmerix.datamodels.CommonTest;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseSearchResult;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Currency;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.DynamicTestAndCourseModel;
import com.valmerix.datamodels.DynamicTestCountModel;
import com.valmerix.datamodels.Educator;
import com.valmerix.datamodels.FacebookContactsResponse;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.GetScheduleData;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.MiscellaneousLinks;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.datamodels.NewPaymentData;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.datamodels.PaymentDataRazorPay;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.QuizResultPracticeStats;
import com.valmerix.datamodels.RazorPayPaymentCompleteResponse;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.RecommendedChaptersList;
import com.valmerix.datamodels.SavedList;
import com.valmerix.datamodels.ScheduleCallResonse;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakLeader;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TopScorerResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.WeeklyStreak;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.util.OfflineNotificationObject;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("addAsAdmin")
    Call<StatusMessage> addAsAdmin(@FieldMap Map<String, String> params);

    /**
     * Answers with StatusMessage, like resetPassword; changePassword is the one password call
     * typed as a bare String.
     */
    @FormUrlEncoded
    @POST("addPassword")
    Call<StatusMessage> addPassword(@FieldMap Map<String, String> params);

    /**
     * Paired with removeFromSavedList, both answering only with StatusMessage; the saved items
     * themselves come back from getUsersSavedList.
     */
    @FormUrlEncoded
    @POST("addToSavedList")
    Call<StatusMessage> addToSavedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyForCourseCreation")
    Call<StatusMessage> applyForCourseCreation(@FieldMap Map<String, String> params);

    /**
     * Like getUserSpecificCouponCode, this returns only a StatusMessage; getCouponList is the sole
     * call here that yields Coupon objects.
     */
    @FormUrlEncoded
    @POST("applyUserSpecificCouponCode")
    Call<StatusMessage> applyUserSpecificCouponCode(@FieldMap Map<String, String> params);

    /**
     * Typed as a bare String rather than a model, so the caller gets the body as text with no
     * fields parsed out. followUnFollow and RemoveMyFollower are typed the same way.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<String> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkAppUpdates")
    Call<ForceUpdateResponse> checkAppUpdates(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkDeviceUseAllowed")
    Call<DeviceLimit> checkDeviceUseAllowed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkForOneTimeAttempt")
    Call<CheckOneTimeAttempt> checkForOneTimeAttempt(@FieldMap Map<String, String> params);

    /**
     * The only class call that returns its own model. The other class changes here (delete, join,
     * leave, add as admin, remove users, rename, unblock) answer with StatusMessage alone, so
     * their effect is seen only by loading the class data again.
     */
    @FormUrlEncoded
    @POST("createClassGroup")
    Call<CreateClassResponse> createClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createWebUrl")
    Call<StatusMessage> createWebUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deleteClassGroup")
    Call<StatusMessage> deleteClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deleteForumPost")
    Call<StatusMessage> deleteForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("discussQuestion")
    Call<StatusMessage> discussQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("editForumDetails")
    Call<StatusMessage> editForumDetails(@FieldMap Map<String, String> params);

    /**
     * A Map<String, String> holds one value per key, so several courses have to travel in one
     * field value or under separate keys.
     */
    @FormUrlEncoded
    @POST("enrollMultipleCourses")
    Call<StatusMessage> enrollMultipleCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("followUnFollow")
    Call<String> followUnFollow(@FieldMap Map<String, String> params);

    /**
     * Shares CourseDetailsObject with getCourseDetailsLogout, so one model parses both answers.
     */
    @FormUrlEncoded
    @POST("getAllCourseDetails")
    Call<CourseDetailsObject> getAllCourseDetails(@FieldMap Map<String, String> params);

    /**
     * This call, getMarkedForReviewQuestionPerQuiz and attemptQuiz all answer with AttemptQuiz.
     * markForReview, the call that marks a question, answers only with a StatusMessage.
     */
    @FormUrlEncoded
    @POST("getAllMarkedForReviewQuestions")
    Call<AttemptQuiz> getAllMarkedForReviewQuestions(@FieldMap Map<String, String> params);

    /**
     * The body must be a top-level JSON array of MyAllClasses; the same holds for every
     * ArrayList-typed call in this interface.
     */
    @FormUrlEncoded
    @POST("getAllMyClasses")
    Call<ArrayList<MyAllClasses>> getAllMyClasses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAnalysis")
    Call<ArrayList<Analysis>> getAnalysis(@FieldMap Map<String, String> params);

    /**
     * One of four calls typed ArrayList<Test>, with getMarkedForReviewTestList,
     * getTestFromEnrolledCourses and getUnAttemptedTestWithCourseId, so their answers share one
     * model.
     */
    @FormUrlEncoded
    @POST("getAttemptedTests")
    Call<ArrayList<Test>> getAttemptedTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCategoriesCoursesList")
    Call<ArrayList<Course>> getCategoriesCoursesList(@FieldMap Map<String, String> params);

    /**
     * Groups come as GroupList and people as PeopleList, two separate models. getRecommendedPeople
     * differs again and uses ChatList.
     */
    @FormUrlEncoded
    @POST("getChatGroupList")
    Call<ArrayList<GroupList>> getChatGroupList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getChatPeopleList")
    Call<ArrayList<PeopleList>> getChatPeopleList(@FieldMap Map<String, String> params);

    /**
     * The history arrives as ClassPost items, while saveClassMessage answers only with a
     * StatusMessage, not the stored post.
     */
    @FormUrlEncoded
    @POST("getClassGroupChatHistory")
    Call<ArrayList<ClassPost>> getClassGroupChatHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getClassGroupInvitationLink")
    Call<ClassInvitationLinkModel> getClassGroupInvitationLink(@FieldMap Map<String, String> params);

    /**
     * ClassGroupUsers wraps the member list; LeaderBoardGroupActivity's usersObserver treats a
     * null answer or a null getClassUsers() as no members.
     */
    @FormUrlEncoded
    @POST("getClassGroupUsers")
    Call<ClassGroupUsers> getClassGroupUsers(@FieldMap Map<String, String> params);

    /**
     * Answers with ClassInforFromLinkModel, a name used as spelled; joining the class is the
     * separate joinClassGroup call.
     */
    @FormUrlEncoded
    @POST("getClassInfoByToken")
    Call<ClassInforFromLinkModel> getClassInfoByToken(@FieldMap Map<String, String> params);

    /**
     * Answered and asked questions share the ForumPost model with getForumPostDetails and the
     * similar-question calls.
     */
    @FormUrlEncoded
    @POST("getClassQuestionsAnswered")
    Call<ArrayList<ForumPost>> getClassQuestionsAnswered(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getClassQuestionsAsked")
    Call<ArrayList<ForumPost>> getClassQuestionsAsked(@FieldMap Map<String, String> params);

    /**
     * Uses the same Content model as getRecentlyViewedContent, getRatedContent, getUploadedContent
     * and the other content lists.
     */
    @FormUrlEncoded
    @POST("getClassRecentlyViewedContent")
    Call<ArrayList<Content>> getClassRecentlyViewedContent(@FieldMap Map<String, String> params);

    /**
     * A JSON array of plain strings, as is the answer to getTopSearchQueries.
     */
    @FormUrlEncoded
    @POST("getCommonCategoriesOfInterest")
    Call<ArrayList<String>> getCommonCategoriesOfInterest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCommonCounts")
    Call<CommonPointsData> getCommonCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCommonTests")
    Call<ArrayList<CommonTest>> getCommonTests(@FieldMap Map<String, String> params);

    /**
     * The path keeps the spelling the server expects; the answer is a list of Currency entries.
     */
    @FormUrlEncoded
    @POST("getConvertionAmount")
    Call<ArrayList<Currency>> getConvertionAmount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseDetailsLogout")
    Call<CourseDetailsObject> getCourseDetailsLogout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseStats")
    Call<CourseStats> getCourseStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCoursesWithTests")
    Call<ArrayList<Course>> getCoursesWithTests(@FieldMap Map<String, String> params);

    /**
     * Shares DailyStreakData with getLastStreakData. getStreakDataForDates returns WeeklyStreak
     * entries instead, and saveStreakData returns only a StatusMessage.
     */
    @FormUrlEncoded
    @POST("getDailyStreakData")
    Call<DailyStreakData> getDailyStreakData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDifficultQuestions")
    Call<ArrayList<Feed>> getDifficultQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDividedSubCategoriesList")
    Call<ArrayList<SubCategoryDivided>> getDividedSubCategoriesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDocAndVideoSavedContent")
    Call<ArrayList<Feed>> getDocAndVideoSavedContent(@FieldMap Map<String, String> params);

    /**
     * Answers with a single CourseDictionary object rather than a list, unlike the other course
     * calls.
     */
    @FormUrlEncoded
    @POST("getEnrolledCourses")
    Call<CourseDictionary> getEnrolledCourses(@FieldMap Map<String, String> params);

    /**
     * Both FAQ calls answer with KeyValue lists, so categories and entries use the same model.
     */
    @FormUrlEncoded
    @POST("getFaqCategories")
    Call<ArrayList<KeyValue>> getFaqCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFaqData")
    Call<ArrayList<KeyValue>> getFaqData(@FieldMap Map<String, String> params);

    /**
     * Followers and following both come as Person lists. Changes go through followUnFollow and
     * RemoveMyFollower, which answer as bare strings.
     */
    @FormUrlEncoded
    @POST("getFollowers")
    Call<ArrayList<Person>> getFollowers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFollowing")
    Call<ArrayList<Person>> getFollowing(@FieldMap Map<String, String> params);

    /**
     * ForumHistoryResponse also serves getPersonalChatHistory and savePersonalChatMessage.
     */
    @FormUrlEncoded
    @POST("getForumHistory")
    Call<ForumHistoryResponse> getForumHistory(@FieldMap Map<String, String> params);

    /**
     * Typed as a list even though it asks for one post's details.
     */
    @FormUrlEncoded
    @POST("getForumPostDetails")
    Call<ArrayList<ForumPost>> getForumPostDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLastStreakData")
    Call<DailyStreakData> getLastStreakData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMainCategories")
    Call<ArrayList<Category>> getMainCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMarkedForReviewQuestionPerQuiz")
    Call<AttemptQuiz> getMarkedForReviewQuestionPerQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMarkedForReviewTestList")
    Call<ArrayList<Test>> getMarkedForReviewTestList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMiscellaneousLinks")
    Call<MiscellaneousLinks> getMiscellaneousLinks(@FieldMap Map<String, String> params);

    /**
     * The body is a bare JSON number, hence Call<Integer>.
     */
    @FormUrlEncoded
    @POST("getNotificationCount")
    Call<Integer> getNotificationCount(@FieldMap Map<String, String> params);

    /**
     * Each item is a ValmeRixNotification, whose readStatus is a string. markNotificationRead and
     * saveNotificationClick answer only with StatusMessage.
     */
    @FormUrlEncoded
    @POST("getNotifications")
    Call<ArrayList<ValmeRixNotification>> getNotifications(@FieldMap Map<String, String> params);

    /**
     * Answers with a single OfflineNotificationObject, a model from the util package rather than
     * datamodels.
     */
    @FormUrlEncoded
    @POST("getOfflineNotifications")
    Call<OfflineNotificationObject> getOfflineNotifications(@FieldMap Map<String, String> params);

    /**
     * Same Recommendation type as getRecommendations. RecommendationClickHandler receives such a
     * Recommendation with every tap on a recommended item.
     */
    @FormUrlEncoded
    @POST("getOldRecommendations")
    Call<Recommendation> getOldRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getOtherProfileBasicCounts")
    Call<OtherProfileBasicCountModel> getOtherProfileBasicCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuestionTypeCount")
    Call<QuestionTypeCount> getQuestionTypeCount(@FieldMap Map<String, String> params);

    /**
     * Dynamic and practice stats share QuizResultPracticeStats, so one model parses both.
     */
    @FormUrlEncoded
    @POST("getQuizResultDynamicStats")
    Call<QuizResultPracticeStats> getQuizResultDynamicStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuizResultPracticeStats")
    Call<QuizResultPracticeStats> getQuizResultPracticeStats(@FieldMap Map<String, String> params);

    /**
     * Returns all solutions of a quiz as a list; getSolutionPerQuestion returns a single Question.
     */
    @FormUrlEncoded
    @POST("getQuizSolutions")
    Call<ArrayList<Question>> getQuizSolutions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRatedContent")
    Call<ArrayList<Content>> getRatedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentAnsweredQuestions")
    Call<ArrayList<Feed>> getRecentAnsweredQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentlyViewedContent")
    Call<ArrayList<Content>> getRecentlyViewedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentQuestions")
    Call<ArrayList<Feed>> getRecentQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendations")
    Call<Recommendation> getRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedChaptersList")
    Call<ArrayList<RecommendedChaptersList>> getRecommendedChaptersList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedContent")
    Call<ArrayList<Content>> getRecommendedContent(@FieldMap Map<String, String> params);

    /**
     * People come as ChatList entries here, not as Person.
     */
    @FormUrlEncoded
    @POST("getRecommendedPeople")
    Call<ArrayList<ChatList>> getRecommendedPeople(@FieldMap Map<String, String> params);

    /**
     * Reads the data as GetScheduleData. scheduleCallApi is the separate call that answers with
     * ScheduleCallResonse, a name used as spelled.
     */
    @FormUrlEncoded
    @POST("getScheduleCallData")
    Call<GetScheduleData> getScheduleCallData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSearchInCourse")
    Call<ArrayList<CourseActivitySearchResult>> getSearchInCourse(@FieldMap Map<String, String> params);

    /**
     * Both similar-question calls answer with ForumPost lists, the autocomplete one included.
     */
    @FormUrlEncoded
    @POST("getSimilarQuestions")
    Call<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSimilarQuestionsAutoComplete")
    Call<ArrayList<ForumPost>> getSimilarQuestionsAutoComplete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSolutionPerQuestion")
    Call<Question> getSolutionPerQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStreakDataForDates")
    Call<ArrayList<WeeklyStreak>> getStreakDataForDates(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStreakLeaderBoard")
    Call<ArrayList<StreakLeader>> getStreakLeaderBoard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubCategoriesOrCoursesList")
    Call<ArrayList<CourseSubCategory>> getSubCategoriesOrCoursesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubCoursesListWithCourseId")
    Call<ArrayList<SubCourse>> getSubCoursesListWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTeacherCreatedCourse")
    Call<TeacherCreatedCourses> getTeacherCreatedCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTestFromEnrolledCourses")
    Call<ArrayList<Test>> getTestFromEnrolledCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTestResult")
    Call<QuizResult> getTestResult(@FieldMap Map<String, String> params);

    /**
     * The answer is a TopScorerResponse with two lists, topScorerList and friendResultList. Either
     * list is null when the server leaves its key out.
     */
    @FormUrlEncoded
    @POST("getTestTopScorers")
    Call<TopScorerResponse> getTestTopScorers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopClasses")
    Call<ArrayList<Course>> getTopClasses(@FieldMap Map<String, String> params);

    /**
     * The dynamic-test calls use four models: DynamicTestAndCourseModel here,
     * DynamicTestCountModel, ShowDynamicTest, and StartQuiz from createDynamicTest.
     */
    @FormUrlEncoded
    @POST("getTopDynamicTestAndCourseData")
    Call<DynamicTestAndCourseModel> getTopDynamicTestAndCourseData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopEducators")
    Call<ArrayList<Educator>> getTopEducators(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopSearchQueries")
    Call<ArrayList<String>> getTopSearchQueries(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTrendingContent")
    Call<ArrayList<Content>> getTrendingContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUnAttemptedTestWithCourseId")
    Call<ArrayList<Test>> getUnAttemptedTestWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUploadedContent")
    Call<ArrayList<Content>> getUploadedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserDynamicTestCount")
    Call<DynamicTestCountModel> getUserDynamicTestCount(@FieldMap Map<String, String> params);

    /**
     * Answers with UserData, like signIn, signUp, tokenLogin and updateUserProfile.
     * ProfileFragment fills its header from the UserData kept in the session.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserData> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserLevelDetails")
    Call<LevelDetails> getUserLevelDetails(@FieldMap Map<String, String> params);

    /**
     * Three timeline calls share HomeFeedResponse: this one, getUserStaticContent and
     * getUserTimeline.
     */
    @FormUrlEncoded
    @POST("getUserProfileTimelineForum")
    Call<HomeFeedResponse> getUserProfileTimelineForum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    Call<StatusMessage> getUserSpecificCouponCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUsersSavedList")
    Call<ArrayList<SavedList>> getUsersSavedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserStaticContent")
    Call<HomeFeedResponse> getUserStaticContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserTimeline")
    Call<HomeFeedResponse> getUserTimeline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getWeakTopics")
    Call<ArrayList<WeakTopic>> getWeakTopics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getYouTubeVideoTitle")
    Call<StatusMessage> getYouTubeVideoTitle(@FieldMap Map<String, String> params);

    /**
     * Device info and the device token go by two separate calls, both answering only with
     * StatusMessage.
     */
    @FormUrlEncoded
    @POST("insertUsersDeviceInfo")
    Call<StatusMessage> insertUsersDeviceInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("joinClassGroup")
    Call<StatusMessage> joinClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("leaveClassGroup")
    Call<StatusMessage> leaveClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markForReview")
    Call<StatusMessage> markForReview(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markNotificationRead")
    Call<StatusMessage> markNotificationRead(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paymentCancelledByUser")
    Call<StatusMessage> paymentCancelledByUser(@FieldMap Map<String, String> params);

    /**
     * This call and the next share PaymentData; the two payment calls after them each have their
     * own model.
     */
    @FormUrlEncoded
    @POST("paySubscriptionWithPayPal")
    Call<PaymentData> paySubscriptionWithPayPal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paySubscriptionWithPayUBiz")
    Call<PaymentData> paySubscriptionWithPayUBiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paySubscriptionWithRazorPay")
    Call<PaymentDataRazorPay> paySubscriptionWithRazorPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paytmSdkPayment")
    Call<NewPaymentData> paytmSdkPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("razorPayCompletePaymentApi")
    Call<RazorPayPaymentCompleteResponse> razorPayCompletePaymentApi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeEnrolledCategoryCourse")
    Call<StatusMessage> removeEnrolledCategoryCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeEnrolledCourse")
    Call<StatusMessage> removeEnrolledCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeForumUpvote")
    Call<StatusMessage> removeForumUpvote(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeFromSavedList")
    Call<StatusMessage> removeFromSavedList(@FieldMap Map<String, String> params);

    /**
     * Spelled with a capital R and sent exactly so. The answer is a bare String, like
     * changePassword.
     */
    @FormUrlEncoded
    @POST("RemoveMyFollower")
    Call<String> RemoveMyFollower(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeUsersFromClassGroup")
    Call<StatusMessage> removeUsersFromClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportForumPost")
    Call<StatusMessage> reportForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportQuestion")
    Call<StatusMessage> reportQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<StatusMessage> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveAppOpenLink")
    Call<StatusMessage> saveAppOpenLink(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveClassMessage")
    Call<StatusMessage> saveClassMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveFacebookContacts")
    Call<FacebookContactsResponse> saveFacebookContacts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveForumPost")
    Call<StatusMessage> saveForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveForumPostReply")
    Call<StatusMessage> saveForumPostReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveNotificationClick")
    Call<StatusMessage> saveNotificationClick(@FieldMap Map<String, String> params);

    /**
     * The underscore is part of the path and is sent as written.
     */
    @FormUrlEncoded
    @POST("saveNotificationSent_Offline")
    Call<StatusMessage> saveNotificationSent_Offline(@FieldMap Map<String, String> params);

    /**
     * Answers only with StatusMessage, like most save calls here.
     */
    @FormUrlEncoded
    @POST("saveSharedPreferences")
    Call<StatusMessage> saveSharedPreferences(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveStreakData")
    Call<StatusMessage> saveStreakData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveUserRating")
    Call<StatusMessage> saveUserRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("scheduleCallApi")
    Call<ScheduleCallResonse> scheduleCallApi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchContent")
    Call<ArrayList<Content>> searchContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchCourseAutoComplete")
    Call<ArrayList<CourseSearchResult>> searchCourseAutoComplete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchCourseWithCategories")
    Call<CourseWithCategories> searchCourseWithCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendFeedback")
    Call<StatusMessage> sendFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("showDynamicTest")
    Call<ShowDynamicTest> showDynamicTest(@FieldMap Map<String, String> params);

    /**
     * Answers with a list of BannerAd entries; an empty array parses to an empty list.
     */
    @FormUrlEncoded
    @POST("showLearnTabBannerAdsList")
    Call<ArrayList<BannerAd>> showLearnTabBannerAdsList(@FieldMap Map<String, String> params);

    /**
     * signIn, signUp and tokenLogin all answer with UserData, the same model getUserInfo returns.
     */
    @FormUrlEncoded
    @POST("signIn")
    Call<UserData> signIn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signOut")
    Call<StatusMessage> signOut(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signUp")
    Call<UserData> signUp(@FieldMap Map<String, String> params);

    /**
     * startQuiz and createDynamicTest both answer with StartQuiz. attemptQuiz answers with
     * AttemptQuiz, while updateTestStatus and submitQuiz answer only with StatusMessage.
     */
    @FormUrlEncoded
    @POST("startQuiz")
    Call<StartQuiz> startQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createDynamicTest")
    Call<StartQuiz> createDynamicTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("attemptQuiz")
    Call<AttemptQuiz> attemptQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestStatus")
    Call<StatusMessage> updateTestStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitQuiz")
    Call<StatusMessage> submitQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subscriptionResponseFromPayTmSDK")
    Call<StatusMessage> subscriptionResponseFromPayTmSDK(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("tokenLogin")
    Call<UserData> tokenLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("unblockClassGroup")
    Call<StatusMessage> unblockClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateClassName")
    Call<StatusMessage> updateClassName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateDeviceToken")
    Call<StatusMessage> updateDeviceToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateForumPost")
    Call<StatusMessage> updateForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestPrivacy")
    Call<StatusMessage> updateTestPrivacy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestRating")
    Call<StatusMessage> updateTestRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateUserPhone")
    Call<StatusMessage> updateUserPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateUserPhoneTrueCaller")
    Call<StatusMessage> updateUserPhoneTrueCaller(@FieldMap Map<String, String> params);

    /**
     * Unlike the other update calls, it answers with the full UserData rather than a
     * StatusMessage.
     */
    @FormUrlEncoded
    @POST("updateUserProfile")
    Call<UserData> updateUserProfile(@FieldMap Map<String, String> params);

    /**
     * Paired with removeForumUpvote; both answer only with StatusMessage.
     */
    @FormUrlEncoded
    @POST("upvoteForumPost")
    Call<StatusMessage> upvoteForumPost(@FieldMap Map<String, String> params);

    // personal chat

    @FormUrlEncoded
    @POST("getPersonalChatHistory")
    Call<ForumHistoryResponse> getPersonalChatHistory(@FieldMap Map<String, String> params);

    /**
     * Typed like getPersonalChatHistory, so one ForumHistoryResponse model parses both the history
     * and the answer to a sent message.
     */
    @FormUrlEncoded
    @POST("savePersonalChatMessage")
    Call<ForumHistoryResponse> savePersonalChatMessage(@FieldMap Map<String, String> params);

    // content page

    @FormUrlEncoded
    @POST("getContentPage")
    Call<ContentPageResponse> getContentPage(@FieldMap Map<String, String> params);

    /**
     * ResponseBody is the raw, unconverted body. Whoever receives it must close it, or the
     * connection stays held.
     */
    @FormUrlEncoded
    @POST("saveContentTimeSpent")
    Call<ResponseBody> saveContentTimeSpent(@FieldMap Map<String, String> params);

    /**
     * Answers only with StatusMessage.
     */
    @FormUrlEncoded
    @POST("submitDemand")
    Call<StatusMessage> submitDemand(@FieldMap Map<String, String> params);

    // payments: the paywall's plans, coupons and package courses

    @FormUrlEncoded
    @POST("getSubscriptionPaymentData")
    Call<SubscriptionPaymentData> getSubscriptionPaymentData(@FieldMap Map<String, String> params);

    /**
     * Answers with ViewMorePlansModel, while getSubscriptionPaymentData has its own
     * SubscriptionPaymentData model.
     */
    @FormUrlEncoded
    @POST("getSubscriptionPlans")
    Call<ViewMorePlansModel> getSubscriptionPlans(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCouponList")
    Call<ArrayList<Coupon>> getCouponList(@FieldMap Map<String, String> params);

    /**
     * Package details come as one PackageDetails object, not a list.
     */
    @FormUrlEncoded
    @POST("getPackageDetails")
    Call<PackageDetails> getPackageDetails(@FieldMap Map<String, String> params);
}
