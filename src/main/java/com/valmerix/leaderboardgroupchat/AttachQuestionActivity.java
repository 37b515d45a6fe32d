/*
 * Lets the user pick a forum question to share into a class. Two tabs list questions the user
 * asked and answered, both built for the class id taken from the launching intent. A non-empty
 * search query opens ClassAttachSearchActivity with type 3, which lists similar questions. When
 * that screen finishes with RESULT_OK under request 6434, this activity reports RESULT_OK to its
 * own caller and closes, so a question picked from the search results ends the flow here as well.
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

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.databinding.ActivityAttachQuestionBinding;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachQuestionActivity extends AppCompatActivity {
    private ActivityAttachQuestionBinding binding;
    /**
     * Taken from the intent extras, 0 if the key is absent, and shared by both tab fragments and
     * the search launch.
     */
    private int classId;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.setStatusBarStyle(this);
        binding = ActivityAttachQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extras must be present on the launching intent; a missing classId key alone falls back
        // to 0.
        classId = getIntent().getExtras().getInt("classId", 0);
        analytics = FirebaseAnalytics.getInstance(this);

        // Unlike the content and test screens, the title comes from a string resource rather than
        // a literal.
        binding.toolbar.titleText.setText(R.string.select_a_question_to_share);
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        setupViewPager();
        // Tabs are linked after the adapter is set in setupViewPager, since the tab layout reads
        // its titles from the adapter.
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
                // Search runs only for the keyboard's search action; returning true marks that
                // action as handled.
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
        // A query of only whitespace trims to empty and is ignored.
        String query = binding.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            // Type 3 picks the similar-questions branch of ClassAttachSearchActivity.
            bundle.putInt("type", 3);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // 6434 is the code onActivityResult waits for; it differs from the 683 used by the
            // content and test screens.
            startActivityForResult(intent, 6434);
        }
    }

    private void setupViewPager() {
        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(AskedQuestionsFragment.newInstance(classId), "Asked by Me");
        adapter.addFragment(AnsweredQuestionsFragment.newInstance(classId), "Answered by Me");

        binding.viewPager.setAdapter(adapter);
        // Pages shrink as they move away from the centre
        binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // For example, position -1 gives abs(1 - 1) = 0 and a scale of 0.5, and position 0
                // gives 1 and full size; pages part way through a swipe scale between these.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        // Selecting tab 0 or tab 1 logs its own named analytics event, and other indexes are
        // ignored.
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
        // Only a successful result for 6434 closes this screen and forwards RESULT_OK; anything
        // else keeps the tabs open.
        if (requestCode == 6434 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
