/*
 * Shows a user's profile timeline of documents and videos under three filters: viewed (server type
 * 3, filterType 0), rated (type 2, filterType 1) and saved. On first build, a cached viewed list
 * is loaded through DiscussTabViewModel and shown, and then the first viewed page is requested
 * from the server. loadFeed pages through the timeline by pageIndex, and setupLoadMore asks for
 * each further page behind a trailing null footer row; loadSavedContent fetches the saved list in
 * a single call. requestSeq makes answers to superseded requests drop out. The viewed and saved
 * lists are written back through saveListData for the next cached start, and local broadcasts for
 * a deleted question or a profile update reset the screen to viewed and reload it.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.ProfileDocVideoBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class ProfileDocVideoFragment extends Fragment implements View.OnClickListener {

    private String userId;
    private String joiningDate;
    private ArrayList<Feed> feedList;
    public RecyclerView recyclerView;
    private LinearLayout checkBoxLayout, noInternetLayout;
    private RelativeLayout placeholderLayout;
    private TimelineAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private UserSession session;
    private ProgressWheel progressWheel;
    private FirebaseAnalytics analytics;
    /**
     * When isLoading is true, the next loadFeed clears the list and restarts at page 0; when
     * false, it appends the next page. isListStale is true while feedList holds cached rows that
     * the first non-empty server answer should replace.
     */
    private boolean isLoading = false, isEnabled, isListStale = false;
    private TextView placeholderText;
    /**
     * pageIndex is the zero-based page sent as "page". It advances only on a successful answer and
     * returns to 0 on each restart.
     */
    private int pageNumber = 1, pageIndex = 0;
    private String filterText = "";
    private String userName;
    private ProfileDocVideoBinding binding;
    private Handler handler = new Handler();
    /**
     * Advanced by each first-page or saved-list request; a response to an earlier one is dropped,
     * so a filter's late answer never lands in the list of the filter chosen after it.
     */
    private int requestSeq = 0;

    /**
     * Static, so every instance of this fragment shares one value, which outlives any single view.
     * 0 is viewed, 1 rated, 2 saved, and showEmptyState reads it to choose its text.
     */
    private static int filterType;
    public static ProfileDocVideoFragment newInstance(Bundle bundle) {
        ProfileDocVideoFragment f = new ProfileDocVideoFragment();
        f.setArguments(bundle);
        return f;
    }

    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The name falls back to a fixed text when the session has no user.
            userName = session.getUser() == null ? "Example User" : session.getUser().getName();
            filterType = 0;
            binding.tvRated.setSelected(false);
            binding.tvViewed.setSelected(true);
            binding.tvSaved.setSelected(false);
            // The end-of-list callback is removed so it cannot request a page for the old list;
            // setupLoadMore installs it again after a non-empty first page.
            adapter.setLoadMoreListener(null);
            // Setting this before loadFeed makes that call clear the list and start again from
            // page 0.
            isLoading = true;
            loadFeed(3);
        }
    };

    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            filterType = 0;
            binding.tvRated.setSelected(false);
            binding.tvViewed.setSelected(true);
            binding.tvSaved.setSelected(false);
            adapter.setLoadMoreListener(null);
            isLoading = true;
            // Unlike the profile receiver, this one also resets the adapter's loading flag before
            // reloading.
            adapter.resetLoadingFlag();
            loadFeed(3);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so showEmptyState can read strings; it stays null until the fragment is attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =ProfileDocVideoBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        // Without arguments, userId and joiningDate stay null and go to the server and adapter as
        // they are.
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            joiningDate = getArguments().getString("joining_date", "");
        }
        session = new UserSession(getActivity());
        feedList = new ArrayList<>();
        checkBoxLayout = root.findViewById(R.id.llCheckBox);
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        recyclerView = root.findViewById(R.id.mRecyclerView);
        TextView tvTryAgain = root.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry always returns to the viewed filter, whichever filter failed.
                filterType = 0;
                isLoading = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                adapter.setLoadMoreListener(null);
                adapter.resetLoadingFlag();
                loadFeed(3);
            }
        });
        swipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);

        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);

        placeholderText = root.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        binding.tvRated.setOnClickListener(this);
        binding.tvSaved.setOnClickListener(this);
        binding.tvViewed.setOnClickListener(this);
        // Viewed is the starting filter; the offline observer below loads it.
        binding.tvViewed.setSelected(true);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        userName = session.getUser() == null ? "Example User" : session.getUser().getName();

        // The adapter holds feedList itself, so each change to feedList here is followed by a
        // notify call.
        adapter = new TimelineAdapter(getActivity(), feedList, recyclerView, joiningDate
                , userId, userName, isEnabled,false,false,false);
        recyclerView.setAdapter(adapter);

        //if a question is deleted, reload the timeline
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver,
                new IntentFilter("question_deleted"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver,
                new IntentFilter("profile_updated"));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        ProfileDocVideoFragment.filterType = 0;
                                                        binding.tvRated.setSelected(false);
                                                        binding.tvViewed.setSelected(true);
                                                        binding.tvSaved.setSelected(false);
                                                        isLoading = true;
                                                        // The list is cleared and the adapter told at once,
                                                        // so the old rows leave the screen before the answer
                                                        // arrives.
                                                        feedList.clear();
                                                        adapter.setLoadMoreListener(null);
                                                        adapter.resetLoadingFlag();
                                                        adapter.notifyDataSetChanged();
                                                        loadFeed(3);
                                                    }
                                                }
        );

        // feedList was just created above, so this branch always runs when a view is built.
        if (feedList.size() == 0) {
            final DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);

            //first call the doc and video offline list
            viewModel.loadOfflineList("viewed_doc_video_data_list");
            // Observed with the view as lifecycle owner. Every delivery starts a viewed-list
            // request whether or not the cache had rows. Cached rows are marked stale so the first
            // real page replaces them.
            viewModel.getOfflineList().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
                @Override
                public void onChanged(ArrayList<Feed> list) {
                    // With an empty cache nothing is shown until the server answers. Rows from a
                    // non-empty cache stay until a non-empty first page arrives.
                    if (list != null && list.size() != 0) {
                        feedList.clear();
                        feedList.addAll(list);
                        isListStale = true;
                    }
                    // isLoading is false on first build, so this call keeps the cached rows
                    // instead of clearing them; the answer's handling of isListStale swaps them
                    // out.
                    loadFeed(3);
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Filter taps after detach are ignored, since their analytics and requests need the
        // activity.
        if (!isAdded() || getActivity() == null)
            return;
        analytics.logEvent("MyProfile_DocsVids_filter_click", null);
        switch (view.getId()) {
            case R.id.tvRated:
                // Rated asks the timeline for type 2, restarting from page 0 like viewed.
                filterType = 1;
                isLoading = true;
                binding.tvRated.setSelected(true);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(false);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.resetLoadingFlag();
                adapter.notifyDataSetChanged();
                loadFeed(2);
                break;
            case R.id.tvSaved:
                // The saved list arrives in one request with no paging, so no load-more listener
                // is installed for it.
                filterType = 2;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(true);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.notifyDataSetChanged();
                loadSavedContent();
                break;
            case R.id.tvViewed:
                filterType = 0;
                isLoading = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.resetLoadingFlag();
                adapter.notifyDataSetChanged();
                loadFeed(3);
                break;
        }
    }

    /**
     * type is the timeline kind sent to the server (3 viewed, 2 rated), and it is passed on to
     * setupLoadMore so later pages use the same kind.
     */
    private void loadFeed(final int type) {
        showEmptyState(false);
        if (isLoading) {
            // A saved-list request still in flight is dropped, so its spinner goes with it.
            requestSeq++;
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            pageNumber = 1;
            feedList.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 0;
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("userid",userId)
                .add("page", pageIndex)
                .add("type", type)
                .build();
        DebugLog.log("userid",userId);
        DebugLog.log("type",String.valueOf(type));
        // Page requests do not advance requestSeq, so a page answer is kept unless a filter change
        // or restart happened while it was pending.
        final int seq = requestSeq;
        Call<HomeFeedResponse> call = RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap());
        call.enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse response) {
                if (seq != requestSeq)
                    return;
                // The page moves forward only on success; after a failure the next load-more asks
                // for the same page again.
                pageNumber++;
                pageIndex++;
                // Cached rows are replaced only when the server sends at least one row. An empty
                // first answer leaves the cached rows on screen, and the rows are then treated as
                // a later page.
                if (feedList.size() != 0 && isListStale && response.getFeedList().size()!=0){
                    feedList.clear();
                    adapter.notifyDataSetChanged();
                    isListStale = false;
                }
                // An empty list means this is a first page. Load-more is installed only when that
                // page has rows, so an empty first page shows the empty state and stops there.
                if (feedList.size() == 0) {
                    feedList.addAll(response.getFeedList());
                    if (feedList.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                        placeholderLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        binding.rvFeed.setAdapter(adapter);
                        setupLoadMore(type);
                    }
                } else {
                    // A trailing null is the loading footer added by setupLoadMore, and it is
                    // taken off before new rows are appended.
                    if (feedList.get(feedList.size() - 1) == null) {
                        feedList.remove(feedList.size() - 1);
                        adapter.notifyItemRemoved(feedList.size());
                    }
                    if (response.getFeedList().size() != 0) {
                        int prevSize = feedList.size();
                        int totSize = response.getFeedList().size() + prevSize;
                        int j = 0;
                        // i counts the target positions while j walks the response from 0. For
                        // example, with 10 rows present and 10 received, i runs 10 to 19 and j
                        // runs 0 to 9.
                        for (int i = prevSize; i < totSize; i++) {
                            feedList.add(response.getFeedList().get(j));
                            j++;
                        }
                        adapter.notifyDataSetChanged();
                        // Resetting the flag lets the adapter report the end of the list again,
                        // which triggers the next page.
                        adapter.resetLoadingFlag();
                    }
                }
                // Only the viewed list is cached here, and it holds every page loaded so far;
                // rated results are never stored.
                if(type == 3){
                    Gson gson = new Gson();
                    saveListData("viewed_doc_video_data_list", gson.toJson(feedList));
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(APIError error) {
                // Answers that arrive after detach, or that belong to a superseded request, change
                // nothing.
                if (!isAdded() || seq != requestSeq)
                    return;
                if(adapter == null)
                    checkBoxLayout.setVisibility(View.GONE);
                // With nothing on screen, a connectivity error shows the retry layout; any other
                // error puts the server message into the placeholder text.
                if (feedList.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else
                    placeholderLayout.setVisibility(View.GONE);
                // After a failed page, the footer row is taken off and the adapter's loading flag
                // is reset, so scrolling can try the page again.
                if (feedList.size() > 0) {
                    Feed feed = feedList.get(feedList.size() - 1);
                    if (feed == null) {
                        feedList.remove(feedList.size() - 1);
                        adapter.notifyItemRemoved(feedList.size());
                        adapter.notifyItemRangeChanged(feedList.size()-1, feedList.size());
                        adapter.resetLoadingFlag();
                    }
                }
                // With isLoading false, the next load-more appends instead of restarting.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadSavedContent() {
        // Advancing the counter here also drops any timeline request still pending, so its rows
        // cannot mix into the saved list.
        final int seq = ++requestSeq;
        // The spinner shows only when there is nothing on screen to look at while waiting.
        if (feedList.size() == 0) {
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();

        Call<ArrayList<Feed>> call = RestClient.getNewApiInterface().getDocAndVideoSavedContent(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "SavedList_ContentOnly", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Feed> list) {
                if (seq != requestSeq)
                    return;
                // Cached rows are replaced by the first non-empty saved answer, by the same rule
                // as the timeline.
                if(feedList.size() != 0 && isListStale && list.size()!=0){
                    feedList.clear();
                    adapter.notifyDataSetChanged();
                    isListStale = false;
                }
                // Rows are placed only into an empty list; since the saved tap clears the list
                // first, that is the usual case.
                if (feedList.size() == 0) {
                    feedList.addAll(list);
                    if (feedList.size() == 0) {
                        showEmptyState(true);
                    } else {
                        placeholderLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
                Gson gson = new Gson();
                // The saved list is cached on every success, including an empty one, which is
                // stored as "[]".
                saveListData("saved_doc_video_data_list", gson.toJson(feedList));
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                if (!isAdded() || seq != requestSeq)
                    return;

                if (feedList.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else
                    placeholderLayout.setVisibility(View.GONE);
                if (feedList.size() > 0) {
                    Feed feed = feedList.get(feedList.size() - 1);
                    if (feed == null) {
                        feedList.remove(feedList.size() - 1);
                        adapter.notifyItemRemoved(feedList.size());
                        adapter.notifyItemRangeChanged(feedList.size()-1, feedList.size());
                        adapter.resetLoadingFlag();
                    }
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each end-of-list signal appends a single null footer row, unless the last row is already
     * null. It then calls loadFeed, which appends the next page because isLoading is false by
     * then.
     */
    private void setupLoadMore(final int type) {
        adapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    if (feedList != null && feedList.size() != 0 && feedList.get(feedList.size() - 1) != null) {
                        feedList.add(null);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The insert notice is posted so it runs after the current
                                // RecyclerView pass instead of inside the adapter's callback.
                                adapter.notifyItemInserted(feedList.size()-1);
                            }
                        });
                    }
                    loadFeed(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true shows the empty layout with text chosen by filterType, and the action button stays only
     * for viewed; false hides the layout and shows the feed list.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            DebugLog.log("nodata","case"+filterType);
            binding.emptyStateLayout.setVisibility(View.VISIBLE);
            binding.emptyState.ivEmptyImage.setImageResource(R.drawable.ic_folder);
            binding.emptyState.tvEmptyAction.setVisibility(View.VISIBLE);
            binding.emptyState.tvEmptyTitle.setText("");
            // Before attach, the title stays blank and the action keeps its layout text.
            if (context != null) {
                binding.emptyState.tvEmptyAction.setText(context.getString(R.string.start_learning));

                switch (filterType) {
                    case 0://viewed
                        binding.emptyState.tvEmptyTitle.setText(context.getString(R.string.you_havnt_view_any_vid_doc));
                        break;
                    case 1://rated
                        binding.emptyState.tvEmptyAction.setVisibility(View.GONE);
                        binding.emptyState.tvEmptyTitle.setText(context.getString(R.string.you_havnt_rated_any_vid_doc));
                        break;
                    case 2://saved
                        binding.emptyState.tvEmptyAction.setVisibility(View.GONE);
                        binding.emptyState.tvEmptyTitle.setText(context.getString(R.string.you_havnt_saved_any_vid_doc));
                        break;
                }
            }
            binding.emptyState.tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is hidden for the other filters, and this check also keeps a tap
                    // from doing anything unless viewed is the current filter.
                    if (filterType == 0) {
                        new Gson();
                        analytics.logEvent("LearnScr_header_courses_click", null);
                        Bundle mBundle = new Bundle();
                        Intent intent = new Intent(getActivity(), RecommendedCourseActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            binding.emptyStateLayout.setVisibility(View.GONE);
            binding.rvFeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as an upsert keyed by list name: it queries the key's own URI, updates that row if it
     * exists, and otherwise inserts at the base URI. For example, "viewed_doc_video_data_list" is
     * inserted on its first save and updated after that.
     */
    private void saveListData(String key, String data) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", key);
            values.put("list_data", data);
            String[] projection = new String[]{"list_name"};
            Uri uri = ContentPageContract.DiscussOfflineContract.CONTENT_URI;
            Uri uriInstance = Uri.withAppendedPath(uri, key);
            // Without an activity there is no content resolver, so nothing is stored.
            if (getActivity() != null) {
                Cursor cr = getActivity().getContentResolver().query(uriInstance, projection, null, null, null);
                if (cr != null && cr.getCount() != 0) {
                    cr.close();
                    getActivity().getContentResolver().update(uriInstance, values, null, null);
                } else {
                    if (cr != null) cr.close();
                    getActivity().getContentResolver().insert(uri, values);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
