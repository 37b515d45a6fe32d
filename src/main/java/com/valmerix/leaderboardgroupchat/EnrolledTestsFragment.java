/*
 * Shows tests from the courses the user is enrolled in, in a pull-to-refresh list for one class.
 * The class id goes into the arguments, is read back in onCreate, and reaches TestAdapter in
 * onCreateView, together with the tests list that the fragment later refills. loadEnrolledTests
 * runs on view creation and on every swipe, and sends only the token and key. Its callback
 * switches between the list and a placeholder for loading, empty, offline and error states.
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
import com.valmerix.databinding.FragmentEnrolledTestsBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class EnrolledTestsFragment extends Fragment {

    private FragmentEnrolledTestsBinding binding;
    private TestAdapter adapter;
    /**
     * Shared with the adapter from onCreateView onwards; refreshes change its contents but never
     * swap the instance.
     */
    private ArrayList<Test> tests;
    private int classId;

    /**
     * Storing the class id in the arguments lets it survive recreation of the fragment by the
     * framework.
     */
    public static EnrolledTestsFragment newInstance(int classId) {
        EnrolledTestsFragment fragment = new EnrolledTestsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, classId keeps its default of 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEnrolledTestsBinding.inflate(inflater);
        // Each new view begins with an empty list, which makes its first load show the
        // placeholder.
        tests = new ArrayList<>();
        adapter = new TestAdapter(getActivity(), tests, classId, false, "courses");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEnrolledTests();
            }
        });
        loadEnrolledTests();

        return binding.getRoot();
    }

    /**
     * This fragment keeps no session field: the token is read through UserSession.getInstance each
     * time a load starts, and no UserId is sent.
     */
    private void loadEnrolledTests() {
        // The placeholder and animation cover only an empty list; refreshing a filled list shows
        // just the swipe spinner.
        if(tests.size()==0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils2.nextQuote(getActivity()));
            binding.placeholder.loadingAnimation.playAnimation();
            binding.placeholder.loadingAnimation.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getTestFromEnrolledCourses(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", params.toString()) {
            @Override
            public void success(final ArrayList<Test> tests) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.placeholder.loadingAnimation.cancelAnimation();
                binding.placeholder.loadingAnimation.setVisibility(View.GONE);

                // A non-empty result replaces the contents wholesale, so a refresh cannot
                // duplicate entries. An empty result clears the previous entries and shows the
                // no-test-found text.
                if(tests.size()!=0) {
                    EnrolledTestsFragment.this.tests.clear();
                    EnrolledTestsFragment.this.tests.addAll(tests);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else
                {
                    EnrolledTestsFragment.this.tests.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_test_found);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {
                binding.refreshLayout.setRefreshing(false);

                // Connectivity failures reveal the no-internet layout; other errors show their
                // message in the placeholder text without changing whether the placeholder is
                // visible.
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
