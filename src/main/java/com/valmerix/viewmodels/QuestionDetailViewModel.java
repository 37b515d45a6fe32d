/*
 * A question thread as cached last time: QuestionActivity keeps the posts of each opened question
 * in ContentPageProvider's questions_offline table under the question's post id. getForumPosts
 * emits them, or null when the question was never cached.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

public class QuestionDetailViewModel extends ViewModel {

    private final Context context;
    private final String forumId;
    private final MutableLiveData<ArrayList<ForumPost>> forumPosts = new MutableLiveData<>();

    public QuestionDetailViewModel(Context context, String forumId) {
        this.context = context;
        this.forumId = forumId;
    }

    public MutableLiveData<ArrayList<ForumPost>> getForumPosts() {
        ArrayList<ForumPost> posts = null;
        Uri uri = Uri.withAppendedPath(ContentPageContract.QuestionsOfflineContract.CONTENT_URI, String.valueOf(forumId));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"post_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                posts = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<ForumPost>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        forumPosts.setValue(posts);
        return forumPosts;
    }
}
