/*
 * Hosts either a followers/following list or the user's rated content, chosen from intent extras.
 * A "type" extra of "rated" places UserContentFragment with the "userId" extra in the frame
 * container. Any other type passes the whole extras bundle to FollowFragment, and "api_type" picks
 * the title. The search icon logs which of these screens it was tapped from and opens
 * SearchActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.fragment.FollowFragment;
import com.valmerix.fragment.UserContentFragment;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FollowActivity extends BaseActivity {
    TextView titleView;
    ImageView backButton;
    ImageView searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_follow);

        // 1 means followers and 2 following; any other value, including the default 0, is logged
        // as the rated-content screen and leaves the title unset in the follow branch.
        final int apiType = getIntent().getIntExtra("api_type", 0);

        searchButton = (ImageView) findViewById(R.id.ivSearch);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                Bundle bundle = new Bundle();
                if (apiType == 1) {
                    bundle.putString("Screen_Name", "Followers");
                } else if (apiType == 2) {
                    bundle.putString("Screen_Name", "Following");
                } else {
                    bundle.putString("Screen_Name", "My Rated Content");
                }
                FirebaseAnalytics.getInstance(FollowActivity.this).logEvent("Search_Icon_Click", bundle);
                startActivity(new Intent(FollowActivity.this, SearchActivity.class));

            }
        });

        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // A missing "type" defaults to an empty string, so it falls into the follow branch.
        String type = bundle.getString("type", "");
        if (type.equals("rated")) {
            titleView.setText(getString(R.string.my_rated_content));
            // The number 1 and the "userId" extra go straight to the fragment factory; replace()
            // swaps out whatever the frame container already holds.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, UserContentFragment.newInstance(1, bundle.getString("userId"))).commit();
        } else {
            if (apiType == 1) {
                titleView.setText(R.string.followers);
            } else if (apiType == 2) {
                titleView.setText(R.string.following);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, FollowFragment.newInstance(bundle)).commit();
        }
    }
}
