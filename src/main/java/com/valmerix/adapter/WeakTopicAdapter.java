/*
 * The user's weak topics: each row shows the topic, its course, the correct / incorrect /
 * unattempted counts of the user's answers in it, and how many docs, videos and tests cover it.
 * source names the screen: 1 Learn tab, 2 Analysis, 3 a course's analysis, 4 test
 * recommendations. A course's analysis is about one course already, so it shows no course name.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemWeakTopicBinding;
import com.valmerix.datamodels.WeakTopic;

import java.util.ArrayList;

public class WeakTopicAdapter extends RecyclerView.Adapter<WeakTopicAdapter.WeakTopicViewHolder> {

    private static final int SOURCE_COURSE_ANALYSIS = 3;

    private final Context context;
    private final ArrayList<WeakTopic> weakTopics;
    private final int source;

    public WeakTopicAdapter(Context context, ArrayList<WeakTopic> weakTopics, int source) {
        this.context = context;
        this.weakTopics = weakTopics;
        this.source = source;
    }

    @NonNull
    @Override
    public WeakTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWeakTopicBinding binding = ItemWeakTopicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WeakTopicViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull WeakTopicViewHolder holder, int position) {
        WeakTopic topic = weakTopics.get(position);
        holder.binding.tvTopicName.setText(topic.getTopicName());

        if (source == SOURCE_COURSE_ANALYSIS || TextUtils.isEmpty(topic.getCourseName())) {
            holder.binding.tvCourseName.setVisibility(View.GONE);
        } else {
            holder.binding.tvCourseName.setVisibility(View.VISIBLE);
            holder.binding.tvCourseName.setText(topic.getCourseName());
        }

        // For example 3 correct, 5 incorrect and 2 unattempted give
        // "Correct 3 | Incorrect 5 | Unattempted 2".
        holder.binding.tvAnswerCounts.setText(String.format("Correct %d | Incorrect %d | Unattempted %d",
                topic.getCorrect(), topic.getInCorrect(), topic.getUnAttempted()));

        // Only the kinds of study material the topic has are listed, e.g. "2 Docs | 1 Videos";
        // a topic with none hides the line.
        StringBuilder material = new StringBuilder();
        appendCount(material, topic.getDocCount(), "Docs");
        appendCount(material, topic.getVidCount(), "Videos");
        appendCount(material, topic.getTestCount(), "Tests");
        if (material.length() == 0) {
            holder.binding.tvContentCounts.setVisibility(View.GONE);
        } else {
            holder.binding.tvContentCounts.setVisibility(View.VISIBLE);
            holder.binding.tvContentCounts.setText(material.toString());
        }
    }

    private static void appendCount(StringBuilder builder, int count, String label) {
        if (count <= 0) return;
        if (builder.length() != 0) builder.append(" | ");
        builder.append(count).append(' ').append(label);
    }

    @Override
    public int getItemCount() {
        return weakTopics == null ? 0 : weakTopics.size();
    }

    static class WeakTopicViewHolder extends RecyclerView.ViewHolder {
        private final ItemWeakTopicBinding binding;

        WeakTopicViewHolder(ItemWeakTopicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
