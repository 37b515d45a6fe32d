/*
 * Shows two question lists in a ViewPager with tabs. Difficult questions are at index 0 and recent
 * questions at index 1, and the recent tab is preselected when the launching intent carries
 * "showrecent" true. Pages shrink as they move away from the centre, and each page selection logs
 * a Firebase Analytics event. onCreate must assign firebaseAnalytics, viewPager and tabLayout
 * before setupViewPager, which uses all three.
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
import com.valmerix.fragment.RecentQuestionsFragment;
import com.valmerix.fragment.DifficultQuestionsFragment;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CustomTabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnswerQuestionActivity extends AppCompatActivity {
    private FirebaseAnalytics firebaseAnalytics;
    private ViewPager viewPager;
    CustomTabLayout tabLayout;

    private void onBackButtonClick(View view) {
        finish();
    }

    private void setupViewPager() {
        boolean showRecent = false;
        // With no extras or no "showrecent" key, showRecent stays false and tab 0 is shown.
        if (getIntent().getExtras() != null)
            showRecent = getIntent().getExtras().getBoolean("showrecent", false);


        CourseTabsAdapter pagerAdapter = new CourseTabsAdapter(getSupportFragmentManager());
        // The order of addFragment calls fixes the tab indexes that getTabAt(1) and onPageSelected
        // rely on.
        pagerAdapter.addFragment(new DifficultQuestionsFragment(), "Answer");
        pagerAdapter.addFragment(new RecentQuestionsFragment(), "Recent");
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt(1) is only valid after
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        if (showRecent)
            tabLayout.getTabAt(1).select();

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Scales pages by their distance from the centre. position = 0 gives 1 - 0 = 1, so
                // the scale is 1.0. position = ±1 gives 0, so the scale is 0.5. position = ±0.5
                // gives 0.75.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                view.setScaleX(normalizedposition / 2 + 0.5f);
                view.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });
        // This listener is registered after the initial tab selection above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);

                switch (i) {
                    case 1:
                        firebaseAnalytics.logEvent("Discuss_HeaderAnswer_recentTab", null);
                        break;

                    case 0:
                        firebaseAnalytics.logEvent("Discuss_HeaderAnswer_difficultTab", null);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_answer_question);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.answer);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener((this::onBackButtonClick));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        setupViewPager();
    }

}
