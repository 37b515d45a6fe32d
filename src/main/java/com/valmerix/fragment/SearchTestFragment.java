/*
 * Shows the results of a test search for a query taken from the fragment's arguments, together
 * with the user's enrolled courses, whose layout appears only when a search returns nothing.
 * onCreateView builds the binding and both lists once. searchTests then sends the query through
 * RxJava, fetching on an IO thread and updating views on the main thread. Meanwhile a
 * DiscussTabViewModel delivers the enrolled courses through LiveData into showCourses.
 * Swipe-to-refresh and the retry button both rerun the same query, and every subscription goes
 * into a CompositeDisposable that onDestroy clears.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.UnattemptedTestRecyclerAdapter;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FragmentSearchTestBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class SearchTestFragment extends Fragment {
    /**
     * Backing list of testAdapter; searchTests refills it in place so the adapter keeps the same
     * reference.
     */
    private ArrayList<Test> tests;
    /**
     * Backing list of courseAdapter, also changed in place by showCourses.
     */
    private ArrayList<Course> courses;
    private CourseListAdapter4 courseAdapter;
    private UnattemptedTestRecyclerAdapter testAdapter;
    private String query;
    private String sourceUrl;
    /**
     * Collects each search subscription so that onDestroy can stop pending results from reaching
     * the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once and kept across view recreation; onCreateView skips all setup when it is
     * already set.
     */
    FragmentSearchTestBinding binding;

    /**
     * A null or empty list is ignored, so earlier courses stay on screen; any other list replaces
     * the contents and the adapter redraws.
     */
    private void showCourses(ArrayList<Course> list) {
        if (list != null && list.size() != 0) {
            this.courses.clear();
            this.courses.addAll(list);
            this.courseAdapter.notifyDataSetChanged();
        }

    }

    private void searchTests(final String searchText) {
        // The shimmer appears only on a first load; when tests are already shown, a refresh relies
        // on the swipe indicator instead.
        if (tests.size() == 0) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.loadingView.startShimmer();
        }
        // query and sourceUrl come from the arguments, and either is null if the arguments lacked
        // it.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("searchText", searchText)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("sourceUrl", sourceUrl)
                .build();

        // The request runs on the IO scheduler and every callback below runs on the Android main
        // thread, so the callbacks can touch views directly.
        RestClient.getNewApiInterfaceWithRxJava().searchTest(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Test>>() {

                    // Arrives after the results; it hides the shimmer in case a first load started
                    // it.
                    @Override
                    public void onComplete() {
                        binding.loadingView.stopShimmer();
                        binding.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable th) {
                        // The error text goes into the placeholder message beside its retry, and
                        // its icon and progress wheel are hidden.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.loadingView.stopShimmer();
                        binding.loadingView.setVisibility(View.GONE);
                        binding.placeholder.container.setVisibility(View.VISIBLE);
                        binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        binding.placeholder.tvMessage.setText(th.getMessage());
                        binding.placeholder.iconView.setVisibility(View.GONE);
                        binding.placeholder.progressWheel.cancelAnimation();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ArrayList<Test> foundTests) {
                        // Skips the update if the fragment was detached while the request ran.
                        if (isAdded()) {
                            // Cleared before the size check, so an empty result also empties the
                            // old list.
                            tests.clear();
                            binding.swipeRefreshLayout.setRefreshing(false);
                            binding.loadingView.stopShimmer();
                            binding.loadingView.setVisibility(View.GONE);
                            if (foundTests.size() == 0) {
                                binding.placeholder.container.setVisibility(View.VISIBLE);
                                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                binding.placeholder.noResultsLayout.setVisibility(View.VISIBLE);
                                // With searchText "java", the message reads No results found for
                                // 'java'. followed by the retry hint on a new line.
                                binding.placeholder.tvMessage.setText(String.format("No results found for '%s'.\n You can try again with a different keyword.", searchText));
                                // The courses section is shown only in this no-results case.
                                binding.coursesLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.coursesLayout.setVisibility(View.GONE);
                                binding.placeholder.container.setVisibility(View.GONE);
                                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                tests.addAll(foundTests);
                            }
                            // Runs in both branches, so the list redraws after the clear.
                            testAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * The arguments should hold the keys query and sourceUrl, which onCreateView reads.
     */
    public static SearchTestFragment newInstance(Bundle bundle) {
        SearchTestFragment fragment = new SearchTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // On a later onCreateView, for example when returning from the back stack, the old
        // binding's root is returned as it is, with no new search and no new course fetch.
        if (binding == null) {
            tests = new ArrayList<>();
            if (getArguments() != null) {
                query = getArguments().getString("query");
                sourceUrl = getArguments().getString("sourceUrl");
            }
            binding = FragmentSearchTestBinding.inflate(inflater);
            binding.rvTests.setNestedScrollingEnabled(false);
            testAdapter = new UnattemptedTestRecyclerAdapter(getActivity(), tests);
            binding.rvTests.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvTests.setAdapter(testAdapter);
            binding.placeholder.exploreCoursesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("default_selection", false);
                    bundle.putBoolean("show_all_courses", true);
                    bundle.putBoolean("show_category_courses", true);
                    // Starts JoinNewCourseActivity with all and category courses shown and no
                    // default selection, then finishes the host activity.
                    Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            // Refresh and retry both repeat the original query; neither takes new text.
            binding.swipeRefreshLayout.setOnRefreshListener(() -> searchTests(query));
            binding.placeholder.tryAgainButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    searchTests(query);
                }
            });
            this.courses = new ArrayList<>();
            binding.rvCourses.setNestedScrollingEnabled(false);
            binding.rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.courseAdapter = new CourseListAdapter4(getActivity(), true, this.courses, new ItemClickCallback() {

                @Override
                public void onItemClick(View view, int position) {
                    // position indexes courses, the same list the adapter draws.
                    Course course = courses.get(position);
                    ForumNavigator.openCourse(getActivity(), course.getCourseId());
                }

                @Override
                public void onItemLongClick() {
                    CallbackUtils.onItemLongClick(this);
                }
            });
            binding.rvCourses.setAdapter(courseAdapter);
            // Scoped to this fragment; LiveData delivers the fetched list to showCourses only
            // while the fragment is at least started.
            DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            viewModel.fetchCourses("enrolled_courses");
            viewModel.getCourses().observe(this, this::showCourses);
            // Starts after both adapters exist, since the results are pushed into them.
            searchTests(query);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription but leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }
}
