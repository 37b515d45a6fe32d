/*
 * Shows a paged feed of top answers in a RecyclerView. The list is filled first from cached items
 * delivered by TopAnswersViewModel, then page by page from the server through fetchTopAnswers.
 * FeedAdapter2 reads the shared feeds list directly, so every change to feeds must be followed by
 * a notify call. The scroll listener, swipe refresh and retry button all drive paging through
 * pageNumber and isLoadingMore. The fragment also acts as the adapter's group and class listener:
 * it opens a create-class dialog, calls the create endpoint, and refetches page 0 when a class
 * screen returns RESULT_OK for request code 55.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.ClassListAdapter;
import com.valmerix.adapter.FeedAdapter2;
import com.valmerix.databinding.DialogCreateClassBinding;
import com.valmerix.databinding.DialogMessageBinding;
import com.valmerix.databinding.FragmentTopAnswersBinding;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.TopAnswersViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

public class TopAnswersFragment extends Fragment implements View.OnClickListener, FeedAdapter2.GroupActionListener, ClassListAdapter.ClassClickListener {

    /**
     * Copied from response.isLoadMore on each successful page. It gates scroll-triggered loading
     * and decides when the type 1008 item is appended.
     */
    private boolean hasMore = false;
    private TopAnswersViewModel viewModel;
    private FragmentTopAnswersBinding binding;
    Context hostContext;
    public RecyclerView recyclerView;
    private UserSession userSession;
    private ArrayList<Feed> feeds;
    private ArrayList<Feed> allFeeds;
    private FeedAdapter2 feedAdapter;
    private int pageNumber = 0;//page to request next
    LinearLayoutManager layoutManager;//Layout Manager
    private boolean hasAdDisabled;
    private boolean hasBannerAdded;
    private FirebaseAnalytics analytics;
    private boolean hasRefreshedAdapter;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private boolean hasTopHeaderAdded = false;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set when cached items arrive, so that onResume still fetches even though feeds is not empty.
     * Cleared once page 0 has arrived.
     */
    private boolean shouldReload = false;
    private boolean hasMidHeaderAdded = false;
    private boolean hasCourseHeaderAdded = false;
    private boolean hasEndAdded = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only while scrolling down (dy > 0), so after an upward scroll these values are left
     * over from the last downward one.
     */
    private int visibleItemCount, firstVisibleItemPosition, totalItemCount;//Scroller variables
    /**
     * On a "content_purchased" local broadcast, removes every item of type 1006 or 59 from feeds.
     * Removal goes through the iterator, because removing inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    private final BroadcastReceiver feedUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // feeds is null until onCreateView has run, and an empty list has nothing to remove.
            if (feeds == null || feeds.size() == 0)
                return;

            Iterator<Feed> it = feeds.iterator();
            while (it.hasNext()) {
                Feed feed = it.next();
                if (feed.getType() == 1006 || feed.getType()==59)
                    it.remove();
            }

            feedAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Prevents overlapping page requests. The scroll listener sets it before fetching, and onNext,
     * onError and onDestroyView clear it.
     */
    boolean isLoadingMore = false;
    /**
     * Holds every request subscription so onDestroyView can dispose them before the binding is
     * gone.
     */
    private final CompositeDisposable feedDisposables = new CompositeDisposable();


    public static TopAnswersFragment newInstance(Bundle b) {

        TopAnswersFragment fragment = new TopAnswersFragment();
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Serialises the given list with Gson into the provider row whose _id is "1". It inserts when
     * the query finds no row and updates otherwise, so there is only ever one row. Because it is
     * called with just the newest page, that row holds whichever page was saved last.
     */
    private void saveFeedCache(ArrayList<Feed> feeds) {
        if (!isAdded() || getActivity() == null) return;
        final String jsonResponse = new Gson().toJson(feeds);
        ContentValues values = new ContentValues();
        values.put("_id", String.valueOf(1));
        values.put("feed_data", jsonResponse);

        Uri CONTENT_URI = ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI;
        Uri uri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(1));
        String[] projection = {"feed_data"};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

        // The cursor is closed on both branches before the write. A null cursor is treated the
        // same as an empty one.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
            getActivity().getContentResolver().insert(CONTENT_URI, values);
        } else {
            cursor.close();
            getActivity().getContentResolver().update(uri, values, null, null);
        }
    }

    /**
     * The dialog is not cancelable, so only the tvAccept button closes it.
     */
    private void showMessageDialog(String msg) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        DialogMessageBinding dialogBinding = DialogMessageBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvTitle.setText(R.string.snap);
        dialogBinding.tvHeader.setText(msg);
        dialogBinding.tvAccept.setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onCreateGroup() {
        showCreateClassDialog();
    }

    /**
     * The placeholder is shown only when the list is empty, so a load-more request does not cover
     * items already on screen. The marker flags are reset on every call. The three header flags
     * are read only inside the page 0 branch, while hasEndAdded guards just the current call.
     */
    public void fetchTopAnswers() {
        if (feeds == null || feeds.size() == 0) {
            binding.placeholder.container.setVisibility(View.VISIBLE);
            binding.placeholder.messageText.setText(R.string.loading);
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
        }
        hasTopHeaderAdded = false;
        hasMidHeaderAdded = false;
        hasCourseHeaderAdded = false;
        hasEndAdded = false;
        hasBannerAdded = false;
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("pageNumber", pageNumber)
                .build();

        // The request runs on the computation scheduler and results come back on the main thread,
        // because onNext and onError touch views.
        RestClient.getNewApiInterfaceWithRxJava().getTopAnswersWithPagination( commonParams.getMap() )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())  // schedulers
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())  // listen result
                .subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        feedDisposables.add(disposable);
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.loadMoreProgress.setVisibility(View.GONE);
                        ArrayList<Feed> feed = new ArrayList<>();
                        // A null response leaves the page empty and keeps the previous hasMore
                        // value.
                        if (response != null) {
                            hasMore = response.isLoadMore;
                            feed = response.list;
                        }
                        // Each item of type 0 is retyped: 18 when getPAnswer() is empty, 20
                        // otherwise.
                        for (Feed f : feed) {
                            if (f.getType() == 0) {
                                if (TextUtils.isEmpty(f.getPAnswer())) {
                                    f.setType(18);
                                } else {
                                    f.setType(20);
                                }
                            }
                        }
                        // The footer is hidden only when both this page and the current list are
                        // empty. On page 0 feeds has not been cleared yet at this point, so cached
                        // items still count.
                        feedAdapter.setFooterHidden(!(feed.size() != 0 || feeds.size() != 0));
                        // Page 0 replaces the whole list, cached items included, and splices in
                        // marker items. Example with 10 items: 1002 goes at index 0, 1007 at index
                        // 1, and 1001 at index 5, giving [1002, 1007, i1, i2, i3, 1001, i4…i10].
                        // An empty page becomes [1002, 1007, 1001], because each insert falls back
                        // to appending when the list is too short.
                        if (pageNumber == 0) {
                            shouldReload = false;
                            feeds.clear();
                            if (!hasMidHeaderAdded) {
                                final Feed feedItem1 = new Feed();
                                feedItem1.setType(1002);
                                feed.add(0, feedItem1);
                                hasMidHeaderAdded = true;
                            }
                            if (!hasBannerAdded) {
                                final Feed bannerAd = new Feed();
                                bannerAd.setType(1007);
                                if (feed.size() > 1)
                                    feed.add(1, bannerAd);
                                else
                                    feed.add(bannerAd);
                                hasBannerAdded = true;
                            }
                            if (!hasTopHeaderAdded) {
                                final Feed feedItem = new Feed();
                                feedItem.setType(1001);
                                if (feed.size() > 5)
                                    feed.add(5, feedItem);
                                else
                                    feed.add(feedItem);
                                hasTopHeaderAdded = true;
                            }
                        }

                        // When the server reports no more pages, a type 1008 item is appended
                        // after the page's items.
                        if (!hasMore && !hasEndAdded) {
                            final Feed endOfFeedItem = new Feed();
                            endOfFeedItem.setType(1008);
                            feed.add(endOfFeedItem);
                            hasEndAdded = true;
                        }
                        feeds.addAll(feed);
                        feedAdapter.notifyDataSetChanged();
                        // Saves only this page, including any marker items added above, not the
                        // whole feeds list.
                        saveFeedCache(feed);
                        binding.placeholder.container.setVisibility(View.GONE);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                        // Advances only on success, so after an error a retry asks for the same
                        // page again.
                        pageNumber += 1;//increasing the page number to fetch the next results
                        isLoadingMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadingMore = false;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.loadMoreProgress.setVisibility(View.GONE);
                        binding.placeholder.loadingAnimation.cancelAnimation();
                        binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                        // With items already shown, the placeholder is just hidden. With an empty
                        // list, the error view appears when the network is up; otherwise the
                        // no-internet text is shown and the error view hidden.
                        if (feeds != null && feeds.size() != 0) {
                            binding.placeholder.container.setVisibility(View.GONE);
                        } else if (AppUtils2.isNetworkConnected(hostContext)) {
                            binding.placeholder.errorView.setVisibility(View.VISIBLE);
                        } else {
                            binding.placeholder.messageText.setText(hostContext.getString(R.string.cb_no_internet_error));
                            binding.placeholder.errorView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        binding.loadMoreProgress.setVisibility(View.GONE);
                        DebugLog.log("#study", " complete  ");
                    }

                });
    }

    /**
     * Sends the trimmed name to the create endpoint. A status of 400 shows the server message in a
     * dialog. Any other status opens InviteLinkActivity with request code 55, whose RESULT_OK
     * triggers a refetch. Failures are ignored.
     */
    public void createClass(String className) {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("className", className)
                .build();

        RestClient.getNewApiInterface().createClassGroup(commonParams.getMap()).enqueue(new ResponseResolver<CreateClassResponse>(getActivity(), "Class_CreateClass", commonParams.toString()) {
            @Override
            public void success(CreateClassResponse createClassResponse) {
                // The response can arrive after the fragment has been detached, and starting an
                // activity then would fail.
                if (isAdded()) {
                    if (createClassResponse.getStatus() == 400) {
                        showMessageDialog(createClassResponse.getMessage());
                    } else {
                        Intent intent = new Intent(getActivity(), InviteLinkActivity.class);
                        intent.putExtra("classId", createClassResponse.getClassId());
                        intent.putExtra("classInviteLink", createClassResponse.getInviteLink());
                        intent.putExtra("className", className);
                        startActivityForResult(intent, 55);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    void setupScrollListener() {

        // Loads the next page only when the list cannot scroll further down and scrolling has come
        // to rest. This avoids firing repeatedly during a fling.
        binding.rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //Load More Items
                    if (feeds.size() > 1 && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                        DebugLog.log("#feedScroll ", "Last Item Reacheed !"+isLoadingMore);

                        // Does nothing while a request is in flight or once the server has said
                        // there are no more pages.
                        if (!isLoadingMore && hasMore) {
                            binding.loadMoreProgress.setVisibility(View.VISIBLE);
                            isLoadingMore = true;
                            fetchTopAnswers();//Loading and Updating Content regarding to Page Number
                        }

                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0)//scrolling down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Returns early with no activity, since the dialog needs one. An empty or blank name shows a
     * toast and keeps the dialog open.
     */
    public void showCreateClassDialog() {
        if (getActivity() == null)
            return;
        analytics.logEvent("Discuss_Groups_create_icon", null);
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        DialogCreateClassBinding dialogCreateClassBinding = DialogCreateClassBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogCreateClassBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCreateClassBinding.createButton.setOnClickListener(v -> {
            analytics.logEvent("gp_create_popup_create", null);
            String enteredClassName = dialogCreateClassBinding.etClassName.getText().toString().trim();
            if (!enteredClassName.isEmpty()) {
                createClass(enteredClassName);
                dialog.dismiss();
                return;
            }
            Toast.makeText(getActivity(), R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
        });
        dialogCreateClassBinding.cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClassClicked(int position, MyAllClasses item) {
        // An item with classId -1 opens the create dialog instead of a group screen.
        if (item.getClassId() == -1) {
            showCreateClassDialog();
            return;
        }
        analytics.logEvent("Discuss_Groups_click", null);
        Intent intent = new Intent(getActivity(), LeaderBoardGroupActivity.class);
        intent.putExtra("classId", item.getClassId());
        intent.putExtra("classInviteLink", item.getInviteURL());
        intent.putExtra("ClassGroupName", item.getName());
        startActivityForResult(intent, 55);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 55 is shared by the invite and group screens. RESULT_OK from either one reloads
        // from page 0.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            pageNumber = 0;
            fetchTopAnswers();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for string lookups and the network check. onResume and onViewCreated cast it to
        // HomeActivity, so the host must be one.
        hostContext = context;
    }

    @Override
    public void onClick(View view) {
        // Reloads the holders at adapter positions 0 and 1 when they are bound. If a holder of
        // another type sits there, the cast throws and the exception is caught and logged. Page 0
        // is then fetched anyway.
        if (view.getId() == R.id.tvTryAgain) {
            binding.swipeRefreshLayout.setRefreshing(true);
            try {
                FeedAdapter2.DiscussHeaderHolder discussHeaderHolder = (FeedAdapter2.DiscussHeaderHolder) recyclerView.findViewHolderForAdapterPosition(0);
                FeedAdapter2.MyClassesHolder myClassesHolder = (FeedAdapter2.MyClassesHolder) recyclerView.findViewHolderForAdapterPosition(1);
                if (discussHeaderHolder!=null) feedAdapter.loadChatGroups(discussHeaderHolder);
                if (myClassesHolder!=null) feedAdapter.loadMyClasses(myClassesHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pageNumber = 0;
            fetchTopAnswers();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh feeds list is created for each view, and the adapter holds that same list
        // reference. This is why the fetch code adds items to feeds instead of replacing the list.
        binding = FragmentTopAnswersBinding.inflate(inflater,container,false);
        feeds = new ArrayList<>();
        allFeeds = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        swipeRefresh = binding.swipeRefreshLayout;

        userSession = new UserSession(getActivity());
        hasAdDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();

        recyclerView = binding.rvFeed;
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvFeed.setLayoutManager(layoutManager);
        feedAdapter = new FeedAdapter2(getActivity(), feeds, "topAnswered", hasMore, this, this);
        binding.rvFeed.setAdapter(feedAdapter);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        // Swipe refresh reuses the retry path by clicking tvTryAgain, which resets to page 0.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.placeholder.tvTryAgain.performClick();
                binding.swipeRefreshLayout.scrollTo(0,0);
            }
        });

        // The background handler created here is passed to the view model in onViewCreated. The
        // thread is created only in onCreateView, while onPause and onDestroyView quit it.
        backgroundThread = new HandlerThread("background-handler");
        backgroundThread.start();
        Looper looper = backgroundThread.getLooper();
        backgroundHandler = new Handler(looper);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(feedUpdateReceiver, new IntentFilter("content_purchased"));
        binding.placeholder.tvTryAgain.setOnClickListener(this);
        binding.swipeRefreshLayout.scrollTo(0,0);


        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests stops their callbacks from touching the binding after the
        // view is gone.
        feedDisposables.clear();
        isLoadingMore = false;
        backgroundThread.quitSafely();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(null);
        }

        if (backgroundHandler != null) {
            backgroundHandler.getLooper().quit();
        }

        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(feedUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        backgroundThread.quitSafely();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(null);
        }

        if (backgroundHandler != null) {
            backgroundHandler.getLooper().quit();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hostContext != null) ((HomeActivity) hostContext).mainLayout.setVisibility(View.VISIBLE);

        DebugLog.log("feedd","resumed");

        // Fetches when the list is empty or when cached items set shouldReload. It requires the
        // view and attachment because onNext writes to the binding.
        if (((feeds != null && feeds.size() == 0) || shouldReload) && getView() != null && isAdded()) {
            if (feeds == null) {
                feeds = new ArrayList<>();
                allFeeds = new ArrayList<>();
            }
            fetchTopAnswers();
        }
        // Runs the notify once per fragment instance, the first time a resume finds items present.
        if (feeds != null && !feeds.isEmpty() && !hasRefreshedAdapter) {
            hasRefreshedAdapter = true;
            if(feedAdapter!=null) feedAdapter.notifyDataSetChanged();
        }
        binding.swipeRefreshLayout.scrollTo(0,0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) hostContext).mainLayout.setVisibility(View.VISIBLE);

        // Scoped to the fragment, so the same view model survives view recreation.
        if(viewModel==null)
            viewModel = new ViewModelProvider(this).get(TopAnswersViewModel.class);

        // Cached items are appended to both feeds and allFeeds, and shouldReload is set so that a
        // later onResume fetches fresh data. The observer removes itself from
        // viewModel.feedsLiveData after its first delivery, even an empty one, so later emissions
        // are ignored.
        viewModel.getFeeds(this.backgroundHandler,this.mainHandler,getContext()).observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> cachedFeeds) {
                if(cachedFeeds!=null && cachedFeeds.size()!=0){
                    feeds.addAll(cachedFeeds);
                    allFeeds.addAll(cachedFeeds);
                    DebugLog.log("purchasedCourse4",String.valueOf(feeds.size()));
                    shouldReload = true;
                }

                viewModel.feedsLiveData.removeObserver(this);
            }
        } );

        setupScrollListener();
    }



}
