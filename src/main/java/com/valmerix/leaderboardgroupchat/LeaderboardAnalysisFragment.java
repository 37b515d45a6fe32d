/*
 * Shows one leaderboard analysis list for a class under a result-type heading. newInstance copies
 * ResultType and isTopList from the given Bundle into fields and keeps the Bundle as arguments.
 * onCreateView then reads the "classLeaderBoardDetail" parcelable from the arguments and builds
 * AnalysisAdapter2 from it and the two fields.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.AnalysisAdapter2;
import com.valmerix.databinding.ClassInnerLeaderboardBinding;
import com.valmerix.datamodels.ClassDetails;

public class LeaderboardAnalysisFragment extends Fragment {

    private ClassInnerLeaderboardBinding binding;
    private AnalysisAdapter2 adapter;
    /**
     * resultType and isTopList are set only through setResultParams; onCreateView refills them
     * from the arguments when they were lost, for example after the fragment is recreated.
     */
    private String resultType;
    private boolean isTopList;
    private ClassDetails.AnalysisBean analysis;

    public static LeaderboardAnalysisFragment newInstance(Bundle args) {
        LeaderboardAnalysisFragment fragment = new LeaderboardAnalysisFragment();
        // Both values are copied out before setArguments, so the fields are filled as soon as
        // newInstance returns.
        fragment.setResultParams(args.getString("ResultType"), args.getBoolean("isTopList"));
        fragment.setArguments(args);
        return fragment;
    }

    public void setResultParams(String resultType, boolean isTopList) {
        this.resultType = resultType;
        this.isTopList = isTopList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ClassInnerLeaderboardBinding.inflate(getLayoutInflater());

        if (getArguments() != null) {
            analysis = getArguments().getParcelable("classLeaderBoardDetail");
            if (resultType == null) {
                setResultParams(getArguments().getString("ResultType"), getArguments().getBoolean("isTopList"));
            }
        }

        binding.resultType.setText(resultType);
        setupList();

        return binding.getRoot();
    }

    private void setupList() {
        // Without the parcelable, no adapter is attached and only the heading is shown.
        if(analysis != null) {
            adapter = new AnalysisAdapter2(getActivity(), analysis, resultType, isTopList);
            binding.leaderBoard.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.leaderBoard.setAdapter(adapter);
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
