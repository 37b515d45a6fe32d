/*
 * Shows the courses a teacher created, fetched for the userId in the fragment's arguments and
 * split into three lists: popular courses and bundles in horizontal rows, and all courses in a
 * vertical list. onCreateView wires the views and adapters, binding each adapter to one of the
 * three list fields, and then calls loadCourses. The loadCourses callback clears and refills those
 * same lists and notifies the adapters. Swipe-to-refresh and the retry button call loadCourses
 * again. Clicks on popular or all-course rows come back through the two click listener classes and
 * open the course.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class TeacherCoursesFragment extends Fragment {
    private ArrayList<Course> courses;
    private com.valmerix.adapter.TeacherBundleAdapter bundleAdapter;
    private List<TeacherCreatedCourses.Bundle> bundles = new ArrayList<>();
    private com.valmerix.adapter.TeacherAllCoursesAdapter courseAdapter;
    private LinearLayout noInternetLayout;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholder;
    private List<TeacherCreatedCourses.Popular> popularCourses = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private TextView placeholderText;
    private List<TeacherCreatedCourses.AllCourse> allCourses = new ArrayList<>();
    /**
     * Sent as UserId in every request; stays null when the fragment has no arguments.
     */
    private String userId;

    /**
     * The placeholder, spinner and hidden retry layout appear only while allCourses is empty.
     * Otherwise a refresh leaves the current lists on screen and shows only the swipe indicator.
     */
    private void loadCourses() {
        if (allCourses.isEmpty()) {
            this.placeholder.setVisibility(View.VISIBLE);
            this.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        // UserId, token and apiKey form the request map. The same params, as a string, go to
        // ResponseResolver together with the tag Course_Created_Teacher.
        CommonParams commonParams = new CommonParams.Builder()
                .add("UserId", userId)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        DebugLog.log("userId", this.userId);
        RestClient.getNewApiInterface().getTeacherCreatedCourse(commonParams.getMap())
                .enqueue(new ResponseResolver<TeacherCreatedCourses>(getActivity(), "Course_Created_Teacher", commonParams.toString()) {

                    @Override
                    public void failure(APIError error) {
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholder.setVisibility(View.VISIBLE);
                        // The placeholder shows in both cases. Only a missing connection reveals
                        // the retry layout; any other error puts its message into the placeholder
                        // text.
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(TeacherCreatedCourses teacherCreatedCourses) {
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                        placeholder.setVisibility(View.GONE);
                        // All three lists are cleared before refilling, so repeated refreshes
                        // never duplicate rows; a null section leaves its list empty.
                        popularCourses.clear();
                        allCourses.clear();
                        bundles.clear();
                        if (teacherCreatedCourses.getPopular() != null) {
                            popularCourses.addAll(teacherCreatedCourses.getPopular());
                        }
                        // The popular adapter is reached through its RecyclerView because no field
                        // holds it.
                        binding.rvPopularCourses.getAdapter().notifyDataSetChanged();
                        // Null and empty bundles both hide the whole bundles section.
                        if (teacherCreatedCourses.getBundles() == null || teacherCreatedCourses.getBundles().isEmpty()) {
                            binding.bundlesLayout.setVisibility(View.GONE);
                        } else {
                            bundles.addAll(teacherCreatedCourses.getBundles());
                            binding.bundlesLayout.setVisibility(View.VISIBLE);
                        }

                        bundleAdapter.notifyDataSetChanged();
                        // An empty all-courses result shows the placeholder with the no-courses
                        // text. Because allCourses stays empty, the next loadCourses shows the
                        // spinner again.
                        if (teacherCreatedCourses.getAllCourses() == null || teacherCreatedCourses.getAllCourses().isEmpty()) {
                            placeholder.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_courses_found);
                            binding.allCoursesLayout.setVisibility(View.GONE);
                        } else {
                            allCourses.addAll(teacherCreatedCourses.getAllCourses());
                            binding.allCoursesLayout.setVisibility(View.VISIBLE);
                        }
                        courseAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The arguments bundle should carry userId.
     */
    public static TeacherCoursesFragment newInstance(Bundle bundle) {
        TeacherCoursesFragment fragment = new TeacherCoursesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing once the fragment is detached. The course id is passed as text, so a getCouId
     * of 42 opens course "42".
     */
    private void openPopularCourse(View view, int position) {
        if (isAdded()) {
            ForumNavigator.openCourse(getActivity(), String.valueOf(popularCourses.get(position).getCouId()));
        }
    }

    private void trackAndOpenCourse(View view, int position) {
        if (isAdded()) {
            // Logs the TeacherProfile_Courses event, without parameters, before opening the
            // course.
            FirebaseAnalytics.getInstance(getActivity()).logEvent("TeacherProfile_Courses", null);
            ForumNavigator.openCourse(getActivity(), String.valueOf(allCourses.get(position).getCouId()));
        }
    }

    /**
     * Set in onCreateView, and read by the success callback of loadCourses, so loadCourses must
     * not run before the view is created.
     */
    private com.valmerix.databinding.FragmentTeacherCoursesBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = com.valmerix.databinding.FragmentTeacherCoursesBinding.inflate(inflater);
        View view = binding.getRoot();
        if (getArguments() != null) {
            // An empty string when the arguments lack userId.
            this.userId = getArguments().getString("userId", "");
        }
        this.courses = new ArrayList<>();
        // courses is created fresh here, and only this adapter holds it.
        CourseListAdapter courseListAdapter = new CourseListAdapter(getActivity(), this.courses, 0);
        RecyclerView recyclerView = view.findViewById(R.id.lvCreatedCourses);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(courseListAdapter);
        // Set before loadCourses runs, since both of its callbacks reset the refresh indicator.
        this.swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadCourses();
            }
        });
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        this.placeholder = view.findViewById(R.id.rlPlaceholder);
        this.progressWheel = view.findViewById(R.id.progress_wheel);
        this.placeholderText = view.findViewById(R.id.tvPlaceholder);
        this.noInternetLayout = view.findViewById(R.id.llNoInternet);
        view.findViewById(R.id.tvTryAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                loadCourses();
            }
        });
        // Fresh lists replace the field initialisers before the adapters are built. loadCourses
        // only clears and refills them, so the adapters keep the same references.
        this.popularCourses = new ArrayList<>();
        this.allCourses = new ArrayList<>();
        this.bundles = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Popular courses and bundles scroll horizontally and all courses vertically; each list
        // has nested scrolling turned off.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPopularCourses.setNestedScrollingEnabled(false);
        binding.rvPopularCourses.setLayoutManager(linearLayoutManager);
        com.valmerix.adapter.TeacherPopularCoursesAdapter popularAdapter = new com.valmerix.adapter.TeacherPopularCoursesAdapter(getActivity(), this.popularCourses, new TeacherCoursesClickListener(this));
        binding.rvPopularCourses.setAdapter(popularAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvAllCourses.setNestedScrollingEnabled(false);
        binding.rvAllCourses.setLayoutManager(linearLayoutManager1);
        // Clicks reach onAllCourseClick, which also logs an analytics event.
        this.courseAdapter = new com.valmerix.adapter.TeacherAllCoursesAdapter(getActivity(), this.allCourses, new TeacherCoursesAnalyticsClickListener(this));
        binding.rvAllCourses.setAdapter(this.courseAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvBundles.setNestedScrollingEnabled(false);
        binding.rvBundles.setLayoutManager(linearLayoutManager2);
        this.bundleAdapter = new com.valmerix.adapter.TeacherBundleAdapter(getActivity(), this.bundles);
        binding.rvBundles.setAdapter(this.bundleAdapter);
        // Runs last, once every adapter and view field it touches has been set.
        loadCourses();
        return view;
    }

    /**
     * Public entry points for the click listener classes, which keep the opening logic private.
     */
    public void onPopularCourseClick(View view, int position) {
        openPopularCourse(view, position);
    }

    public void onAllCourseClick(View view, int position) {
        trackAndOpenCourse(view, position);
    }
}
