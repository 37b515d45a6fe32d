/*
 * The write-up / video editor opened from UploadActivity (request 43434) and from the question
 * page's attach-video menu. The launch extras say where the result goes: a class (classId != 0)
 * gets it through saveClassMessage, a question (forumId with attach_to_answer) gets it as an
 * answer through saveForumPostReply; courseId, catId and catName are kept as given. "type" picks
 * the form: "writeup" shows only the text box, "video" also the YouTube link part, whose dialog
 * is run by LinkDialogShowListener / LinkSubmitClickListener / YouTubeTitleResolver (title and
 * thumbnail of the pasted link). A successful post ends the screen with RESULT_OK.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.R;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EditorActivity extends BaseActivity {
    /** Read and written by the link-dialog helpers. */
    UserSession session;
    AlertDialog linkDialog;
    String linkUrl = "";
    String videoId = "";
    TextView titleView;
    ImageView thumbnailView;

    private String courseId, forumId, catId, catName, type;
    private int classId;
    private boolean attachToAnswer;
    private EditText etWriteUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        session = new UserSession(this);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        courseId = extras.getString("courseId", "");
        forumId = extras.getString("forumId", "");
        catId = extras.getString("catId", "");
        catName = extras.getString("catName", "");
        attachToAnswer = extras.getBoolean("attach_to_answer", false);
        classId = extras.getInt("classId", 0);
        type = extras.getString("type", "writeup");

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.upload);
        etWriteUp = findViewById(R.id.etWriteUp);
        titleView = findViewById(R.id.tvVideoTitle);
        thumbnailView = findViewById(R.id.ivThumbnail);

        LinearLayout llVideo = findViewById(R.id.llVideo);
        if ("video".equals(type)) {
            llVideo.setVisibility(View.VISIBLE);
            findViewById(R.id.tvAddLink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLinkDialog();
                }
            });
            showLinkDialog();
        } else {
            llVideo.setVisibility(View.GONE);
        }

        // Only a class or a question can take the post; without either there is no call to
        // send it with, so the post action stays hidden.
        TextView tvPost = findViewById(R.id.tvPost);
        if (classId == 0 && !(attachToAnswer && !TextUtils.isEmpty(forumId))) {
            tvPost.setVisibility(View.GONE);
        }
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    /** Asks for a YouTube link; LinkDialogShowListener wires its OK button on every show. */
    private void showLinkDialog() {
        EditText input = new EditText(this);
        input.setHint("https://www.youtube.com/watch?v=...");
        input.setText(linkUrl);
        linkDialog = new AlertDialog.Builder(this)
                .setTitle("YouTube link")
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        linkDialog.setOnShowListener(new LinkDialogShowListener(this, input));
        if (!isFinishing()) {
            linkDialog.show();
        }
    }

    /** The link was refused by the server: the old video is dropped and a new link is asked for. */
    void refreshVideo() {
        linkUrl = "";
        videoId = "";
        titleView.setText("");
        thumbnailView.setImageDrawable(null);
        showLinkDialog();
    }

    /**
     * The post is the typed text, followed for a video by a link to the video under its title.
     */
    private String buildMessage() {
        String text = etWriteUp.getText().toString().trim();
        String message = TextUtils.isEmpty(text) ? "" : Html.escapeHtml(text).replace("\n", "<br/>");
        if ("video".equals(type) && !TextUtils.isEmpty(videoId)) {
            String title = TextUtils.isEmpty(titleView.getText()) ? linkUrl : titleView.getText().toString();
            if (!TextUtils.isEmpty(message)) message += "<br/>";
            message += "<a href=\"" + linkUrl + "\">" + Html.escapeHtml(title) + "</a>";
        }
        return message;
    }

    private void post() {
        if ("video".equals(type) && TextUtils.isEmpty(videoId)) {
            Toast.makeText(this, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
            return;
        }
        String message = buildMessage();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (classId != 0) {
            saveClassMessage(message);
        } else {
            try {
                // saveForumPostReply takes URL-encoded text, as QuestionActivity.postReply sends it.
                postAnswer(URLEncoder.encode(message, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveClassMessage(String message) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", message)
                .add("postType", 1)
                .add("contentId", "")
                .build();
        RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Class_SaveClassMessage", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void postAnswer(String post) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostMessage", post)
                .add("RootPostId", forumId)
                .add("ParentId", forumId)
                .build();
        RestClient.getNewApiInterface().saveForumPostReply(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SavePostReply", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // A blocked or refused answer (406) keeps the editor open with the
                        // server's message.
                        if (!statusMessage.isBlocked() && statusMessage.getStatus() != 406) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            Toast.makeText(EditorActivity.this, statusMessage.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
