/*
 * Shows the signed-in user's answered forum questions for one class in a pull-to-refresh list,
 * each post displayed with the user's own name and image. newInstance puts the class id into the
 * arguments, onCreate reads it back, and onCreateView builds the adapter with it, so onCreate must
 * run first. loadAnsweredQuestions runs once when the view is created and again on every swipe.
 * Its callback refills the same list in place and switches between the list, a loading placeholder
 * with a quote, a no-questions message and a no-internet layout.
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
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.databinding.FragmentAnsweredQuestionsBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class AnsweredQuestionsFragment extends Fragment {

    private FragmentAnsweredQuestionsBinding binding;
    private ForumPostAdapter adapter;
    /**
     * Created in onCreateView and passed to the adapter, then only refilled with clear and addAll,
     * so the instance the adapter received is never replaced.
     */
    private ArrayList<ForumPost> posts;
    private int classId;
    private UserSession session;

    /**
     * The class id goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it again later.
     */
    public static AnsweredQuestionsFragment newInstance(int classId) {
        AnsweredQuestionsFragment fragment = new AnsweredQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, classId keeps its default of 0 and that value reaches the adapter.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAnsweredQuestionsBinding.inflate(getLayoutInflater());
        // A new empty list on each view creation means the first load after the view is recreated
        // always shows the loading placeholder.
        posts = new ArrayList<>();
        session = new UserSession(getActivity());
        adapter = new ForumPostAdapter(getActivity(), posts, classId, false, "answered");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        // A swipe runs the same request again; both callbacks stop the refresh spinner.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAnsweredQuestions();
            }
        });
        loadAnsweredQuestions();

        return binding.getRoot();
    }

    private void loadAnsweredQuestions() {
        // The placeholder only covers an empty list, so a swipe refresh of a filled list keeps the
        // items visible with just the spinner.
        if(posts.size()==0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The resolver receives the activity, the "Class_QuestionsAnswered" tag and the params
        // rendered as a string, then calls success or failure below.
        RestClient.getNewApiInterface().getClassQuestionsAnswered(params.getMap()).enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(), "Class_QuestionsAnswered", params.toString()) {
            @Override
            public void success(final ArrayList<ForumPost> forumPosts) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                // An empty response clears posts, so no earlier items stay in the list under the
                // placeholder's no-questions text.
                if(forumPosts.size()!=0) {
                    for(ForumPost post : forumPosts)
                    {
                        // Every returned post is set to type 3 and given the session user's image
                        // and name before it reaches the list.
                        post.setType(3);
                        post.setImage(session.getUserData().getSImage());
                        post.setName(session.getUserName());
                    }
                    // Replacing the whole contents means a refresh never adds the same posts
                    // twice.
                    posts.clear();
                    posts.addAll(forumPosts);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else
                {
                    posts.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_questions_found);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                binding.refreshLayout.setRefreshing(false);

                // A connectivity failure shows the no-internet layout; any other failure puts the
                // error message into the placeholder text. placeholderLayout itself is not changed
                // here, so it keeps the visibility that the loading step gave it.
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
}
