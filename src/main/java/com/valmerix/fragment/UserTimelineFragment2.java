/*
 * Shows the signed-in user's timeline as a paged list of feed entries that is first filled from a
 * cached list held by DiscussTabViewModel and then fetched page by page from the server. The feeds
 * list is shared with TimelineAdapter and changed in place: network callbacks append pages, swap
 * cached entries for fresh ones and insert a banner entry. After every successful page, the whole
 * list is saved as JSON through a content provider under "upvoted_question_data". Local broadcasts
 * change the shared state: an upvote sets a flag that onResume turns into a full reload, and
 * profile updates reload the list and strip some entries. The forceReload and requestPage fields
 * decide whether the next loadFeed call restarts from the first page or appends the next page.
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
import com.valmerix.databinding.TimelineBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class UserTimelineFragment2 extends Fragment {
    private TimelineAdapter adapter;
    /**
     * This same list object is handed to the adapter, so it is only ever cleared, added to or
     * removed from and never replaced. A null as its last element marks the loading row added by
     * onLoadMore.
     */
    private ArrayList<Feed> feeds;

    private LinearLayout noInternetLayout;
    private RelativeLayout placeholderLayout;
    private String registeredDateTime;
    private String userId;
    private String userName;
    private ProgressWheel progressWheel;
    private SwipeRefreshLayout swipeRefresh;
    private TextView placeholderText;
    private ArrayList<String> stringList;
    /**
     * Set by Try Again, swipe-to-refresh and a pending upvote refresh. It makes the next loadFeed
     * clear the list and request page 0, and both request callbacks set it back to false.
     */
    private boolean forceReload = false;
    private UserSession userSession;

    private TimelineBinding binding;
    private SharedPreferences preferences;
    /**
     * True while the list holds entries supplied by the view model. The first successful response
     * that carries data discards those entries before adding fresh ones.
     */
    private boolean useCachedFeeds = false;
    private boolean isAdFree;
    Context context;
    /**
     * Advances together with requestPage, but only requestPage is sent with the request.
     */
    private int pageCounter = 1;
    /**
     * Allows at most one banner entry per list; only a forced reload resets it.
     */
    private boolean bannerInserted = false;
    private boolean pendingRefresh = false;

    // Separate local counter used for API pagination within this fragment
    private int requestPage = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        binding = TimelineBinding.inflate(getLayoutInflater());
        View viewRoot = binding.getRoot();

        userSession = new UserSession(getActivity());
        UserData user = userSession.getUserData();
        // With no user data this is false, so banner entries are allowed.
        isAdFree = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();

        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        if (user != null && !TextUtils.isEmpty(user.getRegisteredDateTime())) {
            registeredDateTime = user.getRegisteredDateTime();
        }

        if (user != null) {
            // userId stays null when there is no user data, and that null is then sent as the
            // "userid" parameter.
            userId = String.valueOf(userSession.getUserId());
        }

        feeds = new ArrayList<>();
        stringList = new ArrayList<>();
        noInternetLayout = viewRoot.findViewById(R.id.llNoInternet);
        recyclerView = viewRoot.findViewById(R.id.mRecyclerView);
        ((TextView) viewRoot.findViewById(R.id.tvTryAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forceReload = true;
                UserTimelineFragment2.this.loadFeed();
            }
        });

        swipeRefresh = viewRoot.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceReload = true;
                UserTimelineFragment2.this.loadFeed();
            }
        });
        progressWheel = viewRoot.findViewById(R.id.progress_wheel);
        placeholderLayout = viewRoot.findViewById(R.id.rlPlaceholder);
        placeholderText = viewRoot.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();

        // The adapter receives the shared feeds list plus the name and date read above. Later
        // changes to userName are not passed to it here.
        adapter = new TimelineAdapter(getActivity(), feeds, recyclerView, registeredDateTime, userId, userName, false, true, true, false);
        recyclerView.setAdapter(adapter);

        if (getActivity() != null) {
            // Each receiver registered here is unregistered in onDestroyView using the same
            // instance.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(upvoteReceiver, new IntentFilter("upvote_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));
            // Both profile receivers listen on "profile_updated", so one broadcast runs both the
            // removal pass and a reload.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(removeFeedReceiver, new IntentFilter("profile_updated"));
        }

        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.setListKey("upvoted_question_data");
        // Every emission starts a network load. A non-empty list first replaces the current
        // entries and marks them as cached, while an empty or null emission leaves the list
        // untouched.
        viewModel.getListLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> newFeeds) {
                if (newFeeds != null && newFeeds.size() != 0) {
                    feeds.clear();
                    feeds.addAll(newFeeds);
                    useCachedFeeds = true;
                }
                loadFeed();
            }
        });
        return viewRoot;
    }

    /**
     * Calls loadFeed without forceReload, so the next requestPage is fetched and appended rather
     * than the list being restarted.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();
            loadFeed();
        }
    };

    /**
     * Deletes entries of type 1006, the type addBannerFeed gives its banner, and type 59. It uses
     * the iterator's remove so the loop does not throw ConcurrentModificationException.
     * bannerInserted is left as it is, so the banner returns only after a forced reload.
     */
    private BroadcastReceiver removeFeedReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || (feeds.size() == 0)) {
                return;
            }
            for (Iterator<Feed> iterator = feeds.iterator(); iterator.hasNext(); ) {
                Feed feed = iterator.next();
                if (feed != null && (feed.getType() == 1006 || feed.getType() == 59)) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Only records that a refresh is needed; the reload itself waits for onResume.
     */
    private final BroadcastReceiver upvoteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pendingRefresh = true;
        }
    };

    public RecyclerView recyclerView;

    /**
     * The getActivity() guard matches the registration in onCreateView, which was skipped under
     * the same condition.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(upvoteReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(removeFeedReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Hides the empty state, then either resets paging (forced) or shows a spinner with a quote
     * when nothing is on screen, and finally enqueues the request for requestPage with type 22.
     * Both callbacks stop the indicators and clear forceReload.
     */
    private void loadFeed() {
        updateEmptyState(false);

        if (forceReload) {
            // Reload from the first page
            pageCounter = 1;
            requestPage = 0;
            feeds.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Reset together with the clear, so the fresh list can receive one banner again.
            bannerInserted = false;
        } else if (feeds.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // Use local requestPage for pagination (0-based page param for API)
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", userId)
                .add("page", requestPage)
                .add("type", 22)
                .build();

        RestClient.getNewApiInterface()
                .getUserProfileTimelineForum(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // With nothing on screen, a failure shows either the no-internet layout or
                        // the error text in the placeholder. With entries already shown, the
                        // placeholder is hidden and those entries stay.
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
                        // A failed load-more leaves a trailing null loading row. It is removed and
                        // the adapter's loading flag is reset, so scrolling can trigger another
                        // attempt.
                        if (feeds.size() > 0 && (feeds.get(feeds.size() - 1) == null)) {
                            feeds.remove(feeds.size() - 1);
                            adapter.notifyItemRemoved(feeds.size());
                            adapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                            adapter.resetLoadingFlag();
                        }
                        forceReload = false;
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(HomeFeedResponse data) {
                        binding.swipeRefresh.setRefreshing(false);
                        DebugLog.log("ANR2", "ANR22");

                        // Advance page counters only on success
                        pageCounter++;
                        requestPage++;

                        // Clear cached data shown from view model once the API has responded
                        if (feeds.size() != 0 && useCachedFeeds && data.getFeedList().size() != 0) {
                            feeds.clear();
                            adapter.notifyDataSetChanged();
                            useCachedFeeds = false;
                        }

                        // An empty list here means a first load or one just cleared. The load-more
                        // listener is installed only in this branch and only when the page had
                        // data.
                        if (feeds.size() == 0) {
                            // First load
                            feeds.addAll(data.getFeedList());
                            if (feeds.size() == 0) {
                                placeholderLayout.setVisibility(View.GONE);
                                updateEmptyState(true);
                            } else {
                                updateEmptyState(false);
                                placeholderLayout.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                setLoadMoreListener();
                            }
                        } else {
                            // Pagination: remove the loading null placeholder added by the load-more callback
                            if (feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                adapter.notifyItemRemoved(feeds.size());
                            }
                            if (data.getFeedList().size() != 0) {
                                int startOfNewData = feeds.size();
                                int endOfNewData = startOfNewData + data.getFeedList().size();
                                for (int i = 0, j = startOfNewData; j < endOfNewData; i++, j++) {
                                    feeds.add(data.getFeedList().get(i));
                                }
                                DebugLog.log("ANR66", "ANR66");
                                adapter.notifyDataSetChanged();
                                adapter.resetLoadingFlag();
                            }
                        }

                        Gson serializer = new Gson();

                        // The save runs before addBannerFeed, so the banner added in this same
                        // call is not saved. A banner inserted on an earlier page is already in
                        // the list and is saved with it.
                        saveCachedList("upvoted_question_data", serializer.toJson(feeds));

                        addBannerFeed();

                        forceReload = false;
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    public static UserTimelineFragment2 newInstance() {
        return new UserTimelineFragment2();
    }

    /**
     * Looks up the row for listKey through its keyed URI and inserts a new row when none exists,
     * otherwise updates that row. Any exception is printed and swallowed, so a failed save never
     * affects what is displayed.
     */
    private void saveCachedList(String listKey, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listKey);
            values.put("list_data", listData);

            String[] projection = {"list_name"};
            Uri recordUri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listKey);
            if (getActivity() != null) {
                Cursor cursor = getActivity().getContentResolver().query(recordUri, projection, null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) cursor.close();
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, values);
                } else {
                    cursor.close();
                    getActivity().getContentResolver().update(recordUri, values, null, null);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * With more than 3 entries the banner goes in at index 2 and so becomes the third row, for
     * example 10 entries become 11 with the banner at position 2. With 1 to 3 entries it is
     * appended at the end, and with none it is not inserted. The adapter is notified in every
     * case.
     */
    private void addBannerFeed() {
        if (!isAdFree) {
            // An empty or missing "banner_data" preference means no banner is added.
            String bannerData = preferences.getString("banner_data", "");
            if (!bannerInserted && !TextUtils.isEmpty(bannerData)) {
                Feed adFeed = new Feed();
                adFeed.setType(1006);
                if (feeds.size() > 3) {
                    feeds.add(2, adFeed);
                } else if (feeds.size() != 0) {
                    feeds.add(adFeed);
                }
                bannerInserted = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void setLoadMoreListener() {
        adapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    // Add null placeholder so adapter shows a loading item
                    if (feeds != null && feeds.get(feeds.size() - 1) != null) {
                        feeds.add(null);
                        adapter.notifyItemInserted(feeds.size() - 1);
                    }
                    loadFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passing true shows a prompt whose action opens AnswerQuestionActivity with "showrecent" set.
     * The title and action text are set only while a context is attached.
     */
    private void updateEmptyState(boolean empty) {
        if (empty) {
            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            binding.emptyState.emptyImage.setImageResource(R.drawable.ic_question);
            if (context != null) {
                binding.emptyState.emptyTitle.setText(context.getString(R.string.you_havnt_upvoted_any_q));
                binding.emptyState.emptyAction.setText(context.getString(R.string.view_top_answers));
            }
            binding.emptyState.emptyAction.setVisibility(View.VISIBLE);
            binding.emptyState.emptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AnswerQuestionActivity.class).putExtra("showrecent", true));
                }
            });
        } else {
            binding.emptyState.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh requested by an upvote broadcast runs only when the view exists and the
        // fragment is added. The flag is cleared once the reload has been started.
        if (getView() != null && isAdded()) {
            if (pendingRefresh) {
                forceReload = true;
                loadFeed();
                pendingRefresh = false;
            }
        }
    }
}
