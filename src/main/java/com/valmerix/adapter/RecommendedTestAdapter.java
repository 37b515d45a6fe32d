/*
 * Shows tests in a RecyclerView, binding the title, question count and duration for each, with the
 * final position turned into a view-all tile. A click on any row, including that tile, goes to the
 * shared callback along with the row's current position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

public class RecommendedTestAdapter extends RecyclerView.Adapter<RecommendedTestAdapter.TestViewHolder> {

    private final Context context;

    private final ItemClickCallback callback;

    private final ArrayList<Test> tests;

    public RecommendedTestAdapter(Context context, ArrayList<Test> tests, ItemClickCallback callback)
    {
        this.context = context;
        this.tests = tests;
        this.callback = callback;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_test, parent, false);
        final TestViewHolder holder = new TestViewHolder(view);
        // Attached once per holder, the listener reads the position at click time so it follows
        // moves; during layout changes that position can be RecyclerView.NO_POSITION.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(view, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position)
    {
        // The last entry's data is never shown: its card is made INVISIBLE so that it keeps its
        // space, while the view-all layout appears in its place. The else branch restores both
        // views for a holder recycled from that slot.
        if(position == tests.size()-1){
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        }else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);

            Test test = tests.get(position);
            holder.titleView.setText(test.getTitle());
            holder.totalQuestionView.setText(String.format("%s Questions", test.getTotalQues()));
            // Practice tests, and any time of 518400 or more, read "Time: No Limit"; otherwise a
            // time of 30 reads "30 mins".
            if (!test.isPractise() && test.getTime() < 518400)
                holder.durationView.setText(String.format("%s mins", test.getTime()));
            else
                holder.durationView.setText("Time: No Limit");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which also keeps onBindViewHolder from ever reading it.
        return tests == null ? 0 : tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, durationView, totalQuestionView, scoreView;

        CardView cardView;
        LinearLayout viewAllLayout;
        TestViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvQuizTitle);
            durationView = itemView.findViewById(R.id.tvDuration);
            totalQuestionView = itemView.findViewById(R.id.tvTotalQuestion);
            scoreView = itemView.findViewById(R.id.tvScore);
            cardView = itemView.findViewById(R.id.mCardView);
            viewAllLayout = itemView.findViewById(R.id.llViewAll);
        }
    }
}
