/*
 * The server calls that the app subscribes to with RxJava: the same form posts as ApiInterface,
 * each answering an Observable of the model the caller's Observer reads. Built by
 * RestClient.getNewApiInterfaceWithRxJava().
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.Educator;
import com.valmerix.datamodels.FIlteredQuestionsModl;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Package;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.SearchAllV1Model;
import com.valmerix.datamodels.SearchAllV2Model;
import com.valmerix.datamodels.SearchSubCourseContentObject;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakStats;
import com.valmerix.datamodels.StudyParentModel;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TestFiltersDataModels;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.payment.PaymentData;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit turns each method into a form POST whose relative path resolves against
 * RestClient.getBaseUrl(), which always ends in "/", so a path such as "searchCourse" lands under
 * the base path instead of replacing its last segment. Observable results need the RxJava3 adapter
 * that RestClient.build adds only when rx is true, so calls through an interface from any other
 * builder fail.
 */
public interface RxApiInterface {

    /**
     * Each params entry is sent as one url-encoded form field. AutoEnrollReceiver passes token,
     * apiKey and catId here and subscribes on Schedulers.io(), because the adapter from
     * RxJava3CallAdapterFactory.create() runs the request on whichever thread subscribes. A 2xx
     * answer gives one onNext and then onComplete; a non-2xx answer or a network failure gives
     * only onError, which is why the receiver finishes its PendingResult in both onError and
     * onComplete.
     */
    @FormUrlEncoded
    @POST("enrollCategoryCourses")
    Observable<StatusMessage> enrollCategoryCourses(@FieldMap Map<String, String> params);

    /**
     * A null key or value in params makes the request fail before anything is sent, and that
     * failure reaches the Observer as onError.
     */
    @FormUrlEncoded
    @POST("generateCode")
    Observable<StatusMessage> generateCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("generateOTPForLogin")
    Observable<StatusMessage> generateOTPForLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestFilters")
    Observable<TestFiltersDataModels> getAttemptedTestFilters(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestFiltersQuestions")
    Observable<FIlteredQuestionsModl> getAttemptedTestFiltersQuestions(@FieldMap Map<String, String> params);

    /**
     * Retrofit passes the full generic return type to Gson, so a JSON array body is parsed
     * straight into the ArrayList of Test. A body of any other shape fails to parse, even with the
     * lenient Gson, and arrives as onError rather than an empty list.
     */
    @FormUrlEncoded
    @POST("getAttemptedTests")
    Observable<ArrayList<Test>> getAttemptedTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseAllDoc")
    Observable<CommonResponse> getCourseAllDoc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseAllVideos")
    Observable<CommonResponse> getCourseAllVideos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLastLoginFromAndroidId")
    Observable<UserData> getLastLoginFromAndroidId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLearningStatsNew")
    Observable<StreakStats> getLearningStatsNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPayUBizData")
    Observable<PaymentData> getPayUBizData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSharedPreferences")
    Observable<DemoPref> getSharedPreferences(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSimilarQuestions")
    Observable<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStudyPackages")
    Observable<ArrayList<Package>> getStudyPackages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStudySearhResult")
    Observable<StudyParentModel> getStudySearhResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopAnswersWithPagination")
    Observable<CommonResponse> getTopAnswersWithPagination(@FieldMap Map<String, String> params);

    /**
     * A declared List parses just as ArrayList does, because Gson builds an ArrayList for it.
     */
    @FormUrlEncoded
    @POST("getTopClasses")
    Observable<List<Course>> getTopClasses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopEducators")
    Observable<List<Educator>> getTopEducators(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getWeakTopics")
    Observable<CommonResponse> getWeakTopics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loginWithPhone")
    Observable<UserData> loginWithPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchAllV1")
    Observable<SearchAllV1Model> searchAllV1(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchAllV2")
    Observable<SearchAllV2Model> searchAllV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchCourse")
    Observable<ArrayList<Course>> searchCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchPeople")
    Observable<ArrayList<Person>> searchPeople(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchSubCourseAndContent")
    Observable<SearchSubCourseContentObject> searchSubCourseAndContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchTest")
    Observable<ArrayList<Test>> searchTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("socialLogin")
    Observable<UserData> socialLogin(@FieldMap Map<String, String> params);

    /**
     * As with every method here, the returned Observable is cold: nothing is sent until it is
     * subscribed, and each further subscription sends the request again.
     */
    @FormUrlEncoded
    @POST("validateOTP")
    Observable<StatusMessage> validateOTP(@FieldMap Map<String, String> params);
}
