/*
 * Lists content tied to one user, either uploaded or rated depending on the api type argument,
 * with pull-to-refresh. onCreateView builds the list and starts the first load, and onRefresh
 * repeats it. Each load resets the lastDate cursor to "0", sends it under a key that depends on
 * the type, and replaces the list with the response. While the list is empty and loading, a
 * placeholder shows a quote and a spinner. After loading it shows a type-specific message on an
 * empty result, or the error text on failure.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class UserContentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private ContentAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the adapter. Responses clear and refill it in place, so the adapter
     * keeps the same instance.
     */
    private ArrayList<Content> contents;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    /**
     * Date cursor sent with each request. It is only ever set to "0" here, so every load starts
     * from the beginning.
     */
    private String lastDate;

    public UserContentFragment() {
        // Required empty public constructor
    }

    /**
     * apiType 0 requests uploaded content and 1 requests rated content. Any other value builds
     * parameters but sends no request.
     */
    public static UserContentFragment newInstance(int apiType, String userId) {
        UserContentFragment fragment = new UserContentFragment();
        Bundle args = new Bundle();
        args.putInt("api_type", apiType);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Reads the same arguments as the first load. Resetting lastDate before loading makes a
        // refresh start over rather than continue.
        final int apiType = getArguments().getInt("api_type");
        final String userId = getArguments().getString("user_id");
        lastDate = "0";
        loadContent(apiType, userId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_document, container, false);

        contents = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.lvCustomList);
        adapter = new ContentAdapter(getActivity(), contents, "My Rated Content");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        progressWheel = rootView.findViewById(R.id.progress_wheel);
        placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
        placeholderText = rootView.findViewById(R.id.tvPlaceholder);
        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        // Without arguments no load is started and the list stays empty.
        if(getArguments() != null){
            final String userId = getArguments().getString("user_id", "");
            final int apiType = getArguments().getInt("api_type");
            lastDate = "0";
            loadContent(apiType, userId);
        }

        return rootView;
    }

    /**
     * Runs after a successful load. It stops both progress indicators, then shows either the list
     * or a placeholder whose text depends on apiType. For example, an empty result with apiType 1
     * shows not_rated_documents, and other types keep the earlier text.
     */
    private void updateViews(int apiType){
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        if(contents.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            if(apiType == 0){
                placeholderText.setText(R.string.no_uploaded_documents);
            }else if(apiType == 1){
                placeholderText.setText(R.string.not_rated_documents);
            }
        }else{
            placeholderLayout.setVisibility(View.GONE);
            placeholderText.setText("");
            adapter.notifyDataSetChanged();
        }
    }

    private void loadContent(final int apiType, String userId){
        // The loading placeholder appears only while the list is empty. A refresh over existing
        // items keeps them visible and relies on the swipe indicator.
        if(contents.size() == 0){
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("userId", userId);
        // The cursor key depends on the type: lastUpldDT for 0, lastRatedDT for any other value.
        if(apiType == 0){
            builder.add("lastUpldDT", lastDate);
        }else{
            builder.add("lastRatedDT", lastDate);
        }
        switch (apiType){
            case 0:
                RestClient.getNewApiInterface().getUploadedContent(builder.build().getMap())
                        .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "UploadedDocs", builder.build().toString()) {
                            @Override
                            public void success(ArrayList<Content> data) {
                                // A response that arrives after the fragment is detached is
                                // dropped before any view is touched.
                                if (!isAdded()) return;
                                contents.clear();
                                contents.addAll(data);
                                updateViews(apiType);
                            }

                            @Override
                            public void failure(APIError error) {
                                // Keeps the current contents, shows the error text in the
                                // placeholder, and stops both progress indicators.
                                swipeRefreshLayout.setRefreshing(false);
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(error.getMessage());
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                            }
                        });
                break;
            case 1:
                // Same flow as case 0, against the rated-content endpoint and labelled
                // "RatedDocs".
                RestClient.getNewApiInterface().getRatedContent(builder.build().getMap())
                        .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "RatedDocs", builder.build().toString()) {
                            @Override
                            public void success(ArrayList<Content> data) {
                                if (!isAdded()) return;
                                contents.clear();
                                contents.addAll(data);
                                updateViews(apiType);
                            }

                            @Override
                            public void failure(APIError error) {
                                swipeRefreshLayout.setRefreshing(false);
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(error.getMessage());
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                            }
                        });
                break;
        }
    }

}
