/*
 * Shows the forum questions the signed-in user asked in one class, in a pull-to-refresh list where
 * each entry carries the user's own name and image. newInstance puts the class id into the
 * arguments, onCreate reads it back, and onCreateView builds the adapter with it and the questions
 * list. loadAskedQuestions runs when the view is created and on every swipe, sending the session
 * token. Its callback refills the list in place or switches the placeholder between loading,
 * no-questions, offline and error states.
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
import com.valmerix.databinding.FragmentAskedQuestionsBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class AskedQuestionsFragment extends Fragment {

    private FragmentAskedQuestionsBinding binding;
    private ForumPostAdapter adapter;
    /**
     * Passed to the adapter in onCreateView and afterwards only cleared and refilled, so the
     * adapter's list object is never swapped.
     */
    private ArrayList<ForumPost> questions;
    private int classId;
    private UserSession session;

    /**
     * Keeping the class id in the arguments Bundle lets it survive recreation of the fragment by
     * the framework.
     */
    public static AskedQuestionsFragment newInstance(int classId) {
        AskedQuestionsFragment fragment = new AskedQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, classId stays 0 and that value is passed to the adapter.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAskedQuestionsBinding.inflate(getLayoutInflater());
        // A new empty list for each created view makes its first load show the loading
        // placeholder.
        questions = new ArrayList<>();
        session = new UserSession(getActivity());
        adapter = new ForumPostAdapter(getActivity(), questions, classId, false, "asked");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        // A swipe sends the same request again; both success and failure stop the spinner.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAskedQuestions();
            }
        });
        loadAskedQuestions();

        return binding.getRoot();
    }

    private void loadAskedQuestions() {
        // The placeholder appears only over an empty list; refreshing a filled list keeps the
        // items on screen with just the spinner.
        if(questions.size()==0) {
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
        RestClient.getNewApiInterface().getClassQuestionsAsked(params.getMap()).enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(), "Class_QuestionsAnswered", params.toString()) {
            @Override
            public void success(final ArrayList<ForumPost> forumPosts) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                // An empty response clears whatever questions were listed before and shows the
                // no-questions text.
                if(forumPosts.size()!=0) {
                    for(ForumPost post : forumPosts)
                    {
                        // Each returned post is set to type 1 and given the session user's image
                        // and name before it is shown.
                        post.setType(1);
                        post.setImage(session.getUserData().getSImage());
                        post.setName(session.getUserName());
                    }
                    // The whole contents are replaced, so repeated refreshes never duplicate
                    // questions.
                    questions.clear();
                    questions.addAll(forumPosts);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else
                {
                    questions.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_questions_found);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                binding.refreshLayout.setRefreshing(false);

                // Without a connection the no-internet layout is shown; any other error writes its
                // message into the placeholder text, and the placeholder's visibility is left as
                // the loading step set it.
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
