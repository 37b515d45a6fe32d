/*
 * Courses as plain cards (image and title) for the teacher's created courses and the course
 * search results. A tap opens the course. The progress, start prompt, header and hint parts of
 * the card belong to the enrolled-course list and stay hidden here. listType is 0 for both
 * callers: the plain card is the only kind of row.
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
import com.valmerix.databinding.ItemMyCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.util.ForumNavigator;

import java.util.ArrayList;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {

    private final Activity activity;
    private final ArrayList<Course> courses;
    private final int listType;

    public CourseListAdapter(Activity activity, ArrayList<Course> courses, int listType) {
        this.activity = activity;
        this.courses = courses;
        this.listType = listType;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMyCourseBinding binding = ItemMyCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CourseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        final Course course = courses.get(position);
        holder.binding.tvHeader.setVisibility(View.GONE);
        holder.binding.animHint.setVisibility(View.GONE);
        holder.binding.progressLayout.setVisibility(View.GONE);
        holder.binding.progressBar.setVisibility(View.GONE);
        holder.binding.startLayout.setVisibility(View.GONE);

        // Glide rejects loads for a destroyed activity, so binds that land after finish skip the
        // image.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity)
                    .load(course.getImage())
                    .fitCenter()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivCourse);
        }
        holder.binding.tvTitle.setText(course.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumNavigator.openCourse(activity, course.getCourseId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        private final ItemMyCourseBinding binding;

        CourseViewHolder(ItemMyCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
