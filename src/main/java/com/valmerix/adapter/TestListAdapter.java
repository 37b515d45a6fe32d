/*
 * Shows tests as cards with title, question count and time limit, and reports taps through an
 * ItemClickCallback. The click listener is set once per row in onCreateViewHolder and gets the
 * position from the holder at click time. onBindViewHolder only fills the views and decides
 * whether the card is dimmed and disabled.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {

    private final ArrayList<Test> tests;
    private final ItemClickCallback listener;
    private final Context context;
    private boolean isCourseView, isLocked;
    /**
     * Fixed from tests.size() in the constructor. This means tests must be non-null, and later
     * changes to the list do not change the row count.
     */
    private int itemCount = 0;

    public TestListAdapter(Context context, ArrayList<Test> tests, boolean isCourseView, boolean isLocked, ItemClickCallback listener) {
        this.tests = tests;
        this.isCourseView = isCourseView;
        this.isLocked = isLocked;
        this.itemCount = tests.size();
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, int position) {
        Test test = tests.get(position);
        String darkMode = AppUtils2.getDarkMode(this.context);
        int nightModeFlags = this.context.getResources().getConfiguration().uiMode & 48;
        // A disabled test gets the white gradient overlay and a disabled card only when the app
        // setting is "dark_mode_no" or the uiMode bits masked with 48 equal 16. In every other
        // case the overlay is removed and the card is enabled, so a recycled card does not keep
        // another test's state.
        if (!test.isEnabled() && (darkMode.equalsIgnoreCase("dark_mode_no") || nightModeFlags == 16)) {
            holder.cardView.setEnabled(false);
            holder.cardView.setForeground(ContextCompat.getDrawable(this.context, R.drawable.ic_white_gradient));
        } else {
            holder.cardView.setForeground(null);
            holder.cardView.setEnabled(true);
        }

        holder.title.setText(test.getTitle());
        // Produces text such as "25 Ques" for 25 questions.
        holder.questionCount.setText(String.format("%s Ques", Integer.valueOf(test.getTotalQues())));

        // Practice tests and times of 518400 or more show no limit. Otherwise the time is shown in
        // minutes, so 30 gives "30 mins".
        if (test.isPractise() || test.getTime() >= 518400) {
            holder.duration.setText("Time: No Limit");
        } else {
            holder.duration.setText(String.format("%s mins", Integer.valueOf(test.getTime())));
        }
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_new_test, viewGroup, false);
        final TestViewHolder testViewHolder = new TestViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, testViewHolder.getAdapterPosition());
            }
        });
        return testViewHolder;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iconImage;
        TextView title, duration, questionCount, score;

        TestViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvQuizTitle);
            duration = itemView.findViewById(R.id.tvDuration);
            questionCount = itemView.findViewById(R.id.tvTotalQuestion);
            score = itemView.findViewById(R.id.tvScore);
            cardView = itemView.findViewById(R.id.mCardView);
            iconImage = itemView.findViewById(R.id.ivIconImage);
        }
    }
}
