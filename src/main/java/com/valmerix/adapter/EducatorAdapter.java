/*
 * Shows educators as cards with name, designation and photo, and opens an educator's profile when
 * a card is tapped. The click listener is attached once per holder in onCreateViewHolder and looks
 * the educator up through the holder at click time, so binding only fills views. The number of
 * rows comes from itemCount, which starts at the list size and can be replaced with setItemCount.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.EducatorItemBinding;
import com.valmerix.datamodels.Educator;
import com.valmerix.util.ForumNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class EducatorAdapter extends RecyclerView.Adapter<EducatorAdapter.EducatorViewHolder> {

    private final Context context;
    private final ArrayList<Educator> educators;
    private int itemCount;

    public EducatorAdapter(Context context, ArrayList<Educator> educators) {
        this.context = context;
        this.educators = educators;
        this.itemCount = educators == null ? 0 : educators.size();
    }

    @Override
    public void onBindViewHolder(final EducatorViewHolder holder, int position) {
        final Educator educator = educators.get(position);
        holder.binding.nameText.setText(educator.getName());
        holder.binding.designationText.setText(educator.getDesignation());

        // Glide is called only for a live Activity, because starting a load for a destroyed one
        // throws. Name and designation are already set by this point, so only the photo is
        // skipped.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        } else {
            Glide.with(context)
                    .load(educator.getImage())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.educatorImage);

        }
    }

    private void onEducatorClick(EducatorViewHolder holder, View view) {
        FirebaseAnalytics.getInstance(context).logEvent("pt_educator_Click", null);
        Educator educator = educators.get(holder.getAdapterPosition());
        ForumNavigator.openUserProfile(context, educator.getUserId());
    }

    @NonNull
    @Override
    public EducatorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        EducatorItemBinding binding = EducatorItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        EducatorViewHolder viewHolder = new EducatorViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> onEducatorClick(viewHolder, v));
        return viewHolder;
    }

    static class EducatorViewHolder extends RecyclerView.ViewHolder {
        private final EducatorItemBinding binding;

        public EducatorViewHolder(@NonNull EducatorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * size must not exceed the list length, because onBindViewHolder calls educators.get(position)
     * for every row. With 10 educators, setItemCount(4) shows the first four, while 12 would throw
     * for rows 10 and 11. The caller has to notify the adapter for the new count to appear.
     */
    public void setItemCount(int size) {
        this.itemCount = size;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
