/*
 * Searches courses for the query and source URL taken from the arguments and lists them, with a
 * dialog that narrows the list to one category. searchCourses fills allCourses and visibleCourses
 * on the main thread. The floating button's dialog rebuilds visibleCourses from allCourses, and
 * the adapter redraws that shared list. A second list shows enrolled courses from
 * DiscussTabViewModel, and the category id and name stored in default shared preferences decide
 * whether the category shortcut and join/leave card appear. onDestroy dismisses the dialog and
 * disposes the pending request.
 */
package com.valmerix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.databinding.SearchCourseBinding2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class SearchCourseFragment extends Fragment implements View.OnClickListener {
    SearchCourseBinding2 binding;
    private String catId;
    private String catName;
    private String query;
    private String sourceUrl;

    private CourseListAdapter courseAdapter;
    private AlertDialog filterDialog;
    private ArrayList<Course> visibleCourses;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Course> allCourses;
    private CourseListAdapter4 enrolledAdapter;
    /**
     * Position picked in the category dialog, where 0 is "All"; -1 means nothing is picked, and
     * the value preselects the next dialog.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Disposable searchDisposable;

    /**
     * Shimmer shows and the filter button hides only when no courses are held yet; the request
     * runs on the computation scheduler and is observed on the main thread.
     */
    private void searchCourses(String query) {
        if (allCourses.size() == 0) {
            binding.loadingView.startShimmer();
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.fab.hide();
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("sourceUrl", sourceUrl)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .build();
        RestClient.getNewApiInterfaceWithRxJava().searchCourse(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<ArrayList<Course>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<Course> courses) {
                        if (!isAdded()) return;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Both lists are replaced by the new result, so a category filter is
                        // dropped on screen while selectedCategoryIndex keeps its value.
                        visibleCourses.clear();
                        allCourses.clear();
                        allCourses.addAll(courses);
                        visibleCourses.addAll(courses);
                        courseAdapter.notifyDataSetChanged();
                        binding.fab.show();
                        binding.placeholderLayout.placeholderContainer.setVisibility(View.GONE);
                        // The empty view shows for a zero-length result; the loading view is
                        // hidden in onComplete.
                        binding.emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message goes into the placeholder text, and both lists keep
                        // their previous content.
                        binding.loadingView.stopShimmer();
                        binding.loadingView.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholderLayout.tvPlaceholderMessage.setText(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        binding.loadingView.stopShimmer();
                        binding.loadingView.setVisibility(View.GONE);
                    }
                });
    }

    public static SearchCourseFragment newInstance(Bundle bundle) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvJoinLeave:
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
                break;
            case R.id.tvTryAgain:
                searchCourses(query);
                break;
            case R.id.fab:
                if (!isAdded()) return;
                // The dialog opens only when courses are loaded.
                if (allCourses != null && allCourses.size() != 0) {
                    ArrayList<String> listCategories = new ArrayList<>();
                    // Non-empty category names are collected without duplicates in order of first
                    // appearance, then "All" is put at position 0, so dialog index i > 0 maps to
                    // categories[i]. Example: courses in A, B, A and one with no name give ["All",
                    // "A", "B"]; picking 2 shows the B courses.
                    for (Course course : allCourses) {
                        if (!TextUtils.isEmpty(course.getCatName()) && !listCategories.contains(course.getCatName()))
                            listCategories.add(course.getCatName());
                    }
                    listCategories.add(0, "All");
                    final String[] categories = listCategories.toArray(new String[0]);
                    // Opens with selectedCategoryIndex preselected; -1 preselects no row.
                    filterDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Filter courses by category")
                            .setSingleChoiceItems(categories, selectedCategoryIndex, null)
                            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    ListView lw = ((AlertDialog) d).getListView();
                                    // getCheckedItemPosition returns -1 when no row is picked,
                                    // which changes neither list but stores -1 for next time.
                                    selectedCategoryIndex = lw.getCheckedItemPosition();
                                    if (selectedCategoryIndex == 0) {
                                        visibleCourses.clear();
                                        visibleCourses.addAll(allCourses);
                                    } else if (selectedCategoryIndex > 0) {
                                        visibleCourses.clear();
                                        for (Course course : allCourses) {
                                            // Names match case-sensitively, as the category list
                                            // was deduplicated. So "Maths" and "maths" both
                                            // appear, and choosing either shows only its courses.
                                            if (!TextUtils.isEmpty(course.getCatName()) && course.getCatName().equals(categories[selectedCategoryIndex])) {
                                                visibleCourses.add(course);
                                            }
                                        }
                                    }
                                    courseAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    // Shown only while the host activity is neither finishing nor destroyed; an
                    // exception from show is ignored.
                    try {
                        if (!getActivity().isFinishing() && !getActivity().isDestroyed())
                            filterDialog.show();
                    } catch (Exception e) {
                    }
                }
                break;
            // Starts JoinNewCourseActivity in a new task with three boolean flags, then finishes
            // the host activity.
            case R.id.tvExploreCourse:
                Bundle b = new Bundle();
                b.putBoolean("default_selection", false);
                b.putBoolean("show_all_courses", true);
                b.putBoolean("show_category_courses", true);
                Intent i = new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(b);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                if (getActivity() != null)
                    getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log("#search", "coursefragment-ONCreateView");
        // Everything below runs once per fragment instance; a recreated view reuses the existing
        // binding and does not search again.
        if (binding == null) {
            binding = SearchCourseBinding2.inflate(getLayoutInflater());

            SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Both default to "0", which, like an empty value, counts as no category further down.
            catId = prefs.getString("catId", "0");
            catName = prefs.getString("catName", "0");

            visibleCourses = new ArrayList<>();
            allCourses = new ArrayList<>();
            if (getArguments() != null) {
                query = getArguments().getString("query", "");
                sourceUrl = getArguments().getString("sourceUrl", "");
            }
            courseAdapter = new CourseListAdapter(getActivity(), visibleCourses,0);
            binding.rvCourses.setNestedScrollingEnabled(false);
            binding.rvCourses.setHasFixedSize(false);
            binding.rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvCourses.setAdapter(courseAdapter);
            catName = prefs.getString("catName", "0");
            if (!TextUtils.isEmpty(catName)) {
                // A name containing "Class" or "class" gets the class wording, any other non-empty
                // name the exam wording, and an empty name the combined wording.
                if (catName.contains("Class") || catName.contains("class")) {
                    binding.tvChangeExam.setText(R.string.change_your_class);
                } else {
                    binding.tvChangeExam.setText(R.string.change_your_exam);
                }
            } else {
                binding.tvChangeExam.setText(R.string.change_your_exam_class);
            }

            binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    searchCourses(query);
                }
            });
            enrolledCourses = new ArrayList<>();
            binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
            binding.rvEnrolledCourses.setHasFixedSize(false);
            binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Tapping an enrolled course opens its forum with the course id through
            // ForumNavigator.
            enrolledAdapter = new CourseListAdapter4(getActivity(), true, enrolledCourses, new ItemClickCallback() {
                @Override
                public void onItemClick(View v, int position) {
                    Course course = enrolledCourses.get(position);
                    ForumNavigator.open(getActivity(), course.getCourseId());
                }
            });
            binding.rvEnrolledCourses.setAdapter(enrolledAdapter);

            // The ViewModel is scoped to this fragment and asked to load the enrolled courses.
            DiscussTabViewModel viewModel = new androidx.lifecycle.ViewModelProvider(SearchCourseFragment.this).get(DiscussTabViewModel.class);
            viewModel.loadCourses("enrolled_courses");
            viewModel.getCourses().observe(getViewLifecycleOwner(), new Observer<ArrayList<Course>>() {
                @Override
                public void onChanged(ArrayList<Course> courseFinalList) {
                    if (courseFinalList != null && courseFinalList.size() != 0) {
                        enrolledCourses.clear();
                        enrolledCourses.addAll(courseFinalList);
                        enrolledAdapter.notifyDataSetChanged();
                        // After the first non-empty list the observer removes itself, so later
                        // updates do not reach the list; null or empty lists leave it registered.
                        viewModel.getCourses().removeObserver(this);
                    }
                }
            });

            // The category shortcut and join/leave card need both a stored id and a stored name
            // that are neither empty nor "0".
            if (TextUtils.isEmpty(catId) || catId.equalsIgnoreCase("0") || TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
                binding.llViewCourses.setVisibility(View.GONE);
                binding.cvJoinLeave.setVisibility(View.GONE);
            } else {
                binding.llViewCourses.setVisibility(View.VISIBLE);
                binding.cvJoinLeave.setVisibility(View.VISIBLE);
                binding.tvViewCourses.setText(String.format("View courses of %s", catName));
                binding.llViewCourses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("catId", catId);
                        b.putString("catName", catName);
                        Intent i = new Intent(getActivity(), CategoryCourseActivity.class).putExtras(b);
                        startActivity(i);
                    }
                });
            }

            binding.fab.setOnClickListener(this);
            binding.cvJoinLeave.setOnClickListener(this);
            binding.placeholderLayout.tvTryAgain.setOnClickListener(this);

            // First search, made once along with the binding.
            searchCourses(query);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Dismisses an open filter dialog and disposes a pending search, so its callbacks stop.
        if (filterDialog != null) filterDialog.dismiss();
        if (searchDisposable != null) searchDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("#search", "coursefragment-ONCreateView");
    }
}
