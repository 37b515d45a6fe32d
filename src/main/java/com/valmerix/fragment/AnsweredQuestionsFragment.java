/*
 * Shows the signed-in user's answered questions as a paged list, seeded from a locally cached JSON
 * copy and then replaced or extended by network pages. onCreateView builds the views and adapter,
 * registers local broadcast receivers, and observes the view model's cached list; each delivery
 * from it calls loadFeed. loadFeed requests the page given by pageOffset, and its callbacks merge
 * the rows into the shared feeds list, write the whole list back to the content provider, and
 * insert one banner row. Swipe, try-again, resume-after-delete and profile broadcasts re-enter
 * loadFeed, the first three with refreshRequested set so paging restarts from zero.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.FragmentAnsweredBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class AnsweredQuestionsFragment extends Fragment {
    Context context;
    private FragmentAnsweredBinding binding;

    public RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by swipe-to-refresh, the try-again button and onResume after a deletion; the next
     * loadFeed then clears the list and restarts paging, and both network callbacks clear it
     * again.
     */
    private boolean refreshRequested = false;
    /**
     * Set when the view model delivers cached rows. The first non-empty network page then replaces
     * the rows shown so far instead of being appended after them.
     */
    private boolean replaceOnNextLoad = false;
    /**
     * The same list object is handed to TimelineAdapter, so every change here must be followed by
     * an adapter notify call; a trailing null is the load-more progress row, and type 1006 is the
     * banner row.
     */
    private ArrayList<Feed> feeds;

    private String registeredDateTime, userId, userName;
    private TimelineAdapter adapter;
    /**
     * Incremented on each success and reset to 1 on refresh; the request itself sends pageOffset.
     */
    private int pageCount = 1;
    private ArrayList<String> tabNames;
    private UserSession session;

    private boolean adDisabled;
    /**
     * Keeps a single banner per list; cleared only on refresh, so the banner is inserted again
     * after the list is rebuilt.
     */
    private boolean bannerAdded = false;
    private SharedPreferences preferences;

    private RelativeLayout placeholderLayout;
    private ProgressWheel progressWheel;
    private TextView placeholderText;
    private LinearLayout noInternetLayout;

    /**
     * Zero-based page number sent as "page"; after two successful loads it is 2, so the third
     * request asks for page 2.
     */
    private int pageOffset = 0;
    /**
     * Set by the "answer_deleted" broadcast and consumed in onResume, so the refresh happens only
     * once the fragment is visible again.
     */
    private boolean answerDeleted;

    public AnsweredQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Removes every entry of type 1006 (the type addBanner gives its row) or 59 through the
     * iterator, because removing from a list while looping over it with for-each would throw; the
     * adapter is notified only when something was in the list.
     */
    private BroadcastReceiver feedDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds != null && feeds.size() != 0) {
                Iterator<Feed> iterator = feeds.iterator();
                while (iterator.hasNext()) {
                    Feed feed = iterator.next();
                    if (feed != null && (feed.getType() == 1006 || feed.getType() == 59)) {
                        iterator.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    public static AnsweredQuestionsFragment newInstance() {
        return new AnsweredQuestionsFragment();
    }

    /**
     * Requests the next page and merges it through the callbacks; the empty-state view is hidden
     * first and is shown again by success only when the first page comes back empty.
     */
    private void loadFeed() {
        showEmptyState(false);

        // On refresh the list and the banner state are reset before the request is built, so
        // pageOffset 0 is sent and page one is not appended after stale rows.
        if (refreshRequested) {
            pageCount = 1;
            feeds.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageOffset = 0;
            bannerAdded = false;
        }

        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).add("userid", userId).add("page", pageOffset)
                .add("type", 20).build();

        // Both callbacks run after the request finishes and touch binding and views, so they
        // depend on the view still existing at that time.
        RestClient.getNewApiInterface().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
            @Override
            public void success(HomeFeedResponse response) {
                binding.mSwipeRefreshLayout.setRefreshing(false);
                DebugLog.log("ANR2", "ANR22");
                pageCount++;
                pageOffset++;

                // Replacement happens only when the network returns rows; an empty page leaves the
                // cached rows in place and keeps the flag set for the next load. Example: 12
                // cached rows and 10 new ones give a list of exactly those 10.
                if (feeds.size() != 0 && replaceOnNextLoad && response.getFeedList().size() != 0) {
                    feeds.clear();
                    adapter.notifyDataSetChanged();
                    replaceOnNextLoad = false;
                }

                // An empty list means this is the first page, or a refresh, or a cache swap; the
                // response becomes the whole list.
                if (feeds.size() == 0) {
                    feeds.addAll(response.getFeedList());
                    // Zero rows on the first page shows the empty-state view with its link to
                    // AnswerQuestionActivity.
                    if (feeds.size() == 0) {
                        placeholderLayout.setVisibility(View.GONE);
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                        placeholderLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // The load-more listener is installed only once there are rows for it to
                        // follow.
                        setupLoadMore();
                    }
                } else {
                    //Remove progress item
                    if (feeds.get(feeds.size() - 1) == null) {
                        // The null progress row is popped before appending so new rows follow the
                        // last real row; after the removal the old index equals the new size.
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                    }

                    // An empty later page appends nothing and does not call resetLoadingFlag.
                    if (response.getFeedList().size() != 0) {
                        int curSize = feeds.size();
                        int newItemCount = curSize + response.getFeedList().size();

                        // i tracks the target position and j the response index; with 20 rows
                        // shown and 10 received, i runs 20 to 29 while j runs 0 to 9.
                        for (int i = curSize, j = 0; i < newItemCount; i++, j++) {
                            feeds.add(response.getFeedList().get(j));
                        }

                        DebugLog.log("ANR66", "ANR66");
                        adapter.notifyDataSetChanged();
                        adapter.resetLoadingFlag();
                    }
                }
                // The whole merged list is serialised, not just this page, so the cache always
                // mirrors what is shown; it is written before addBanner runs in this call.
                String dataFeeds = new Gson().toJson(feeds);
                saveListData("answered_question_data", dataFeeds);

                // Runs after every success, but adds a row only while bannerAdded is false.
                addBanner();
                refreshRequested = false;
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // Only an empty list shows the no-internet layout or the error text; when rows are
                // already shown they stay and the placeholder is hidden.
                if (feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }

                //Remove progress item
                if (feeds.size() > 0) {
                    if (feeds.get(feeds.size() - 1) == null) {
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                        // Marks the row above the removed progress row as changed as well; the
                        // adapter's loading flag is reset only when a progress row was present.
                        adapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                        adapter.resetLoadingFlag();
                    }
                }

                refreshRequested = false;
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the JSON under LIST_NAME in the offline table: the query on the URI with LIST_NAME
     * appended decides between update and insert, and any exception is printed and ignored.
     */
    private void saveListData(String LIST_NAME, String json_data) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("list_name", LIST_NAME);
            cv.put("list_data", json_data);
            String columnsToReturn[] = {"list_name"};

            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, LIST_NAME);
            if (getActivity() != null) {
                Cursor cursor = getActivity().getContentResolver().query(uri, columnsToReturn, null, null, null);

                // A matching row is updated in place through the same name-scoped URI; otherwise a
                // new row is inserted at the base URI, so each list name keeps one row.
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.close();
                    getActivity().getContentResolver().update(uri, cv, null, null);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, cv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the deletion; onResume performs the reload.
     */
    private final BroadcastReceiver answerDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answerDeleted = true;
            DebugLog.log("onQuestionDeleted: ", "hello answer");
        }
    };

    /**
     * Adds a type-1006 placeholder row when ads are not disabled for the user and the
     * "banner_data" preference is non-empty.
     */
    private void addBanner() {
        if (!adDisabled) {
            String bannerDataString = preferences.getString("banner_data", "");

            if (!bannerAdded && !TextUtils.isEmpty(bannerDataString)) {
                Feed feed = new Feed();
                feed.setType(1006);

                // With more than 3 rows the banner goes to index 2, so it is the third row; with 1
                // to 3 rows it is appended at the end.
                if (feeds.size() > 3) {
                    feeds.add(2, feed);
                } else if (feeds.size() != 0) {
                    feeds.add(feed);
                }

                // Set even when the list was empty and nothing was inserted, so that list gets no
                // banner until a refresh clears the flag.
                bannerAdded = true;
            }
        }

        // Notifies even when nothing was inserted, because the success path relies on this call
        // after adding rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * On each load-more a null progress row is appended, unless the last entry is already null,
     * and then the next page is requested; an exception from the list access is printed and
     * ignored.
     */
    private void setupLoadMore() {
        adapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    //Add progress view
                    if (feeds != null && feeds.get(feeds.size() - 1) != null) {
                        feeds.add(null);
                        adapter.notifyItemInserted(feeds.size() - 1);
                    }

                    // refreshRequested is false here, so loadFeed appends using the current
                    // pageOffset.
                    loadFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows or hides the shared empty-state view; the texts are set only while attached, because
     * getString needs the Context kept by onAttach.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            binding.noDataView.getRoot().setVisibility(View.VISIBLE);
            binding.noDataView.ivIcon.setImageResource(R.drawable.ic_question);

            if (context != null) {
                binding.noDataView.tvMessage.setText(context.getString(R.string.you_havnt_answered_any_q));
                binding.noDataView.tvAction.setText(context.getString(R.string.view_recent_questions));
            }

            binding.noDataView.tvAction.setVisibility(View.VISIBLE);
            binding.noDataView.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AnswerQuestionActivity.class));
                }
            });
        } else {
            binding.noDataView.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the Context for showEmptyState, which can run from network callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAnsweredBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();


        session = new UserSession(getActivity());
        UserData data = session.getUserData();
        // Evaluated once per view creation; a later change to the user data has no effect until
        // the view is rebuilt.
        adDisabled = (session.getUserData() != null) && session.getUserData().isAdDisabled();

        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        // Stays null when the user data or its date is missing; it is passed to the adapter as
        // given.
        if (data != null && data.getRegisteredDateTime() != null && !TextUtils.isEmpty(data.getRegisteredDateTime()))
            registeredDateTime = data.getRegisteredDateTime();

        if (data != null) {
            // userId stays null without user data and is then sent as null in the request.
            userId = String.valueOf(session.getUserId());
        }

        feeds = new ArrayList<>();
        tabNames = new ArrayList<>();
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);

        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try-again restarts from page zero through the refresh path.
                refreshRequested = true;
                loadFeed();
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshRequested = true;
                        loadFeed();
                    }
                }
        );

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));


        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        // The same fallback name is recomputed by profileUpdatedReceiver.
        userName = session.getUserData() == null ? "ValmeRix User" : session.getUserData().getName();
        adapter = new TimelineAdapter(getActivity(), feeds, recyclerView, registeredDateTime,
                userId, userName, false, true, true, false);
        recyclerView.setAdapter(adapter);

        // The three receivers registered here are unregistered in onDestroyView;
        // feedDeletedReceiver uses the "profile_updated" filter, so that single broadcast triggers
        // both it and profileUpdatedReceiver.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(answerDeletedReceiver, new IntentFilter("answer_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(feedDeletedReceiver, new IntentFilter("profile_updated"));
        }

        // loadFeed runs whether or not anything is cached. Because replaceOnNextLoad is set when
        // rows are cached, the network result takes over from the cached rows.
        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.loadList("answered_question_data");
        viewModel.getAnsweredQuestionList().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> feedArrayList) {
                // Nothing cached: the flag is cleared so the first page fills the list normally.
                if (null == feedArrayList || feedArrayList.size() == 0) {
                    replaceOnNextLoad = false;
                    loadFeed();
                } else {
                    // Cached rows are shown right away and marked for replacement by the first
                    // non-empty network page.
                    feeds.clear();
                    feeds.addAll(feedArrayList);
                    replaceOnNextLoad = true;
                    loadFeed();
                }
            }
        });

        return view;
    }

    /**
     * Unregisters the receivers registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(answerDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(feedDeletedReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Reloads from page zero if an answer was deleted while the fragment was paused, then clears
     * the flag so the reload happens once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null && isAdded()) {
            if (answerDeleted) {
                refreshRequested = true;
                loadFeed();
                answerDeleted = false;
            }
        }
    }
    /**
     * Refreshes the cached display name and then loads the next page without resetting paging.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = session.getUserData() == null ? "ValmeRix User" : session.getUserData().getName();
            loadFeed();
        }
    };
}
