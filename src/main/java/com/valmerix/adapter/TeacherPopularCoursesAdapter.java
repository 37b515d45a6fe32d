/*
 * Shows a teacher's popular courses as a horizontal row of tiles, each with its title and cover
 * image. Taps report the view and the holder's position at click time through the
 * ItemClickCallback, which opens the course.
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
import com.valmerix.datamodels.TeacherCreatedCourses;

import java.util.List;

public class TeacherPopularCoursesAdapter extends RecyclerView.Adapter<TeacherPopularCoursesAdapter.CourseViewHolder> {

    private final Activity activity;
    private final List<TeacherCreatedCourses.Popular> courses;
    private final ItemClickCallback callback;

    public TeacherPopularCoursesAdapter(Activity activity, List<TeacherCreatedCourses.Popular> courses, ItemClickCallback callback) {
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
        TeacherCreatedCourses.Popular course = courses.get(position);
        holder.binding.tvTitle.setText(course.getTitle());
        // Counts and price are not part of these tiles.
        holder.binding.llCourseStats.setVisibility(View.GONE);
        holder.binding.tvPrice.setVisibility(View.GONE);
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
