/*
 * Shows the tests that the signed-in user attempted in a pull-to-refresh list. newInstance stores
 * the class id in the arguments, onCreate reads it, and onCreateView passes it to TestAdapter
 * along with the shared tests list. loadAttemptedTests sends the session token and user id on the
 * first view and on each swipe. Its callback replaces the list contents in place or shows a
 * placeholder for loading, no results, no connection or an error.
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
import com.valmerix.adapter.TestAdapter;
import com.valmerix.databinding.FragmentAttemptedTestsBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class AttemptedTestsFragment extends Fragment {

    private FragmentAttemptedTestsBinding binding;
    private TestAdapter adapter;
    /**
     * Owned by the fragment and also given to the adapter; it is only cleared and refilled, never
     * reassigned after onCreateView.
     */
    private ArrayList<Test> tests;
    private int classId;
    private UserSession session;

    /**
     * The class id travels in the arguments Bundle so it is still there when the framework
     * recreates the fragment.
     */
    public static AttemptedTestsFragment newInstance(int classId) {
        AttemptedTestsFragment fragment = new AttemptedTestsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, classId stays 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAttemptedTestsBinding.inflate(inflater);
        // Each new view starts with an empty list, so its first load shows the loading
        // placeholder.
        tests = new ArrayList<>();
        session = new UserSession(getActivity());
        adapter = new TestAdapter(getActivity(), tests, classId, true, "attempted");
        binding.attemptedTestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.attemptedTestRecycler.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttemptedTests();
            }
        });
        loadAttemptedTests();

        return binding.getRoot();
    }

    private void loadAttemptedTests() {
        // Loading visuals appear only when nothing is listed yet; a refresh of a filled list
        // relies on the swipe spinner alone.
        if(tests.size()==0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        // Unlike the enrolled-tests request, this one also sends UserId from the session.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .build();
        RestClient.getNewApiInterface().getAttemptedTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", params.toString()) {
            @Override
            public void success(final ArrayList<Test> tests) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                // A non-empty page replaces everything in the list. An empty page clears the old
                // items and shows the no-tests-attempted text.
                if(tests.size()!=0) {
                    AttemptedTestsFragment.this.tests.clear();
                    AttemptedTestsFragment.this.tests.addAll(tests);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else
                {
                    AttemptedTestsFragment.this.tests.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_tests_attempted);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                binding.refreshLayout.setRefreshing(false);

                // Without a connection the no-internet layout is shown; otherwise the error
                // message goes into the placeholder text, and the placeholder's own visibility is
                // left unchanged.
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
