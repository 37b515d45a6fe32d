/*
 * Shows the user's saved documents and videos in a list, first from a cached copy delivered by
 * DiscussTabViewModel and then from a network request whose result replaces it and is written back
 * through a content provider. onCreateView builds the adapter and wires the observer, swipe
 * refresh, retry button and filter cards, and each observer emission, refresh or retry calls
 * loadSavedContent. savedFeeds is the one list behind the main adapter and is changed in place by
 * the observer and the response callbacks. filterByType copies subsets of it into filteredFeeds,
 * which feeds a second adapter.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.R;
import com.valmerix.adapter.FeedAdapter3;
import com.valmerix.databinding.FragmentSavedContentBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SavedContentFragment extends Fragment {
    private FragmentSavedContentBinding binding;
    /**
     * Set in onAttach and checked before showEmptyState reads the general empty-list string.
     */
    private Context context;
    private FeedAdapter3 adapter;
    private ArrayList<Feed> savedFeeds;
    private String userId;
    private UserSession userSession;
    private String userName;
    /**
     * True while savedFeeds holds cached items that no network response has replaced yet; the
     * success handler reads it to decide whether an empty response may wipe them.
     */
    private boolean reloadPending = false;
    private FeedAdapter3 filteredAdapter;
    /**
     * Backing list of filteredAdapter; it is cleared and refilled in place on every filter change,
     * so the adapter keeps pointing at the same object.
     */
    ArrayList<Feed> filteredFeeds = new ArrayList<>();

    public static SavedContentFragment newInstance(Bundle arg) {
        SavedContentFragment fragment = new SavedContentFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSavedContentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // A missing userId argument becomes an empty string rather than null when passed to the
        // adapters.
        if (getArguments() != null)
            userId = getArguments().getString("userId", "");
        userSession = new UserSession(getActivity());
        savedFeeds = new ArrayList<>();

        binding.placeHolder.retryButton.setOnClickListener(v -> {
            // The load-more flag is reset first so the adapter can page again after the list is
            // reloaded.
            adapter.resetLoadMoreFlag();
            loadSavedContent();
        });

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            adapter.resetLoadMoreFlag();
            loadSavedContent();
        });

        binding.placeHolder.messageText.setText(getString(R.string.no_more_feed_for_today));

        // Matches the unfiltered adapter attached below.
        binding.cardAll.setSelected(true);
        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to the fixed name "App User" when the session has no user.
        userName = userSession.getUser() == null ? "App User" : userSession.getUser().getName();

        adapter = new FeedAdapter3(getActivity(), savedFeeds, binding.recyclerView, "", userId, userName,false, false, false,false);
        binding.recyclerView.setAdapter(adapter);

        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        // Uses the same list name that saveListToDb writes under.
        viewModel.loadList("saved_doc_video_data_list");
        viewModel.getListLiveData().observe(getViewLifecycleOwner(), data -> {
            // Cached data only replaces the list when it is non-empty, but loadSavedContent runs
            // on every emission, so a fresh request is made even with no cache.
            if (data != null && data.size() != 0) {
                savedFeeds.clear();
                savedFeeds.addAll(data);
                reloadPending = true;
            }
            loadSavedContent();
        });

        binding.cardVideos.setOnClickListener(v -> filterByType(2));
        binding.cardAll.setOnClickListener(v -> filterByType(0));
        binding.cardDocs.setOnClickListener(v -> filterByType(1));
        return view;
    }

    private void loadSavedContent() {
        // Hides the no-data view before each request so that a new result can decide it again.
        showEmptyState(false, 0);

        if (savedFeeds.size() == 0) {
            // The spinner only appears when nothing is on screen; cached items stay visible
            // without it while the request runs.
            binding.placeHolder.progressView.playAnimation();
            binding.placeHolder.progressView.setVisibility(View.VISIBLE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getDocAndVideoSavedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "SavedList_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<Feed> resObj) {
                        Gson gson = new Gson();
                        // Stores the fresh response as the offline copy.
                        saveListToDb("saved_doc_video_data_list", gson.toJson(resObj));
                        // Cached items shown at start are replaced once fresh data arrives, and
                        // the rows of an earlier load by every later one.
                        if (savedFeeds.size() != 0 && (resObj.size() != 0 || !reloadPending)) {
                            savedFeeds.clear();
                            adapter.notifyDataSetChanged();
                            reloadPending = false;
                        }
                        // The response is copied in only when the list is empty at this point.
                        if (savedFeeds.size() == 0) {
                            savedFeeds.addAll(resObj);
                            if (savedFeeds.size() == 0) {
                                // The filter cards are hidden when there is nothing to filter.
                                binding.filtersLayout.setVisibility(View.GONE);
                                showEmptyState(true, 0);
                            } else {
                                binding.filtersLayout.setVisibility(View.VISIBLE);
                                showEmptyState(false, 0);
                                binding.placeHolder.llPlaceholder.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // These three steps run on both branches, so the refresh indicator and
                        // spinner stop whatever the response held.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeHolder.progressView.cancelAnimation();
                        binding.placeHolder.progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Returns early when the fragment is no longer attached, so no view is
                        // touched.
                        if (!isAdded()) return;
                        if (savedFeeds.size() == 0) {
                            // The no-internet view or the server's message is shown only when the
                            // list is empty; otherwise the existing items stay and the placeholder
                            // is hidden.
                            if (error.isNoInternet()) {
                                binding.placeHolder.noInternetView.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeHolder.messageText.setText(error.getMessage());
                                binding.placeHolder.noInternetView.setVisibility(View.GONE);
                            }
                        } else {
                            binding.placeHolder.llPlaceholder.setVisibility(View.GONE);
                        }
                        // Drop the trailing load-more placeholder
                        if (savedFeeds.size() > 0 && savedFeeds.get(savedFeeds.size() - 1) == null) {
                            savedFeeds.remove(savedFeeds.size() - 1);
                            adapter.notifyItemRemoved(savedFeeds.size());
                            adapter.notifyItemRangeChanged(savedFeeds.size() - 1, savedFeeds.size());
                            // Resetting the flag lets the adapter ask for more again after a
                            // failed page.
                            adapter.resetLoadMoreFlag();
                        }
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeHolder.progressView.cancelAnimation();
                        binding.placeHolder.progressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Writes one row keyed by listName: the name is appended to the content URI to look for an
     * existing row, which is then updated, or a new row is inserted on the base URI. Any exception
     * is printed and swallowed, so a failed write does not interrupt the success handler that
     * calls it.
     */
    private void saveListToDb(String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);

            String[] projection = { "list_name" };
            Uri uri = Uri.withAppendedPath(DiscussOfflineContract.CONTENT_URI, listName);
            // Returns without writing once the fragment has no activity to get a ContentResolver
            // from.
            if (getActivity() == null) return;
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            // A null cursor is handled like an empty one, so the row is inserted.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                getActivity().getContentResolver().insert(DiscussOfflineContract.CONTENT_URI, values);
            } else {
                cursor.close();
                getActivity().getContentResolver().update(uri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type only matters when show is true: 0 keeps the general saved-items message, 1 switches it
     * to the documents text and 2 to the videos text.
     */
    private void showEmptyState(boolean show,int type)
    {
        if(show)
        {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noDataView.getRoot().setVisibility(View.VISIBLE);
            binding.noDataView.emptyImage.setImageResource(R.drawable.ic_folder);
            if(context!=null)
            {
                // The general message is set first and then overwritten by the switch below for
                // types 1 and 2.
                binding.noDataView.tvEmpty.setText(context.getString(R.string.you_havnt_saved_any_vid_doc));
            }
            binding.noDataView.emptyActionView.setVisibility(View.GONE);
            switch (type)
            {
                case 1:
                    binding.noDataView.tvEmpty.setText(context.getString(R.string.you_havnt_saved_any_doc));
                    break;
                case 2:
                    binding.noDataView.tvEmpty.setText(context.getString(R.string.you_havnt_saved_any_vid));
                    break;
            }
        }else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noDataView.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * 0 shows everything in savedFeeds through the main adapter, 1 keeps items whose content type
     * is "p" or "t", and 2 keeps those of type "v" or "c", matched without regard to case. All
     * three cards are deselected first so that only the chosen one stays selected.
     */
    void filterByType(int filterType)
    {
        filteredFeeds.clear();
        binding.cardAll.setSelected(false);
        binding.cardVideos.setSelected(false);
        binding.cardDocs.setSelected(false);
        showEmptyState(false,0);
        switch (filterType)
        {
            case 0:
                binding.cardAll.setSelected(true);
                // Recreates the main adapter over savedFeeds if it is missing, so the unfiltered
                // list can always be shown.
                if(adapter ==null)
                {
                    adapter = new FeedAdapter3(getActivity(), savedFeeds, binding.recyclerView, "", userId, userName,false, false, false,false);
                }
                // Re-attaching swaps back from filteredAdapter after a document or video filter
                // was shown.
                binding.recyclerView.setAdapter(adapter);
                if(savedFeeds.size()==0)
                {
                    showEmptyState(true,0);
                }
                else
                {
                    showEmptyState(false,0);
                }
                break;
            case 1:
                binding.cardDocs.setSelected(true);
                for(Feed allFeed : savedFeeds )
                {
                    if(allFeed.getConType().equalsIgnoreCase("p") || allFeed.getConType().equalsIgnoreCase("t"))
                    {
                        filteredFeeds.add(allFeed);
                    }
                }

                if(filteredFeeds.size()==0)
                {
                    showEmptyState(true,1);
                }
                else
                {
                    // The filtered adapter is built once and reused for both filter types; since
                    // it holds filteredFeeds, refilling that list and calling setAdapter again
                    // shows the new subset.
                    if(filteredAdapter ==null)
                    {
                        filteredAdapter = new FeedAdapter3(getActivity(), filteredFeeds, binding.recyclerView, "", userId, userName,false, false, false,false);
                    }
                    binding.recyclerView.setAdapter(filteredAdapter);
                    showEmptyState(false,1);
                }
                break;
            case 2:
                binding.cardVideos.setSelected(true);
                for(Feed allFeed : savedFeeds )
                {
                    if(allFeed.getConType().equalsIgnoreCase("v") || allFeed.getConType().equalsIgnoreCase("c"))
                    {
                        filteredFeeds.add(allFeed);
                    }
                }

                // An empty subset shows the video-specific message without changing which adapter
                // is attached.
                if(filteredFeeds.size()==0)
                {
                    showEmptyState(true,2);
                }
                else
                {
                    if(filteredAdapter ==null)
                    {
                        filteredAdapter = new FeedAdapter3(getActivity(), filteredFeeds, binding.recyclerView, "", userId, userName,false, false, false,false);
                    }
                    binding.recyclerView.setAdapter(filteredAdapter);
                    showEmptyState(false,2);
                }
                break;
        }

    }
}
