/*
 * Lets the user pick a doc or video to share into a class. Two tabs list recently viewed and saved
 * content for the class id from the launching intent. The search box hands a non-empty query to
 * ClassAttachSearchActivity with type 1. When that search returns RESULT_OK under request 683,
 * this activity passes RESULT_OK to its own caller and closes, so a pick made from search ends the
 * whole flow.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.databinding.ActivityAttachContentBinding;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachContentActivity extends AppCompatActivity {
    private ActivityAttachContentBinding binding;
    /**
     * Read once from the intent extras with a default of 0, then passed to both tab fragments and
     * to the search screen.
     */
    private int classId;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarStyle(this);
        binding = ActivityAttachContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The launching intent must carry extras; only the classId key itself may be missing,
        // which gives 0.
        classId = getIntent().getExtras().getInt("classId", 0);
        analytics = FirebaseAnalytics.getInstance(this);

        binding.toolbar.titleText.setText("Select a Doc/Video to share");
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        // The pager gets its adapter before setupWithViewPager, so the tab layout can take the tab
        // titles from it.
        setupViewPager();
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.toolbar.backButton.setOnClickListener(view -> onCloseClicked(view));
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearch();
            }
        });
        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search; other actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void submitSearch () {
        // Trimming makes a query of only spaces count as empty, so nothing is launched for it.
        String query = binding.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            // Type 1 selects the doc and video search branch in ClassAttachSearchActivity.
            bundle.putInt("type", 1);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // Request code 683 must match the check in onActivityResult, or a successful pick will
            // not close this screen.
            startActivityForResult(intent, 683);
        }
    }

    private void setupViewPager() {
        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(RecentViewedFragment.newInstance(classId), "Recently Viewed");
        adapter.addFragment(SavedListFragment.newInstance(classId), "Saved List");

        binding.viewPager.setAdapter(adapter);
        // Pages shrink as they move away from the centre
        binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // position is 0 for the centred page and plus or minus 1 for its neighbours. For
                // example, 0 gives abs(0 - 1) = 1 and a scale of 1.0, 0.5 gives 0.5 and a scale of
                // 0.75, and 1 gives 0 and a scale of 0.5.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        // The callback logs one analytics event per tab index, 0 or 1; any other index logs
        // nothing.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        analytics.logEvent("Discuss_HeaderAnswer_recentTab", null);
                        break;
                    case 1:
                        analytics.logEvent("Discuss_HeaderAnswer_difficultTab", null);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or any other request code leaves this screen open so the user can
        // pick again.
        if (requestCode == 683 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
