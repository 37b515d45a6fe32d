/*
 * Menu screen for changing, adding or removing the user's enrolled classes or exams, plus
 * exploring courses. onCreate words the labels as Class or Exam from the stored catName
 * preference, wires the four cards to onClick and starts loadEnrolledCourses. onClick logs an
 * analytics event and opens JoinNewCourseActivity or LeaveCategoryActivity with extras that set
 * their mode; the change and remove cards pass their own label as the next screen's title. The
 * enrolled-courses response decides whether the remove card is shown at all.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.ChangeAddRemoveClassBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeAddRemoveClassActivity extends BaseActivity implements View.OnClickListener {

    private ChangeAddRemoveClassBinding binding;
    private SharedPreferences prefs;
    private UserSession session;
    private FirebaseAnalytics analytics;
    /**
     * Number of distinct category names among purchased courses, set by the enrolled-courses
     * response; 0 when there are none.
     */
    private int courseCount;
    private String catName;
    private ArrayList<String> categoryNames;
    /**
     * Category name to category id, filled once per name; its key set feeds categoryNames.
     */
    private HashMap<String, String> categoryIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);

        binding = ChangeAddRemoveClassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        categoryIds = new HashMap<>();
        categoryNames = new ArrayList<>();
        session = new UserSession(this);

        // Defaults to "0" when the preference is absent, so the generic wording below is used only
        // when an empty string was stored.
        catName = prefs.getString("catName", "0");
        if (TextUtils.isEmpty(catName)) {
            binding.toolbar.tvTitle.setText (R.string.change_your_exam_class);
            binding.tvChangeClass.setText ("Change Class /Exam");
            binding.tvRemoveClass.setText ("Remove Class /Exam");
            binding.tvAddClass.setText ("Add Class /Exam");
        } else {
            // A match on Class or class anywhere in the name picks the class wording; any other
            // name, including the default "0", gets the exam wording.
            if (catName.contains("Class") || catName.contains("class")) {
                binding.toolbar.tvTitle.setText ("Change/Add Class");
                binding.tvChangeClass.setText ("Change Class");
                binding.tvRemoveClass.setText ("Remove Class");
                binding.tvAddClass.setText ("Add Class");
            } else {
                binding.toolbar.tvTitle.setText ("Change/Add Exam");
                binding.tvChangeClass.setText ("Change Exam");
                binding.tvRemoveClass.setText ("Remove Exam");
                binding.tvAddClass.setText ("Add Exam");
            }
        }
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.cvChangeClass.setOnClickListener(this);
        binding.cvAddClass.setOnClickListener(this);
        binding.cvRemoveClass.setOnClickListener(this);
        binding.cvExploreCourse.setOnClickListener(this);
        loadEnrolledCourses();

        binding.toolbar.ivBackButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        session = new UserSession(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cvAddClass:
            // Add opens JoinNewCourseActivity flagged as coming from this screen, with the
            // all-courses, default-selection and category-notification modes switched off.
            analytics.logEvent("ChooseCat_AddExam_click", null);
            Intent goToJoinNewCourse = new Intent(this, JoinNewCourseActivity.class);
            goToJoinNewCourse.putExtra("isFromLeaveActivity", true);
            goToJoinNewCourse.putExtra("show_all_courses",  false);
            goToJoinNewCourse.putExtra("default_selection", false);
            goToJoinNewCourse.putExtra("category_notification", false);
            startActivity(goToJoinNewCourse);
            break;
        case R.id.cvChangeClass:
            analytics.logEvent("ChooseCat_ChangeExam_click", null);
            Intent goToLeaveCategory1 = new Intent(this, LeaveCategoryActivity.class);
            // The title is the card's current text, so it follows the Class or Exam wording chosen
            // in onCreate.
            goToLeaveCategory1.putExtra("leaveCategoryActivityTitle", binding.tvChangeClass.getText().toString());
            startActivity(goToLeaveCategory1);
            break;
        case R.id.cvExploreCourse:
            analytics.logEvent("ExploreCourses_view", null);
            // Explore uses the same JoinNewCourseActivity as Add, but with show_all_courses and
            // show_category_courses set true, passed as a bundle.
            Bundle bundle = new Bundle();
            bundle.putBoolean("default_selection", false);
            bundle.putBoolean("show_all_courses", true);
            bundle.putBoolean("show_category_courses", true);

            Intent courseIntent = new Intent(this, JoinNewCourseActivity.class);
            startActivity(courseIntent.putExtras(bundle));
            break;
        case R.id.cvRemoveClass:
            analytics.logEvent("ChooseCat_RemoveExam_click", null);
            Intent goToLeaveCategory = new Intent(this, LeaveCategoryActivity.class);
            goToLeaveCategory.putExtra("leaveCategoryActivityTitle", binding.tvRemoveClass.getText().toString());
            startActivity(goToLeaveCategory);
            break;
        }
    }

    /**
     * Requests enrolled courses without progress data. The response only controls the remove card;
     * failure does nothing, so the remove card stays as it was.
     */
    private void loadEnrolledCourses() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .add("ShowCourseProgress", 0)
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this, true, true, "Course_Enrolled", commonParams.toString()) {
            @Override
            public void failure(APIError error) {

            }

            @Override
            public void success(CourseDictionary courseDictionary) {
                if (courseDictionary != null && courseDictionary.getPurchasedCourses() != null && courseDictionary.getPurchasedCourses().size() != 0) {
                    for (Course course : courseDictionary.getPurchasedCourses()) {
                        // Only the first id seen for each name is kept. Example: courses in
                        // categories A, A and B give two entries, courseCount 2, and the remove
                        // card shows.
                        if (!ChangeAddRemoveClassActivity.this.categoryIds.containsKey(course.getCatName())) {
                            ChangeAddRemoveClassActivity.this.categoryIds.put(course.getCatName(), course.getCatId());
                        }
                    }
                    ChangeAddRemoveClassActivity.this.categoryNames.addAll(ChangeAddRemoveClassActivity.this.categoryIds.keySet());
                    ChangeAddRemoveClassActivity.this.courseCount = ChangeAddRemoveClassActivity.this.categoryNames.size();
                } else {
                    // A null dictionary, a null list or an empty list all give 0, which hides the
                    // remove card.
                    ChangeAddRemoveClassActivity.this.courseCount = 0;
                }
                DebugLog.log("courseCount", String.valueOf(ChangeAddRemoveClassActivity.this.courseCount));
                // Removing a category is only offered when more than one is enrolled
                if (ChangeAddRemoveClassActivity.this.courseCount > 1) {
                    ChangeAddRemoveClassActivity.this.binding.cvRemoveClass.setVisibility(View.VISIBLE);
                } else {
                    ChangeAddRemoveClassActivity.this.binding.cvRemoveClass.setVisibility(View.GONE);
                }
            }
        });
    }
}
