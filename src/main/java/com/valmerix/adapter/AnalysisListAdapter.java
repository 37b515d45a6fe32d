/*
 * The Analysis screen's test and content stats as name / value rows. For the test list the
 * screen also hands over the correct and incorrect answer counts it read from the
 * "Correct : Incorrect" item; that row shows the two counts in the correct and incorrect colours
 * instead of the plain value.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemAnalysisRowBinding;
import com.valmerix.datamodels.userInfo.Analysis;

import java.util.ArrayList;

public class AnalysisListAdapter extends RecyclerView.Adapter<AnalysisListAdapter.AnalysisViewHolder> {

    private final Context context;
    private final ArrayList<Analysis> analysisList;
    private int correctCount;
    private int incorrectCount;

    public AnalysisListAdapter(Context context, ArrayList<Analysis> analysisList) {
        this.context = context;
        this.analysisList = analysisList;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    @NonNull
    @Override
    public AnalysisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAnalysisRowBinding binding = ItemAnalysisRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AnalysisViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AnalysisViewHolder holder, int position) {
        Analysis analysis = analysisList.get(position);
        holder.binding.tvAnalysisName.setText(analysis.getName());
        // The same test the screen uses to read the counts: a name containing "Correct".
        if (analysis.getName() != null && analysis.getName().contains("Correct") && (correctCount != 0 || incorrectCount != 0)) {
            SpannableStringBuilder counts = new SpannableStringBuilder();
            appendColored(counts, String.valueOf(correctCount), R.color.correct_green);
            counts.append(" : ");
            appendColored(counts, String.valueOf(incorrectCount), R.color.incorrect_red);
            holder.binding.tvAnalysisValue.setText(counts);
        } else {
            holder.binding.tvAnalysisValue.setText(analysis.getValue());
        }
    }

    private void appendColored(SpannableStringBuilder builder, String text, int colorRes) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getItemCount() {
        return analysisList == null ? 0 : analysisList.size();
    }

    static class AnalysisViewHolder extends RecyclerView.ViewHolder {
        private final ItemAnalysisRowBinding binding;

        AnalysisViewHolder(ItemAnalysisRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
