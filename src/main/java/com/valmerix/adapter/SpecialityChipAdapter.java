/*
 * Shows the specialities of a package course as a list of chips, one text row per speciality,
 * inside the course card of BundleCoursesAdapter.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemTextBinding;

import java.util.ArrayList;

/**
 * Each string gets one row, in list order. Rows hold only text and have no click handling.
 */
public class SpecialityChipAdapter extends RecyclerView.Adapter<SpecialityChipAdapter.ChipViewHolder> {

    private final Activity activity;
    private final ArrayList<String> specialities;

    public SpecialityChipAdapter(Activity activity, ArrayList<String> specialities) {
        this.activity = activity;
        this.specialities = specialities;
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the activity and is not attached to the parent, because
        // RecyclerView adds the row view itself.
        ItemTextBinding binding = ItemTextBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ChipViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        // A holder is reused across positions, so every bind overwrites the text.
        holder.binding.tvItem.setText(specialities.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero chips, so an empty card shows nothing.
        return specialities == null ? 0 : specialities.size();
    }

    static class ChipViewHolder extends RecyclerView.ViewHolder {
        private final ItemTextBinding binding;

        ChipViewHolder(ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
