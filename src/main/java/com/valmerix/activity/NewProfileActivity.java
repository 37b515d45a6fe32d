/*
 * Another user's profile, opened with the user's id in the "user_id" extra (people lists, search,
 * feed authors, the "Followed" notification, ForumNavigator.openUserProfile and the /user/<id>
 * deep link, which also passes the link under "sourceUrl"). The title and header show the user's name, level,
 * followers and following from getCommonCounts; the pages are the user's timeline, the comparison
 * with the signed-in user and, when the user has created courses, those courses. The level opens
 * LevelActivity for this user.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.datamodels.CommonPointsData;
import com.valmerix.datamodels.UserPointsData;
import com.valmerix.fragment.CompareUsersFragment;
import com.valmerix.fragment.TeacherCoursesFragment;
import com.valmerix.fragment.UserTimelineFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.UserSession;

public class NewProfileActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    private TextView tvLevel, tvFollowers, tvFollowing;
    private UserSession userSession;
    /**
     * Stays empty when the intent has no extras or no "user_id"; every request and page then
     * carries an empty id.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_new_profile);
        userSession = new UserSession(this);

        if (getIntent().getExtras() != null)
            userId = getIntent().getExtras().getString("user_id", "");

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.profile);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(view -> finish());
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        tvLevel = findViewById(R.id.tvLevel);
        tvFollowers = findViewById(R.id.tvFollowers);
        tvFollowing = findViewById(R.id.tvFollowing);
        // The level screen gets the viewed user's id but the signed-in user's subscription state,
        // with isFromOtherProfile marking it as another person's profile.
        tvLevel.setOnClickListener(view -> startActivity(new Intent(NewProfileActivity.this, LevelActivity.class)
                .putExtra("userId", userId)
                .putExtra("isSubscribed", userSession.isSubscribed())
                .putExtra("isFromOtherProfile", true)));

        // Called only here, so the pages are built once for each screen.
        loadCounts();
    }

    /**
     * The pages are built once the counts have come back (or failed), since the comparison page
     * takes the follower counts in its arguments.
     */
    private void loadCounts() {
        // Sends the viewed user's id with the signed-in user's token. The reply's other-user part
        // describes the viewed user.
        final CommonParams params = new CommonParams.Builder()
                .add("UserId", userId)
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getCommonCounts(params.getMap())
                .enqueue(new ResponseResolver<CommonPointsData>(this, "OtherProfile_Counts", params.toString()) {
                    @Override
                    public void success(CommonPointsData data) {
                        // A closing screen is left untouched, and no pages are built for it.
                        if (isFinishing())
                            return;
                        // When the reply or its other-user part is null, the header keeps its
                        // layout texts and the pages are still built with null.
                        UserPointsData other = data != null ? data.getOtherUserPointsData() : null;
                        if (other != null) {
                            tvLevel.setText(other.getLevelNew());
                            tvFollowers.setText(other.getFollowers());
                            tvFollowing.setText(other.getFollowing());
                            ((TextView) findViewById(R.id.tvTitle)).setText(other.getName());
                        }
                        setupViewPager(other);
                    }

                    @Override
                    public void failure(APIError error) {
                        if (!isFinishing())
                            setupViewPager(null);
                    }
                });
    }

    private void setupViewPager(UserPointsData other) {
        // These are base arguments. Each page gets its own copy through new Bundle(args), so one
        // fragment's arguments never share a Bundle with another's.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("joining_date", "");

        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(UserTimelineFragment.newInstance(new Bundle(args)), "Timeline");
        // Without counts, the comparison page gets an empty name and zero followers and following.
        adapter.addFragment(CompareUsersFragment.newInstance(userId, other != null ? other.getName() : "",
                other != null ? toInt(other.getFollowers()) : 0,
                other != null ? toInt(other.getFollowing()) : 0), "Compare");
        // The Courses tab appears only when the created count parses above zero. "3" adds it,
        // while "0", "" or an unparsable value leaves two tabs, Timeline and Compare.
        if (other != null && toInt(other.getCoursesCreated()) > 0)
            adapter.addFragment(TeacherCoursesFragment.newInstance(new Bundle(args)), "Courses");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Turns a count string into an int, treating null, empty and unparsable values as 0. " 12 "
     * gives 12 after trimming, and a value past the int range such as "3000000000" throws
     * NumberFormatException and also gives 0.
     */
    private static int toInt(String value) {
        if (TextUtils.isEmpty(value))
            return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
