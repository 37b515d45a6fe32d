/*
 * Lets the user choose between a write-up and a video upload, then opens EditorActivity with the
 * context this screen was launched with. onCreate reads courseId, forumId, catId, catName,
 * attach_to_answer and classId from the launch extras into fields. Both option rows copy those
 * fields into a new bundle that differs only in its "type" value. The editor is started for a
 * result with request code 43434, and onActivityResult closes this screen when it returns, passing
 * RESULT_OK back up when the editor reported success.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

public class UploadActivity extends BaseActivity {
    /**
     * Set once in onCreate and read by both click handlers; they are never null after onCreate,
     * because missing extras become "" for strings, 0 for classId and false for attachToAnswer.
     */
    private String courseId, forumId, catId, catName;
    private int classId;
    private boolean attachToAnswer;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches share 43434, so either editor returning lands here; a cancelled editor
        // still finishes this screen, but without setting RESULT_OK.
        if (requestCode == 43434) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        LinearLayout llWriteUp = findViewById(R.id.llWriteUp);
        LinearLayout llVideo = findViewById(R.id.llVideo);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.upload);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without extras every field gets the same default the getString, getBoolean and getInt
        // calls would supply, so the click handlers never need a null check.
        if(getIntent().getExtras() != null){
            courseId = getIntent().getExtras().getString("courseId", "");
            forumId = getIntent().getExtras().getString("forumId","");
            catId = getIntent().getExtras().getString("catId","");
            catName = getIntent().getExtras().getString("catName","");
            attachToAnswer = getIntent().getExtras().getBoolean("attach_to_answer", false);
            classId = getIntent().getExtras().getInt("classId", 0);
        }else {
            courseId = "";
            forumId = "";
            catId = "";
            catName = "";
            attachToAnswer = false;
            classId = 0;
        }
        llWriteUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Empty strings are left out rather than stored as "", so EditorActivity sees
                // those keys as absent; attach_to_answer and classId are always put, e.g. classId
                // 0 when none was passed in.
                if(!TextUtils.isEmpty(courseId))
                    bundle.putString("courseId", courseId);
                if(!TextUtils.isEmpty(forumId))
                    bundle.putString("forumId", forumId);
                if(!TextUtils.isEmpty(catId))
                    bundle.putString("catId", catId);
                if(!TextUtils.isEmpty(catName))
                    bundle.putString("catName", catName);
                bundle.putBoolean("attach_to_answer", attachToAnswer);
                // The "writeup" value here and "video" in the other handler is the only difference
                // between the two bundles.
                bundle.putString("type", "writeup");
                bundle.putInt("classId", classId);
                Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 43434);
            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if(!TextUtils.isEmpty(courseId))
                    bundle.putString("courseId", courseId);
                if(!TextUtils.isEmpty(forumId))
                    bundle.putString("forumId", forumId);
                if(!TextUtils.isEmpty(catId))
                    bundle.putString("catId", catId);
                if(!TextUtils.isEmpty(catName))
                    bundle.putString("catName", catName);
                bundle.putBoolean("attach_to_answer", attachToAnswer);
                bundle.putString("type", "video");
                bundle.putInt("classId", classId);
                Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 43434);
            }
        });
    }
}
