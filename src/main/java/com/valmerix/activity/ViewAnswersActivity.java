/*
 * Shows a pull-to-refresh list of recently answered questions fetched for the signed-in user.
 * onCreate wires the views and an adapter bound to the feeds list, then calls loadRecentAnswers,
 * which swipe-to-refresh and the try-again button also call. Each load shows the placeholder with
 * a quote and a spinner, then sends the session token to getRecentAnsweredQuestions. On success
 * the list contents are replaced in place, so the adapter, which holds the same list, only needs
 * notifyDataSetChanged. On failure an already filled list is kept, and the error is shown only
 * when there is nothing to display.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

public class ViewAnswersActivity extends AppCompatActivity {

    private UserSession session;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FeedAdapter2 adapter;
    /**
     * Shared with the adapter and changed in place, never reassigned after onCreate, so the
     * adapter always sees its current contents.
     */
    private ArrayList<Feed> feeds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_view_answers);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.recent_answers);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this::onBackClicked);

        session = new UserSession(this);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);

        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecentAnswers();
            }
        });

        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentAnswers();
            }
        });

        RecyclerView rvRecentAnswers = findViewById(R.id.rvRecentAnswers);
        feeds = new ArrayList<>();
        adapter = new FeedAdapter2(this, feeds, "recentAnswered");
        rvRecentAnswers.setLayoutManager(new LinearLayoutManager(this));
        rvRecentAnswers.setAdapter(adapter);

        loadRecentAnswers();
    }

    private void loadRecentAnswers(){
        // The placeholder covers the list on every load until a response with items, or a failure
        // while items exist, hides it again.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecentAnsweredQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(this, "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // With data left from an earlier load, the error is swallowed and the old list
                // stays visible; only an empty list shows the no-internet layout or puts the error
                // message in the placeholder.
                if(feeds!=null && feeds.size()!=0){
                    placeholderLayout.setVisibility(View.GONE);
                }else {
                    if (error.isNoInternet()){
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
                // Both callbacks stop the refresh indicator and the spinner, so a swipe or retry
                // never leaves them running.
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void success(ArrayList<Feed> feedResponse) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if(feedResponse.size()!=0){
                    for(Feed feed: feedResponse){
                        // Items that arrive with type 0 get a type chosen by their answer text: an
                        // empty or null getPAnswer becomes 18, anything else becomes 20, so a type
                        // 0 feed with answer "x" becomes 20. Other types pass through unchanged.
                        if( feed.getType()==0){
                            if (TextUtils.isEmpty(feed.getPAnswer())){
                                feed.setType(18);
                            }else {
                                feed.setType(20);
                            }
                        }
                    }
                    // Clearing and then adding keeps the same list instance the adapter holds.
                    feeds.clear();
                    feeds.addAll(feedResponse);
                    adapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.GONE);
                }else {
                    // An empty response leaves the placeholder over the list showing this text,
                    // and any items from an earlier load stay in feeds.
                    placeholderText.setText(R.string.nothing_here_yet);
                }
            }
        });

    }

    private void onBackClicked(View v){finish();}
}
