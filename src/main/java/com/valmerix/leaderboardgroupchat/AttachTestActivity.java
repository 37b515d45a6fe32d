/*
 * Lets the user pick a test to share into a class. Two tabs list tests the user attempted and
 * tests from their courses, both built for the class id in the launching intent. A non-empty
 * search query opens ClassAttachSearchActivity with type 2, the test search. When that screen
 * returns RESULT_OK for request 683, this activity hands RESULT_OK to its caller and closes, so
 * choosing a test from search ends the attach flow.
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
import com.valmerix.databinding.ActivityAttachTestBinding;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachTestActivity extends AppCompatActivity {
    private ActivityAttachTestBinding binding;
    /**
     * Defaults to 0 when the extra is absent; both tab fragments and the search screen receive it.
     */
    private int classId;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarStyle(this);
        binding = ActivityAttachTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent is required to have extras, and classId falls back to 0 only when that single
        // key is missing.
        classId = getIntent().getExtras().getInt("classId", 0);
        analytics = FirebaseAnalytics.getInstance(this);

        binding.toolbar.titleText.setText("Select a Test to share");
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        // Here the back button listener is set before the pager, while the other attach screens
        // set it afterwards; the order has no effect on the result.
        binding.toolbar.backButton.setOnClickListener(view -> onCloseClicked(view));
        setupViewPager();
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearch();
            }
        });
        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH triggers a search, and other editor actions pass through
                // by returning false.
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

    private void submitSearch() {
        // Surrounding spaces are removed, so blank input never opens the search screen.
        String query = binding.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            // Type 2 routes ClassAttachSearchActivity to its test search branch.
            bundle.putInt("type", 2);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // The same code, 683, is tested in onActivityResult below.
            startActivityForResult(intent, 683);
        }
    }

    private void setupViewPager() {
        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(AttemptedTestsFragment.newInstance(classId), "Attempted by Me");
        adapter.addFragment(EnrolledTestsFragment.newInstance(classId), "From My Courses");

        binding.viewPager.setAdapter(adapter);
        // Pages shrink as they move away from the centre
        binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // For example, a neighbour page at position 1 scales to 0.5, and halfway through a
                // swipe, at position 0.5, it scales to 0.75.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        // Logs one analytics event for tab 0 and another for tab 1; no other index is handled.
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
        // A cancelled or failed search leaves the tabs visible; only RESULT_OK for 683 closes this
        // screen.
        if (requestCode == 683 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
