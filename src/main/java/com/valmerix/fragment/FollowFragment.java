/*
 * Shows a list of people tied to one user, either followers or followed accounts, chosen by the
 * "api_type" argument (1 or 2). onCreateView wires the views, binds PeopleAdapter2 to the people
 * list and calls loadPeople; pull-to-refresh and the retry button call it again. A successful
 * non-empty response replaces the list contents and notifies the adapter, while an empty result or
 * an error is shown in the placeholder area instead.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter2;
import com.valmerix.datamodels.Person;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class FollowFragment extends Fragment {

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout;
    /**
     * Handed to PeopleAdapter2 in onCreateView; successful non-empty responses clear and refill
     * this same object before notifying the adapter.
     */
    private ArrayList<Person> people;
    private PeopleAdapter2 peopleAdapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private TextView retryText;
    private ProgressWheel progressWheel;
    private CardView retryCard;

    /**
     * Requests the whole list for the user id in the arguments, with no paging, so every call
     * replaces what is shown. Only an empty list brings up the quote placeholder and spinner and
     * hides the offline layout; refreshing a filled list keeps it on screen until the response
     * arrives. "api_type" picks the endpoint: 1 followers, 2 following, and any other value sends
     * no request.
     */
    private void loadPeople() {
        if (people.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", getArguments().getString("userid", ""))
                .add("token", UserSession.getInstance(getActivity()).getToken()).build();

        int apiType = getArguments().getInt("api_type");
        switch (apiType) {
            case 1:
                RestClient.getNewApiInterface().getFollowers(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Person>>(
                                getActivity(),
                                "GetFollowers",
                                params.toString()
                        ) {
                            @Override
                            public void failure(APIError error) {
                                // The invite card from an earlier empty result is hidden before
                                // the error is shown; no connection brings up the retry layout,
                                // other errors put their message in the placeholder.
                                retryCard.setVisibility(View.GONE);
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void success(ArrayList<Person> response) {
                                // Results arriving after the fragment is detached are dropped
                                // before any view is touched.
                                if (!isAdded()) return;
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                people.clear();
                                people.addAll(response);
                                if (people.size() != 0) {
                                    placeholderText.setText("");
                                    placeholderLayout.setVisibility(View.GONE);
                                    peopleAdapter.notifyDataSetChanged();
                                } else {
                                    peopleAdapter.notifyDataSetChanged();
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                    placeholderText.setText("No followers yet");
                                    retryText.setText(R.string.invite_friend_to_follow);
                                    retryCard.setVisibility(View.VISIBLE);
                                    retryCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isAdded() && getActivity() != null)
                                                AppUtils2.shareInviteLink(getActivity());
                                        }
                                    });
                                }
                            }
                        });
                break;
            case 2:
                RestClient.getNewApiInterface().getFollowing(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Person>>(
                                getActivity(),
                                "GetFollowings",
                                params.toString()
                        ) {
                            @Override
                            public void failure(APIError error) {
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void success(ArrayList<Person> response) {
                                if (!isAdded()) return;
                                progressWheel.stopSpinning();
                                progressWheel.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                                people.clear();
                                people.addAll(response);
                                if (people.size() != 0) {
                                    placeholderText.setText("");
                                    placeholderLayout.setVisibility(View.GONE);
                                    peopleAdapter.notifyDataSetChanged();
                                } else {
                                    peopleAdapter.notifyDataSetChanged();
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                    placeholderText.setText(R.string.no_people_found);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Later code reads "userid" (string), "api_type" (int) and "isFromOthersFollowing" (boolean)
     * from this bundle, mostly without a null check, so a bundle must always be passed.
     */
    public static FollowFragment newInstance(Bundle extras) {
        FollowFragment followFragment = new FollowFragment();
        followFragment.setArguments(extras);
        return followFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_follow, container, false);

        people = new ArrayList<>();
        progressWheel = root.findViewById(R.id.progress_wheel);
        swipeRefresh = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPeople();
            }
        });
        placeholderLayout = root.findViewById(R.id.rlPlaceholder);
        placeholderText = root.findViewById(R.id.tvPlaceholder);
        retryText = root.findViewById(R.id.tvRetry);
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        retryCard = root.findViewById(R.id.cvRetry);

        CardView inviteCard = root.findViewById(R.id.cvInvite);

        RecyclerView recyclerView = root.findViewById(R.id.rvPeople);
        recyclerView.setNestedScrollingEnabled(false);

        // apiType stays 0 without arguments; the adapter receives the same value loadPeople
        // switches on.
        int apiType = 0;
        if (getArguments() != null)
            apiType = getArguments().getInt("api_type");

        boolean isFromOthersFollowing = getArguments().getBoolean("isFromOthersFollowing", false);
        peopleAdapter = new PeopleAdapter2(getActivity(), people, apiType, isFromOthersFollowing);// 1 for Followers, 2 for following
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(peopleAdapter);

        // The invite card shares the invite link whatever the list state, and ignores taps once
        // the fragment is detached.
        inviteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded() && getActivity() != null)
                    AppUtils2.shareInviteLink(getActivity());
            }
        });

        TextView tvTryAgain = root.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPeople();
            }
        });

        // The first request starts only after every view its callbacks touch has been assigned.
        loadPeople();
        return root;
    }
}
