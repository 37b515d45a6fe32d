/*
 * Shows the courses of one category, passed in the intent as catId and catName, in a
 * pull-to-refresh list. loadCourses puts up the placeholder with a quote and a spinning wheel,
 * then enqueues the request with a CategoryCoursesResolver. On success that resolver fills the
 * shared courses list and hides the placeholder; on failure it shows an error and a retry path.
 * The fields are package-visible because that resolver and RetryDialogListener reach into them.
 * Swipe-to-refresh and every retry go back through loadCourses with the same category id, and
 * tapping a row opens that course by its id.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class CategoryCourseActivity extends AppCompatActivity {

    CourseListAdapter4 adapter;
    /**
     * Same list instance the adapter is built with. The resolver clears and refills it in place
     * and then notifies the adapter, so replacing it would leave the adapter showing a stale list.
     */
    ArrayList<Course> courses;

    RelativeLayout placeholderLayout;
    TextView placeholderText;
    TextView tryAgainButton;
    ProgressWheel progressWheel;
    LinearLayout noInternetLayout;
    LinearLayout coursesLayout;
    SwipeRefreshLayout swipeRefresh;

    private UserSession session;

    /**
     * Package-visible so the resolver and the retry dialog can call it again. It only prepares the
     * loading view and enqueues the request; hiding the wheel and the placeholder is left to the
     * resolver's success or failure.
     */
    final void loadCourses(String categoryId) {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", categoryId)
                .build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap()).enqueue(new CategoryCoursesResolver(this, this, "GetCategoriesCoursesList", commonParams.toString(), categoryId));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_category_course);

        session = new UserSession(this);
        courses = new ArrayList<>();
        String categoryId = getIntent().getStringExtra("catId");
        String categoryName = getIntent().getStringExtra("catName");

        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> onBackClick(view));
        TextView toolbarTitle = findViewById(R.id.tvTitle);
        // If the catName extra is missing, String.format writes null into the title, giving "All
        // null Courses".
        toolbarTitle.setText(String.format("All %s Courses", categoryName));
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainButton = findViewById(R.id.tvTryAgain);
        noInternetLayout = findViewById(R.id.llNoInternet);
        coursesLayout = findViewById(R.id.llCategoryCourses);

        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(() -> {
            reload(categoryId);
        });
        RecyclerView coursesList = findViewById(R.id.rvCategoryCourses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        coursesList.setLayoutManager(layoutManager);
        adapter = new CourseListAdapter4(this, true, courses, (itemView, position) -> onCourseClick(itemView, position));
        coursesList.setAdapter(adapter);

        loadCourses(categoryId);
    }

    private void reload(String categoryId) {
        loadCourses(categoryId);
    }

    private void onCourseClick(View view, int position) {
        // The bounds check drops clicks whose position no longer fits the list, for example -1, or
        // a row from before a refresh emptied the list.
        if (position > -1 && position < courses.size()) {
            ForumNavigator.openCourse(this, courses.get(position).getCourseId());
        }
    }

    public void onItemClick(View view, int position) {
        onCourseClick(view, position);
    }
}
