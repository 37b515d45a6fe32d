/*
 * The signed-in user's own profile timeline as cached last time: UserProfileTimelineFragment
 * keeps each fetched page as a row of ActivityFeedProvider's timeline_question table, keyed by
 * page number. getFeeds emits the pages joined in page order, or null when nothing is cached.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ActivityFeedContract;

import java.util.ArrayList;

public class TimelineViewModel extends ViewModel {

    private final Context context;
    public final MutableLiveData<ArrayList<Feed>> feedsLiveData = new MutableLiveData<>();

    public TimelineViewModel(Context context) {
        this.context = context;
    }

    public MutableLiveData<ArrayList<Feed>> getFeeds() {
        ArrayList<Feed> feeds = null;
        try (Cursor cursor = context.getContentResolver().query(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI,
                new String[]{"question_data"}, null, null, "_id ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                ArrayList<Feed> page = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<Feed>>() {}.getType());
                if (page != null) {
                    if (feeds == null) {
                        feeds = new ArrayList<>();
                    }
                    feeds.addAll(page);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedsLiveData.setValue(feeds);
        return feedsLiveData;
    }
}
