/*
 * Shows the signed-in user's own forum questions as a paged timeline. The list comes first from a
 * locally cached JSON copy and then from the server. The view model delivers the cached list, and
 * its observer calls loadFeed. Each successful response either replaces the list or appends a
 * page, saves the whole list back through the content provider under the same key, and may insert
 * a banner item. The fragment owns the feeds list and shares it with TimelineAdapter, so every
 * change to it is followed by an adapter call. Setting isLoading to true before loadFeed restarts
 * paging from page 0; leaving it false fetches the next page.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.AskedQuestionsBinding;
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

public class AskedQuestionsFragment extends Fragment {

    public RecyclerView feedRecyclerView;
    private TimelineAdapter feedAdapter;
    /**
     * When isLoading is true, the next loadFeed clears the list and restarts from the first page.
     * When reloadRequested is true, feeds holds cached data that the first non-empty server page
     * must replace.
     */
    private boolean isLoading = false, reloadRequested = false;
    /**
     * pageOffset is the value sent as the page parameter and grows by one after each successful
     * response. currentPage is reset and incremented along with it but is never sent.
     */
    private int currentPage = 1, pageOffset = 0;
    private String registeredDate, userId, userName;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private LinearLayout noInternetLayout;
    private ProgressWheel progressWheel;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * This list is shared with the adapter. It may end with a null entry while the next page
     * loads, and it may hold one item of type 1006 added by addBannerItem.
     */
    private ArrayList<Feed> feeds;
    private ArrayList<String> cachedNames;
    Context context;
    private boolean adDisabled;
    private SharedPreferences preferences;
    private boolean bannerAdded = false;
    /**
     * questionDeletedReceiver sets this flag and onResume consumes it, so a deletion broadcast
     * triggers one full reload when the fragment resumes.
     */
    private boolean questionDeleted;

    private UserSession userSession;
  private   AskedQuestionsBinding binding;

    public static AskedQuestionsFragment newInstance() {
        return new AskedQuestionsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
       binding = AskedQuestionsBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        userSession = new UserSession(getActivity());
        UserData user = userSession.getUserData();
        adDisabled = userSession.getUserData() != null
                && userSession.getUserData().isAdDisabled();

        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        // Without stored user data, registeredDate and userId stay null and are passed as null to
        // the adapter and the request builder.
        if (user != null && !TextUtils.isEmpty(user.getRegisteredDateTime())) {
            registeredDate = user.getRegisteredDateTime();
        }
        if (user != null) {
            userId = String.valueOf(userSession.getUserId());
        }

        feeds = new ArrayList<>();
        cachedNames = new ArrayList<>();
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        feedRecyclerView = root.findViewById(R.id.mRecyclerView);

        TextView tvTryAgain = root.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the retry button and pull-to-refresh take the reset path of loadFeed, which
                // drops all loaded pages and asks again for page 0.
                isLoading = true;
                loadFeed();
            }
        });

        swipeRefresh = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent,R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = true;
                loadFeed();
            }
        });

        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        feedRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        // The adapter receives a fixed fallback name when no user data is stored;
        // profileUpdateReceiver refreshes this field later.
        userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();
        feedAdapter = new TimelineAdapter(getActivity(), feeds, feedRecyclerView, registeredDate,
                userId, userName, false, true, true,false);
        feedRecyclerView.setAdapter(feedAdapter);
