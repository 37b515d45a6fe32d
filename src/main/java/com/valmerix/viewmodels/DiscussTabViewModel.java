/*
 * Hands screens the lists they cached last time, so something shows before the server answers.
 * The lists sit in ContentPageProvider's discuss_offline table as JSON under a list name (written
 * by AppUtils2.saveListToDb and the screens' own save methods); the list name says what the list
 * holds. Every load emits once, null when the name was never saved or cannot be read, and the
 * screens go on to ask the server either way.
 * The screens name the same load and the same list differently (loadList, loadListFromDb,
 * loadOfflineList, fetchData ...; getListData, getOfflineList ...); they lead to load and to one
 * LiveData for each kind of list.
 */
package com.valmerix.viewmodels;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscussTabViewModel extends AndroidViewModel {

    private final MutableLiveData<ArrayList<GroupList>> groupList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<PeopleList>> contactList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ChatList>> recommendedPeople = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ValmeRixNotification>> notifications = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Course>> courses = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Content>> recentlyViewed = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Feed>> feeds = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Integer>> cachedHashMap = new MutableLiveData<>();

    public DiscussTabViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the list saved under listName and emits it on the LiveData of its kind.
     */
    public void load(String listName) {
        String json = readList(listName);
        switch (listName) {
            case "group_list":
                groupList.setValue(parse(json, new TypeToken<ArrayList<GroupList>>() {}));
                break;
            case "contact_list":
                contactList.setValue(parse(json, new TypeToken<ArrayList<PeopleList>>() {}));
                break;
            case "recommended_people":
                recommendedPeople.setValue(parse(json, new TypeToken<ArrayList<ChatList>>() {}));
                break;
            case "notification_list":
                notifications.setValue(parse(json, new TypeToken<ArrayList<ValmeRixNotification>>() {}));
                break;
            case "enrolled_courses":
            case "unAttempted_course_list":
                courses.setValue(parse(json, new TypeToken<ArrayList<Course>>() {}));
                break;
            case "recently_viewed":
                recentlyViewed.setValue(parse(json, new TypeToken<ArrayList<Content>>() {}));
                break;
            case "saved_banner_ad_click":
                cachedHashMap.setValue(parse(json, new TypeToken<HashMap<String, Integer>>() {}));
                break;
            default:
                // The feed lists: asked, answered and upvoted questions, saved and viewed content.
                feeds.setValue(parse(json, new TypeToken<ArrayList<Feed>>() {}));
                break;
        }
    }

    /**
     * The list_data of the row named listName, or null when there is none.
     */
    private String readList(String listName) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName);
        try (Cursor cursor = getApplication().getContentResolver().query(uri, new String[]{"list_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static <T> T parse(String json, TypeToken<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type.getType());
        } catch (Exception e) {
            // A copy saved by an older model shape is treated as no copy.
            e.printStackTrace();
            return null;
        }
    }

    public void loadList(String listName) {
        load(listName);
    }

    public void loadListFromDb(String listName) {
        load(listName);
    }

    public void loadOfflineList(String listName) {
        load(listName);
    }

    public void loadListData(String listName) {
        load(listName);
    }

    public void setListKey(String listName) {
        load(listName);
    }

    public void fetchData(String listName) {
        load(listName);
    }

    public void fetchCourses(String listName) {
        load(listName);
    }

    public void loadCourses(String listName) {
        load(listName);
    }

    public void loadHashMapFromCache(String listName) {
        load(listName);
    }

    public MutableLiveData<ArrayList<GroupList>> getGroupList() {
        return groupList;
    }

    public MutableLiveData<ArrayList<PeopleList>> getContactList() {
        return contactList;
    }

    public MutableLiveData<ArrayList<ChatList>> getRecommendedPeople() {
        return recommendedPeople;
    }

    public MutableLiveData<ArrayList<ValmeRixNotification>> getNotifications() {
        return notifications;
    }

    public MutableLiveData<ArrayList<Course>> getCourses() {
        return courses;
    }

    public MutableLiveData<ArrayList<Course>> getCourseList() {
        return courses;
    }

    public MutableLiveData<ArrayList<Course>> getEnrolledCourses() {
        return courses;
    }

    public MutableLiveData<ArrayList<Content>> getRecentlyViewed() {
        return recentlyViewed;
    }

    public MutableLiveData<HashMap<String, Integer>> getCachedHashMap() {
        return cachedHashMap;
    }

    public MutableLiveData<ArrayList<Feed>> getListLiveData() {
        return feeds;
    }

    public MutableLiveData<ArrayList<Feed>> getListData() {
        return feeds;
    }

    public MutableLiveData<ArrayList<Feed>> getViewedContentList() {
        return feeds;
    }

    public MutableLiveData<ArrayList<Feed>> getAnsweredQuestionList() {
        return feeds;
    }

    public MutableLiveData<ArrayList<Feed>> getOfflineList() {
        return feeds;
    }
}
