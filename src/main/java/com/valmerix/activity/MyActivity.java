/*
 * "My activity" in Discuss: the signed-in user's asked questions, answered questions and upvoted
 * questions, one page each. Opened from the Discuss header, and from LevelActivity's upvotes row
 * with "isFromLevelActivity", which opens the Upvoted page.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.fragment.AnsweredQuestionsFragment;
import com.valmerix.fragment.AskedQuestionsFragment;
import com.valmerix.fragment.UserTimelineFragment2;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CustomTabLayout;

/**
 * Three fixed pages of the user's own questions in a tab bar; the selected page can be set by an
 * extra.
 */
public class MyActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_my);

        ((TextView) findViewById(R.id.tvTitle)).setText("My Activity");
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(view -> finish());
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        setupViewPager();
    }

    /**
     * Page order: 0 Asked, 1 Answered, 2 Upvoted.
     */
    private void setupViewPager() {
        // Missing extras count as false, so the screen opens on the Asked page.
        boolean fromLevel = getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("isFromLevelActivity", false);

        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(AskedQuestionsFragment.newInstance(), "Asked");
        adapter.addFragment(AnsweredQuestionsFragment.newInstance(), "Answered");
        adapter.addFragment(UserTimelineFragment2.newInstance(), getString(R.string.upvoted));
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Index 2 is the Upvoted page only because it is added third above; changing the
        // addFragment order means changing this index too.
        if (fromLevel)
            viewPager.setCurrentItem(2);
    }
}
