/*
 * Lists the tests the user attempted under the date, score and rank columns of the attempted
 * tests tab: title and attempt date, the score out of the maximum, and the rank. The screen sorts
 * the list itself. A tap reports the holder's position at click time through OnItemClickListener,
 * which opens the test options dialog.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

public class AttemptedTestsAdapter extends RecyclerView.Adapter<AttemptedTestsAdapter.AttemptedTestViewHolder> {

    private final Context context;
    private final ArrayList<Test> tests;
    private final OnItemClickListener listener;

    public AttemptedTestsAdapter(Context context, ArrayList<Test> tests, OnItemClickListener listener) {
        this.context = context;
        this.tests = tests;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public AttemptedTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_attempted_test, parent, false);
        final AttemptedTestViewHolder holder = new AttemptedTestViewHolder(view);
        holder.testLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AttemptedTestViewHolder holder, int position) {
        Test test = tests.get(position);
        holder.titleText.setText(test.getTitle());
        holder.dateText.setText(test.getDate());
        holder.scoreText.setText(String.format("%s/%s", test.getScore(), test.getMaxScore()));
        // A test without a rank shows a dash.
        holder.rankText.setText(TextUtils.isEmpty(test.getRank()) ? "-" : test.getRank());
    }

    @Override
    public int getItemCount() {
        return tests == null ? 0 : tests.size();
    }

    static class AttemptedTestViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout testLayout;
        final TextView titleText, dateText, scoreText, rankText;

        AttemptedTestViewHolder(View itemView) {
            super(itemView);
            testLayout = itemView.findViewById(R.id.llTest);
            titleText = itemView.findViewById(R.id.tvTitle);
            dateText = itemView.findViewById(R.id.tvDate);
            scoreText = itemView.findViewById(R.id.tvScore);
            rankText = itemView.findViewById(R.id.tvRank);
        }
    }
}
