/*
 * Lets the user pick one of their courses and then lists that course's unattempted tests, grouped
 * by sub-course. The activity loads the course list into a radio list. A tap on a course sends a
 * request whose response is handled by CourseTestsCallback, which reads and fills this activity's
 * package-private views and collections. A placeholder layout covers the screen while loading, on
 * errors, and when nothing is found. Back navigation steps from the test list back to the course
 * list before leaving.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.adapter.CourseRadioAdapter;
import com.valmerix.adapter.UnattemptedTestExpandableAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its views and data are package-private so that CourseTestsCallback, in the same package, can
 * update them directly.
 */
public class UnAttemptedTestActivity extends BaseActivity {

    ListView courseListView;
    CardView retryCard;
    RelativeLayout placeholderLayout;
    ExpandableListView testsListView;
    TextView placeholderText;
    //Adapters
    private CourseRadioAdapter courseAdapter;
    /**
     * Rebuilt by CourseTestsCallback on every successful test load.
     */
    UnattemptedTestExpandableAdapter testsAdapter;
    //data
    HashMap<String, ArrayList<Test>> testsBySubCourse;
    /**
     * The same list object is given to courseAdapter, so it is refilled in place and never
     * reassigned.
     */
    private ArrayList<Course> courses;
    ArrayList<Test> tests;
    //utilities
    private ProgressWheel progressWheel;
    private UserSession session;

    private Button okButton;
    private LinearLayout noInternetLayout;
    private TextView retryText;

    /**
     * Back first dismisses a placeholder shown over the course list, then returns from the tests
     * to the courses, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(testsListView.getVisibility() == View.GONE && placeholderLayout.getVisibility() == View.VISIBLE)
            placeholderLayout.setVisibility(View.GONE);
        else if(testsListView.getVisibility() == View.VISIBLE){
            testsListView.setVisibility(View.GONE);
            courseListView.setVisibility(View.VISIBLE);
        }
        else
            super.onBackPressed();
    }

    /**
     * Covers the screen with a placeholder showing a quote and a spinner, then replaces the course
     * list with the server's courses. No courses turns the placeholder into a prompt to join
     * courses. A failure shows either the no-internet layout or the error message with a
     * retry-labelled button.
     */
    private void loadCoursesWithTests() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getCoursesWithTests(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this,"Testing_CourseHasTest", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> coursesList) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        if(coursesList.size() != 0) {
                            placeholderLayout.setVisibility(View.GONE);
                            // Clearing and refilling the shared list lets courseAdapter see the
                            // new data without being rebuilt.
                            courses.clear();
                            courses.addAll(coursesList);
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            retryCard.setVisibility(View.VISIBLE);
                            retryText.setText(R.string.join_new_courses);
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.join_new_course_message);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                            okButton.setText(getString(R.string.retry));
                            okButton.setVisibility(View.VISIBLE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Package-private so RetryClickListener can repeat it. The course id is passed into the
     * callback so a retry asks for the same course, and the callback is created with its progress
     * flag set to true.
     */
    void loadUnAttemptedTests(String courseId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("courseId", courseId)
                .build();
            RestClient.getNewApiInterface()
                .getUnAttemptedTestWithCourseId(commonParams.getMap())
                .enqueue(new CourseTestsCallback(UnAttemptedTestActivity.this, UnAttemptedTestActivity.this, true, "Testing_UnAttemptedTestWithCourseId", commonParams.toString(), courseId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_unattempted_test);

        //Initialize data
        courses = new ArrayList<>();
        // Both collections must exist before the adapter and callbacks that read them are created.
        testsBySubCourse = new HashMap<>();

        //Toolbar
        ImageView imgBack = findViewById(R.id.ivBackButton);
        imgBack.setVisibility(View.VISIBLE);
        // Unlike onBackPressed, this button ignores the placeholder: it only moves from tests back
        // to courses or closes the screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(testsListView.getVisibility() == View.VISIBLE){
                    testsListView.setVisibility(View.GONE);
                    courseListView.setVisibility(View.VISIBLE);
                }
                else
                    finish();
            }
        });
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.my_unattempted_test);

        //utility
        session = new UserSession(this);

        //Views
        tests = new ArrayList<>();
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoursesWithTests();
            }
        });
        testsListView = findViewById(R.id.elvTests);
        courseListView = findViewById(R.id.lvCourses);
        courseAdapter = new CourseRadioAdapter(this, courses);
        courseAdapter.setOnItemClickListener(new CourseRadioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int selectedPosition) {
                // Ignores positions outside the current course list, including -1.
                if(-1 < selectedPosition && selectedPosition < courses.size()) {
                    String courseId = courses.get(selectedPosition).getCourseId();
                    loadUnAttemptedTests(courseId);
                }
            }});
        courseListView.setAdapter(courseAdapter);
        retryText = findViewById(R.id.tvRetry);
        retryCard = findViewById(R.id.cvRetry);
        // Opens the course-joining screen with all courses listed and nothing preselected.
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("default_selection", false);
                bundle.putBoolean("show_all_courses", true);
                startActivity(new Intent(UnAttemptedTestActivity.this, JoinNewCourseActivity.class).putExtras(bundle));
            }
        });
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        noInternetLayout = findViewById(R.id.llNoInternet);
        ((TextView)findViewById(R.id.tvTryAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoursesWithTests();
            }
        });

        loadCoursesWithTests();
    }
}
