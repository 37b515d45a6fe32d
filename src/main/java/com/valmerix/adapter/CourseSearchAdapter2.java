/*
 * Shows the course section of the all-results search page as tiles with a title and an image.
 * The last position is drawn as the view-all tile (the search page opens the courses tab for it),
 * so the last course's own data is not shown. Taps report the view and the holder's position at
 * click time through the ItemClickCallback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemViewTopClassesBinding;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseSearchAdapter2 extends RecyclerView.Adapter<CourseSearchAdapter2.CourseViewHolder> {

    private final Activity activity;
    private final ArrayList<Course> courses;
    private final ItemClickCallback callback;

    public CourseSearchAdapter2(Activity activity, ArrayList<Course> courses, ItemClickCallback callback) {
        this.activity = activity;
        this.courses = courses;
        this.callback = callback;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewTopClassesBinding binding = ItemViewTopClassesBinding.inflate(LayoutInflater.from(activity), parent, false);
        final CourseViewHolder holder = new CourseViewHolder(binding);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(view, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // Counts and price are not part of a search tile.
        holder.binding.llCourseStats.setVisibility(View.GONE);
        holder.binding.tvPrice.setVisibility(View.GONE);
        if (position == courses.size() - 1) {
            holder.binding.tvTitle.setText(R.string.view_all);
            holder.binding.ivImage.setVisibility(View.INVISIBLE);
            return;
        }
        Course course = courses.get(position);
        holder.binding.tvTitle.setText(course.getTitle());
        holder.binding.ivImage.setVisibility(View.VISIBLE);
        // Glide rejects a finishing or destroyed activity, so the image is then left as it was.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(course.getImage()).centerCrop().placeholder(R.mipmap.no_image_icon).into(holder.binding.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewTopClassesBinding binding;

        CourseViewHolder(ItemViewTopClassesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
