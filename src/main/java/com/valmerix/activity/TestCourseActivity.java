/*
 * Shows a chapter picker for a course and launches a dynamic test for the chosen chapter or for
 * the whole course. onCreate reads the course id and title from the intent and requests the
 * sub-courses. The reply fills the list with one row per sub-course plus a final complete-course
 * row. A row tap broadcasts a user-activation event, stores a preference flag and opens
 * DynamicTestActivity. The screen closes itself when a local "dynamic_test_started" broadcast
 * arrives; that receiver is registered in onCreate and removed in onDestroy.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.TextListAdapter;
import com.valmerix.databinding.ActivityTestCourseBinding;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class TestCourseActivity extends AppCompatActivity implements TextListAdapter.OnRowClickListener {

    ActivityTestCourseBinding binding;
    private String courseId, courseTitle;
    /**
     * Kept in the same order as chapterTitles, so a row position indexes this list directly.
     */
    private ArrayList<SubCourse> subCourses;
    private ArrayList<String> chapterTitles;
    private UserSession sessionManager;
    private SharedPreferences preferences;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Requests the course's sub-courses with the session token. On success it stores them and
     * builds the row titles; a failure changes nothing.
     */
    private void loadSubCourses(String courseId, String courseTitle) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("apiKey", "YOUR_API_KEY");
        builder.add("token", sessionManager.getToken());
        builder.add("courseId", courseId);
        CommonParams parameters = builder.build();
        RestClient.getNewApiInterface().getSubCoursesListWithCourseId(parameters.getMap())
                .enqueue(new ResponseResolver<ArrayList<SubCourse>>(this, true, true, "GetSubCourseListWithCourseId", parameters.toString()) {

            @Override
            public void success(ArrayList<SubCourse> subCourses1) {
                subCourses = subCourses1;
                chapterTitles = new ArrayList<>();
                for (SubCourse subCourse : subCourses1) {
                    chapterTitles.add(subCourse.getTitle());
                }
                // This extra row makes chapterTitles one longer than subCourses, e.g. 3
                // sub-courses give 4 rows with the complete course at position 3.
                chapterTitles.add("All Chapters | Complete Course");
                setupChapterList(chapterTitles);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    private void setupChapterList(ArrayList<String> chapterTitles) {
        TextListAdapter adapter = new TextListAdapter(this, chapterTitles, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the container of ivBack, hides the container of ivBackButton, then wires ivBack to the
     * normal back behaviour.
     */
    private void setupToolbar() {
        binding.toolbar.tvTitle.setText(R.string.select_a_chapter);
        ((View) binding.toolbar.ivBack.getParent()).setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        binding.toolbar.ivBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The intent's course id comes from the field set in onCreate, while the sub-course id and
     * title come from the caller.
     */
    private void openDynamicTest(String subCourseId, String courseTitle) {
        Intent intent = new Intent(this, DynamicTestActivity.class);
        intent.putExtra("name", courseTitle);
        intent.putExtra("courseId", courseId);
        intent.putExtra("subCourseId", subCourseId);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityTestCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sessionManager = new UserSession(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setupToolbar();

        // Without an intent, nothing is loaded and the finish receiver is not registered.
        if (getIntent() == null) {
            return;
        }
        courseId = getIntent().getStringExtra("courseId");
        courseTitle = getIntent().getStringExtra("name");
        loadSubCourses(courseId, courseTitle);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onPositionSelected(int position) {
        // Positions outside the rows are ignored, e.g. with 4 rows only positions 0 to 3 proceed.
        if (position <= -1 || position >= chapterTitles.size()) return;
        // The activation broadcast and preference flag are set on every valid tap, before the test
        // opens.
        Intent intent = new Intent("user_activated");
        intent.putExtra("option", "user_activation_dynamic_test");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        preferences.edit().putBoolean("user_activation_dynamic_test", true).apply();

        // The last row opens the test for the complete course
        if (position == chapterTitles.size() - 1) {
            // The complete-course row passes "0" as the sub-course id, along with the course title
            // from the intent.
            openDynamicTest("0", courseTitle);
        } else {
            // Other rows map one-to-one onto subCourses, sending that sub-course's own id and
            // title.
            SubCourse subCourse = subCourses.get(position);
            openDynamicTest(subCourse.getSubCourseId(), subCourse.getTitle());
        }
    }

}
