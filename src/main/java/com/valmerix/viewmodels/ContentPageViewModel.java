/*
 * The downloaded content pages kept in ContentPageProvider's content_page_offline table, one
 * ContentPageResponse (as JSON) a row. getDownloadedContents emits them in the order they were
 * saved: all of them when contentId is empty, else that content's row; null when there is none.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

public class ContentPageViewModel extends ViewModel {

    private final Context context;
    private final String contentId;
    private final MutableLiveData<ArrayList<ContentPageResponse>> downloadedContents = new MutableLiveData<>();

    public ContentPageViewModel(Context context, String contentId) {
        this.context = context;
        this.contentId = contentId;
    }

    public MutableLiveData<ArrayList<ContentPageResponse>> getDownloadedContents() {
        ArrayList<ContentPageResponse> contents = null;
        Uri uri = TextUtils.isEmpty(contentId) ? ContentPageContract.ContentPageOfflineContract.CONTENT_URI
                : Uri.withAppendedPath(ContentPageContract.ContentPageOfflineContract.CONTENT_URI, contentId);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"content_page_data"}, null, null, "_id ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (contents == null) {
                    contents = new ArrayList<>();
                }
                contents.add(new Gson().fromJson(cursor.getString(0), ContentPageResponse.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadedContents.setValue(contents);
        return downloadedContents;
    }
}
