/*
 * Shown right after a class is created (TopAnswersFragment's create dialog, request code 55) with
 * the new class's classId, classInviteLink and className. The link can be copied or shared, and
 * "Open class" goes on to the class itself (LeaderBoardGroupActivity). The screen always answers
 * RESULT_OK, because the class exists by now and the caller's class list must be reloaded.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;

public class InviteLinkActivity extends BaseActivity {
    private int classId;
    private String inviteLink, className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_link);
        setResult(RESULT_OK);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        classId = extras.getInt("classId", 0);
        inviteLink = extras.getString("classInviteLink", "");
        className = extras.getString("className", "");

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText("Invite to your class");
        ((TextView) findViewById(R.id.tvClassName)).setText(className);
        ((TextView) findViewById(R.id.tvInviteLink)).setText(inviteLink);

        // Without a link only the way on to the class is left.
        int linkVisibility = TextUtils.isEmpty(inviteLink) ? View.GONE : View.VISIBLE;
        findViewById(R.id.tvCopy).setVisibility(linkVisibility);
        findViewById(R.id.tvShare).setVisibility(linkVisibility);
        findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(className, inviteLink));
                    Toast.makeText(InviteLinkActivity.this, "Link copied", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, inviteLink);
                startActivity(Intent.createChooser(intent, className));
            }
        });
        findViewById(R.id.tvOpenClass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras My classes passes when a class is opened.
                Intent intent = new Intent(InviteLinkActivity.this, LeaderBoardGroupActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("classInviteLink", inviteLink);
                intent.putExtra("ClassGroupName", className);
                startActivity(intent);
                finish();
            }
        });
    }
}
