/*
 * The top-answers feed cached last time (TopAnswersFragment.saveFeedCache keeps it as row 1 of
 * ActivityFeedProvider's activity_feed_offline table). getFeeds reads it on the given background
 * handler and emits it on the main one: the list, or null when nothing is cached.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ActivityFeedContract;

import java.util.ArrayList;

public class TopAnswersViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<Feed>> feedsLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<Feed>> getFeeds(Handler backgroundHandler, Handler mainHandler, Context context) {
        final Context appContext = context.getApplicationContext();
        backgroundHandler.post(() -> {
            ArrayList<Feed> feeds = null;
            Uri uri = Uri.withAppendedPath(ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI, "1");
            try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{"feed_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    feeds = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<Feed>>() {}.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayList<Feed> result = feeds;
            mainHandler.post(() -> feedsLiveData.setValue(result));
        });
        return feedsLiveData;
    }
}
