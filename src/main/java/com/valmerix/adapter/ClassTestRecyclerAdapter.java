/*
 * Binds a list of class test models into RecyclerView rows that show the title, question count and
 * time, and opens the test when a row is tapped. Rows are inflated through view binding in
 * onCreateViewHolder and filled in onBindViewHolder. The row count comes from a separate value set
 * with setCount, not from the list size. Callers must call setCount after supplying items and keep
 * the count no larger than the list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemClassTestBinding;
import com.valmerix.datamodels.ClassCommonTestModel;
import com.valmerix.util.ForumNavigator;

import java.util.ArrayList;

public class ClassTestRecyclerAdapter extends RecyclerView.Adapter<ClassTestRecyclerAdapter.ClassTestViewHolder> {

    private final ArrayList<ClassCommonTestModel> items;
    private final Activity activity;
    private boolean enabled = false;
    /**
     * Row count reported to RecyclerView. It starts at 0, so no rows appear until setCount is
     * called.
     */
    private int count;

    public ClassTestRecyclerAdapter(Activity activity, ArrayList<ClassCommonTestModel> items, boolean enabled) {
        this.items = items;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public ClassTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemClassTestBinding binding = ItemClassTestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ClassTestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ClassTestViewHolder holder, final int position) {

        final ClassCommonTestModel model = items.get(position);
        holder.binding.tvTitle.setText(model.getTitle());
        // Both labels insert the model values as text, e.g. 20 questions and 45 minutes give "20
        // Questions" and "45 mins".
        holder.binding.tvTotalQuestions.setText(String.format("%s Questions", model.getTotalQues()));
        holder.binding.tvTotalTime.setText(String.format("%s mins", model.getTime()));

        holder.binding.layoutTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the test id, an empty string and the course id converted to text to the
                // shared test launcher.
                ForumNavigator.startTest(activity, model.getId(), "", String.valueOf(model.getCouId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // If this exceeds items.size(), the items.get call in onBindViewHolder throws
        // IndexOutOfBoundsException for the extra positions.
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    static class ClassTestViewHolder extends RecyclerView.ViewHolder {
        private final ItemClassTestBinding binding;

        public ClassTestViewHolder(ItemClassTestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
