/*
 * Runs one search for the query handed over by an attach screen and lists the matches for the
 * class. The type extra picks both the endpoint and the adapter: 1 searches docs and videos, 3
 * looks up similar questions and 2 searches tests; any other value only shows the loading
 * placeholder. performSearch runs on creation and again on every pull-to-refresh. Each run resets
 * the placeholder before the request and builds a fresh adapter on success. The query is the
 * toolbar title and, HTML-escaped, appears in the result count line.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentListAdapter4;
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.adapter.TestAdapter;
import com.valmerix.databinding.ActivityClassAttachSearchBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class ClassAttachSearchActivity extends AppCompatActivity {
    private ActivityClassAttachSearchBinding binding;
    /**
     * These stay null and 0 if the intent has no extras; otherwise each key defaults on its own to
     * an empty string or 0.
     */
    private String query;
    private int classId, type;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityClassAttachSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().getExtras() != null) {
            query = getIntent().getExtras().getString("query", "");
            classId = getIntent().getExtras().getInt("classId", 0);
            type = getIntent().getExtras().getInt("type", 0);
        }

        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        ((View) binding.toolbar.ivBackButton.getParent()).setVisibility(View.GONE);
        // The query is shown as given, without escaping, as the screen title.
        binding.toolbar.titleText.setText(query);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performSearch();
            }
        });
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        performSearch();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showSearchFailure(APIError error) {
        binding.swipeRefresh.setRefreshing(false);
        binding.placeholder.loadingAnimation.cancelAnimation();
        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
        // Lost connectivity shows the no-internet layout; any other failure puts the error
        // message into the placeholder text instead.
        if (error.isNoInternet()) {
            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            binding.placeholder.messageText.setText(error.getMessage());
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }
    }

    private void performSearch() {
        // Every run, first or refresh, shows the placeholder with a new quote and hides the
        // no-internet layout, so an earlier connectivity failure does not stay on screen.
        binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
        binding.placeholder.messageText.setText(AppUtils2.nextQuote(this));
        binding.placeholder.loadingAnimation.playAnimation();
        binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
        binding.placeholder.noInternetLayout.setVisibility(View.GONE);

        // The one query is sent under three keys, query, searchText and SearchString, and this
        // single map is passed to whichever endpoint the type selects.
        CommonParams commonParams = new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", UserSession.getInstance(this).getToken())
            .add("query", query)
            .add("searchText", query)
            .add("SearchString", query)
            .add("CurrentPostId", "")
            .build();

        // Values match the senders: AttachContentActivity passes 1, AttachTestActivity passes 2
        // and AttachQuestionActivity passes 3.
        switch (type) {
            case 1: {
                RestClient.getNewApiInterface().searchContent(commonParams.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Content>>(this, "Search_Content", commonParams.toString()) {
                            @Override
                            public void success(ArrayList<Content> contents) {
                                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                // Results are applied 1000 ms after success, so the loading
                                // animation stays up for at least that long before the list
                                // appears.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.swipeRefresh.setRefreshing(false);
                                        binding.placeholder.loadingAnimation.cancelAnimation();
                                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                                        if (contents.size() != 0) {
                                            int size = contents.size();
                                            // The query is HTML-escaped before being wrapped in
                                            // bold. For example, 5 results for a<b render as
                                            // Showing 5 docs/videos for: followed by a bold a<b,
                                            // shown literally rather than read as markup.
                                            binding.resultCountText.setText(AppUtils2.toSpanned("Showing " + size + " docs/videos for: <b>" + TextUtils.htmlEncode(String.valueOf(query)) + "</b>"));
                                            binding.resultCountText.setVisibility(View.VISIBLE);
                                            // A new adapter is built on each successful search and
                                            // replaces the previous one, taking classId and the
                                            // search label.
                                            ContentListAdapter4 adapter = new ContentListAdapter4(ClassAttachSearchActivity.this, contents, classId, "search");
                                            binding.recyclerView.setAdapter(adapter);
                                            binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                                        } else {
                                            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                                            binding.placeholder.messageText.setText(R.string.no_results_found);
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void failure(APIError error) {
                                showSearchFailure(error);
                            }
                        });
                break;
            }

            case 3: {
                // Unlike the content and test branches, question results are applied at once with
                // no delay.
                RestClient.getNewApiInterface().getSimilarQuestions(commonParams.getMap())
                        .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> forumList) {
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.swipeRefresh.setRefreshing(false);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                        if (forumList.size() != 0) {
                            // Every returned post has its type set to 1 before it reaches the
                            // adapter.
                            for (ForumPost forumPost : forumList) {
                                forumPost.setType(1);
                            }
                            int size = forumList.size();
                            // For example, 12 posts for the query algebra give Showing 12
                            // questions for: with algebra in bold.
                            binding.resultCountText.setText(AppUtils2.toSpanned("Showing " + size + " questions for: <b>" + TextUtils.htmlEncode(String.valueOf(query)) + "</b>"));
                            binding.resultCountText.setVisibility(View.VISIBLE);
                            binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                            // The true flag, classId and the search label are handed to
                            // ForumPostAdapter, whereas TestAdapter below receives false.
                            ForumPostAdapter adapter = new ForumPostAdapter(ClassAttachSearchActivity.this, forumList, classId, true, "search");
                            binding.recyclerView.setAdapter(adapter);
                        }
                        else {
                            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                            // For example, the query algebra produces No results found for this
                            // 'algebra'. followed by the retry hint.
                            binding.placeholder.messageText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        showSearchFailure(error);
                    }
                });
                break;
            }

            case 2: {
                // Tests use the RxJava interface. onNext schedules the display 2000 ms later,
                // while onComplete stops the indicators at once, so the spinner can stop before
                // the list appears.
                RestClient.getNewApiInterfaceWithRxJava().searchTest(commonParams.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ArrayList<Test>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(@NonNull ArrayList<Test> tests) {
                                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                // The longer 2000 ms delay here, against 1000 ms for content,
                                // keeps the loading animation up for two seconds after tests
                                // arrive.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.swipeRefresh.setRefreshing(false);
                                        binding.placeholder.loadingAnimation.cancelAnimation();
                                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                                        // A zero-length list shows the formatted no-results
                                        // message in the placeholder instead of building an
                                        // adapter.
                                        if (tests.size() != 0) {
                                            int size = tests.size();
                                            binding.resultCountText.setText(AppUtils2.toSpanned("Showing " + size + " tests for: <b>" + TextUtils.htmlEncode(String.valueOf(query)) + "</b>"));
                                            binding.resultCountText.setVisibility(View.VISIBLE);
                                            binding.placeholder.placeholderContainer.setVisibility(View.GONE);
                                            TestAdapter adapter = new TestAdapter(ClassAttachSearchActivity.this, tests, classId, false, "search");
                                            binding.recyclerView.setAdapter(adapter);
                                        }
                                        else {
                                            binding.placeholder.placeholderContainer.setVisibility(View.VISIBLE);
                                            binding.placeholder.messageText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                                        }
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Errors show the throwable's message as placeholder text and keep
                                // the no-internet layout hidden; this branch does not test for
                                // lost connectivity the way the content branch does.
                                binding.swipeRefresh.setRefreshing(false);
                                binding.placeholder.messageText.setText(e.getMessage());
                                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                binding.placeholder.loadingAnimation.cancelAnimation();
                                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                                // Runs right after onNext returns, before its delayed Runnable
                                // fires, and only stops the refresh spinner and the loading
                                // animation.
                                binding.swipeRefresh.setRefreshing(false);
                                binding.placeholder.loadingAnimation.cancelAnimation();
                                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }
}
