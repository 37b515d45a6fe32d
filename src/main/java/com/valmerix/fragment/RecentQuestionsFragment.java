/*
 * Shows the recent questions in a RecyclerView and fetches them from the server on creation, on
 * swipe-to-refresh and on the try-again button, all through loadRecentQuestions. Each successful
 * response is retyped so the adapter can tell answered questions from unanswered ones. It may get
 * one banner item spliced in, and then it replaces the shared feeds list that FeedAdapter2
 * renders. A local broadcast receiver, registered for the lifetime of the view, strips banner and
 * type 59 items from that same list when a purchase is announced.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.FeedAdapter2;
import com.valmerix.datamodels.Feed;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentQuestionsFragment extends Fragment {
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private FeedAdapter2 feedAdapter;
    /**
     * Backing list handed to FeedAdapter2 when the view is created; after that it is only cleared
     * and refilled in place, so the adapter keeps seeing the same object.
     */
    private ArrayList<Feed> feeds;
    private UserSession userSession;
    private SwipeRefreshLayout swipeRefresh;
    private SharedPreferences preferences;
    private boolean adDisabled;
    /**
     * Set once the banner item has been inserted and never cleared in this class, so only the
     * first successful load with banner data adds one for this fragment instance.
     */
    private boolean bannerAdded = false;

    private void loadRecentQuestions() {
        // The placeholder with a quote and a spinning wheel covers the list while the request is
        // in flight; both success and failure stop the wheel and the refresh indicator.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecentAnsweredQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<Feed> feeds1) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                // An empty response leaves the current list untouched and only swaps the quote for
                // the nothing-here text, so the placeholder set visible above stays shown.
                if (feeds1.size() != 0) {
                    // questions (type 0) become type 18 when unanswered, type 20 when answered
                    for (Feed feed : feeds1)
                        if (feed.getType() == 0) {
                            if (TextUtils.isEmpty(feed.getPAnswer()))
                                feed.setType(18);
                            else
                                feed.setType(20);
                        }
                    // Banner insertion needs ads enabled for the user, a non-empty banner_data
                    // preference and no banner added before; only the presence of the preference
                    // is checked, and its value is not put into the item.
                    if (!adDisabled) {
                        String bannerData = preferences.getString("banner_data", "");
                        if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                            Feed bannerFeed = new Feed();
                            // banner item
                            bannerFeed.setType(1006);
                            // Lists with more than five items get the banner at index 4, so 8
                            // items become 9 with the banner in fifth place; lists of one to five
                            // items get it appended at the end.
                            if (feeds1.size() > 5)
                                feeds1.add(4, bannerFeed);
                            else
                                feeds1.add(bannerFeed);
                            bannerAdded = true;
                        }
                    }
                    RecentQuestionsFragment.this.feeds.clear();
                    RecentQuestionsFragment.this.feeds.addAll(feeds1);
                    feedAdapter.notifyDataSetChanged();

                    placeholderLayout.setVisibility(View.GONE);
                } else {
                    placeholderText.setText(R.string.nothing_here_yet);
                }
            }

            @Override
            public void failure(APIError error) {
                // With nothing shown yet, the error appears in the placeholder as the no-internet
                // layout or the server message; if older items exist, the placeholder is hidden so
                // the existing list stays usable.
                if (feeds == null || feeds.size() == 0) {
                    if (error.isNoInternet())
                        noInternetLayout.setVisibility(View.VISIBLE);
                    else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else
                    placeholderLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_question, container, false);

        userSession = new UserSession(getActivity());
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        if (getActivity() != null)
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        progressWheel = view.findViewById(R.id.progress_wheel);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        // Both the try-again button and swipe-to-refresh call the same loader, so every reload
        // goes through the same placeholder and banner logic.
        view.findViewById(R.id.tvTryAgain).setOnClickListener(view1 -> loadRecentQuestions());

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this::loadRecentQuestions);

        RecyclerView recyclerView = view.findViewById(R.id.rvRecentQuestions);
        feeds = new ArrayList<>();
        feedAdapter = new FeedAdapter2(getActivity(), feeds, "recentUnanswered");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(feedAdapter);
        loadRecentQuestions();

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view it updates; both calls are skipped when no activity is attached.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver,
                    new IntentFilter("content_purchased"));

        return view;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        super.onDestroyView();
    }

    private BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0)
                return;
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException; a missing or empty list returns
            // early without touching the adapter.
            Iterator iterator=feeds.iterator();
            while (iterator.hasNext()){
                Feed feedData=(Feed)iterator.next();
                // drop banner (1006) and type 59 items once content is purchased
                if(feedData.getType() == 1006 ||
                        feedData.getType() == 59)
                    iterator.remove();
            }
            feedAdapter.notifyDataSetChanged();
        }
    };
}
