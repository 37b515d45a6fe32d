/*
 * "Study activity": the signed-in user's docs and videos, viewed, rated or saved, in the one
 * filterable list of ProfileDocVideoFragment. Opened from the drawer, the Learn tab's recently
 * viewed list (its last item) and the "view study activity" links of the short viewed / saved
 * lists. Its header opens the whole saved list, tests too (SavedListActivity).
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.ProfileDocVideoFragment;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

public class StudyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_study);

        ((TextView) findViewById(R.id.tvTitle)).setText("Study Activity");
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(view -> finish());
        findViewById(R.id.tvSavedList).setOnClickListener(view -> startActivity(new Intent(this, SavedListActivity.class)));

        if (savedInstanceState == null) {
            UserSession session = new UserSession(this);
            UserData user = session.getUserData();
            Bundle args = new Bundle();
            args.putString("userId", String.valueOf(session.getUserId()));
            args.putString("joining_date", user != null && user.getRegisteredDateTime() != null ? user.getRegisteredDateTime() : "");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProfileDocVideoFragment.newInstance(args))
                    .commit();
        }
    }
}
