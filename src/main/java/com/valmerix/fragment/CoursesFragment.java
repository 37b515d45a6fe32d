/*
 * Lists courses under All, Infinity and Partner filter tabs and, for eligible users, shows an
 * infinity ad banner that opens SubscriptionPaymentActivity. Courses arrive two ways.
 * DiscussTabViewModel's enrolled courses come through setCourses, which replaces the lists. The
 * category request from loadCourses comes through CoursesResolver, which appends courses not
 * already loaded. allCourses holds every loaded course and courses is the filtered copy the adapter
 * renders, so every filter change rebuilds courses from allCourses; CoursesResolver and
 * CoursesRetryListener read and write this fragment's binding, lists and adapter directly.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.databinding.FragmentCoursesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class CoursesFragment extends Fragment implements View.OnClickListener {
    FragmentCoursesBinding binding;
    private UserSession userSession;
    /**
     * courses is the list the adapter displays and may be filtered, while allCourses is the
     * unfiltered set the tabs draw from. Both are created in onCreateView and then only cleared
     * and refilled, since the adapter holds courses by reference.
     */
    ArrayList<Course> courses, allCourses;
    CourseListAdapter4 courseAdapter;
    private FirebaseAnalytics analytics;

    /**
     * Fetches courses for the given category ids; the resolver gets this fragment and the ids so
     * it can merge the result into the lists and repeat the same request after a failure.
     */
    final void loadCourses(String categoryIds) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", categoryIds)
                .build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new CoursesResolver(this, getActivity(), "GetCategoriesCoursesList", commonParams.toString(), categoryIds));
    }

    /**
     * Stores the bundle as fragment arguments, the form Android restores when it recreates the
     * fragment; the constructor must stay public and empty for that recreation.
     */
    public static CoursesFragment newInstance(Bundle bundle) {
        CoursesFragment fragment = new CoursesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public CoursesFragment() {
        // Required empty public constructor
    }

    public void onCourseItemClick(View view, int position) {
        openCourse(view, position);
    }

    private void openCourse(View view, int position) {
        // Position indexes the displayed, possibly filtered list, so it is checked against courses
        // and not allCourses; out-of-range positions such as -1 are ignored.
        if (position > -1 && position < courses.size()) {
            Course course = courses.get(position);
            ForumNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    private void setCourses(ArrayList<Course> courses) {
        // A null or empty result from the view model is ignored rather than clearing what is
        // shown; otherwise allCourses is replaced and courses is refilled with the selected filter.
        if (courses == null || courses.size() == 0)
            return;
        allCourses.clear();
        allCourses.addAll(courses);
        this.courses.clear();
        for (Course course : allCourses)
            if (binding.tvAllCourses.isSelected() || course.isInfinity() == binding.tvInfinityCourses.isSelected())
                this.courses.add(course);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCoursesBinding.inflate(getLayoutInflater());

        courses = new ArrayList<>();
        allCourses = new ArrayList<>();

        userSession = new UserSession(getActivity());
        if (getActivity() != null)
            analytics = FirebaseAnalytics.getInstance(getActivity());

        courseAdapter = new CourseListAdapter4(getActivity(), true, courses, new ResultsClickListener(this));
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvCourses.setAdapter(courseAdapter);
        binding.rvCourses.setNestedScrollingEnabled(false);

        // The enrolled courses are observed with the view lifecycle owner, so deliveries stop when
        // the view is destroyed and each one goes through setCourses.
        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.loadCourses("enrolled_courses");
        viewModel.getCourses().observe(getViewLifecycleOwner(), this::setCourses);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to "0" when absent, so the ad is hidden only when a stored value is
        // empty, the user data is missing or ads are disabled for the user.
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");

        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) ||
                userSession.getUserData() == null || userSession.getUserData().isAdDisabled()) {
            binding.layoutInfinityAd.getRoot().setVisibility(View.GONE);
            binding.layoutInfinityAdOld.getRoot().setVisibility(View.GONE);

        } else {        //        setting infinity ad message
            if (!TextUtils.isEmpty(catName)) {
                int infinityAdIndex = preferences.getInt("message_index", 0);
                // A stored message_index of 2 or 5 selects the old ad layout, and any other value,
                // including the default 0, selects the new one; only the chosen layout is made
                // visible.
                if (infinityAdIndex == 2 || infinityAdIndex == 5) {     //        case of old ad messages
                    binding.layoutInfinityAdOld.getRoot().setVisibility(View.VISIBLE);
                    binding.layoutInfinityAd.getRoot().setVisibility(View.GONE);
                    AppUtils2.showAdMessage(getActivity(), binding.layoutInfinityAdOld.cvInfinityAd,
                            binding.layoutInfinityAdOld.ivAdIcon, binding.layoutInfinityAdOld.tvAdTitle,
                            binding.layoutInfinityAdOld.tvAdSubtitle, binding.layoutInfinityAdOld.tvAdDescription,
                            binding.layoutInfinityAdOld.ivAdBackground, binding.layoutInfinityAdOld.tvAdButton,
                            binding.layoutInfinityAdOld.tvAdFooter, catName);
                    Bundle bundle1 = new Bundle();
                    // The logged text is read from the title after showAdMessage has run, so it
                    // records whatever that call left in the view.
                    bundle1.putString("Ad_Text_old", binding.layoutInfinityAdOld.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v_o", bundle1);

                } else {
                    binding.layoutInfinityAdOld.getRoot().setVisibility(View.GONE);
                    binding.layoutInfinityAd.getRoot().setVisibility(View.VISIBLE);
                    AppUtils2.showAdMessage(getActivity(), binding.layoutInfinityAd.cvInfinityAd,
                            binding.layoutInfinityAd.ivAdIcon, binding.layoutInfinityAd.tvAdTitle,
                            binding.layoutInfinityAd.tvAdSubtitle, binding.layoutInfinityAd.tvAdDescription,
                            binding.layoutInfinityAd.ivAdBackground, binding.layoutInfinityAd.tvAdButton,
                            binding.layoutInfinityAd.tvAdFooter, catName);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", binding.layoutInfinityAd.tvAdTitle.getText().toString());
                    analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v", bundle1);
                }

            } else {
                binding.layoutInfinityAd.tvAdTitle.setText(R.string.all_that_you_need_to_study);
                binding.layoutInfinityAd.tvAdSubtitle.setText(R.string.all_tests_all_videos_all_notes);
            }
            // Both layouts get click handlers even though only one is visible, and each passes the
            // catId and catName captured when the view was created.
            binding.layoutInfinityAd.cvInfinityAd.setOnClickListener(v -> onInfinityAdClicked(catId, catName, v));
            binding.layoutInfinityAdOld.cvInfinityAd.setOnClickListener(v -> onOldInfinityAdClicked(catId, catName, v));
        }

        binding.tvAllCourses.setSelected(true);
        binding.tvAllCourses.setOnClickListener(this);
        binding.tvInfinityCourses.setOnClickListener(this);
        binding.tvPartnerCourses.setOnClickListener(this);
        // The category request uses the stored catId, which defaults to "0" when none is saved,
        // and runs alongside the view model load.
        loadCourses(catId);
        return binding.getRoot();
    }

    private void onInfinityAdClicked(String catId, String catName, View view) {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Course");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Header Course");
        // The extras carry the category, a courseId of "0", the source label and the title text;
        // the reorder-to-front flag is set only when REORDER_TASKS is granted, and otherwise a
        // plain launch is used.
        bundle.putString("ad_text", binding.layoutInfinityAd.tvAdTitle.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("Ad_Text", binding.layoutInfinityAd.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c", analyticsBundle);
    }

    /**
     * Works like onInfinityAdClicked but reads the old layout's title and uses the _old keys and
     * event names, so clicks on the two layouts are reported separately.
     */
    private void onOldInfinityAdClicked(String catId, String catName, View view) {
        AppUtils2.logInfinityScreenView(getActivity(), "LearnTab Header Course old");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Header Course");
        bundle.putString("ad_text_old", binding.layoutInfinityAdOld.tvAdTitle.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("Ad_Text_old", binding.layoutInfinityAdOld.tvAdTitle.getText().toString());
        analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c_o", analyticsBundle);
    }

    @Override
    public void onClick(View view) {
        // Each tab clears courses and refills it from allCourses: All copies everything, Infinity
        // keeps courses whose isInfinity is true, and Partner keeps the rest, so those two tabs
        // split allCourses between them. Only the tapped tab stays selected.
        switch (view.getId()) {
            case R.id.tvAllCourses:
                courses.clear();
                binding.tvAllCourses.setSelected(true);
                binding.tvInfinityCourses.setSelected(false);
                binding.tvPartnerCourses.setSelected(false);
                courses.addAll(allCourses);
                courseAdapter.notifyDataSetChanged();
                break;

            case R.id.tvInfinityCourses:
                courses.clear();
                binding.tvAllCourses.setSelected(false);
                binding.tvPartnerCourses.setSelected(false);
                binding.tvInfinityCourses.setSelected(true);
                for (Course course : allCourses)
                    if (course.isInfinity())
                        courses.add(course);
                courseAdapter.notifyDataSetChanged();
                break;

            case R.id.tvPartnerCourses:
                courses.clear();
                binding.tvAllCourses.setSelected(false);
                binding.tvInfinityCourses.setSelected(false);
                binding.tvPartnerCourses.setSelected(true);
                for (Course course : allCourses)
                    if (!course.isInfinity())
                        courses.add(course);
                courseAdapter.notifyDataSetChanged();
                break;
        }
        // The filter click is logged only while the fragment is attached, since FirebaseAnalytics
        // needs an activity context.
        if (isAdded() && getActivity() != null)
            FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerCourseScr_filter_click", null);
    }
}
