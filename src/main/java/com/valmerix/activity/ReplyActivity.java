/*
 * The replies under one answer, opened from an answer's reply action in ForumAdapter. The extras
 * carry the answer's id (forum_id), the answer itself as JSON (answer_post, replies included),
 * the question's text (question) and show_keyboard, which opens the keyboard on the reply box.
 * A reply is posted with saveForumPostReply under the answer (ParentId = the answer, RootPostId =
 * its question); after a post, edit or delete the question is fetched again with
 * getForumPostDetails and this answer's replies are taken from it.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.adapter.ForumReplyAdapter;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ReplyActivity extends BaseActivity implements ForumReplyAdapter.ReplyChangeListener {
    private UserSession session;
    /**
     * forumId is the answer's id and the reply's parent. rootPostId is the question's id, used
     * both to post and to reload the thread.
     */
    private String forumId, rootPostId;
    private ForumPost answerPost;
    /**
     * Shared with the adapter and only cleared and refilled in place, so the adapter and this
     * activity always see the same list.
     */
    private final ArrayList<ForumPost> replies = new ArrayList<>();
    private ForumReplyAdapter adapter;
    private EditText etReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        session = new UserSession(this);

        // A missing extras bundle becomes an empty one, so every lookup below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        forumId = extras.getString("forum_id", "");
        String answerJson = extras.getString("answer_post");
        if (!TextUtils.isEmpty(answerJson)) {
            answerPost = new Gson().fromJson(answerJson, ForumPost.class);
        }
        // The root id comes from the answer when it carries one; otherwise forumId is used for
        // both. For example, an answer with root id "17" under forum_id "42" posts with RootPostId
        // 17 and ParentId 42, while no answer JSON sends 42 for both.
        rootPostId = answerPost != null && !TextUtils.isEmpty(answerPost.getRootPostId()) ? answerPost.getRootPostId() : forumId;

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.reply);

        TextView tvQuestion = findViewById(R.id.tvQuestion);
        String question = extras.getString("question", "");
        // An empty question hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(question)) {
            tvQuestion.setText(AppUtils2.toSpanned(question));
        } else {
            tvQuestion.setVisibility(View.GONE);
        }

        // Without an answer, the header views keep their layout contents and the list starts empty
        // until a reload fills it.
        if (answerPost != null) {
            ((TextView) findViewById(R.id.tvUserName)).setText(answerPost.getName());
            Glide.with(this).load(answerPost.getUserImage()).placeholder(R.mipmap.user_icon_placeholder).into((ImageView) findViewById(R.id.userImage));
            TextView tvAnswer = findViewById(R.id.tvAnswer);
            tvAnswer.setText(AppUtils2.toSpanned(answerPost.getPost()));
            // LinkMovementMethod lets links in the answer's text be tapped.
            tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            if (answerPost.getReplies() != null) {
                replies.addAll(answerPost.getReplies());
            }
        }

        RecyclerView rvReplies = findViewById(R.id.rvReplies);
        rvReplies.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForumReplyAdapter(this, replies);
        adapter.setReplyChangeListener(this);
        rvReplies.setAdapter(adapter);

        etReply = findViewById(R.id.etReply);
        // Focus alone does not open the keyboard, so the window's soft input mode is set to
        // visible as well.
        if (extras.getBoolean("show_keyboard", false)) {
            etReply.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so a reply of only spaces is refused with
                // the required-field error.
                String text = etReply.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    etReply.setError(getString(R.string.error_field_required));
                    return;
                }
                try {
                    // postReply expects URL-encoded text; for example, "a b & c" becomes
                    // "a+b+%26+c". Java always supports UTF-8, so the catch is not reached in
                    // practice.
                    postReply(URLEncoder.encode(text, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Posts URL-encoded text as a reply to the answer. */
    private void postReply(String post) {
        // ParentId ties the reply to the answer and RootPostId ties it to the question, matching
        // the id loadReplies sends.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostMessage", post)
                .add("RootPostId", rootPostId)
                .add("ParentId", forumId)
                .build();
        RestClient.getNewApiInterface().saveForumPostReply(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SavePostReply", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // A blocked or refused reply keeps the text and shows the server's message.
                        if (!statusMessage.isBlocked() && statusMessage.getStatus() != 406) {
                            // The box is emptied and the whole list is reloaded from the server,
                            // rather than the new reply being added locally.
                            etReply.setText("");
                            loadReplies();
                        } else if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            etReply.setError(statusMessage.getMessage());
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Fetches the question again and takes this answer's replies from it. */
    private void loadReplies() {
        // Only the question's id is sent. The reply holds the question's posts, among them this
        // answer with its replies.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", rootPostId)
                .build();
        RestClient.getNewApiInterface().getForumPostDetails(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "GetForumPostDetails", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> posts) {
                        for (ForumPost post : posts) {
                            // The first post whose id equals the answer's id is used. When none
                            // matches, the list on screen is left as it was.
                            if (forumId.equals(post.getPostId())) {
                                replies.clear();
                                if (post.getReplies() != null) {
                                    replies.addAll(post.getReplies());
                                }
                                // The whole list is replaced, so every row is rebound.
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * This is the adapter's callback. Reloading from the server keeps the list in step with
     * whatever the adapter changed.
     */
    @Override
    public void onReplyChanged() {
        loadReplies();
    }
}
