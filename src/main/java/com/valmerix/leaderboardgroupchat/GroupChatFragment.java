/*
 * Shows a class group chat as a paged list of posts, plus a share menu that opens screens to
 * attach content, questions or tests, upload a file or ask a forum question. loadGroupChatHistory
 * sends the lastMessageTime cursor. The first page fills the list and installs the load-more
 * listener; later pages, requested by loadMore, are appended after the temporary null loading row
 * is removed. Every fetched page moves the cursor to the date of the response's first post. When a
 * launched screen returns RESULT_OK, the list is emptied and the cursor reset to now, so the
 * delayed reload is handled as a new first page.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.UploadActivity;
import com.valmerix.adapter.ClassPostAdapter;
import com.valmerix.databinding.FragmentGroupChatBinding;
import com.valmerix.datamodels.ClassPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupChatFragment extends Fragment implements View.OnClickListener {

    private FragmentGroupChatBinding binding;
    private ClassPostAdapter adapter;
    private ArrayList<ClassPost> posts;
    private int classId;
    private String groupName;
    private UserSession session;
    /**
     * Paging cursor sent as lastMessageDateTime. It starts at the current time as converted by
     * FeedDateUtils.toServerTime, then takes the date of the first post of each non-empty page.
     */
    private long lastMessageTime = FeedDateUtils.toServerTime(System.currentTimeMillis());
    private FirebaseAnalytics analytics;

    /**
     * classId is also sent as the groupId of the history request, and groupName goes only to the
     * adapter.
     */
    public static GroupChatFragment newInstance(int classId, String groupName) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putString("ClassGroupName", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new UserSession(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        binding = FragmentGroupChatBinding.inflate(getLayoutInflater());

        // The arguments are read here instead of in onCreate, so the adapter built a few lines
        // below sees them. Without arguments, classId is 0 and groupName is null.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId", 0);
            groupName = getArguments().getString("ClassGroupName");
        }

        //setAdapter
        posts = new ArrayList<>();
        // This manager is swapped for another in the success callback once the size of the first
        // page is known.
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        binding.chatRecycler.setLayoutManager(llManager);
        adapter = new ClassPostAdapter(getActivity(), classId, posts, binding.chatRecycler, groupName);
        binding.chatRecycler.setAdapter(adapter);
        setClickListeners();

        loadGroupChatHistory();
        return binding.getRoot();
    }

    private void setClickListeners() {
        binding.llShare.setOnClickListener(this);
        binding.llAsk.setOnClickListener(this);
        binding.llContent.setOnClickListener(this);
        binding.llTest.setOnClickListener(this);
        binding.llQuestion.setOnClickListener(this);
        binding.llUpload.setOnClickListener(this);
        binding.rlShareLayout.setOnClickListener(this);
    }

    /**
     * rlShareLayout works as the share menu: llShare opens it, a tap on it closes it, and each
     * attach choice closes it after starting its screen, while llAsk leaves it as it is. Every
     * screen receives classId. All of them use request code 683 except the question picker, which
     * uses 6434, and onActivityResult picks its reload delay from that code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llContent:
                Intent intent = new Intent(getActivity(), AttachContentActivity.class);
                intent.putExtra("classId", classId);
                startActivityForResult(intent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llQuestion:
                intent = new Intent(getActivity(), AttachQuestionActivity.class);
                intent.putExtra("classId", classId);
                startActivityForResult(intent, 6434);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llShare:
                binding.rlShareLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llUpload:
                intent = new Intent(getActivity(), UploadActivity.class);
                intent.putExtra("classId", classId);
                startActivityForResult(intent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.llAsk:
                intent = new Intent(getActivity(), ForumActivity1.class);
                intent.putExtra("classId", classId);
                startActivityForResult(intent, 683);
                break;
            case R.id.llTest:
                intent = new Intent(getActivity(), AttachTestActivity.class);
                intent.putExtra("classId", classId);
                startActivityForResult(intent, 683);
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
            case R.id.rlShareLayout:
                binding.rlShareLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK under one of the two request codes causes a reload; cancelled results and
        // other codes leave the chat unchanged.
        if(requestCode==683)
        {
            if(resultCode== Activity.RESULT_OK) {
                // Emptying posts first makes the next load take the first-page branch, which
                // chooses the layout manager again and registers load more again. The cursor is
                // reset to the current time.
                posts.clear();
                adapter.notifyDataSetChanged();
                binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
                binding.placeholder.loadingAnimation.playAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                lastMessageTime = FeedDateUtils.toServerTime(System.currentTimeMillis());
                // The reload waits 3000 ms through a Handler on the calling thread's looper;
                // results under request code 6434 wait 5000 ms instead.
                new Handler().postDelayed(() -> loadGroupChatHistory(), 3000L);
            }
        }
        else if(requestCode==6434) {
            if(resultCode== Activity.RESULT_OK) {
                posts.clear();
                adapter.notifyDataSetChanged();
                binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
                binding.placeholder.loadingAnimation.playAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                lastMessageTime = FeedDateUtils.toServerTime(System.currentTimeMillis());
                new Handler().postDelayed(() -> loadGroupChatHistory(), 5000L);
            }
        }
    }

    /**
     * Called for the first load, after returning screens and by loadMore; whether posts is empty
     * decides which branch of the callback handles the page.
     */
    private void loadGroupChatHistory() {
        // Only an empty list gets the full placeholder; during load more, the null row at the end
        // of the list is the only indicator.
        if(posts.size()==0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        // lastMessageTime is copied into the params when the request is built, so changing the
        // field afterwards does not affect a request already sent.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("groupId", classId)
                .add("lastMessageDateTime", lastMessageTime)
                .build();
        RestClient.getNewApiInterface().getClassGroupChatHistory(params.getMap()).enqueue(new ResponseResolver<ArrayList<ClassPost>>(getActivity(), "Class_GroupChat_History",params.toString()) {
            @Override
            public void success(final ArrayList<ClassPost> classPosts) {
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
                binding.placeholder.placeholderLayout.setVisibility(View.GONE);

                // Drop posts that have neither text nor attached data
                Iterator<ClassPost> iterator = classPosts.iterator();
                while (iterator.hasNext()) {
                    ClassPost post = iterator.next();
                    if(TextUtils.isEmpty(post.getMessage()) && post.getDataObject() == null)
                    {
                        iterator.remove();
                    }
                }

                // First-page branch: if nothing is left after filtering, the empty state is shown;
                // otherwise the page is added in the order received.
                if(posts.size()==0) {
                    if(classPosts.size()==0) {
                        binding.emptyState.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A single post gets a new layout manager with B2(true), and two or more
                        // get a plain one; either way it replaces the manager set in onCreateView.
                        if(classPosts.size() == 1) {
                            LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
                            llManager.setReverseLayout(true);
                            binding.chatRecycler.setLayoutManager(llManager);
                        } else {
                            binding.chatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }
                        binding.emptyState.emptyLayout.setVisibility(View.GONE);
                        lastMessageTime = classPosts.get(0).getDate();
                        posts.addAll(classPosts);
                        adapter.notifyDataSetChanged();
                    // Load more is registered only after a non-empty first page.
                    setupLoadMore();

                }
                } else{
                    // A trailing null item is the loading row added by loadMore()
                    if(posts.get(posts.size()-1)==null) {
                        // Removing the marker before appending keeps it from ending up between two
                        // pages.
                        posts.remove(posts.size()-1);
                        adapter.notifyItemRemoved(posts.size());
                        adapter.notifyItemRangeChanged(posts.size()-1,posts.size());
                    }

                    // An empty later page leaves the list without its marker, keeps the cursor as
                    // it was, and skips setLoaded.
                    if(classPosts.size()!=0) {
                        lastMessageTime = classPosts.get(0).getDate();
                        // Append the new page in reverse order
                        int position = posts.size(), size = position+classPosts.size();
                        // Example: with 10 posts and a page of 3, position goes 10, 11, 12 while i
                        // goes 2, 1, 0, so the page's last item lands at index 10 and its first
                        // item at index 12.
                        for(int i = classPosts.size()-1; position++<size; i--) {
                            posts.add(classPosts.get(i));
                            adapter.notifyItemInserted(posts.size() - 1);
                        }
                        adapter.resetLoadMore();
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                // A failure makes the placeholder visible whatever the list holds. It shows the
                // no-internet layout for connectivity problems and the error message otherwise.
                binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                    binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.placeholderText.setText(error.getMessage());
                    binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                }
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on every first-page load, and each call hands the adapter a new listener that calls
     * loadMore.
     */
    private void setupLoadMore() {
        adapter.setLoadMoreListener(() -> GroupChatFragment.this.loadMore());
    }

    /**
     * The null check stops repeated triggers from stacking more than one loading row, and the
     * request then continues from lastMessageTime. On an empty list, posts.get(-1) throws; the
     * catch prints the trace and no request is made.
     */
    private void loadMore() {
        try {
            if(posts.get(posts.size()-1)!=null) {
                posts.add(null);
                adapter.notifyItemInserted(posts.size() - 1);
            }
            loadGroupChatHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