// These receivers live as long as the view and are unregistered in onDestroyView. Two of them
// listen on profile_updated, so one such broadcast both strips items of types 1006 and 59 and
// requests the next page.
if (getActivity()!= null) {
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            questionDeletedReceiver, new IntentFilter("question_deleted")
    );
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            profileUpdateReceiver, new IntentFilter("profile_updated")
    );
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            feedRemovalReceiver, new IntentFilter("profile_updated")
    );
}
        // The view model loads the same key that saveListData writes, so the list from the last
        // successful load appears before any network reply.
        DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        String key = "asked_question_data";
        discussTabViewModel.loadListData(key);
        discussTabViewModel.getListData().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> feedArrayLists) {
                // A missing or empty cache leaves feeds empty and reloadRequested false, so the
                // first server page is simply added. In both cases a request follows.
                if (feedArrayLists != null && feedArrayLists.size() != 0) {
                    DebugLog.log("database", "database");
                    feeds.clear();
                    feeds.addAll(feedArrayLists);
                    reloadRequested = true;
                }
                loadFeed();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deletion elsewhere only sets a flag, and the reload happens here when the fragment
        // returns, with the flag cleared so it runs once.
        if (getView() != null && isAdded() && questionDeleted) {
            isLoading = true;
            loadFeed();
            questionDeleted = false;
        }
    }

    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            questionDeleted = true;
        }
    };

    @Override
    public void onDestroyView() {
   if (getActivity()!= null) {
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(feedRemovalReceiver);
   }
        super.onDestroyView();
    }

    /**
     * Removes every item of type 1006, which is the type addBannerItem gives its banner, or of
     * type 59. The iterator's remove is what allows deleting while walking the list. bannerAdded
     * stays true, so no new banner is placed until a reset.
     */
    private BroadcastReceiver feedRemovalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0) return;
            Iterator<Feed> iterator = feeds.iterator();
            while (iterator.hasNext()) {
                Feed feed = iterator.next();
                if (feed != null && (feed.getType() == 1006 || feed.getType() == 59)) {
                    iterator.remove();
                }
            }
            feedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Requests one page of the user's questions and merges it into feeds. Whether it restarts or
     * appends depends only on isLoading at entry. Success and failure both end by clearing
     * isLoading and stopping the refresh and progress indicators.
     */
    private void loadFeed() {

        showEmptyState(false);
        // In the reset path, the list, the page counters and the banner flag go back to their
        // start values, so the request below asks for page 0.
        if (isLoading) {
            currentPage = 1;
            feeds.clear();
            if (feedAdapter != null) feedAdapter.notifyDataSetChanged();
            bannerAdded = false;
            pageOffset = 0;
        }
                CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", userId)
                .add("type", 18)
                .add("page", pageOffset)
                .build();

        RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
            @Override
            public void success(final HomeFeedResponse responseBody) {
                binding.swipeRefreshLayout.setRefreshing(false);
                DebugLog.log("ANR2", "ANR2" +
                        "2");
                // Counters advance only on success, so a failed page is requested again with the
                // same offset on the next load-more.
                pageOffset++;
                currentPage++;
                // Cached rows are replaced only when a non-empty page arrives. After an empty
                // reply, the cached list stays and reloadRequested remains set, so a later
                // non-empty page still replaces it.
                if (feeds.size() != 0 && reloadRequested) {
                    if (responseBody.getFeedList().size() != 0) {
                        feeds.clear();
                        feedAdapter.notifyDataSetChanged();
                        reloadRequested = false;
                    }
                }

                // This branch handles a first page, either after a reset or with no cache.
                // Load-more is attached only when that page has items, and an empty result shows
                // the empty state instead.
                if (feeds.size() == 0) {
                    feeds.addAll(responseBody.getFeedList());

                    if (feeds.size() == 0) {
                        placeholderLayout.setVisibility(View.GONE);
                        showEmptyState(true);
                    } else {
                        placeholderLayout.setVisibility(View.GONE);
                        showEmptyState(false);
                        feedAdapter.notifyDataSetChanged();
                        setupLoadMore();
                    }
                } else {
                    // Drop the loading placeholder added by the load-more callback
                    if (feeds.get(feeds.size() - 1) == null) {
                        feeds.remove(feeds.size() - 1);
                        feedAdapter.notifyItemRemoved(feeds.size());
                    }
                    if (responseBody.getFeedList().size() != 0) {
                        // Worked example: 10 items plus a null placeholder (11 entries) become 10
                        // once the placeholder is dropped. A reply of 10 items gives currentSize
                        // 10 and nextLimit 20, so i runs from 10 to 19 while j reads items 0 to 9
                        // of the response.
                        int scrollPosition = feeds.size();
                        int currentSize = scrollPosition;
                        int nextLimit = currentSize + responseBody.getFeedList().size();
                        for (int i = currentSize, j = 0; i < nextLimit; i++, j++) {
                            feeds.add(responseBody.getFeedList().get(j));
                        }
                        DebugLog.log("ANR66", "ANR66");

                        feedAdapter.notifyDataSetChanged();
                        feedAdapter.resetLoadingFlag();
                    }
                }
                // The save runs before addBannerItem, so a banner inserted during this same call
                // is not in the stored JSON. The null placeholder has already been removed by this
                // point.
                Gson gson = new Gson();
                saveListData("asked_question_data", gson.toJson(feeds));
                addBannerItem();
                isLoading = false;
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // Error text is shown only when nothing is listed yet. With items on screen, the
                // existing list stays as it is.
                if (feeds.size() == 0) {
                    if(error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }

                // A failed load-more removes its trailing null placeholder and calls setLoaded on
                // the adapter, so scrolling can trigger the same page again.
                if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                    feeds.remove(feeds.size() - 1);
                    feedAdapter.notifyItemRemoved(feeds.size());
                    feedAdapter.notifyItemRangeChanged(feeds.size()-1, feeds.size());
                    feedAdapter.resetLoadingFlag();
                }

                isLoading = false;
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Upserts the JSON under listKey. A query on the content URI with the key appended decides
     * between an insert on the base URI and an update on the keyed URI. Any exception is caught
     * and printed, so a failed save never interrupts the success callback.
     */
    private void saveListData(String listKey, String listData) {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", listKey);
            contentValues.put("list_data", listData);

            String[] projection = new String[]{"list_name"};
            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listKey);
            if(getActivity()!= null) {
                Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

                // A null cursor is treated the same as no existing row, which leads to an insert.
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) cursor.close();
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, contentValues);
                } else {
                    cursor.close();
                    getActivity().getContentResolver().update(uri, contentValues, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds at most one banner item of type 1006, and only when ads are not disabled and
     * banner_data is stored. With 5 items, the banner is inserted at index 2 and becomes the third
     * row. With 1 to 3 items, it is appended at the end.
     */
    private void addBannerItem() {

        DebugLog.log("setUpFilter", "ANR66");
        if (!adDisabled) {
            String banner = preferences.getString("banner_data", "");

            if (!bannerAdded && !TextUtils.isEmpty(banner)) {
                Feed feed = new Feed();
                feed.setType(1006);

                if (feeds.size() > 3 ) {
                    feeds.add(2, feed);
                } else if (feeds.size() != 0) {
                    feeds.add(feed);
                }

                // The flag is set even when the list was empty and nothing was inserted, so no
                // banner appears until a reset clears it.
                bannerAdded = true;
            }
        }
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Registered only after a non-empty first page. onLoadMore appends a null placeholder unless
     * one is already last, then calls loadFeed with isLoading false to fetch the next page. On an
     * empty list, get throws and the catch absorbs it, so no request is sent.
     */
    private void setupLoadMore() {
        feedAdapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                //add progress item
                try {
                    if (feeds != null && feeds.get(feeds.size() - 1) != null) {
                        feeds.add(null);
                        feedAdapter.notifyItemInserted(feeds.size() - 1);
                    }
                    DebugLog.log("ANR3", "ANR33");
                    loadFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes the cached display name and calls loadFeed without setting isLoading, which
     * requests the next page instead of restarting the list.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();
            loadFeed();
        }



    };

    /**
     * loadFeed hides this layout at the start of every call, and only a first-page success with no
     * items shows it. When context is null, the title and action texts keep the layout's defaults,
     * but the action still opens the ask-question screen.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            binding.emptyLayout.ivEmpty.setImageResource(R.drawable.ic_question);
            if (context != null) {
                binding.emptyLayout.tvEmptyTitle.setText(context.getString(R.string.you_havnt_asked_any_q));
                binding.emptyLayout.tvEmptyAction.setText(context.getString(R.string.ask_a_question));
            }
            binding.emptyLayout.tvEmptyAction.setVisibility(View.VISIBLE);
            binding.emptyLayout.tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ForumActivity1.class)
                            .putExtra("screenName", "feed"));
                }
            });
        } else {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
        }
    }
}
