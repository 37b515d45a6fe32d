/*
 * Lists insight lines, each shown as a bullet followed by the Analysis value. The list is kept as
 * given and read on every bind, and getItemCount reports 0 for null.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.AnalysisItemBinding;
import com.valmerix.datamodels.userInfo.Analysis;

import java.util.ArrayList;

public class InsightAdapter extends RecyclerView.Adapter<InsightAdapter.AnalysisViewHolder> {
    private Context context;
    private ArrayList<Analysis> analyses;

    public InsightAdapter(Context context, ArrayList<Analysis> analysisArrayList) {
        this.context = context;
        this.analyses = analysisArrayList;
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnalysisItemBinding binding = AnalysisItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AnalysisViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AnalysisViewHolder holder, int position) {
        // Returns early on a null or empty list, leaving the row's text unchanged.
        if (analyses == null || analyses.size() == 0) return;
        // The prefix is a bullet (U+2022) and three spaces, so a value of "Accuracy 80%" shows as
        // "•   Accuracy 80%".
        holder.binding.tvValue.setText("\u2022   "+analyses.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        if (analyses == null) {
            return 0;
        }
        return analyses.size();
    }

    public static class AnalysisViewHolder extends RecyclerView.ViewHolder {
        private final AnalysisItemBinding binding;

        public AnalysisViewHolder(AnalysisItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
