/*
 * Shows the difficulty levels of a dynamic test as a single-choice list of radio buttons. A tap
 * on a level checks it, unchecks the one checked before and reports the position through the
 * ItemClickCallback; the screen maps the position to the level it sends.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.DifficultyLevelItemBinding;

import java.util.ArrayList;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    private final Activity activity;
    private final ArrayList<String> levels;
    private final ItemClickCallback callback;
    /**
     * -1 until a level is tapped, so no button starts checked.
     */
    private int selectedPosition = -1;

    public LevelAdapter(Activity activity, ArrayList<String> levels, ItemClickCallback callback) {
        this.activity = activity;
        this.levels = levels;
        this.callback = callback;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DifficultyLevelItemBinding binding = DifficultyLevelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        final LevelViewHolder holder = new LevelViewHolder(binding);
        binding.rbDifficultyLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                selectedPosition = position;
                // Redraws every row so the level checked before loses its check.
                notifyDataSetChanged();
                callback.onItemClick(view, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        holder.binding.rbDifficultyLevel.setText(levels.get(position));
        holder.binding.rbDifficultyLevel.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        private final DifficultyLevelItemBinding binding;

        LevelViewHolder(DifficultyLevelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
