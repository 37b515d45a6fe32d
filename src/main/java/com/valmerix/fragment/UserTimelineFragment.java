/*
 * Shows one user's activity timeline as a paged, filterable list. Arguments name the user and
 * joining date; onCreateView binds an adapter to the feeds list and calls loadFeeds, whose success
 * callback appends each page and then calls applyFilters to tag items by category and rebuild what
 * is shown. Two lists are shared: allFeeds holds every loaded item in server order, and feeds is
 * the subset the adapter displays. Later pages use the date cursor in endDate and are started by
 * the adapter's load-more callback; swipe-to-refresh, the retry button and a "question_deleted"
 * local broadcast set reloadRequested first, so loadFeeds starts over.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.OtherProfileFeedAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.TimelineBinding2;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class UserTimelineFragment extends Fragment implements View.OnClickListener {
    public RecyclerView feedRecycler;
    private UserSession session;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout;
    private LinearLayout checkBoxLayout;
    /**
     * feeds is the list object handed to the adapter, so it is only cleared and refilled in place,
     * never reassigned; a trailing null entry in it stands for the loading row while a page is
     * fetched. allFeeds is the unfiltered record of every loaded item and the source from which
     * feeds is rebuilt.
     */
    private ArrayList<Feed> allFeeds, feeds;
    /**
     * Distinct category tags seen so far ("doc", "course", "test", "question", "answer"); its size
     * decides whether the filter bar is shown, and nothing here clears it on reload.
     */
    private ArrayList<String> filterTypes;
    private OtherProfileFeedAdapter feedAdapter;
    /**
     * Paging cursor sent as EndDate: empty before the first page and after a reload, then moved to
     * the date of each successful response that carries one.
     */
    private String endDate = "", userId, joiningDate;
    private RelativeLayout placeholderLayout;
    private LinearLayout joiningDateLayout;
    private TextView placeholderText, joiningDateText;
    private ProgressWheel progressWheel;
    private boolean shouldReplaceFeeds = false;
    private int page = 1;
    private TimelineBinding2 binding;
    private FirebaseAnalytics analytics;
    /**
     * reloadRequested makes the next loadFeeds wipe both lists, the chip selections and the cursor
     * before fetching; both response callbacks set it back to false.
     */
    private boolean reloadRequested = false, isLoadingMore;
    /**
     * requestInFlight is true while a timeline request is outstanding, and load-more waits for it;
     * loadGeneration advances on each reload, so answers to requests started before it are dropped.
     */
    private boolean requestInFlight = false;
    private int loadGeneration = 0;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment;
     * the runnables in loadFeeds use it to run adapter notifications there.
     */
    private Handler handler = new Handler();


    /**
     * Fetches one timeline page for userId from endDate and merges it into the lists. The mode
     * comes from state: with reloadRequested set it starts over; with feeds empty it shows the
     * first-load placeholder and spinner; otherwise it continues after what is already shown. Both
     * callbacks end by clearing reloadRequested and stopping the swipe and spinner indicators.
     */
    private void loadFeeds() {
        if (reloadRequested) {
            // Full restart: feeds is emptied and the adapter told at once, then
            // allFeeds, every chip selection and the cursor are cleared, so the request below
            // fetches from an empty EndDate with no filter applied.
            page = 1;
            ++loadGeneration;
            feeds.clear();
            if (feedAdapter != null)
                feedAdapter.notifyDataSetChanged();
            allFeeds.clear();
            binding.tvFilterByDocVideo.setSelected(false);
            binding.tvFilterByAnswer.setSelected(false);
            binding.tvFilterByQuestion.setSelected(false);
            binding.tvFilterByTest.setSelected(false);
            binding.tvFilterByCourse.setSelected(false);
            endDate = "";
        } else if (feeds.size() == 0) {
            // First load with nothing to show: a quote fills the placeholder while the spinner
            // runs; the success path hides both once items arrive.
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // The token comes from the session created in onCreateView, which must exist before this
        // runs; userid is the profile owner from the arguments.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("userid", userId)
                .add("EndDate", endDate)
                .build();

        DebugLog.log("userid", userId);
        DebugLog.log("EndDate", endDate + "hello");

        final int generation = loadGeneration;
        requestInFlight = true;
        RestClient.getNewApiInterface()
                .getUserTimeline(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        if (generation != loadGeneration)
                            return;
                        requestInFlight = false;
                        // Skips all view work once the fragment is detached, when its views and
                        // getActivity() may no longer be usable.
                        if (isAdded()) {
                            if(feedAdapter == null)
                                checkBoxLayout.setVisibility(View.GONE);
                            // With nothing shown, the error takes over the page: no connection
                            // shows the retry layout, any other error puts its message in the
                            // placeholder. With items already shown the list stays and only the
                            // placeholder is hidden.
                            if (feeds.size() == 0) {
                                placeholderLayout.setVisibility(View.VISIBLE);
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            }else{
                                placeholderLayout.setVisibility(View.GONE);
                            }
                            // drop the trailing loading item
                            if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                feedAdapter.notifyItemRemoved(feeds.size());
                                feedAdapter.resetLoading();
                            }
                            reloadRequested = false;
                            swipeRefresh.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(HomeFeedResponse response) {
                        if (generation != loadGeneration)
                            return;
                        requestInFlight = false;
                        ++page;
                        // A response with an empty date leaves endDate unchanged, so the next
                        // request repeats the previous cursor.
                        if (!TextUtils.isEmpty(response.getDate()))
                            endDate = response.getDate();

                        if (feeds.size() != 0 && shouldReplaceFeeds && response.getFeedList().size() != 0) {
                            feeds.clear();
                            feedAdapter.notifyDataSetChanged();
                            shouldReplaceFeeds = false;
                        }

                        // Empty feeds means the first page or a restart, so the response seeds
                        // both lists directly: after a reload, a page of 8 items leaves feeds and
                        // allFeeds at 8 each.
                        if (feeds.size() == 0) {
                            feeds.addAll(response.getFeedList());
                            allFeeds.addAll(response.getFeedList());

                            // An empty first page shows the joining date when one was passed in
                            // the arguments, otherwise the "no more feed" placeholder.
                            if (feeds.size() == 0 && !TextUtils.isEmpty(joiningDate)){
                                placeholderLayout.setVisibility(View.GONE);
                                joiningDateLayout.setVisibility(View.VISIBLE);
                                joiningDateText.setText(String.format("Joined ExampleApp on %s", FeedDateUtils.formatDate(joiningDate)));
                            } else if (feeds.size() == 0){
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(R.string.no_more_feed_for_today);
                            } else if (feeds.size() != 0){
                                joiningDateLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                // The adapter refresh and the load-more listener registration are
                                // posted through handler from a worker thread, so they run on the
                                // handler's thread after this callback returns.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                feedAdapter.notifyDataSetChanged();
                                                if (!isLoadingMore) requestLoadMore();
                                            }
                                        });
                                    }
                                }).start();
                            }
                        } else {
                            // drop the trailing loading item
                            if (feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                feedAdapter.notifyItemRemoved(feeds.size());
                            }
                            // Later pages go only into allFeeds; the loop copies the response in
                            // order to its end, so allFeeds of 10 and a page of 5 fill indices 10
                            // to 14 from k = 0 to 4. feeds only gains these items when
                            // applyFilters below rebuilds it.
                            if (response.getFeedList().size() != 0) {
                                int j = allFeeds.size();
                                for (int i = j, k = 0; i < j + response.getFeedList().size(); i++, k++) {
                                    allFeeds.add(response.getFeedList().get(k));
                                }
                                feedAdapter.notifyDataSetChanged();
                                feedAdapter.resetLoading();
                            }
                        }
                        // Runs after every success so new items get a category tag and feeds is
                        // rebuilt from allFeeds under the current chip selection.
                        applyFilters();
                        reloadRequested = false;
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns, in allFeeds order, the items tagged filter, ignoring case; untagged items never
     * match, so only items applyFilters has already tagged can appear. A new list is built on each
     * call and allFeeds is left unchanged.
     */
    private ArrayList<Feed> filterFeeds(String filter) {
        ArrayList<Feed> filtered_feeds = new ArrayList<>();
        for (Feed feed : allFeeds) {
            if (!TextUtils.isEmpty(feed.getFilter()))
                if (feed.getFilter().equalsIgnoreCase(filter))
                    filtered_feeds.add(feed);
        }
        return filtered_feeds;
    }

    /**
     * Registered in onCreateView for the "question_deleted" local action and unregistered in
     * onDestroyView; each such broadcast triggers the same full reload as pull-to-refresh.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadRequested = true;
            loadFeeds();
        }
    };

    /**
     * The bundle becomes the fragment's arguments; onCreateView reads "userId" and "joining_date"
     * from it without a null check, so callers must always pass one.
     */
    public static UserTimelineFragment newInstance(Bundle extras) {
        UserTimelineFragment userTimelineFragment = new UserTimelineFragment();
        userTimelineFragment.setArguments(extras);
        return userTimelineFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // tags feeds with a filter type, shows the matching filter chips and reapplies the selected filter
    private void applyFilters() {
        // With nothing displayed this returns before tagging, leaving tags and chips untouched
        // until a success leaves feeds non-empty.
        if (feeds.size() == 0)
            return;
        // Only items without a tag are tagged, so items from earlier pages keep theirs and
        // repeated calls process just new arrivals. Type codes map as follows: 1 and 13 doc, 7 and
        // 15 course, 12 test, 18 question, 20 to 23 answer; type 0 and any other code stay
        // untagged and appear only when no chip is selected. Each new category is recorded once in
        // filterTypes and its chip made visible.
        for (Feed feed : allFeeds) {
            switch (feed.getType()) {
                case 0:
                    break;
                case 1:
                case 13:
                    if (TextUtils.isEmpty(feed.getFilter())) {
                        feed.setFilter("doc");
                        if (!filterTypes.contains("doc"))
                            filterTypes.add("doc");
                        if (binding.cvFilterByDocVideo.getVisibility() == View.GONE)
                            binding.cvFilterByDocVideo.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                case 15:
                    if (TextUtils.isEmpty(feed.getFilter())) {
                        feed.setFilter("course");
                        if (!filterTypes.contains("course"))
                            filterTypes.add("course");
                        if (binding.cvFilterByCourse.getVisibility() == View.GONE)
                            binding.cvFilterByCourse.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12:
                    if (TextUtils.isEmpty(feed.getFilter())) {
                        feed.setFilter("test");
                        if (!filterTypes.contains("test"))
                            filterTypes.add("test");
                        if (binding.cvFilterByTest.getVisibility() == View.GONE)
                            binding.cvFilterByTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case 18:
                    if (TextUtils.isEmpty(feed.getFilter())) {
                        feed.setFilter("question");
                        if (!filterTypes.contains("question"))
                            filterTypes.add("question");
                        if (binding.cvFilterByQuestion.getVisibility() == View.GONE)
                            binding.cvFilterByQuestion.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                    if (TextUtils.isEmpty(feed.getFilter())) {
                        feed.setFilter("answer");
                        if (!filterTypes.contains("answer"))
                            filterTypes.add("answer");
                        if (binding.cvFilterByAnswer.getVisibility() == View.GONE)
                            binding.cvFilterByAnswer.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // The filter bar shows only when at least two categories exist: a timeline holding doc and
        // test items gives size 2 and the bar appears, one holding only answers keeps it hidden.
        if (filterTypes.size() >= 2) {
            binding.llFilters.setVisibility(View.VISIBLE);
        } else binding.llFilters.setVisibility(View.GONE);
        // Chip selection is the filter state: onClick keeps at most one tvFilterBy view selected,
        // and feeds is rebuilt from allFeeds for it. With none selected, feeds is refilled with
        // everything only when shorter than allFeeds; e.g. feeds at 10 and allFeeds at 15 after a
        // second page yields 15 shown, which is how later pages reach the adapter.
        if (binding.tvFilterByDocVideo.isSelected()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(filterFeeds("doc"));
            feedAdapter.notifyDataSetChanged();
        } else if (binding.tvFilterByCourse.isSelected()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(filterFeeds("course"));
            feedAdapter.notifyDataSetChanged();
        } else if (binding.tvFilterByTest.isSelected()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(filterFeeds("test"));
            feedAdapter.notifyDataSetChanged();
        } else if (binding.tvFilterByQuestion.isSelected()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(filterFeeds("question"));
            feedAdapter.notifyDataSetChanged();
        } else if (binding.tvFilterByAnswer.isSelected()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(filterFeeds("answer"));
            feedAdapter.notifyDataSetChanged();
        } else if (feeds.size() < allFeeds.size()) {
            feeds.clear();
            feedAdapter.notifyDataSetChanged();
            feeds.addAll(allFeeds);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles a category filter from a chip tap. Selecting an unselected chip deselects the other
     * four and replaces feeds with that category; tapping the chip already selected clears every
     * selection and restores the full list. It returns early when the fragment is detached, and
     * logs the tap to Firebase Analytics and calls the adapter's setLoaded before changing
     * anything.
     */
    @Override
    public void onClick(View v) {
        if (!isAdded() || getActivity() == null)
            return;
        analytics.logEvent("OtherProfile_Timeline_filter_click", null);
        feedAdapter.resetLoading();
        switch (v.getId()) {
            case R.id.cvFilterByDocVideo:
                if (!binding.tvFilterByDocVideo.isSelected()) {
                    binding.tvFilterByDocVideo.setSelected(true);
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("doc"));
                    feedAdapter.notifyDataSetChanged();
                    // The list is scrolled to the top because the old position refers to items of
                    // the previous, different list.
                    feedRecycler.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cvFilterByCourse:
                if (!binding.tvFilterByCourse.isSelected()) {
                    binding.tvFilterByCourse.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("course"));
                    feedAdapter.notifyDataSetChanged();
                    feedRecycler.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cvFilterByTest:
                if (!binding.tvFilterByTest.isSelected()) {
                    binding.tvFilterByTest.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("test"));
                    feedAdapter.notifyDataSetChanged();
                    feedRecycler.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cvFilterByQuestion:
                if (!binding.tvFilterByQuestion.isSelected()) {
                    binding.tvFilterByQuestion.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("question"));
                    feedAdapter.notifyDataSetChanged();
                    feedRecycler.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cvFilterByAnswer:
                if (!binding.tvFilterByAnswer.isSelected()) {
                    binding.tvFilterByAnswer.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("answer"));
                    feedAdapter.notifyDataSetChanged();
                } else {
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds state in the order later code relies on: arguments, the three lists, view references
     * and listeners, the session whose token loadFeeds reads, then an adapter given the same feeds
     * object, and finally the first loadFeeds call once everything its callbacks touch exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TimelineBinding2.inflate(getLayoutInflater());
        View root = binding.getRoot();

        // Missing keys read as empty strings, so userId and joiningDate are never null; an empty
        // joiningDate skips the joining-date message on an empty timeline.
        userId = getArguments().getString("userId", "");
        joiningDate = getArguments().getString("joining_date", "");

        allFeeds = new ArrayList<>();
        feeds = new ArrayList<>();
        filterTypes = new ArrayList<>();
        checkBoxLayout = root.findViewById(R.id.llCheckBox);
        joiningDateLayout = root.findViewById(R.id.llJoiningDate);
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        feedRecycler = root.findViewById(R.id.mRecyclerView);

        TextView tryAgain = root.findViewById(R.id.tvTryAgain);
        // Retry and pull-to-refresh both force a full reload rather than fetching the next page.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadRequested = true;
                loadFeeds();
            }
        });

        swipeRefresh = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadRequested = true;
                loadFeeds();
            }
        });

        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        joiningDateText = root.findViewById(R.id.tvJoiningDate);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        binding.cvFilterByAnswer.setOnClickListener(this);
        binding.cvFilterByCourse.setOnClickListener(this);
        binding.cvFilterByQuestion.setOnClickListener(this);
        binding.cvFilterByTest.setOnClickListener(this);
        binding.cvFilterByDocVideo.setOnClickListener(this);
        // Paired with the unregister call in onDestroyView, so each created view holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("question_deleted"));
        session = new UserSession(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        feedRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to a fixed display name when the session has no user; the adapter receives it
        // together with joiningDate and userId.
        String name = session.getUser() == null ? "ExampleApp User" : session.getUser().getName();
        feedAdapter = new OtherProfileFeedAdapter(getActivity(), feeds, feedRecycler, joiningDate, userId, name);
        feedRecycler.setAdapter(feedAdapter);

        loadFeeds();
        return root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /**
     * Installs the adapter's LoadMoreCallback. Each invocation made while no request is in flight
     * appends a null sentinel unless one is already last, so repeated triggers add at most one
     * loading row, and then fetches from the current endDate; both response paths remove that
     * sentinel. Any exception is printed and swallowed so the callback never propagates it.
     */
    private void requestLoadMore() {
        feedAdapter.setOnLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    if (requestInFlight)
                        return;
                    if (feeds != null) {
                        // a null item shows the loading row at the end
                        if (feeds.size() != 0 && feeds.get(feeds.size() - 1) != null) {
                            feeds.add(null);
                            // RecyclerView rejects adapter change notifications while it is
                            // computing a layout, so the insert is announced only outside that
                            // window.
                            if (!feedRecycler.isComputingLayout())
                                feedAdapter.notifyItemInserted(feeds.size() - 1);
                        }
                    }
                    DebugLog.log("ANR//", "ANR//");
                    loadFeeds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
