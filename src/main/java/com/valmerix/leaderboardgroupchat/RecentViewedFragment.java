/*
 * Shows a pull-to-refresh list of recently viewed content. onCreateView connects a RecyclerView to
 * a ContentListAdapter4 over recentItems and then calls loadRecentViewed, which the swipe gesture
 * also triggers. While the list is empty, each load shows a placeholder with a quote and a loading
 * animation. It then requests the content with the session token. Afterwards it either refills the
 * list in place or shows a no-documents or error message.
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
import com.valmerix.databinding.RecentViewedBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class RecentViewedFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and left at 0 if there are none. It is passed only to
     * the adapter, since the request carries no class id.
     */
    private int classId;
    private RecentViewedBinding binding;
    private ContentListAdapter4 adapter;
    /**
     * Handed to the adapter when it is created. Each load only clears and refills this list in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<Content> recentItems;

    /**
     * Stores classId in the arguments Bundle, which Android keeps when it recreates the fragment,
     * so onCreate can read it back.
     */
    public static RecentViewedFragment newInstance(int classId) {

        RecentViewedFragment fragment = new RecentViewedFragment();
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

        // Assigned before the first load because the load and its callbacks all reach the views
        // through binding.
        binding = RecentViewedBinding.inflate(inflater);

        recentItems = new ArrayList<>();
        adapter = new ContentListAdapter4(getActivity(), recentItems, classId, "recent");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentViewed();
            }
        });

        loadRecentViewed();
        return binding.getRoot();
    }

    private void loadRecentViewed() {

        // The placeholder and animation appear only while the list is empty. A refresh with rows
        // already shown relies on the swipe spinner and keeps those rows visible.
        if (recentItems.size() == 0) {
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

        RestClient.getNewApiInterface().getClassRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Class_Recent_ViewedContent", commonParams.toString()) {

                    @Override
                    public void success(ArrayList<Content> result) {
                        // Stops both the swipe spinner and the placeholder animation before the
                        // list is updated, whatever the size of the result.
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                        // An empty response clears the previous rows and shows the no-documents
                        // message instead.
                        if (result.size() != 0) {
                            recentItems.clear();
                            recentItems.addAll(result);
                            adapter.notifyDataSetChanged();
                            binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                        } else {
                            recentItems.clear();
                            adapter.notifyDataSetChanged();
                            binding.placeholder.placeholderMessage.setText(R.string.no_documents_found);
                            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the rows already in recentItems stay in place, and only the
                        // spinner and the animation are stopped.
                        binding.swipeRefreshLayout.setRefreshing(false);

                        // A missing network shows the no-internet layout, and any other error puts
                        // its message into the placeholder text. Container visibility is not
                        // changed here, so the message is visible only if the container was left
                        // shown, as on a first load.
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
