/*
 * Shows the user's enrolled courses and, once one is picked, a paged list of that course's
 * document chapters. The fragment switches between two RecyclerViews, a shimmer placeholder and an
 * empty-state layout. apiCallForEnrolledCourses fills the course list when the view is created and
 * on pull-to-refresh. A course tap runs openCourse, which resets the chapter state and calls
 * loadDocs for the first page. The scroll listener then calls loadDocs again, with lastChapterId
 * set to the last loaded chapter's id, and each reply is appended while hasMore stays true. A back
 * press on the chapter or empty view returns to the course list instead of leaving the screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.callback.CourseSelectCallback;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.FragmentDocVidBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DocCoursesFragment extends Fragment
    implements View.OnClickListener, ItemClickCallback, CourseSelectCallback {
    private FragmentDocVidBinding binding;
    private FirebaseAnalytics analytics;
    private UserSession session;
    /**
     * Both adapters hold these lists by reference, so after onCreateView they are cleared and
     * refilled in place rather than reassigned.
     */
    private ArrayList<Course> courses;
    private ArrayList<SubCourse> subCourses;
    CourseListAdapter3 courseAdapter;
    SubCourseAdapter chapterAdapter;
    LinearLayoutManager courseLayoutManager;
    LinearLayoutManager chapterLayoutManager;
    Context context;
    Activity activity;
    /**
     * Paging cursor sent as lastchapterid. "0" asks for the first page and makes onNext swap the
     * course list for the chapter list; any other value is the id of the last chapter already
     * shown.
     */
    String lastChapterId = "0";
    /**
     * These are filled by onScrolled only. firstVisibleItem receives the layout manager's child
     * count and visibleItemCount its first visible position; only their sum is used, compared with
     * totalItemCount.
     */
    private int totalItemCount;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * hasMore is taken from each reply's isLoadMore. isLoading is set before a page request and
     * cleared when a page arrives or the request fails.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    /**
     * courseId, bundleId, catId and catName hold the opened course's values, and isEnrolled says
     * whether an active subscription covers it; these are passed to each SubCourseAdapter built in
     * openCourse.
     */
    int bundleId;
    boolean isEnrolled = false;
    List<ActiveSubscription> activeSubscriptions;
    String courseId = "", catName, catId;
    /**
     * Handle to the pending chapter request, set in onSubscribe; disposing it stops that request's
     * callbacks from touching subCourses or the views.
     */
    private Disposable chapterDisposable;

    /**
     * true stops the shimmer, hides both lists and shows the empty layout with a folder icon,
     * setting its text only when context is set. false shows rvChapters and hides the empty
     * layout, but leaves rvCourses as it was.
     */
    private void showEmptyState(boolean empty) {
        if (empty) {
            binding.shimmer.stopShimmer();
            binding.shimmer.setVisibility(View.GONE);
            binding.rvCourses.setVisibility(View.GONE);
            binding.rvChapters.setVisibility(View.GONE);
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            binding.emptyLayout.ivEmpty.setImageResource(R.drawable.ic_folder);
            if (context != null)
                binding.emptyLayout.tvEmpty.setText(context.getString(R.string.no_documents_found));
            binding.emptyLayout.emptyActionView.setVisibility(View.GONE);
        }
        else {
            binding.rvChapters.setVisibility(View.VISIBLE);
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the purchased courses through a Retrofit callback, sending the session's user id and
     * token with ShowCourseProgress set to 1.
     */
    private void apiCallForEnrolledCourses() {
        courses.size();
        binding.shimmer.startShimmer();
        CommonParams commonParams =
            new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add(
                "UserId", session.getUserId()).add("ShowCourseProgress", 1).add("token",
                session.getToken()).build();
        RestClient.getNewApiInterface(20)
            .getEnrolledCourses(commonParams.getMap())
            .enqueue(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled",
                commonParams.toString()) {
                // On failure only the shimmer and refresh spinner stop; the courses already shown
                // stay as they were.
                @Override
                public void failure(APIError apiError) {
                    binding.shimmer.stopShimmer();
                    binding.shimmer.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                    if (courses != null) {
                        courses.size();
                    }
                }

                @Override
                public void success(CourseDictionary courseDictionary) {
                    binding.shimmer.stopShimmer();
                    binding.shimmer.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                    // The reply is applied only while the fragment is still added and the reply is
                    // non-null. Clearing before addAll makes a refresh replace the list instead of
                    // appending a second copy.
                    if (isAdded() && courseDictionary != null) {
                        courses.clear();
                        courses.addAll(courseDictionary.getPurchasedCourses());
                        courseAdapter.setCourseCount(courses.size());

                        // With more than seven courses, only the eighth (index 7) gets
                        // setRowEnabled(true); with seven or fewer, none is flagged.
                        if (courses.size() > 7)
                            courses.get(7).setRowEnabled(true);

                        courseAdapter.notifyDataSetChanged();
                    }
                }
            });
    }

    /**
     * Stores args as the fragment's arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static DocCoursesFragment newInstance(Bundle args) {
        DocCoursesFragment fragment = new DocCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Positions outside 0..courses.size()-1 are ignored. For a valid one, the method logs the
     * index and copies the course's values. It resets lastChapterId to "0" and empties subCourses
     * so the next reply is handled as a first page, then shows the shimmer in place of both lists.
     */
    private void openCourse(View view, int position) {
        if (position > -1 && position < courses.size()) {
            Course item = courses.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            analytics.logEvent("LearnScr_headerDocVid_AllVideos_course", bundle);
            courseId = item.getCourseId();
            bundleId = item.getBundleId();
            catId = item.getCatId();
            catName = item.getCatName();
            lastChapterId = "0";
            subCourses.clear();
            binding.rvChapters.setVisibility(View.GONE);
            binding.rvCourses.setVisibility(View.GONE);
            binding.shimmer.setVisibility(View.VISIBLE);
            binding.shimmer.startShimmer();
            // isEnrolled becomes true only if the session has user data and reports a
            // subscription, and some active subscription's course id, turned into a string, equals
            // courseId (42 matches "42"). Any exception during the lookup leaves it false.
            isEnrolled = false;
            try {
                if (session.getUserData() != null) {
                    if (session.isSubscribed()) {
                        activeSubscriptions =
                            session.getUserData().getActiveSubscriptions();
                        for (int i = 0; i < activeSubscriptions.size(); i++) {
                            if (String.valueOf(activeSubscriptions.get(i).getCourseId()).equals(
                                    courseId)) {
                                isEnrolled = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                isEnrolled = false;
            }
            // The course values and isEnrolled reach the adapter only through its constructor
            // here, so a new adapter is built and attached for each opened course.
            chapterAdapter =
                new SubCourseAdapter(analytics, true, context, subCourses, this, courseId, bundleId,
                    catId, catName, isEnrolled);
            binding.rvChapters.setAdapter(chapterAdapter);
            loadDocs(item.getCourseId());
        }
    }

    /**
     * Only the release of the back key is handled; the press and all other keys return false. If
     * the chapter list or empty layout is visible, the key is consumed and the course list comes
     * back; otherwise the host activity goes back. loadDocs calls showEmptyState(false) at once,
     * so rvChapters is already visible while a first page loads, and back during that load also
     * returns to the courses.
     */
    private boolean onBackKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (binding.rvChapters.getVisibility() == View.VISIBLE || binding.emptyLayout.getRoot().getVisibility() == View.VISIBLE) {
            showEmptyState(false);
            binding.loadMoreProgress.setVisibility(View.GONE);
            binding.rvCourses.setVisibility(View.VISIBLE);
            binding.rvChapters.setVisibility(View.GONE);
            return true;
        }
        if (activity != null)
            activity.onBackPressed();

        return true;
    }

    /**
     * Attaches the paging listener to rvChapters once, from onCreateView.
     */
    void setupScrollListener() {
        binding.rvChapters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once the list rests at its bottom
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // Both branches apply the same checks. The size > 1 branch needs no
                        // isEmpty test, and the other branch passes only with exactly one chapter,
                        // so the listener never asks for a page while subCourses is empty.
                        // Example: 6 children, first visible position 14 and 20 items give 6 + 14
                        // = 20 >= 20, so the next page is requested if none is in flight and
                        // hasMore is true.
                        if (subCourses.size() > 1) {
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                if (!isLoading && hasMore) {
                                    binding.loadMoreProgress.setVisibility(View.VISIBLE);
                                    // Setting isLoading before the request keeps further idle
                                    // events at the bottom from starting a second one; onNext or
                                    // onError clears it.
                                    isLoading = true;
                                    // The last chapter's id becomes the cursor. For example, a
                                    // last id of 120 sends lastchapterid=120, and because that is
                                    // not "0", onNext only appends.
                                    lastChapterId =
                                        subCourses.get(subCourses.size() - 1).getSubCourseId();
                                    loadDocs(courseId);
                                }
                            }
                        }
                        else {
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                if (!isLoading && hasMore && !subCourses.isEmpty()) {
                                    binding.loadMoreProgress.setVisibility(View.VISIBLE);
                                    isLoading = true;
                                    lastChapterId =
                                        subCourses.get(subCourses.size() - 1).getSubCourseId();
                                    loadDocs(courseId);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Counts change only on downward scrolls. Before the first one all three are 0, so
                // the sum test (0 + 0 >= 0) passes and the other guards decide.
                if (dy > 0) {
                    firstVisibleItem = chapterLayoutManager.getChildCount();
                    totalItemCount = chapterLayoutManager.getItemCount();
                    visibleItemCount = chapterLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Logs the click and opens ContentPageActivity with an empty extras bundle, whatever the
     * position.
     */
    @Override
    public void onItemClick(View view, int position) {
        analytics.logEvent("LearnScr_headerDocVid_alldoc_click", null);
        Intent intent = new Intent(getActivity(), ContentPageActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Keeps the context and host activity; onCreateView needs them for analytics, the session, the
     * adapters and the layout managers.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * cvSavedVideoDocs opens tab 2 and cvViewedVideoDocs tab 1, each logged first; other ids do
     * nothing. The host must be a RecommendedDocActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.cvSavedVideoDocs) {
            if (id == R.id.cvViewedVideoDocs) {
                analytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null);
                if (getActivity() != null)
                    ((RecommendedDocActivity) getActivity()).openTab(1);
            }
        }
        else {
            analytics.logEvent("LearnScr_headerDocVidScr_recomm_saved", null);
            if (getActivity() != null)
                ((RecommendedDocActivity) getActivity()).openTab(2);
        }
    }

    /**
     * The lists, layout managers and both adapters are created before the first request, because
     * the callbacks write into these lists and adapters. Then pull-to-refresh is wired, the
     * courses are requested and the paging listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle bundle) {
        this.binding = FragmentDocVidBinding.inflate(getLayoutInflater());
        RelativeLayout root = binding.getRoot();
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.session = new UserSession(this.context);
        this.courses = new ArrayList<>();
        this.subCourses = new ArrayList<>();
        binding.tvQuote.setText(AppUtils2.nextQuote(context));
        courseLayoutManager = new LinearLayoutManager(activity);
        binding.rvCourses.setLayoutManager(courseLayoutManager);

        chapterLayoutManager = new LinearLayoutManager(activity);

        courseAdapter =
            new CourseListAdapter3(activity, courses, context.getResources().getString(
                R.string.select_a_course_to_view_Docs),
                (view, position) -> openCourse(view, position));

        // The adapter is given the current courseId, bundleId, catId, catName and isEnrolled.
        // openCourse builds a new adapter with the opened course's values.
        chapterAdapter =
            new SubCourseAdapter(analytics, true, context, subCourses, this, courseId, bundleId,
                catId, catName, isEnrolled);

        binding.rvChapters.setLayoutManager(chapterLayoutManager);
        binding.rvChapters.setAdapter(chapterAdapter);
        binding.rvChapters.setHasFixedSize(false);
        binding.rvCourses.setAdapter(courseAdapter);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiCallForEnrolledCourses();
            }
        });
        apiCallForEnrolledCourses();
        setupScrollListener();
        return root;
    }

    /**
     * A View's key listener receives key events only while the view has focus, so the root is made
     * focusable and focused for onBackKey to see back presses.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::onBackKey);
    }

    /**
     * Disposing here stops a pending chapter reply from updating views that have been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chapterDisposable != null)
            chapterDisposable.dispose();
    }

    /**
     * Requests one page of document chapters for courseId, starting after lastChapterId. Any
     * earlier request is disposed first, so a reply for a previously opened course cannot be
     * appended. The work runs on the computation scheduler and the callbacks on the main thread,
     * where views may be changed.
     */
    public void loadDocs(String courseId) {
        if (chapterDisposable != null)
            chapterDisposable.dispose();
        this.showEmptyState(false);
        CommonParams commonParams =
            new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add(
                "token", this.session.getToken()).add("courseId", courseId).add("lastchapterid", lastChapterId).build();

        RestClient.getNewApiInterfaceWithRxJava()
            .getCourseAllDoc(commonParams.getMap())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<CommonResponse>() {
                // After the reply, a still-empty chapter list switches to the empty state; in
                // either case the shimmer stops.
                @Override
                public void onComplete() {
                    if (subCourses.size() == 0)
                        showEmptyState(true);
                    binding.shimmer.stopShimmer();
                    binding.shimmer.setVisibility(View.GONE);
                }

                // Clears isLoading so a later scroll can retry, and hides both spinners. The empty
                // state appears only when no chapter has loaded, so earlier pages stay on screen.
                @Override
                public void onError(Throwable e) {
                    isLoading = false;
                    binding.loadMoreProgress.setVisibility(View.GONE);
                    binding.shimmer.stopShimmer();
                    binding.shimmer.setVisibility(View.GONE);
                    if (subCourses.size() == 0)
                        showEmptyState(true);
                }

                // Appends the page and takes hasMore from the reply. Only the first page (cursor
                // "0") stops the shimmer and swaps the course list for the chapter list; later
                // pages just grow the list.
                @Override
                public void onNext(CommonResponse commonResponse) {
                    isLoading = false;
                    binding.loadMoreProgress.setVisibility(View.GONE);
                    subCourses.addAll(commonResponse.getChapterList());
                    hasMore = commonResponse.isLoadMore;
                    if (lastChapterId.equalsIgnoreCase("0")) {
                        binding.shimmer.stopShimmer();
                        binding.shimmer.setVisibility(View.GONE);
                        binding.rvChapters.setVisibility(View.VISIBLE);
                        binding.rvCourses.setVisibility(View.GONE);
                    }
                    chapterAdapter.notifyDataSetChanged();
                }

                // Stores the handle so loadDocs and onDestroyView can cancel this request.
                @Override
                public void onSubscribe(Disposable disposable) {
                    chapterDisposable = disposable;
                }
            });
    }

    /**
     * CourseSelectCallback entry; it opens the course the same way a tap in the course list does.
     */
    public void onCourseClick(View view, int position) {
        this.openCourse(view, position);
    }
}
