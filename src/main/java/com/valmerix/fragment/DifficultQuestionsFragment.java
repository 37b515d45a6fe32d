/*
 * Shows a refreshable list of question feed items in a RecyclerView, filled by two chained
 * requests that share the single feeds list. loadDifficultQuestions clears the list and fills it
 * with the first response, then calls loadRecentQuestions, which appends the second response. In
 * both responses, items of type 0 are retyped to 18 or 20 depending on whether they have a P
 * answer. The first response may also get one type 1006 item inserted when ads are on and a
 * banner_data preference is stored. A local broadcast receiver, registered in onCreateView and
 * unregistered in onDestroyView, strips type 1006 and 59 items after a purchase, while a
 * placeholder with a progress wheel covers the list during each request.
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

import androidx.annotation.NonNull;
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
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public class DifficultQuestionsFragment extends Fragment {

    private UserSession userManager;
    /**
     * Created once in onCreateView and handed to the adapter; later loads only clear it and add to
     * it, and never reassign it.
     */
    private ArrayList<Feed> feeds;
    private FeedAdapter2 feedAdapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private SharedPreferences preferences;
    /**
     * Read once per view creation; with no user data it stays false, so the banner step can run.
     */
    private boolean adDisabled;
    /**
     * Reset at the start of every difficult-questions load, so each refresh inserts at most one
     * banner item.
     */
    private boolean bannerAdded = false;

    // Drops banner and ad items from the list once content has been purchased
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0) return;

            // The iterator's remove lets items be dropped during the walk; removing from feeds
            // inside a for-each loop would throw ConcurrentModificationException.
            Iterator<Feed> iterator = feeds.iterator();
            while (iterator.hasNext()) {
                Feed feed = iterator.next();
                if (feed.getType() == 1006 || feed.getType() == 59) {
                    iterator.remove();
                }
            }
            // A single full refresh after all removals, since every remove shifts the positions of
            // later items.
            feedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds the views and binds the adapter to the empty list. Retry and swipe refresh both call
     * the same loader, and the first load starts before the purchase receiver is registered.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_difficult_question, container, false);

        userManager = new UserSession(getActivity());
        // Ads count as disabled only when user data exists and reports it; a missing user keeps
        // ads on.
        adDisabled = userManager.getUserData() != null && userManager.getUserData().isAdDisabled();

        // preferences stays null without an activity, and the banner step in the success callback
        // reads it whenever ads are on.
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        placeholderLayout = (RelativeLayout) mView.findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) mView.findViewById(R.id.tvPlaceholder);
        progressWheel = (ProgressWheel) mView.findViewById(R.id.progress_wheel);
        noInternetLayout = (LinearLayout) mView.findViewById(R.id.llNoInternet);
        TextView tvTryAgain = (TextView) mView.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(v -> loadDifficultQuestions());

        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDifficultQuestions();
            }
        });

        RecyclerView rvDifficultQuestions = (RecyclerView) mView.findViewById(R.id.rvDifficultQuestions);
        // Must exist before the load started below, because its callbacks clear and fill this
        // list.
        feeds = new ArrayList<>();
        feedAdapter = new FeedAdapter2(getActivity(),
                feeds,
                "difficultUnanswered");
        rvDifficultQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDifficultQuestions.setAdapter(feedAdapter);

        loadDifficultQuestions();
        if (getActivity() != null) {
            // Registered only while attached to an activity; the action string matches what the
            // receiver above handles.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered when the view is torn down, because the receiver touches the adapter that
        // was built with this view.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Starts the chain of requests. A successful response replaces the list and then triggers the
     * recent-questions request, while a failure ends the chain.
     */
    private void loadDifficultQuestions() {
        bannerAdded = false;

        // The placeholder covers the list with a fresh quote and spinner; success hides it only
        // when items arrive.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(getActivity()));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getDifficultQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Feed> feeds1) {
                        // Both indicators stop before any result check, so they end on empty
                        // results too.
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);
                        if (feeds1.size() != 0) {
                            // Only type 0 items change: a null or empty P answer gives 18, any
                            // other text gives 20, and other types pass through unchanged.
                            for (Feed feed : feeds1) {
                                if (feed.getType() == 0) {
                                    if (TextUtils.isEmpty(feed.getPAnswer())) {
                                        feed.setType(18);
                                    } else {
                                        feed.setType(20);
                                    }
                                }
                            }

                            if (!adDisabled) {
                                String bannerData = preferences.getString("banner_data", "");
                                if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                                    Feed feed = new Feed();
                                    feed.setType(1006);
                                    // With 8 items the banner goes to index 4 and becomes the
                                    // fifth row; with 5 or fewer, for example 3, it is appended as
                                    // the fourth and last row.
                                    if (feeds1.size() > 5) {
                                        feeds1.add(4, feed);
                                    } else {
                                        feeds1.add(feed);
                                    }
                                    bannerAdded = true;
                                }
                            }

                            // Replacing the old contents keeps a refresh or retry from duplicating
                            // items.
                            feeds.clear();
                            feeds.addAll(feeds1);
                            DebugLog.log("feedSize1", String.valueOf(feeds.size()));
                            feedAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.GONE);
                        } else {
                            // An empty result leaves the placeholder up with this text, but the
                            // recent-questions request below still runs and may hide it.
                            feeds.clear();
                            feedAdapter.notifyDataSetChanged();
                            placeholderText.setText(R.string.nothing_here_yet);
                        }

                        // Chained here, so recent questions always come after the difficult ones
                        // and load after both empty and non-empty results.
                        loadRecentQuestions();
                    }

                    @Override
                    public void failure(APIError error) {
                        // An error takes over the screen only when nothing is listed; with items
                        // already shown, the placeholder is hidden so the old list stays visible.
                        if (feeds == null || feeds.size() == 0) {
                            if (error.isNoInternet()) {
                                noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            placeholderLayout.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Runs only from the first request's success. It shows the placeholder again, then appends to
     * feeds without clearing and with no banner step, so its items follow whatever the first load
     * left.
     */
    private void loadRecentQuestions() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(getActivity()));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getRecentQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Feed> feeds1) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        if (feeds1.size() != 0) {
                            for (Feed feed : feeds1) {
                                if (feed.getType() == 0) {
                                    if (TextUtils.isEmpty(feed.getPAnswer())) {
                                        feed.setType(18);
                                    } else {
                                        feed.setType(20);
                                    }
                                }
                            }

                            // Appends after the first load's items; if the first response was
                            // empty, these become the only items.
                            feeds.addAll(feeds1);
                            DebugLog.log("feedSize2", String.valueOf(feeds.size()));
                            feedAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.GONE);
                        } else if (feeds.size() != 0) {
                            placeholderLayout.setVisibility(View.GONE);
                        } else {
                            placeholderText.setText(R.string.nothing_here_yet);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // A non-empty list here means the first load gave items, and those stay
                        // visible.
                        if (feeds == null || feeds.size() == 0) {
                            if (error.isNoInternet()) {
                                noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            placeholderLayout.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }
}
