/*
 * Handles the positive button of the edit-post dialog. It sends the edited text, root post id and
 * post id to updateForumPost and passes the dialog on to UpdatePostResolver. An empty field only
 * sets an error on the input and sends nothing. skipRefresh is carried for the resolver, which
 * uses it to decide whether to schedule a refresh.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valmerix.R;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class UpdatePostClickListener implements DialogInterface.OnClickListener {
    /**
     * Read only by UpdatePostResolver. When true, the reply only reloads the questions and does
     * not also schedule a refresh.
     */
    final boolean skipRefresh;
    final QuestionActivity activity;
    final EditText text;
    final ForumPost post;

    UpdatePostClickListener(QuestionActivity questionActivity, EditText editText, ForumPost forumPost, boolean skipRefresh) {
        this.activity = questionActivity;
        this.text = editText;
        this.post = forumPost;
        this.skipRefresh = skipRefresh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Emptiness is checked on the untrimmed text, so input made only of spaces is still sent.
        if (!this.text.getText().toString().isEmpty()) {
            CommonParams params = new CommonParams.Builder()
                    .add("token", activity.session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("ForumComment", text.getText())
                    .add("RootPostId", post.getRootPostId())
                    .add("PostId", post.getPostId())
                    .build();

            // The dialog that was clicked travels with the request so a 406 warning can close it
            // later.
            RestClient.getNewApiInterface().updateForumPost(params.getMap())
                    .enqueue(new UpdatePostResolver(this, activity, " Forum_UpdatePost", params.toString(), dialog));
        } else {
            text.setError(activity.getString(R.string.error_field_required));
        }
    }
}
