/*
 * Shows a pull-to-refresh list of the user's saved items. onCreateView connects a RecyclerView to
 * a ContentListAdapter4 over savedItems and calls loadSavedList, and the swipe gesture calls it
 * again. Each load requests the saved list with the session token. It keeps only entries of one
 * save list type, converts each into a Content row, and refills savedItems in place. When nothing
 * is left to show, it displays a no-saved-items message, and on failure it shows a no-internet or
 * error state.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentListAdapter4;
import com.valmerix.databinding.SavedListBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.SavedList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class SavedListFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and left at 0 when absent. Only the adapter receives it,
     * because the request sends just the token and the API key.
     */
    private int classId;
    private SavedListBinding binding;
    private ContentListAdapter4 adapter;
    /**
     * Given to the adapter at creation and only ever cleared and refilled in place, with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<Content> savedItems;

    /**
     * Puts classId into the arguments Bundle, which survives fragment recreation, so onCreate can
     * restore it.
     */
    public static SavedListFragment newInstance(int classId) {
    
        SavedListFragment fragment = new SavedListFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = SavedListBinding.inflate(inflater);

        savedItems = new ArrayList<>();
        adapter = new ContentListAdapter4(getActivity(), savedItems, classId, "saved");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSavedList();
            }
        });

        loadSavedList();
        return binding.getRoot();
    }

    private void loadSavedList() {
        
        // The quote placeholder and loading animation appear only while no rows are shown. A
        // pull-to-refresh over existing rows shows only the swipe spinner.
        if (savedItems.size() == 0) {
            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderMessage.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SavedList>>(getActivity(), "GetUsersSavedList", commonParams.toString()) {

                    @Override
                    public void success(ArrayList<SavedList> result) {
                        // Ends every loading indicator first, so later branches need only choose
                        // between rows and a message.
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                        // A non-empty response is filtered and converted. For example, entries
                        // with save list types 1, 2 and 1 give two rows. If every entry is
                        // filtered out, the list ends empty and the no-saved-items message is
                        // shown.
                        if (result.size() != 0) {
                            savedItems.clear();
                            for (SavedList item : result) {
                                // only entries of save list type 1 are shown as content
                                if (item.getSaveListType() == 1) {
                                    // Copies the SavedList fields that the adapter rows use into a
                                    // new Content, with the rating stored as avgRating.
                                    Content content = new Content();
                                    content.setConId(item.getConId());
                                    content.setType(item.getType());
                                    content.setAvgRating(item.getRating());
                                    content.setTitle(item.getTitle());
                                    content.setName(item.getName());
                                    content.setLink(item.getLink());
                                    content.setViews(item.getViews());

                                    savedItems.add(content);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (savedItems.size() != 0) {
                                binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                            } else {
                                binding.placeholder.placeholderMessage.setText(R.string.no_saved_items);
                                binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty response sets only the message. savedItems and the adapter
                            // are not touched here, so rows from an earlier load stay in the list.
                            binding.placeholder.placeholderMessage.setText(R.string.no_saved_items);
                            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // The rows from earlier loads are kept, and only the spinner is stopped
                        // here.
                        binding.swipeRefreshLayout.setRefreshing(false);

                        // No network shows the no-internet layout, and other errors write their
                        // message into the placeholder text. Container visibility is left as it
                        // was, so that text is seen only when the container is already shown.
                        if (error.isNoInternet()) {
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.placeholder.placeholderMessage.setText(error.getMessage());
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        }
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                    }
                });
    }
}
