/*
 * Shows a user's profile timeline as a paged list, with three tabs that can be switched on and off
 * to narrow it to asked, answered or upvoted entries. onCreateView builds the views and the
 * adapter, shows any cached pages when the profile is the signed-in user's own, and then calls
 * loadTimeline. loadTimeline requests page pageOffset and merges the response into allFeeds.
 * applyTabFilter then tags each entry by its type and rebuilds displayedFeeds, the list the
 * adapter draws, from allFeeds for the active tab. Reaching the end of the list loads the next
 * page, while swipe-to-refresh, the retry link and a question_deleted broadcast set isLoading
 * first so loading restarts from the first page.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.databinding.FragmentQuestionBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ActivityFeedContract.TimelineQuestionContract;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.TimelineViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Receives a Bundle through newInstance; onCreateView reads "userId" and "joining_date" from it,
 * and either key falls back to an empty string when absent.
 */
public class UserProfileTimelineFragment extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noInternetLayout;
    public RecyclerView feedRecyclerView;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    /**
     * allFeeds holds every loaded entry, unfiltered and in server order. displayedFeeds is the
     * same list object the adapter was built with, so every change to it must be followed by a
     * notify call. It is either a full copy of allFeeds or a tab subset of it, and it may end with
     * a null placeholder while a further page loads.
     */
    private ArrayList<Feed> allFeeds, displayedFeeds;
    private TimelineAdapter feedAdapter;
    // reloadPending: the list shows cached data that the next non-empty server page replaces
    private boolean isLoading = false, reloadPending = false;
    /**
     * pageOffset is the page index sent to the server and starts at 0. pageNumber starts at 1 and
     * serves as the row key when a page is saved. Both rise by one on every successful response,
     * and a full reload sets them back to 1 and 0.
     */
    private int pageNumber = 1, pageOffset = 0;
    Context context;

    /**
     * Only one tab flag is ever true at a time: each tab click clears the other two, and clicking
     * the active tab clears all three.
     */
    private boolean questionFilterOn, answerFilterOn, upvotedFilterOn;
    /**
     * Filled only by applyTabFilter with each tag it has assigned at least once; duplicates are
     * skipped.
     */
    private ArrayList<String> filterTags;
    private UserSession sessionManager;

    private String userId, userName, joiningDate;
    private FragmentQuestionBinding binding;

    /**
     * 0 means no tab, 1 asked, 2 answered and 3 upvoted. showEmptyState reads it to pick its
     * message and the screen the action button opens.
     */
    private int selectedTab=0;

    public UserProfileTimelineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        binding = FragmentQuestionBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();

        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            joiningDate = getArguments().getString("joining_date", "");
        }
        allFeeds = new ArrayList<>();
        displayedFeeds = new ArrayList<>();
        filterTags = new ArrayList<>();

        noInternetLayout = rootView.findViewById(R.id.llNoInternet);
        feedRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        TextView retry = rootView.findViewById(R.id.tvTryAgain);
        // Setting isLoading before the call makes loadTimeline clear both lists and restart at
        // page 0 rather than append.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoading = true;
                loadTimeline();
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = true;
                loadTimeline();
            }
        });

        progressWheel = rootView.findViewById(R.id.progress_wheel);
        placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
        placeholderText = rootView.findViewById(R.id.tvPlaceholder);

        binding.askedText.setOnClickListener(this);
        binding.answeredText.setOnClickListener(this);
        binding.upVotedText.setOnClickListener(this);

        sessionManager = new UserSession(getActivity());
        feedRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        // Falls back to "App User" when the session holds no user object.
        userName = sessionManager.getUser() == null ? "App User" : sessionManager.getUser().getName();
        // The adapter receives displayedFeeds itself, not a copy made here, which is why the
        // fragment mutates that list in place and never reassigns it.
        feedAdapter = new TimelineAdapter(getActivity(), displayedFeeds, feedRecyclerView, joiningDate, userId, userName, false, true, false, false);
        feedRecyclerView.setAdapter(feedAdapter);

        // displayedFeeds was created a few lines above, so this branch always runs.
        if (displayedFeeds.size() == 0) {
            final TimelineViewModel viewModel = new TimelineViewModel(getActivity());
            viewModel.getFeeds().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
                @Override
                public void onChanged(ArrayList<Feed> feeds) {
                    // Cached pages are shown only when the viewed profile is the signed-in user's
                    // own, matching the condition under which saveFeedsToDatabase writes them.
                    // reloadPending marks the list as cache so the first non-empty server page
                    // replaces it instead of being appended.
                    if (String.valueOf(sessionManager.getUserId()).equalsIgnoreCase(userId) && feeds != null && feeds.size() != 0) {
                        displayedFeeds.addAll(feeds);
                        allFeeds.addAll(feeds);
                        DebugLog.log("Hello backup data", String.valueOf(displayedFeeds.size()));
                        feedAdapter.notifyDataSetChanged();
                        applyTabFilter();
                        reloadPending = true;
                    }
                    // Runs whether or not the cache had data, so a visitor's profile and an empty
                    // cache both go straight to the server.
                    loadTimeline();
                    // Removing the observer after its first call means the cache is applied once
                    // per view, and later emissions cannot append duplicates.
                    viewModel.feedsLiveData.removeObserver(this);
                }
            });
        }

        if (getActivity() != null) {
            // Registered here and unregistered in onDestroyView; both use the activity's
            // LocalBroadcastManager, so the pairing holds only while the same activity is
            // attached.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        }
        return rootView;
    }

    public static UserProfileTimelineFragment newInstance(Bundle bundle) {
        UserProfileTimelineFragment fragment = new UserProfileTimelineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With show true, the default message and a "view all questions" button apply to tab 0, and
     * tabs 1 to 3 overwrite the text. The button's click reads selectedTab at click time, not at
     * the time the listener is set. With show false, both no-data containers are hidden.
     */
    private void showEmptyState(final boolean show) {
        if (show) {
            binding.noDataBinding.getRoot().setVisibility(View.VISIBLE);
            binding.noDataBinding.icon.setImageResource(R.drawable.ic_question);
            binding.noDataLayout.setVisibility(View.VISIBLE);
            // context is the value stored in onAttach.
            if (context != null) {
                binding.noDataBinding.messageText.setText(context.getString(R.string.no_questions_present_under_thistab));
            }
            binding.noDataBinding.actionButton.setVisibility(View.VISIBLE);
            binding.noDataBinding.actionButton.setText(context.getString(R.string.view_all_questions));

            switch (selectedTab){
                case 0:
                    break;
                case 1:
                    binding.noDataBinding.actionButton.setText(context.getString(R.string.ask_a_doubt));
                    binding.noDataBinding.messageText.setText(context.getString(R.string.no_questions_present_under_thistab));
                    break;
                case 2:
                    binding.noDataBinding.actionButton.setText(context.getString(R.string.answer_a_question));
                    binding.noDataBinding.messageText.setText(context.getString(R.string.you_havnt_answered_any_q));
                    break;
                case 3:
                    binding.noDataBinding.actionButton.setText(context.getString(R.string.view_top_answers));
                    binding.noDataBinding.messageText.setText(context.getString(R.string.you_havnt_upvoted_any_q));
                    break;
            }

            binding.noDataBinding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (selectedTab){
                        case 0:
                            getActivity().startActivity(new Intent(getActivity(), ForumActivity1.class).putExtra("screenName", "feed"));
                            break;
                        case 1:
                            getActivity().startActivity(new Intent(getActivity(), ForumActivity1.class).putExtra("screenName", "feed"));
                            break;
                        case 2:
                            getActivity().startActivity(new Intent(getActivity(), AnswerQuestionActivity.class));
                            break;
                        case 3:
                            getActivity().startActivity(new Intent(getActivity(), AnswerQuestionActivity.class).putExtra("showrecent", true));
                            break;
                    }
                }
            });
        } else {
            binding.noDataLayout.setVisibility(View.GONE);
            binding.noDataBinding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the cached display name, then loads without setting isLoading, so both lists are
     * kept and the request uses the current pageOffset.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = sessionManager.getUser() == null ? "App User" : sessionManager.getUser().getName();
            loadTimeline();
        }
    };

    /**
     * A deletion triggers a full reload from the first page, because the removed question may sit
     * anywhere in allFeeds.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLoading = true;
            loadTimeline();
        }
    };


    /**
     * Each tab works as a toggle. Clicking an inactive tab selects it, deselects the other two and
     * shows only matching entries from allFeeds. Clicking the active tab returns to tab 0 and
     * shows all of allFeeds. In both cases an empty result brings up showEmptyState(true).
     */
    @Override
    public void onClick(View view) {
        if (!isAdded() || getActivity() == null) return;
        feedAdapter.resetLoadingFlag();
        switch (view.getId()) {
            case R.id.tvAsked:
                if (!questionFilterOn) {
                    selectedTab =1;
                    questionFilterOn = true;
                    answerFilterOn = false;
                    upvotedFilterOn = false;

                    binding.askedText.setSelected(true);

                    binding.answeredText.setSelected(false);

                    binding.upVotedText.setSelected(false);

                    displayedFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    // filterFeedsByTag reads tags that applyTabFilter assigned, so entries it has
                    // not yet tagged never match any tab.
                    displayedFeeds.addAll(filterFeedsByTag("question"));
                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        binding.noDataLayout.setVisibility(View.VISIBLE);
                        showEmptyState(true);
                    } else {
                       binding.noDataLayout.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                    // Scrolls to the top because the filtered list is usually shorter and the old
                    // scroll position would point past its end.
                    feedRecyclerView.getLayoutManager().scrollToPosition(0);

                } else {
                    selectedTab =0;
                    questionFilterOn = false;
                    answerFilterOn = false;
                    upvotedFilterOn = false;

                    binding.askedText.setSelected(false);
                    binding.answeredText.setSelected(false);
                    binding.upVotedText.setSelected(false);

                    displayedFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    displayedFeeds.addAll(allFeeds);

                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        binding.noDataLayout.setVisibility(View.VISIBLE);
                        showEmptyState(true);
                    } else {
                        binding.noDataLayout.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.tvAnswered:
                if (!answerFilterOn) {
                    selectedTab=2;
                    answerFilterOn = true;
                    questionFilterOn = false;
                    upvotedFilterOn = false;
                    binding.askedText.setSelected(false);
                    binding.answeredText.setSelected(true);
                    binding.upVotedText.setSelected(false);

                    displayedFeeds.clear();
                    displayedFeeds.addAll(filterFeedsByTag("answer"));
                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    feedAdapter.notifyDataSetChanged();
                    feedRecyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    selectedTab=0;
                    answerFilterOn = false;
                    questionFilterOn = false;
                    upvotedFilterOn = false;
                    binding.askedText.setSelected(false);
                    binding.answeredText.setSelected(false);
                    binding.upVotedText.setSelected(false);


                    displayedFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    displayedFeeds.addAll(allFeeds);
                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.tvUpVoted:
                if (!upvotedFilterOn) {
                    upvotedFilterOn = true;
                    answerFilterOn = false;
                    questionFilterOn = false;
                    selectedTab =3;
                    binding.askedText.setSelected(false);
                    binding.answeredText.setSelected(false);
                    binding.upVotedText.setSelected(true);
                    displayedFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    displayedFeeds.addAll(filterFeedsByTag("upvoted"));
                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    feedAdapter.notifyDataSetChanged();
                    feedRecyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    upvotedFilterOn = false;
                    selectedTab =0;
                    answerFilterOn = false;
                    questionFilterOn = false;
                    binding.askedText.setSelected(false);
                    binding.answeredText.setSelected(false);
                    binding.upVotedText.setSelected(false);
                    displayedFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    displayedFeeds.addAll(allFeeds);

                    if (displayedFeeds == null || displayedFeeds.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Serves both full reloads and next-page loads, and isLoading selects which. A reload clears
     * both lists and requests page 0. A next-page load keeps the lists and requests pageOffset,
     * showing the quote placeholder and spinner only when nothing is on screen yet. The response
     * handlers either fill the empty list or append to allFeeds, then re-run applyTabFilter.
     */
    private void loadTimeline() {
        showEmptyState(false);
        if (isLoading) {
            pageNumber = 1;
            displayedFeeds.clear();
            if (feedAdapter != null)
                feedAdapter.notifyDataSetChanged();
            allFeeds.clear();
            pageOffset = 0;
        } else if (displayedFeeds.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
        // The page parameter is pageOffset, not pageNumber, so the first request sends page 0.
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("userid", userId)
                .add("page", pageOffset)
                .add("type", 1).build();

        DebugLog.log("userId>",userId);



        RestClient.getNewApiInterface().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(),"UserProfile_TimeLine_New",params.toString()) {
            @Override
            public void success(HomeFeedResponse homeFeedResponse) {
                // Both counters move forward on every success, including a response with an empty
                // page.
                pageNumber++;
                pageOffset++;
                // The cache shown by onCreateView is dropped only when the server returns entries.
                // An empty first page leaves the cached list on screen, and reloadPending stays
                // set for the next response.
                if (displayedFeeds.size() != 0 && reloadPending) {
                    if (homeFeedResponse.getFeedList().size() != 0) {
                        displayedFeeds.clear();
                        allFeeds.clear();
                        feedAdapter.notifyDataSetChanged();
                        reloadPending = false;
                    }
                }
                // An empty list here means a first load, a reload or a replaced cache, so the page
                // becomes the whole list and the load-more listener is attached. An empty result
                // shows the empty state instead, and no listener is attached.
                if (displayedFeeds.size() == 0) {
                    displayedFeeds.addAll(homeFeedResponse.getFeedList());
                    allFeeds.addAll(homeFeedResponse.getFeedList());

                    if (displayedFeeds.size() == 0) {
                        showEmptyState(true);
                        placeholderLayout.setVisibility(View.GONE);
                    } else if (displayedFeeds.size() != 0) {
                        showEmptyState(false);
                        placeholderLayout.setVisibility(View.GONE);
                        feedAdapter.notifyDataSetChanged();
                        setLoadMoreListener();
                    }
                } else {
                    showEmptyState(false);
                    // Removes the null placeholder that onLoadMore appended before asking for this
                    // page.
                    if (displayedFeeds.get(displayedFeeds.size() - 1) == null) {
                        displayedFeeds.remove(displayedFeeds.size() - 1);
                        feedAdapter.notifyItemRemoved(displayedFeeds.size());
                        feedAdapter.notifyItemRangeChanged(displayedFeeds.size() - 1, displayedFeeds.size());
                    }
                    // New entries go only into allFeeds here; applyTabFilter below copies them
                    // into displayedFeeds. For example, with 20 entries already held and 10
                    // returned, sizeBefore is 20 and sizeAfter is 30, so i runs from 21 to 30 and
                    // position from 0 to 9.
                    if (homeFeedResponse.getFeedList().size() != 0) {
                        int sizeBefore = allFeeds.size();
                        int sizeAfter = sizeBefore + homeFeedResponse.getFeedList().size();
                        int position = 0;
                        for (int i = sizeBefore + 1; i <= sizeAfter; i++) {
                            allFeeds.add(homeFeedResponse.getFeedList().get(position));
                            feedAdapter.notifyItemInserted(displayedFeeds.size() - 1);
                            position++;
                        }
                        feedAdapter.resetLoadingFlag();
                    }
                }
                // The row key is pageNumber after the increment above, so the response to
                // pageOffset 0 is stored under row 2.
                saveFeedsToDatabase(homeFeedResponse.getFeedList(), pageNumber);
                // Tags any new entries and rebuilds displayedFeeds for the active tab, which is
                // the step that puts appended entries on screen.
                applyTabFilter();
                // Clearing isLoading here means later load-more calls append rather than restart.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // Responses that arrive after the fragment is detached are ignored, because they
                // would touch views that may be gone.
                if (isAdded()) {
                    // With nothing on screen, a connection failure shows the no-internet layout
                    // with its retry link; any other error puts the server message into the
                    // placeholder text.
                    if (displayedFeeds.size() == 0) {
                        if (error.isNoInternet())
                            noInternetLayout.setVisibility(View.VISIBLE);
                        else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    } else placeholderLayout.setVisibility(View.GONE);
                    if (displayedFeeds.size() > 0) {
                        // Drops the load-more placeholder and re-attaches the listener so that
                        // scrolling can try the same page again; pageOffset did not advance on
                        // failure.
                        if (displayedFeeds.get(displayedFeeds.size() - 1) == null) {
                            displayedFeeds.remove(displayedFeeds.size() - 1);
                            feedAdapter.notifyItemRemoved(displayedFeeds.size());
                            feedAdapter.notifyItemRangeChanged(displayedFeeds.size() - 1, displayedFeeds.size());
                            feedAdapter.resetLoadingFlag();
                            setLoadMoreListener();
                        }
                    }
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns a new list of the allFeeds entries whose filter equals filterTag, ignoring case.
     * Entries with an empty or null filter are skipped, and allFeeds itself is not changed.
     */
    private ArrayList<Feed> filterFeedsByTag(String filterTag) {
        final ArrayList<Feed> tempList = new ArrayList<>();
        for (Feed feed : allFeeds) {
            if (!TextUtils.isEmpty(feed.getFilter())) {
                if (feed.getFilter().equalsIgnoreCase(filterTag)) {
                    tempList.add(feed);
                }
            }
        }
        return tempList;
    }

    /**
     * Stores one page as JSON in a content-provider row keyed by the page number. It writes
     * nothing for other users' profiles or when the fragment is detached. An existing row is
     * updated and a missing one is inserted, so saving the same key again overwrites it.
     */
    private void saveFeedsToDatabase(ArrayList<Feed> feeds, int pageNumber) {
        if (!isAdded() || getActivity() == null) return;
        if (!String.valueOf(sessionManager.getUserId()).equalsIgnoreCase(userId)) return;
        String feedsJson = new Gson().toJson(feeds);
        ContentValues cv = new ContentValues();
        cv.put("_id", String.valueOf(pageNumber));
        cv.put("question_data", feedsJson);

        final Uri insertedUri = Uri.withAppendedPath(TimelineQuestionContract.CONTENT_URI, String.valueOf(pageNumber));
        String[] projection = {"_id"};
        // The query on the row URI only checks whether that page is already stored; only the count
        // is read.
        Cursor cursor = getActivity().
                getContentResolver().
                query(insertedUri, projection, null, null, null);

        // A null cursor is treated like an empty one, so the row is inserted.
        if (cursor == null || cursor.getCount() < 1) {
            getActivity().getContentResolver().insert(TimelineQuestionContract.CONTENT_URI, cv);
            if (cursor != null) {
                cursor.close();
            }
        } else {
            Uri uri = Uri.withAppendedPath(TimelineQuestionContract.CONTENT_URI, String.valueOf(pageNumber));
            int deletedRows = getActivity().getContentResolver().update(uri, cv, null, null);
            System.out.print(deletedRows);
            cursor.close();
        }
    }

    /**
     * Does nothing when displayedFeeds is empty, so untagged entries stay untagged until something
     * is on screen. It then tags each untagged entry by its type: 18 gives "question", 20 "answer"
     * and 22 "upvoted". Entries of other types, type 0, or with a filter already set are left as
     * they are. Finally it rebuilds displayedFeeds for the active tab, or copies all of allFeeds
     * when no tab is active.
     */
    private void applyTabFilter() {
        if (displayedFeeds.size() == 0) return;
        for (Feed feed : allFeeds) {
            // A tag once set is never changed, so an entry keeps its first tag across later calls.
            if (feed.getType() != 0) {
                if (TextUtils.isEmpty(feed.getFilter())) {
                    if (feed.getType() == 18) { //question
                        feed.setFilter("question");
                        if (!filterTags.contains("question")) filterTags.add("question");
                    } else if (feed.getType() == 20) { //answer
                        feed.setFilter("answer");
                        if (!filterTags.contains("answer")) filterTags.add("answer");
                    } else if (feed.getType() == 22) { //upvote
                        feed.setFilter("upvoted");
                        if (!filterTags.contains("upvoted")) filterTags.add("upvoted");
                    }
                }
            }
        }
        // Clearing and notifying before the refill keeps the adapter from drawing stale positions
        // while the list shrinks.
        if (questionFilterOn) {
            displayedFeeds.clear();
            feedAdapter.notifyDataSetChanged();
            displayedFeeds.addAll(filterFeedsByTag("question"));
            feedAdapter.notifyDataSetChanged();
        } else if (answerFilterOn) {
            displayedFeeds.clear();
            feedAdapter.notifyDataSetChanged();
            displayedFeeds.addAll(filterFeedsByTag("answer"));
            feedAdapter.notifyDataSetChanged();
        } else if (upvotedFilterOn) {
            displayedFeeds.clear();
            feedAdapter.notifyDataSetChanged();
            displayedFeeds.addAll(filterFeedsByTag("upvoted"));
            feedAdapter.notifyDataSetChanged();
        } else if (displayedFeeds.size() < allFeeds.size()) {
            displayedFeeds.clear();
            feedAdapter.notifyDataSetChanged();
            displayedFeeds.addAll(allFeeds);
            feedAdapter.notifyDataSetChanged();
        } else {
            displayedFeeds.clear();
            feedAdapter.notifyDataSetChanged();
            displayedFeeds.addAll(allFeeds);
            feedAdapter.notifyDataSetChanged();
        }
        // A tab with no matching entries shows the tab-specific empty state, while the full list
        // of entries remains in allFeeds.
        if (displayedFeeds.size() == 0) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
    }

    /**
     * Installed only after a page has filled the list, and again after a failed load-more. Each
     * call replaces the adapter's previous callback.
     */
    private void setLoadMoreListener() {
        feedAdapter.setLoadMoreListener(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                try {
                    // a null entry stands for the item shown while the next page loads
                    if (displayedFeeds != null) {
                        // A null entry already at the end means a page request is under way, so no
                        // second placeholder is added. When the list is empty, get(-1) throws, and
                        // the catch swallows it, so no request is made.
                        if (displayedFeeds.get(displayedFeeds.size() - 1) != null) {
                            displayedFeeds.add(null);
                            feedAdapter.notifyItemInserted(displayedFeeds.size() - 1);
                        }
                    }
                    // isLoading is false on this path, so loadTimeline appends the page at
                    // pageOffset instead of reloading.
                    loadTimeline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters both receivers before the view goes away, so broadcasts after that point cannot
     * call loadTimeline on views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
        }
        super.onDestroyView();
    }
}
