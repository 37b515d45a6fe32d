/*
 * Shows search results for one query across five sections: courses, content, tests, people and
 * forum posts. The query and source URL come from the arguments bundle in onCreateView, which
 * builds the adapters once over fragment-owned lists and then starts searchAll. That first request
 * fills courses, content and tests. Only when it completes does it size their grids and start
 * searchPeopleAndForum, which fills people and forum. Each response clears and refills the shared
 * lists in place before notifying the adapters. Swipe-to-refresh, the try-again button and
 * scrolling to the bottom start the requests again, and the subscriptions are collected so
 * onDestroy can cancel them.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.adapter.ContentSearchAdapter;
import com.valmerix.adapter.CourseSearchAdapter2;
import com.valmerix.adapter.PeopleSearchAdapter;
import com.valmerix.adapter.SimilarQuestionAdapter;
import com.valmerix.adapter.TestSearchAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FragmentSearchBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.SearchAllV1Model;
import com.valmerix.datamodels.SearchAllV2Model;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Acts as the click listener for the placeholder's try-again and explore-course views, which
 * onCreateView registers.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Read once from the arguments in onCreateView. It stays null if there is no arguments bundle,
     * and is then sent as null and formatted as "null" in the no-results message.
     */
    private String query;
    private FragmentSearchBinding binding;
    /**
     * This list, like the other result lists, is created once in onCreateView and handed to its
     * adapter in initAdapters. Later searches clear and addAll on the same instance and then call
     * notifyDataSetChanged rather than reassigning the field.
     */
    private ArrayList<SubCourseContent> contentList;
    private ContentSearchAdapter contentAdapter;

    private ArrayList<Course> courseList;
    private CourseSearchAdapter2 courseAdapter;

    private ArrayList<Test> testList;
    private TestSearchAdapter testAdapter;

    private ArrayList<Person> peopleList;
    private PeopleSearchAdapter peopleAdapter;

    private ArrayList<ForumPost> forumList;
    private SimilarQuestionAdapter forumAdapter;
    /**
     * Defaults to an empty string when the argument is absent. It is sent as the sourceUrl
     * parameter of both search requests.
     */
    private String sourceUrl;
    /**
     * Rebuilt after each completed search, because the span count depends on how many results
     * arrived.
     */
    private GridLayoutManager contentLayoutManager, courseLayoutManager, testLayoutManager, peopleLayoutManager;
    /**
     * Holds the subscription of every search request started by this fragment, including repeated
     * ones from refresh, retry or scrolling. It is disposed only in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bundle should carry "query" and "sourceUrl" strings, which onCreateView reads with
     * empty-string defaults.
     */
    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from searchAll's onComplete, after the lists were refilled, so the sizes checked here
     * are the new result counts. With horizontal orientation the span count is the number of rows:
     * 1 content item gives a single row, while 4 items give 2 rows of 2 columns.
     */
    private void setupContentCourseTestLayouts() {
        if (contentList.size()>1)
            contentLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        else
            contentLayoutManager =  new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);

        if (courseList.size()>1)
            courseLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        else
            courseLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);

        if (testList.size()>1)
            testLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        else
            testLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);

        // Nested scrolling is turned off so these horizontal lists do not take vertical scroll
        // from the enclosing NestedScrollView, whose scroll listener detects reaching the bottom.
        binding.rvContent.setLayoutManager(contentLayoutManager);
        binding.rvContent.setNestedScrollingEnabled(false);
        binding.rvCourses.setNestedScrollingEnabled(false);
        binding.rvTests.setNestedScrollingEnabled(false);
        binding.rvCourses.setLayoutManager(courseLayoutManager);
        binding.rvTests.setLayoutManager(testLayoutManager);
    }

    /**
     * Runs from searchPeopleAndForum's onComplete. People get the same one-or-two-row rule as the
     * other grids, while forum posts use a plain vertical list.
     */
    private void setupPeopleLayouts() {
        if (peopleList.size()>1)
            peopleLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        else
            peopleLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
        binding.rvPeople.setNestedScrollingEnabled(false);
        binding.rvPeople.setLayoutManager(peopleLayoutManager);

        binding.rvForum.setNestedScrollingEnabled(false);
        binding.rvForum.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * First of the two chained requests. Its onComplete starts the people-and-forum request, so
     * that request only follows from here when this one succeeds.
     */
    private void searchAll(String query) {
        DebugLog.log("#search","called");
        // Blocks touches on the whole window while loading. The flag is cleared in the
        // empty-result branch of onNext, in onError and in onComplete.
        if (getActivity() != null)
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Hides old results and placeholder states so only the shimmer shows while the request is
        // in flight.
        binding.llResults.setVisibility(View.GONE);
        binding.placeholder.llEmptyState.setVisibility(View.GONE);
        binding.placeholder.errorView.setVisibility(View.GONE);
        binding.shimmerLayout.tvQuote.setText(AppUtils2.nextQuote(getActivity()));
        AppUtils2.showShimmer(binding.shimmerLayout.shimmerContainer);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("sourceUrl", sourceUrl)
                .build();

        DebugLog.log("#search","before subscribe");

        // The request is subscribed on the computation scheduler, and results come back on the
        // main thread because every callback changes views.
        RestClient.getNewApiInterfaceWithRxJava().searchAllV1(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchAllV1Model>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel a request still in
                        // flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchAllV1Model nextItem) {
                        DebugLog.log("#search","onNext");
                        AppUtils2.hideShimmer(binding.shimmerLayout.shimmerContainer);
                        // When the fragment is no longer attached, the shimmer is still hidden
                        // above but the lists and sections are left untouched.
                        if (SearchFragment.this.isAdded()) {
                            binding.llResults.setVisibility(View.VISIBLE);
                            // Clearing before addAll makes a refresh replace the earlier courses,
                            // content and tests instead of appending to them.
                            testList.clear();
                            courseList.clear();
                            contentList.clear();

                            // All three lists are empty here, so the no-results placeholder shows
                            // the query. Only the courses section is hidden in this branch.
                            if (nextItem.getCourses().size() == 0 && nextItem.getContent().size() == 0 && nextItem.getTest().size() == 0) {
                                if (getActivity() != null)
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                binding.placeholder.llNoResults.setVisibility(View.VISIBLE);
                                binding.placeholder.llLoading.setVisibility(View.GONE);
                                binding.placeholder.llEmptyState.setVisibility(View.VISIBLE);
                                binding.placeholder.tvMessage.setText(String.format("No results found for '%s'.\n You can try again with a different keyword.", query));
                                binding.llCourses.setVisibility(View.GONE);
                            } else {
                                binding.placeholder.llNoResults.setVisibility(View.GONE);
                                // Each section is shown only when its part of the response has
                                // items. For example, 0 courses and 3 tests hide the courses block
                                // and show the tests block.
                                if (nextItem.getCourses().size() != 0) {
                                    binding.llCourses.setVisibility(View.VISIBLE);
                                    courseList.addAll(nextItem.getCourses());
                                    courseAdapter.notifyDataSetChanged();
                                } else
                                    binding.llCourses.setVisibility(View.GONE);

                                if (nextItem.getContent().size() != 0) {
                                    binding.llContent.setVisibility(View.VISIBLE);
                                    contentList.addAll(nextItem.getContent());
                                    contentAdapter.notifyDataSetChanged();
                                } else
                                    binding.llContent.setVisibility(View.GONE);

                                if (nextItem.getTest().size() != 0) {
                                    binding.llTests.setVisibility(View.VISIBLE);
                                    testList.addAll(nextItem.getTest());
                                    DebugLog.log("searchTestSize", String.valueOf(testList.size()));
                                    testAdapter.notifyDataSetChanged();
                                } else
                                    binding.llTests.setVisibility(View.GONE);
                            }

                        }
                    }

                    // On failure the error view shows the exception message. Because onComplete
                    // does not run, the grids are not rebuilt and people and forum are not
                    // requested.
                    @Override
                    public void onError(Throwable e) {
                        AppUtils2.hideShimmer(binding.shimmerLayout.shimmerContainer);
                        if (getActivity() != null)
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.tvMessage.setText(e.getMessage());
                        binding.placeholder.errorView.setVisibility(View.VISIBLE);
                    }

                    // Called only after a successful response. It sizes the grids for the new
                    // counts and then starts the second request with the same query.
                    @Override
                    public void onComplete() {
                        AppUtils2.hideShimmer(binding.shimmerLayout.shimmerContainer);
                        setupContentCourseTestLayouts();
                        searchPeopleAndForum(query);
                        if (getActivity() != null)
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Called from searchAll's onComplete and from the scroll listener in onCreateView, so it can
     * run more than once per search.
     */
    private void searchPeopleAndForum(String query) {
        if (getActivity() != null)
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // When no activity is attached, an empty token is sent.
        String token = getActivity() != null ? UserSession.getInstance(getActivity()).getToken() : "";
        binding.placeholder.errorView.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", query)
                .add("token", token)
                .add("sourceUrl", sourceUrl)
                .build();
        RestClient.getNewApiInterfaceWithRxJava().searchAllV2(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchAllV2Model>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchAllV2Model nextItem) {
                        // Updates the people and forum sections only while the fragment is
                        // attached.
                        if (isAdded()) {
                            binding.llPeopleLoading.setVisibility(View.GONE);
                            binding.llResults.setVisibility(View.VISIBLE);
                            // Clears the earlier people and forum results so the new ones replace
                            // them rather than append.
                            peopleList.clear();
                            forumList.clear();

                            // This empty state is shown only when people and forum are empty and
                            // the first search filled no other section.
                            if (nextItem.getPeople().size() == 0 && nextItem.getForum().size() == 0
                                    && courseList.isEmpty() && contentList.isEmpty() && testList.isEmpty()) {
                                // Reached only when all five lists are empty, which means the
                                // earlier search also found nothing.
                                if (getActivity() != null)
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                binding.placeholder.llNoResults.setVisibility(View.VISIBLE);
                                binding.placeholder.llLoading.setVisibility(View.GONE);
                                binding.llPeopleLoading.setVisibility(View.GONE);
                                binding.placeholder.llEmptyState.setVisibility(View.VISIBLE);
                                binding.placeholder.tvMessage.setText(String.format("No results found for '%s'.\n You can try again with a different keyword.", query));
                            } else {
                                binding.placeholder.llNoResults.setVisibility(View.GONE);
                                // As in the first search, each section is shown only when its part
                                // of this response has items.
                                if (nextItem.getPeople().size() != 0) {
                                    binding.llPeople.setVisibility(View.VISIBLE);
                                    peopleList.addAll(nextItem.getPeople());
                                    peopleAdapter.notifyDataSetChanged();
                                } else
                                    binding.llPeople.setVisibility(View.GONE);

                                if (nextItem.getForum().size() != 0) {
                                    binding.llForum.setVisibility(View.VISIBLE);
                                    forumList.addAll(nextItem.getForum());
                                    forumAdapter.notifyDataSetChanged();
                                } else
                                    binding.llForum.setVisibility(View.GONE);
                            }

                        }
                    }

                    // Besides showing the error, this hides the people loading indicator, which
                    // onNext would otherwise have hidden.
                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null)
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.llPeopleLoading.setVisibility(View.GONE);
                        binding.placeholder.tvMessage.setText(e.getMessage());
                        binding.placeholder.errorView.setVisibility(View.VISIBLE);
                    }

                    // Sizes the people grid for the new count and stops the placeholder animation.
                    @Override
                    public void onComplete() {
                        setupPeopleLayouts();
                        if (getActivity() != null)
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.animationView.cancelAnimation();
                        binding.placeholder.animationView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Runs once from onCreateView, after the binding and all five lists exist and before the first
     * search. Each adapter receives the list that the search callbacks refill later.
     */
    void initAdapters() {
        contentAdapter = new ContentSearchAdapter(getActivity(), contentList, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (isAdded()) {
                    // With more than 5 content items, position 5 is the view-all entry and selects
                    // tab 4 (Content). Other positions open that content. With 5 or fewer items, the
                    // last position is treated as view-all and selects tab 4 too.
                    if (contentList.size() > 5) {
                        if (position == 5) {
                            DebugLog.log("ViewAllClicked1", "ViewAllClicked1");
                            SearchResultActivity.selectTab(4);
                        } else {
                            // Only conId and contentType from the clicked item, plus the two
                            // click_src values, go to ContentPageActivity in the intent extras.
                            Bundle params = new Bundle();
                            params.putString("Clicked_Index", String.valueOf(position));
                            final SubCourseContent content = contentList.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putLong("conId", content.getConId());
                            bundle.putString("contentType", content.getType());

                            bundle.putString("click_src", "Search Content");
                            bundle.putString("click_src_name", "Search");


                            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                            intent.putExtras(bundle);
                            // isAdded was checked above, so getActivity is non-null here.
                            getActivity().startActivity(intent);
                        }

                    } else {
                        if (position == contentList.size() - 1) {
                            DebugLog.log("ViewAllClicked2", "ViewAllClicked2");
                            SearchResultActivity.selectTab(4);
                        } else {
                            Bundle params = new Bundle();
                            params.putString("Clicked_Index", String.valueOf(position));
                            final SubCourseContent content = contentList.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putLong("conId", content.getConId());
                            bundle.putString("contentType", content.getType());

                            bundle.putString("click_src", "Search Content");
                            bundle.putString("click_src_name", "Search");

                            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                            intent.putExtras(bundle);
                            if (getActivity() != null)
                                getActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
        binding.rvContent.setAdapter(contentAdapter);

        // The last position selects tab 2 and every other position opens that course by id. With 4
        // courses, position 3 selects the tab and position 0 opens the first course.
        courseAdapter = new CourseSearchAdapter2(getActivity(), courseList, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (isAdded()) {
                    if (position == courseList.size() - 1) {
                        SearchResultActivity.selectTab(2);
                    } else
                        ForumNavigator.openCourse(getActivity(), courseList.get(position).getCourseId());
                }
            }
        });
        binding.rvCourses.setAdapter(courseAdapter);

        // The last position selects tab 3. Other positions open the test with its id and course
        // id, empty strings for two of the arguments and 6 for the numeric one.
        testAdapter = new TestSearchAdapter(getActivity(), testList, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (isAdded()) {
                    if (position == testList.size() - 1) {
                        SearchResultActivity.selectTab(3);
                    } else {
                        Test test = testList.get(position);
                        ForumNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId(), 6, "");
                    }
                }
            }
        });
        binding.rvTests.setAdapter(testAdapter);
        // This applies to whatever layout manager is attached at this point.
        // setupContentCourseTestLayouts later attaches new GridLayoutManager instances, which are
        // not changed here.
        if (binding.rvTests.getLayoutManager() != null)
            binding.rvTests.getLayoutManager().setItemPrefetchEnabled(false);

        // The last position selects tab 5. Other positions log the profile click and open the
        // person's profile by user_id.
        peopleAdapter = new PeopleSearchAdapter(getActivity(), peopleList, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (isAdded()) {
                    if (position == peopleList.size() - 1) {
                        SearchResultActivity.selectTab(5);
                    } else {
                        AppUtils2.logProfileClick(getActivity(), "Search People Tab");
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", peopleList.get(position).getUserId());
                        Intent intent = new Intent(getActivity(), NewProfileActivity.class);
                        if (getActivity() != null) {
                            // REORDER_TO_FRONT is set only when the REORDER_TASKS permission is
                            // granted. Without it, the profile activity is started with no extra
                            // flags.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            }
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }

        });
        binding.rvPeople.setAdapter(peopleAdapter);

        // The forum adapter gets no click callback here, unlike the other four adapters.
        forumAdapter = new SimilarQuestionAdapter(getActivity(), forumList);
        binding.rvForum.setAdapter(forumAdapter);
    }

    /**
     * Try again repeats the whole chain, starting again with courses, content and tests. Explore
     * course opens the course-joining screen with all courses shown and then finishes the host
     * activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvTryAgain) {
            searchAll(query);
        }else if(view.getId() == R.id.tvExploreCourse){
            Bundle bundle = new Bundle();
            bundle.putBoolean("default_selection", false);
            bundle.putBoolean("show_all_courses", true);
            bundle.putBoolean("show_category_courses", true);
            startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle));
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * The null check makes the first call do all setup. A later call, for example after returning
     * from the back stack, reuses the same binding, lists and adapters and starts no new search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentSearchBinding.inflate(inflater);
            contentList = new ArrayList<>();
            courseList = new ArrayList<>();
            testList = new ArrayList<>();
            peopleList = new ArrayList<>();
            forumList = new ArrayList<>();

            if (getArguments() != null) {
                // Both values default to an empty string only when the bundle exists but lacks the
                // key.
                query = getArguments().getString("query", "");
                sourceUrl = getArguments().getString("sourceUrl", "");
            }
            initAdapters();
            searchAll(query);

            // Load people and forum results once the user scrolls to the bottom, if still missing
            binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. With content 3000 px tall in a 1800 px viewport, that
                    // happens at scrollY 1200.
                    if(scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        DebugLog.print("nested_sync", "BOTTOM SCROLL");
                        // If either list is still empty, every arrival at the bottom sends a new
                        // people-and-forum request, even when that section simply had no results.
                        if (peopleList.size() == 0 || forumList.size() == 0) {
                            searchPeopleAndForum(query);
                        }
                    }
                }
            });

            binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
            // A pull-to-refresh reruns the full chain. The spinner is stopped in the onComplete
            // and onError callbacks of both requests.
            binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    searchAll(query);
                }
            });

            // Both placeholder actions are routed through onClick, which tells them apart by view
            // id.
            binding.placeholder.tvTryAgain.setOnClickListener(this);
            binding.placeholder.tvExploreCourse.setOnClickListener(this);
        }
        return binding.getRoot();
    }

    /**
     * Only logs, so returning to this screen does not refresh the results.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("#search","searchall-ONResume");
    }

    /**
     * Disposing cancels any request still running, so its callbacks do not reach the views
     * afterwards. With RxJava, a subscription added to a disposed CompositeDisposable is disposed
     * at once.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
