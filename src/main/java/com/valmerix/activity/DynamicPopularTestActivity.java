/*
 * Screen that lists popular dynamic tests and courses for the stored category, both fetched in one
 * request. onCreate reads the session and preferences, sets up the toolbar, starts the request and
 * registers a local receiver. The success callback shows or hides each section and builds one
 * tappable label per test. Tapping a test opens DynamicTestActivity and tapping a course opens
 * TestCourseActivity. The "dynamic_test_started" broadcast finishes this screen, so going back
 * after starting a test skips it; the receiver is unregistered in onDestroy.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.databinding.ActivityPopularTestBinding;
import com.valmerix.datamodels.DynamicTestAndCourseModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wefika.flowlayout.FlowLayout;

/**
 * Implements CourseClickListener because this activity is handed to CourseListAdapter2 as its
 * listener, so course taps arrive in onCourseSelected.
 */
public class DynamicPopularTestActivity extends AppCompatActivity implements CourseListAdapter2.CourseClickListener {

    private ActivityPopularTestBinding binding;
    private FirebaseAnalytics analytics;
    private UserSession session;
    private SharedPreferences preferences;
    /**
     * Set by setupCreateTestButton, defaulting to "0", and appended to the popular-tests title.
     * onCreate calls setupCreateTestButton before loadPopularData, so catName is already set when
     * the reply arrives.
     */
    private String catName;
    // Closes this screen once a dynamic test has been started
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Rebuilds the flow container from scratch: clears it, then adds one styled TextView per test
     * bean. Each click listener captures its own bean and passes that bean's title as "name" and
     * getCouId as "courseId". The caller must pass a model with a non-null test list.
     */
    private void showPopularTests(DynamicTestAndCourseModel topTestAndCourseData) {
        binding.lrPopularTest.removeAllViews();
        // drawablePadding spaces the leading arrow from the text; padding is used both for the
        // horizontal padding and for the end and top margins.
        final int drawablePadding = AppUtils.dpToPxSystem(10);
        final int padding = AppUtils.dpToPxSystem(15);
        AppUtils.dpToPxSystem(25);
        AppUtils.dpToPxSystem(7);
        AppUtils.dpToPxSystem(20 - binding.lrPopularTest.getWidth());
        AppUtils.dpToPxSystem(15);
        // Reset before the loop so calling this again does not add to the old total; for example,
        // three beans leave testCount at 3.
        testCount = 0;
        for (final DynamicTestAndCourseModel.DynamicTestBean bean : topTestAndCourseData.getDynamicTest()) {
            ++testCount;
            final TextView text = new TextView(this);
            // The vertical padding of 5 is passed straight in pixels, not converted from dp like
            // the horizontal value.
            text.setPadding(padding, 5, padding, 5);
            text.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            final FlowLayout.LayoutParams flowParam = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Only the top and end margins are set, so labels in the flow layout get gaps between
            // them and between wrapped rows.
            flowParam.setMargins(0, padding, padding, 0);
            text.setLayoutParams(flowParam);
            final TypedValue selectableItemBackground = new TypedValue();
            this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBackground, true);
            text.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular));
            text.setTextColor(this.getResources().getColor(R.color.grey_new_1));
            text.setBackgroundResource(R.drawable.round_rect_10rad_grey);
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_progress_arrow, 0, 0, 0);
            text.setCompoundDrawablePadding(drawablePadding);
            // Multi-line is allowed so a long title wraps inside its rounded background instead of
            // being cut off.
            text.setSingleLine(false);
            // In sp, so the 12 scales with the user's font size setting.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            // Centred vertically, which lines the text up with the leading arrow drawable.
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    analytics.logEvent("DynamicTest_popular_click", null);
                    final Intent intent = new Intent(DynamicPopularTestActivity.this, DynamicTestActivity.class);
                    intent.putExtra("name", bean.getTitle());
                    intent.putExtra("courseId", bean.getCouId());
                    DynamicPopularTestActivity.this.startActivity(intent);
                    DynamicPopularTestActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            text.setText(bean.getTitle());
            binding.lrPopularTest.addView(text);
        }
    }

    /**
     * Sends the API key and session token. failure does nothing, so the sections keep whatever
     * visibility the layout gave them. success decides each section on its own list, and the "or"
     * divider depends on both results.
     */
    private void loadPopularData() {
        final CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", session.getToken()).build();
        RestClient.getNewApiInterface().getTopDynamicTestAndCourseData(commonParams.getMap())
                .enqueue(new ResponseResolver<DynamicTestAndCourseModel>(this, true, true, "Testing_Dynamic_Course_data", commonParams.toString()) {
                    @Override
                    public void failure(final APIError apiError) {
                    }

                    @Override
                    public void success(final DynamicTestAndCourseModel topTestAndCourseData) {
                        boolean dynamicFlag = false;
                        // A null or empty list hides both the title and the container, so no empty
                        // heading is shown.
                        if (topTestAndCourseData.getDynamicTest() != null && topTestAndCourseData.getDynamicTest().size() != 0) {
                            analytics.logEvent("DynamicTest_popular_view", null);
                            binding.tvPopularTestTitle.setVisibility(View.VISIBLE);
                            binding.tvPopularTestTitle.setText(getString(R.string.popular_test_title) + " " + catName);
                            binding.popularTestLayout.setVisibility(View.VISIBLE);
                            DynamicPopularTestActivity.this.showPopularTests(topTestAndCourseData);
                            dynamicFlag = true;
                        } else {
                            binding.tvPopularTestTitle.setVisibility(View.GONE);
                            binding.popularTestLayout.setVisibility(View.GONE);
                        }
                        boolean courseFlag = false;
                        if (topTestAndCourseData.getCourses() != null && topTestAndCourseData.getCourses().size() != 0) {
                            // This activity is passed as the click listener so that course taps
                            // reach onCourseSelected.
                            final CourseListAdapter2 adapter2 = new CourseListAdapter2(DynamicPopularTestActivity.this, topTestAndCourseData.getCourses(), DynamicPopularTestActivity.this);
                            DynamicPopularTestActivity.this.binding.rvCourseTest.setLayoutManager(new LinearLayoutManager(DynamicPopularTestActivity.this));
                            DynamicPopularTestActivity.this.binding.rvCourseTest.setAdapter(adapter2);
                            DynamicPopularTestActivity.this.binding.tvCourseTitle.setVisibility(View.VISIBLE);
                            DynamicPopularTestActivity.this.binding.rvCourseTest.setVisibility(View.VISIBLE);
                            courseFlag = true;
                        } else {
                            DynamicPopularTestActivity.this.binding.tvCourseTitle.setVisibility(View.GONE);
                            DynamicPopularTestActivity.this.binding.rvCourseTest.setVisibility(View.GONE);
                        }
                        // The divider appears only when both sections were filled. For example, 2
                        // tests and 0 courses set dynamicFlag to true and courseFlag to false, so
                        // the divider is hidden.
                        if (dynamicFlag && courseFlag) {
                            binding.llOr.setVisibility(View.VISIBLE);
                        } else {
                            binding.llOr.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The toolbar back button takes the same path as the system back action.
     */
    private void onBackClick(final View view) {
        this.onBackPressed();
    }

    private void setupCreateTestButton() {
        // Defaults to "0" when no category name has been saved.
        catName = preferences.getString("catName", "0");
        binding.toolbar.titleText.setText(R.string.create_your_own_test);
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DynamicPopularTestActivity.this.onBackClick(view);
            }
        });
    }

    @Override
    public void onCourseSelected(final int itemPosition, final int courseId, final String courseName) {
        final Intent intent = new Intent(this, TestCourseActivity.class);
        intent.putExtra("name", courseName);
        intent.putExtra("courseId", String.valueOf(courseId));
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The status bar style is applied before super.onCreate.
        AppUtils2.setStatusBarStyle(this);
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        binding = ActivityPopularTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSession(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setupCreateTestButton();
        loadPopularData();
        // Registered after the request starts; it stays registered until onDestroy removes it, and
        // the two calls must remain paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Written only by showPopularTests; it holds the number of popular-test labels built by the
     * last call.
     */
    int testCount = 0;
}
