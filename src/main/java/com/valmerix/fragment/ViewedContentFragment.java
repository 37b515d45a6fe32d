/*
 * Shows the documents and videos a given user has viewed as a paged list, first from a cached JSON
 * copy and then from the network. newInstance takes the target user id in a Bundle, and
 * onCreateView wires the views, the adapter and the view-model observer, whose every delivery
 * calls loadFeed. loadFeed requests the page held in pageCount, and its success callback merges
 * the rows into the list the adapter displays and writes the full list back to the content
 * provider. Refresh and try-again set refreshRequested so the next request starts at page zero;
 * load-more appends a null progress row before requesting the next page.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.FragmentViewedContentBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ViewedContentFragment extends Fragment {
    private ArrayList<Feed> feeds;
    private FragmentViewedContentBinding binding;
    private boolean refreshRequested = false;
    /**
     * Set when cached rows are shown; the first non-empty network page then clears them instead of
     * appending.
     */
    private boolean replaceOnNextLoad = false;
    /**
     * Zero-based page sent as "page"; it is incremented on each success, so after two pages the
     * next request asks for page 2.
     */
    private int pageCount = 0;
    private String userId;
    Context context;
    private UserSession session;

    private TimelineAdapter adapter;

    public ViewedContentFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is expected to carry the target user id under "userId"; without it the request is
     * sent with a null user id.
     */
    public static ViewedContentFragment newInstance(Bundle bundle) {
        ViewedContentFragment fragment = new ViewedContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts a page request; the spinner is shown only for a first load when nothing is displayed
     * yet.
     */
    private void loadFeed() {
        showEmptyState(false);

        // On refresh the list is emptied and paging restarts at zero before the request is built.
        if (refreshRequested) {
            feeds.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageCount = 0;
        } else {
            if (feeds.size() == 0) {
                binding.content.progressWheel.spin();
                binding.content.progressWheel.setVisibility(View.VISIBLE);
            }
        }

        // The same endpoint as the answered list, with type 3 and the user id from the arguments.
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken()).add("userid", userId).add("page", pageCount)
                .add("type", 3).build();

        RestClient.getNewApiInterface().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
            @Override
            public void success(HomeFeedResponse response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                DebugLog.log("ANR2", "ANR22");
                pageCount++;

                // Only a non-empty page replaces the cached rows; with an empty page they stay and
                // the flag remains set.
                if (feeds.size() != 0 && replaceOnNextLoad && response.getFeedList().size() != 0) {
                    feeds.clear();
                    adapter.notifyDataSetChanged();
                    replaceOnNextLoad = false;
                }

                // An empty list means a first page or a rebuilt list, so the response becomes the
                // whole list.
                if (feeds.size() == 0) {
                    feeds.addAll(response.getFeedList());
                    if (feeds.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                        binding.content.placeholderLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // The load-more listener is installed only once rows exist.
                        setupLoadMore();
                    }
                } else {
                    //Remove progress item
                    if (feeds.get(feeds.size() - 1) == null) {
                        // Pops the null progress row so new rows follow the last real one.
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                    }

                    // An empty later page appends nothing and does not call resetLoadingFlag.
                    if (response.getFeedList().size() != 0) {
                        int curSize = feeds.size();
                        int newItemCount = curSize + response.getFeedList().size();

                        // Copies the response in order; with 15 rows shown and 5 received, i runs
                        // 15 to 19 while j runs 0 to 4.
                        for (int i = curSize, j = 0; i < newItemCount; i++, j++) {
                            feeds.add(response.getFeedList().get(j));
                        }

                        DebugLog.log("ANR66", "ANR66");
                        adapter.notifyDataSetChanged();
                        adapter.resetLoadingFlag();

                    }
                }
                // Saves the full merged list, not only this page, so the next cached display
                // matches the current one.
                String dataFeeds = new Gson().toJson(feeds);
                saveListData("viewed_doc_video_data_list", dataFeeds);
                refreshRequested = false;
                binding.content.placeholderLayout.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // An empty list shows the no-internet layout or the error text; otherwise the
                // shown rows stay and the placeholder is hidden.
                if (feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        binding.content.noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.content.placeholderText.setText(error.getMessage());
                        binding.content.noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    binding.content.placeholderLayout.setVisibility(View.GONE);
                }

                //Remove progress item
                if (feeds.size() > 0) {
                    if (feeds.get(feeds.size() - 1) == null) {
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                        // Also marks the preceding row as changed; the loading flag is reset only
                        // when a progress row was removed.
                        adapter.notifyItemRangeChanged(feeds.size() - 1, feeds.size());
                        adapter.resetLoadingFlag();
                    }
                }

                refreshRequested = false;
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.content.progressWheel.stopSpinning();
                binding.content.progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the JSON under LIST_NAME, updating the row found through the name-scoped URI or
     * inserting a new one at the base URI; exceptions are printed and ignored.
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

                // An existing row is updated in place, so each list name keeps one stored row.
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
     * Each load-more adds a progress row when the list is non-empty and its last entry is not
     * already null, then requests the next page.
     */
    private void setupLoadMore() {
        adapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    //Add progress view

                    if (feeds != null && feeds.size() != 0 && feeds.get(feeds.size() - 1) != null) {
                        feeds.add(null);
                        adapter.notifyItemInserted(feeds.size() - 1);
                    }

                    DebugLog.log("ANR77", "ANR77");
                    // With refreshRequested false this appends the page held in pageCount.
                    loadFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows or hides the empty-state view, whose action opens RecommendedCourseActivity; texts are
     * set only while a Context is held.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            if (context != null) {
                binding.emptyState.tvMessage.setText(context.getString(R.string.you_havnt_view_any_vid_doc));
                binding.emptyState.tvAction.setText(context.getString(R.string.view_recommended_content));
            }
            binding.emptyState.tvAction.setVisibility(View.VISIBLE);
            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            binding.emptyState.ivIcon.setImageResource(R.drawable.ic_folder);
            binding.emptyState.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), RecommendedCourseActivity.class));
                }
            });
        } else {
            binding.emptyState.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the views and adapter, then observes cached rows; every cache delivery triggers a
     * network load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentViewedContentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        if (getArguments() != null) {
            // A missing key gives an empty user id rather than null.
            userId = getArguments().getString("userId", "");
        }
        session = new UserSession(getActivity());
        feeds = new ArrayList<>();

        binding.content.tryAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshRequested = true;
                // Resets the adapter's loading flag before reloading from page zero.
                adapter.resetLoadingFlag();
                loadFeed();
            }
        });


        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The list is cleared here as well as inside loadFeed, so rows disappear
                        // as soon as the swipe begins.
                        refreshRequested = true;
                        feeds.clear();
                        adapter.notifyDataSetChanged();
                        loadFeed();
                    }
                }
        );

        // Uses the Context stored by onAttach, which runs before onCreateView.
        binding.content.placeholderText.setText(context.getString(R.string.no_more_feed_for_today));
        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        session = new UserSession(getActivity());

        String userName = session.getUserData() == null ? "ValmeRix User" : session.getUserData().getName();
        // An empty registered date is passed, unlike the answered list.
        adapter = new TimelineAdapter(getActivity(), feeds, binding.recyclerView, "",
                userId, userName, false, false, false, true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);

        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.loadList("viewed_doc_video_data_list");
        viewModel.getViewedContentList().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> feedArrayList) {
                // Nothing cached goes straight to the network; cached rows are shown first and
                // marked for replacement.
                if (null == feedArrayList || feedArrayList.size() == 0) {
                    loadFeed();
                } else {
                    feeds.clear();
                    feeds.addAll(feedArrayList);
                    replaceOnNextLoad = true;
                    loadFeed();
                }
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
